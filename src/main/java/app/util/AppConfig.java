package app.util;

import util.ManifestUtils;

/**
 * Build values (SDK keys, channel) read from the manifest's meta-data.
 */
public class AppConfig {

    public static String getValue(String key) {
        return ManifestUtils.getMetaData(key);
    }
}
