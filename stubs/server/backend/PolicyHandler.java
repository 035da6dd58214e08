package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * policyapi/api/policy/ (the policy page): the policy labels (getLabelList) and one page of the
 * policies of a label (getPolicyList: labelId, pageNum from 1, pageSize). Works on the Store's
 * policy labels and policies.
 */
public class PolicyHandler implements HttpHandler {

    public final Store store;

    public PolicyHandler(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = Http.params(exchange);
        if (path.endsWith("/getLabelList")) {
            Http.json(exchange, 200, Http.envelope(200, "", new ArrayList<>(store.policyLabels)));
            return;
        }
        if (!path.endsWith("/getPolicyList")) {
            Http.error(exchange, 404, "no such call");
            return;
        }
        List<Map<String, Object>> ofLabel = new ArrayList<>();
        for (Map<String, Object> policy : store.policies) {
            if (Objects.equals(String.valueOf(policy.get("labelId")), params.get("labelId"))) {
                ofLabel.add(policy);
            }
        }
        int page = Math.max(1, Integer.parseInt(params.getOrDefault("pageNum", "1")));
        int size = Math.max(1, Integer.parseInt(params.getOrDefault("pageSize", "20")));
        int from = Math.min(ofLabel.size(), (page - 1) * size);
        Http.json(exchange, 200, Http.envelope(200, "", ofLabel.subList(from, Math.min(ofLabel.size(), from + size))));
    }
}
