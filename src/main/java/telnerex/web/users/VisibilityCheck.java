package telnerex.web.users;

/**
 * A nav item's visibility rule (JSON key "cvVisibility"): the bean class to look up and its no-argument
 * Boolean method, optionally prefixed with "!".
 */
public class VisibilityCheck {
    private String clazz;
    private String method;

    public String getClazz() {
        return clazz;
    }

    public void setClazz(String clazz) {
        this.clazz = clazz;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
