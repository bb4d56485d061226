/*
 * Serves cart and checkout requests. handle dispatches on the action name: adding lines and
 * viewing the cart are done here, while edits, checkout, coupons, order submission and payment
 * signing go to CartOrders, and full-trade offers go to Trades, all over the same State. Each cart
 * edit answers with the whole cart rebuilt by cart(), which groups lines by supplier and sums
 * money in BigDecimal, rounding to two decimals only in the strings it outputs.
 */
package stub.shop;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stub.shop.ShopServer.Fail;
import stub.shop.State.User;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** c=buy: the cart (a guest, sent with an empty cyc_tk, has an empty one). */
class BuyArea implements ShopServer.Area {
    private final State s;
    /**
     * A single CartOrders is kept for this area, while Trades objects are created per call.
     */
    private final CartOrders carts;

    BuyArea(State s) {
        this.s = s;
        carts = new CartOrders(s);
    }

    @Override
    public Object handle(String a, ShopServer.Req r) {
        switch (a) {
            case "addCart": {
                User u = s.need(r);
                // The sku is looked up only when the product exists, so an unknown product and an
                // unknown sku both end in the same error.
                JsonObject p = s.product(r.get("product_id", "")), sku = p == null ? null : s.sku(p, r.get("sku_id", ""));
                if (sku == null) throw new Fail(0, "商品不存在或已下架");
                int nums = r.num("nums", 0);
                if (nums < 1) throw new Fail(0, "请选择购买数量");
                JsonObject line = null;
                // Scans the whole cart by sku_id, so a sku already present is topped up instead of
                // getting a second line.
                for (JsonObject c : u.cart) if (c.get("sku_id").getAsString().equals(sku.get("sku_id").getAsString())) line = c;
                // Stock and limit are checked against the new total, which is the existing count
                // plus nums. With 3 in the cart, nums 2 and stock 4, the total of 5 fails on stock
                // before the limit is checked.
                int total = nums + (line == null ? 0 : line.get("nums").getAsInt()), limit = sku.get("limit_nums").getAsInt();
                if (total > sku.get("stock").getAsInt()) throw new Fail(0, "库存不足");
                if (total > limit) throw new Fail(0, "该商品每人限购" + limit + "件");
                if (line == null) {
                    line = new JsonObject();
                    // nextCartId is a counter in State, so each new line takes the next id
                    // whatever the user.
                    line.addProperty("cart_id", String.valueOf(s.nextCartId++));
                    line.addProperty("product_id", p.get("product_id").getAsString());
                    line.addProperty("sku_id", sku.get("sku_id").getAsString());
                    // New lines start selected. nums is set after this block, so an existing line
                    // only has its count raised.
                    line.addProperty("is_select", 1);
                    line.addProperty("add_time", System.currentTimeMillis() / 1000);
                    u.cart.add(line);
                }
                line.addProperty("nums", total);
                return "添加成功";
            }
            case "getSkuCounts": {
                // An empty cyc_tk is a guest, who gets "0" without going through s.need.
                User u = r.get("cyc_tk", "").isEmpty() ? null : s.need(r);
                return String.valueOf(u == null ? 0 : u.cart.size());
            }
            case "getCart4": {
                User u = r.get("cyc_tk", "").isEmpty() ? null : s.need(r);
                // A guest passes an empty list, so cart() answers with hot-product
                // recommendations.
                return cart(u, u == null ? Collections.<JsonObject>emptyList() : u.cart, r.get("city_code", ""));
            }
            case "toggleSelectCart":
            case "editCart":
            case "deleteCartBatch":
            case "clearInvalidSku": {
                User u = s.need(r);
                carts.change(a, u, r);
                // Every change answers with the full rebuilt cart so the client can redraw its
                // totals.
                return cart(u, u.cart, r.get("city_code", ""));
            }
            case "checkOrder5":
            case "useCoupon3":
            case "getBuyNow":
                return carts.checkout(a, s.need(r), r);
            case "availableCouponList":
                return carts.coupons(s.need(r), r);
            case "checkoutSelected2":
            case "checkoutBuyNow2":
                return carts.submit(a, s.need(r), r);
            case "getAlipaySign":
                return carts.alipaySign(s.need(r), r);
            case "getCartTradeList":
                return new Trades(s).list(s.need(r), r, true);
            case "editCartTrade":
                return new Trades(s).edit(s.need(r), r);
            default:
                return null;
        }
    }

