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
                m.put("", ops);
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
            default:
                return null;
        }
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
