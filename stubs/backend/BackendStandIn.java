/*
 * Stand-in for the app's backend servers (report endpoint, feedback API, recipe-picture API and its presigned
 * upload storage), which cannot be had here. One small HTTP server on 127.0.0.1 that does the work from its
 * input: it keeps every report and feedback it receives, issues presigned upload addresses on itself and keeps
 * the bytes put there. Runs and tests point the app's settings (UrlConfig, AppConfig) at it.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BackendStandIn {
    public final List<JsonObject> reports = new CopyOnWriteArrayList<>();
    public final List<JsonObject> feedbacks = new CopyOnWriteArrayList<>();
    /** relative_url -> bytes put to its presigned address */
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final HttpServer server;

    public BackendStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** http://127.0.0.1:port/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Points the app's setting holders at this server. */
    public BackendStandIn pointSettings() {
        System.setProperty("chanmxw.reportUrl", baseUrl() + "video/app/log");
        System.setProperty("chanmxw.feedbackBaseUrl", baseUrl());
        System.setProperty("chanmxw.baseUrl", baseUrl());
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        try {
            if ("PUT".equals(ex.getRequestMethod()) && path.startsWith("/upload/")) {
                uploads.put(path.substring("/upload/".length()), body);
                answer(ex, 200, "");
                return;
            }
            JsonObject json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            if (path.endsWith("/video/app/log")) {
                reports.add(json);
                answer(ex, 200, "{\"error_code\":0,\"error_message\":\"ok\"}");
            } else if (path.endsWith("/video/ai/report")) {
                boolean ok = json.has("content_other") && !json.get("content_other").getAsString().trim().isEmpty();
                if (ok) feedbacks.add(json);
                answer(ex, 200, ok ? "{\"error_code\":0,\"error_message\":\"ok\"}"
                        : "{\"error_code\":1,\"error_message\":\"content_other is empty\"}");
            } else if (path.endsWith("/video/ai/upload_pic")) {
                if (!json.get("file_ext").getAsString().matches("png|jpg|jpeg")) {
                    answer(ex, 200, "{\"error_code\":1,\"error_message\":\"unsupported file_ext\"}");
                    return;
                }
                String relative = json.get("dir_name").getAsString() + "/" + UUID.randomUUID() + "." + json.get("file_ext").getAsString();
                JsonObject data = new JsonObject();
                data.addProperty("presigned_url", baseUrl() + "upload/" + relative);
                data.addProperty("relative_url", relative);
                JsonObject out = new JsonObject();
                out.addProperty("error_code", 0);
                out.addProperty("error_message", "ok");
                out.add("data", data);
                answer(ex, 200, out.toString());
            } else {
                answer(ex, 404, "{\"error_code\":404,\"error_message\":\"no such endpoint\"}");
            }
        } catch (RuntimeException e) {
            answer(ex, 400, "{\"error_code\":400,\"error_message\":\"bad request\"}");
        }
    }

    private static void answer(HttpExchange ex, int code, String text) throws IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return buf.toByteArray();
    }
}
