package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.PlanSubtype: only the members the console calls. */
public enum PlanSubtype {
    Archiver(0), DataClassification(1), Database(2), ExchangeJournal(3), ExchangeUser(4), FSIBMiVTL(5), FSServer(6), Laptop(7), Office365(8), Server(9), Snap(10), VSAReplication(11), VSAServer(12);
    private final int value;
    PlanSubtype(int v) { value = v; }
    public int getEnumValue() { return value; }
}
