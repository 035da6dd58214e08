package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Comments of contentapi/api/content/ (the comment area of the back-end replacement): an item's
 * first-level comments with a preview of their replies, a comment's replies, posting (a signed-in
 * user; a text holding a word of the Store's word list is refused), praising and withdrawing a
 * praise, deleting one's own comment; and supervisionapi/words/contentCheck, which names the
 * word-list words a text holds. Works on the Store's comments.
 */
public class CommentHandler implements HttpHandler {

    /** The calls served, each under "/contentapi/api/content/". */
    public static final String[] CALLS = {"getFirstCommentList", "getChildCommentList", "addComment",
            "addCommentPraise", "delCommentPraise", "delMyComment"};

    public final Store store;
    private final AtomicInteger nextId = new AtomicInteger(1000);

    public CommentHandler(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String call = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> params = Http.params(exchange);
        String userId = params.get("userId");
        switch (call) {
            case "getFirstCommentList":
                page(exchange, comments(params.get("id"), null, userId), params);
                return;
            case "getChildCommentList":
                page(exchange, comments(null, params.get("id"), userId), params);
                return;
            case "contentCheck": {
                reply(exchange, 200, "", Http.map("list", sensitiveWords(params.get("content"))));
                return;
            }
            case "addComment": {
                Map<String, Object> member = userId == null ? null : store.memberById(userId);
                String txt = params.getOrDefault("txt", "").trim();
                if (member == null) {
                    reply(exchange, 401, "请先登录", null);
                } else if (txt.isEmpty()) {
                    reply(exchange, 400, "评论内容不能为空", null);
                } else if (!sensitiveWords(txt).isEmpty()) {
                    reply(exchange, 400, "评论内容中含有敏感词，不允许发布", null);
                } else {
                    Map<String, Object> comment = new LinkedHashMap<>();
                    comment.put("id", "c" + nextId.incrementAndGet());
                    comment.put("contentId", params.get("contentId"));
                    comment.put("userId", userId);
                    comment.put("username", member.get("username"));
                    comment.put("headImg", member.get("headimg"));
                    comment.put("txt", txt);
                    comment.put("firstCommentId", params.getOrDefault("firstCommentId", ""));
                    comment.put("replyId", params.getOrDefault("replyId", ""));
                    comment.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    comment.put("praiseNum", 0);
                    store.comments.add(comment);
                    reply(exchange, 200, "评论成功", Http.map("data", view(comment, userId, false)));
                }
                return;
            }
            case "addCommentPraise":
            case "delCommentPraise": {
                Map<String, Object> comment = comment(params.get("commentId"));
                if (comment == null || userId == null) {
                    reply(exchange, 400, "评论不存在", null);
                    return;
                }
                String key = userId + "/" + comment.get("id");
                boolean changed = call.startsWith("add") ? store.commentPraises.add(key) : store.commentPraises.remove(key);
                if (changed) {
                    comment.put("praiseNum", (Integer) comment.get("praiseNum") + (call.startsWith("add") ? 1 : -1));
                }
                reply(exchange, 200, "", Http.map("praiseNum", comment.get("praiseNum")));
                return;
            }
            case "delMyComment": {
                Map<String, Object> comment = comment(params.get("id"));
                if (comment == null || !comment.get("userId").equals(userId)) {
                    reply(exchange, 403, "只能删除自己的评论", null);
                    return;
                }
                store.comments.removeIf(c -> c == comment || comment.get("id").equals(c.get("firstCommentId")));
                reply(exchange, 200, "删除成功", null);
                return;
            }
            default:
                Http.error(exchange, 404, "no such call: " + call);
        }
    }

    /** The words of the word list that the text holds. */
    private List<String> sensitiveWords(String text) {
        List<String> found = new ArrayList<>();
        for (String word : store.sensitiveWords) {
            if (text != null && !word.isEmpty() && text.contains(word)) {
                found.add(word);
            }
        }
        return found;
    }

    private Map<String, Object> comment(String id) {
        for (Map<String, Object> comment : store.comments) {
            if (comment.get("id").equals(id)) {
                return comment;
            }
        }
        return null;
    }

    /** An item's first-level comments (contentId) or a comment's replies (firstCommentId), newest first. */
    private List<Object> comments(String contentId, String firstCommentId, String userId) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> comment : store.comments) {
            boolean first = "".equals(comment.get("firstCommentId"));
            if (contentId != null ? first && contentId.equals(comment.get("contentId"))
                    : firstCommentId.equals(comment.get("firstCommentId"))) {
                list.add(0, view(comment, userId, contentId != null));
            }
        }
        return list;
    }

    /** A comment as the app reads it: the user's praise flag, and for a first-level one its reply count and two newest replies. */
    private Map<String, Object> view(Map<String, Object> comment, String userId, boolean withReplies) {
        Map<String, Object> view = new LinkedHashMap<>(comment);
        view.put("isPraise", store.commentPraises.contains(userId + "/" + comment.get("id")) ? 1 : 0);
        if (withReplies) {
            List<Object> replies = comments(null, (String) comment.get("id"), userId);
            view.put("childNum", replies.size());
            view.put("list", replies.subList(0, Math.min(2, replies.size())));
        }
        return view;
    }

    private static void page(HttpExchange exchange, List<Object> all, Map<String, String> params) throws IOException {
        int pageNum = Math.max(1, Integer.parseInt(params.getOrDefault("pageNum", "1")));
        int pageSize = Math.max(1, Integer.parseInt(params.getOrDefault("pageSize", "10")));
        int from = Math.min(all.size(), (pageNum - 1) * pageSize);
        int pages = (all.size() + pageSize - 1) / pageSize;
        reply(exchange, 200, "", Http.map("list", all.subList(from, Math.min(all.size(), from + pageSize)),
                "pages", pages, "total", all.size()));
    }

    private static void reply(HttpExchange exchange, int status, String msg, Map<String, Object> fields) throws IOException {
        Map<String, Object> answer = Http.envelope(status, msg, null);
        if (fields != null) {
            answer.putAll(fields);
        }
        Http.json(exchange, 200, answer);
    }
}
