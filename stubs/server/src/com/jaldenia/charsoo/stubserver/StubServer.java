// The replacement for the app's backend (stubs/server), for tests and the start: an HTTP server on the
// loopback address (JDK com.sun.net.httpserver) with sessions by cookie, routing every path the app
// calls to Store, placeholder images, the sign-up captcha image, and the directions call.
package com.jaldenia.charsoo.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static com.jaldenia.charsoo.stubserver.Store.mapOf;

public class StubServer {
    public static final String COOKIE = "sid";

    /** What the server keeps for one session cookie. */
    static class Session { String userId, captcha, chatSeller; }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Store store = new Store(StubServer.class.getResourceAsStream("/catalogue.json"));
    private final Map<String, Session> sessions = new HashMap<>();
    private final Random random = new Random();
    private final Set<String> failing = new HashSet<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on the loopback address; port 0 picks a free port. */
    public static StubServer start(int port) {
        System.setProperty("java.awt.headless", "true");
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8787);
        System.out.println("[stub server] listening on http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.port() + "/");
    }

    /** Test hook: the captcha code last drawn for the session with this cookie value (null if none). */
    public synchronized String captchaForSession(String cookieValue) {
        Session s = sessions.get(cookieValue);
        return s == null ? null : s.captcha;
    }

    /** Test hook: the page sizes of the paged lists (10 and 6 at start), so a few seed records fill several pages. */
    public synchronized void pageSizes(int page, int charsooPage) {
        Store.PAGE = page;
        Store.CHARSOO_PAGE = charsooPage;
    }

    /** Test hook: the last password-reset code sent to this mobile (also printed to the log). */
    public synchronized String lastResetCode(String mobile) { return store.sentCodes.get(mobile); }

    /** Test hook: signs up a user as user/register3 does (no captcha image); its id, null if refused (e.g. mobile taken). */
    public synchronized String addUser(String mobile, String pass) {
        Session s = new Session();
        s.captcha = "0";
        JsonObject b = new JsonObject();
        b.addProperty("mob", mobile);
        b.addProperty("pass", pass);
        b.addProperty("capcha", "0");
        return store.call("user/register3", "", b, Map.of(), s, "").get("err") == null ? s.userId : null;
    }

    /** Test hook: the shop ids the user with this mobile follows (null if no such user). */
    public synchronized List<String> follows(String mobile) {
        Store.User u = store.byMob(mobile);
        return u == null ? null : new ArrayList<>(u.follows.keySet());
    }

    /** Test hook: for a push token, its user id ("" for a guest) then the shop ids it follows; null if unknown. */
    public synchronized List<String> token(String key) {
        Store.Token t = store.tokens.get(key);
        if (t == null) return null;
        List<String> out = new ArrayList<>(List.of(t.userId == null ? "" : t.userId));
        out.addAll(t.follows);
        return out;
    }

    /** Test hook: the seller of a shop (id or alias) sends a text to the user with this mobile, stored unseen; false if either is unknown. */
    public synchronized boolean sellerMessage(String shop, String mobile, String text) {
        Store.Shop sh = store.shop(shop);
        Store.User u = store.byMob(mobile);
        if (sh == null || u == null) return false;
        u.chats.computeIfAbsent(sh.shop_id, k -> new ArrayList<>()).add(store.msg(text, "SELLER", false));
        return true;
    }

