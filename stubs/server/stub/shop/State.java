/*
 * Holds all the stub server's data in one object, which ShopServer locks around every API call:
 * seeded products, posts and app settings, plus the users, session tokens, SMS codes and uploads
 * made at run time. Seed times are offsets in seconds added to the moment of construction, so they
 * stay relative to server start. Lookups scan lists and return null when nothing matches.
 */
package stub.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The stand-in shop server's in-memory state, seeded from seed.json on the class path. */
public class State {
    public static class User {
        public String userId, username, phone, password, avatar = "", email = "", qq = "";
        public String source = "phone", accessToken;
        public long lastTime;
        public int isUgcAuth, points;
        public String wallet = "0.00";
        public final List<JsonObject> orders = new ArrayList<>();
        public final List<JsonObject> suggests = new ArrayList<>(), feedbacks = new ArrayList<>();
        public final List<JsonObject> coupons = new ArrayList<>();
        public final List<String> favs = new ArrayList<>();
        public final List<JsonObject> cart = new ArrayList<>();
        public final List<JsonObject> addresses = new ArrayList<>();
        public final Set<String> liked = new HashSet<>();
        public final Map<String, Integer> missions = new HashMap<>();
        /** The trade goods chosen per shop (supplier code to fulltrade_detail_ids). */
        public final Map<String, List<String>> trades = new HashMap<>();
        public final List<JsonObject> tickets = new ArrayList<>(), prizes = new ArrayList<>(), pointLog = new ArrayList<>(), walletLog = new ArrayList<>();
    }

    final JsonObject seed;
    final long started = System.currentTimeMillis() / 1000;
    final List<JsonObject> products = new ArrayList<>();
    public final List<JsonObject> posts = new ArrayList<>();
    final List<User> users = new ArrayList<>();
    final Map<String, User> sessions = new HashMap<>();
    final Map<String, User> extIds = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, String> lastCode = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    String files = "";
    int versionCode, newBatch, nextUserId = 10001, nextCartId = 1;
    String versionName, marks, hotPatch;
    boolean force;
    long picStart, picExpire;

    State() {
        try (Reader in = new InputStreamReader(State.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("stub/shop/seed.json not on the class path", e);
        }
        for (JsonElement p : seed.getAsJsonArray("products")) products.add(p.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonObject("ugc").getAsJsonArray("posts")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.addProperty("add_time", started + p.get("add_time").getAsLong());
            posts.add(p);
        }
        JsonObject app = seed.getAsJsonObject("app");
        setLatestVersion(app.get("version_code").getAsInt(), app.get("version").getAsString(), !"0".equals(app.get("is_force").getAsString()));
        marks = app.get("marks").getAsString();
        hotPatch = app.get("hot_patch").getAsString();
        JsonObject pic = seed.getAsJsonObject("start_pic");
        picStart = started + pic.get("start").getAsLong();
        picExpire = started + pic.get("expire").getAsLong();
    }

    /** The app version the server offers; a client whose cyc_version is lower is told to update. */
    public synchronized void setLatestVersion(int code, String name, boolean forced) {
        versionCode = code;
        versionName = name;
        force = forced;
    }

    /** The hot-patch version the server offers, or null for none. */
    public synchronized void setHotPatch(String version) {
        hotPatch = version;
    }

    /** The splash picture is offered from now + start to now + expire (seconds). */
    public synchronized void setStartPicWindow(long start, long expire) {
        long now = System.currentTimeMillis() / 1000;
        picStart = now + start;
        picExpire = now + expire;
    }

    /** Adds an order of the goods ("productId:skuId:nums") for the user, as checkout would, at the given pay state and status. */
    public synchronized JsonObject addOrder(User u, String isPay, String status, String... lines) {
        return OrderArea.add(this, u, isPay, status, lines);
    }

    public synchronized String smsCode(String phone) {
        return lastCode.get(phone);
    }

    public synchronized User userByPhone(String phone) {
        for (User u : users) if (phone != null && phone.equals(u.phone)) return u;
        return null;
    }

    User userById(String id) {
        for (User u : users) if (u.userId.equals(id)) return u;
        return null;
    }

    User newUser(String phone, String source) {
        User u = new User();
        u.userId = String.valueOf(nextUserId++);
        u.phone = phone;
        u.source = source;
        // A phone longer than four characters gives "用户" plus its last four digits, e.g.
        // 13800001234 gives 用户1234; otherwise the name is source + "用户" + id, e.g. wechat用户10001.
        u.username = phone.length() > 4 ? "用户" + phone.substring(phone.length() - 4) : source + "用户" + u.userId;
        users.add(u);
        return u;
    }

    /** The account of the request's cyc_tk, or 6001. */
    User need(ShopServer.Req r) {
        User u = sessions.get(r.get("cyc_tk", ""));
        if (u == null) throw new ShopServer.Fail(6001, "登录已失效，请重新登录");
        return u;
    }

    /** Starts a session and answers it as the app's login handlers read it. */
    Map<String, Object> login(User u) {
        String token = hex(16);
        sessions.put(token, u);
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_id", u.userId);
        m.put("username", u.username);
        m.put("phone", u.phone);
        // A first login reports the current time; later logins report the previous login, because
        // lastTime is updated only after the map is built.
        m.put("last_time", String.valueOf(u.lastTime == 0 ? now : u.lastTime));
        m.put("cyc_tk", token);
        m.put("avatar", u.avatar);
        m.put("u_source", u.source);
        if ("wechat".equals(u.source)) m.put("access_token", u.accessToken);
        m.put("is_black", 0);
        m.put("is_live", 0);
        m.put("is_anchor", 0);
        m.put("is_ugc_auth", u.isUgcAuth);
        u.lastTime = now;
        return m;
    }

    void endSessions(User u) {
        for (Iterator<User> it = sessions.values().iterator(); it.hasNext(); ) if (it.next() == u) it.remove();
    }

    String sendCode(String purpose, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(purpose + ":" + phone, code);
        lastCode.put(phone, code);
        System.out.println("[shop stub] SMS code for " + phone + " (" + purpose + "): " + code);
        return "验证码已发送至" + phone;
    }

    void checkCode(String purpose, String phone, String code) {
        if (code == null || code.isEmpty()) throw new ShopServer.Fail(0, "请输入验证码");
        // Codes are keyed by purpose and phone, so a code sent for one purpose fails another; a
        // matching code is removed and cannot pass twice.
        if (!code.equals(codes.get(purpose + ":" + phone))) throw new ShopServer.Fail(0, "验证码错误");
        codes.remove(purpose + ":" + phone);
    }

    String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", random.nextInt(256)));
        return sb.toString();
    }

