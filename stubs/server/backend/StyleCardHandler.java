package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * contentapi/api/styleCard/ (a style card's "more" list): getStyleCardContentList answers one page
 * (pageNum from 1, pageSize) of the contents of the card styleCardId, as a content list with its
 * total and page count; without a card, the media accounts whose name holds the keyword (the
 * accounts' search), each as an account item (content type 46) with whether the user follows it. Works on
 * the Store's style card contents and media accounts; a card it does not hold is answered with a
 * failed envelope.
 */
public class StyleCardHandler implements HttpHandler {

    public final Store store;

    public StyleCardHandler(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = Http.params(exchange);
        List<Map<String, Object>> items = params.containsKey("styleCardId")
                ? store.styleCardContents.get(params.get("styleCardId")) : searchMedia(params.get("keyword"), params.get("userId"));
        if (!exchange.getRequestURI().getPath().endsWith("/getStyleCardContentList") || items == null) {
            Http.json(exchange, 200, Http.envelope(404, "风格卡不存在", null));
            return;
        }
        int size = Math.max(1, Integer.parseInt(params.getOrDefault("pageSize", "20")));
        int page = Math.max(1, Integer.parseInt(params.getOrDefault("pageNum", "1")));
        int from = Math.min(items.size(), (page - 1) * size);
        Map<String, Object> answer = Http.envelope(200, "", null);
        answer.put("pageNum", page);
        answer.put("pageSize", size);
        answer.put("total", items.size());
        answer.put("pages", (items.size() + size - 1) / size);
        answer.put("list", new ArrayList<>(items.subList(from, Math.min(items.size(), from + size))));
        Http.json(exchange, 200, answer);
    }

    private List<Map<String, Object>> searchMedia(String keyword, String userId) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> media : store.mediaAccounts.values()) {
            if (keyword == null || String.valueOf(media.get("name")).contains(keyword)) {
                Map<String, Object> account = new java.util.LinkedHashMap<>(media);
                account.put("isSubscribe", userId != null
                        && store.mediaFollows.getOrDefault(userId, java.util.Set.of()).contains(media.get("id")) ? 1 : 0);
                found.add(Http.map("id", media.get("id"), "contentType", 46, "data", account));
            }
        }
        return found;
    }
}