    /** The cart as CartHandler reads it: one order per supplier, totals over the selected lines that can be bought. */
    private Object cart(User u, List<JsonObject> lines, String cityCode) {
        Map<String, Object> m = new LinkedHashMap<>();
        // For an empty cart only flag "false" and the hot products are returned, and no totals are
        // built.
        if (lines.isEmpty()) {
            List<Map<String, Object>> rec = new ArrayList<>();
            for (JsonObject p : s.pool("is_hot")) rec.add(s.item(p));
            m.put("flag", "false");
            m.put("recommend_list", rec);
            return m;
        }
        JsonObject rule = s.seed.getAsJsonObject("freight");
        // One freight rule covers every supplier: each supplier group is charged the fee
        // separately.
        BigDecimal fee = rule.get("freight").getAsBigDecimal(), freeOver = rule.get("free_over").getAsBigDecimal();
        BigDecimal goods = BigDecimal.ZERO, freight = BigDecimal.ZERO, traded = BigDecimal.ZERO;
        Trades trades = new Trades(s);
        int selected = 0, invalid = 0;
        boolean direct = false;
        Map<String, List<Map<String, Object>>> bySupplier = new LinkedHashMap<>();
        for (JsonObject line : lines) {
            JsonObject p = s.product(line.get("product_id").getAsString()), sku = s.sku(p, line.get("sku_id").getAsString());
            int nums = line.get("nums").getAsInt();
            BigDecimal price = sku.get("price").getAsBigDecimal(), origin = sku.get("origin_price").getAsBigDecimal();
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("cart_id", line.get("cart_id").getAsString());
            g.put("sku_id", sku.get("sku_id").getAsString());
            g.put("product_id", p.get("product_id").getAsString());
            g.put("product_name", p.get("name").getAsString());
            g.put("figure", s.url(p.get("figure").getAsString()));
            g.put("attribute", sku.get("attribute").getAsString());
            g.put("unit_price", money(price));
            g.put("origin_unit_price", money(origin));
            // Subtotals use the sku's current price, not a price stored on the line. For example,
            // 9.90 × 3 gives "29.70".
            g.put("sub_total", money(price.multiply(BigDecimal.valueOf(nums))));
            g.put("origin_sub_price", money(origin.multiply(BigDecimal.valueOf(nums))));
            g.put("discount", State.discount(price.toPlainString(), origin.toPlainString()));
            g.put("leavings", sku.get("stock").getAsString());
            g.put("limit_nums", sku.get("limit_nums").getAsString());
            g.put("type", "0");
            g.put("nums", nums);
            g.put("is_select", line.get("is_select").getAsInt());
            // flag 1 marks a line whose count exceeds the current stock. Such a line is counted as
            // invalid and left out of the totals even when it is selected.
            g.put("flag", nums > sku.get("stock").getAsInt() ? 1 : 0);
            g.put("add_time", line.get("add_time").getAsLong());
            // Suppliers keep the order in which their first line appears in the cart.
            bySupplier.computeIfAbsent(p.get("supplier_code").getAsString(), k -> new ArrayList<>()).add(g);
        }
        List<Map<String, Object>> orders = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : bySupplier.entrySet()) {
            JsonObject sup = s.supplier(e.getKey());
            // has_direct_supplier becomes "1" if any supplier in the cart has supplier_type 2.
            direct |= sup.get("supplier_type").getAsInt() == 2;
            BigDecimal total = BigDecimal.ZERO, origin = BigDecimal.ZERO;
            boolean all = true;
            for (Map<String, Object> g : e.getValue()) {
                g.put("code", e.getKey());
                if ((int) g.get("flag") == 1) {
                    invalid++;
                } else if ((int) g.get("is_select") == 1) {
                    // Totals re-parse the two-decimal strings, so each line is rounded to cents
                    // before summing.
                    total = total.add(new BigDecimal((String) g.get("sub_total")));
                    origin = origin.add(new BigDecimal((String) g.get("origin_sub_price")));
                    selected++;
                } else {
                    // Only an unselected valid line clears is_select_all; invalid lines do not
                    // affect it.
                    all = false;
                }
            }
            // With fee 8 and free_over 99, a supplier total of 50.00 pays 8, a total of 99.00 or
            // more pays 0, and a supplier with nothing selected pays 0.
            BigDecimal toPay = total.signum() == 0 || total.compareTo(freeOver) >= 0 ? BigDecimal.ZERO : fee;
            goods = goods.add(total);
            freight = freight.add(toPay);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total", money(total));
            data.put("origin_total", money(origin));
            data.put("discount", money(origin.subtract(total)));
            data.put("freight_to_pay", money(toPay));
            data.put("freight_off", money(freeOver));
            // The full-trade amount is worked out from this supplier's selected total and summed
            // into full_trade_total across suppliers.
            BigDecimal trade = trades.total(u, e.getKey(), total);
            traded = traded.add(trade);
            data.put("full_trade_total", money(trade));
            // Shows "1" only when every valid line is selected and something was selected, so a
            // group whose lines are all invalid shows "0".
            data.put("is_select_all", all && total.signum() > 0 ? "1" : "0");
            data.put("is_adv_payment", 0);
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("order_goods", e.getValue());
            o.put("full_trade", trades.forCart(u, e.getKey(), total));
            o.put("order_data", data);
            o.put("supplier_info", map("code", e.getKey(), "name", sup.get("name").getAsString()));
            o.put("coupon", map("coupon_id", "0", "coupon_type", "0", "price", "0.00"));
            o.put("full_discount", map("free", "0", "min", "0", "next_free", "0", "next_min", "0"));
            o.put("gift_infos", new ArrayList<>());
            orders.add(o);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        // freight_area is set only when city_code matches a seeded city. With no match the key is
        // absent.
        for (JsonElement c : s.seed.getAsJsonArray("cities")) if (c.getAsJsonObject().get("city_code").getAsString().equals(cityCode)) info.put("freight_area", c.getAsJsonObject().get("name").getAsString());
        info.put("has_adv_pre_sale_product", 0);
        info.put("has_direct_supplier", direct ? "1" : "0");
        info.put("has_invalid_sku", invalid > 0 ? 1 : 0);
        info.put("has_seckill", "0");
        info.put("now_time", System.currentTimeMillis() / 1000);
        info.put("seckill_expire_time", 0);
        // The selected count covers valid selected lines only, while sku_counts counts every line,
        // invalid ones included.
        info.put("selected_sku_counts", String.valueOf(selected));
        info.put("sku_counts", String.valueOf(lines.size()));
        // Coupon and full-discount fields are fixed at zero, so order_total and pay_total both
        // equal goods plus freight.
        Map<String, Object> total = map("goods_total", money(goods), "freight_total", money(freight), "coupon_type", "0", "coupon_id", "0", "coupon_name", "",
                "coupon_free", "0.00", "full_discount", "0.00", "full_trade_total", money(traded), "order_total", money(goods.add(freight)), "pay_total", money(goods.add(freight)));
        m.put("cart_info", info);
        m.put("orders", orders);
        m.put("total", total);
        return m;
    }

    private static String money(BigDecimal v) {
        // Rounds HALF_UP to two places, so 2.345 gives "2.35" and zero gives "0.00".
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Pairs alternating keys and values in order. An odd count fails on the last key's missing
     * value.
     */
    private static Map<String, Object> map(String... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }
}
