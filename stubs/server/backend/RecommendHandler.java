package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * recom (the recommendation service the party-building channel reads): the items recommended for
 * an ad spot (adspot), newest first, at most max_count of them, and only those recommended before
 * max_behot_time unless it is "0" (the newest page). An unknown ad spot is refused with
 * recomandStatus 0. Works on the Store's recommended items.
 */
public class RecommendHandler implements HttpHandler {

    public final Store store;

    public RecommendHandler(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = Http.params(exchange);
        List<Map<String, Object>> items = store.recommendItems.get(String.valueOf(params.get("adspot")));
        if (items == null) {
            Http.json(exchange, 200, Http.map("recomandStatus", 0, "errorMessage", "广告位不存在", "result_list", new ArrayList<>()));
            return;
        }
        long before = number(params.get("max_behot_time"), 0);
        long count = Math.max(1, number(params.get("max_count"), 10));
        List<Map<String, Object>> page = new ArrayList<>();
        items.stream()
                .filter(item -> before == 0 || number(String.valueOf(item.get("rec_time")), 0) < before)
                .sorted((a, b) -> Long.compare(number(String.valueOf(b.get("rec_time")), 0), number(String.valueOf(a.get("rec_time")), 0)))
                .limit(count)
                .forEach(page::add);
        Http.json(exchange, 200, Http.map("recomandStatus", 1, "result_list", page));
    }

    private static long number(String value, long otherwise) {
        try {
            return value == null ? otherwise : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
