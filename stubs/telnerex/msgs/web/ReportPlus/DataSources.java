package telnerex.msgs.web.ReportPlus;
/* Stand-in for the backend message class ReportPlus.DataSources: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class DataSources {
    private List<DataSource> dataSource;
    public DataSources() { }
    public List<DataSource> getDataSource() { if (dataSource == null) { dataSource = new ArrayList<>(); } return dataSource; }
}
