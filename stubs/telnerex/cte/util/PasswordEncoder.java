// Stand-in for the maker's common library class telnerex.cte.util.PasswordEncoder; does only what the console calls.
package telnerex.cte.util;

/** Turns a plain password into its encrypted bytes. */
public interface PasswordEncoder {
    byte[] encode(byte[] plainText);
}
