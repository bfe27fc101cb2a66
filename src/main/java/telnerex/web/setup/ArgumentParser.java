/*
 * Turns command-line style flags into a case-insensitive lookup. The constructor scans every
 * argument once and stores each flag name, lowercased, with the text that follows it. The query
 * methods lowercase their key before reading the same map.
 */
package telnerex.web.setup;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ArgumentParser {
    private static Logger logger = LoggerFactory.getLogger(ArgumentParser.class);

    private final String[] arguments;
    private final Map<String, String> argumentMap = new HashMap<>();

    public ArgumentParser(final String[] args) {
        arguments = args;
        updateMapFromArguments();

        logger.debug("Argument Lists " + argumentMap);
    }

    private void updateMapFromArguments() {
        for (String s : arguments) {
            Pattern r;
            Matcher m;
            String arg = "";
            String val = "";
            // find() searches anywhere in the argument, and group 3 always takes part in a match,
            // so a bare flag gets the empty string. For example "-Port=80" stores port -> "80" and
            // "-Debug" stores debug -> "". A repeated name overwrites the earlier value.
            r = Pattern.compile("[-](\\w+)(=?)([^\\s]*)");
            m = r.matcher(s);
            if (m.find()) {
                arg = m.group(1);
                val = (m.group(3) != null ? m.group(3) : "");
                argumentMap.put(arg.toLowerCase(), val);
            }
        }
    }

    public boolean isArgumentPresent() {
        return argumentMap != null && argumentMap.size() > 0;
    }

    public boolean isArgumentAvailable(final String arg) {
        return arg != null ? argumentMap.containsKey(arg.toLowerCase()) : false;
    }

    public String getArgumentValue(final String arg) {
        // Returns null for an absent flag and "" for a bare one, so use isArgumentAvailable to
        // tell the two apart.
        return arg != null ? argumentMap.get(arg.toLowerCase()) : null;
    }

    @Override
    public String toString() {
        return argumentMap.toString();
    }
}
