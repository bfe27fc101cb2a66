package telnerex.msgs.web.JobManager;
/* Stand-in for the backend message class JobManager.Commcell: only the members the console calls. */
public class Commcell {
    private Integer commCellId;
    public Commcell() { }
    public Commcell setCommCellId(Integer commCellId) { this.commCellId = commCellId; return this; }
}
