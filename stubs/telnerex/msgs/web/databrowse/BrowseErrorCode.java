package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.BrowseErrorCode: only the members the console calls. */
public enum BrowseErrorCode {
    NOERROR(0), PASSKEY_AUTH_EXPIRED(1);
    private final int value;
    BrowseErrorCode(int v) { value = v; }
    public int getEnumValue() { return value; }
}
