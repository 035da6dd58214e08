package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

/**
 * serviceapi/api/service/ykb/user-auth (real-name verification): the signed-in member (session
 * "us") hands in a name and an ID number; a well-formed request is recorded in the Store's
 * realNameRequests and answered with the address of the verification page for its ticket.
 */
public class RealNameHandler implements HttpHandler {

    public final Store store;

    public RealNameHandler(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = Http.params(exchange);
        Map<String, Object> member = MemberHandler.signedIn(store, params);
        if (member == null) {
            Http.json(exchange, 200, Http.envelope(401, "请先登录", null));
            return;
        }
        String name = params.get("name");
        String idNo = params.get("idNo");
        if (name == null || name.trim().isEmpty() || idNo == null || !idNo.matches("\\d{17}[\\dXx]")) {
            Http.json(exchange, 200, Http.envelope(400, "姓名或身份证号有误", null));
            return;
        }
        String ticket = UUID.randomUUID().toString();
        store.realNameRequests.put((String) member.get("id"), Http.map("name", name, "idNo", idNo, "ticket", ticket));
        Map<String, Object> answer = Http.envelope(200, "", null);
        answer.put("obj", Http.map("authUrl", "https://portal.example/realname/verify.html?ticket=" + ticket));
        Http.json(exchange, 200, answer);
    }
}
