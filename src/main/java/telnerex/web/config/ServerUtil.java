package telnerex.web.config;

import javax.inject.Inject;

import telnerex.web.commcell.CommcellRegistrationService;

/** The CommCell's place among the CommCells it is linked with (read at the backend, kept in the application context). */
public class ServerUtil {
    @Inject
    private CommcellRegistrationService commcellRegistrationService;

    /** Reads the multi-CommCell info again ({@code GET /multicommcell/CommcellType}). */
    public void initializeMultiCommCellInfo() {
        commcellRegistrationService.setCommcellInfo();
    }
}
