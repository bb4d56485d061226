package stub.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stub.shop.ShopServer.Fail;
import stub.shop.State.User;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Cart edits, checkout, coupons at checkout, order submission and payment (c=buy, and the c=i actions that go with them). */
class CartOrders {
    private static final String[][] PAY_TYPES = {{"3", "支付宝"}, {"101", "微信支付"}, {"21", "货到付款"}};
    private final State s;

    CartOrders(State s) {
        this.s = s;
    }

    /** toggleSelectCart, editCart, deleteCartBatch, clearInvalidSku: the cart lines after the change. */
    void change(String a, User u, ShopServer.Req r) {
        switch (a) {
            case "toggleSelectCart": {
                List<String> skus = Arrays.asList(r.get("sku_ids", "").split("\\|"));
                int select = r.num("is_select", 0) == 1 ? 1 : 0;
                for (JsonObject line : u.cart) if ("1".equals(r.get("is_select_all", "")) || skus.contains(line.get("sku_id").getAsString())) line.addProperty("is_select", select);
                break;
            }
            case "editCart": {
                JsonObject line = line(u, r.get("sku_id", ""));
                if (line == null) throw new Fail(0, "购物车中没有该商品");
                JsonObject sku = s.sku(s.product(line.get("product_id").getAsString()), line.get("sku_id").getAsString());
                int nums = r.num("nums", 0), limit = sku.get("limit_nums").getAsInt();
                if (nums < 1) throw new Fail(0, "商品数量不能少于1个！");
                if (nums > sku.get("stock").getAsInt()) throw new Fail(0, "库存不足");
                if (nums > limit) throw new Fail(0, "该商品每人限购" + limit + "件");
                line.addProperty("nums", nums);
                break;
            }
            case "deleteCartBatch": {
                List<String> skus = Arrays.asList(r.get("sku_ids", "").split("\\|"));
                if (!u.cart.removeIf(l -> skus.contains(l.get("sku_id").getAsString()))) throw new Fail(0, "请选择要删除的商品!");
                break;
            }
            default:
                u.cart.removeIf(l -> !valid(l));
        }
    }

    /** c=i&a=addMulitFavProduct: the products of the listed cart lines become favourites. */
    Object addFavs(User u, ShopServer.Req r) {
        int added = 0;
        for (String sku : r.get("sku_ids", "").split("\\|")) {
            JsonObject line = line(u, sku);
            if (line == null) continue;
            String id = line.get("product_id").getAsString();
            if (!u.favs.contains(id)) u.favs.add(id);
            added++;
        }
        if (added == 0) throw new Fail(0, "请选择要收藏的商品!");
        return "收藏成功";
    }

