package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * memberapi/qrCode/verify: checks a scanned numeric code (qrCode) against the codes that the run or
 * the test put in Store.qrCodes and answers the holder's name (aac003) and id number (aac002), or
 * status 500 with a message for an unknown code.
 */
public class QrCodeHandler implements HttpHandler {

    public final Store store;

    public QrCodeHandler(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().endsWith("/verify")) {
            Http.error(exchange, 404, "not found: " + exchange.getRequestURI().getPath());
            return;
        }
        Map<String, String> params = Http.params(exchange);
        Map<String, Object> holder = store.qrCodes.get(String.valueOf(params.get("qrCode")));
        if (holder == null) {
            Http.json(exchange, 200, Http.map("status", 500, "msg", "无效的二维码"));
            return;
        }
        Map<String, Object> answer = new java.util.LinkedHashMap<>(holder);
        answer.put("status", 200);
        Http.json(exchange, 200, answer);
    }
}
