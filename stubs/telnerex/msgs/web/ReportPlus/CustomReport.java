package telnerex.msgs.web.ReportPlus;
/* Stand-in for the backend message class ReportPlus.CustomReport: only the members the console calls. */
import telnerex.msgs.web.CvEntities.ReportPlusEntity;
public class CustomReport {
    private ReportPlusEntity report;
    public CustomReport() { }
    public ReportPlusEntity getReport() { if (report == null) { report = new ReportPlusEntity(); } return report; }
}
