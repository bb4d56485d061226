package stub.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** c=shop: the home page and its product lists, the category tab's catalogues, brands and shops. */
class ShopArea implements ShopServer.Area {
    private final State s;

    ShopArea(State s) {
        this.s = s;
    }

    @Override
    public Object handle(String a, ShopServer.Req r) {
        JsonObject home = s.seed.getAsJsonObject("home");
        int newNums = home.get("new_nums").getAsInt();
        switch (a) {
            case "getIndexPageInfo": {
                Map<String, Object> m = new LinkedHashMap<>();
                JsonArray ops = s.withUrls(home.getAsJsonArray("operations"), "icon_url", "url");
                m.put("banner_info", s.withUrls(home.getAsJsonArray("banners"), "image"));
                m.put("channel_info", first(s.withUrls(s.seed.getAsJsonArray("channels"), "image"), r.num("channel_nums", 10)));
                // the topic cell's marquee: the community's activities, two to a line
                JsonArray acts = s.seed.getAsJsonObject("ugc").getAsJsonArray("acts"), zizi = new JsonArray();
                for (int i = 0; i < acts.size(); i += 2) {
                    JsonObject line = new JsonObject();
                    line.addProperty("name", acts.get(i).getAsJsonObject().get("name").getAsString());
                    line.addProperty("oper_no", String.valueOf(i + 1));
                    if (i + 1 < acts.size()) line.addProperty("name2", acts.get(i + 1).getAsJsonObject().get("name").getAsString());
                    if (i + 1 < acts.size()) line.addProperty("oper_no2", String.valueOf(i + 2));
                    zizi.add(line);
                }
                m.put("", zizi);
                m.put("seckill_info", sale("seckill", r.num("seckill_nums", 6)));
                m.put("pintuan_info", sale("pintuan", Integer.MAX_VALUE));
                int hot = r.num("hot_nums", 20);
                m.put("hot_info", s.batch(s.pool("is_hot"), r.num("hot_start", 0) * hot, hot));
                m.put("recommend_info", s.batch(s.pool("is_new"), s.newBatch * newNums, newNums));
                m.put("opening_ad", home.get("opening_ad").getAsString());
                m.put("redbag_url", home.get("redbag_url").getAsString());
                m.put("guess_info", s.batch(s.pool(null), 0, Math.min(home.get("guess_nums").getAsInt(), s.products.size())));
                m.put("act_info", ops);
                return m;
            }
            case "loadMore": {
                int start = r.num("start", 0), nums = r.num("nums", 10);
                // start 0 is the hot list's next batch (hot_start counts them); else a page of the guess list
                if (start == 0) return s.batch(s.pool("is_hot"), r.num("hot_start", 0) * nums, nums);
                List<JsonObject> all = s.pool(null);
                return s.batch(all.subList(Math.min(start, all.size()), Math.min(all.size(), start + nums)), 0, nums);
            }
            case "getNewRecommendProductList":
                s.newBatch++;
                return s.batch(s.pool("is_new"), s.newBatch * newNums, newNums);
            case "getCatalogInFormByCid": {
                JsonArray cats = s.withUrls(s.seed.getAsJsonArray("categories"), "pic");
                String id = r.get("catalog_id", null);
                List<JsonObject> out = new ArrayList<>();
                for (JsonElement e : cats) e.getAsJsonObject().addProperty("is_deleted", 0);
                for (JsonElement e : cats) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    String cid = c.get("p_catalog_id").getAsString();
                    if (c.get("parent_id").getAsInt() != 0 || id != null && !id.equals(cid)) continue;
                    JsonArray child = new JsonArray();
                    List<String> tree = new ArrayList<>();
                    tree.add(cid);
                    for (JsonElement k : cats) {
                        if (!k.getAsJsonObject().get("parent_id").getAsString().equals(cid)) continue;
                        child.add(k);
                        tree.add(k.getAsJsonObject().get("p_catalog_id").getAsString());
                    }
                    List<Map<String, Object>> hot = new ArrayList<>();
                    for (JsonObject p : s.pool("is_hot")) if (tree.contains(p.get("p_catalog_id").getAsString())) hot.add(s.item(p));
                    c.add("child", child);
                    c.add("hot_product_list", ShopServer.GSON.toJsonTree(hot));
                    out.add(c);
                }
                return out;
            }
            case "getProduct2":
            case "getSecKill":
            case "getPintuan":
                return new ProductPages(s).detail(a, r);
            case "getFullTradeList":
                return new Trades(s).list(r.get("cyc_tk", "").isEmpty() ? null : s.need(r), r, false);
            case "getProductBatch":
                return new ProductPages(s).batch(r);
            case "getBrandList":
                return page(s.withUrls(s.seed.getAsJsonArray("brands"), "mobi_pic"), r);
            case "getRebrandList": {
                JsonArray shops = new JsonArray();
                for (JsonElement e : s.withUrls(s.seed.getAsJsonArray("suppliers"), "logo")) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.get("supplier_type").getAsInt() == 2) shops.add(o);
                }
                return page(shops, r);
            }
            case "getAllChannelList":
                return page(s.withUrls(s.seed.getAsJsonArray("channels"), "image"), r);
            case "getHotKeys": {
                List<Map<String, Object>> keys = new ArrayList<>();
                for (JsonElement e : s.seed.getAsJsonArray("hot_keys")) keys.add(java.util.Collections.singletonMap("title", e.getAsString()));
                return keys;
            }
            case "getSearchSuggest": {
                String kw = r.get("keyword", "").trim();
                List<String> names = new ArrayList<>();
                for (JsonObject p : s.products) if (!kw.isEmpty() && p.get("name").getAsString().contains(kw)) names.add(p.get("name").getAsString());
                return names.isEmpty() ? "false" : names;
            }
            case "page":
                return productPage(r);
            case "searchShop": {
                String kw = r.get("keyword", "").trim();
                JsonArray shops = new JsonArray();
                for (JsonElement e : s.withUrls(s.seed.getAsJsonArray("suppliers"), "logo")) {
                    JsonObject sup = e.getAsJsonObject();
                    if (sup.get("supplier_type").getAsInt() != 2) continue;
                    String code = sup.get("supplier_code").getAsString();
                    boolean named = sup.get("name").getAsString().contains(kw);
                    List<Map<String, Object>> list = new ArrayList<>();
                    int count = 0;
                    for (JsonObject p : s.products) {
                        if (!p.get("supplier_code").getAsString().equals(code)) continue;
                        count++;
                        if (named || p.get("name").getAsString().contains(kw)) list.add(s.item(p));
                    }
                    if (list.isEmpty()) continue;
                    JsonObject info = new JsonObject();
                    info.addProperty("code", code);
                    info.addProperty("name", sup.get("name").getAsString());
                    info.addProperty("logo", sup.get("logo").getAsString());
                    info.addProperty("product_counts", String.valueOf(count));
                    JsonObject shop = new JsonObject();
                    shop.add("shop_info", info);
                    shop.add("product_list", ShopServer.GSON.toJsonTree(list));
                    shops.add(shop);
                }
                return page(shops, r);
            }
            case "getSecKillList3":
            case "getPintuanList": {
                JsonObject sale = s.seed.getAsJsonObject(a.equals("getPintuanList") ? "pintuan" : "seckill");
                long now = System.currentTimeMillis() / 1000, start = s.started + sale.get("start").getAsLong(), end = s.started + sale.get("end").getAsLong();
                // status 1: the sale running now, 2: the sale still to come
                boolean shown = "2".equals(r.get("status", "1")) ? now < start : start <= now && now < end;
                JsonArray list = new JsonArray();
                for (JsonElement e : shown ? sale.getAsJsonArray("items") : new JsonArray()) {
                    JsonObject it = e.getAsJsonObject();
                    Map<String, Object> m = s.item(s.product(it.get("product_id").getAsString()));
                    m.putAll(s.brief(s.product(it.get("product_id").getAsString()), it.get("price").getAsString()));
                    m.put("sk_id", it.get("product_id").getAsString());
                    m.put("nums", it.get("nums").getAsString());
                    m.put("sell_nums", "0");
                    m.put("leaving", it.get("nums").getAsString());
                    m.put("leaving_proportion", 100);
                    m.put("sell_time_start", start);
                    m.put("sell_time_end", end);
                    list.add(ShopServer.GSON.toJsonTree(m));
                }
                return page(list, r);
            }
            default:
                return null;
        }
    }

    /** c=shop&a=page: the products that match the keyword and filters, sorted, one page, with the brand and catalogue asked for. */
    private Object productPage(ShopServer.Req r) {
        String kw = r.get("keyword", "").trim(), brand = r.get("brand_id", "0"), cat = r.get("catalog_id", "0"), sort = r.get("sort", "");
        String[] price = r.get("price", "").split("\\|");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : s.products) {
            String pc = p.get("p_catalog_id").getAsString();
            JsonObject pcat = catalog(pc);
            if (!kw.isEmpty() && !p.get("name").getAsString().contains(kw)) continue;
            if (!any(brand, "0") && !brand.equals(p.get("brand_id").getAsString())) continue;
            if (!any(cat, "0") && !cat.equals(pc) && !(pcat != null && cat.equals(pcat.get("parent_id").getAsString()))) continue;
            if (!any(r.get("channel_id", "0"), "0") && !r.get("channel_id", "0").equals(p.get("channel_id").getAsString())) continue;
            if (!any(r.get("supplier_code", "-1"), "-1") && !r.get("supplier_code", "-1").equals(p.get("supplier_code").getAsString())) continue;
            if ("1".equals(r.get("is_hot", "0")) && p.get("is_hot").getAsInt() != 1) continue;
            if ("1".equals(r.get("is_new", "0")) && p.get("is_new").getAsInt() != 1) continue;
            if (price.length == 2) {
                try {
                    java.math.BigDecimal v = s.mainSku(p).get("price").getAsBigDecimal();
                    if (v.compareTo(new java.math.BigDecimal(price[0])) < 0 || v.compareTo(new java.math.BigDecimal(price[1])) > 0) continue;
                } catch (NumberFormatException e) {
                    // a range the server can't read filters nothing
                }
            }
            found.add(p);
        }
        if (sort.startsWith("price|")) {
            found.sort((x, y) -> s.mainSku(x).get("price").getAsBigDecimal().compareTo(s.mainSku(y).get("price").getAsBigDecimal()));
            if (sort.endsWith("desc")) java.util.Collections.reverse(found);
        } else if (sort.startsWith("sort_order|")) {
            found.sort((x, y) -> y.get("product_id").getAsInt() - x.get("product_id").getAsInt());
        }
        JsonArray items = new JsonArray();
        for (JsonObject p : found) items.add(ShopServer.GSON.toJsonTree(s.item(p)));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("page_data", page(items, r));
        Object brandData = "";
        for (JsonElement e : s.seed.getAsJsonArray("brands")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("brand_id").getAsString().equals(brand)) brandData = node("brand_id", b.get("brand_id").getAsString(), b.get("name").getAsString());
        }
        m.put("brand_data", brandData);
        JsonObject child = catalog(cat), parent = child == null ? null : catalog(child.get("parent_id").getAsString());
        Map<String, Object> catData = new LinkedHashMap<>();
        if (parent != null) {
            catData.put("parent_node", node("catalog_id", parent.get("p_catalog_id").getAsString(), parent.get("name").getAsString()));
            catData.put("child_node", node("catalog_id", cat, child.get("name").getAsString()));
        }
        m.put("catalog_data", parent == null ? "" : catData);
        return m;
    }

    private static boolean any(String v, String all) {
        return v.isEmpty() || v.equals(all);
    }

    private static Map<String, Object> node(String idKey, String id, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(idKey, id);
        m.put("name", name);
        return m;
    }

    private JsonObject catalog(String id) {
        for (JsonElement e : s.seed.getAsJsonArray("categories")) if (e.getAsJsonObject().get("p_catalog_id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** The request's page (start, nums) of the list. */
    static JsonArray page(JsonArray list, ShopServer.Req r) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, r.num("start", 0)); i < Math.min(list.size(), r.num("start", 0) + r.num("nums", 20)); i++) out.add(list.get(i));
        return out;
    }

    private static JsonArray first(JsonArray list, int n) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(n, list.size()); i++) out.add(list.get(i));
        return out;
    }

    /** A flash sale or group buy: {start_time, end_time, list:[product at its sale price]}, "" when none. */
    private Object sale(String key, int n) {
        JsonObject sale = s.seed.getAsJsonObject(key);
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : sale.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            JsonObject p = s.product(it.get("product_id").getAsString());
            if (p != null && list.size() < n) list.add(s.brief(p, it.get("price").getAsString()));
        }
        if (list.isEmpty()) return "";
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("start_time", s.started + sale.get("start").getAsLong());
        m.put("end_time", s.started + sale.get("end").getAsLong());
        m.put("list", list);
        return m;
    }
}
