package app.melsano;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The key=value pairs of a query ("a=1&b=2", or a whole link whose part after '?' is used),
 * decoded; a key without '=' maps to "".
 */
public class UrlQueryParser {

    public static Map<String, String> parse(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null) {
            return map;
        }
        int mark = query.indexOf('?');
        String part = mark >= 0 ? query.substring(mark + 1) : query;
        for (String pair : part.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            map.put(Uri.decode(key), Uri.decode(value));
        }
        return map;
    }
}
