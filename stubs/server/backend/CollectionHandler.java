package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The user's collection lists (the collections area of the back-end replacement):
 * contentapi/api/content/getCollectList, a page of the Store's articles that the user collected
 * (Store.collects, filled by ContentHandler's collect and deleteCollect, and by MediaHandler's
 * addCollect for media contents), in the order of their ids; mpapi/api/mp/content/getMyCollectContentList
 * the same for the collected media contents, and mpapi/api/mp/content/delCollect removes some of them
 * (contentIds, comma-separated).
 */
public class CollectionHandler implements HttpHandler {

    /** The calls served, each under "/contentapi/api/content/". */
    public static final String[] CALLS = {"getCollectList"};

    public final Store store;

    public CollectionHandler(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = Http.params(exchange);
        String userId = params.get("userId");
        if (userId == null) {
            Http.json(exchange, 200, Http.envelope(401, "请先登录", null));
            return;
        }
        if (exchange.getRequestURI().getPath().endsWith("/delCollect")) {
            for (String id : params.getOrDefault("contentIds", "").split(",")) {
                store.collects.remove(userId + "/" + id);
            }
            Http.json(exchange, 200, Http.envelope(200, "", null));
            return;
        }
        boolean media = exchange.getRequestURI().getPath().startsWith("/mpapi/");
        List<String> ids = new ArrayList<>();
        for (String mark : store.collects) {
            if (mark.startsWith(userId + "/") && media == (mediaContent(mark.substring(userId.length() + 1)) != null)) {
                ids.add(mark.substring(userId.length() + 1));
            }
        }
        ids.sort(null);
        int pageNum = Math.max(1, Integer.parseInt(params.getOrDefault("pageNum", "1")));
        int pageSize = Math.max(1, Integer.parseInt(params.getOrDefault("pageSize", "10")));
        List<Object> list = new ArrayList<>();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(ids.size(), pageNum * pageSize); i++) {
            Map<String, Object> article = media ? mediaContent(ids.get(i)) : store.articles.get(ids.get(i));
            list.add(article != null ? article : Http.map("id", ids.get(i)));
        }
        Map<String, Object> answer = Http.envelope(200, "", null);
        answer.put("list", list);
        Http.json(exchange, 200, answer);
    }

    private Map<String, Object> mediaContent(String id) {
        for (Map<String, Object> content : store.mediaContents) {
            if (id.equals(String.valueOf(content.get("id")))) {
                return content;
            }
        }
        return null;
    }
}
