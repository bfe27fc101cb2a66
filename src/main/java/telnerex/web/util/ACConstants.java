/*
 * Declares shared string constants: cookie names, navigation state names and a few other keys.
 * Fields of an interface are implicitly public, static and final, so none can be reassigned.
 */
package telnerex.web.util;

public interface ACConstants {

    public static final String WEB_SERVER = "webServer";
    public static final String SKIP_SETUP_COOKIE_NAME = "skipSetup";
    public static final String APP_TYPE = "appType";

    public static final String PAGE_REFRESH_REQUESTED_COOKIE = "page-refresh-requested";
    //navigation related constants
    public static final String PAGE_COOKIE = "page";
    public static final String DEVICES_STATE = "devices";
    public static final String SERVERS_STATE = "servers";
    public static final String PAGE_PARAMS_COOKIE = "pageParams";
}
