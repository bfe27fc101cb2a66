// Stand-in for the maker's common library class telnerex.cte.net.IdNameItem; does only what the console calls.
package telnerex.cte.net;

/** An id with its name. */
public class IdNameItem {
    private final int id;
    private final String name;

    public IdNameItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
