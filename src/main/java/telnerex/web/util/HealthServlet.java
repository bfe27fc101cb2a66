/*
 * Serves admin and debugging endpoints: reading and changing the platform MBean registered for
 * CVConfig, probing the configured base URL, logging out, and rendering a system-information page.
 * The config and system-info handlers first pass canSysInfoBeShown, which reads dev mode and
 * debug-user settings from the injected CVConfig. The status probe checks the admin role instead,
 * and logout is not gated. The system-info handler gathers memory pool figures, RuntimeMXBean
 * details, reflected config getters, cookies, headers and session attributes into one map, then
 * forwards it to a JSP.
 */
package telnerex.web.util;

import com.google.gson.Gson;

import telnerex.web.config.CVConfig;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.LoginContext;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.StatelessCookieFilter;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryPoolMXBean;
import java.lang.management.MemoryUsage;
import java.lang.management.RuntimeMXBean;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.management.Attribute;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.http.StatusLine;
import org.apache.http.client.fluent.Request;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@MultiRequestHandler
public class HealthServlet {
    private Logger logger = LoggerFactory.getLogger(HealthServlet.class);
    /**
     * Supplies the base URL and the dev-mode and debug-user settings that gate most handlers here.
     */
    @Inject
    CVConfig cvConfig;


