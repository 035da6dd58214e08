/*
 * Serves selected CSS and script requests from a local style cache and fills that cache in the
 * background. The constructor walks the cache folder and records each file path in cachedUrls.
 * shouldInterceptRequest handles only URLs with the fixed CDN prefix whose query starts with
 * vcache: it looks for a cached path that contains the request path, returns that file when its
 * stored version is not older, and otherwise starts a download. cacheResource builds a file name
 * that keeps the query after an @, and downloadFile writes the file to a temp folder and then
 * copies it into the cache folder.
 */
package com.dravator.basic.core.base;

import android.text.TextUtils;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import app.util2.WebStyleStorage;

public class WebCacheClient extends WebViewClient {

    /**
     * Holds absolute paths found under the cache folder at construction; downloads do not add to
     * it, so new files are seen only by a new client.
     */
    public List<String> cachedUrls = new ArrayList<>();

    public WebCacheClient() {
        String styleCachePath = WebStyleStorage.styleCachePath();
        collectCacheFiles(styleCachePath);

    }

    /**
     * Runs asynchronously on OkHttp threads: the body is written to dir/fileName, copied into the
     * cache folder under path, and the temp file is deleted. After a network failure or any
     * exception, the temp file is removed.
     */
    public final void downloadFile(String url, final String fileName, final String dir, final String path) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Request request = new Request.Builder().url(url).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                File file = new File(dir + File.separator + fileName);
                if (file.exists()) {
                    file.delete();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Responses that are not successful are closed and dropped, and no file is
                // created.
                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }
                BufferedSink sink = null;

