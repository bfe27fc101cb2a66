/*
 * Builds a query-string style message: the first append adds "?key=value", each later one
 * "&key=value", with numParams counting the pairs added so far.
 */
package telnerex.web.browse;

public class PasskeyMessageBuilder {
	private StringBuilder message;
	private int numParams;

	public PasskeyMessageBuilder(String baseMessage) {
		this.message = new StringBuilder(baseMessage);
	}

	public void append(String key, String value) {
		String delimiter = (numParams == 0) ? "?" : "&";
		message = message.append(delimiter).append(key).append("=").append(value);
		++numParams;
	}

	public String getMessage() {
		return message.toString();
	}
}
