package telnerex.web.core.net;

/** Decodes a backend XML document (root element {@code Module_Class}) into its message object. */
public final class XMLDecoder {
    private XMLDecoder() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T decode(String xml, String packagePrefix) {
        try {
            return (T) telnerex.cte.common.xml.XMLDecoder.decode(xml, packagePrefix);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new ServerException(e);
        }
    }
}
