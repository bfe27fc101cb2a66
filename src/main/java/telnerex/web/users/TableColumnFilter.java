package telnerex.web.users;

/** A filter of a table view: the column, the value and the condition (null when the table's default applies). */
public class TableColumnFilter {
    private String field;
    private String value;
    private String condition;

    public TableColumnFilter(String field, String value, String condition) {
        this.field = field;
        this.value = value;
        this.condition = condition;
    }

    public String getField() {
        return field;
    }

    public String getValue() {
        return value;
    }

    public String getCondition() {
        return condition;
    }
}
