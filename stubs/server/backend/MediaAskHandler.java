package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Questions and private letters to media accounts, mpapi/api/mp/question/ and
 * mpapi/api/mp/message/ (part of the back-end replacement): a media account's questions, newest
 * first, with their answers when asked (hasChild 1), and the letters to a media account with the
 * number of replies to each, paged. Works on the Store's mediaQuestions, mediaAnswers and
 * mediaLetters.
 */
public class MediaAskHandler implements HttpHandler {

    public final Store store;

    public MediaAskHandler(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String call = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> params = Http.params(exchange);
        String mediaId = params.get("mediaId");
        List<Object> found = new ArrayList<>();
        switch (call) {
            case "queryQuestionByMedia":
                for (Map<String, Object> question : store.mediaQuestions) {
                    if (question.get("mediaId").equals(mediaId)) {
                        Map<String, Object> view = new LinkedHashMap<>(question);
                        view.put("list", "1".equals(params.get("hasChild")) ? answers(question.get("id")) : List.of());
                        found.add(0, view);
                    }
                }
                break;
            case "queryMessageByMedia":
                for (Map<String, Object> letter : store.mediaLetters) {
                    if (letter.get("mediaId").equals(mediaId)) {
                        Map<String, Object> view = new LinkedHashMap<>(letter);
                        view.put("replyCount", store.mediaLetters.stream().filter(l -> letter.get("id").equals(l.get("replyTo"))).count());
                        if (!letter.containsKey("replyTo")) {
                            found.add(0, view);
                        }
                    }
                }
                break;
            default:
                Http.error(exchange, 404, "no such call: " + call);
                return;
        }
        int pageNum = Math.max(1, Integer.parseInt(params.getOrDefault("pageNum", "1")));
        int pageSize = Math.max(1, Integer.parseInt(params.getOrDefault("pageSize", "10")));
        int from = Math.min(found.size(), (pageNum - 1) * pageSize);
        Map<String, Object> answer = Http.envelope(200, "", null);
        answer.put("list", new ArrayList<>(found.subList(from, Math.min(found.size(), from + pageSize))));
        answer.put("pages", (found.size() + pageSize - 1) / pageSize);
        Http.json(exchange, 200, answer);
    }

    private List<Object> answers(Object questionId) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> answer : store.mediaAnswers) {
            if (answer.get("questionId").equals(questionId)) {
                list.add(answer);
            }
        }
        return list;
    }
}
