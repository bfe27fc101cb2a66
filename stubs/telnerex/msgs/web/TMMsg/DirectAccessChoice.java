package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.DirectAccessChoice: only the members the console calls. */
public enum DirectAccessChoice {
    USE_DIRECTACCESS_ON(0);
    private final int value;
    DirectAccessChoice(int v) { value = v; }
    public int getEnumValue() { return value; }
}
