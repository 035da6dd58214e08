/*
 * Writes user properties through the API held by AnalyticsManager. recordProperty checks the API's
 * current properties map and calls updateProperty only when the key is absent, so the first value
 * stays.
 */
package tracker;

import java.util.HashMap;
import java.util.Map;

import analytics.AnalyticsManager;

import com.dravator.analytics.xy.XYAnalyticsAPI;

public class DataTrackerImpl implements DataTracker {

    @Override
    public void updateProperty(String propertyKey, String propertyValue) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(propertyKey, propertyValue);
        // Each call registers a map with one entry.
        AnalyticsManager.getInstance().getApi().registerProperties(properties);
    }

    @Override
    public void recordProperty(String propertyKey, String propertyValue) {
        XYAnalyticsAPI api = AnalyticsManager.getInstance().getApi();
        if (!api.properties.containsKey(propertyKey)) {
            updateProperty(propertyKey, propertyValue);
        }
    }
}
