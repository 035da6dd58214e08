/*
 * Looks up one meta-data entry of the app's manifest by key, through the package manager, and
 * returns it as text.
 */
package util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.util.AppContextHolder;

/**
 * Values of the application's meta-data in the manifest.
 */
public class MetaDataUtils {

    public static String getString(String key) {
        try {
            Context context = AppContextHolder.getContext();
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A missing bundle, an absent key, a null value and an unknown package all give "", so
            // callers cannot tell these cases apart.
            if (metaData == null || !metaData.containsKey(key)) {
                return "";
            }
            Object value = metaData.get(key);
            // A value that is not a string is turned into text by String.valueOf; for example, an
            // integer 42 becomes "42".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
