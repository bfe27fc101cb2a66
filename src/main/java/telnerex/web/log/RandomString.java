/*
 * Produces random strings of one fixed length, each character drawn from the 62 ASCII letters and
 * digits with this instance's SecureRandom.
 */
package telnerex.web.log;

import java.security.SecureRandom;
import java.util.Random;

/** Random alphanumeric strings of a fixed length. */
public class RandomString {
	private static final char[] SYMBOLS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".toCharArray();

	private final Random random = new SecureRandom();
	private final char[] buf;

	public RandomString(int length) {
		buf = new char[length];
	}

	public String nextString() {
		for (int i = 0; i < buf.length; i++) {
			buf[i] = SYMBOLS[random.nextInt(SYMBOLS.length)];
		}
		// new String copies the buffer, so later calls leave earlier results unchanged.
		return new String(buf);
	}
}
