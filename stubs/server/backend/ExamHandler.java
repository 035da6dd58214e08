package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The exams area of the back-end replacement, examapi/api/exam/: the Store's exams of a kind
 * (getExamList, by "type", paged), its special exams (getSpecialList), the user's answer records
 * (getAnswerRecords, paged, newest first) and the user's summary (getExamDetail: the points of
 * those records added up and how many there are).
 */
public class ExamHandler implements HttpHandler {

    public final Store store;

    public ExamHandler(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String call = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> params = Http.params(exchange);
        String userId = params.get("userId");
        Map<String, Object> answer = Http.envelope(200, "", null);
        switch (call) {
            case "getExamList": {
                List<Object> exams = new ArrayList<>();
                for (Map<String, Object> exam : store.exams) {
                    if (String.valueOf(exam.get("type")).equals(params.get("type"))) {
                        exams.add(exam);
                    }
                }
                answer.put("list", page(exams, params));
                break;
            }
            case "getSpecialList":
                answer.put("list", new ArrayList<>(store.examSpecials));
                break;
            case "getAnswerRecords":
            case "getExamDetail": {
                if (userId == null || userId.isEmpty()) {
                    Http.json(exchange, 200, Http.envelope(401, "请先登录", null));
                    return;
                }
                List<Object> records = new ArrayList<>();
                int points = 0;
                for (Map<String, Object> record : store.examRecords) {
                    if (userId.equals(record.get("userId"))) {
                        records.add(0, record);
                        points += ((Number) record.get("score")).intValue();
                    }
                }
                if (call.equals("getAnswerRecords")) {
                    answer.put("list", page(records, params));
                } else {
                    answer.put("data", Http.map("totalIntegral", points, "sampleCount", records.size()));
                }
                break;
            }
            default:
                Http.error(exchange, 404, "no such call: " + call);
                return;
        }
        Http.json(exchange, 200, answer);
    }

    private static List<Object> page(List<Object> items, Map<String, String> params) {
        int pageNum = Math.max(1, Integer.parseInt(params.getOrDefault("pageNum", "1")));
        int pageSize = Math.max(1, Integer.parseInt(params.getOrDefault("pageSize", "10")));
        return new ArrayList<>(items.subList(Math.min(items.size(), (pageNum - 1) * pageSize), Math.min(items.size(), pageNum * pageSize)));
    }
}
