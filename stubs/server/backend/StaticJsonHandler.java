package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/**
 * The static JSON hosts (cms/config/news/portal/channel/... .example): answers the document that
 * (or media file) that the store publishes at the request's original host and path, and a channel's
 * list.json from the channel's items in the Store; 404 for any other.
 */
public class StaticJsonHandler implements HttpHandler {

    public final Store store;

    public StaticJsonHandler(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        java.net.URI uri = exchange.getRequestURI();
        // a path that begins with "//" (a base URL ending in "/" joined to "/json/..."): the server reads its first
        // segment as a host
        String key = Http.host(exchange) + (uri.getRawAuthority() == null ? "" : "//" + uri.getRawAuthority()) + uri.getPath();
        Object document = store.documents.get(key);
        java.util.regex.Matcher list = java.util.regex.Pattern.compile("/json/channel/([^/]+)/list\\.json")
                .matcher(uri.getPath());
        if (document == null && list.matches() && store.channelNews.containsKey(list.group(1))) {
            // a channel's static list: the items that the Store holds for the channel, in one page
            java.util.List<?> items = store.channelNews.get(list.group(1));
            java.util.Map<String, Object> page = Http.envelope(200, "", null);
            page.putAll(Http.map("pageNum", 1, "pages", 1, "total", items.size(), "list", items));
            document = page;
        }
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
