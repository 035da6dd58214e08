package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The feedback area of the back-end replacement, operationapi/api/operation/feedback/:
 * doFeedback keeps a user's feedback (form fields, or a multipart body whose files are kept in
 * Store.uploadedFiles and listed as its attachments); list gives a page of the user's own
 * feedback, newest first, with the reply that a test or run wrote into Store.feedbacks.
 */
public class FeedbackHandler implements HttpHandler {

    public final Store store;

    public FeedbackHandler(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, byte[]> files = new TreeMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            MediaHandler.multipart(exchange.getRequestBody().readAllBytes(), type.substring(type.indexOf("boundary=") + 9), params, files);
        } else if (type != null && type.startsWith("application/json")) {
            params.putAll(new com.google.gson.Gson().<Map<String, String>>fromJson(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                    new com.google.gson.reflect.TypeToken<Map<String, String>>() { }.getType()));
        } else {
            params.putAll(Http.params(exchange));
        }
        String userId = params.get("userId");
        if (userId == null || userId.isEmpty()) {
            Http.json(exchange, 200, Http.envelope(401, "请先登录", null));
            return;
        }
        if (path.endsWith("/doFeedback")) {
            String content = params.get("content");
            if (content == null || content.trim().isEmpty()) {
                Http.json(exchange, 200, Http.envelope(400, "反馈内容不能为空", null));
                return;
            }
            List<Object> attachList = new ArrayList<>();
            for (Map.Entry<String, byte[]> file : files.entrySet()) {
                String filePath = "feedback/" + store.feedbacks.size() + "/" + file.getKey();
                store.uploadedFiles.put(filePath, file.getValue());
                attachList.add(Http.map("path", "https://upload.example/" + filePath));
            }
            Map<String, Object> feedback = Http.map("userId", userId, "type", params.get("type"), "content", content,
                    "createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()),
                    "replyStatus", 0, "attachList", attachList);
            store.feedbacks.add(feedback);
            Http.json(exchange, 200, Http.envelope(200, "", null));
        } else if (path.endsWith("/list")) {
            List<Map<String, Object>> own = new ArrayList<>();
            for (Map<String, Object> feedback : store.feedbacks) {
                if (userId.equals(feedback.get("userId"))) {
                    own.add(0, feedback);
                }
            }
            int pageNum = Math.max(1, Integer.parseInt(params.getOrDefault("pageNum", "1")));
            int pageSize = Math.max(1, Integer.parseInt(params.getOrDefault("pageSize", "10")));
            Map<String, Object> answer = Http.envelope(200, "", null);
            answer.put("list", own.subList(Math.min(own.size(), (pageNum - 1) * pageSize), Math.min(own.size(), pageNum * pageSize)));
            Http.json(exchange, 200, answer);
        } else {
            Http.error(exchange, 404, "no such call: " + path);
        }
    }
}
