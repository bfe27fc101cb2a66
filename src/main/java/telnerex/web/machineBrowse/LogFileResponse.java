package telnerex.web.machineBrowse;

import java.util.List;

/** The log files of a client's folder and the folder's path as the backend names it. */
public class LogFileResponse {
    private List<TreeNode> treeNodes;
    private String path;

    public void setTreeNodes(List<TreeNode> treeNodes) {
        this.treeNodes = treeNodes;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
