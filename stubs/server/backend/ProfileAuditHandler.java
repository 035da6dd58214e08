package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * The profile's head image uploads and the content audit (back-end replacement):
 * memberapi/api/member/uploadFile and uploadTempHeadFile keep a signed-in member's picture in
 * Store.uploadedFiles and answer its URL; checkSensitiveWords refuses a text holding a word of
 * Store.sensitiveWords; getAliToken gives out the content-scan service's temporary credentials.
 * The scan service itself (its host is sent here too) answers /green/text/scan with the word-list
 * words that each text holds, by position, and /green/image/scan with a block for the pictures of
 * Store.refusedImages; a request whose security token was not given out is refused.
 */
public class ProfileAuditHandler implements HttpHandler {

    public final Store store;

    public ProfileAuditHandler(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/green/")) {
            scan(exchange, path.endsWith("/image/scan"));
            return;
        }
        Map<String, String> params = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            MediaHandler.multipart(exchange.getRequestBody().readAllBytes(), type.substring(type.indexOf("boundary=") + 9), params, files);
        } else {
            params.putAll(Http.params(exchange));
        }
        String call = path.substring(path.lastIndexOf('/') + 1);
        if (call.equals("checkSensitiveWords")) {
            List<String> words = words(params.get("txt"));
            Http.json(exchange, 200, Http.envelope(words.isEmpty() ? 200 : 400, words.isEmpty() ? "" : "含有敏感词：" + String.join(",", words), null));
            return;
        }
        Map<String, Object> member = MemberHandler.signedIn(store, params);
        if (member == null) {
            Http.json(exchange, 200, Http.envelope(401, "请先登录", null));
        } else if (call.equals("getAliToken")) {
            String token = UUID.randomUUID().toString();
            store.scanTokens.add(token);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            Map<String, Object> answer = Http.envelope(200, "", null);
            answer.put("credentials", Http.map("accessKeyId", "key-" + member.get("id"), "accessKeySecret", UUID.randomUUID().toString(),
                    "securityToken", token, "expiration", format.format(new Date(System.currentTimeMillis() + 3_600_000L))));
            Http.json(exchange, 200, answer);
        } else if (files.get("file") == null) {
            Http.json(exchange, 200, Http.envelope(400, "请选择图片", null));
        } else {
            String file = "head/" + (call.equals("uploadTempHeadFile") ? "temp/" : "") + member.get("id") + "/"
                    + UUID.randomUUID() + "." + params.getOrDefault("fileType", "jpg");
            store.uploadedFiles.put(file, files.get("file"));
            Map<String, Object> answer = Http.envelope(200, "", null);
            answer.put("url", "https://upload.example/" + file);
            Http.json(exchange, 200, answer);
        }
    }

    /** One scan request: each task's text (or picture) with its results, suggestion "pass" or "block". */
    @SuppressWarnings("unchecked")
    private void scan(HttpExchange exchange, boolean image) throws IOException {
        // Only the security token header is checked here. The public content-scan service this
        // imitates also checks each request's signature made with the issued access key pair, and
        // this stub never reads that signature.
        if (!store.scanTokens.contains(String.valueOf(exchange.getRequestHeaders().getFirst("x-acs-security-token")))) {
            Http.json(exchange, 403, Http.map("code", 403, "msg", "InvalidSecurityToken"));
            return;
        }
        Map<String, Object> body = new Gson().fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), Map.class);
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> task : (List<Map<String, Object>>) body.get("tasks")) {
            if (image) {
                boolean refused = store.refusedImages.contains(String.valueOf(task.get("url")));
                // Each picture gets a single result for the scene porn, whatever scenes the task
                // asked for, whereas the public service answers each requested scene.
                data.add(Http.map("code", 200, "url", task.get("url"), "results", List.of(
                        Http.map("scene", "porn", "suggestion", refused ? "block" : "pass", "label", refused ? "porn" : "normal"))));
                continue;
            }
            String content = String.valueOf(task.get("content"));
            List<Object> positions = new ArrayList<>();
            for (String word : words(content)) {
                for (int at = content.indexOf(word); at >= 0; at = content.indexOf(word, at + 1)) {
                    positions.add(Http.map("startPos", at, "endPos", at + word.length()));
                }
            }
            // Each text likewise gets a single antispam result, whatever scenes were asked for. It
            // carries the label abuse even when the suggestion is pass.
            data.add(Http.map("code", 200, "content", content, "results", List.of(Http.map("scene", "antispam",
                    "suggestion", positions.isEmpty() ? "pass" : "block",
                    "details", List.of(Http.map("label", "abuse", "contexts", List.of(Http.map("positions", positions))))))));
        }
        Http.json(exchange, 200, Http.map("code", 200, "msg", "OK", "data", data));
    }

    /** The words of the word list that the text holds. */
    private List<String> words(String text) {
        List<String> found = new ArrayList<>();
        for (String word : store.sensitiveWords) {
            if (text != null && !word.isEmpty() && text.contains(word)) {
                found.add(word);
            }
        }
        return found;
    }
}
