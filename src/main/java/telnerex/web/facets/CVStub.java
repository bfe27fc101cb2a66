/*
 * Pairs each stub state with the string code matched against facet bin names.
 */
package telnerex.web.facets;

public enum CVStub {
	
	
	isFile("0"),
	isStub("1");
	
	String value;
	
	CVStub(String enumVal) {
		value = enumVal;
	}
	
	public String getEnumValue()
	{
		return value;
	}

}
