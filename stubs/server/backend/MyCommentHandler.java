package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user's own comments and the comments received on them (part of the back-end
 * replacement): contentapi/api/content/getMyCommentList and getAtMeCommentList on the Store's news
 * comments, mpapi/api/mp/comment/getMyCommentList and getAtMeCommentList on its media comments. A
 * received comment is one by another user that replies to one of the user's comments. Newest first,
 * paged by pageNum and pageSize.
 */
public class MyCommentHandler implements HttpHandler {

    public final Store store;

    public MyCommentHandler(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = Http.params(exchange);
        String userId = params.get("userId");
        if (userId == null || store.memberById(userId) == null) {
            Http.json(exchange, 200, Http.envelope(401, "请先登录", null));
            return;
        }
        boolean media = path.startsWith("/mpapi/");
        boolean received = path.endsWith("getAtMeCommentList");
        List<Map<String, Object>> all = media ? store.mediaComments : store.comments;
        List<Object> list = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            Map<String, Object> comment = all.get(i);
            boolean mine = userId.equals(comment.get("userId"));
            if (received ? !mine && repliesTo(all, comment, userId) : mine) {
                list.add(media ? mediaView(comment) : newsView(comment));
            }
        }
        int pageNum = Math.max(1, Integer.parseInt(params.getOrDefault("pageNum", "1")));
        int pageSize = Math.max(1, Integer.parseInt(params.getOrDefault("pageSize", "10")));
        int from = Math.min(list.size(), (pageNum - 1) * pageSize);
        Map<String, Object> answer = Http.envelope(200, "", null);
        answer.put("list", list.subList(from, Math.min(list.size(), from + pageSize)));
        answer.put("pages", (list.size() + pageSize - 1) / pageSize);
        answer.put("total", list.size());
        Http.json(exchange, 200, answer);
    }

    /** Whether the comment answers (replyId or firstCommentId) a comment of the user. */
    private static boolean repliesTo(List<Map<String, Object>> all, Map<String, Object> comment, String userId) {
        Object target = comment.get("replyId") != null && !"".equals(comment.get("replyId")) ? comment.get("replyId") : comment.get("firstCommentId");
        for (Map<String, Object> other : all) {
            if (other.get("id").equals(target)) {
                return userId.equals(other.get("userId"));
            }
        }
        return false;
    }

    private String title(Object contentId) {
        Map<String, Object> article = store.articles.get(String.valueOf(contentId));
        return article == null ? "" : String.valueOf(article.getOrDefault("title", ""));
    }

    private Map<String, Object> newsView(Map<String, Object> comment) {
        return Http.map("id", comment.get("id"), "txt", comment.get("txt"), "contentId", comment.get("contentId"),
                "contentType", 1, "mListpattern", 1, "originalTitle", title(comment.get("contentId")),
                "username", comment.get("username"), "headImg", comment.get("headImg"), "createTime", comment.get("createTime"));
    }

    private Map<String, Object> mediaView(Map<String, Object> comment) {
        return Http.map("txt", comment.get("content"), "contentId", comment.get("contentId"), "contentType", 1,
                "mListpattern", 1, "contentTitle", title(comment.get("contentId")),
                "username", comment.get("userName"), "headImg", comment.get("userPortrait"), "createTime", comment.get("createTime"));
    }
}
