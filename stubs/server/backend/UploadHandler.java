package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Chunked upload (upload.example/upload/...): "info" says whether a file (by md5) is already there,
 * "chunk" keeps one chunk of it (status "201" with the file's path once all chunks are in), "merge"
 * joins the chunks in order into Store.uploadedFiles and answers the file's URL.
 */
public class UploadHandler implements HttpHandler {

    public final Store store;

    public UploadHandler(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            MediaHandler.multipart(exchange.getRequestBody().readAllBytes(), type.substring(type.indexOf("boundary=") + 9), params, files);
        } else if (type != null && type.startsWith("application/json")) {
            params.putAll(new com.google.gson.Gson().<Map<String, String>>fromJson(
                    new String(exchange.getRequestBody().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8),
                    new com.google.gson.reflect.TypeToken<Map<String, String>>() { }.getType()));
        } else {
            params.putAll(Http.params(exchange));
        }
        String md5 = params.get("md5");
        String filePath = "files/" + md5 + "/" + params.get("name");
        if (path.endsWith("/info")) {
            boolean finished = store.uploadedFiles.containsKey(filePath);
            Http.json(exchange, 200, Http.map("status", 200, "obj", Http.map("isFinish", finished, "filePath", filePath)));
        } else if (path.endsWith("/chunk")) {
            Map<Integer, byte[]> chunks = store.uploadChunks.computeIfAbsent(md5, k -> new TreeMap<>());
            synchronized (chunks) {
                chunks.put(Integer.parseInt(params.get("chunk")), files.get("file"));
            }
            boolean all = chunks.size() == Integer.parseInt(params.get("chunks"));
            Http.json(exchange, 200, Http.map("status", 200, "obj",
                    Http.map("status", all ? "201" : "200", "filePath", filePath, "originName", params.get("name"))));
        } else if (path.endsWith("/merge")) {
            Map<Integer, byte[]> chunks = store.uploadChunks.remove(md5);
            if (chunks == null) {
                Http.json(exchange, 200, Http.map("status", 500, "msg", "no chunks for " + md5));
                return;
            }
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            for (byte[] chunk : chunks.values()) {
                file.write(chunk);
            }
            store.uploadedFiles.put(params.get("filePath"), file.toByteArray());
            Http.json(exchange, 200, Http.map("status", 200, "url", "https://upload.example/" + params.get("filePath")));
        } else {
            Http.error(exchange, 404, "not found: " + path);
        }
    }
}
