// Stands in for the app's API server: HTTP on loopback, the base64 envelope, routing, files and pages.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public class ApiServer {

    interface Api {
        Object call(Req r) throws Exception;
    }

    /** A failed call: status 0 (with a message) or 3 (session invalid). */
    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    static Fail fail(String msg) {
        return new Fail(0, msg);
    }

    /** One API call: its string params, the logged-in user, the uploaded file. */
    static class Req {
        Store st;
        Map<String, String> params = new HashMap<>();
        Store.User me;
        String debug = "";
        byte[] file;
        String fileName;

        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        int num(String key) {
            try {
                return Integer.parseInt(p(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A JSON object from key/value pairs, keys in order. */
    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static final int PAGE_SIZE = 10;

    /** One page of a list by param `page` (0 and 1 are the first page): {current_page, data}. */
    static Map<String, Object> page(Req r, List<?> all) {
        int page = Math.max(r.num("page"), 1);
        int from = Math.min((page - 1) * PAGE_SIZE, all.size());
        return o("current_page", page, "data", new ArrayList<>(all.subList(from, Math.min(from + PAGE_SIZE, all.size()))));
    }

    private final Map<String, Api> open = new HashMap<>();
    private final Map<String, Api> auth = new HashMap<>();
    volatile Store store;
    final Path files;
    private HttpServer http;
    private ExecutorService pool;

    void open(String name, Api api) {
        open.put(name, api);
    }

    void auth(String name, Api api) {
        auth.put(name, api);
    }

    private ApiServer() throws IOException {
        files = Files.createTempDirectory("apiserver-files");
        store = Store.load();
        store.files = files;
        AccountApi.routes(this);
        CompanyApi.routes(this);
        OrderApi.routes(this);
    }

    public static ApiServer start(int port) {
        try {
            ApiServer s = new ApiServer();
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.pool = Executors.newFixedThreadPool(4);
            s.http.setExecutor(s.pool);
            s.http.createContext("/api/", s::api);
            s.http.createContext("/files/", s::file);
            s.http.createContext("/page/", s::page);
            s.http.start();
            s.store.base = "http://127.0.0.1:" + s.port();
            s.makeFiles();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Back to the seed data, so that each test starts from it. */
    public void reset() {
        try {
            Store fresh = Store.load();
            fresh.files = files;
            fresh.base = store.base;
            store = fresh;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        ApiServer s = start(Integer.parseInt(System.getProperty("apiserver.port", "8088")));
        System.out.println("API server stand-in listening on " + s.store.base);
    }

    /** Placeholder pictures the seed refers to, and the APK of the update offer. */
    private void makeFiles() throws IOException {
        Color[] colors = {new Color(0xE5, 0x4B, 0x4B), new Color(0x3F, 0x8C, 0xE8), new Color(0x4C, 0xAF, 0x50), new Color(0xF5, 0xA6, 0x23)};
        String[] names = {"banner1.png", "banner2.png", "banner3.png", "logo.png"};
        for (int i = 0; i < names.length; i++) {
            BufferedImage img = new BufferedImage(i < 3 ? 500 : 200, 200, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(colors[i]);
            g.fillRect(0, 0, img.getWidth(), img.getHeight());
            g.dispose();
            ImageIO.write(img, "png", files.resolve(names[i]).toFile());
        }
        Files.write(files.resolve(store.apkName()), ("placeholder APK of version " + store.app_version).getBytes(StandardCharsets.UTF_8));
    }

    private void api(HttpExchange ex) throws IOException {
        try {
            String name = ex.getRequestURI().getPath().substring("/api/".length());
            Api api = auth.containsKey(name) ? auth.get(name) : open.get(name);
            if (api == null || !"POST".equals(ex.getRequestMethod())) {
                send(ex, 404, "text/plain; charset=utf-8", "no such endpoint".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = new Req();
            readRequest(ex, r);
            int status = 1;
            String error = null;
            Object data;
            synchronized (store) {
                store.tick();
                r.st = store;
                try {
                    String version = ex.getRequestHeaders().getFirst("App-Version");
                    if (version != null && Store.older(version, store.app_version)) {
                        throw new Fail(6, "发现新版本，请更新后使用");
                    }
                    if (auth.containsKey(name)) {
                        r.me = store.userByToken(r.p("token"));
                        if (r.me == null) {
                            throw new Fail(3, "登录已失效，请重新登录");
                        }
                    }
                    data = api.call(r);
                    if (data == null) {
                        data = o();
                    }
                } catch (Fail f) {
                    status = f.status;
                    error = f.getMessage();
                    data = status == 6 ? o("version", store.app_version, "description", store.update_description,
                            "download_url", store.base + "/files/" + store.apkName()) : "";
                } catch (Exception e) {
                    e.printStackTrace();
                    status = 0;
                    error = "服务器内部错误";
                    data = "";
                }
            }
            JsonObject env = new JsonObject();
            env.addProperty("status", status);
            env.addProperty("debug", r.debug);
            env.addProperty("data", data instanceof String ? (String) data : GSON.toJson(data));
            JsonArray err = new JsonArray();
            if (error != null) {
                err.add(error);
            }
            env.add("error", err);
            send(ex, 200, "text/plain; charset=utf-8", Base64.getEncoder().encode(GSON.toJson(env).getBytes(StandardCharsets.UTF_8)));
        } finally {
            ex.close();
        }
    }

    /** Body: base64 of a JSON object of strings, or multipart with part `data` (the same) and one file part. */
    private static void readRequest(HttpExchange ex, Req r) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String data;
        if (type != null && type.startsWith("multipart/form-data")) {
            data = "";
            byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, boundary, 0);
            while (pos >= 0) {
                int start = pos + boundary.length + 2;
                int next = indexOf(body, boundary, start);
                if (next < 0) {
                    break;
                }
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
                String partName = attr(head, "name");
                String fileName = attr(head, "filename");
                if (fileName != null) {
                    r.file = content;
                    r.fileName = fileName;
                } else if ("data".equals(partName)) {
                    data = new String(content, StandardCharsets.UTF_8);
                }
                pos = next;
            }
        } else {
            data = new String(body, StandardCharsets.UTF_8);
        }
        data = data.trim();
        if (data.isEmpty()) {
            return;
        }
        String json = data.startsWith("{") ? data : new String(Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8);
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            r.params.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
    }

    private static String attr(String head, String name) {
        int i = head.indexOf(" " + name + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + name + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int start = i + name.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Uploaded and placeholder files; a query string (image-host resizing options) is ignored. */
    private void file(HttpExchange ex) throws IOException {
        try {
            String name = ex.getRequestURI().getPath().substring("/files/".length());
            Path f = files.resolve(name).normalize();
            if (!f.startsWith(files) || !Files.isRegularFile(f)) {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String type = name.endsWith(".png") ? "image/png" : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                    : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
            send(ex, 200, type, Files.readAllBytes(f));
        } finally {
            ex.close();
        }
    }

    private void page(HttpExchange ex) throws IOException {
        try {
            String name = ex.getRequestURI().getPath().substring("/page/".length());
            Map<String, String> q = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String kv : raw.split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) {
                        q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
                    }
                }
            }
            String html;
            synchronized (store) {
                store.tick();
                html = Pages.page(store, name, q);
            }
            if (html == null) {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }
}
