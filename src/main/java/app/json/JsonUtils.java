/*
 * Wraps one shared Gson instance for reading and writing JSON; parseJson is the same call as
 * fromJson.
 */
package app.json;

import com.google.gson.Gson;

public class JsonUtils {

    public static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> T parseJson(String json, Class<T> cls) {
        return fromJson(json, cls);
    }

    /** The query parameters of a link read as the fields of cls. */
    public static <T> T fromUri(android.net.Uri uri, Class<T> cls) {
        // Every query value is added as a string, and a repeated name keeps only its first value:
        // "?id=5&name=a" becomes {"id":"5","name":"a"} before Gson maps it onto cls.
        com.google.gson.JsonObject json = new com.google.gson.JsonObject();
        for (String name : uri.getQueryParameterNames()) {
            json.addProperty(name, uri.getQueryParameter(name));
        }
        return GSON.fromJson(json, cls);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
