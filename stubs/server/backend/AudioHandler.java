package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The audio playlists of the back-end replacement (contentapi/api/content/getAudioListBySort and
 * contentapi/api/topic/getTopicAudioContents): the audio items (content type 5) of a channel, or of
 * a topic's channel and group, in the channel's order. Works on the Store's channel lists; a
 * channel that the Store does not hold is answered with a failed envelope.
 */
public class AudioHandler implements HttpHandler {

    public static final int AUDIO = 5;

    public final Store store;

    public AudioHandler(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = Http.params(exchange);
        String channel = params.get("channelCode") != null ? params.get("channelCode") : params.get("channelId");
        List<Map<String, Object>> items = store.channelNews.get(String.valueOf(channel));
        if (items == null) {
            Http.json(exchange, 200, Http.envelope(404, "频道不存在", null));
            return;
        }
        String group = params.get("groupId");
        List<Map<String, Object>> audios = new ArrayList<>();
        for (Map<String, Object> item : items) {
            boolean audio = String.valueOf(AUDIO).equals(String.valueOf(item.get("contentType")));
            if (audio && (group == null || group.equals(String.valueOf(item.get("groupId"))))) {
                audios.add(item);
            }
        }
        Map<String, Object> answer = Http.envelope(200, "", null);
        answer.put("channelId", channel);
        answer.put("pageNum", 1);
        answer.put("pageSize", audios.size());
        answer.put("total", audios.size());
        answer.put("pages", 1);
        answer.put("list", audios);
        Http.json(exchange, 200, answer);
    }
}
