package telnerex.web.reportsplus.service;

import javax.enterprise.context.ApplicationScoped;

/** The reports engine's service; the parts of the console in the build only inject it. */
@ApplicationScoped
public class ReportsPlusService {
}
