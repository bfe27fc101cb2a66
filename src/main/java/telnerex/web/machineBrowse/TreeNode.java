/*
 * Holds one browsed folder entry for the tree view: the id and name come from the constructor,
 * while state, size and the backend's item are set afterwards.
 */
package telnerex.web.machineBrowse;

import telnerex.msgs.web.App.MachineBrowseItem;

/** One entry of a browsed folder as the browser's tree shows it. */
public class TreeNode {
    public enum State {
        LEAF, COLLAPSED
    }

    private String id;
    private String name;
    private State state;
    /**
     * Boxed, so it stays null when no size was set.
     */
    private Integer size;
    private MachineBrowseItem extras;

    public TreeNode(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setState(State state) {
        this.state = state;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setExtras(MachineBrowseItem extras) {
        this.extras = extras;
    }
}
