// Stand-in for the maker's common library class telnerex.cte.common.xml.XMLEncoder; does only what the console calls.
package telnerex.cte.common.xml;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Writes a message object as XML. The root element of telnerex.msgs.web.Module.Class is Module_Class.
 * Each field (superclasses first, declaration order, nulls skipped) becomes: a scalar (String,
 * primitive or wrapper, enum constant name, byte[] as Base64) an attribute of its name; a nested
 * object a child element of its name; a list one child element of its name per item (a scalar
 * item as the element's text). Maps and other JDK types are not written.
 */
public final class XMLEncoder {
    private static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

    private XMLEncoder() {
    }

    public static String encode(Object msg) {
        return encode(msg, true);
    }

    public static String encode(Object msg, boolean withHeader) {
        if (msg == null) {
            throw new IllegalArgumentException("nothing to encode");
        }
        if (XmlFields.isScalar(msg.getClass()) || XmlFields.isOpaque(msg.getClass())) {
            throw new IllegalArgumentException("not a message object: " + msg.getClass().getName());
        }
        StringBuilder sb = new StringBuilder();
        if (withHeader) {
            sb.append(XML_HEADER);
        }
        element(sb, rootName(msg.getClass()), msg, Collections.newSetFromMap(new IdentityHashMap<>()));
        return sb.toString();
    }

    public static String encodeWithoutXmlHeader(Object msg) {
        return encode(msg, false);
    }

    private static String rootName(Class<?> type) {
        String pkg = type.getPackageName();
        String module = pkg.substring(pkg.lastIndexOf('.') + 1);
        return module.isEmpty() ? type.getSimpleName() : module + "_" + type.getSimpleName();
    }

    private static void element(StringBuilder sb, String name, Object value, Set<Object> path) {
        sb.append('<').append(name);
        if (XmlFields.isScalar(value.getClass())) {
            sb.append('>');
            escape(sb, XmlFields.toText(value), false);
            sb.append("</").append(name).append('>');
            return;
        }
        if (!path.add(value)) {
            throw new IllegalArgumentException("cycle at element " + name + " (" + value.getClass().getName() + ")");
        }
        StringBuilder children = new StringBuilder();
        for (Field f : XmlFields.fields(value.getClass())) {
            Object v;
            try {
                v = f.get(value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (v == null) {
                continue;
            }
            if (XmlFields.isScalar(v.getClass())) {
                sb.append(' ').append(f.getName()).append("=\"");
                escape(sb, XmlFields.toText(v), true);
                sb.append('"');
            } else if (v instanceof Collection) {
                for (Object item : (Collection<?>) v) {
                    item(children, f.getName(), item, path);
                }
            } else if (v.getClass().isArray()) {
                for (int i = 0; i < Array.getLength(v); i++) {
                    item(children, f.getName(), Array.get(v, i), path);
                }
            } else if (!XmlFields.isOpaque(v.getClass())) {
                element(children, f.getName(), v, path);
            }
        }
        path.remove(value);
        if (children.length() == 0) {
            sb.append("/>");
        } else {
            sb.append('>').append(children).append("</").append(name).append('>');
        }
    }

    private static void item(StringBuilder sb, String name, Object item, Set<Object> path) {
        if (item != null && (XmlFields.isScalar(item.getClass()) || !XmlFields.isOpaque(item.getClass()))) {
            element(sb, name, item, path);
        }
    }

    /** Escapes markup; in attributes also tab, CR and LF, so they survive parsing. Characters XML 1.0 cannot hold are dropped. */
    private static void escape(StringBuilder sb, String s, boolean attribute) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append(attribute ? "&quot;" : "\""); break;
                case '\r': sb.append("&#13;"); break;
                case '\n': sb.append(attribute ? "&#10;" : "\n"); break;
                case '\t': sb.append(attribute ? "&#9;" : "\t"); break;
                default:
                    if (c >= 0x20 && c != 0xFFFE && c != 0xFFFF) {
                        sb.append(c);
                    }
            }
        }
    }
}