    /** checkOrder5 / useCoupon3 (the cart's selected lines) or getBuyNow (one SKU). */
    Object checkout(String a, User u, ShopServer.Req r) {
        Bill b = bill(u, r, a.equals("getBuyNow"));
        if (b == null) return "false";
        Map<String, Object> m = new LinkedHashMap<>();
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("has_seckill", "0");
        info.put("seckill_expire_time", 0);
        info.put("now_time", System.currentTimeMillis() / 1000);
        info.put("selected_sku_counts", String.valueOf(b.lines.size()));
        info.put("sku_counts", String.valueOf(b.lines.size()));
        List<Map<String, Object>> orders = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : b.bySupplier.entrySet()) {
            List<Map<String, Object>> goods = new ArrayList<>();
            for (JsonObject l : e.getValue()) goods.add(good(l, e.getKey()));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total", money(b.goods.get(e.getKey())));
            data.put("origin_total", money(b.origin.get(e.getKey())));
            data.put("freight_to_pay", money(b.freight.get(e.getKey())));
            data.put("is_select_all", "1");
            data.put("is_adv_payment", 0);
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("order_data", data);
            o.put("order_goods", goods);
            o.put("supplier_info", map("code", e.getKey(), "name", s.supplier(e.getKey()).get("name").getAsString()));
            orders.add(o);
        }
        Map<String, Object> total = map("goods_total", money(b.goodsTotal()), "freight_total", money(b.freightTotal()),
                "wallet_total", b.wallet.signum() == 0 ? "0" : money(b.wallet), "order_total", money(b.orderTotal()), "pay_total", money(b.payTotal()),
                "coupon_free", money(b.couponFree), "coupon_id", b.coupon == null ? "0" : b.coupon.get("coupon_id").getAsString(),
                "coupon_type", b.coupon == null ? "0" : b.coupon.get("coupon_type").getAsString(), "coupon_name", b.coupon == null ? "" : name(b.coupon),
                "full_discount", "0.00", "is_select_all", "1", "full_trade_total", "0.00");
        List<Map<String, Object>> pays = new ArrayList<>();
        for (String[] p : PAY_TYPES) pays.add(map("pay_type_id", p[0], "name", p[1]));
        m.put("cart_info", info);
        m.put("orders", orders);
        m.put("total", total);
        m.put("pay_type_list", pays);
        m.put("consignee_info", b.address == null ? "false" : b.address);
        m.put("carrier_info", Arrays.asList(map("carrier_id", "1", "carrier_name", "快递")));
        return m;
    }

    /** c=buy&a=availableCouponList: the user's usable coupons, available when the selected lines reach the minimum. */
    Object coupons(User u, ShopServer.Req r) {
        Bill b = bill(u, new ShopServer.Req(), false);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : u.coupons) {
            if (!"1".equals(c.get("status").getAsString()) || expired(c)) continue;
            JsonObject o = c.deepCopy();
            o.addProperty("available", b != null && fits(b, c) ? "1" : "0");
            list.add(o);
        }
        int size = Math.max(1, r.num("page_size", 10)), page = Math.max(1, r.num("page", 1));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size)));
        m.put("page_info", page(page, size, list.size()));
        return m;
    }

    /** What the shop's selected cart lines that can be bought come to. */
    BigDecimal selected(User u, String code) {
        Bill b = bill(u, new ShopServer.Req(), false);
        return b == null ? BigDecimal.ZERO : b.goods.getOrDefault(code, BigDecimal.ZERO);
    }

    /** checkoutSelected2 / checkoutBuyNow2: one order per supplier under one trade number; the cart loses the bought lines. */
    Object submit(String a, User u, ShopServer.Req r) {
        boolean buyNow = a.equals("checkoutBuyNow2");
        String payType = r.get("pay_type_id", "");
        String payName = null;
        for (String[] p : PAY_TYPES) if (p[0].equals(payType)) payName = p[1];
        if (payName == null) throw new Fail(4002, "请选择支付方式!");
        if (r.get("consignee_id", "").isEmpty() || address(u, r.get("consignee_id", "")) == null) throw new Fail(4002, "请填写收货信息！");
        Bill b = bill(u, r, buyNow);
        if (b == null) return "false";
        for (JsonObject l : b.lines) if (!valid(l)) throw new Fail(10001, "部分商品库存不足，请返回购物车重新选择");
        JsonObject remarks = null;
        try {
            remarks = buyNow ? null : JsonParser.parseString(r.get("remark", "{}")).getAsJsonObject();
        } catch (RuntimeException e) {
            remarks = null;
        }
        long now = System.currentTimeMillis() / 1000;
        String trade = "T" + now + s.hex(3);
        BigDecimal couponLeft = b.couponFree, walletLeft = b.wallet;
        for (Map.Entry<String, List<JsonObject>> e : b.bySupplier.entrySet()) {
            String code = e.getKey();
            BigDecimal goods = b.goods.get(code), freight = b.freight.get(code);
            BigDecimal cut = couponLeft.min(goods);
            if (b.coupon != null && !supplierOf(b.coupon).isEmpty() && !supplierOf(b.coupon).equals(code)) cut = BigDecimal.ZERO;
            couponLeft = couponLeft.subtract(cut);
            BigDecimal orderTotal = goods.add(freight).subtract(cut), wallet = walletLeft.min(orderTotal);
            walletLeft = walletLeft.subtract(wallet);
            JsonObject o = new JsonObject();
            String sn = "S" + now + s.hex(3);
            o.addProperty("order_id", sn.substring(1));
            o.addProperty("order_sn", sn);
            o.addProperty("order_trade_no", trade);
            o.addProperty("status", "0");
            o.addProperty("status_code", "0");
            o.addProperty("is_pay", payType.equals("21") ? "1" : "0");
            o.addProperty("pay_type_id", payType);
            o.addProperty("pay_type_name", payName);
            o.addProperty("total", money(orderTotal.subtract(wallet)));
            o.addProperty("order_total", money(goods.add(freight)));
            o.addProperty("freight", money(freight));
            o.addProperty("wallet_pay", money(wallet));
            o.addProperty("full_cut_free", "0.00");
            o.addProperty("coupon_free", money(cut));
            o.addProperty("remark", buyNow ? r.get("remark", "") : remarks != null && remarks.has(code) ? remarks.get(code).getAsString() : "");
            o.addProperty("buyer", b.address.get("name").getAsString());
            o.addProperty("phone", b.address.get("phone").getAsString());
            o.addProperty("address", b.address.get("address").getAsString());
            o.addProperty("carrier_id", r.get("carrier_id", "1"));
            for (String k : new String[]{"transport_type", "transport_name", "transport_no", "pre_pay_total", "final_payment", "final_payment_order_sn"}) o.addProperty(k, "");
            o.addProperty("supplier_code", code);
            o.addProperty("supplier_name", s.supplier(code).get("name").getAsString());
            for (String k : new String[]{"can_pay_final_payment", "is_pay_deposit", "is_adv_payment", "is_has_refund", "is_has_package", "payed_day", "final_payment_day", "payed_type"}) o.addProperty(k, 0);
            o.addProperty("add_time", now);
            o.addProperty("expire_time", now + 1800);
            for (String k : new String[]{"delivery_time", "pre_pay_end_time", "final_pay_start_time", "final_pay_end_time"}) o.addProperty(k, 0);
            JsonArray goodsOut = new JsonArray();
            for (JsonObject l : e.getValue()) {
                JsonObject p = s.product(l.get("product_id").getAsString()), sku = s.sku(p, l.get("sku_id").getAsString());
                int nums = l.get("nums").getAsInt();
                sku.addProperty("stock", sku.get("stock").getAsInt() - nums);
                JsonObject g = new JsonObject();
                g.addProperty("order_id", o.get("order_id").getAsString());
                g.addProperty("product_id", p.get("product_id").getAsString());
                g.addProperty("product_name", p.get("name").getAsString());
                g.addProperty("figure", s.url(p.get("figure").getAsString()));
                g.addProperty("sku_id", sku.get("sku_id").getAsString());
                g.addProperty("attribute", sku.get("attribute").getAsString());
                g.addProperty("nums", String.valueOf(nums));
                g.addProperty("unit_price", money(sku.get("price").getAsBigDecimal()));
                g.addProperty("sub_total", money(sku.get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(nums))));
                g.addProperty("discount", State.discount(sku.get("price").getAsString(), sku.get("origin_price").getAsString()));
                g.addProperty("product_type", "0");
                g.addProperty("is_refund", "0");
                goodsOut.add(g);
            }
            o.add("goods", goodsOut);
            if (cut.signum() > 0) o.add("order_coupon", ShopServer.GSON.toJsonTree(map("total", money(cut), "coupon_type", b.coupon.get("coupon_type").getAsString(), "coupon_id", b.coupon.get("coupon_id").getAsString())));
            u.orders.add(0, o);
        }
        if (b.coupon != null) {
            b.coupon.addProperty("status", "2");
            b.coupon.addProperty("status_name", "已使用");
        }
        u.wallet = money(new BigDecimal(u.wallet).subtract(b.wallet));
        if (!buyNow) u.cart.removeAll(b.lines);
        BigDecimal pay = b.payTotal();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("order_trade_no", trade);
        m.put("total", money(pay));
        m.put("alipay", payType.equals("3") ? alipay(trade, pay) : "");
        // The WeChat Pay parameters leave appid, partnerid, prepayid and sign empty, and only
        // noncestr and timestamp vary. The WeChat SDK needs all of these filled in from a real
        // prepay order and signed, so this map cannot open a real WeChat payment.
        m.put("wechat", payType.equals("101") ? map("appid", "", "partnerid", "", "prepayid", "", "noncestr", s.hex(8), "timestamp", String.valueOf(now), "package", "Sign=WXPay", "sign", "") : "");
        return m;
    }

    /** c=buy&a=getAlipaySign: the Alipay order string of an unpaid order of the user. */
    Object alipaySign(User u, ShopServer.Req r) {
        JsonObject o = order(u, r.get("order_sn", ""));
        if (o == null) throw new Fail(4002, "订单不存在");
        if (!"0".equals(o.get("is_pay").getAsString()) || !"0".equals(o.get("status").getAsString())) throw new Fail(4002, "该订单无需支付");
        if (o.get("expire_time").getAsLong() < System.currentTimeMillis() / 1000) throw new Fail(4002, "订单已过期");
        return alipay(o.get("order_sn").getAsString(), new BigDecimal(o.get("total").getAsString()));
    }

    /** c=i&a=getPayedOrderInfo: what a trade (or one order) came to, with products to buy next. */
    Object payedOrderInfo(User u, ShopServer.Req r) {
        String no = r.get("trade_no", "");
        BigDecimal total = BigDecimal.ZERO;
        String payName = null;
        List<String> bought = new ArrayList<>();
        for (JsonObject o : u.orders) {
            if (!no.equals(o.get("order_trade_no").getAsString()) && !no.equals(o.get("order_sn").getAsString())) continue;
            total = total.add(new BigDecimal(o.get("total").getAsString()));
            payName = o.get("pay_type_name").getAsString();
            for (JsonElement g : o.getAsJsonArray("goods")) bought.add(g.getAsJsonObject().get("product_id").getAsString());
        }
        if (payName == null) throw new Fail(4002, "订单不存在");
        List<Map<String, Object>> rec = new ArrayList<>();
        for (JsonObject p : s.pool("is_hot")) if (!bought.contains(p.get("product_id").getAsString())) rec.add(s.brief(p, null));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("order_data", map("total", money(total), "pay_type_name", payName));
        m.put("recon_product_list", rec);
        m.put("lottery", map("is_on", "0", "url", ""));
        return m;
    }

    /** c=i&a=getConsigneeList: the user's addresses, the default first. */
    Object consignees(User u) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : u.addresses) if ("1".equals(a.get("is_default").getAsString())) l.add(a);
        for (JsonObject a : u.addresses) if (!l.contains(a)) l.add(a);
        return l.isEmpty() ? "[]" : l;
    }

    /** What the lines come to per supplier; null when nothing can be bought. */
    private Bill bill(User u, ShopServer.Req r, boolean buyNow) {
        Bill b = new Bill();
        if (buyNow) {
            JsonObject p = null, sku = null;
            for (JsonObject q : s.products) if (s.sku(q, r.get("sku_id", "")) != null) sku = s.sku(p = q, r.get("sku_id", ""));
            if (sku == null) throw new Fail(4002, "商品不存在或已下架");
            int nums = r.num("nums", 0), limit = sku.get("limit_nums").getAsInt();
            if (nums < 1) throw new Fail(4002, "请选择购买数量");
            if (nums > sku.get("stock").getAsInt()) throw new Fail(10001, "库存不足");
            if (nums > limit) throw new Fail(4002, "该商品每人限购" + limit + "件");
            JsonObject l = new JsonObject();
            l.addProperty("cart_id", "0");
            l.addProperty("product_id", p.get("product_id").getAsString());
            l.addProperty("sku_id", sku.get("sku_id").getAsString());
            l.addProperty("nums", nums);
            l.addProperty("is_select", 1);
            l.addProperty("add_time", System.currentTimeMillis() / 1000);
            b.lines.add(l);
        } else {
            for (JsonObject l : u.cart) if (l.get("is_select").getAsInt() == 1 && (valid(l) || r.params.containsKey("pay_type_id"))) b.lines.add(l);
        }
        if (b.lines.isEmpty()) return null;
        JsonObject rule = s.seed.getAsJsonObject("freight");
        for (JsonObject l : b.lines) {
            JsonObject p = s.product(l.get("product_id").getAsString()), sku = s.sku(p, l.get("sku_id").getAsString());
            String code = p.get("supplier_code").getAsString();
            b.bySupplier.computeIfAbsent(code, k -> new ArrayList<>()).add(l);
            b.goods.merge(code, sku.get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(l.get("nums").getAsInt())), BigDecimal::add);
            b.origin.merge(code, sku.get("origin_price").getAsBigDecimal().multiply(BigDecimal.valueOf(l.get("nums").getAsInt())), BigDecimal::add);
        }
        for (Map.Entry<String, BigDecimal> e : b.goods.entrySet()) b.freight.put(e.getKey(), e.getValue().compareTo(rule.get("free_over").getAsBigDecimal()) >= 0 ? BigDecimal.ZERO : rule.get("freight").getAsBigDecimal());
        String couponId = r.get("coupon_id", "-1");
        if (!buyNow && !couponId.equals("-1") && !couponId.equals("0")) {
            JsonObject c = null;
            for (JsonObject x : u.coupons) if (x.get("coupon_id").getAsString().equals(couponId)) c = x;
            if (c == null || !"1".equals(c.get("status").getAsString()) || expired(c) || !fits(b, c)) throw new Fail(2006, "该优惠券不可用");
            b.coupon = c;
            b.couponFree = new BigDecimal(c.get("price").getAsString()).min(supplierOf(c).isEmpty() ? b.goodsTotal() : b.goods.get(supplierOf(c)));
        }
        String consignee = r.get("consignee_id", "");
        b.address = consignee.isEmpty() ? (u.addresses.isEmpty() ? null : (JsonObject) ((List<?>) consignees(u)).get(0)) : address(u, consignee);
        if (!consignee.isEmpty() && b.address == null) throw new Fail(4002, "收货地址不存在");
        BigDecimal wallet = new BigDecimal(u.wallet);
        b.wallet = "1".equals(r.get("use_wallet", "0")) ? wallet.min(b.orderTotal()) : BigDecimal.ZERO;
        return b;
    }

    private boolean fits(Bill b, JsonObject c) {
        String code = supplierOf(c);
        BigDecimal base = code.isEmpty() ? b.goodsTotal() : b.goods.get(code);
        return base != null && base.compareTo(new BigDecimal(c.get("minimum").getAsString())) >= 0;
    }

    private static String supplierOf(JsonObject c) {
        String code = c.has("supplier_code") ? c.get("supplier_code").getAsString() : "";
        return code.equals("0") ? "" : code;
    }

    private static boolean expired(JsonObject c) {
        return c.has("expire_time") && c.get("expire_time").getAsLong() > 0 && c.get("expire_time").getAsLong() < System.currentTimeMillis() / 1000;
    }

    private static String name(JsonObject c) {
        return c.has("act_name") ? c.get("act_name").getAsString() : "满" + c.get("minimum").getAsString() + "减" + c.get("price").getAsString();
    }

    /**
     * The order string carries a constant partner value and declares sign_type RSA, but no sign
     * field is ever added. The Alipay client SDK accepts only order strings that carry a valid
     * signature, so this string cannot start a real Alipay payment.
     */
    private String alipay(String tradeNo, BigDecimal total) {
        return "partner=\"2088000000000000\"&out_trade_no=\"" + tradeNo + "\"&subject=\"商城订单\"&total_fee=\"" + money(total) + "\"&sign_type=\"RSA\"";
    }

    /** A cart line that can be bought: its SKU has stock for it. */
    private boolean valid(JsonObject l) {
        JsonObject sku = s.sku(s.product(l.get("product_id").getAsString()), l.get("sku_id").getAsString());
        return l.get("nums").getAsInt() <= sku.get("stock").getAsInt();
    }

    private JsonObject line(User u, String sku) {
        for (JsonObject l : u.cart) if (l.get("sku_id").getAsString().equals(sku)) return l;
        return null;
    }

    private static JsonObject address(User u, String id) {
        for (JsonObject a : u.addresses) if (a.get("consignee_id").getAsString().equals(id)) return a;
        return null;
    }

    private static JsonObject order(User u, String sn) {
        for (JsonObject o : u.orders) if (o.has("order_sn") && o.get("order_sn").getAsString().equals(sn)) return o;
        return null;
    }

    private Map<String, Object> good(JsonObject l, String code) {
        JsonObject p = s.product(l.get("product_id").getAsString()), sku = s.sku(p, l.get("sku_id").getAsString());
        int nums = l.get("nums").getAsInt();
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("cart_id", l.get("cart_id").getAsString());
        g.put("sku_id", sku.get("sku_id").getAsString());
        g.put("product_id", p.get("product_id").getAsString());
        g.put("product_name", p.get("name").getAsString());
        g.put("figure", s.url(p.get("figure").getAsString()));
        g.put("attribute", sku.get("attribute").getAsString());
        g.put("unit_price", money(sku.get("price").getAsBigDecimal()));
        g.put("origin_unit_price", money(sku.get("origin_price").getAsBigDecimal()));
        g.put("sub_total", money(sku.get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(nums))));
        g.put("discount", State.discount(sku.get("price").getAsString(), sku.get("origin_price").getAsString()));
        g.put("code", code);
        g.put("type", "0");
        g.put("nums", nums);
        g.put("is_select", 1);
        g.put("flag", 0);
        return g;
    }

    static Map<String, Object> page(int page, int size, int rows) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("current_page", page);
        m.put("total_rows", rows);
        m.put("total_page", (rows + size - 1) / size);
        m.put("page_size", size);
        return m;
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static Map<String, Object> map(String... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    private static class Bill {
        final List<JsonObject> lines = new ArrayList<>();
        final Map<String, List<JsonObject>> bySupplier = new LinkedHashMap<>();
        /** Per shop: the selected goods at their price (total), the same before discounts (origin_total), the freight. */
        final Map<String, BigDecimal> goods = new LinkedHashMap<>(), origin = new LinkedHashMap<>(), freight = new LinkedHashMap<>();
        JsonObject coupon, address;
        BigDecimal couponFree = BigDecimal.ZERO, wallet = BigDecimal.ZERO;

        BigDecimal goodsTotal() {
            return goods.values().stream().reduce(BigDecimal.ZERO, BigDecimal::add);
        }

        BigDecimal freightTotal() {
            return freight.values().stream().reduce(BigDecimal.ZERO, BigDecimal::add);
        }

        BigDecimal orderTotal() {
            return goodsTotal().add(freightTotal()).subtract(couponFree);
        }

        BigDecimal payTotal() {
            return orderTotal().subtract(wallet);
        }
    }
}
