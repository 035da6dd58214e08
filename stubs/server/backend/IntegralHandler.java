package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

/**
 * integralapi/api/integral/ (points): the signed-in member's points (getPersonalIntegral, by the
 * session "us"), and event/add, which pays a member the points of an event code (the Store's
 * integralRules) once per content and records it in integralRecords, which getIntegralDetail
 * lists for the signed-in member, newest first.
 */
public class IntegralHandler implements HttpHandler {

    public final Store store;

    public IntegralHandler(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = Http.params(exchange);
        if (path.endsWith("/getPersonalIntegral")) {
            Map<String, Object> member = MemberHandler.signedIn(store, params);
            if (member == null) {
                Http.json(exchange, 200, Http.envelope(401, "请先登录", null));
                return;
            }
            Map<String, Object> answer = Http.envelope(200, "", null);
            answer.put("availableIntegral", member.get("integral"));
            Http.json(exchange, 200, answer);
        } else if (path.endsWith("/getIntegralDetail")) {
            Map<String, Object> member = MemberHandler.signedIn(store, params);
            if (member == null) {
                Http.json(exchange, 200, Http.envelope(401, "请先登录", null));
                return;
            }
            java.util.List<Object> records = new java.util.ArrayList<>();
            for (Map<String, Object> record : store.integralRecords) {
                if (member.get("id").equals(record.get("userId"))) {
                    records.add(0, record);
                }
            }
            int pageNum = Math.max(1, Integer.parseInt(params.getOrDefault("pageNum", "1")));
            int pageSize = Math.max(1, Integer.parseInt(params.getOrDefault("pageSize", "10")));
            Map<String, Object> answer = Http.envelope(200, "", null);
            answer.put("list", new java.util.ArrayList<>(records.subList(Math.min(records.size(), (pageNum - 1) * pageSize),
                    Math.min(records.size(), pageNum * pageSize))));
            Http.json(exchange, 200, answer);
        } else if (path.endsWith("/event/add")) {
            Map<String, Object> member = store.memberById(params.get("userId"));
            String code = params.get("code");
            Integer points = code == null ? null : store.integralRules.get(code);
            if (member == null || points == null) {
                Http.json(exchange, 200, Http.envelope(400, member == null ? "请先登录" : "no such rule: " + code, null));
                return;
            }
            boolean paid = store.integralEvents.add(member.get("id") + "/" + code + "/" + params.get("contentId"));
            synchronized (member) {
                if (paid) {
                    member.put("integral", (Integer) member.get("integral") + points);
                    store.integralRecords.add(Http.map("userId", member.get("id"), "title", code, "integral", points,
                            "createtime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
                }
            }
            Map<String, Object> answer = Http.envelope(200, paid ? "积分+" + points : "", null);
            answer.put("code", code);
            answer.put("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            answer.put("power", 1);
            answer.put("integral", paid ? points : 0);
            Http.json(exchange, 200, answer);
        } else {
            Http.error(exchange, 404, "not found: " + path);
        }
    }
}
