/*
 * Holds a label string and a value string that cannot be changed after construction. A null in
 * either makes the constructor throw NullPointerException.
 */
package telnerex.web.common;

public class EnumLabelValuePair
{
	private String label;
	private String value;
	public EnumLabelValuePair(String label, String value)
	{
		super();
		this.label = label;
		this.value = value;
		// The check runs after the fields are assigned, but the throw means no half-valid instance
		// is ever returned.
		if(label==null || value ==null)
			throw new NullPointerException("Label or value cannot be null");
	}
	public String getLabel()
	{
		return label;
	}
	public String getValue()
	{
		return value;
	}
	
}
