package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.NTNonGalaxyUser: only the members the console calls. */
public class NTNonGalaxyUser {
    private Integer escalationLevel;
    private RecipientType recipientType;
    public NTNonGalaxyUser() { }
    public NTNonGalaxyUser setEscalationLevel(Integer escalationLevel) { this.escalationLevel = escalationLevel; return this; }
    public RecipientType getRecipientType() { return recipientType; }
}
