/*
 * Builds OkHttp multipart form bodies. Text fields are sent as form parts, and their values are
 * also collected, sorted and concatenated, then digested by SignUtils into a "signature" part
 * unless the caller already supplied one. File-like values become file parts whose media type is
 * guessed from the file name; these are paths, File, JsMediaFile, lists of paths or of
 * JsMediaFile, and raw bytes. createWithProgress wraps the same body for an upload listener.
 */
package com.dravator.basic.common.http;

import com.dravator.basic.common.http.bean.JsMediaFile;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import net.galletro.UploadProgressRequestBody;

import app.util.SignUtils;

public class MultipartBodies {

    /**
     * 请求体内的key-value参数，包括了消息签名
     */
    public static RequestBody create(HashMap<String, String> formParams) {
        // Passing null for the files skips the whole file branch of build, so the body holds only
        // the form fields plus the signature.
        return build(formParams, null);
    }

    /**
     * 建造一个请求体，该请求体内包含 key-value list; 包括了消息签名
     *
     * @param formParams      Key-Value
     * @param multipartParams 文件
     */
    public static RequestBody build(HashMap<String, String> formParams, HashMap<String, Object> multipartParams) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM); //表单类型
        // A null or empty map adds no fields and no signature; otherwise a signature part is
        // always present, either the caller's own or a computed one.
        if (formParams != null && !formParams.isEmpty()) {
            //对Value进行签名
            //1.构造 Value List
            List<String> values = new ArrayList<>();
            //2.是否接口中自带签名
            boolean withSignature = false;
            //3.遍历每一个value，判断是否带入signature
            for (Map.Entry<String, String> entry : formParams.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Null values are dropped entirely: they are neither sent nor signed.
                if (value != null) {
                    // Values are signed regardless of key, so an apiSign value changes the
                    // computed digest even though the next check keeps it out of the sent form.
                    values.add(value); //每一个值都添加到签名序列中
                    if (!"apiSign".equalsIgnoreCase(key)) {
                        builder.addFormDataPart(key, value);
                    }
                    // Exact, case-sensitive match, unlike the case-insensitive apiSign test; a key
                    // such as "Signature" is sent and a computed signature is still added.
                    if ("signature".equals(key)) {
                        withSignature = true;
                    }
                }
            }

            // 假如 formParams中，没有签名的话，那么我们必须添加一次签名
            if (!withSignature) {
                // Only values feed the digest, not keys. For fields {a=2, b=1} the values sort to
                // [1, 2] and join to "12" before digesting.
                builder.addFormDataPart("signature", sign(values)); //添加签名
            }
        }

        // 假如有上传的文件的话，那么认为multipartParams有内容
        if (multipartParams != null && !multipartParams.isEmpty()) {
            for (Map.Entry<String, Object> entry : multipartParams.entrySet()) {
                Object value = entry.getValue();
                if (value != null) {
                    // A String is taken as a filesystem path; its last segment becomes the part's
                    // file name, unencoded, unlike in the list branch.
                    if (value instanceof String) { //File
                        File file = new File((String) value);
                        String imgName = file.getName();
                        RequestBody fileBody = RequestBody.create(MediaType.parse(guessContentType(imgName)), file);
                        builder.addFormDataPart(entry.getKey(), imgName, fileBody);
                    } else if (value instanceof File) { //File
                        File file = (File) value;
                        String imgName = file.getName();
                        RequestBody fileBody = RequestBody.create(MediaType.parse(guessContentType(imgName)), file);
                        builder.addFormDataPart(entry.getKey(), imgName, fileBody);
                    } else if (value instanceof List) {
                        List listObj = (List) value;
                        if (!listObj.isEmpty()) {
                            // The first element decides the type for the whole list and every
                            // element is cast to it; a list starting with any other type adds no
                            // parts.
                            if (listObj.get(0) instanceof String) {
                                for (String path : (List<String>) listObj) {
                                    File file = new File(path);
                                    String imgName = file.getName();
                                    // Every entry reuses the same form key, so the server receives
                                    // several parts under one name.
                                    imgName = encodeFileName(imgName);
                                    RequestBody fileBody = RequestBody.create(MediaType.parse(guessContentType(imgName)), file);
                                    builder.addFormDataPart(entry.getKey(), imgName, fileBody);
                                }
                            } else if (listObj.get(0) instanceof JsMediaFile) {
                                for (JsMediaFile path : (List<JsMediaFile>) listObj) {
                                    File file = new File(path.getPath());
                                    // The part name comes from the JsMediaFile's own name, which
                                    // may differ from the last segment of its path.
                                    String imgName = path.getName();
                                    imgName = encodeFileName(imgName);
                                    RequestBody fileBody = RequestBody.create(MediaType.parse(guessContentType(imgName)), file);
                                    builder.addFormDataPart(entry.getKey(), imgName, fileBody);
                                }
                            }
                        }
                    } else if (value instanceof JsMediaFile) {
                        JsMediaFile jsMediaFile = (JsMediaFile) value;
                        File file = new File(jsMediaFile.getPath());
                        String imgName = jsMediaFile.getName();
                        RequestBody fileBody = RequestBody.create(MediaType.parse(guessContentType(imgName)), file);
                        builder.addFormDataPart(entry.getKey(), imgName, fileBody);
                    } else if (value instanceof byte[]) {
                        byte[] bytes = (byte[]) value;
                        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), bytes);
                        // Raw bytes carry no file name, so the part borrows the "name" form field;
                        // with no form map or no such field the file name is null.
                        String fileName = formParams == null ? null : formParams.get("name");
                        builder.addFormDataPart(entry.getKey(), fileName, fileBody);
                    }
                } else {
                    // A null file value adds an empty-named, empty-valued text part instead of
                    // being skipped.
                    builder.addFormDataPart("", "");
                }
            }
        }

        return builder.build();
    }

    public static UploadProgressRequestBody createWithProgress(HashMap<String, String> formParams, HashMap<String, Object> multipartParams, RetrofitManager.UploadProgressListener uploadListener) {
        // Delegates to build, so the signing and the choice of file parts are identical to build.
        RequestBody body = build(formParams, multipartParams);
        return new UploadProgressRequestBody(body, uploadListener);
    }

    public static String sign(List<String> values) {
        if (!values.isEmpty()) {
            // Sorts the caller's list in place; sorting makes the digest independent of HashMap
            // iteration order.
            Collections.sort(values);
        }
        StringBuffer sb = new StringBuffer();
        for (String value : values) {
            sb.append(value);
        }
        return SignUtils.digest(sb.toString());
    }

    /**
     * 去掉文件名中的换行符；若含有控制字符或非 ASCII 字符，则对整个文件名进行 URL 编码
     *
     * @param path 文件名
     */
    public static String encodeFileName(String path) {
        if (path == null) {
            return "upload";
        }
        // Only line feeds are removed; carriage returns and other control characters reach the
        // check below.
        String fileName = path.replace("\n", "");
        int strLen = fileName.length();
        for (int i = 0; i < strLen; ++i) {
            char c = fileName.charAt(i);
            // The first character outside 32..126 makes the whole name URL-encoded, so "é.jpg"
            // becomes "%C3%A9.jpg". If UTF-8 were unsupported the loop continues and the raw name
            // is returned.
            if (c <= 31 || c >= 127) {
                try {
                    return URLEncoder.encode(fileName, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return fileName;
    }

    /**
     * 猜测文件类型
     *
     * @param path 文件路径
     */
    public static String guessContentType(String path) {
        // The JDK file-name map matches on the extension; an unknown or missing extension falls
        // back to application/octet-stream.
        String mimeType = URLConnection.getFileNameMap().getContentTypeFor(path);
        return mimeType == null ? "application/octet-stream" : mimeType;
    }

}
