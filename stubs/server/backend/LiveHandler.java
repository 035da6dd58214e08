package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lives (the live area of the back-end replacement): the scene lives of sceneapi/api/scene/live/
 * and the live platform's liveapi/live/. Lists by state, a user's booked lives, booking and
 * cancelling; works on the Store's lives and bookings. Booking needs a user id.
 */
public class LiveHandler implements HttpHandler {

    public final Store store;

    public LiveHandler(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String call = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> params = params(exchange);
        String userId = params.get("userId");
        boolean scene = path.contains("/scene/");
        String stateKey = scene ? "state" : "liveState";
        switch (call) {
            case "getMyAdvanceList":
            case "getUserBookingLive": {
                if (userId == null) {
                    Http.json(exchange, 200, Http.envelope(401, "请先登录", null));
                    return;
                }
                List<Map<String, Object>> booked = new ArrayList<>();
                for (Map<String, Object> live : select(params.get(stateKey), stateKey, userId)) {
                    if (store.liveAdvances.contains(userId + "/" + live.get("id"))) {
                        booked.add(live);
                    }
                }
                page(exchange, booked, params);
                return;
            }
            case "getLiveListByState":
            case "getLiveList":
            case "getColumnLiveListByCode":
            case "getColumnLiveWithInfoList":
            case "findLiveList": {
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> live : select(params.get(stateKey), stateKey, userId)) {
                    String keyword = params.get("keyword");
                    String code = params.get("code");
                    if ((keyword == null || String.valueOf(live.get("title")).contains(keyword))
                            && (code == null || code.equals(live.get("channelCode")))) {
                        found.add(live);
                    }
                }
                page(exchange, found, params);
                return;
            }
            case "doAdvance":
            case "cancelAdvance":
            case "setBooking": {
                String liveId = scene ? params.get("id") : params.get("liveId");
                if (userId == null || find(liveId) == null) {
                    Http.json(exchange, 200, Http.envelope(userId == null ? 401 : 404, userId == null ? "请先登录" : "直播不存在", null));
                    return;
                }
                boolean book = scene ? "doAdvance".equals(call) : "1".equals(params.get("state"));
                if (book) {
                    store.liveAdvances.add(userId + "/" + liveId);
                } else {
                    store.liveAdvances.remove(userId + "/" + liveId);
                }
                Http.json(exchange, 200, Http.envelope(200, book ? "预约成功" : "已取消预约", null));
                return;
            }
            default:
                Http.json(exchange, 404, Http.envelope(404, "unknown call " + call, null));
        }
    }

    /** Query, form and JSON-body fields alike. */
    static Map<String, String> params(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/json")) {
            Map<String, String> params = new LinkedHashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            params.putAll(new com.google.gson.Gson().<Map<String, String>>fromJson(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                    new com.google.gson.reflect.TypeToken<Map<String, String>>() { }.getType()));
            if (raw != null) {
                params.putAll(Http.params(exchange));
            }
            return params;
        }
        return Http.params(exchange);
    }

    Map<String, Object> find(String liveId) {
        for (Map<String, Object> live : store.lives) {
            if (String.valueOf(live.get("id")).equals(liveId)) {
                return live;
            }
        }
        return null;
    }

    /**
     * The lives of a state (1 coming, 2 on air and after, none given: all), each marked with
     * whether the user booked it.
     */
    private List<Map<String, Object>> select(String state, String key, String userId) {
        List<Map<String, Object>> lives = new ArrayList<>();
        for (Map<String, Object> live : store.lives) {
            int own = Integer.parseInt(String.valueOf(live.getOrDefault(key, "1")));
            if (state == null || state.isEmpty() || ("1".equals(state) ? own == 1 : "2".equals(state) ? own >= 2 : String.valueOf(own).equals(state))) {
                Map<String, Object> copy = new LinkedHashMap<>(live);
                copy.put("isAppointment", store.liveAdvances.contains(userId + "/" + live.get("id")) ? 1 : 0);
                lives.add(copy);
            }
        }
        return lives;
    }

    static void page(HttpExchange exchange, List<Map<String, Object>> items, Map<String, String> params) throws IOException {
        int pageNum = Math.max(number(params.get("pageNum"), 1), 1);
        int size = Math.max(number(params.get("pageSize"), 10), 1);
        int from = Math.min((pageNum - 1) * size, items.size());
        Map<String, Object> answer = Http.envelope(200, "", null);
        answer.put("pageNum", pageNum);
        answer.put("pageSize", size);
        answer.put("total", items.size());
        answer.put("pages", (items.size() + size - 1) / size);
        answer.put("list", new ArrayList<>(items.subList(from, Math.min(from + size, items.size()))));
        Http.json(exchange, 200, answer);
    }

    static int number(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
