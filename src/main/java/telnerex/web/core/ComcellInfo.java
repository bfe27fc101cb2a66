package telnerex.web.core;

import java.io.Serializable;

/** A CommCell the session can reach over HTTP (a reports data source): its id and name. */
public class ComcellInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Integer commCellId;
    private final String commCellName;

    public ComcellInfo(Integer commCellId, String commCellName) {
        this.commCellId = commCellId;
        this.commCellName = commCellName;
    }

    public Integer getCommCellId() {
        return commCellId;
    }

    public String getCommCellName() {
        return commCellName;
    }
}
