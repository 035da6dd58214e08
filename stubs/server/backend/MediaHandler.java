/*
 * Each request is routed by the last segment of its path. A multipart body is split by multipart:
 * text parts are added to params and file parts to files, which uploadLogo stores and applyMedia
 * only counts. Follows are per-user sets of media ids, while content praises and collects are
 * "userId/contentId" keys whose counts come from scanning for keys that end in "/" plus the id.
 * applyMedia accepts inputCode only if it matches the code sendAuthCode last stored for that
 * phone, and it drops that code once the application is saved. Paging here defaults to 20 items
 * and holds page number and size to at least 1.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * mediaapi/api/media/ (the media accounts area of the back-end replacement): media groups of a
 * channel code, a group's accounts page by page with the user's follow flags, the recommended
 * accounts, follows and unfollows, the followed ids, search by name, the accounts' hot contents
 * and the followed accounts' contents, and the application forms' area tree, SMS codes, phone
 * registration check, logo upload and the application itself, an account's contents by type or
 * category and those about it, the accounts' lives by keyword and a live's push address for its
 * owner, a content's detail, praising and collecting it, an account's profile (by id or code) with
 * its follower count, on the Store's media data.
 */
public class MediaHandler implements HttpHandler {

    public final Store store;
    private final SecureRandom random = new SecureRandom();

