/*
 * Builds the trade-activity answers for the product page, cart and trade list from the seed's
 * full_trades, with each user's chosen trade goods kept in User.trades per supplier code. An
 * activity counts only while started + start <= now < started + end, and trades unlock only once
 * the selected cart amount reaches trade_min.
 */
package stub.shop;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stub.shop.ShopServer.Fail;
import stub.shop.State.User;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A shop's trade activity (换购): past a minimum of selected goods, the buyer may add up to `chances` trade goods at their trade price. */
class Trades {
    private final State s;

    Trades(State s) {
        this.s = s;
    }

    /** The shop's running activity, or null. */
    JsonObject activity(String supplierCode) {
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : s.seed.getAsJsonArray("full_trades")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("supplier_code").getAsString().equals(supplierCode) && s.started + t.get("start").getAsLong() <= now && now < s.started + t.get("end").getAsLong()) return t;
        }
        return null;
    }

    /** The product page's full_trade: the activity of the product's shop, or null. */
    Map<String, Object> forProduct(String supplierCode) {
        JsonObject t = activity(supplierCode);
        if (t == null) return null;
        Map<String, Object> m = info(t);
        m.put("fulltrade_id", t.get("fulltrade_id").getAsString());
        m.put("start_time", s.started + t.get("start").getAsLong());
        m.put("end_time", s.started + t.get("end").getAsLong());
        return m;
    }

    /** The cart's full_trade of a shop whose selected goods come to total: the activity and the trade lines chosen, or "". */
    Object forCart(User u, String supplierCode, BigDecimal total) {
        JsonObject t = activity(supplierCode);
        if (t == null) return "";
        boolean can = total.compareTo(t.get("trade_min").getAsBigDecimal()) >= 0;
        List<Map<String, Object>> lines = new ArrayList<>();
        if (can) {
            for (JsonObject g : chosen(u, t)) {
                Map<String, Object> line = good(t, g);
                line.put("cart_id", "T" + g.get("fulltrade_detail_id").getAsString());
                line.put("attribute", line.remove("sku_attr"));
                line.put("nums", "1");
                line.put("fulltrade_id", t.get("fulltrade_id").getAsString());
                lines.add(line);
            }
        }
        Map<String, Object> info = info(t);
        info.put("fulltrade_id", t.get("fulltrade_id").getAsString());
        info.put("can_trade", can ? "1" : "0");
        info.put("select_counts", String.valueOf(lines.size()));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("trade_info", info);
        m.put("trade_list", lines.isEmpty() ? "" : lines);
        return m;
    }

    /** The trade prices of the lines forCart shows. */
    BigDecimal total(User u, String supplierCode, BigDecimal total) {
        JsonObject t = activity(supplierCode);
        BigDecimal sum = BigDecimal.ZERO;
        if (t == null || total.compareTo(t.get("trade_min").getAsBigDecimal()) < 0) return sum;
        for (JsonObject g : chosen(u, t)) sum = sum.add(g.get("trade_price").getAsBigDecimal());
        return sum;
    }

    /** c=shop&a=getFullTradeList (list, page_info) and c=buy&a=getCartTradeList (trade_list, ticks the user may change): the activity's goods. */
    Object list(User u, ShopServer.Req r, boolean cart) {
        String code = r.get("supplier_code", "");
        JsonObject t = activity(code);
        if (t == null) return "";
        boolean can = u != null && new CartOrders(s).selected(u, code).compareTo(t.get("trade_min").getAsBigDecimal()) >= 0;
        List<JsonObject> picked = u == null ? Collections.<JsonObject>emptyList() : chosen(u, t);
        List<Map<String, Object>> goods = new ArrayList<>();
        for (JsonElement e : t.getAsJsonArray("goods")) {
            Map<String, Object> g = good(t, e.getAsJsonObject());
            g.put("can_selected", can ? 1 : 0);
            g.put("is_selected", picked.contains(e.getAsJsonObject()) ? 1 : 0);
            goods.add(g);
        }
        Map<String, Object> info = info(t);
        info.put("select_chances", String.valueOf(picked.size()));
        Map<String, Object> m = new LinkedHashMap<>();
        if (cart) {
            m.put("trade_list", goods);
        } else {
            int size = Math.max(1, r.num("page_size", 10)), page = Math.max(1, r.num("page", 1));
            // Pages are 1-based and clamped, e.g. page 2 of size 10 over 15 goods gives goods 10
            // to 14; a page past the end gives an empty list.
            m.put("list", goods.subList(Math.min(goods.size(), (page - 1) * size), Math.min(goods.size(), page * size)));
            m.put("page_info", CartOrders.page(page, size, goods.size()));
        }
        m.put("trade_info", info);
        return m;
    }

    /** c=buy&a=editCartTrade: the trade goods of the ","-joined fulltrade_detail_ids become the shop's trade lines. */
    Object edit(User u, ShopServer.Req r) {
        String code = r.get("supplier_code", "");
        JsonObject t = activity(code);
        if (t == null) throw new Fail(0, "该店铺暂无换购活动");
        if (new CartOrders(s).selected(u, code).compareTo(t.get("trade_min").getAsBigDecimal()) < 0) throw new Fail(0, "商品满" + t.get("trade_min").getAsString() + "元才可换购");
        List<String> ids = new ArrayList<>();
        for (String id : r.get("fulltrade_detail_ids", "").split(",")) {
            // Empty and repeated ids are skipped before the chances check, so "3,3," counts as one
            // good.
            if (id.isEmpty() || ids.contains(id)) continue;
            if (detail(t, id) == null) throw new Fail(0, "换购商品不存在");
            ids.add(id);
        }
        if (ids.size() > t.get("chances").getAsInt()) throw new Fail(0, "最多可换购" + t.get("chances").getAsString() + "件");
        u.trades.put(code, ids);
        return "换购成功";
    }

    private List<JsonObject> chosen(User u, JsonObject t) {
        List<JsonObject> l = new ArrayList<>();
        for (String id : u.trades.getOrDefault(t.get("supplier_code").getAsString(), Collections.<String>emptyList())) l.add(detail(t, id));
        return l;
    }

    private static JsonObject detail(JsonObject t, String id) {
        for (JsonElement e : t.getAsJsonArray("goods")) if (e.getAsJsonObject().get("fulltrade_detail_id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    private static Map<String, Object> info(JsonObject t) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : Arrays.asList("supplier_code", "trade_name", "trade_min", "chances", "remark")) m.put(k, t.get(k).getAsString());
        return m;
    }

    private Map<String, Object> good(JsonObject t, JsonObject g) {
        JsonObject p = s.product(g.get("product_id").getAsString()), sku = s.sku(p, g.get("sku_id").getAsString());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("fulltrade_detail_id", g.get("fulltrade_detail_id").getAsInt());
        m.put("product_id", p.get("product_id").getAsString());
        m.put("product_name", p.get("name").getAsString());
        m.put("figure", s.url(p.get("figure").getAsString()));
        m.put("sku_id", sku.get("sku_id").getAsString());
        m.put("sku_attr", sku.get("attribute").getAsString());
        m.put("sku_price", sku.get("price").getAsString());
        m.put("trade_price", g.get("trade_price").getAsString());
        m.put("trade_min", t.get("trade_min").getAsString());
        m.put("supplier_code", p.get("supplier_code").getAsString());
        return m;
    }
}
