package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An item's own calls of contentapi/api/content/ (the content-detail area of the back-end
 * replacement): its detail with the user's praise and collect flags and the counts, praising and
 * withdrawing a praise, collecting and removing from the collection, and the plain text of
 * articles for reading aloud, counting a share or a read, the user's praised items (the liked list), and the
 * items related to one (the other items of its channel).
 * Works on the Store's articles.
 */
public class ContentHandler implements HttpHandler {

    /** The calls served, each under "/contentapi/api/content/". */
    public static final String[] CALLS = {"getContentDetail", "addPraise", "delPraise", "collect", "deleteCollect",
            "getArticlesTxtInfo", "addShareCount", "addReadCountByLog", "getPraiseList", "getRelatedContent"};

    public final Store store;

    public ContentHandler(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String call = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> params = Http.params(exchange);
        String userId = params.get("userId");
        switch (call) {
            case "getContentDetail": {
                Map<String, Object> article = store.articles.get(params.get("id"));
                if (article == null) {
                    Http.error(exchange, 404, "内容不存在");
                    return;
                }
                Map<String, Object> detail = new LinkedHashMap<>(article);
                detail.put("praiseCount", count(store.contentPraises, article.get("id")));
                detail.put("isPraise", store.contentPraises.contains(userId + "/" + article.get("id")) ? 1 : 0);
                detail.put("isCollect", store.collects.contains(userId + "/" + article.get("id")) ? 1 : 0);
                long comments = store.comments.stream().filter(c -> article.get("id").equals(c.get("contentId"))).count();
                detail.put("commentCount", comments);
                Http.json(exchange, 200, detail);
                return;
            }
            case "addPraise":
            case "delPraise": {
                String id = params.get("id");
                if (userId == null || !store.articles.containsKey(id)) {
                    Http.json(exchange, 200, Http.envelope(400, "点赞失败", null));
                    return;
                }
                if (call.equals("addPraise")) {
                    store.contentPraises.add(userId + "/" + id);
                } else {
                    store.contentPraises.remove(userId + "/" + id);
                }
                Map<String, Object> answer = Http.envelope(200, "", null);
                answer.put("id", id);
                answer.put("praiseCount", count(store.contentPraises, id));
                Http.json(exchange, 200, answer);
                return;
            }
            case "collect":
            case "deleteCollect": {
                if (userId == null) {
                    Http.json(exchange, 200, Http.envelope(401, "请先登录", null));
                    return;
                }
                String ids = call.equals("collect") ? params.get("contentId") : params.get("contentIds");
                for (String id : String.valueOf(ids).split(",")) {
                    if (call.equals("collect")) {
                        store.collects.add(userId + "/" + id);
                    } else {
                        store.collects.remove(userId + "/" + id);
                    }
                }
                Http.json(exchange, 200, Http.envelope(200, "", null));
                return;
            }
            case "getPraiseList": {
                // the signed-in user's praised contents (the liked list)
                List<Map<String, Object>> praised = new ArrayList<>();
                for (Map<String, Object> article : store.articles.values()) {
                    if (userId != null && store.contentPraises.contains(userId + "/" + article.get("id"))) {
                        praised.add(article);
                    }
                }
                LiveHandler.page(exchange, praised, params);
                return;
            }
            case "addShareCount":
            case "addReadCountByLog": {
                String id = params.get("id");
                if (id == null || id.isEmpty()) {
                    Http.json(exchange, 200, Http.envelope(400, "id is required", null));
                    return;
                }
                (call.equals("addShareCount") ? store.shareCounts : store.readCounts).merge(id, 1, Integer::sum);
                Http.json(exchange, 200, Http.envelope(200, "", null));
                return;
            }
            case "getRelatedContent": {
                // the other items of the content's channel, in the channel's order, as many as asked
                Map<String, Object> article = store.articles.get(params.get("contentId"));
                int max = Integer.parseInt(params.getOrDefault("pageSize", params.getOrDefault("count", "5")));
                List<Map<String, Object>> related = new ArrayList<>();
                if (article != null) {
                    for (Map<String, Object> item : store.channelNews.getOrDefault(String.valueOf(article.get("channelId")), List.of())) {
                        if (related.size() < max && !article.get("id").equals(item.get("id"))) {
                            related.add(item);
                        }
                    }
                }
                Map<String, Object> answer = Http.envelope(200, "", null);
                answer.put("list", related);
                Http.json(exchange, 200, answer);
                return;
            }
            case "getArticlesTxtInfo": {
                List<Object> list = new ArrayList<>();
                for (String key : params.getOrDefault("ids", "").split(",")) {
                    Map<String, Object> article = store.articles.get(key.replaceFirst("_\\d+$", ""));
                    if (article != null) {
                        list.add(Http.map("id", article.get("id"), "title", article.get("title"), "txt", article.get("txt")));
                    }
                }
                Map<String, Object> answer = Http.envelope(200, "", null);
                answer.put("list", list);
                Http.json(exchange, 200, answer);
                return;
            }
            default:
                Http.error(exchange, 404, "no such call: " + call);
        }
    }

    private static long count(java.util.Set<String> marks, Object id) {
        return marks.stream().filter(m -> m.endsWith("/" + id)).count();
    }
}