    /** A seed image or file name as a URL on this server. */
    String url(String name) {
        return name.startsWith("http") ? name : files + name;
    }

    JsonObject product(String id) {
        for (JsonObject p : products) if (p.get("product_id").getAsString().equals(id)) return p;
        return null;
    }

    JsonObject sku(JsonObject p, String id) {
        for (JsonElement e : p.getAsJsonArray("skus")) if (e.getAsJsonObject().get("sku_id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    JsonObject supplier(String code) {
        for (JsonElement e : seed.getAsJsonArray("suppliers")) if (e.getAsJsonObject().get("supplier_code").getAsString().equals(code)) return e.getAsJsonObject();
        return null;
    }

    /** The posts that show the product, newest first. */
    List<JsonObject> postsAbout(String productId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : posts) if (p.has("product_data") && p.get("product_data").toString().contains("\"product_id\":\"" + productId + "\"")) found.add(p);
        found.sort((x, y) -> Long.compare(y.get("add_time").getAsLong(), x.get("add_time").getAsLong()));
        return found;
    }

    /** The product's cheapest SKU. */
    JsonObject mainSku(JsonObject p) {
        JsonObject best = null;
        for (JsonElement e : p.getAsJsonArray("skus")) {
            JsonObject s = e.getAsJsonObject();
            if (best == null || s.get("price").getAsBigDecimal().compareTo(best.get("price").getAsBigDecimal()) < 0) best = s;
        }
        return best;
    }

    static String discount(String price, String origin) {
        BigDecimal o = new BigDecimal(origin);
        if (o.signum() == 0) return "10.0";
        // Price in tenths of the original, one decimal, e.g. 59 of 99 gives 590 / 99 = 5.96,
        // rounded to "6.0".
        return new BigDecimal(price).multiply(BigDecimal.TEN).divide(o, 1, RoundingMode.HALF_UP).toPlainString();
    }

    /** ProductInfo + origin_price (FinishProductListBean, SeckillBean), at the given price or the product's own. */
    Map<String, Object> brief(JsonObject p, String price) {
        JsonObject sku = mainSku(p);
        String origin = sku.get("origin_price").getAsString();
        if (price == null) price = sku.get("price").getAsString();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("product_id", p.get("product_id").getAsString());
        m.put("name", p.get("name").getAsString());
        m.put("figure", url(p.get("figure").getAsString()));
        m.put("cover_price", price);
        m.put("origin_price", origin);
        m.put("discount", discount(price, origin));
        return m;
    }

    /** ProductListItem: brief + the product's brand, catalogue, channel and supplier. */
    Map<String, Object> item(JsonObject p) {
        Map<String, Object> m = brief(p, null);
        for (String k : new String[]{"brief", "brand_id", "p_catalog_id", "channel_id", "supplier_code"}) m.put(k, p.get(k));
        m.put("supplier_type", supplier(p.get("supplier_code").getAsString()).get("supplier_type"));
        return m;
    }

    List<JsonObject> pool(String flag) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : products) if (flag == null || p.get(flag).getAsInt() == 1) l.add(p);
        return l;
    }

    /** n products of the pool from offset, wrapping round. */
    List<Map<String, Object>> batch(List<JsonObject> pool, int offset, int n) {
        List<Map<String, Object>> l = new ArrayList<>();
        // e.g. a pool of 5, offset 4 and n 3 gives items 4, 0 and 1; n is capped at the pool size.
        for (int i = 0; i < Math.min(n, pool.size()); i++) l.add(brief(pool.get((offset + i) % pool.size()), null));
        return l;
    }

    /** Seed entries with their image fields turned into URLs on this server. */
    JsonArray withUrls(JsonArray list, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            for (String k : keys) if (o.has(k)) o.addProperty(k, url(o.get(k).getAsString()));
            out.add(o);
        }
        return out;
    }
}
