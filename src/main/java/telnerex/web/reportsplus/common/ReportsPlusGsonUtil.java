/*
 * Hands the reports engine's JSON answers to CVCoreUtil's parser for the requested type; the class
 * cannot be instantiated.
 */
package telnerex.web.reportsplus.common;

import telnerex.web.core.CVCoreUtil;

/** JSON answers of the reports engine. */
public final class ReportsPlusGsonUtil {
    private ReportsPlusGsonUtil() {
    }

    public static <T> T getRespObjectFromJson(Class<T> type, String json) {
        return CVCoreUtil.getRespObjectFromJson(type, json);
    }
}
