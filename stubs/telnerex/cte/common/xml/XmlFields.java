// Stand-in helper of the maker's common library package telnerex.cte.common.xml: the fields and scalar values XMLEncoder and XMLDecoder share.
package telnerex.cte.common.xml;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import telnerex.cte.util.EnumUtil;

final class XmlFields {
    private static final Set<Class<?>> SCALARS = Set.of(String.class, Boolean.class, Character.class, Byte.class, Short.class,
        Integer.class, Long.class, Float.class, Double.class, BigDecimal.class, BigInteger.class, byte[].class);

    private static final ClassValue<List<Field>> FIELDS = new ClassValue<List<Field>>() {
        @Override
        protected List<Field> computeValue(Class<?> type) {
            List<Class<?>> chain = new ArrayList<>();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                chain.add(0, c);
            }
            List<Field> fields = new ArrayList<>();
            for (Class<?> c : chain) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
                        f.setAccessible(true);
                        fields.add(f);
                    }
                }
            }
            return Collections.unmodifiableList(fields);
        }
    };

    private static final ClassValue<Map<String, Field>> BY_NAME = new ClassValue<Map<String, Field>>() {
        @Override
        protected Map<String, Field> computeValue(Class<?> type) {
            Map<String, Field> map = new LinkedHashMap<>();
            for (Field f : FIELDS.get(type)) {
                map.put(f.getName(), f); // a subclass field hides the superclass field of the same name
            }
            return Collections.unmodifiableMap(map);
        }
    };

    private XmlFields() {
    }

    /** The encoded fields of a class: its own and its superclasses', superclass first, in declaration order. */
    static List<Field> fields(Class<?> type) {
        return FIELDS.get(type);
    }

    static Field field(Class<?> type, String name) {
        return BY_NAME.get(type).get(name);
    }

    /** Whether a value of this type is written as an attribute or as text. */
    static boolean isScalar(Class<?> t) {
        return t.isPrimitive() || SCALARS.contains(t) || t.isEnum() || t.getSuperclass() != null && t.getSuperclass().isEnum();
    }

    /** Types read from or written into no fields: JDK classes that are not scalars (maps, dates, …). */
    static boolean isOpaque(Class<?> t) {
        String n = t.getName();
        return Map.class.isAssignableFrom(t) || n.startsWith("java.") || n.startsWith("javax.") || n.startsWith("jdk.")
            || n.startsWith("sun.") || n.startsWith("com.sun.");
    }

    static String toText(Object v) {
        if (v instanceof Enum) {
            return ((Enum<?>) v).name();
        }
        if (v instanceof byte[]) {
            return Base64.getEncoder().encodeToString((byte[]) v);
        }
        return v.toString();
    }

    /** The value of text as type t; null for empty text (numbers, booleans, enums) or an enum value not known. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object fromText(String text, Class<?> t) {
        if (t == String.class || t == Object.class || t == CharSequence.class) {
            return text;
        }
        if (t == byte[].class) {
            return Base64.getMimeDecoder().decode(text.trim());
        }
        String s = text.trim();
        if (t == char.class || t == Character.class) {
            return text.isEmpty() ? null : text.charAt(0);
        }
        if (s.isEmpty()) {
            return null;
        }
        if (t.isEnum()) {
            for (Object c : t.getEnumConstants()) {
                if (((Enum<?>) c).name().equals(s)) {
                    return c;
                }
            }
            if (isInteger(s) && hasEnumValue(t)) {
                return EnumUtil.getEnum((Class) t, Integer.parseInt(s));
            }
            return null;
        }
        try {
            if (t == boolean.class || t == Boolean.class) {
                if (s.equalsIgnoreCase("true") || s.equals("1")) {
                    return Boolean.TRUE;
                }
                if (s.equalsIgnoreCase("false") || s.equals("0")) {
                    return Boolean.FALSE;
                }
                throw new IllegalArgumentException("not a boolean");
            }
            if (t == int.class || t == Integer.class) {
                return Integer.valueOf(s);
            }
            if (t == long.class || t == Long.class) {
                return Long.valueOf(s);
            }
            if (t == short.class || t == Short.class) {
                return Short.valueOf(s);
            }
            if (t == byte.class || t == Byte.class) {
                return Byte.valueOf(s);
            }
            if (t == double.class || t == Double.class) {
                return Double.valueOf(s);
            }
            if (t == float.class || t == Float.class) {
                return Float.valueOf(s);
            }
            if (t == BigDecimal.class) {
                return new BigDecimal(s);
            }
            if (t == BigInteger.class) {
                return new BigInteger(s);
            }
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("\"" + s + "\" is not a " + t.getSimpleName(), e);
        }
        throw new IllegalArgumentException("no scalar reading for " + t.getName());
    }

    private static boolean isInteger(String s) {
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static boolean hasEnumValue(Class<?> t) {
        try {
            t.getMethod("getEnumValue");
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }
}
