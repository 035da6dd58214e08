package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/**
 * The static JSON hosts (cms/config/news/portal/channel/... .example): answers the document that
 * (or media file) that the store publishes at the request's original host and path; 404 for any other.
 */
public class StaticJsonHandler implements HttpHandler {

    public final Store store;

    public StaticJsonHandler(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String key = Http.host(exchange) + exchange.getRequestURI().getPath();
        Object document = store.documents.get(key);
        if (document == null) {
            Http.error(exchange, 404, "not found: " + key);
        } else if (document instanceof byte[]) {
            // a media file (splash ad picture or video)
            byte[] bytes = (byte[]) document;
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
        } else {
            Http.json(exchange, 200, document);
        }
    }
}
