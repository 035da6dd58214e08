package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The O2O (shop platform) account detail, api/account/getAccountDetailList (the beans detail):
 * the rows of the account in the JSON body that the "utoken" header's O2O user holds, of the
 * month asked (yyyyMM) and the type ("" all, "1" income, "2" expense: the row's flow), newest
 * first, a page of pageSize at pageNum.
 */
public class O2OAccountHandler implements HttpHandler {

    public final Store store;

    public O2OAccountHandler(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> body = LiveHandler.params(exchange);
        String accountId = store.o2oTokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("utoken")));
        if (accountId == null || !accountId.equals(body.get("accountId"))) {
            Http.json(exchange, 200, Http.envelope(401, "请先登录", null));
            return;
        }
        String month = body.getOrDefault("month", "");
        String type = body.getOrDefault("type", "");
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> row : store.accountDetails) {
            if (accountId.equals(row.get("accountId"))
                    && String.valueOf(row.get("createTime")).replace("-", "").startsWith(month)
                    && (type.isEmpty() || type.equals(String.valueOf(row.get("flow"))))) {
                rows.add(0, row);
            }
        }
        int pageNum = Math.max(1, Integer.parseInt(body.getOrDefault("pageNum", "1")));
        int pageSize = Math.max(1, Integer.parseInt(body.getOrDefault("pageSize", "10")));
        Map<String, Object> answer = Http.envelope(200, "", null);
        answer.put("list", new ArrayList<>(rows.subList(Math.min(rows.size(), (pageNum - 1) * pageSize),
                Math.min(rows.size(), pageNum * pageSize))));
        Http.json(exchange, 200, answer);
    }
}
