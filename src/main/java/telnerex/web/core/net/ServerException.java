/*
 * An unchecked exception for a failed backend call, carrying an optional reply code and a flag for
 * whether its message may be shown to the user. Its constructors chain, so each one sets only the
 * message, cause, code or flag it is given. Any code not given stays 0, and any flag not given
 * stays false.
 */
package telnerex.web.core.net;

/** A failed backend call or a refused request; the front controller turns it into an error reply with its message. */
public class ServerException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    /**
     * Stays 0 unless one of the code-taking constructors sets it.
     */
    private int respCode;
    private boolean showErrorMessageToUser;

    public ServerException(String message) {
        super(message);
    }

    public ServerException(String message, boolean showErrorMessageToUser) {
        super(message);
        this.showErrorMessageToUser = showErrorMessageToUser;
    }

    public ServerException(int respCode, String message, boolean showErrorMessageToUser) {
        this(message, showErrorMessageToUser);
        this.respCode = respCode;
    }

    public ServerException(long respCode, String message, boolean showErrorMessageToUser) {
        // The cast keeps only the low 32 bits, so a code above Integer.MAX_VALUE wraps; for
        // example, 2147483648L becomes -2147483648.
        this((int) respCode, message, showErrorMessageToUser);
    }

    public ServerException(Throwable cause) {
        // Takes the cause's message as its own so that getMessage shows the underlying text; a
        // null cause gives a null message.
        super(cause == null ? null : cause.getMessage(), cause);
    }

    public ServerException(Throwable cause, String message, boolean showErrorMessageToUser) {
        super(message, cause);
        this.showErrorMessageToUser = showErrorMessageToUser;
    }

    public int getRespCode() {
        return respCode;
    }

    public boolean isShowErrorMessageToUser() {
        return showErrorMessageToUser;
    }

    public void setShowErrorMessageToUser(boolean showErrorMessageToUser) {
        this.showErrorMessageToUser = showErrorMessageToUser;
    }
}
