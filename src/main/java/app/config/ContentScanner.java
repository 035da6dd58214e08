/*
 * Checks a piece of text or an image URL with a remote content-scan service and reports the
 * outcome to a ResultListener as a pass, a violation or an error. scanContent is the entry point:
 * it rejects a null listener or empty input, fetches and caches temporary credentials through
 * ApiService when none are supplied, then hands off to sendScanRequest. That method builds a JSON
 * task body, signs the request with HMAC-SHA1 over selected headers, and posts it asynchronously.
 * The HTTP callback passes a 200 response to the image or text parser chosen by the same isImg
 * flag that picked the scenes and the URL path. Every member is static and the class keeps no
 * fields, so each call builds its own client and request.
 */
package app.config;

import app.data.CacheRepository;
import app.util.AppContextHolder;
import app.widget.LoadingDialog;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.community.CommentParams;
import com.dravator.basic.dao.model.response.alireview.ALIWordScanResult;
import com.dravator.basic.dao.model.response.alireview.ALiScanResult;
import com.dravator.basic.dao.model.response.alireview.AliTokenResponse;
import com.dravator.basic.dao.model.response.alireview.ImageScanTaskBean;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import api.ApiService;
import network.RequestInterceptor;

public class ContentScanner {

    /**
     * Computes an HMAC-SHA1 of the UTF-8 bytes of data under the UTF-8 bytes of key and
     * Base64-encodes it. Base64.DEFAULT ends the output with a newline, which is why
     * buildAuthorization trims the result before placing it in the header.
     */
    public static String hmacSha1Base64(String data, String key) throws Exception {
        byte[] keyBytes = key.getBytes("UTF-8");
        SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(secretKey);
        byte[] signBytes = mac.doFinal(data.getBytes("UTF-8"));
        return Base64.encodeToString(signBytes, Base64.DEFAULT);
    }

    /**
     * Produces the Content-MD5 value: the MD5 digest of the UTF-8 bytes of content, Base64-encoded
     * with the same trailing newline that sendScanRequest trims. The empty-string result is
     * reached only when the platform has no MD5 provider.
     */
    public static String md5Base64(String content) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(content.getBytes(Charset.forName("UTF-8")));
            return Base64.encodeToString(digest.digest(), Base64.DEFAULT);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Called from the token callback in scanContent once fresh credentials arrive; it behaves
     * exactly like calling sendScanRequest directly.
     */
    public static void sendScanWithToken(AliTokenResponse responseTAcsToken, String content,ResultListener listener, boolean isImg) {
        sendScanRequest(responseTAcsToken, content, listener,isImg);
    }

    /**
     * Entry from the OkHttp callback for a 200 image response; the text argument is the scanned
     * URL, passed back to the listener unchanged.
     */
    public static void onImageScanResponse(Response response,ResultListener scanResultCallBack, String text) {
        parseImageScanResult(response,scanResultCallBack, text);
    }

    /**
     * Entry from the OkHttp callback for a 200 text response; text is the original content, echoed
     * to the listener.
     */
    public static void onTextScanResponse(Response response,ResultListener scanResultCallBack, String text) {
        parseTextScanResult(response,scanResultCallBack, text);
    }

    /**
     * 用于生成签名串的HTTP头部
     */
    public static String buildCanonicalHeaders(Headers headers, String hkPrefix) {
        // TreeMap sorts the kept header names in ascending order regardless of insertion order,
        // which the signature relies on. Names are lowercased before the prefix test, so hkPrefix
        // must be lowercase to match anything. If a name repeats, the later value replaces the
        // earlier one.
        Map<String, String> map = new TreeMap<>();
        for (int i = 0; i < headers.size(); ++i) {
            String lower = headers.name(i).toLowerCase();
            String value = headers.value(i);
            if (lower.startsWith(hkPrefix)) {
                map.put(lower, value);
            }
        }

        // Emits one "name:value\n" line per header, for example
        // "x-acs-signature-method:HMAC-SHA1\n". Because every line ends in a newline, the resource
        // path that buildStringToSign appends next starts on its own line. With no matching header
        // the result is empty.
        StringBuilder keyAndValueBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            keyAndValueBuilder.append(entry.getKey());
            keyAndValueBuilder.append(':');
            keyAndValueBuilder.append(entry.getValue());
            keyAndValueBuilder.append("\n");
        }

