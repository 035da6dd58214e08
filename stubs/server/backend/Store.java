package backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The back-end replacement's data, filled by the run or the test: the JSON documents that the
 * static hosts publish (site config, ad/feature/template configs, channel lists...) and the
 * device user numbers given out.
 */
public class Store {

    /** Published documents (maps, lists, strings, numbers...), by "host/path". */
    public final Map<String, Object> documents = new ConcurrentHashMap<>();

    /** Device user numbers, by "siteId/deviceId", in the order they were given out. */
    public final Map<String, Integer> deviceNumbers = new LinkedHashMap<>();

    /** Publishes a document at a URL such as "https://cms.example/json/config/site.sitejson". */
    public void publish(String url, Object document) {
        documents.put(key(url), document);
    }

    public static String key(String url) {
        String s = url.replaceFirst("^[a-z]+://", "");
        int q = s.indexOf('?');
        return q < 0 ? s : s.substring(0, q);
    }

    /** The device's number on the site: the one it was given, or the next free one. */
    public synchronized int deviceNumber(String siteId, String deviceId) {
        return deviceNumbers.computeIfAbsent(siteId + "/" + deviceId, k -> deviceNumbers.size() + 1);
    }

    // (each API area's data goes above this line)
}