                try {
                    File file = new File(dir + File.separator + fileName);
                    // Both branches leave an empty file whose parent folders exist; an existing
                    // temp file is deleted first.
                    if (!file.exists()) {
                        File parent = file.getParentFile();
                        if (!parent.exists()) {
                            parent.mkdirs();
                        }
                        //如果没有文件创建新文件
                        file.createNewFile();
                    } else {
                        file.delete();
                        File parent = file.getParentFile();
                        if (!parent.exists()) {
                            parent.mkdirs();
                        }
                        //如果没有文件创建新文件
                        file.createNewFile();
                    }
                    sink = Okio.buffer(Okio.sink(file));
                    sink.writeAll(response.body().source());
                    sink.close();
                    if (file.exists()) {
                        FileInputStream fileInputStream = new FileInputStream(file);
                        // The cache path is the cache root, then the request folder path, then the
                        // same name, so it keeps the @version suffix that shouldInterceptRequest
                        // reads.
                        File cacheFile = new File(WebStyleStorage.styleCachePath() + File.separator + path + File.separator + file.getName());
                        if (!cacheFile.exists()) {
                            File parent = cacheFile.getParentFile();
                            if (!parent.exists()) {
                                parent.mkdirs();
                            }
                            //如果没有文件创建新文件
                            cacheFile.createNewFile();
                        }
                        FileOutputStream fileOutputStream = new FileOutputStream(cacheFile);
                        // Copies in 1 KB chunks; FileOutputStream truncates an existing cache
                        // file, so a newer version replaces the old bytes.
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        while ((len = fileInputStream.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, len);
                        }
                        fileOutputStream.close();
                        fileInputStream.close();
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    File file = new File(dir + File.separator + fileName);
                    if (file.exists()) {
                        file.delete();
                    }
                } finally {
                    if (sink != null) {
                        sink.close();
                    }
                }

            }
        });
    }

    /**
     * Walks the tree recursively, descending into directories and adding regular files; a missing
     * root is created as a folder, so the first run starts with an empty cache.
     */
    public void collectCacheFiles(String rootDir) {
        File rootFile = new File(rootDir);
        if (rootFile.exists()) {
            if (rootFile.isDirectory()) {
                File[] files = rootFile.listFiles();
                if (files != null && files.length > 0) {
                    for (int i = 0; i < files.length; i++) {
                        if (files[i].isDirectory()) {
                            collectCacheFiles(files[i].getPath());
                        } else {
                            cachedUrls.add(files[i].getAbsolutePath());
                        }
                    }
                }
            } else {
                cachedUrls.add(rootFile.getAbsolutePath());
            }
        } else {
            rootFile.mkdirs();
        }
    }

    /**
     * Example: requestUrl host/css/app.css?vcache3 with urlPath /css/app.css gives path /css and
     * fileName app.css@vcache3, downloaded into the temp folder plus /css.
     */
    public final void cacheResource(String url, String urlPath, String requestUrl) {
        String path;
        if (!TextUtils.isEmpty(urlPath)) {
            // Keeps only the folder part of the path; a path with no slash is used whole.
            if (urlPath.contains("/")) {
                path = urlPath.substring(0, urlPath.lastIndexOf("/"));
            } else {
                path = urlPath;
            }
        } else {
            path = "";
        }
        String fileName = requestUrl.substring(requestUrl.lastIndexOf("/") + 1);
        // The query stays in the name with ? replaced by @, which is how the version is stored and
        // later read back.
        if (!TextUtils.isEmpty(fileName) && fileName.contains("?")) {
            fileName = fileName.replace("?", "@");
        }
        downloadFile(url, fileName, WebStyleStorage.styleTempPath() + path, path);

    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // After any resource error, the WebView is set to refuse mixed HTTP content on HTTPS
        // pages.
        webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Only URLs that start with the fixed CDN prefix and carry a query are considered; all
        // others load normally.
        if (!TextUtils.isEmpty(url) && url.contains("?") && url.startsWith("https://cdn.example/")) {
            // Takes the query after the last ?, e.g. vcache12; only queries that start with vcache
            // opt into caching.
            String requestCache = url.substring(url.lastIndexOf("?") + 1);
            if (!TextUtils.isEmpty(requestCache) && requestCache.startsWith("vcache")) {
                String requestUrl;
                // Removing the scheme makes the first / mark the start of the path after the host.
                if (url.contains("http://") || url.contains("https://")) {
                    requestUrl = url.replace("http://", "").replace("https://", "");
                } else {
                    requestUrl = url;
                }
                if (requestUrl.contains("/")) {
                    // The path lies between host and query, e.g. /css/app.css; a cached file
                    // matches when its absolute path contains it.
                    String urlPath = requestUrl.substring(requestUrl.indexOf("/"), requestUrl.lastIndexOf("?"));
                    boolean cached = false;
                    for (int i = 0; i < cachedUrls.size(); i++) {
                        String cachedUrl = cachedUrls.get(i);
                        if (cachedUrl.contains(urlPath)) {
                            // 已缓存，比较资源版本号
                            cached = true;
                            // A cached name without @ carries no version, so it counts as cached
                            // but is not served, and the request goes to the network.
                            if (cachedUrl.contains("@")) {
                                String cacheUrl = cachedUrl.substring(cachedUrl.lastIndexOf("@") + 1);
                                if (!TextUtils.isEmpty(cacheUrl) && !TextUtils.isEmpty(requestCache)) {
                                    // Numeric versions compare by value, so "vcache10" sorts
                                    // after "vcache9".
                                    if (compareVersion(requestCache, cacheUrl) > 0) {
                                        // A newer requested version deletes the old file and
                                        // starts a download, and this request then falls through
                                        // to break and loads from the network.
                                        File cacheFile = new File(cachedUrl);
                                        if (cacheFile.exists()) {
                                            cacheFile.delete();
                                        }
                                        cacheResource(url, urlPath, requestUrl);
                                    } else {
                                        try {
                                            // Content type comes from the ending: paths ending in
                                            // js are served as script, all others as CSS.
                                            String contentType = "text/css";
                                            if (urlPath.endsWith("js")) {
                                                contentType = "application/x-javascript";
                                            }
                                            File cacheFile = new File(cachedUrl);
                                            if (cacheFile.exists()) {
                                                FileInputStream fileInputStream = new FileInputStream(cacheFile);
                                                return new WebResourceResponse(contentType, "UTF-8", fileInputStream);
                                            }
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        return super.shouldInterceptRequest(view, url);
                                    }
                                }
                            }

                            break;
                        }
                    }
                    // An uncached resource starts a download, and this request still goes to the
                    // network through the final return.
                    if (!cached) {
                        cacheResource(url, urlPath, requestUrl);
                    } else {
                        return super.shouldInterceptRequest(view, url);
                    }
                }
            }
        }
        return super.shouldInterceptRequest(view, url);
    }

    /**
     * Numeric order applies only when both strings start with vcache; an empty suffix, or a number
     * too large for a long, also throws NumberFormatException and falls back to string order.
     */
    private static int compareVersion(String a, String b) {
        if (a.startsWith("vcache") && b.startsWith("vcache")) {
            try {
                return Long.compare(Long.parseLong(a.substring(6)), Long.parseLong(b.substring(6)));
            } catch (NumberFormatException e) {
                // Non-numeric versions fall back to plain string order.
            }
        }
        return a.compareTo(b);
    }

}
