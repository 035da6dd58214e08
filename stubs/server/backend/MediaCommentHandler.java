/*
 * All comments sit in one list: a first-level comment has an empty firstCommentId, and a reply
 * carries the id of its first-level comment. Lists are built newest first, and a first-level view
 * adds its reply count and the first two entries of its newest-first reply list. Praises are
 * "userId/commentId" keys, and praiseNum moves only when the set actually changed. Deleting
 * removes the comment and every reply that names it. Ids come from a counter starting at 1000 and
 * incremented before use, so the first one is mc1001.
 */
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
 * Comments on media-account content, mpapi/api/mp/comment/ (part of the back-end replacement): a
 * content's first-level comments (level 1) with their reply count and two newest replies, a
 * comment's replies (level 2), posting (a signed-in user; a text holding a word of the Store's
 * word list is refused), praising and withdrawing a praise, deleting one's own comment. Works on
 * the Store's mediaComments.
 */
public class MediaCommentHandler implements HttpHandler {

    public final Store store;
    private final AtomicInteger nextId = new AtomicInteger(1000);

    public MediaCommentHandler(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String call = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> params = Http.params(exchange);
        String userId = params.get("userId");
        switch (call) {
            case "getCommentList":
                page(exchange, comments(params.get("id"), null, userId), params);
                return;
            case "getChildCommentList":
                page(exchange, comments(null, params.get("id"), userId), params);
                return;
            case "addComment": {
                Map<String, Object> member = userId == null ? null : store.memberById(userId);
                String content = params.getOrDefault("content", "").trim();
                if (member == null) {
                    reply(exchange, 401, "请先登录", null);
                } else if (content.isEmpty()) {
                    reply(exchange, 400, "评论内容不能为空", null);
                } else if (store.sensitiveWords.stream().anyMatch(w -> !w.isEmpty() && content.contains(w))) {
                    reply(exchange, 400, "评论内容中含有敏感词，不允许发布", null);
                } else {
                    String first = params.getOrDefault("firstCommentId", "");
                    Map<String, Object> comment = new LinkedHashMap<>();
                    comment.put("id", "mc" + nextId.incrementAndGet());
                    comment.put("contentId", params.get("contentId"));
                    comment.put("firstCommentId", first);
                    comment.put("level", first.isEmpty() ? 1 : 2);
                    comment.put("userId", userId);
                    comment.put("userName", member.get("username"));
                    comment.put("userPortrait", member.get("headimg"));
                    comment.put("content", content);
                    comment.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    comment.put("praiseNum", 0);
                    store.mediaComments.add(comment);
                    reply(exchange, 200, "评论成功", view(comment, userId, false));
                }
                return;
            }
            case "addCommentPraise":
            case "delCommentPraise": {
                Map<String, Object> comment = comment(params.get("id"));
                if (comment == null || userId == null) {
                    reply(exchange, 400, "评论不存在", null);
                    return;
                }
                String key = userId + "/" + comment.get("id");
                boolean add = call.startsWith("add");
                if (add ? store.mediaCommentPraises.add(key) : store.mediaCommentPraises.remove(key)) {
                    comment.put("praiseNum", (Integer) comment.get("praiseNum") + (add ? 1 : -1));
                }
                reply(exchange, 200, "", Http.map("praiseNum", comment.get("praiseNum")));
                return;
            }
            case "delComment": {
                Map<String, Object> comment = comment(params.get("id"));
                if (comment == null || !comment.get("userId").equals(userId)) {
                    reply(exchange, 403, "只能删除自己的评论", null);
                    return;
                }
                store.mediaComments.removeIf(c -> c == comment || comment.get("id").equals(c.get("firstCommentId")));
                reply(exchange, 200, "删除成功", null);
                return;
            }
            default:
                Http.error(exchange, 404, "no such call: " + call);
        }
    }

    private Map<String, Object> comment(String id) {
        for (Map<String, Object> comment : store.mediaComments) {
            if (comment.get("id").equals(id)) {
                return comment;
            }
        }
        return null;
    }

    /** A content's first-level comments (contentId) or a comment's replies (firstCommentId), newest first. */
    private List<Object> comments(String contentId, String firstCommentId, String userId) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> comment : store.mediaComments) {
            boolean first = "".equals(comment.get("firstCommentId"));
            if (contentId != null ? first && contentId.equals(comment.get("contentId"))
                    : firstCommentId != null && firstCommentId.equals(comment.get("firstCommentId"))) {
                list.add(0, view(comment, userId, contentId != null));
            }
        }
        return list;
    }

    private Map<String, Object> view(Map<String, Object> comment, String userId, boolean withReplies) {
        Map<String, Object> view = new LinkedHashMap<>(comment);
        view.put("isPraise", store.mediaCommentPraises.contains(userId + "/" + comment.get("id")) ? 1 : 0);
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
        reply(exchange, 200, "", Http.map("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize))),
                "pages", (all.size() + pageSize - 1) / pageSize, "total", all.size()));
    }

    private static void reply(HttpExchange exchange, int status, String msg, Map<String, Object> fields) throws IOException {
        Map<String, Object> answer = Http.envelope(status, msg, null);
        if (fields != null) {
            answer.putAll(fields);
        }
        Http.json(exchange, 200, answer);
    }
}
