package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user's sign-ups to activity entries, entryapi/third/getUserEntryList (part of the
 * back-end replacement): the Store's userEntries of the user, newest first, page by page, with the
 * page number and the number of pages.
 */
public class EntryListHandler implements HttpHandler {

    public final Store store;

    public EntryListHandler(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = Http.params(exchange);
        String userId = params.get("userId");
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> entry : store.userEntries) {
            if (userId != null && userId.equals(entry.get("userId"))) {
                found.add(0, entry);
            }
        }
        int pageNum = Math.max(1, Integer.parseInt(params.getOrDefault("pageNum", "1")));
        int pageSize = Math.max(1, Integer.parseInt(params.getOrDefault("pageSize", "10")));
        int from = Math.min(found.size(), (pageNum - 1) * pageSize);
        Map<String, Object> answer = Http.envelope(200, "", null);
        answer.put("list", new ArrayList<>(found.subList(from, Math.min(found.size(), from + pageSize))));
        answer.put("pageNum", pageNum);
        answer.put("pages", Math.max(1, (found.size() + pageSize - 1) / pageSize));
        Http.json(exchange, 200, answer);
    }
}
