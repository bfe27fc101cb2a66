package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.NasOption: only the members the console calls. */
public class NasOption {
    private DirectAccessChoice useDirectAccess;
    public NasOption() { }
    public NasOption setUseDirectAccess(DirectAccessChoice useDirectAccess) { this.useDirectAccess = useDirectAccess; return this; }
}
