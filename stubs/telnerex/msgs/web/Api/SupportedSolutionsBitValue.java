package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.SupportedSolutionsBitValue: only the members the console calls. */
public enum SupportedSolutionsBitValue {
    ;
    private final int value;
    SupportedSolutionsBitValue(int v) { value = v; }
    public int getEnumValue() { return value; }
}
