/*
 * Holds a facet's heading and the FormatterType that decides how its bins are checked and
 * labelled; both stay null until set.
 */
package telnerex.web.facets;

public class FacetNavigatorInfo {

	private String displayName = null;
	private FormatterType format = null;

    public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public FormatterType getFormat() {
		return format;
	}

	public void setFormat(FormatterType format) {
		this.format = format;
	}


}
