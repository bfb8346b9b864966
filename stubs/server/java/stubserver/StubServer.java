// A small stand-in for the app's server, for local runs and tests. It serves the ad settings,
// status videos and video-maker templates from the data file it ships (stubs/server/data/
// catalog.json) and the media beside it. Counts and likes live in memory, per server instance.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StubServer {

    private static final int PAGE_SIZE = 6;
    private static final String JSON_TYPE = "application/json; charset=utf-8";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static StubServer shared;

    private final HttpServer server;
    private final ExecutorService executor;
    private final Path mediaDir;
    private final Catalog catalog;
    private final Map<Integer, Status> statusesById = new HashMap<>();

    // The shape of catalog.json.
    static class Catalog {
        List<Ad> ads = new ArrayList<>();
        List<Category> categories = new ArrayList<>();
        List<Status> statuses = new ArrayList<>();
        List<Template> templates = new ArrayList<>();
    }

    static class Ad {
        String app;
        @SerializedName("admob_app") String admobApp;
        @SerializedName("ad_enabled") int adEnabled;
        @SerializedName("native_after_item") int nativeAfterItem;
        @SerializedName("admob_banner") String admobBanner;
        @SerializedName("admob_native") String admobNative;
        @SerializedName("admob_reward") String admobReward;
        @SerializedName("admob_inter") String admobInter;
    }

    static class Category {
        String category;
        @SerializedName("image_url") String imageUrl;
    }

    static class Status {
        int id;
        String title;
        String category;
        String video;
        String thumbnail;
        int likes;
        int downloads;
        int shares;
        // Devices that like this status now; not part of the data file.
        transient Set<String> likedBy = new HashSet<>();
    }

    static class Template {
        String title;
        String category;
        @SerializedName("file_name") String fileName;
        String added;
        String video;
        String thumb;
    }

    private StubServer(int port) throws IOException {
        Path dataDir = Paths.get(System.getProperty("stub.data", "stubs/server/data"));
        this.mediaDir = dataDir.resolve("media").toAbsolutePath().normalize();
        this.catalog = loadCatalog(dataDir.resolve("catalog.json"));
        for (Status s : catalog.statuses) {
            s.likedBy = new HashSet<>();
            statusesById.put(s.id, s);
        }
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        this.executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    private static Catalog loadCatalog(Path file) throws IOException {
        if (!Files.isRegularFile(file)) {
            throw new IOException("Stub data file not found: " + file.toAbsolutePath()
                    + " (run from the project root or set -Dstub.data)");
        }
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            Catalog c = GSON.fromJson(reader, Catalog.class);
            if (c == null) {
                throw new IOException("Stub data file is empty: " + file);
            }
            for (Template t : c.templates) {
                LocalDate.parse(t.added); // fail early on a bad date
            }
            return c;
        } catch (RuntimeException e) {
            throw new IOException("Bad stub data file " + file + ": " + e.getMessage(), e);
        }
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        // The server's dispatcher thread takes its daemon flag from the thread that starts it.
        // Starting it from a daemon thread means a server that is never stopped, such as the
        // shared one, does not keep the JVM alive.
        Thread starter = new Thread(s.server::start, "stub-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            s.stop();
            throw new IOException("Interrupted while starting the stub server", e);
        }
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String apiBase() {
        return "http://127.0.0.1:" + port() + "/app/";
    }

    public String contentBase() {
        return "http://127.0.0.1:" + port() + "/media/status/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static synchronized StubServer shared() {
        if (shared == null) {
            try {
                shared = start(0);
            } catch (IOException e) {
                throw new IllegalStateException("Could not start the stub server", e);
            }
            System.setProperty("app.api", shared.apiBase());
            System.setProperty("app.content", shared.contentBase());
        }
        return shared;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = start(port);
        System.setProperty("app.api", s.apiBase());
        System.setProperty("app.content", s.contentBase());
        System.out.println("app.api=" + s.apiBase());
        System.out.println("app.content=" + s.contentBase());
        Thread.currentThread().join(); // keep running until killed
    }

    // ---- routing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            boolean get = method.equals("GET");
            if (path.startsWith("/media/status/") && (get || method.equals("HEAD"))) {
                serveMedia(ex, path.substring("/media/status/".length()));
            } else if (get && path.equals("/app/getAllAds.php")) {
                sendJson(ex, 200, ads(q.get("app")));
            } else if (get && path.equals("/app/status/default.php")) {
                sendJson(ex, 200, statusDefault(q));
            } else if (get && path.equals("/app/status/addDownloads.php")) {
                sendJson(ex, 200, addCount(q.get("id"), "downloads"));
            } else if (get && path.equals("/app/status/addShares.php")) {
                sendJson(ex, 200, addCount(q.get("id"), "shares"));
            } else if (get && (path.equals("/app/status/addLike.php") || path.equals("/app/status/removeLike.php"))) {
                String device = q.get("device-id");
                if (device == null || device.isBlank()) {
                    sendError(ex, 400, "device-id is required");
                } else {
                    sendJson(ex, 200, like(q.get("id"), device, path.endsWith("addLike.php")));
                }
            } else if (method.equals("POST") && path.equals("/app/getdatacategorywise1.php")) {
                templatesPage(ex);
            } else {
                sendError(ex, 404, "not found");
            }
        } catch (RuntimeException e) {
            sendError(ex, 500, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    // ---- app endpoints ----

    private JsonArray ads(String app) {
        JsonArray out = new JsonArray();
        for (Ad ad : catalog.ads) {
            if (ad.app != null && ad.app.equals(app)) {
                out.add(GSON.toJsonTree(ad));
            }
        }
        return out;
    }

    private JsonArray statusDefault(Map<String, String> q) {
        String type = q.getOrDefault("type", "");
        JsonArray out = new JsonArray();
        if (type.equals("category")) {
            for (Category c : catalog.categories) {
                out.add(GSON.toJsonTree(c));
            }
        } else if (type.equals("status")) {
            List<Status> newestFirst = catalog.statuses.stream()
                    .sorted(Comparator.comparingInt((Status s) -> s.id).reversed())
                    .collect(Collectors.toList());
            for (Status s : page(newestFirst, parsePage(q.get("page")))) {
                out.add(statusRow(s));
            }
        }
        return out;
    }

    private JsonObject statusRow(Status s) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("title", s.title);
        o.addProperty("category", s.category);
        o.addProperty("video_url", contentBase() + s.video);
        o.addProperty("thumbnail", contentBase() + s.thumbnail);
        synchronized (s) {
            o.addProperty("likes", s.likes + s.likedBy.size());
            o.addProperty("downloads", s.downloads);
            o.addProperty("shares", s.shares);
        }
        return o;
    }

    private JsonArray addCount(String idText, String key) {
        JsonArray out = new JsonArray();
        Status s = findStatus(idText);
        if (s == null) {
            return out;
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        synchronized (s) {
            int n = key.equals("downloads") ? ++s.downloads : ++s.shares;
            o.addProperty(key, n);
        }
        out.add(o);
        return out;
    }

    private JsonArray like(String idText, String device, boolean add) {
        JsonArray out = new JsonArray();
        Status s = findStatus(idText);
        if (s == null) {
            return out;
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        synchronized (s) {
            if (add) {
                s.likedBy.add(device);
            } else {
                s.likedBy.remove(device);
            }
            o.addProperty("likes", s.likes + s.likedBy.size());
        }
        out.add(o);
        return out;
    }

    private Status findStatus(String idText) {
        try {
            return idText == null ? null : statusesById.get(Integer.parseInt(idText.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void templatesPage(HttpExchange ex) throws IOException {
        String search;
        int page;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject req = GSON.fromJson(body, JsonObject.class);
            search = req.get("search").getAsString().trim();
            page = req.has("page") ? req.get("page").getAsInt() : 1;
        } catch (RuntimeException e) {
            sendError(ex, 400, "expected a JSON body like {\"app\":\"...\",\"search\":\"Latest\",\"page\":1}");
            return;
        }
        String term = search.toLowerCase(Locale.ROOT);
        List<Template> matches = catalog.templates.stream()
                .filter(t -> term.equals("latest")
                        || t.category.toLowerCase(Locale.ROOT).equals(term)
                        || t.title.toLowerCase(Locale.ROOT).contains(term))
                .sorted(Comparator.comparing((Template t) -> LocalDate.parse(t.added)).reversed()
                        .thenComparing(t -> t.fileName))
                .collect(Collectors.toList());
        JsonArray rows = new JsonArray();
        for (Template t : page(matches, page)) {
            JsonObject o = new JsonObject();
            o.addProperty("title", t.title);
            o.addProperty("category", t.category);
            o.addProperty("file_name", t.fileName);
            o.addProperty("url", contentBase() + t.video);
            o.addProperty("thumb", contentBase() + t.thumb);
            o.addProperty("download_url", contentBase() + "templates/" + t.fileName + ".zip");
            rows.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("msg", rows);
        sendJson(ex, 200, out);
    }

    // ---- media ----

    private void serveMedia(HttpExchange ex, String rel) throws IOException {
        if (rel.contains("..") || rel.contains("\\") || rel.isEmpty()) {
            sendError(ex, 404, "not found");
            return;
        }
        if (rel.startsWith("templates/") && rel.endsWith(".zip")) {
            String name = rel.substring("templates/".length(), rel.length() - ".zip".length());
            Path folder = mediaDir.resolve("templates").resolve(name).normalize();
            if (!name.isEmpty() && !name.contains("/") && Files.isDirectory(folder)) {
                sendBytes(ex, "application/zip", zipFolder(name, folder));
                return;
            }
        }
        Path file = mediaDir.resolve(rel).normalize();
        if (!file.startsWith(mediaDir) || !Files.isRegularFile(file)) {
            sendError(ex, 404, "not found");
            return;
        }
        ex.getResponseHeaders().set("Content-Type", contentType(file.getFileName().toString()));
        long length = Files.size(file);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(length));
            ex.sendResponseHeaders(200, -1);
            return;
        }
        ex.sendResponseHeaders(200, length);
        try (InputStream in = Files.newInputStream(file); OutputStream out = ex.getResponseBody()) {
            in.transferTo(out);
        }
    }

    // The zip holds a folder named after the template, with the folder's files in name order.
    private static byte[] zipFolder(String name, Path folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> files = Files.list(folder)) {
            zip.putNextEntry(new ZipEntry(name + "/"));
            zip.closeEntry();
            for (Path f : files.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                zip.putNextEntry(new ZipEntry(name + "/" + f.getFileName()));
                Files.copy(f, zip);
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static String contentType(String fileName) {
        String n = fileName.toLowerCase(Locale.ROOT);
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".zip")) return "application/zip";
        return "application/octet-stream";
    }

    // ---- helpers ----

    private static <T> List<T> page(List<T> all, int page) {
        int from = (page - 1) * PAGE_SIZE;
        if (page < 1 || from >= all.size()) {
            return List.of();
        }
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private static int parsePage(String text) {
        if (text == null || text.isBlank()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0; // no such page: an empty reply
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            out.putIfAbsent(key, value);
        }
        return out;
    }

    private static void sendJson(HttpExchange ex, int code, JsonElement body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", JSON_TYPE);
        sendBytes(ex, code, GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendError(HttpExchange ex, int code, String message) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        sendJson(ex, code, o);
    }

    private static void sendBytes(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        sendBytes(ex, 200, body);
    }

    private static void sendBytes(HttpExchange ex, int code, byte[] body) throws IOException {
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
