package telnerex.web.alerts;

import java.util.ArrayList;
import java.util.List;

/**
 * Trie node. Children are matched case-insensitively, so "a" and "A" share a branch.
 */
class Node {

    char content; // content of the node
    boolean marker; // true if you are at end of a word
    List<Node> child; // List of child nodes
    Node parent;

    public Node(char c, Node p) {
        child = new ArrayList<Node>(); // Initialize child with an empty list of child nodes

        marker = false; // Initialize marker to false ( means we are not at end of word )
        content = c; // This node content to be set with the character in the argument
        parent = p;
    }

    /**
     * Returns the first child matching c ignoring case, or null when none matches.
     */
    public Node subNode(char c) {
        if (child != null) {
            for (Node eachChild : child) {
                if (Character.toLowerCase(eachChild.content) == Character
                        .toLowerCase(c)) {
                    return eachChild;
                }
            }
        }

        return null;
    }

    public List<Node> getChildren() {
        return child;
    }
}
