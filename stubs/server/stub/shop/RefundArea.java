package stub.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stub.shop.ShopServer.Fail;
import stub.shop.State.User;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.shop.OrderArea.map;
import static stub.shop.OrderArea.refunds;
import static stub.shop.OrderArea.str;

/** c=i: refunds and returns of the user's orders (apply, records per order, all records, detail, return waybill). */
class RefundArea implements ShopServer.Area {
    /** Return carriers; type "0" is "none". */
    private static final String[][] CARRIERS = {{"0", "无"}, {"1", "顺丰速运"}, {"2", "中通快递"}, {"3", "圆通速递"}};
    private final State s;

    RefundArea(State s) {
        this.s = s;
    }

    @Override
    public Object handle(String a, ShopServer.Req r) {
        switch (a) {
            case "getCanRefundSkuInfos": {
                JsonObject o = OrderArea.need(s.need(r), r);
                if (!refundable(o)) throw new Fail(4002, "该订单不能申请退款");
                List<Map<String, Object>> skus = new ArrayList<>();
                for (JsonElement e : o.getAsJsonArray("goods")) {
                    JsonObject g = e.getAsJsonObject();
                    int left = left(o, g);
                    if (left > 0) skus.add(map("sku_id", str(g, "sku_id"), "product_name", str(g, "product_name"), "figure", str(g, "figure"),
                            "attribute", str(g, "attribute"), "price", str(g, "unit_price"), "nums", String.valueOf(left), "refund_num", "0"));
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("sku_info", skus.isEmpty() ? "" : skus);
                m.put("transport_info", carriers());
                return m;
            }
            case "addRefundBatch": {
                User u = s.need(r);
                JsonObject o = OrderArea.need(u, r);
                if (!refundable(o)) throw new Fail(4002, "该订单不能申请退款");
                String reason = r.get("reason", "").trim(), type = r.get("refund_transport_type", "0"), no = r.get("refund_transport_no", "").trim();
                if (reason.isEmpty()) throw new Fail(4002, "退款理由不能为空!");
                String carrier = carrier(type);
                if (no.isEmpty() != "0".equals(type)) throw new Fail(4002, "退货快递与运单号须一并填写");
                JsonArray lines;
                try {
                    lines = JsonParser.parseString(r.get("refund_info", "")).getAsJsonArray();
                } catch (RuntimeException e) {
                    throw new Fail(4002, "请添加退款商品数量!");
                }
                List<JsonObject> made = new ArrayList<>();
                long now = System.currentTimeMillis() / 1000;
                for (JsonElement e : lines) {
                    JsonObject line = e.getAsJsonObject(), g = good(o, str(line, "sku_id"));
                    int nums = Integer.parseInt(str(line, "nums"));
                    if (g == null || nums < 1 || nums > left(o, g)) throw new Fail(4002, "退款数量有误");
                    JsonObject f = new JsonObject();
                    f.addProperty("refund_no", "R" + now + s.hex(3));
                    for (String k : new String[]{"sku_id", "product_id", "attribute", "figure"}) f.addProperty(k, str(g, k));
                    f.addProperty("name", str(g, "product_name"));
                    f.addProperty("nums", String.valueOf(nums));
                    f.addProperty("total", new BigDecimal(str(g, "unit_price")).multiply(BigDecimal.valueOf(nums)).setScale(2).toPlainString());
                    f.addProperty("reason", reason);
                    f.addProperty("status", "0");
                    f.addProperty("status_name", "待审核");
                    f.addProperty("review_reply", "");
                    f.addProperty("add_time", String.valueOf(now));
                    f.addProperty("update_time", String.valueOf(now));
                    f.addProperty("order_sn", str(o, "order_sn"));
                    f.addProperty("user_id", u.userId);
                    f.addProperty("refund_transport_type", type);
                    f.addProperty("refund_transport_name", carrier);
                    f.addProperty("refund_transport_no", no);
                    made.add(f);
                }
                if (made.isEmpty()) throw new Fail(4002, "请添加退款商品数量!");
                for (JsonObject f : made) refunds(o).add(f);
                o.addProperty("is_has_refund", 1);
                return "退款申请已提交";
            }
            case "getRefundProcess":
                return refunds(OrderArea.need(s.need(r), r));
            case "getRefundList": {
                List<JsonElement> all = new ArrayList<>();
                for (JsonObject o : s.need(r).orders) for (int i = refunds(o).size() - 1; i >= 0; i--) all.add(refunds(o).get(i));
                return OrderArea.slice(all, r);
            }
            case "getRefundDetail": {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("refund_data", record(s.need(r), r));
                m.put("transport_info", carriers());
                return m;
            }
            case "editRefund": {
                JsonObject f = record(s.need(r), r);
                String type = r.get("refund_transport_type", "0"), no = r.get("refund_transport_no", "").trim();
                String carrier = carrier(type);
                if (no.isEmpty() != "0".equals(type)) throw new Fail(4002, "退货快递与运单号须一并填写");
                if ("2".equals(str(f, "status")) || "3".equals(str(f, "status"))) throw new Fail(4002, "该退款已结束，不能修改");
                f.addProperty("refund_transport_type", type);
                f.addProperty("refund_transport_name", carrier);
                f.addProperty("refund_transport_no", no);
                f.addProperty("update_time", String.valueOf(System.currentTimeMillis() / 1000));
                return "修改成功";
            }
            default:
                return null;
        }
    }

    /** Paid, not closed or refunded, with something left to refund. */
    static boolean refundable(JsonObject o) {
        if (!"1".equals(str(o, "is_pay")) || !Arrays.asList("0", "1", "2", "6").contains(str(o, "status"))) return false;
        for (JsonElement g : o.getAsJsonArray("goods")) if (left(o, g.getAsJsonObject()) > 0) return true;
        return false;
    }

    /** The good's quantity not yet in a refund that is pending, agreed or done. */
    private static int left(JsonObject o, JsonObject g) {
        int left = Integer.parseInt(str(g, "nums"));
        for (JsonElement e : refunds(o)) {
            JsonObject f = e.getAsJsonObject();
            if (str(f, "sku_id").equals(str(g, "sku_id")) && !"2".equals(str(f, "status"))) left -= Integer.parseInt(str(f, "nums"));
        }
        return left;
    }

    private static JsonObject good(JsonObject o, String sku) {
        for (JsonElement g : o.getAsJsonArray("goods")) if (str(g.getAsJsonObject(), "sku_id").equals(sku)) return g.getAsJsonObject();
        return null;
    }

    private static JsonObject record(User u, ShopServer.Req r) {
        String no = r.get("refund_no", "");
        for (JsonObject o : u.orders) for (JsonElement f : refunds(o)) if (no.equals(str(f.getAsJsonObject(), "refund_no"))) return f.getAsJsonObject();
        throw new Fail(4002, "退款记录不存在");
    }

    private static String carrier(String type) {
        for (String[] c : CARRIERS) if (c[0].equals(type)) return c[1];
        throw new Fail(4002, "请选择相应的退货快递商！");
    }

    private static List<Map<String, Object>> carriers() {
        List<Map<String, Object>> l = new ArrayList<>();
        for (String[] c : CARRIERS) l.add(map("refund_transport_type", c[0], "refund_transport_name", c[1]));
        return l;
    }
}
