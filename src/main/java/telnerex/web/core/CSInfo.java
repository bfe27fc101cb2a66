package telnerex.web.core;

import javax.enterprise.context.ApplicationScoped;

import telnerex.web.config.CVConfig;

/** The CommServe this console serves: its CommCell id (setting {@code commcellId}). */
@ApplicationScoped
public class CSInfo {

    public Integer getCcId() {
        String id = CVConfig.setting("commcellId");
        return id == null || id.trim().isEmpty() ? null : Integer.valueOf(id.trim());
    }
}
