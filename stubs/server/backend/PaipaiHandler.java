package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Paipai (user posts), mpapi/api/mp/paipai/ (part of the back-end replacement): creating a post
 * (a draft) with its uploaded video, publishing a post that was uploaded and created before (only
 * its owner may), the published posts (by keyword) and
 * one's own posts, paged, deleting own posts, and the personal paipai account that posting needs.
 * Works on the Store's paipais (state "draft" or "published") and paipaiAccounts.
 */
public class PaipaiHandler implements HttpHandler {

    public final Store store;

    public PaipaiHandler(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String call = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> params = Http.params(exchange);
        String userId = params.get("userId");
        switch (call) {
            case "obtainAllPai":
            case "getMyPaipaiList": {
                // all published posts (matching the keyword), or all of the user's own (of one media)
                boolean mine = call.equals("getMyPaipaiList");
                String keyword = params.get("keyword");
                String mediaId = params.get("mediaId");
                List<Object> found = new ArrayList<>();
                for (Map<String, Object> post : store.paipais.values()) {
                    boolean listed = mine ? post.get("userId").equals(userId)
                            && (mediaId == null || mediaId.isEmpty() || mediaId.equals(post.get("mediaId")))
                            : "published".equals(post.get("state"))
                            && (keyword == null || String.valueOf(post.get("title")).contains(keyword));
                    if (listed) {
                        Map<String, Object> item = new LinkedHashMap<>(post);
                        item.put("contentType", 13);
                        item.put("state", "published".equals(post.get("state")) ? 3 : 2);
                        found.add(item);
                    }
                }
                int pageNum = Math.max(1, Integer.parseInt(params.getOrDefault("pageNum", "1")));
                int pageSize = Integer.parseInt(params.getOrDefault("pageSize", "0"));
                if (pageSize <= 0) {
                    pageSize = 10;
                }
                int from = Math.min(found.size(), (pageNum - 1) * pageSize);
                Map<String, Object> answer = Http.envelope(200, "", null);
                answer.put("list", new ArrayList<>(found.subList(from, Math.min(found.size(), from + pageSize))));
                answer.put("pageNum", pageNum);
                answer.put("pages", (found.size() + pageSize - 1) / pageSize);
                answer.put("total", found.size());
                Http.json(exchange, 200, answer);
                return;
            }
            case "deletePaipai": {
                // only the user's own posts go; one that is not theirs refuses the whole call
                List<String> ids = List.of(params.getOrDefault("ids", "").split(","));
                for (String id : ids) {
                    Map<String, Object> post = store.paipais.get(id);
                    if (post == null || !post.get("userId").equals(userId)) {
                        Http.json(exchange, 200, Http.envelope(403, "只能删除自己的拍拍", null));
                        return;
                    }
                }
                ids.forEach(store.paipais::remove);
                Http.json(exchange, 200, Http.envelope(200, "删除成功", null));
                return;
            }
            case "canPaipai":
                Http.json(exchange, 200, store.paipaiAccounts.contains(userId)
                        ? Http.envelope(200, "", null) : Http.envelope(403, "请先开通拍拍账号", null));
                return;
            case "createMediaId":
                if (userId == null) {
                    Http.json(exchange, 200, Http.envelope(401, "请先登录", null));
                } else {
                    store.paipaiAccounts.add(userId);
                    Http.json(exchange, 200, Http.envelope(200, "开通成功", null));
                }
                return;
            case "createPaipai": {
                // a post of the signed-in user with its uploaded video, a draft until it is published
                String title = params.getOrDefault("title", "").trim();
                String playUrl = params.getOrDefault("playUrl", "");
                if (userId == null) {
                    Http.json(exchange, 200, Http.envelope(401, "请先登录", null));
                } else if (title.isEmpty() || playUrl.isEmpty()) {
                    Http.json(exchange, 200, Http.envelope(400, "标题和视频不能为空", null));
                } else {
                    String id = "p" + (store.paipais.size() + 1);
                    while (store.paipais.containsKey(id)) {
                        id = id + "1";
                    }
                    store.paipais.put(id, Http.map("id", id, "userId", userId, "title", title,
                            "description", params.getOrDefault("description", ""), "playUrl", playUrl, "state", "draft"));
                    Http.json(exchange, 200, Http.envelope(200, "上传成功", null));
                }
                return;
            }
            case "publishPaipai":
                break;
            default:
                Http.error(exchange, 404, "no such call: " + call);
                return;
        }
        Map<String, Object> post = store.paipais.get(params.get("id"));
        if (post == null) {
            Http.json(exchange, 200, Http.envelope(404, "拍拍不存在", null));
        } else if (!post.get("userId").equals(params.get("userId"))) {
            Http.json(exchange, 200, Http.envelope(403, "只能发布自己的拍拍", null));
        } else {
            post.put("state", "published");
            Http.json(exchange, 200, Http.envelope(200, "发布成功", null));
        }
    }
}