    public MediaHandler(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String call = path.substring(path.lastIndexOf('/') + 1);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> params;
        Map<String, byte[]> files = new LinkedHashMap<>();
        if (type != null && type.startsWith("multipart/form-data")) {
            params = new LinkedHashMap<>(Http.params(exchange));
            multipart(exchange.getRequestBody().readAllBytes(), type.substring(type.indexOf("boundary=") + 9), params, files);
        } else {
            params = Http.params(exchange);
        }
        String userId = params.get("userId");
        switch (call) {
            case "getGroupListByCode": {
                String code = params.get("code");
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> group : store.mediaGroups) {
                    if (code == null || code.equals(group.get("channelCode"))) {
                        list.add(group);
                    }
                }
                reply(exchange, 200, "", Http.map("list", list));
                return;
            }
            case "getGroupMediaList": {
                String code = params.get("code");
                List<Object> all = new ArrayList<>();
                for (Map<String, Object> media : store.mediaAccounts.values()) {
                    if (code == null || code.equals(media.get("groupCode"))) {
                        all.add(withFollowFlag(media, userId));
                    }
                }
                page(exchange, all, params);
                return;
            }
            case "searchMediaList": {
                String keyword = params.getOrDefault("keyword", "");
                List<Object> found = new ArrayList<>();
                for (Map<String, Object> media : store.mediaAccounts.values()) {
                    if (String.valueOf(media.get("name")).contains(keyword)) {
                        found.add(withFollowFlag(media, userId));
                    }
                }
                page(exchange, found, params);
                return;
            }
            case "getHotContentList":
            case "getFollowContentList": {
                // a media category code narrows the contents to that group's accounts
                String code = params.get("code");
                String keyword = params.get("keyword");
                Set<String> followed = userId == null ? Set.of() : store.mediaFollows.getOrDefault(userId, Set.of());
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> content : store.mediaContents) {
                    Map<String, Object> media = store.mediaAccounts.get(String.valueOf(content.get("mediaId")));
                    if ((call.equals("getHotContentList") || followed.contains(content.get("mediaId")))
                            && (code == null || media != null && code.equals(media.get("groupCode")))
                            && (keyword == null || String.valueOf(content.get("title")).contains(keyword))) {
                        list.add(content);
                    }
                }
                page(exchange, list, params);
                return;
            }
            case "getContentListByType":
            case "getContentListByCategory":
            case "getRelativeContentList":
            case "searchLiveList": {
                // an account's contents (of the given types or category; only its owner sees
                // unpublished ones), those about it, or the accounts' lives (by keyword)
                String mediaId = params.get("mediaId");
                String types = params.get("contentTypes");
                String categoryId = params.get("categoryId");
                String keyword = params.get("keyword");
                boolean owner = "1".equals(params.get("isOwner"));
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> content : store.mediaContents) {
                    boolean listed = switch (call) {
                        case "getContentListByType" -> mediaId != null && mediaId.equals(String.valueOf(content.get("mediaId")))
                                && (types == null || List.of(types.split(",")).contains(String.valueOf(content.get("contentType"))))
                                && (owner || !"0".equals(String.valueOf(content.get("published"))));
                        case "getContentListByCategory" -> mediaId != null && mediaId.equals(String.valueOf(content.get("mediaId")))
                                && (categoryId == null || categoryId.equals(String.valueOf(content.get("categoryId"))));
                        case "getRelativeContentList" -> mediaId != null && mediaId.equals(String.valueOf(content.get("relatedMediaId")));
                        default -> content.containsKey("castState")
                                && (keyword == null || String.valueOf(content.get("title")).contains(keyword));
                    };
                    if (listed) {
                        list.add(content);
                    }
                }
                page(exchange, list, params);
                return;
            }
            case "getContentDetail": {
                // a media content with the user's praise and collect flags and the counts
                Map<String, Object> content = mediaContent(params.get("contentId"));
                if (content == null) {
                    Http.error(exchange, 404, "内容不存在");
                    return;
                }
                Object id = content.get("id");
                Map<String, Object> detail = new LinkedHashMap<>(content);
                detail.put("praiseCount", store.contentPraises.stream().filter(k -> k.endsWith("/" + id)).count());
                detail.put("isPraise", store.contentPraises.contains(userId + "/" + id) ? 1 : 0);
                detail.put("isCollect", store.collects.contains(userId + "/" + id) ? 1 : 0);
                detail.put("commentCount", store.mediaComments.stream().filter(c -> String.valueOf(id).equals(String.valueOf(c.get("contentId")))).count());
                Http.json(exchange, 200, detail);
                return;
            }
            case "addPraise":
            case "delPraise":
            case "addCollect":
            case "delCollect": {
                String id = params.get("contentId");
                if (userId == null || mediaContent(id) == null) {
                    Http.json(exchange, 200, Http.envelope(400, "操作失败", null));
                    return;
                }
                Set<String> set = call.endsWith("Praise") ? store.contentPraises : store.collects;
                if (call.startsWith("add")) {
                    set.add(userId + "/" + id);
                } else {
                    set.remove(userId + "/" + id);
                }
                Map<String, Object> answer = Http.envelope(200, "", null);
                answer.put("id", id);
                answer.put("praiseCount", store.contentPraises.stream().filter(k -> k.endsWith("/" + id)).count());
                Http.json(exchange, 200, answer);
                return;
            }
            case "getPushUrl": {
                // only the owner of a live (by its media account's owner) gets its stream address back
                Map<String, Object> live = store.mediaContents.stream()
                        .filter(c -> String.valueOf(c.get("id")).equals(params.get("id"))).findFirst().orElse(null);
                Map<String, Object> media = live == null ? null : store.mediaAccounts.get(String.valueOf(live.get("mediaId")));
                if (live == null || media == null || userId == null || !userId.equals(media.get("ownerId"))) {
                    reply(exchange, 403, "只能继续自己的直播", null);
                } else {
                    reply(exchange, 200, "", Http.map("pushUrl", "rtmp://push.example/live/" + live.get("id")));
                }
                return;
            }
            case "getMediaInfo":
            case "getMediaInfoByCode": {
                // one account's profile (by id, or by its code) with the user's follow flag and
                // its follower count
                Map<String, Object> media = call.equals("getMediaInfo") ? store.mediaAccounts.get(params.get("mediaId")) : null;
                for (Map<String, Object> account : store.mediaAccounts.values()) {
                    if (call.equals("getMediaInfoByCode") && String.valueOf(account.get("code")).equals(params.get("mediaCode"))) {
                        media = account;
                    }
                }
                if (media == null) {
                    reply(exchange, 404, "媒体号不存在", null);
                    return;
                }
                Map<String, Object> info = new LinkedHashMap<>(media);
                Object id = media.get("id");
                boolean followed = userId != null && store.mediaFollows.getOrDefault(userId, Set.of()).contains(id);
                info.put("isSubScribe", followed ? 1 : 0);
                info.put("subscribeCount", store.mediaFollows.values().stream().filter(f -> f.contains(id)).count());
                info.putIfAbsent("groups", List.of());
                reply(exchange, 200, "", info);
                return;
            }
            case "getRecommendMediaList": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> media : store.mediaAccounts.values()) {
                    if (Integer.valueOf(1).equals(media.get("recommend"))) {
                        list.add(withFollowFlag(media, userId));
                    }
                }
                reply(exchange, 200, "", Http.map("list", list));
                return;
            }
            case "follow":
            case "delFollow": {
                String mediaId = params.get("mediaId");
                if (userId == null || userId.isEmpty()) {
                    reply(exchange, 401, "请先登录", null);
                } else if (mediaId == null || !store.mediaAccounts.containsKey(mediaId)) {
                    reply(exchange, 404, "媒体号不存在", null);
                } else {
                    Set<String> followed = store.mediaFollows.computeIfAbsent(userId, k -> ConcurrentHashMap.newKeySet());
                    if (call.equals("follow")) {
                        followed.add(mediaId);
                    } else {
                        followed.remove(mediaId);
                    }
                    reply(exchange, 200, call.equals("follow") ? "关注成功" : "已取消关注", null);
                }
                return;
            }
            case "getUserFollowList":
                reply(exchange, 200, "", Http.map("list",
                        new ArrayList<>(store.mediaFollows.getOrDefault(userId, ConcurrentHashMap.newKeySet()))));
                return;
            case "getAreaList":
                reply(exchange, 200, "", Http.map("areas", store.mediaAreas));
                return;
            case "sendAuthCode": {
                String phone = params.get("phone");
                if (phone == null || !phone.matches("1\\d{10}")) {
                    reply(exchange, 400, "请输入正确的手机号", null);
                    return;
                }
                store.mediaAuthCodes.put(phone, String.format("%06d", random.nextInt(1_000_000)));
                reply(exchange, 200, "验证码已发送", null);
                return;
            }
            case "checkRegister": {
                String phone = params.get("phone");
                String status = "2";
                for (Map<String, Object> media : store.mediaAccounts.values()) {
                    if (phone != null && phone.equals(media.get("phone"))) {
                        status = "1";
                    }
                }
                reply(exchange, 200, "", Http.map("phoneStatus", status));
                return;
            }
            case "uploadLogo": {
                byte[] file = files.get("file");
                if (file == null || file.length == 0) {
                    reply(exchange, 400, "请选择图片", null);
                    return;
                }
                // published on the upload host, so the app can show it
                String url = "https://upload.example/media/" + UUID.randomUUID() + ".png";
                store.publish(url, file);
                reply(exchange, 200, "上传成功", Http.map("url", url));
                return;
            }
            case "applyMedia": {
                // the SMS code must be the one last sent to the account's phone (or the applicant's)
                String phone = params.getOrDefault("mediaPhone", params.get("proposerPhone"));
                String code = phone == null ? null : store.mediaAuthCodes.get(phone);
                if (params.get("mediaName") == null || params.get("mediaName").isEmpty()) {
                    reply(exchange, 400, "请输入账号名称", null);
                } else if (code == null || !code.equals(params.get("inputCode"))) {
                    reply(exchange, 400, "验证码错误", null);
                } else {
                    Map<String, String> application = new LinkedHashMap<>(params);
                    application.put("documents", String.valueOf(files.size()));
                    store.mediaApplications.add(application);
                    store.mediaAuthCodes.remove(phone);
                    reply(exchange, 200, "提交成功，请等待审核", null);
                }
                return;
            }
            default:
                Http.error(exchange, 404, "not found: " + path);
        }
    }

    /** The account as the lists show it, with isSubscribe 1 when the user follows it. */
    private Map<String, Object> withFollowFlag(Map<String, Object> media, String userId) {
        Map<String, Object> item = new LinkedHashMap<>(media);
        boolean followed = userId != null && store.mediaFollows.getOrDefault(userId, Set.of()).contains(media.get("id"));
        item.put("isSubscribe", followed ? 1 : 0);
        return item;
    }

    private Map<String, Object> mediaContent(String id) {
        for (Map<String, Object> content : store.mediaContents) {
            if (String.valueOf(content.get("id")).equals(id)) {
                return content;
            }
        }
        return null;
    }

    /** One page (pageNum from 1, pageSize, 20 by default) of the items, with the page count. */
    private static void page(HttpExchange exchange, List<Object> all, Map<String, String> params) throws IOException {
        int pageNum = Math.max(1, Integer.parseInt(params.getOrDefault("pageNum", "1")));
        int pageSize = Math.max(1, Integer.parseInt(params.getOrDefault("pageSize", "20")));
        int from = Math.min(all.size(), (pageNum - 1) * pageSize);
        List<Object> list = all.subList(from, Math.min(all.size(), from + pageSize));
        int pages = (all.size() + pageSize - 1) / pageSize;
        reply(exchange, 200, "", Http.map("list", list, "pageNum", pageNum, "pageSize", pageSize, "pages", pages));
    }

    /** The fields (into params) and files (into files) of a multipart/form-data body. */
    static void multipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0 || headersStart >= body.length) {
                return;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            String name = attribute(headers, "name");
            if (attribute(headers, "filename") != null) {
                files.put(name, content);
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String attribute(String headers, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void reply(HttpExchange exchange, int status, String msg, Map<String, Object> fields) throws IOException {
        Map<String, Object> answer = Http.envelope(status, msg, null);
        if (fields != null) {
            answer.putAll(fields);
        }
        Http.json(exchange, 200, answer);
    }
}
