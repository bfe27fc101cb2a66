// Stand-in for the maker's common library class telnerex.cte.registry.CvRegistry; does only what the console calls.
package telnerex.cte.registry;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * The product's registry, read from a properties file named by the system property
 * {@code telnerex.registry.file}. A value is the key {@code <instance>/<keyPath>/<valueName>},
 * else {@code <keyPath>/<valueName>}, e.g. {@code Instance001/Base/dGALAXYHOME=/opt/telnerex}.
 * The file is UTF-8 in java.util.Properties syntax (a backslash is written twice). Without the
 * property, or without the key, a value is null. The file is read by getInstance.
 */
public final class CvRegistry {
    private static final String FILE_PROPERTY = "telnerex.registry.file";

    private final String instance;
    private final Properties values;

    private CvRegistry(String instance, Properties values) {
        this.instance = instance;
        this.values = values;
    }

    public static CvRegistry getInstance(String instance) {
        Properties values = new Properties();
        String file = System.getProperty(FILE_PROPERTY);
        if (file != null && !file.isEmpty()) {
            try (Reader in = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
                values.load(in);
            } catch (IOException e) {
                throw new UncheckedIOException("cannot read the registry file " + file, e);
            }
        }
        return new CvRegistry(instance, values);
    }

    public String getStringValue(String keyPath, String valueName) {
        String key = keyPath + "/" + valueName;
        if (instance != null && !instance.isEmpty()) {
            String value = values.getProperty(instance + "/" + key);
            if (value != null) {
                return value;
            }
        }
        return values.getProperty(key);
    }
}
