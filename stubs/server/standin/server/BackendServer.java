/*
 * Stand-in for the app's backend server (the real one commands bike trackers and is not rebuilt), for local
 * runs and tests. This file is the HTTP side: every LinkLinkApi call is POST /<methodName> (query string, form
 * or JSON body; a query parameter wins over a body one), POST /upload takes multipart files, and GET serves
 * uploaded files, the newest version's package, placeholder images and small HTML pages. Answers are
 * {"code","message","data"}; code 0 is success, 401 asks for a new login. The state and the calls themselves are
 * in Backend.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs a JDK HttpServer bound to loopback on daemon threads, and sends each request through
 * handle: a GET goes to serveGet, while any other method is treated as a call named by the last
 * path segment (or as an upload). In the response envelope, every occurrence of Backend.BASE is
 * replaced with a base URL built from the request's Host header, so the links it returns point
 * back at this running instance. Uploads are kept only in memory, under ids of the form
 * f<sequence><extension>, so they are gone once the JVM exits.
 */
public final class BackendServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Backend backend = new Backend();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> fileTypes = new ConcurrentHashMap<>();
    private final AtomicInteger fileSeq = new AtomicInteger(1);

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-standin");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        // the newest version's package, for the app's update download (a placeholder, not an installable app)
        files.put(backend.appPackage(), ("package " + backend.appPackage()).getBytes(StandardCharsets.UTF_8));
        fileTypes.put(backend.appPackage(), "application/vnd.android.package-archive");
    }

    /** Starts the stand-in on the loopback address; port 0 picks a free port. */
    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The SMS code last sent to the phone and not used yet, or null (what the console shows, for tests). */
    public String lastSmsCode(String phone) {
        return backend.smsCode(phone);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port());
            if ("GET".equals(ex.getRequestMethod())) {
                serveGet(ex, path);
                return;
            }
            String name = path.substring(path.lastIndexOf('/') + 1);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type;
            JsonObject env = new JsonObject();
            try {
                JsonElement data = "upload".equals(name) ? upload(type, body, base)
                        : backend.call(name, params(ex.getRequestURI().getRawQuery(), type, body));
                env.addProperty("code", 0);
                env.addProperty("message", "成功");
                env.add("data", data);
            } catch (Backend.Fail f) {
                env.addProperty("code", f.code);
                env.addProperty("message", f.getMessage());
                env.add("data", null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                env.addProperty("code", 500);
                env.addProperty("message", "服务器错误: " + e);
                env.add("data", null);
            }
            System.out.println("[server] POST " + path + " -> " + env.get("code"));
            send(ex, "application/json; charset=UTF-8",
                    GSON.toJson(env).replace(Backend.BASE, base).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The call's parameters: the JSON or form body, then the query string on top of it. */
    private static Map<String, JsonElement> params(String rawQuery, String type, byte[] body) {
        Map<String, JsonElement> m = new HashMap<>();
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.startsWith("application/json") && !text.trim().isEmpty()) {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                    m.put(en.getKey(), en.getValue());
                }
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(text, m);
        }
        parseForm(rawQuery, m);
        return m;
    }

    private static void parseForm(String s, Map<String, JsonElement> m) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                m.put(URLDecoder.decode(k, "UTF-8"), new JsonPrimitive(URLDecoder.decode(v, "UTF-8")));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Stores every file part of a multipart body; data is its URL (an array of URLs for several). */
    private JsonElement upload(String type, byte[] body, String base) {
        int b = type.indexOf("boundary=");
        if (b < 0) throw new Backend.Fail(1, "请上传文件");
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        List<String> urls = new ArrayList<>();
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            if (!head.contains("filename=") && !head.contains("name=\"file\"")) continue;
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String fileName = attr(head, "filename");
            String ext = fileName != null && fileName.lastIndexOf('.') >= 0
                    ? fileName.substring(fileName.lastIndexOf('.')).toLowerCase() : ".jpg";
            String id = "f" + fileSeq.getAndIncrement() + ext;
            files.put(id, content.getBytes(StandardCharsets.ISO_8859_1));
            String ct = null;
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) ct = line.substring(13).trim();
            }
            fileTypes.put(id, ct != null && !ct.startsWith("application/octet-stream") ? ct : guessType(id));
            urls.add(base + "/files/" + id);
            System.out.println("[server] stored upload " + fileName + " as /files/" + id);
        }
        if (urls.isEmpty()) throw new Backend.Fail(1, "请上传文件");
        if (urls.size() == 1) return new JsonPrimitive(urls.get(0));
        JsonArray a = new JsonArray();
        for (String u : urls) a.add(u);
        return a;
    }

    private static String attr(String head, String name) {
        int i = head.indexOf(name + "=\"");
        if (i < 0) return null;
        int s = i + name.length() + 2;
        return head.substring(s, head.indexOf('"', s));
    }

    /** Uploaded files as stored, a placeholder PNG for any image path, a small HTML page for the rest. */
    private void serveGet(HttpExchange ex, String path) throws IOException {
        if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
            String id = path.substring(7);
            send(ex, fileTypes.get(id), files.get(id));
        } else if (path.matches("(?i).*\\.(png|jpe?g|gif|webp)$")) {
            send(ex, "image/png", placeholderPng(path));
        } else {
            String q = ex.getRequestURI().getQuery();
            String title = path.length() > 1 ? path.substring(path.lastIndexOf('/') + 1) : "index";
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                    + "<body><h3>" + title + "</h3><p>" + backend.pageText(title) + "</p><p><small>"
                    + (q == null ? "" : q.replace("&", "&amp;").replace("<", "&lt;")) + "</small></p></body></html>";
            send(ex, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] placeholderPng(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.35f, 0.9f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) img.setRGB(x, y, c.getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static String guessType(String id) {
        if (id.endsWith(".png")) return "image/png";
        if (id.endsWith(".jpg") || id.endsWith(".jpeg")) return "image/jpeg";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
