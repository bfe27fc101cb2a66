// Stand-in for the maker's common library class telnerex.cte.util.EnumUtil; does only what the console calls.
package telnerex.cte.util;

import java.lang.reflect.Method;

public final class EnumUtil {
    private EnumUtil() {
    }

    /** The constant of enumClass whose getEnumValue() equals value, or null if there is none. */
    public static <E> E getEnum(Class<E> enumClass, int value) {
        E[] constants = enumClass.getEnumConstants();
        if (constants == null) {
            throw new IllegalArgumentException(enumClass.getName() + " is not an enum");
        }
        Method getter;
        try {
            getter = enumClass.getMethod("getEnumValue");
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(enumClass.getName() + " has no getEnumValue()", e);
        }
        for (E constant : constants) {
            try {
                Object v = getter.invoke(constant);
                if (v instanceof Number && ((Number) v).intValue() == value) {
                    return constant;
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("getEnumValue() failed on " + constant, e);
            }
        }
        return null;
    }
}