    /** Test hook: the next call to this path (e.g. "fcm/update") fails (HTTP 404), as a network error would. */
    public synchronized void failNext(String path) { failing.add(path); }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String type = "application/json; charset=utf-8";
            byte[] body;
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            synchronized (this) {
                Session s = session(ex);
                String path = ex.getRequestURI().getRawPath().substring(1);
                Map<String, String> query = query(ex.getRequestURI().getRawQuery());
                if (failing.remove(path)) {
                    body = null;
                } else if (path.startsWith("img/")) {
                    type = "image/png";
                    body = placeholder(path);
                } else if (path.equals("pub/capcha")) {
                    s.captcha = String.format("%05d", random.nextInt(100000));
                    type = "image/png";
                    body = captcha(s.captcha);
                } else if (path.equals("maps/api/directions/json")) {
                    body = json(directions(query));
                } else {
                    String[] seg = path.split("/", -1);
                    String key = seg[0] + "/" + (seg.length > 1 ? seg[1] : "");
                    String arg = seg.length > 2 ? URLDecoder.decode(seg[2], StandardCharsets.UTF_8) : "";
                    JsonElement parsed = text.isEmpty() ? null : new JsonParser().parse(text);
                    JsonObject request = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
                    Map<String, Object> reply = store.call(key, arg, request, query, s, base(ex));
                    body = reply == null ? null : json(reply);
                }
            }
            if (body == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.getResponseHeaders().set("Cache-Control", "no-store");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        }
    }

    /** The session of the request's cookie; a new one (sent with Set-Cookie) when it has none we know. */
    private Session session(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(COOKIE) && sessions.containsKey(kv[1])) return sessions.get(kv[1]);
            }
        String id = new BigInteger(80, random).toString(36);
        Session s = new Session();
        sessions.put(id, s);
        ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + id + "; Path=/; HttpOnly");
        return s;
    }

    /** The address the app reached us by, for the absolute image URLs in replies. */
    private String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : InetAddress.getLoopbackAddress().getHostAddress() + ":" + port()) + "/";
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw != null)
            for (String part : raw.split("&")) {
                String[] kv = part.split("=", 2);
                out.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        return out;
    }

    private static byte[] json(Object reply) { return Store.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8); }

    // ---- directions: a straight route from origin to destination ----

    static final double MAX_ROUTE_METERS = 5_000_000;

    private static Map<String, Object> directions(Map<String, String> q) {
        double[] from = latLng(q.get("origin")), to = latLng(q.get("destination"));
        if (from == null || to == null) return mapOf("status", "INVALID_REQUEST", "routes", List.of());
        double meters = distanceMeters(from[0], from[1], to[0], to[1]);
        if (meters > MAX_ROUTE_METERS) return mapOf("status", "ZERO_RESULTS", "routes", List.of()); // no road that far (across an ocean)
        return mapOf("status", "OK", "routes", List.of(mapOf("overview_polyline", mapOf("points", polyline(from, to)))));
    }

    private static double[] latLng(String s) {
        try {
            String[] p = s.split(",");
            return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Google's encoded polyline format. */
    static String polyline(double[]... points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            for (long v : new long[]{lat - lastLat, lng - lastLng}) {
                v = v < 0 ? ~(v << 1) : v << 1;
                for (; v >= 0x20; v >>= 5) out.append((char) ((0x20 | (v & 0x1f)) + 63));
                out.append((char) (v + 63));
            }
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    // ---- images ----

    /** A plain one-colour image; the colour follows the path so different images look different. */
    private static byte[] placeholder(String path) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.3f, 0.9f));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        return png(img);
    }

    /** Seven-segment digits (segments a..g as bits) over a few noise lines; needs no font. */
    private static final int[] DIGITS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
    private static final int[][] SEGMENTS = {{0, 0, 14, 0}, {14, 0, 14, 14}, {14, 14, 14, 28}, {0, 28, 14, 28}, {0, 14, 0, 28}, {0, 0, 0, 14}, {0, 14, 14, 14}};

    private byte[] captcha(String code) {
        int width = 16 + 24 * code.length(), height = 44;
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.setColor(Color.LIGHT_GRAY);
        for (int i = 0; i < 6; i++) g.drawLine(random.nextInt(width), random.nextInt(height), random.nextInt(width), random.nextInt(height));
        g.setColor(Color.DARK_GRAY);
        g.setStroke(new BasicStroke(3));
        for (int i = 0; i < code.length(); i++) {
            int x = 10 + 24 * i, y = 8 + random.nextInt(3), bits = DIGITS[code.charAt(i) - '0'];
            for (int sgm = 0; sgm < 7; sgm++)
                if ((bits >> sgm & 1) == 1) g.drawLine(x + SEGMENTS[sgm][0], y + SEGMENTS[sgm][1], x + SEGMENTS[sgm][2], y + SEGMENTS[sgm][3]);
        }
        g.dispose();
        return png(img);
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
