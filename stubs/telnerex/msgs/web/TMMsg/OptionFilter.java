package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.OptionFilter: only the members the console calls. */
public class OptionFilter {
    private Long optionId;
    private String value;
    public OptionFilter() { }
    public OptionFilter setOptionId(Long optionId) { this.optionId = optionId; return this; }
    public OptionFilter setValue(String value) { this.value = value; return this; }
}