    /**
     * Returns null when the gate refuses. Otherwise it copies each MBean attribute that is both
     * readable and writable, as a string, so read-only attributes never appear and a null value
     * shows as "null".
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "cvConfig.do")
    public
    @RespBody
    Map<String, String> getCVConfig(HttpServletRequest req) {
        if (!canSysInfoBeShown()) {
            return null;
        }
        Map<String, String> attrMap = new HashMap<>();
        MBeanServer mbServer = null;
        ObjectName on = null;
        try {
            mbServer = ManagementFactory.getPlatformMBeanServer();
            on = new ObjectName("telnerex.web.core.mbean:type=CVConfig");
            MBeanAttributeInfo[] mbAttribs = mbServer.getMBeanInfo(on).getAttributes();
            for (MBeanAttributeInfo mba : mbAttribs) {
                if (mba.isReadable() && mba.isWritable()) {
                    Object attrObj = mbServer.getAttribute(on, mba.getName());
                    attrMap.put(mba.getName(), String.valueOf(attrObj));
                }
            }
        } catch (MalformedObjectNameException | InstanceNotFoundException | AttributeNotFoundException | ReflectionException | MBeanException | IntrospectionException e) {

            // Any listed JMX failure is logged with its stack trace and rethrown unchecked,
            // carrying only the message.
            logger.error("Could not load config", e);
            throw new RuntimeException(e.getMessage());
        }
        return attrMap;
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "cvConfig.do")
    public void setCVConfig(@ReqParam String key, @ReqParam String val, HttpServletRequest req) {
        if (!canSysInfoBeShown()) {
            return;
        }

        MBeanServer mbServer;
        ObjectName on;
        try {
            mbServer = ManagementFactory.getPlatformMBeanServer();
            on = new ObjectName("telnerex.web.core.mbean:type=CVConfig");
            // The current value is read first so that its runtime class tells CVCoreUtil what type
            // to convert the string into; if it holds an Integer, Integer.class is passed along
            // with val "30".
            Object origVal = mbServer.getAttribute(on, key);
            Attribute newAttr = new Attribute(key, CVCoreUtil.convertStringToSpecificType(val, origVal.getClass()));
            mbServer.setAttribute(on, newAttr);
        } catch (MalformedObjectNameException | AttributeNotFoundException | InstanceNotFoundException | InvalidAttributeValueException | MBeanException | ReflectionException e) {
            // The original exception is neither logged nor attached to this one.
            throw new RuntimeException("config can't be set.");
        }
    }

    /**
     * Non-admins get an immediate return with nothing written. For admins, a GET is sent to the
     * base URL, and only a non-200 status is relayed through sendError with the remote reason
     * phrase, so a remote 503 becomes error 503; a 200 leaves the response untouched.
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "webServiceStatus.do")
    public void webServiceStatus(HttpSession session, HttpServletResponse resp, HttpServletRequest req) throws IOException {
        if (!req.isUserInRole("admin")) {
            return;
        }
        StatusLine statusLine = Request.Get(cvConfig.getBaseUrl()).execute().returnResponse().getStatusLine();
        int status = statusLine.getStatusCode();
        if (status != 200) {
            resp.sendError(status, statusLine.getReasonPhrase());
        }
    }

    /**
     * The session is invalidated before the container logout. On success the browser goes to the
     * context root; if logout throws ServletException it is sent to /sysInfo under the context
     * path.
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "sysLogout.do")
    public void sysLogout(HttpSession session, HttpServletResponse resp, HttpServletRequest req) throws IOException {
        logger.info("### invalidating session");
        session.invalidate();
        try {
            req.logout();
            resp.sendRedirect(req.getContextPath());
        } catch (ServletException e) {
            logger.error("Error logging out.");
            resp.sendRedirect(req.getContextPath() + "/sysInfo");
        }
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "sysInfo.do")
    public void handleShowSystemInfo(HttpServletRequest req, HttpServletResponse resp) throws Exception {

        if (!canSysInfoBeShown()) {
            return;
        }
        Map<String, Object> sysInfoMap = new HashMap<>();
        String baseUrl = cvConfig.getBaseUrl();
        HttpSession session = req.getSession();
        String path = session == null ? "" : session.getServletContext().getRealPath("/");
        sysInfoMap.put("BASE_URL", baseUrl);
        sysInfoMap.put("BASE_PATH", path);
        // Runtime figures are integer-divided by 1,048,576, so 268,435,456 bytes shows as "256MB"
        // and any remainder is dropped.
        sysInfoMap.put("HEAP_SIZE", Runtime.getRuntime().totalMemory() / (1024 * 1024) + "MB");
        sysInfoMap.put("MAX_HEAP_SIZE", Runtime.getRuntime().maxMemory() / (1024 * 1024) + "MB");
        sysInfoMap.put("AVAILABLE_MEM", Runtime.getRuntime().freeMemory() / (1024 * 1024) + "MB");
        sysInfoMap.put("DETAILED_MEM_INFO", getMemInfo());
        sysInfoMap.put("JVM_INFO", getJVMInfo());
        sysInfoMap.put("APPLICATION_PARAMS", new Gson().toJson(getCvConfig()));

        sysInfoMap.put("canDisplay", Boolean.TRUE);
        // getCookies can return null when the request carries none, and Gson then writes "null".
        Cookie[] cookies = req.getCookies();
        sysInfoMap.put("COOKIES", new Gson().toJson(cookies));
        Map<String, Object> headers = new HashMap<>();
        Enumeration enumeration = req.getHeaderNames();
        while (enumeration.hasMoreElements()) {
            String name = ((String) enumeration.nextElement());
            // For a header sent more than once, getHeader keeps only its first value.
            headers.put(name, req.getHeader(name));
        }
        sysInfoMap.put("HEADERS", new Gson().toJson(headers));
        Map<String, Object> sessInfo = new HashMap<>();
        Enumeration keys = session.getAttributeNames();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            sessInfo.put(key, session.getAttribute(key));
        }
        sysInfoMap.put("SESSION_INFO", CVCoreUtil.toJsonTree(sessInfo).toString());
        req.setAttribute("sysInfo", sysInfoMap);
        // The map reaches the JSP as the request attribute "sysInfo".
        req.getRequestDispatcher("sysInfo.jsp").forward(req, resp);
    }

    private Map<String, ?> getJVMInfo() {
        Map<String, Object> jvmInfo = new HashMap<>();
        RuntimeMXBean rtBean = ManagementFactory.getRuntimeMXBean();
        List<String> arguments = rtBean.getInputArguments();
        StringBuilder sb = new StringBuilder();
        for (String arg : arguments) {
            // The separator is added only once the builder holds text, so ["-Xmx1g", "-Dx=1"]
            // becomes "-Xmx1g, -Dx=1".
            if (!sb.toString().equals("")) {
                sb.append(", ");
            }
            sb.append(arg);
        }
        jvmInfo.put("Arguments", sb.toString());
        // Reports an empty string on JVMs without boot class path support instead of calling a
        // getter that would throw.
        jvmInfo.put("Boot Class Path", rtBean.isBootClassPathSupported() ? rtBean.getBootClassPath() : "");
        jvmInfo.put("Class Path", rtBean.getClassPath());
        jvmInfo.put("Library Path", rtBean.getLibraryPath());
        jvmInfo.put("VM Info", rtBean.getVmVendor());
        return jvmInfo;
    }

    /**
     * Produces six entries per memory pool, keyed by the pool name plus a label ending in ": ",
     * such as "PoolName Used: ".
     */
    private Map<String, String> getMemInfo() {
        List<MemoryPoolMXBean> memBeans = java.lang.management.ManagementFactory.getMemoryPoolMXBeans();
        MemoryUsage usage;
        float init, used, committed, max;
        float pctUsed, pctCommitted;
        Map<String, String> memInfo = new HashMap<>();
        for (MemoryPoolMXBean mpool : memBeans) {
            usage = mpool.getUsage();
            // The long division happens before widening to float, so each MB figure is already
            // truncated: 157,286,399 bytes gives 149, not 149.99.
            init = usage.getInit() / (1024 * 1024);
            used = usage.getUsed() / (1024 * 1024);
            committed = usage.getCommitted() / (1024 * 1024);
            max = usage.getMax() / (1024 * 1024);
            // Percentages use raw bytes rather than the truncated MB values, and only when max is
            // positive; 52,428,800 used of 209,715,200 max gives "25.00%".
            pctUsed = usage.getMax() > 0 ? (usage.getUsed() * 100f) / usage.getMax() : 0f;
            pctCommitted = usage.getMax() > 0 ? (usage.getCommitted() * 100f) / usage.getMax() : 0f;
            String prefix = mpool.getName() + " ";
            memInfo.put(prefix + "Init: ", (int) init + "MB");
            memInfo.put(prefix + "Used: ", (int) used + "MB");
            memInfo.put(prefix + "Committed: ", (int) committed + "MB");
            // getMax is -1 when undefined, which is shown as "N/A". A max of exactly 0 still
            // prints "0MB", while both percentages print "N/A".
            memInfo.put(prefix + "Max: ", usage.getMax() < 0 ? "N/A" : (int) max + "MB");
            memInfo.put(prefix + "Percent Used: ", usage.getMax() > 0 ? String.format("%.2f", pctUsed) + "%" : "N/A");
            memInfo.put(prefix + "Percent Committed: ", usage.getMax() > 0 ? String.format("%.2f", pctCommitted) + "%" : "N/A");
        }
        return memInfo;
    }

