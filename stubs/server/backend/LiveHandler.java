/*
 * Each request is routed by the last segment of its path, and its parameters come from the query
 * or form. With a JSON content type they come from the body, and query fields then overwrite body
 * fields of the same name. Bookings and praises are kept as "userId/liveId" strings in the Store's
 * sets. Lists and details mark a live by looking up that key, and a praise count moves only when
 * adding or removing the key actually changed the set, so repeating either call leaves the count
 * as it is. Booking reads the live id from "id" on scene paths and from "liveId" on others. Lists
 * are cut into pages, with page number and size held to at least 1. Refusals come back as HTTP 200
 * with the status inside the envelope; only an unknown call gets HTTP 404.
 */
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
 * cancelling; a live's detail, its scenes and photo-text reports, its chat (posting a message,
 * giving a gift, both as chat lines) and praise. Works on the Store's lives, bookings, reports,
 * chat lines, gifts and praises. Booking, posting, gifts and praise need a signed-in user.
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
                // a list of lives by state takes that state alone; the booked lists' "2" is on air or over
                String state = params.get(stateKey);
                for (Map<String, Object> live : select(state, stateKey, userId)) {
                    if ("getLiveListByState".equals(call) && state != null && !state.isEmpty()
                            && !state.equals(String.valueOf(live.getOrDefault(stateKey, "1")))) {
                        continue;
                    }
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
            case "getLiveDetail": {
                Map<String, Object> live = find(params.get("id"));
                if (live == null) {
                    Http.json(exchange, 200, Http.envelope(404, "直播不存在", null));
                    return;
                }
                Map<String, Object> detail = new LinkedHashMap<>(live);
                String key = userId + "/" + live.get("id");
                detail.put("isAppointment", store.liveAdvances.contains(key) ? 1 : 0);
                detail.put("isPraise", store.livePraisers.contains(key) ? 1 : 0);
                detail.put("praiseCount", store.livePraises.getOrDefault(String.valueOf(live.get("id")), 0));
                Http.json(exchange, 200, Http.envelope(200, "", detail));
                return;
            }
            case "getLiveReportList":
            case "getNoLiveReportList": {
                // The scenes (reports with a live source: liveType 1 picture, 2 stream, 3 playback)
                // or the photo-text posts (no liveType), newest first.
                boolean scenes = "getLiveReportList".equals(call);
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> report : store.liveReports) {
                    int liveType = number(String.valueOf(report.getOrDefault("liveType", "0")), 0);
                    if (String.valueOf(report.get("liveId")).equals(params.get("id")) && (liveType > 0) == scenes) {
                        found.add(0, report);
                    }
                }
                page(exchange, found, params);
                return;
            }
            case "getCommentList": {
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> comment : store.liveComments) {
                    if (String.valueOf(comment.get("liveId")).equals(params.get("id")) && !"0".equals(String.valueOf(comment.get("checked")))) {
                        found.add(0, comment);
                    }
                }
                page(exchange, found, params);
                return;
            }
            case "doComment":
            case "givePresent": {
                Map<String, Object> live = find(params.get("id"));
                Map<String, Object> member = userId == null ? null : store.memberById(userId);
                String text = params.getOrDefault("comment", "").trim();
                if (live == null || member == null || ("doComment".equals(call) && text.isEmpty())) {
                    Http.json(exchange, 200, Http.envelope(live == null ? 404 : member == null ? 401 : 400,
                            live == null ? "直播不存在" : member == null ? "请先登录" : "评论内容不能为空", null));
                    return;
                }
                Map<String, Object> line = new LinkedHashMap<>();
                line.put("id", "lc" + (store.liveComments.size() + 1));
                line.put("liveId", live.get("id"));
                line.put("userId", userId);
                line.put("userName", member.get("username"));
                line.put("userHead", member.get("headimg"));
                line.put("createtime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
                if ("doComment".equals(call)) {
                    line.put("type", 2);
                    line.put("content", text);
                    // A live whose comments are checked shows a comment once it is let through.
                    line.put("checked", "1".equals(String.valueOf(live.get("isCheck"))) ? 0 : 1);
                } else {
                    Map<String, Object> gift = new LinkedHashMap<>();
                    gift.put("username", member.get("username"));
                    gift.put("giftName", store.liveGiftNames.getOrDefault(params.get("presentId"), "礼物"));
                    gift.put("giftCount", number(params.get("presentNum"), 1));
                    line.put("type", 3);
                    line.put("giftRecord", gift);
                    store.liveGifts.add(line);
                }
                store.liveComments.add(line);
                Http.json(exchange, 200, Http.envelope(200, "", null));
                return;
            }
            case "addPraise":
            case "delPraise": {
                Map<String, Object> live = find(params.get("id"));
                if (live == null || userId == null) {
                    Http.json(exchange, 200, Http.envelope(live == null ? 404 : 401, live == null ? "直播不存在" : "请先登录", null));
                    return;
                }
                String id = String.valueOf(live.get("id"));
                boolean changed = "addPraise".equals(call) ? store.livePraisers.add(userId + "/" + id) : store.livePraisers.remove(userId + "/" + id);
                if (changed) {
                    store.livePraises.merge(id, "addPraise".equals(call) ? 1 : -1, Integer::sum);
                }
                Map<String, Object> answer = Http.envelope(200, "", null);
                answer.put("praiseCount", store.livePraises.getOrDefault(id, 0));
                Http.json(exchange, 200, answer);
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
