package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Paipai (user posts), mpapi/api/mp/paipai/ (part of the back-end replacement): publishing a post
 * that was uploaded and created before; only its owner may publish it. Works on the Store's
 * paipais (state "draft" or "published").
 */
public class PaipaiHandler implements HttpHandler {

    public final Store store;

    public PaipaiHandler(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String call = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> params = Http.params(exchange);
        if (!"publishPaipai".equals(call)) {
            Http.error(exchange, 404, "no such call: " + call);
            return;
        }
        Map<String, Object> post = store.paipais.get(params.get("id"));
        if (post == null) {
            Http.json(exchange, 200, Http.envelope(404, "拍拍不存在", null));
        } else if (!post.get("userId").equals(params.get("userId"))) {
            Http.json(exchange, 200, Http.envelope(403, "只能发布自己的拍拍", null));
        } else {
            post.put("state", "published");
            Http.json(exchange, 200, Http.envelope(200, "发布成功", null));
        }
    }
}
