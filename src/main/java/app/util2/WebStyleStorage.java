/*
 * Builds file paths on external storage for cached and temporary web style, template and HTML
 * files. The two style paths are computed on each call under the app's own Android/data cache
 * folder and need AppContextHolder to return a context. The template and HTML paths are fixed when
 * the class loads and sit directly under webStyleRootPath.
 */
package app.util2;

import android.os.Environment;

import app.util.AppContextHolder;

public class WebStyleStorage {
    public static String styleCachePath() {
        return Environment.getExternalStorageDirectory() + "/Android/data/" + AppContextHolder.getContext().getPackageName() + "/cache/webStyleFile/webStyleCache";
    }

    public static String styleTempPath() {
        return Environment.getExternalStorageDirectory() + "/Android/data/" + AppContextHolder.getContext().getPackageName() + "/cache/webStyleFile/webStyleTemporary";
    }

    public static final String templateCachePath = Environment.getExternalStorageDirectory() + "/webStyleFile/webTemplateCache";
    public static final String templateTempPath = Environment.getExternalStorageDirectory() + "/webStyleFile/webTemplateTemporary";
    public static final String htmlCachePath = Environment.getExternalStorageDirectory() + "/webStyleFile/webHtmlCache";
    public static final String htmlTempPath = Environment.getExternalStorageDirectory() + "/webStyleFile/webHtmlTemporary";
    public static final String webStyleRootPath = Environment.getExternalStorageDirectory() + "/webStyleFile";
}
