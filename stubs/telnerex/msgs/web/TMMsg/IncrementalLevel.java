package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.IncrementalLevel: only the members the console calls. */
public enum IncrementalLevel {
    BEFORE_SYNTH(0);
    private final int value;
    IncrementalLevel(int v) { value = v; }
    public int getEnumValue() { return value; }
}
