package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * auxiliaryapi/api/deviceNo/getDeviceUserNo: gives the device (BaseParam's appId, the device id)
 * its user number on the site (siteId), the same one on every later call; answers {"id": n}.
 */
public class DeviceHandler implements HttpHandler {

    public final Store store;

    public DeviceHandler(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().endsWith("/getDeviceUserNo")) {
            Http.error(exchange, 404, "not found: " + exchange.getRequestURI().getPath());
            return;
        }
        Map<String, String> params = Http.params(exchange);
        String deviceId = params.get("appId");
        if (deviceId == null || deviceId.isEmpty()) {
            Http.error(exchange, 400, "appId is required");
            return;
        }
        Http.json(exchange, 200, Http.map("id", store.deviceNumber(params.get("siteId"), deviceId)));
    }
}
