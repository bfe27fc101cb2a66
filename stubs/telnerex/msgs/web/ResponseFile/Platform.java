package telnerex.msgs.web.ResponseFile;
/* Stand-in for the backend message class ResponseFile.Platform: only the members the console calls. */
public enum Platform {
    LINUX(0), WINDOWS(1);
    private final int value;
    Platform(int v) { value = v; }
    public int getEnumValue() { return value; }
}
