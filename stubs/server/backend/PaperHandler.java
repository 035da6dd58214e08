package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * paperapi/api/paper/ (the e-paper): the newspaper's issues, newest first (getLastPeriod), from
 * the Store's paper issues (each with id, name, periodTime, url of its pages, editionCount, and a
 * paper's code and its editionList of articles); getPeriod gives the editions of the issue of a
 * paper's code on a date.
 */
public class PaperHandler implements HttpHandler {

    public final Store store;

    public PaperHandler(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("/getPeriod")) {
            Map<String, String> params = Http.params(exchange);
            for (Map<String, Object> issue : store.paperIssues) {
                if (String.valueOf(issue.get("code")).equals(params.get("code"))
                        && String.valueOf(issue.get("periodTime")).equals(params.get("date"))) {
                    Map<String, Object> answer = Http.envelope(200, "", null);
                    answer.put("editionList", issue.getOrDefault("editionList", new ArrayList<>()));
                    Http.json(exchange, 200, answer);
                    return;
                }
            }
            Http.error(exchange, 404, "no such issue");
            return;
        }
        if (!path.endsWith("/getLastPeriod")) {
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
