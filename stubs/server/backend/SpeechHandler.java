package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * auxiliaryapi/api/speech/getToken: the speech service's credentials that the run or the test put in
 * Store.speechToken (appKey, token, expireTime in seconds); status 500 when there are none.
 */
public class SpeechHandler implements HttpHandler {

    public final Store store;

    public SpeechHandler(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().endsWith("/getToken")) {
            Http.error(exchange, 404, "not found: " + exchange.getRequestURI().getPath());
            return;
        }
        Map<String, Object> token = store.speechToken;
        if (token.isEmpty()) {
            Http.json(exchange, 200, Http.map("status", 500, "msg", "no speech service"));
            return;
        }
        Map<String, Object> answer = new java.util.LinkedHashMap<>(token);
        answer.put("status", 200);
        Http.json(exchange, 200, answer);
    }
}
