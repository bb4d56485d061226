/*
 * Stand-in for the shop's backend (which can't be had): a small working server on 127.0.0.1 that
 * answers the app's index.php?c=..&a=.. actions from in-memory state seeded from seed.json, and
 * serves placeholder images and files under /files/.
 */
package stub.shop;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ShopServer {
    /** One per c= value: answers its a= actions with the result of code 200, null for an unknown action. */
    public interface Area {
        Object handle(String a, Req r);
    }

    /** An answer other than 200: its code and the text sent as result. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The request's params (query, urlencoded form and multipart text parts) and uploaded files. */
    public static class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        public String get(String key, String def) {
            String v = params.get(key);
            return v == null ? def : v;
        }

        public int num(String key, int def) {
            try {
                return Integer.parseInt(params.get(key).trim());
            } catch (Exception e) {
                return def;
            }
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final RawQueryFront front;
    private final ExecutorService pool;
    private final State state = new State();
    private final Map<String, Area> areas = new HashMap<>();

    private ShopServer(int port) throws IOException {
        front = new RawQueryFront(port);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        state.files = "http://127.0.0.1:" + getPort() + "/files/";
        areas.put("app", new AppArea(state));
        areas.put("shop", new ShopArea(state));
        areas.put("login", new LoginArea(state));
        areas.put("i", new UserArea(state));
        areas.put("upload", new UploadArea(state));
        areas.put("address", new AddressArea(state));
        areas.put("buy", new BuyArea(state));
        areas.put("ugc", new UgcArea(state));
        areas.put("mission", new MissionArea(state));
        // Areas that share c=i are chained: the one already registered answers first, and the next
        // is asked only when it returns null, so UserArea wins any action that both handle.
        for (Area more : new Area[]{new OrderArea(state), new RefundArea(state), new ComplainArea(state), new MeArea(state)}) areas.merge("i", more, (x, y) -> (c, r) -> {
            Object o = x.handle(c, r);
            return o != null ? o : y.handle(c, r);
        });
        areas.put("coupon", new CouponArea(state));
        http.createContext("/index.php", this::api);
        http.createContext("/files/", this::file);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-stub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
        // The HttpServer was bound to port 0 so the system picks a free port; front is started
        // with that port, while getPort and baseUrl report front's own port.
        front.start(pool, http.getAddress().getPort());
    }

    public static ShopServer start(int port) {
        try {
            return new ShopServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("shop stub cannot listen on 127.0.0.1:" + port, e);
        }
    }

    public int getPort() {
        return front.port();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/index.php?";
    }

    public void stop() {
        front.close();
        http.stop(0);
        pool.shutdownNow();
    }

    public State state() {
        return state;
    }

    /** The last SMS code issued to the phone (the real backend texts it). */
    public String smsCode(String phone) {
        return state.smsCode(phone);
    }

    public static void main(String[] a) {
        ShopServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 8080);
        System.out.println("shop stub listening: " + s.baseUrl());
    }

    private void api(HttpExchange ex) throws IOException {
        int code = 200;
        Object result;
        try {
            Req r = parse(ex);
            String c = r.get("c", ""), a = r.get("a", "");
            // Handlers run one at a time under the lock on state; file() takes the same lock to
            // read uploads.
            synchronized (state) {
                Area area = areas.get(c);
                result = area == null ? null : area.handle(a, r);
            }
            if (result == null) throw new Fail(404, "no such action: c=" + c + "&a=" + a);
        } catch (Fail f) {
            code = f.code;
            result = f.getMessage();
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.add("result", GSON.toJsonTree(result));
        out.addProperty("msg", code == 200 ? "ok" : String.valueOf(result));
        // Fail answers still go out as HTTP 200, with their code in the JSON body; only an
        // uncaught runtime error gets HTTP 500 and plain text.
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        form(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), r.params);
        }
        return r;
    }

    /** k=v pairs joined by &, empty keys and a trailing & included; a value not encoded is kept as sent. */
    private static void form(String s, Map<String, String> into) {
        if (s == null) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static final Pattern NAME = Pattern.compile("(?<![a-z])name=\"([^\"]*)\""), FILENAME = Pattern.compile("filename=\"");

    private static void multipart(byte[] body, String boundary, Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1), delim = "--" + boundary;
        for (int at = all.indexOf(delim); at >= 0; ) {
            int next = all.indexOf(delim, at + delim.length());
            if (next < 0) break;
            String part = all.substring(at + delim.length(), next);
            at = next;
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            // Drops the CRLF before the next delimiter, and Math.max keeps the end index from
            // falling below the start. ISO-8859-1 maps each byte to one char, so file bytes come
            // back unchanged.
            byte[] data = part.substring(split + 4, Math.max(split + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            Matcher m = NAME.matcher(head);
            if (!m.find()) continue;
            if (FILENAME.matcher(head).find()) r.files.put(m.group(1), data);
            else r.params.put(m.group(1), new String(data, StandardCharsets.UTF_8));
        }
    }

    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        byte[] data;
        synchronized (state) {
            data = state.uploads.get(name);
        }
        String type = "application/octet-stream";
        if (data != null) {
            type = "image/jpeg";
        } else if (name.endsWith(".png")) {
            data = png(name.hashCode());
            type = "image/png";
        } else if (name.endsWith(".html")) {
            data = ("<html><body><h1>" + name + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else if (name.endsWith(".apk") || name.endsWith(".jar")) {
            data = ("placeholder file " + name + "\n").getBytes(StandardCharsets.UTF_8);
        }
        if (data == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, type, data);
    }

    /** A 64x64 PNG of one colour, picked from the seed. */
    static byte[] png(int seed) throws IOException {
        // Masking with 0x7f7f7f and then ORing in 0x404040 keeps each channel between 0x40 and
        // 0xbf; e.g. seed 0 gives 0x404040.
        int size = 64, rgb = 0x404040 | (seed & 0x7f7f7f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < size; y++) {
                // Each scanline starts with filter byte 0, followed by 64 RGB triples, as IHDR's
                // bit depth 8 and colour type 2 require.
                z.write(0);
                for (int x = 0; x < size; x++) {
                    z.write(rgb >> 16);
                    z.write(rgb >> 8);
                    z.write(rgb);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
