package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shots (activityapi/api/material/, the back-end replacement): getShotList pages all shots
 * (those whose title holds searchKey, when given), newest first; getMyShotList the signed-in
 * member's; getShotDetail one by id; createShot keeps a signed-in member's video (multipart
 * title and file) in Store.uploadedFiles and adds the shot. Works on Store.shots.
 */
public class ShotHandler implements HttpHandler {

    public final Store store;

    public ShotHandler(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String call = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> params = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            MediaHandler.multipart(exchange.getRequestBody().readAllBytes(), type.substring(type.indexOf("boundary=") + 9), params, files);
        } else {
            params.putAll(Http.params(exchange));
        }
        Map<String, Object> member = MemberHandler.signedIn(store, params);
        switch (call) {
            case "getShotList":
            case "getMyShotList": {
                if (call.equals("getMyShotList") && member == null) {
                    Http.json(exchange, 200, Http.envelope(401, "请先登录", null));
                    return;
                }
                String key = params.get("searchKey");
                List<Map<String, Object>> all = new ArrayList<>();
                for (Map<String, Object> shot : store.shots) {
                    if ((member == null || !call.equals("getMyShotList") || member.get("id").equals(shot.get("userId")))
                            && (key == null || key.isEmpty() || String.valueOf(shot.get("title")).contains(key))) {
                        all.add(0, shot);
                    }
                }
                int pageNum = Math.max(1, Integer.parseInt(params.getOrDefault("pageNum", "1")));
                int pageSize = Math.max(1, Integer.parseInt(params.getOrDefault("pageSize", "10")));
                int from = Math.min(all.size(), (pageNum - 1) * pageSize);
                Map<String, Object> answer = Http.envelope(200, "", null);
                answer.put("pageNum", pageNum);
                answer.put("pages", Math.max(1, (all.size() + pageSize - 1) / pageSize));
                answer.put("list", all.subList(from, Math.min(all.size(), from + pageSize)));
                Http.json(exchange, 200, answer);
                return;
            }
            case "getShotDetail":
                for (Map<String, Object> shot : store.shots) {
                    if (shot.get("id").equals(params.get("id"))) {
                        Http.json(exchange, 200, Http.envelope(200, "", shot));
                        return;
                    }
                }
                Http.json(exchange, 200, Http.envelope(404, "内容不存在", null));
                return;
            case "createShot": {
                if (member == null) {
                    Http.json(exchange, 200, Http.envelope(401, "请先登录", null));
                } else if (files.get("file") == null) {
                    Http.json(exchange, 200, Http.envelope(400, "请先选择视频", null));
                } else {
                    String id = "s" + (store.shots.size() + 1);
                    String file = "shots/" + id + ".mp4";
                    store.uploadedFiles.put(file, files.get("file"));
                    store.shots.add(Http.map("id", id, "userId", member.get("id"), "title", params.getOrDefault("title", ""),
                            "cover", "", "url", "https://upload.example/" + file,
                            "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
                    Http.json(exchange, 200, Http.envelope(200, "发布成功", null));
                }
                return;
            }
            default:
                Http.error(exchange, 404, "not found: " + path);
        }
    }
}
