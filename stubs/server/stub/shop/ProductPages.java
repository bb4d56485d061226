package stub.shop;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stub.shop.ShopServer.Fail;
import stub.shop.State.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The product page (c=shop getProduct2/getSecKill/getPintuan), footprints, favourites, delivery areas and freight. */
class ProductPages {
    private final State s;

    ProductPages(State s) {
        this.s = s;
    }

    /** The signed-in user of the request, or null for a guest (empty cyc_tk). */
    private User user(ShopServer.Req r) {
        return r.get("cyc_tk", "").isEmpty() ? null : s.need(r);
    }

    /** getProduct2 / getSecKill / getPintuan: the product at its own or its sale's price, with SKUs, coupons and freight. */
    Object detail(String a, ShopServer.Req r) {
        JsonObject p = s.product(r.get("product_id", ""));
        if (p == null) return "false";
        String saleKey = a.equals("getSecKill") ? "seckill" : a.equals("getPintuan") ? "pintuan" : null;
        JsonObject sale = null, saleItem = null;
        if (saleKey != null) {
            sale = s.seed.getAsJsonObject(saleKey);
            for (JsonElement e : sale.getAsJsonArray("items")) if (e.getAsJsonObject().get("product_id").getAsString().equals(p.get("product_id").getAsString())) saleItem = e.getAsJsonObject();
            if (saleItem == null) throw new Fail(0, "该商品不在活动中");
        }
        String salePrice = saleItem == null ? null : saleItem.get("price").getAsString();
        User u = user(r);
        JsonObject sup = s.supplier(p.get("supplier_code").getAsString());
        Map<String, Object> info = s.item(p);
        if (salePrice != null) info.putAll(s.brief(p, salePrice));
        String id = p.get("product_id").getAsString();
        info.put("supplier_name", sup.get("name").getAsString());
        info.put("detail_url", s.url("detail_" + id + ".html"));
        info.put("is_buynow", p.has("is_buynow") ? p.get("is_buynow").getAsInt() : 0);
        info.put("is_fav", u != null && u.favs.contains(id) ? 1 : 0);
        info.put("product_type", 1);
        info.put("sale_type", 1);
        int stock = 0;
        List<Map<String, Object>> skus = new ArrayList<>();
        for (JsonElement e : p.getAsJsonArray("skus")) {
            JsonObject k = e.getAsJsonObject();
            String price = salePrice != null ? salePrice : k.get("price").getAsString();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("sku_id", k.get("sku_id").getAsInt());
            m.put("product_id", p.get("product_id").getAsInt());
            m.put("attribute", k.get("attribute").getAsString());
            m.put("price", price);
            m.put("total_price", price);
            m.put("origin_price", k.get("origin_price").getAsString());
            m.put("discount", State.discount(price, k.get("origin_price").getAsString()));
            m.put("can_sale", k.get("stock").getAsInt() > 0 ? 1 : 0);
            m.put("can_refund", 1);
            m.put("leavings", k.get("stock").getAsString());
            m.put("limit_nums", k.get("limit_nums").getAsInt());
            m.put("min_nums", 1);
            m.put("is_show_stock_nums", "1");
            m.put("pic_url", s.url(p.get("figure").getAsString()));
            skus.add(m);
            stock += k.get("stock").getAsInt();
        }
        if (sale != null) {
            info.put("sell_time_start", s.started + sale.get("start").getAsLong());
            info.put("sell_time_end", s.started + sale.get("end").getAsLong());
            info.put("nums", saleItem.get("nums").getAsInt());
            info.put("sell_nums", 0);
            info.put("leaving_proportion", stock > 0 ? 100 : 0);
        }
        List<Map<String, Object>> recommend = new ArrayList<>();
        for (JsonObject o : s.products) if (o != p && o.get("p_catalog_id").equals(p.get("p_catalog_id"))) recommend.add(s.item(o));
        Map<String, Object> stockInfo = new LinkedHashMap<>();
        stockInfo.put("sku_list", skus);
        stockInfo.put("recommend_list", recommend);
        stockInfo.put("is_sell_out", stock > 0 ? "0" : "1");
        List<Map<String, Object>> gallery = new ArrayList<>();
        gallery.add(map("product_id", id, "url", s.url("p_" + id + "_2.png")));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("product_info", info);
        out.put("stock_info", stockInfo);
        out.put("gallery_info", gallery);
        List<Object> coupons = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("supplier_code").getAsString().equals(p.get("supplier_code").getAsString())) coupons.add(c);
        }
        if (!coupons.isEmpty()) out.put("coupon_act_info", coupons);
        JsonObject city = city(r.get("city_code", ""));
        if (city != null) out.put("freight_info", freight(city));
        List<Map<String, Object>> posts = new ArrayList<>();
        for (JsonObject q : s.postsAbout(id)) {
            String figure = q.get("figure").getAsString();
            Map<String, Object> post = map("post_id", q.get("post_id").getAsString(), "user_id", q.get("user_id").getAsString(), "username", q.get("username").getAsString(),
                    "avatar", s.url(q.get("avatar").getAsString()), "figure", figure.isEmpty() ? "" : s.url(figure), "saying", q.get("saying").getAsString());
            post.put("add_time", q.get("add_time").getAsLong());
            posts.add(post);
        }
        if (!posts.isEmpty()) out.put("post_info", posts);
        Map<String, Object> trade = new Trades(s).forProduct(p.get("supplier_code").getAsString());
        if (trade != null) out.put("full_trade", trade);
        return out;
    }

    /** getProductBatch: the products of the "|"-joined ids in that order, null for an unknown id. */
    Object batch(ShopServer.Req r) {
        List<Object> out = new ArrayList<>();
        for (String id : r.get("product_ids", "").split("\\|")) {
            if (id.isEmpty()) continue;
            JsonObject p = s.product(id);
            out.add(p == null ? null : s.item(p));
        }
        return out.isEmpty() ? "[]" : out;
    }

    /** addFavProduct / deleteFavProduct / getFavProductList (c=i). */
    Object fav(String a, ShopServer.Req r) {
        User u = s.need(r);
        if (a.equals("getFavProductList")) {
            List<Object> out = new ArrayList<>();
            for (String id : u.favs) if (s.product(id) != null) out.add(s.brief(s.product(id), null));
            return out;
        }
        String id = r.get("product_id", "");
        if (s.product(id) == null) throw new Fail(0, "商品不存在或已下架");
        if (a.equals("addFavProduct")) {
            if (u.favs.contains(id)) throw new Fail(0, "您已经收藏过该商品");
            u.favs.add(id);
            return "收藏成功";
        }
        if (!u.favs.remove(id)) throw new Fail(0, "您没有收藏该商品");
        return "取消收藏成功";
    }

    /** getCityList: the provinces, or the cities of the province parent_id. */
    Object cityList(ShopServer.Req r) {
        String parent = r.get("parent_id", "");
        List<Object> out = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray("provinces")) {
            JsonObject prov = e.getAsJsonObject();
            if (parent.isEmpty()) {
                out.add(map("id", prov.get("id").getAsString(), "city_code", prov.get("id").getAsString(), "name", prov.get("name").getAsString()));
            } else if (prov.get("id").getAsString().equals(parent)) {
                for (JsonElement c : prov.getAsJsonArray("cities")) {
                    JsonObject city = city(c.getAsString());
                    out.add(map("id", c.getAsString(), "city_code", c.getAsString(), "name", city.get("name").getAsString()));
                }
            }
        }
        return out.isEmpty() ? "false" : out;
    }

    /** getAreaFreight: what delivery to the city costs from the supplier. */
    Object areaFreight(ShopServer.Req r) {
        JsonObject city = city(r.get("city_code", ""));
        if (city == null || s.supplier(r.get("supplier_code", "")) == null) throw new Fail(0, "该地区暂不支持配送");
        return freight(city);
    }

    private JsonObject city(String code) {
        for (JsonElement e : s.seed.getAsJsonArray("cities")) if (e.getAsJsonObject().get("city_code").getAsString().equals(code)) return e.getAsJsonObject();
        return null;
    }

    private Map<String, Object> freight(JsonObject city) {
        String code = city.get("city_code").getAsString(), province = city.get("name").getAsString();
        for (JsonElement e : s.seed.getAsJsonArray("provinces")) for (JsonElement c : e.getAsJsonObject().getAsJsonArray("cities")) if (c.getAsString().equals(code)) province = e.getAsJsonObject().get("name").getAsString();
        JsonObject rule = s.seed.getAsJsonObject("freight");
        return map("province", province, "city", city.get("name").getAsString(), "freight", rule.get("freight").getAsString(), "freight_min", rule.get("free_over").getAsString());
    }

    private static Map<String, Object> map(String... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }
}
