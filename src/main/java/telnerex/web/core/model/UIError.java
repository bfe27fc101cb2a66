package telnerex.web.core.model;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Maps a failed backend answer to the message the user sees; callers override {@link #getErrorMessage()}. */
public class UIError {
    protected int errorCode;
    protected String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }

    /** The localized text of key in the error message bundle, formatted with args; the backend's message when there is none. */
    protected String getErrorMessage(String key, Object[] args, Locale locale) {
        try {
            String pattern = ResourceBundle.getBundle("localization.errorMap", locale).getString(key);
            return args == null ? pattern : MessageFormat.format(pattern, args);
        } catch (MissingResourceException e) {
            return errorMessage;
        }
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
