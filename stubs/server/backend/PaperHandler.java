package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * paperapi/api/paper/ (the e-paper): the newspaper's issues, newest first (getLastPeriod), from
 * the Store's paper issues (each with id, name, periodTime, url of its pages, editionCount).
 */
public class PaperHandler implements HttpHandler {

    public final Store store;

    public PaperHandler(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().endsWith("/getLastPeriod")) {
            Http.error(exchange, 404, "no such call");
            return;
        }
        List<Map<String, Object>> issues = new ArrayList<>(store.paperIssues);
        issues.sort((a, b) -> String.valueOf(b.get("periodTime")).compareTo(String.valueOf(a.get("periodTime"))));
        Map<String, Object> answer = Http.envelope(200, "", null);
        answer.put("list", issues);
        Http.json(exchange, 200, answer);
    }
}
