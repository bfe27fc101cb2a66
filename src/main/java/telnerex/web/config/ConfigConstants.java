package telnerex.web.config;

/** Global parameters the console reads by name. */
public enum ConfigConstants {
    HIDE_COMMCELL_DROPDOWN("hideCommCellDropdown"),
    HIDE_COMPANY_DROPDOWN("hideCompanyDropdown");

    private final String key;

    ConfigConstants(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