    /**
     * Invokes each public getter of CVConfig and drops the "get" prefix from the key, so
     * getBaseUrl becomes "BaseUrl".
     */
    private Map<String, String> getCvConfig() {
        Map<String, String> config = new HashMap<>();
        // getMethods includes public methods inherited from Object, so getClass also passes the
        // filter and yields a "Class" entry.
        for (Method method : CVConfig.class.getMethods()) {
            String methName = method.getName();
            if (methName.startsWith("get") && !methName.contains("CvConfigAsJson")) {
                try {
                    // Getters that take arguments or throw are logged at warn and skipped; one
                    // failure does not stop the loop.
                    config.put(methName.substring(3), String.valueOf(method.invoke(cvConfig)));
                } catch (Exception e) {
                    logger.warn("Failed to invoke {} on cvConfig, {}", methName, e.getMessage());
                }
            }
        }
        return config;
    }

    /**
     * Dev mode allows access. Otherwise a null debug-user setting denies, "++ALLUSERS" in any
     * letter case allows everyone, and any other value must equal the logged-in user's name
     * exactly, case included.
     */
    private boolean canSysInfoBeShown() {
        if (cvConfig.isDevMode()) {
            return true;
        }
        String debugUsers = cvConfig.getDebugModeUsers();
        if (debugUsers == null) {
            return false;
        }
        if (debugUsers.equalsIgnoreCase("++ALLUSERS")) {
            return true;
        }
        LoginContext lc = CVCoreUtil.lookup(LoginContext.class);
        // A missing LoginContext denies access; the whole setting string is compared with equals
        // against the user name.
        return lc != null && cvConfig.getDebugModeUsers().equals(lc.getUserInfo().getUserName());
    }
}
