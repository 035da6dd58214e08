package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Channel feeds of contentapi/api/content/ (the news-list area of the back-end replacement): a
 * channel's items page by page (by channel id, or by alias for the virtual channels), its carousel,
 * its style cards and its pinned items; with a keyword, the search among a channel's items (or all
 * channels' when none is named). Works on the Store's channel lists; a channel that the Store does
 * not hold is answered with a failed envelope.
 */
public class ChannelNewsHandler implements HttpHandler {

    /** The calls served, each under "/contentapi/api/content/". */
    public static final String[] CALLS = {"getContentList", "getChannelAllContents", "getCarouselList",
            "getStyleCardListByChannelIdV2", "getIsTopContentList"};

    public final Store store;

    public ChannelNewsHandler(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String call = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> params = Http.params(exchange);
        String channel = params.containsKey("channelCode") ? params.get("channelCode") : params.get("channelId");
        switch (call) {
            case "getContentList":
            case "getChannelAllContents": {
                List<Map<String, Object>> items = store.channelNews.get(String.valueOf(channel));
                String keyword = params.get("keyword");
                if (keyword != null && !keyword.isEmpty()) {
                    items = search(channel == null ? null : items, keyword, "1".equals(params.get("searchType")));
                }
                if (items == null) {
                    Http.json(exchange, 200, Http.envelope(404, "频道不存在", null));
                } else {
                    page(exchange, channel, items, number(params.get("pageNum"), 1), number(params.get("pageSize"), 20));
                }
                return;
            }
            case "getCarouselList":
                all(exchange, channel, store.channelCarousels.get(String.valueOf(channel)));
                return;
            case "getStyleCardListByChannelIdV2":
                all(exchange, channel, store.channelStyleCards.get(String.valueOf(channel)));
                return;
            default:
                all(exchange, channel, store.channelTopNews.get(String.valueOf(channel)));
        }
    }

    /** The items (of one channel, or of every channel when none is named) whose title holds the keyword, or with the
     *  full-text search (searchType 0) whose article text does; each item once. */
    private List<Map<String, Object>> search(List<Map<String, Object>> channelItems, String keyword, boolean titleOnly) {
        Map<Object, Map<String, Object>> found = new java.util.LinkedHashMap<>();
        for (List<Map<String, Object>> items : channelItems != null ? List.of(channelItems) : store.channelNews.values()) {
            for (Map<String, Object> item : items) {
                Map<String, Object> article = store.articles.get(String.valueOf(item.get("id")));
                if (String.valueOf(item.get("title")).contains(keyword)
                        || !titleOnly && article != null && String.valueOf(article.get("txt")).contains(keyword)) {
                    found.putIfAbsent(item.get("id"), item);
                }
            }
        }
        return new ArrayList<>(found.values());
    }

    /** One page of the items: pageNum counts from 1; pages is how many pages the items fill. */
    private static void page(HttpExchange exchange, String channel, List<Map<String, Object>> items, int pageNum, int pageSize)
            throws IOException {
        int size = Math.max(pageSize, 1);
        int from = Math.min((Math.max(pageNum, 1) - 1) * size, items.size());
        Map<String, Object> answer = Http.envelope(200, "", null);
        answer.put("channelId", channel);
        answer.put("pageNum", pageNum);
        answer.put("pageSize", size);
        answer.put("total", items.size());
        answer.put("pages", (items.size() + size - 1) / size);
        answer.put("list", new ArrayList<>(items.subList(from, Math.min(from + size, items.size()))));
        Http.json(exchange, 200, answer);
    }

    private static void all(HttpExchange exchange, String channel, List<Map<String, Object>> items) throws IOException {
        List<Map<String, Object>> list = items == null ? new ArrayList<>() : items;
        page(exchange, channel, list, 1, Math.max(list.size(), 1));
    }

    private static int number(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
