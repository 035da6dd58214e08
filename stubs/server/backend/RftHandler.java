package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * rftapi/api/rft/ (the radio/TV area of the back-end replacement): the live channels of a kind,
 * a channel's details, its activities, its chat room (reviewed messages, sending one for review,
 * deleting one's own) and its programme guide for one day, the comments on an on-demand programme
 * (listing, posting, deleting one's own), whether the on-demand programmes of a kind come in
 * categories, their pages (plain or by category) and the programme search by name, a programme's
 * details, its recordings (newest first), a recording's snippets and detail, and counting its plays,
 * on the Store's rft data.
 */
public class RftHandler implements HttpHandler {

    public final Store store;

    public RftHandler(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String call = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> params = Http.params(exchange);
        String type = params.get("type");
        Map<String, Object> answer = Http.envelope(200, "", null);
        switch (call) {
            case "getLiveList":
                answer.put("list", select(store.rftChannels, "type", type));
                answer.put("pageNum", 1);
                break;
            case "getEpg": {
                String date = params.get("dateTime");
                if (date == null || !date.matches("\\d{4}-\\d{2}-\\d{2}")) {
                    Http.json(exchange, 200, Http.envelope(400, "dateTime must be yyyy-MM-dd", null));
                    return;
                }
                SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> entry : select(store.rftEpg, "channelId", params.get("channelId"))) {
                    if (date.equals(day.format(new Date(((Number) entry.get("startTime")).longValue())))) {
                        list.add(entry);
                    }
                }
                list.sort(Comparator.comparingLong(e -> ((Number) e.get("startTime")).longValue()));
                answer.put("list", list);
                answer.put("dateTime", date);
                break;
            }
            case "getVodIsCategory":
                answer.put("isCategory", type != null && store.rftCategorizedTypes.contains(Integer.parseInt(type)) ? 1 : 0);
                break;
            case "getChoiceList": {
                List<Map<String, Object>> programs = select(store.rftPrograms, "type", type);
                if (params.containsKey("categoryId")) {
                    programs = select(programs, "categoryId", params.get("categoryId"));
                }
                page(answer, params.containsKey("channelId") ? select(programs, "channelId", params.get("channelId")) : programs, params);
                break;
            }
            case "searchProgram": {
                String keyword = params.getOrDefault("keyword", "");
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> program : select(store.rftPrograms, "type", type)) {
                    if (String.valueOf(program.get("programName")).contains(keyword)) {
                        found.add(program);
                    }
                }
                page(answer, found, params);
                break;
            }
            case "getVodCategoryList": {
                Map<String, Map<String, Object>> categories = new LinkedHashMap<>();
                for (Map<String, Object> program : select(store.rftPrograms, "type", type)) {
                    Map<String, Object> category = categories.computeIfAbsent(String.valueOf(program.get("categoryId")), id -> {
                        Map<String, Object> c = new LinkedHashMap<>();
                        c.put("categoryId", id);
                        c.put("category", program.get("category"));
                        c.put("programList", new ArrayList<Map<String, Object>>());
                        return c;
                    });
                    @SuppressWarnings("unchecked")
                    List<Map<String, Object>> programs = (List<Map<String, Object>>) category.get("programList");
                    programs.add(program);
                }
                for (Map<String, Object> category : categories.values()) {
                    category.put("total", ((List<?>) category.get("programList")).size());
                }
                page(answer, new ArrayList<>(categories.values()), params);
                break;
            }
            case "getLiveInfo": {
                // A live channel's details, or (asked by programId alone) an on-demand programme's.
                boolean program = params.get("channelId") == null && params.get("programId") != null;
                List<Map<String, Object>> found = program ? select(store.rftPrograms, "id", params.get("programId"))
                        : select(store.rftChannels, "id", params.get("channelId"));
                if ((params.get("channelId") == null && !program) || found.isEmpty()) {
                    Http.json(exchange, 200, Http.envelope(404, "no such channel", null));
                    return;
                }
                answer.putAll(found.get(0));
                break;
            }
            case "getVodProgramList": {
                // A programme's whole recordings (no pid), of one day (date) if asked, newest first.
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> vod : select(store.rftVods, "programId", params.get("programId"))) {
                    if (vod.get("pid") == null && (params.get("date") == null || String.valueOf(vod.get("createtime")).startsWith(params.get("date")))) {
                        found.add(vod);
                    }
                }
                found.sort(Comparator.comparing((Map<String, Object> v) -> String.valueOf(v.get("createtime"))).reversed());
                page(answer, found, params);
                break;
            }
            case "getVodSnippetList":
                // The snippets cut from one recording, in the order they were added.
                page(answer, params.get("pid") == null ? new ArrayList<>() : select(store.rftVods, "pid", params.get("pid")), params);
                break;
            case "getVodDetail":
            case "addVodPlayCount": {
                List<Map<String, Object>> found = params.get("vodId") == null ? new ArrayList<>() : select(store.rftVods, "id", params.get("vodId"));
                if (found.isEmpty()) {
                    Http.json(exchange, 200, Http.envelope(404, "no such recording", null));
                    return;
                }
                if (call.equals("getVodDetail")) {
                    answer.put("obj", found.get(0));
                } else {
                    found.get(0).merge("playCount", 1, (a, b) -> ((Number) a).intValue() + 1);
                }
                break;
            }
            case "getActivityList":
                page(answer, select(store.rftActivities, "channelId", params.get("channelId")), params);
                break;
            case "getMessageList":
            case "getNewMessageList": {
                // The reviewed messages of a channel (and programme) before (history) or after (new)
                // the given moment, newest first.
                boolean newer = call.equals("getNewMessageList");
                long moment = parse(params.get("currentTimeMillis"), 0L);
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> message : select(store.rftMessages, "channelId", params.get("channelId"))) {
                    long audited = auditMillis(message);
                    if (Boolean.TRUE.equals(message.get("audited")) && (params.get("programId") == null || Objects.equals(params.get("programId"), message.get("programId")))
                            && (newer ? audited > moment : audited <= moment)) {
                        found.add(message);
                    }
                }
                found.sort(Comparator.comparingLong(RftHandler::auditMillis).reversed());
                if (newer) {
                    answer.put("list", found);
                } else {
                    page(answer, found, params);
                }
                break;
            }
            case "addComment": {
                Map<String, Object> member = params.get("userId") == null ? null : store.memberById(params.get("userId"));
                String txt = params.getOrDefault("txt", "").trim();
                boolean resource = params.get("resourcePath") != null;
                if (member == null) {
                    Http.json(exchange, 200, Http.envelope(401, "请先登录", null));
                    return;
                }
                if (txt.isEmpty() && !resource) {
                    Http.json(exchange, 200, Http.envelope(400, "评论内容不能为空", null));
                    return;
                }
                Map<String, Object> message = new LinkedHashMap<>();
                message.put("id", "m" + (store.rftMessages.size() + 1) + "-" + System.nanoTime());
                message.put("channelId", params.get("channelId"));
                message.put("programId", params.get("programId"));
                message.put("userId", member.get("id"));
                message.put("userName", member.get("username"));
                message.put("userIcon", member.get("headimg"));
                message.put("txt", txt);
                message.put("resourceType", parse(params.get("resourceType"), 0));
                message.put("resourcePath", params.get("resourcePath"));
                message.put("resourceLength", parse(params.get("resourceLength"), 0));
                message.put("commentType", parse(params.get("commentType"), 0));
                message.put("audited", false);
                store.rftMessages.add(message);
                answer.put("msg", "评论成功，等待审核");
                break;
            }
            case "delComment": {
                List<Map<String, Object>> found = select(store.rftMessages, "id", params.get("id"));
                if (found.isEmpty() || !Objects.equals(found.get(0).get("userId"), params.get("userId"))) {
                    Http.json(exchange, 200, Http.envelope(403, "只能删除自己的评论", null));
                    return;
                }
                store.rftMessages.remove(found.get(0));
                break;
            }
            case "getProgramCommentList": {
                // A programme's comments, newest first.
                List<Map<String, Object>> found = select(store.rftProgramComments, "vodId", params.get("vodId"));
                java.util.Collections.reverse(found);
                page(answer, found, params);
                answer.put("results", answer.remove("list"));
                break;
            }
            case "addProgramComment": {
                Map<String, Object> member = params.get("userId") == null ? null : store.memberById(params.get("userId"));
                String txt = params.getOrDefault("txt", "").trim();
                if (member == null) {
                    Http.json(exchange, 200, Http.envelope(401, "请先登录", null));
                    return;
                }
                if (txt.isEmpty() || params.get("vodId") == null) {
                    Http.json(exchange, 200, Http.envelope(400, "评论内容不能为空", null));
                    return;
                }
                Map<String, Object> comment = new LinkedHashMap<>();
                comment.put("id", "c" + (store.rftProgramComments.size() + 1) + "-" + System.nanoTime());
                comment.put("vodId", params.get("vodId"));
                comment.put("userId", member.get("id"));
                comment.put("userName", params.getOrDefault("userName", String.valueOf(member.get("username"))));
                comment.put("userIcon", params.getOrDefault("userIcon", String.valueOf(member.get("headimg"))));
                comment.put("txt", txt);
                comment.put("level", parse(params.get("level"), 0));
                comment.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                store.rftProgramComments.add(comment);
                break;
            }
            case "delProgramComment": {
                List<Map<String, Object>> found = select(store.rftProgramComments, "id", params.get("id"));
                if (found.isEmpty() || !Objects.equals(found.get(0).get("userId"), params.get("userId"))) {
                    Http.json(exchange, 200, Http.envelope(403, "只能删除自己的评论", null));
                    return;
                }
                store.rftProgramComments.remove(found.get(0));
                break;
            }
            default:
                Http.error(exchange, 404, "not found: " + path);
                return;
        }
        Http.json(exchange, 200, answer);
    }

    /** The records whose field equals the value (all of them when no value is asked for). */
    private static List<Map<String, Object>> select(List<Map<String, Object>> records, String field, String value) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> record : records) {
            if (value == null || Objects.equals(String.valueOf(record.get(field)), value)) {
                list.add(record);
            }
        }
        return list;
    }

    /** Puts one page (pageNum from 1, pageSize) of the items with pageNum and pages into the answer. */
    private static void page(Map<String, Object> answer, List<Map<String, Object>> items, Map<String, String> params) {
        int size = Math.max(1, parse(params.get("pageSize"), 10));
        int num = Math.max(1, parse(params.get("pageNum"), 1));
        int from = Math.min(items.size(), (num - 1) * size);
        answer.put("list", items.subList(from, Math.min(items.size(), from + size)));
        answer.put("pageNum", num);
        answer.put("pages", (items.size() + size - 1) / size);
    }

    /** When a chat message passed review (its auditTime), in epoch ms; 0 when it has none. */
    private static long auditMillis(Map<String, Object> message) {
        try {
            Object time = message.get("auditTime");
            return time == null ? 0 : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(String.valueOf(time)).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    private static long parse(String value, long otherwise) {
        try {
            return value == null ? otherwise : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static int parse(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
