package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.CopyPrecedence: only the members the console calls. */
public class CopyPrecedence {
    private Integer copyPrecedence;
    private Boolean copyPrecedenceApplicable;
    public CopyPrecedence() { }
    public CopyPrecedence setCopyPrecedence(Integer copyPrecedence) { this.copyPrecedence = copyPrecedence; return this; }
    public CopyPrecedence setCopyPrecedenceApplicable(Boolean copyPrecedenceApplicable) { this.copyPrecedenceApplicable = copyPrecedenceApplicable; return this; }
}
