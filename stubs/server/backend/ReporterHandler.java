package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * planningapi/reporter/ (reporter connection): refuseConnection marks an invitation of
 * Store.reporterConnections (by id and connectionId) refused; cancelLocation takes the signed-in
 * reporter's (userId) shared location off Store.reporterLocations. Unknown ones are refused.
 */
public class ReporterHandler implements HttpHandler {

    public final Store store;

    public ReporterHandler(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = Http.params(exchange);
        if (path.endsWith("/refuseConnection")) {
            Map<String, Object> connection = store.reporterConnections.get(String.valueOf(params.get("id")));
            if (connection == null || !String.valueOf(connection.get("connectionId")).equals(params.get("connectionId"))) {
                Http.json(exchange, 200, Http.envelope(404, "连线不存在", null));
                return;
            }
            connection.put("state", "refused");
            Http.json(exchange, 200, Http.envelope(200, "", null));
        } else if (path.endsWith("/cancelLocation")) {
            if (store.reporterLocations.remove(String.valueOf(params.get("userId"))) == null) {
                Http.json(exchange, 200, Http.envelope(404, "未共享位置", null));
                return;
            }
            Http.json(exchange, 200, Http.envelope(200, "", null));
        } else {
            Http.error(exchange, 404, "not found: " + path);
        }
    }
}
