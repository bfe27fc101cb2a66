package telnerex.msgs.web.WebReport;
/* Stand-in for the backend message class WebReport.ReportTagAssoc: only the members the console calls. */
public class ReportTagAssoc {
    public ReportTagAssoc() { }
}
