package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The activity host's votes, surveys and entries (voteapi/api/vote/getVote: voteId,
 * surveyapi/api/survey/getSurvey: surveyId, entryapi/api/entry/getEntry: entryId): the detail of
 * one, its fields beside status and msg; and the host's time stamp (entryapi/api/func/getTimestamp).
 * Works on the Store's votes, surveys and entries.
 */
public class ActivityHandler implements HttpHandler {

    public final Store store;

    public ActivityHandler(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = Http.params(exchange);
        Map<String, Object> detail;
        if (path.endsWith("/vote/getVote")) {
            detail = store.votes.get(params.get("voteId"));
        } else if (path.endsWith("/survey/getSurvey")) {
            detail = store.surveys.get(params.get("surveyId"));
        } else if (path.endsWith("/entry/getEntry")) {
            detail = store.entries.get(params.get("entryId"));
        } else if (path.endsWith("/func/getTimestamp")) {
            detail = Http.map("timestamp", System.currentTimeMillis());
        } else {
            Http.error(exchange, 404, "no such call");
            return;
        }
        if (detail == null) {
            Http.json(exchange, 200, Http.envelope(404, "not found", null));
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<>(Http.envelope(200, "", null));
        answer.putAll(detail);
        Http.json(exchange, 200, answer);
    }
}
