package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user's own questions and letters to media accounts (part of the back-end
 * replacement): mpapi/api/mp/question/queryQuestionByUser (each question with its answers) and
 * mpapi/api/mp/message/queryMessageByUser (each letter with its number of replies), newest first,
 * paged. Works on the Store's mediaQuestions, mediaAnswers and mediaLetters (rows of the user carry
 * its userId), naming each account from mediaAccounts.
 */
public class MyAskHandler implements HttpHandler {

    public final Store store;

    public MyAskHandler(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = Http.params(exchange);
        String userId = params.get("userId");
        if (userId == null || store.memberById(userId) == null) {
            Http.json(exchange, 200, Http.envelope(401, "请先登录", null));
            return;
        }
        boolean questions = exchange.getRequestURI().getPath().endsWith("queryQuestionByUser");
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> row : questions ? store.mediaQuestions : store.mediaLetters) {
            if (!userId.equals(row.get("userId")) || row.containsKey("replyTo")) {
                continue;
            }
            Map<String, Object> view = new LinkedHashMap<>(row);
            Map<String, Object> media = store.mediaAccounts.get(String.valueOf(row.get("mediaId")));
            view.put("mediaName", media == null ? "" : media.get("name"));
            if (questions) {
                List<Object> answers = new ArrayList<>();
                for (Map<String, Object> answer : store.mediaAnswers) {
                    if (row.get("id").equals(answer.get("questionId"))) {
                        answers.add(answer);
                    }
                }
                view.put("list", answers);
            } else {
                view.put("replyCount", store.mediaLetters.stream().filter(l -> row.get("id").equals(l.get("replyTo"))).count());
            }
            found.add(0, view);
        }
        int pageNum = Math.max(1, Integer.parseInt(params.getOrDefault("pageNum", "1")));
        int pageSize = Math.max(1, Integer.parseInt(params.getOrDefault("pageSize", "10")));
        int from = Math.min(found.size(), (pageNum - 1) * pageSize);
        Map<String, Object> answer = Http.envelope(200, "", null);
        answer.put("list", new ArrayList<>(found.subList(from, Math.min(found.size(), from + pageSize))));
        answer.put("pages", (found.size() + pageSize - 1) / pageSize);
        Http.json(exchange, 200, answer);
    }
}
