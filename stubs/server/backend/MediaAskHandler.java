/*
 * Each request is routed by the last segment of its path. The question and letter lists fill found
 * and fall through to the paging after the switch, while the detail and create calls answer inside
 * it. Letters and their replies share mediaLetters, a reply being a letter with replyTo. Only
 * letters without replyTo are listed, and replyCount counts the letters that point at each one. A
 * createQuestion that carries replyTo is stored in mediaAnswers as an answer instead of a
 * question. New ids are a letter prefix followed by the target list's size plus one.
 */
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
    @SuppressWarnings("unchecked")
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
            case "getQuestionDetail": {
                // the question (type 2) and then the account's replies to it (type 3)
                Map<String, Object> question = store.mediaQuestions.stream()
                        .filter(q -> q.get("id").equals(params.get("id"))).findFirst().orElse(null);
                if (question == null) {
                    Http.json(exchange, 200, Http.envelope(404, "问题不存在", null));
                    return;
                }
                List<Object> entries = new ArrayList<>();
                Map<String, Object> asked = new LinkedHashMap<>(question);
                asked.put("type", 2);
                entries.add(asked);
                for (Object answer : answers(question.get("id"))) {
                    Map<String, Object> reply = new LinkedHashMap<>((Map<String, Object>) answer);
                    reply.put("type", 3);
                    entries.add(reply);
                }
                Map<String, Object> answer = Http.envelope(200, "", null);
                answer.put("list", entries);
                Http.json(exchange, 200, answer);
                return;
            }
            case "getMessageDetail": {
                // the letter and then the replies to it, oldest first
                List<Object> thread = new ArrayList<>();
                for (Map<String, Object> letter : store.mediaLetters) {
                    if (letter.get("id").equals(params.get("id")) || String.valueOf(params.get("id")).equals(letter.get("replyTo"))) {
                        Map<String, Object> view = new LinkedHashMap<>(letter);
                        view.putIfAbsent("mediaName", letter.get("userName"));
                        thread.add(view);
                    }
                }
                Map<String, Object> answer = Http.envelope(thread.isEmpty() ? 404 : 200, thread.isEmpty() ? "私信不存在" : "", null);
                answer.put("list", thread);
                Http.json(exchange, 200, answer);
                return;
            }
            case "createQuestion":
            case "createMessage": {
                // a question or a letter (either a reply when replyTo names one) to an account that exists
                String content = params.getOrDefault("content", "").trim();
                String message;
                int status = 200;
                if (params.get("userId") == null) {
                    status = 401;
                    message = "请先登录";
                } else if (!store.mediaAccounts.containsKey(String.valueOf(mediaId))) {
                    status = 404;
                    message = "媒体号不存在";
                } else if (content.isEmpty()) {
                    status = 400;
                    message = "内容不能为空";
                } else {
                    boolean question = call.equals("createQuestion");
                    List<Map<String, Object>> target = question ? store.mediaQuestions : store.mediaLetters;
                    // the asker's name, as the member store holds it (the id for one it doesn't)
                    Map<String, Object> member = store.memberById(params.get("userId"));
                    Map<String, Object> entry = Http.map("id", (question ? "q" : "l") + (target.size() + 1), "mediaId", mediaId,
                            "userId", params.get("userId"), "userName", member == null ? params.get("userId") : member.get("username"), "content", content,
                            "createTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
                    if (params.get("replyTo") != null) {
                        entry.put("replyTo", params.get("replyTo"));
                    }
                    if (question && params.get("replyTo") != null) {
                        // a reply to a question stands under that question as one of its answers
                        entry.put("id", "a" + (store.mediaAnswers.size() + 1));
                        entry.put("questionId", params.get("replyTo"));
                        entry.put("mediaName", store.mediaAccounts.get(mediaId).get("name"));
                        store.mediaAnswers.add(entry);
                        message = "回复成功";
                    } else {
                        target.add(entry);
                        message = question ? "提问成功" : "发送成功";
                    }
                }
                Http.json(exchange, 200, Http.envelope(status, message, null));
                return;
            }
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
