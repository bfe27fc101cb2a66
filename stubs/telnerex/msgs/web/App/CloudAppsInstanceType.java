package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CloudAppsInstanceType: only the members the console calls. */
public enum CloudAppsInstanceType {
    ALIBABA_OSS(0), AMAZON_RDS(1), AMAZON_S3(2), AMAZON_SQL(3), AZURE_BLOB(4), AZURE_DATA_LAKE(5), AZURE_DEVOPS(6), AZURE_SQL(7), GIT_HUB(8), GOOGLE_CLOUD(9), GOOGLE_DRIVE(10), GOOGLE_MAIL(11), IBM_COS(12), ONEDRIVE(13), SALESFORCE(14);
    private final int value;
    CloudAppsInstanceType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
