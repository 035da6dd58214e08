package com.dravator.luck.picture.lib.tools;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * Mime type of a media file from its name's extension ("type/subtype"; unknown kinds give
 * "application/octet-stream").
 */
public class PictureScanFileUtil {

    public static String getMimeType(File file) {
        String name = file == null ? "" : file.getName();
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type == null ? "application/octet-stream" : type;
    }
}
