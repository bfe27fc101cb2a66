package telnerex.web.users;

/** One tile of a page tour: the element it points at and its (bundle key, then localized) title and text. */
public class TourTile {
    private String element;
    private String title;
    private String description;

    public String getElement() {
        return element;
    }

    public void setElement(String element) {
        this.element = element;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