        return keyAndValueBuilder.toString();
    }

    /**
     * build 上传参数
     */
    public static String buildScanBody(String uploadContent, boolean isImg) {
        // Wraps a single task in the request: images go in as a URL and text as inline content.
        // The scene list also depends on isImg, with two scenes for images and one for text.
        // sendScanRequest must use this exact JSON string both for the body and for Content-MD5,
        // so it is built once there.
        ImageScanTaskBean taskBean = new ImageScanTaskBean();
        ImageScanTaskBean.TasksBean tasksBean = new ImageScanTaskBean.TasksBean();
        if (isImg) {
            tasksBean.setUrl(uploadContent);
        } else {
            tasksBean.setContent(uploadContent);
        }


        ArrayList<ImageScanTaskBean.TasksBean> tasksBeans = new ArrayList<>();
        tasksBeans.add(tasksBean);
        taskBean.setTasks(tasksBeans);

        ArrayList<String> scenes = new ArrayList<>();
        if (isImg) {
            scenes.add("porn");
            scenes.add("terrorism");
        } else {
            scenes.add("antispam");
        }
        taskBean.setScenes(scenes);

        return new Gson().toJson(taskBean);
    }

    /**
     * Reads the response body as a string once, then collects the label of every result, across
     * all tasks, whose suggestion is anything other than "pass". For example, two failing results
     * labelled porn and terrorism produce "porn,terrorism" for onViolation. A body that parses to
     * null, or has no data, leaves the list empty and therefore reports onPass.
     */
    public static void parseImageScanResult(Response response,ResultListener scanResultCallBack, String text) {
        try {
            String responseText = response.body().string();
            Log.e("scanLog", responseText);


            ArrayList<String> errorList = new ArrayList<>();
            ALiScanResult aLiScanResult = new Gson().fromJson(responseText, ALiScanResult.class);
            if (aLiScanResult != null && aLiScanResult.getData() != null) {
                List<ALiScanResult.DataBean> resultDataBeans = aLiScanResult.getData();
                for (ALiScanResult.DataBean tasksBeen : resultDataBeans) {
                    if (tasksBeen != null && tasksBeen.getResults() != null && !tasksBeen.getResults().isEmpty()) {
                        for (ALiScanResult.DataBean.ResultsBean resultsBeen : tasksBeen.getResults()) {
                            if (!TextUtils.equals(resultsBeen.getSuggestion(), "pass")) {
                                errorList.add(resultsBeen.getLabel());
                            }
                        }
                    }
                }
            }

            if (errorList.isEmpty()) {
                scanResultCallBack.onPass(text);
            } else {
                StringBuilder errorString = new StringBuilder();
                for (int i = 0; i < errorList.size(); i++) {
                    errorString.append(errorList.get(i));
                    if (i != errorList.size() - 1) {
                        errorString.append(",");
                    }
                }
                scanResultCallBack.onViolation(errorString.toString(), text);
            }
        } catch (IOException | JsonSyntaxException e) {
            scanResultCallBack.onError("解析错误", text);
        }

        LoadingDialog.dismiss();
    }

    /**
     * Text scan result: a result whose suggestion is not "pass" marks a violation, and the words
     * it flags are cut out of the scanned content by their start and end positions. Unlike the
     * image parser, this one does not null-check the parsed result, its data or a result's
     * details, so a body that parses to null or lacks those lists throws a NullPointerException,
     * which the catch reports as a parse error.
     */
    public static void parseTextScanResult(Response response,ResultListener scanResultCallBack, String text) {
        try {
            String responseText = response.body().string();
            Log.e("scanLog", "text:" + responseText);

            ArrayList<String> errorList = new ArrayList<>();
            // Tracked separately from errorList because a non-pass result may yield no extracted
            // words. An empty errorList therefore does not by itself mean the content passed.
            boolean suggestionIsPass = true;
            ALIWordScanResult aliWordScanResult = new Gson().fromJson(responseText, ALIWordScanResult.class);
            for (ALIWordScanResult.DataBean dataBean : aliWordScanResult.getData()) {
                for (ALIWordScanResult.DataBean.ResultsBean resultsBean : dataBean.getResults()) {
                    if (!TextUtils.equals(resultsBean.getSuggestion(), "pass")) {
                        suggestionIsPass = false;
                        for (ALIWordScanResult.DataBean.ResultsBean.DetailsBean detailsBean : resultsBean.getDetails()) {
                            // A detail with a null contexts list ends the loop over that result's
                            // remaining details. A context with no positions ends the loop over
                            // that detail's remaining contexts.
                            if (detailsBean.getContexts() != null)
                                for (ALIWordScanResult.DataBean.ResultsBean.DetailsBean.ContextsBean contextsBean : detailsBean.getContexts()) {
                                    if (contextsBean != null && contextsBean.getPositions() != null && !contextsBean.getPositions().isEmpty()) {
                                        for (ALIWordScanResult.DataBean.ResultsBean.DetailsBean.ContextsBean.PositionsBean positionsBean : contextsBean.getPositions()) {
                                            // Positions index into the content echoed back in the
                                            // data bean, with startPos inclusive and endPos
                                            // exclusive. For example, content "abcdef" with
                                            // positions 2 and 4 yields "cd". Out-of-range
                                            // positions throw IndexOutOfBoundsException, which the
                                            // catch below turns into onError.
                                            Log.e("scanLog", "word" + dataBean.getContent().substring(positionsBean.getStartPos(), positionsBean.getEndPos()));
                                            errorList.add(dataBean.getContent().substring(positionsBean.getStartPos(), positionsBean.getEndPos()));
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            else {
                                break;
                            }
                        }
                    }
                }
            }


            if (suggestionIsPass) {
                LoadingDialog.dismiss();
                scanResultCallBack.onPass(text);
            } else {
                // Removes duplicate words while keeping first-seen order, so ["foo","bar","foo"]
                // becomes "foo,bar". If a violation produced no words at all, onViolation receives
                // an empty string instead.
                if (errorList.size() > 0) {
                    ArrayList<String> tags = new ArrayList<>();
                    for (String scene :
                            errorList) {
                        boolean isSame = false;

                        for (String word :
                                tags) {
                            Log.e("scanLog", "scene" + scene + "---word" + word);
                            if (TextUtils.equals(scene, word)) {
                                isSame = true;
                                break;
                            }
                        }

                        if (!isSame) {
                            tags.add(scene);
                        }
                    }

                    StringBuilder errorString = new StringBuilder();
                    for (int i = 0; i < tags.size(); i++) {
                        errorString.append(tags.get(i));
                        if (i != tags.size() - 1) {
                            errorString.append(",");
                        }
                    }
                    scanResultCallBack.onViolation(errorString.toString(), text);
                } else {
                    scanResultCallBack.onViolation("", text);
                }
            }
        } catch (IOException | JsonSyntaxException | NullPointerException | IndexOutOfBoundsException e) {
            scanResultCallBack.onError("解析错误", text);
        }
        LoadingDialog.dismiss();
    }

    /**
     * The steps depend on each other in order. The body comes first, then its MD5. The headers
     * carry that MD5, the date, a fresh UUID nonce and the security token. Only then is
     * Authorization computed from those headers and added last, because it is not itself part of
     * the signed string. The listener is called from OkHttp's callback thread, not the caller's
     * thread.
     */
    public static void sendScanRequest(AliTokenResponse responseTAcsToken, String uploadContent,ResultListener listener, boolean isImg) {
        String JSON_BODY_STRING = buildScanBody(uploadContent, isImg);
        {

            //生成OkHttpClient
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .addNetworkInterceptor(new HttpLoggingInterceptor(message -> logHttpMessage(message))
                            .setLevel(HttpLoggingInterceptor.Level.BODY))
                    .build();


            //根据请求内容生产请求的MD5
            String md5 = md5Base64(JSON_BODY_STRING).trim();
            //生成请求的MidiaType
            MediaType mediaType = MediaType.parse("application/json;");
            //生成请求的参数
            RequestBody requestBody = RequestBody.create(mediaType, JSON_BODY_STRING);
            //生成当前的时间
            String date = gmtDateNow();
            //生成当前的签名唯一标识
            String nonce = UUID.randomUUID().toString();

            //构造Http HEADER
            Headers headers = new Headers.Builder()
                    .add("Accept", "application/json")
                    .add("Content-Type", "application/json;" + "; charset=utf-8")
                    .add("Content-MD5", md5)
                    .add("x-acs-security-token", responseTAcsToken.getCredentials().getSecurityToken())
                    .add("Date", date)
                    .add("x-acs-signature-method", "HMAC-SHA1")
                    .add("x-acs-signature-nonce", nonce)
                    .add("x-acs-signature-version", "1.0")
                    .add("x-acs-version", "2018-05-09")
                    .build();

            // The signature covers Accept, Content-MD5, Content-Type, Date and every x-acs- header
            // of this exact Headers object. Changing, adding or removing any of them after this
            // point without re-signing leaves the signature out of step with what is sent.
            String authorization = buildAuthorization(headers, responseTAcsToken.getCredentials().getAccessKeySecret(), responseTAcsToken.getCredentials().getAccessKeyId(), isImg);

            //生成请求体
            Request request = new Request.Builder()
                    .url("https://green.cn-shanghai.aliyuncs.com" + (isImg ? "/green/image/scan" : "/green/text/scan"))
                    .post(requestBody)
                    .headers(headers)
                    .addHeader("Authorization", authorization)
                    .build();

            // The built request is passed through RequestInterceptor.toBackend before it is
            // enqueued. A transport failure reports a fixed failure message. Any status other than
            // 200 reports the numeric code as the message, for example "403", and the body is not
            // parsed.
            httpClient.newCall(RequestInterceptor.toBackend(request)).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    listener.onError("请求失败", uploadContent);
                }

                @Override
                public void onResponse(Call call,  Response response) {
                    if (response.code() == 200) {
                        if (isImg) {
                            onImageScanResponse(response,listener, uploadContent);
                        } else {
                            onTextScanResponse(response, listener,uploadContent);
                        }
                    } else {
                        listener.onError(String.valueOf(response.code()), uploadContent);
                    }
                }
            });
        }
    }

    /**
     * Formats the current time in GMT as day name, day, month name, year and time, followed by "
     * GMT". Locale.US keeps the day and month names in English whatever the device locale is, so
     * the Date header and the signed string stay in the same form.
     */
    public static String gmtDateNow() {
        DateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.US);
        SimpleTimeZone gmt = new SimpleTimeZone(0, "GMT");
        format.setTimeZone(gmt);
        return format.format(new Date()) + " GMT";
    }

    /**
     * Builds the header value "acs <accessKeyId>:<signature>". Trimming strips the newline that
     * Base64.DEFAULT appends to the signature.
     */
    public static String buildAuthorization(Headers headers, String accessKeySecret, String accessKeyId, boolean isImg) {
        String signature = null;
        try {
            signature = hmacSha1Base64(buildStringToSign(headers, isImg), accessKeySecret).trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //构造请求头
        return "acs " + accessKeyId + ":" + signature;
    }

    /**
     * 用于生成签名串
     */
    public static String buildStringToSign(Headers headers, boolean isImg) {
        // Lines appear in a fixed order: "POST", Accept, Content-MD5, Content-Type and Date, each
        // followed by "\n"; a missing header leaves an empty line. Then come the sorted x-acs-
        // lines, and finally the resource path with no trailing newline. The path chosen here must
        // match the one in the request URL in sendScanRequest.
        StringBuilder builder = new StringBuilder();
        builder.append("POST").append("\n");
        if (headers.get("Accept") != null) {
            builder.append(headers.get("Accept"));
        }
        builder.append("\n");
        if (headers.get("Content-MD5") != null) {
            builder.append(headers.get("Content-MD5"));
        }
        builder.append("\n");
        if (headers.get("Content-Type") != null) {
            builder.append(headers.get("Content-Type"));
        }
        builder.append("\n");
        if (headers.get("Date") != null) {
            builder.append(headers.get("Date"));
        }
        builder.append("\n");
        builder.append(buildCanonicalHeaders(headers, "x-acs-"));
        builder.append(isImg ? "/green/image/scan" : "/green/text/scan");

        Log.d("VerifyLog", "sign:encryptText:" + builder.toString());
        return builder.toString();
    }

    /**
     * Receives each line that the OkHttp logging interceptor produces at BODY level, including
     * headers and bodies, and forwards it to Logger.logInfo.
     */
    public static void logHttpMessage(Object message) {
        Logger.logInfo(message);
    }

    /**
     * With no listener there is nothing to report to, so the call returns silently. Empty text
     * fails at once without a request. When the token or its credentials are missing, a fresh
     * token is fetched and saved through CacheRepository before the scan is sent with it. If the
     * token reply is not successful, the listener receives the reply's msg. A non-200 status or an
     * empty body gives the status code, and a network failure gives the throwable's cause as text.
     */
    public static void scanContent(AliTokenResponse responseTAcsToken, String text,ResultListener listener, boolean isImg) {
        if (listener == null) return;
        if (TextUtils.isEmpty(text)) {
            listener.onError("检测词为空", text);
            return;
        }
        if (responseTAcsToken==null||responseTAcsToken.getCredentials() == null) {
            ApiService apiService = RetrofitManager.getInstance().create(ApiService.class);
            apiService.getAliToken(new CommentParams().getMapNotNull()).enqueue(new retrofit2.Callback<AliTokenResponse>() {
                @Override
                public void onResponse(retrofit2.Call<AliTokenResponse> call, retrofit2.Response<AliTokenResponse> response) {
                    if (response.code() == 200) {
                        AliTokenResponse responseBody = response.body();
                        if (responseBody != null) {
                            if (responseBody.isSuccess()) {
                                new CacheRepository(AppContextHolder.getContext()).saveAliToken(responseBody);
                                sendScanWithToken(responseBody, text, listener, isImg);
                            } else {
                                listener.onError(responseBody.msg, text);
                            }
                        } else {
                            listener.onError(String.valueOf(response.code()), text);
                        }

                    } else {
                        listener.onError(String.valueOf(response.code()), text);
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<AliTokenResponse> call, Throwable t) {
                    listener.onError(String.valueOf(t.getCause()), text);
                }
            });
        } else {
            sendScanRequest(responseTAcsToken, text,listener, isImg);
        }
    }

    /**
     * For images, text holds the image URL that buildScanBody places in the task.
     */
    public static void scanImage(AliTokenResponse responseTAcsToken, String text,ResultListener scanResultCallBack) {
        scanContent(responseTAcsToken, text, scanResultCallBack, true);
    }

    public static void scanText(AliTokenResponse responseTAcsToken, String text,ResultListener scanResultCallBack) {
        scanContent(responseTAcsToken, text,scanResultCallBack, false);
    }
}
