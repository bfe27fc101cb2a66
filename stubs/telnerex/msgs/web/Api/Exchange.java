package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.Exchange: only the members the console calls. */
public class Exchange {
    private EntityProperties definesMBArchiving;
    private EntityProperties definesMBCleanup;
    private EntityProperties definesMBJournal;
    private EntityProperties definesMBRetention;
    public Exchange() { }
    public EntityProperties getDefinesMBArchiving() { if (definesMBArchiving == null) { definesMBArchiving = new EntityProperties(); } return definesMBArchiving; }
    public Exchange setDefinesMBArchiving(EntityProperties definesMBArchiving) { this.definesMBArchiving = definesMBArchiving; return this; }
    public EntityProperties getDefinesMBCleanup() { if (definesMBCleanup == null) { definesMBCleanup = new EntityProperties(); } return definesMBCleanup; }
    public Exchange setDefinesMBCleanup(EntityProperties definesMBCleanup) { this.definesMBCleanup = definesMBCleanup; return this; }
    public EntityProperties getDefinesMBJournal() { if (definesMBJournal == null) { definesMBJournal = new EntityProperties(); } return definesMBJournal; }
    public Exchange setDefinesMBJournal(EntityProperties definesMBJournal) { this.definesMBJournal = definesMBJournal; return this; }
    public EntityProperties getDefinesMBRetention() { if (definesMBRetention == null) { definesMBRetention = new EntityProperties(); } return definesMBRetention; }
    public Exchange setDefinesMBRetention(EntityProperties definesMBRetention) { this.definesMBRetention = definesMBRetention; return this; }
}
