package stub.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stub.shop.ShopServer.Fail;
import stub.shop.State.User;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** c=i: the user's orders (list by status, search, detail, confirm receipt, delete, logistics) and the goods they bought. */
class OrderArea implements ShopServer.Area {
    private final State s;

    OrderArea(State s) {
        this.s = s;
    }

    @Override
    public Object handle(String a, ShopServer.Req r) {
        switch (a) {
            case "getOrderList2":
            case "queryOrder": {
                User u = s.need(r);
                String pay = r.get("is_pay", null), status = r.get("status", null), key = r.get("key_word", "").trim();
                List<Map<String, Object>> list = new ArrayList<>();
                for (JsonObject o : u.orders) {
                    if (a.equals("getOrderList2") && pay != null && status != null
                            && (!pay.equals(str(o, "is_pay")) || !Arrays.asList(status.split("\\|")).contains(str(o, "status")))) continue;
                    if (a.equals("queryOrder") && !matches(o, key)) continue;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("order_info", info(o));
                    m.put("goods", o.get("goods"));
                    list.add(m);
                }
                return page(list, r);
            }
            case "getBoughtGoodsList": {
                // the goods of the user's orders, newest first, each SKU once: what a post can show
                List<String> skus = new ArrayList<>();
                List<Map<String, Object>> goods = new ArrayList<>();
                for (JsonObject o : s.need(r).orders) {
                    for (JsonElement e : o.getAsJsonArray("goods")) {
                        JsonObject g = e.getAsJsonObject();
                        if (skus.contains(str(g, "sku_id"))) continue;
                        skus.add(str(g, "sku_id"));
                        goods.add(map("product_id", str(g, "product_id"), "product_name", str(g, "product_name"), "figure", str(g, "figure"), "sku_name", str(g, "attribute"), "sku_id", str(g, "sku_id")));
                    }
                }
                return goods.isEmpty() ? "false" : goods;
            }
            case "getOrder": {
                JsonObject o = need(s.need(r), r);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("order_info", info(o));
                m.put("order_goods", o.get("goods"));
                m.put("order_coupon", o.has("order_coupon") ? o.get("order_coupon") : map("total", "0.00", "coupon_type", "", "coupon_id", ""));
                m.put("refund_info", map("is_refunding", refunds(o).size() > 0 ? 1 : 0, "can_refunding", RefundArea.refundable(o) ? 1 : 0));
                return m;
            }
            case "received": {
                JsonObject o = need(s.need(r), r);
                if (!"1".equals(str(o, "is_pay")) || !"1".equals(str(o, "status"))) throw new Fail(4002, "该订单不能确认收货");
                o.addProperty("status", "2");
                o.addProperty("status_code", "2");
                o.addProperty("receive_time", System.currentTimeMillis() / 1000);
                return "确认收货成功";
            }
            case "delOrder": {
                User u = s.need(r);
                JsonObject o = need(u, r);
                String st = str(o, "status");
                if (!("0".equals(str(o, "is_pay")) && "0".equals(st)) && !"3".equals(st) && !"4".equals(st)) throw new Fail(4002, "该订单不能删除");
                u.orders.remove(o);
                return "删除订单成功";
            }
            case "getTransportInfo": {
                JsonObject o = need(s.need(r), r);
                String st = str(o, "status");
                if (!"1".equals(st) && !"2".equals(st) || str(o, "transport_no").isEmpty()) throw new Fail(4002, "订单未发货");
                List<Map<String, Object>> data = new ArrayList<>();
                if ("2".equals(st)) data.add(map("context", "已签收，签收人：" + str(o, "buyer"), "time", time(when(o, "receive_time"))));
                data.add(map("context", "【" + str(o, "transport_name") + "】已揽件，运单号：" + str(o, "transport_no"), "time", time(when(o, "ship_time"))));
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("transport_company", str(o, "transport_name"));
                m.put("transport_no", str(o, "transport_no"));
                m.put("status", "2".equals(st) ? 3 : 1);
                m.put("data", data);
                return m;
            }
            default:
                return null;
        }
    }

