package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * contentapi/api/content/getDownloadPage: the app's download page that the Store holds
 * (downloadPage), or a failure while none is set.
 */
public class DownloadPageHandler implements HttpHandler {

    public final Store store;

    public DownloadPageHandler(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Http.params(exchange);
        if (store.downloadPage == null) {
            Http.json(exchange, 200, Http.envelope(404, "暂无下载页", null));
            return;
        }
        Map<String, Object> answer = Http.envelope(200, "", null);
        answer.put("url", store.downloadPage);
        Http.json(exchange, 200, answer);
    }
}
