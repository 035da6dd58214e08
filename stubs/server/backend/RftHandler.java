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
 * a channel's programme guide for one day, whether the on-demand programmes of a kind come in
 * categories, their pages (plain or by category) and the programme search by name, on the Store's
 * rft data.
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

    private static int parse(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
