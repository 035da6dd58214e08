/*
 * Every call reads the user id from the request parameters or, for a multipart body, from its form
 * fields, and answers 401 in the envelope when there is none. Tips stay in submission order in
 * Store.bursts, so the list call reverses them by inserting each match at the front before cutting
 * the page.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * burstapi/api/burst/ (news tips) of the back-end replacement: submit stores a signed-in user's
 * tip (multipart: content, phone and pictures, which are published on the upload host) as
 * waiting for review; getMyBurstList gives the user's tips, newest first, page by page;
 * getBurstDetail gives one of them. Works on Store.bursts.
 */
public class BurstHandler implements HttpHandler {

    public final Store store;

    public BurstHandler(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> params = new LinkedHashMap<>(Http.params(exchange));
        Map<String, byte[]> files = new LinkedHashMap<>();
        if (type != null && type.startsWith("multipart/form-data")) {
            MediaHandler.multipart(exchange.getRequestBody().readAllBytes(), type.substring(type.indexOf("boundary=") + 9), params, files);
        }
        String userId = params.get("userId");
        if (userId == null || userId.isEmpty()) {
            Http.json(exchange, 200, Http.envelope(401, "请先登录", null));
            return;
        }
        if (path.endsWith("/submit")) {
            String content = params.getOrDefault("content", "").trim();
            if (content.isEmpty()) {
                Http.json(exchange, 200, Http.envelope(400, "请输入爆料内容", null));
                return;
            }
            List<String> images = new ArrayList<>();
            for (byte[] file : files.values()) {
                String url = "https://upload.example/burst/" + UUID.randomUUID() + ".png";
                store.publish(url, file);
                images.add(url);
            }
            store.bursts.add(Http.map("id", UUID.randomUUID().toString(), "userId", userId, "content", content,
                    "phone", params.getOrDefault("phone", ""), "images", images,
                    "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), "status", 0));
            Http.json(exchange, 200, Http.envelope(200, "爆料已提交，请等待审核", null));
        } else if (path.endsWith("/getMyBurstList")) {
            List<Object> mine = new ArrayList<>();
            for (Map<String, Object> tip : store.bursts) {
                if (userId.equals(tip.get("userId"))) {
                    mine.add(0, tip);
                }
            }
            int pageNum = Math.max(1, Integer.parseInt(params.getOrDefault("pageNum", "1")));
            int pageSize = Math.max(1, Integer.parseInt(params.getOrDefault("pageSize", "20")));
            int from = Math.min(mine.size(), (pageNum - 1) * pageSize);
            Map<String, Object> answer = Http.envelope(200, "", null);
            answer.put("list", mine.subList(from, Math.min(mine.size(), from + pageSize)));
            Http.json(exchange, 200, answer);
        } else if (path.endsWith("/getBurstDetail")) {
            for (Map<String, Object> tip : store.bursts) {
                if (tip.get("id").equals(params.get("id")) && userId.equals(tip.get("userId"))) {
                    Http.json(exchange, 200, Http.envelope(200, "", tip));
                    return;
                }
            }
            Http.json(exchange, 200, Http.envelope(404, "爆料不存在", null));
        } else {
            Http.error(exchange, 404, "not found: " + path);
        }
    }
}
