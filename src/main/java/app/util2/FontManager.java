/*
 * Keeps one app-wide custom typeface and serves it to native views and web pages.
 * loadMonospaceFont reads a font asset once and writes it by reflection into Typeface's static
 * MONOSPACE field, and getTypeface hands out that font or a fallback. For web content,
 * injectFontStyle adds a CSS @font-face rule pointing at /client_font/custom.TTF, and
 * interceptFontRequest answers that path with the asset at fontAssetPath, so the two work as a
 * pair.
 */
package app.util2;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.config.AppFeatureConfig;

import collection.ListUtils;

import kotlin.jvm.functions.Function1;

public class FontManager {
    /**
     * Read once at construction; when empty, custom.TTF requests are not intercepted.
     */
    public final String fontAssetPath;
    public Typeface customTypeface;
    public final ConcurrentHashMap<String, Typeface> typefaceCache = new ConcurrentHashMap<>();

    /**
     * Starts empty; while empty the special_font branch of interceptFontRequest is skipped.
     */
    public final List<String> specialFontNames;

    private FontManager() {
        fontAssetPath = AppFeatureConfig.getFontPath();
        specialFontNames = new ArrayList<>();
    }

    /**
     * INSTANCE is built once, by the JVM's thread-safe class initialisation, when this holder is
     * first used.
     */
    public static class InstanceHolder {
        public static final FontManager INSTANCE = new FontManager();

        public static FontManager get() {
            return INSTANCE;
        }
    }

    public static FontManager getInstance() {
        return InstanceHolder.get();
    }

    public void loadMonospaceFont(Context context, String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            try {
                // Swapping the static MONOSPACE field makes views that ask for monospace draw the
                // custom font; reflection errors are printed and ignored.
                Field failField = Typeface.class.getDeclaredField("MONOSPACE");
                failField.setAccessible(true);
                // Loaded only once, so later calls reuse the first font even for another fileName;
                // a failed load stores the fallback, which also counts as loaded.
                if (null == customTypeface) {
                    customTypeface = loadTypefaceFromAsset(context, fileName);
                }
                failField.set(null, customTypeface);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public Typeface createFallbackTypeface() {
        return Typeface.create("MONOSPACE", Typeface.NORMAL);
    }

    /**
     * Any failure to open or decode the asset returns the fallback instead of throwing.
     */
    public final Typeface loadTypefaceFromAsset(Context context, String fileName) {
        try {
            return Typeface.createFromAsset(context.getAssets(), fileName);
        } catch (Exception e) {
            return createFallbackTypeface();
        }
    }

    public Typeface getTypeface() {
        if (null != customTypeface) {
            return customTypeface;
        } else {
            // 如果没有自定义字体，则使用默认字体
            return createFallbackTypeface();
        }
    }

    /**
     * 在WebView中应用自定义字体
     *
     * @param webView 目标WebView
     */
    public void injectFontStyle(WebView webView) {
        if (AppFeatureConfig.isSpecialRegion()) {
            String fontName = "ReplaceFont";
            // 生成CSS样式代码
            String css = "@font-face {" +
                    "font-family: '" + fontName + "';" +
                    "src: url('" + "/client_font/custom.TTF" + "') format('truetype');" +
                    "}\n" +
                    "body, html { font-family: '" + fontName + "' !important; }\n";

            // 注入全局样式
            String jsCode = String.format(
                    "(function() {" +
                            "  var style = document.createElement('style');" +
                            "  style.innerHTML = `%s`;" +
                            "  document.head.appendChild(style);" +
                            "})();",
                    css.replace("`", "\\`") // 转义反引号
            );
            // The script appends to document.head, so the page must already have a head; no result
            // callback is used.
            webView.evaluateJavascript(jsCode, null);
        }
    }

    /**
     * Returns response untouched for a null context, an empty path, an unmatched path or an
     * IOException; only matched paths get a new TrueType response.
     */
    public WebResourceResponse interceptFontRequest(Context context, WebResourceResponse response, String path) {
        if (null == context || TextUtils.isEmpty(path)) {
            return response;
        }
        if (path.contains("/client_font/custom.TTF") && !TextUtils.isEmpty(fontAssetPath)) {//拦截字体
            try {
                return new WebResourceResponse("application/x-font-ttf", "utf-8", context.getAssets().open(fontAssetPath));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (path.contains("special_font") && !specialFontNames.isEmpty()) {
            try {
                // The last path segment is matched by substring against each listed asset name and
                // the first hit is opened.
                String fileName = path.substring(path.lastIndexOf("/") + 1);
                List<String> temp = ListUtils.filter(specialFontNames, new Function1<String, Boolean>() {
                    @Override
                    public Boolean invoke(String s) {
                        return s.contains(fileName);
                    }
                });
                String fontPath = temp.isEmpty() ? "" : temp.get(0);
                return new WebResourceResponse("application/x-font-ttf", "utf-8", context.getAssets().open(fontPath));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return response;
    }
}