    /** An order of the user with the given goods ("productId:skuId:nums"), paid or not, at a status (1 = shipped, 2 = received). */
    static JsonObject add(State s, User u, String isPay, String status, String... lines) {
        long now = System.currentTimeMillis() / 1000;
        String sn = "S" + now + s.hex(3), code = null;
        BigDecimal total = BigDecimal.ZERO;
        JsonArray goods = new JsonArray();
        for (String line : lines) {
            String[] l = line.split(":");
            JsonObject p = s.product(l[0]), sku = s.sku(p, l[1]);
            if (code == null) code = p.get("supplier_code").getAsString();
            BigDecimal price = sku.get("price").getAsBigDecimal(), sub = price.multiply(new BigDecimal(l[2]));
            total = total.add(sub);
            JsonObject g = new JsonObject();
            g.addProperty("order_id", sn.substring(1));
            g.addProperty("product_id", l[0]);
            g.addProperty("product_name", p.get("name").getAsString());
            g.addProperty("figure", s.url(p.get("figure").getAsString()));
            g.addProperty("sku_id", l[1]);
            g.addProperty("attribute", sku.get("attribute").getAsString());
            g.addProperty("nums", l[2]);
            g.addProperty("unit_price", price.setScale(2).toPlainString());
            g.addProperty("sub_total", sub.setScale(2).toPlainString());
            g.addProperty("discount", State.discount(sku.get("price").getAsString(), sku.get("origin_price").getAsString()));
            g.addProperty("product_type", "0");
            g.addProperty("is_refund", "0");
            goods.add(g);
        }
        JsonObject o = new JsonObject();
        o.addProperty("order_id", sn.substring(1));
        o.addProperty("order_sn", sn);
        o.addProperty("order_trade_no", "T" + now + s.hex(3));
        o.addProperty("status", status);
        o.addProperty("status_code", status);
        o.addProperty("is_pay", isPay);
        o.addProperty("pay_type_id", "3");
        o.addProperty("pay_type_name", "支付宝");
        for (String k : new String[]{"total", "order_total"}) o.addProperty(k, total.setScale(2).toPlainString());
        for (String k : new String[]{"freight", "wallet_pay", "full_cut_free", "coupon_free"}) o.addProperty(k, "0.00");
        o.addProperty("remark", "");
        o.addProperty("buyer", u.username);
        o.addProperty("phone", u.phone);
        o.addProperty("address", "");
        o.addProperty("carrier_id", "1");
        boolean shipped = !"0".equals(status) && "1".equals(isPay);
        o.addProperty("transport_type", shipped ? "1" : "");
        o.addProperty("transport_name", shipped ? "顺丰速运" : "");
        o.addProperty("transport_no", shipped ? "SF" + sn.substring(1) : "");
        for (String k : new String[]{"pre_pay_total", "final_payment", "final_payment_order_sn"}) o.addProperty(k, "");
        o.addProperty("supplier_code", code);
        o.addProperty("supplier_name", s.supplier(code).get("name").getAsString());
        for (String k : new String[]{"can_pay_final_payment", "is_pay_deposit", "is_adv_payment", "is_has_refund", "is_has_package", "payed_day", "final_payment_day", "payed_type"}) o.addProperty(k, 0);
        o.addProperty("add_time", now);
        o.addProperty("expire_time", now + 1800);
        o.addProperty("ship_time", now);
        o.addProperty("receive_time", now);
        for (String k : new String[]{"delivery_time", "pre_pay_end_time", "final_pay_start_time", "final_pay_end_time"}) o.addProperty(k, 0);
        o.add("goods", goods);
        u.orders.add(0, o);
        return o;
    }

    /** The order of the request's order_sn, or a refusal. */
    static JsonObject need(User u, ShopServer.Req r) {
        String sn = r.get("order_sn", "");
        for (JsonObject o : u.orders) if (sn.equals(str(o, "order_sn"))) return o;
        throw new Fail(4002, "订单不存在");
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static JsonArray refunds(JsonObject o) {
        if (!o.has("refunds")) o.add("refunds", new JsonArray());
        return o.getAsJsonArray("refunds");
    }

    /** The order's own fields, without its goods, refunds and coupon. */
    private static JsonObject info(JsonObject o) {
        JsonObject i = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) if (e.getValue().isJsonPrimitive()) i.add(e.getKey(), e.getValue());
        return i;
    }

    private static boolean matches(JsonObject o, String key) {
        if (str(o, "order_sn").contains(key)) return true;
        for (JsonElement g : o.getAsJsonArray("goods")) if (str(g.getAsJsonObject(), "product_name").contains(key)) return true;
        return false;
    }

    /** {list, page_info} for the request's page and page_size. */
    static Map<String, Object> page(List<?> all, ShopServer.Req r) {
        int size = Math.max(1, r.num("page_size", 10)), page = Math.max(1, r.num("page", 1));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", slice(all, r));
        m.put("page_info", map("current_page", page, "total_rows", all.size(), "total_page", (all.size() + size - 1) / size, "page_size", size));
        return m;
    }

    static List<?> slice(List<?> all, ShopServer.Req r) {
        int size = Math.max(1, r.num("page_size", 10)), page = Math.max(1, r.num("page", 1));
        return all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
    }

    private static long when(JsonObject o, String k) {
        return o.get(o.has(k) ? k : "add_time").getAsLong();
    }

    static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
