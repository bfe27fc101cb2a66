/*
 * Holds one tree node's id, label, entity and children, plus its selected and expanded flags. The
 * code that builds a tree fills these through setters, and only label and entity can be read back
 * here.
 */
package telnerex.web.common;

import java.util.List;

import telnerex.msgs.web.CvEntities.GenericEntity;

/** A node of the selection trees the browser draws (id, label, entity, children, selected and expanded state). */
public class IVHTreeNode {
    protected Integer id;
    protected String label;
    protected GenericEntity entity;
    /**
     * The element type is left open, so children of any node class can be attached.
     */
    protected List<?> children;
    protected boolean selected;
    protected boolean __ivhTreeviewExpanded;

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public GenericEntity getEntity() {
        return entity;
    }

    public void setEntity(GenericEntity entity) {
        this.entity = entity;
    }

    public void setChildren(List<?> children) {
        this.children = children;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void set__ivhTreeviewExpanded(boolean expanded) {
        this.__ivhTreeviewExpanded = expanded;
    }
}
