package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.FsCloneOptions: only the members the console calls. */
public class FsCloneOptions {
    private String cloneMountPath;
    public FsCloneOptions() { }
    public String getCloneMountPath() { return cloneMountPath == null ? "" : cloneMountPath; }
}
