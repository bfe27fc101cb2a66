package telnerex.web.core;

import javax.enterprise.context.RequestScoped;
import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;

/** The parameters of the current request (works only while a request is active); a missing or empty one gives the default. */
@RequestScoped
public class RequestUtil {

    @Inject
    HttpServletRequest request;

    public String getParameter(String name) {
        return request.getParameter(name);
    }

    public String getParameter(String name, String dflt) {
        String value = request.getParameter(name);
        return value == null || value.isEmpty() ? dflt : value;
    }

    public int getIntegerParameter(String name, int dflt) {
        String value = getParameter(name, null);
        return value == null ? dflt : Integer.parseInt(value.trim());
    }

    public Boolean getBooleanParameter(String name, Boolean dflt) {
        String value = getParameter(name, null);
        return value == null ? dflt : Boolean.valueOf(value.trim());
    }

    /** A checked box sends "on" (or "true"); any other value is unchecked. */
    public boolean getCheckboxParameter(String name, boolean dflt) {
        String value = getParameter(name, null);
        return value == null ? dflt : "on".equalsIgnoreCase(value.trim()) || "true".equalsIgnoreCase(value.trim());
    }
}
