package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * leaderapi/api/leader/ (the leaders pages): the leader channels (getLeaderChannelList), one page
 * of the leaders of a channel (getLeaderList: channelType = the channel's id, pageNum from 1,
 * pageSize) and one leader's details (getLeaderDetail: leaderId). Works on the Store's leader
 * channels and leaders.
 */
public class LeaderHandler implements HttpHandler {

    public final Store store;

    public LeaderHandler(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = Http.params(exchange);
        Map<String, Object> answer = Http.envelope(200, "", null);
        if (path.endsWith("/getLeaderChannelList")) {
            answer.put("list", new ArrayList<>(store.leaderChannels));
        } else if (path.endsWith("/getLeaderList")) {
            List<Map<String, Object>> ofChannel = new ArrayList<>();
            for (Map<String, Object> leader : store.leaders) {
                if (Objects.equals(String.valueOf(leader.get("channelType")), params.get("channelType"))) {
                    ofChannel.add(leader);
                }
            }
            int page = Math.max(1, Integer.parseInt(params.getOrDefault("pageNum", "1")));
            int size = Math.max(1, Integer.parseInt(params.getOrDefault("pageSize", "20")));
            int from = Math.min(ofChannel.size(), (page - 1) * size);
            answer.put("list", ofChannel.subList(from, Math.min(ofChannel.size(), from + size)));
        } else if (path.endsWith("/getLeaderDetail")) {
            for (Map<String, Object> leader : store.leaders) {
                if (Objects.equals(leader.get("id"), params.get("leaderId"))) {
                    Http.json(exchange, 200, Http.envelope(200, "", leader));
                    return;
                }
            }
            Http.json(exchange, 200, Http.envelope(404, "领导不存在", null));
            return;
        } else {
            Http.error(exchange, 404, "no such call");
            return;
        }
        Http.json(exchange, 200, answer);
    }
}
