package data;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.config.AppFeatureConfig;

/**
 * The server's display config (e.g. "maskTransparency", the darkening of the banner colour), read
 * from the feature config that AppFeatureConfig fetched and stored.
 */
public class DataConfigHolder {

    private static final DataConfigHolder INSTANCE = new DataConfigHolder();

    public static DataConfigHolder getInstance() {
        return INSTANCE;
    }

    public JsonObject getConfig() {
        return JsonParser.parseString(AppFeatureConfig.features().toString()).getAsJsonObject();
    }
}
