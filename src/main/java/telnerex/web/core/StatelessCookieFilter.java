package telnerex.web.core;

/** Named by HealthServlet's imports; no part of the console uses it. */
public final class StatelessCookieFilter {
    private StatelessCookieFilter() {
    }
}
