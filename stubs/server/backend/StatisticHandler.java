package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * auxiliaryapi/api/statistic/ (app-open statistics): getAuxiliaryData gives the device (BaseParam's
 * appId) its number on the site, the same one as getDeviceUserNo; recordOpenApp records one open of
 * a numbered device (deviceId) in Store.appOpens, and refuses a number that was never given out;
 * auxiliaryapi/api/read/getReadCountBatch gives the read counts (Store.readCounts) of the ids asked for.
 */
public class StatisticHandler implements HttpHandler {

    public final Store store;

    public StatisticHandler(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = Http.params(exchange);
        String siteId = params.get("siteId");
        if (path.endsWith("/getAuxiliaryData")) {
            String deviceId = params.get("appId");
            if (deviceId == null || deviceId.isEmpty()) {
                Http.error(exchange, 400, "appId is required");
                return;
            }
            Http.json(exchange, 200, Http.map("id", store.deviceNumber(siteId, deviceId)));
        } else if (path.endsWith("/recordOpenApp")) {
            String number = params.get("deviceId");
            boolean known;
            synchronized (store) {
                known = store.deviceNumbers.entrySet().stream().anyMatch(e ->
                        e.getKey().startsWith(siteId + "/") && String.valueOf(e.getValue()).equals(number));
            }
            if (!known) {
                Http.error(exchange, 400, "unknown device: " + number);
                return;
            }
            store.appOpens.add(siteId + "/" + number);
            Http.json(exchange, 200, Http.envelope(200, "", null));
        } else if (path.endsWith("/getReadCountBatch")) {
            Map<String, Object> answer = Http.envelope(200, "", null);
            java.util.List<Map<String, Object>> list = new java.util.ArrayList<>();
            for (String id : params.getOrDefault("ids", "").split(",")) {
                if (!id.isEmpty()) {
                    list.add(Http.map("id", id, "readCount", store.readCounts.getOrDefault(id, 0)));
                }
            }
            answer.put("list", list);
            Http.json(exchange, 200, answer);
        } else {
            Http.error(exchange, 404, "not found: " + path);
        }
    }
}
