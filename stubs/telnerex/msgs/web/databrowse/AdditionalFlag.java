package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.AdditionalFlag: only the members the console calls. */
public class AdditionalFlag {
    private AdditionalFlagType flagType;
    private String key;
    private String value;
    public AdditionalFlag() { }
    public AdditionalFlag setFlagType(AdditionalFlagType flagType) { this.flagType = flagType; return this; }
    public AdditionalFlag setKey(String key) { this.key = key; return this; }
    public AdditionalFlag setValue(String value) { this.value = value; return this; }
}
