package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * operationapi/api/operation/push/ (the push inbox): pushContentList pages through the Store's
 * pushes (pageNum from 1, pageSize, 10 by default), getPushDetail answers one push by id.
 */
public class PushHandler implements HttpHandler {

    public final Store store;

    public PushHandler(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = Http.params(exchange);
        if (path.endsWith("/pushContentList")) {
            int page = Integer.parseInt(params.getOrDefault("pageNum", "1"));
            int size = Integer.parseInt(params.getOrDefault("pageSize", "10"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(store.pushes.size(), page * size); i++) {
                list.add(store.pushes.get(i));
            }
            Map<String, Object> answer = Http.envelope(200, "", null);
            answer.put("list", list);
            Http.json(exchange, 200, answer);
        } else if (path.endsWith("/getPushDetail")) {
            for (Map<String, Object> push : store.pushes) {
                if (push.get("id").equals(params.get("id"))) {
                    Http.json(exchange, 200, Http.envelope(200, "", push));
                    return;
                }
            }
            Http.json(exchange, 200, Http.envelope(404, "消息不存在", null));
        } else {
            Http.error(exchange, 404, "not found: " + path);
        }
    }
}
