/*
 * Builds a URL with a query string by appending parameters one at a time to a buffer, with each
 * add returning the same object so that calls chain. Values are URL-encoded as UTF-8, while names
 * are appended as given.
 */
package telnerex.web.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlString {

	public static final String PARAM_ENCODING = "UTF-8";

	StringBuffer paramString = new StringBuffer(); 
	boolean firstParam = true;

	public UrlString() { 
	}

	public UrlString(String base) {
		this.paramString.append(base);
	}

	public UrlString add(String name) {
		return add(name, (String) null);
	}

	public UrlString add(String name, Long value) {
		return add(name, value == null ? (String) null : Long
				.toString(value));
	}

	public UrlString add(String name, Integer value) {
		return add(name, value == null ? (String) null : Integer
				.toString(value));
	}

	public UrlString add(String name, String value) {

		// The separator is chosen by searching the whole buffer for '?', so a base that already
		// contains one makes the first parameter start with '&'. Example: new
		// UrlString("/p").add("id", 5).add("q", "a b") gives /p?id=5&q=a+b.
		if (!this.paramString.toString().contains("?")) {
			this.paramString.append("?");
		} else {
			this.paramString.append('&');
		}

		this.paramString.append(name);

		// A null value appends the bare name with no '='.
		if (value != null) {
			try {
				this.paramString.append("=").append(
						URLEncoder.encode(value, PARAM_ENCODING));
			} catch (UnsupportedEncodingException e) {
				throw new RuntimeException(e);
			}
		}

		return this;
	}

	@Override
	public String toString() {
		if (paramString == null) {
			return "";
		}

		return this.paramString.toString();
	}	
}
