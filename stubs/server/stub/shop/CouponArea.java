package stub.shop;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stub.shop.ShopServer.Fail;
import stub.shop.State.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** c=coupon: a shop's coupon offers (seed "coupons", remain counts down) and receiving one into the user's coupons. */
class CouponArea implements ShopServer.Area {
    private final State s;

    CouponArea(State s) {
        this.s = s;
    }

    @Override
    public Object handle(String a, ShopServer.Req r) {
        switch (a) {
            case "couponActList4rec": {
                User u = r.get("cyc_tk", "").isEmpty() ? null : s.need(r);
                List<Object> list = new ArrayList<>();
                for (JsonElement e : s.seed.getAsJsonArray("coupons")) {
                    JsonObject c = e.getAsJsonObject();
                    if (!c.get("supplier_code").getAsString().equals(r.get("supplier_code", ""))) continue;
                    boolean got = u != null && received(u, c) != null;
                    JsonObject o = c.deepCopy();
                    o.addProperty("remain", c.get("remain").getAsInt() > 0);
                    o.addProperty("status", got ? "1" : "0");
                    o.addProperty("status_name", got ? "已领取" : c.get("remain").getAsInt() > 0 ? "立即领取" : "已领完");
                    o.addProperty("receive_start_time", s.started - 86400);
                    o.addProperty("receive_end_time", s.started + 30 * 86400);
                    o.addProperty("use_start_time", s.started - 86400);
                    o.addProperty("use_end_time", s.started + c.get("use_days").getAsLong() * 86400);
                    list.add(o);
                }
                if (list.isEmpty()) return "false";
                int size = Math.max(1, r.num("page_size", 10)), page = Math.max(1, r.num("page", 1)), pages = (list.size() + size - 1) / size;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("list", list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size)));
                m.put("page_info", pageInfo(page, size, list.size(), pages));
                return m;
            }
            case "exchangeCoupon": {
                s.need(r);
                JsonElement act = s.seed.getAsJsonObject("exchange_codes").get(r.get("coupon_sn", "").toUpperCase());
                if (act == null) throw new Fail(0, "兑换码无效");
                r.params.put("coupon_act_id", act.getAsString());
            }
            // an exchanged code receives its coupon
            case "receiveCoupon": {
                User u = s.need(r);
                JsonObject act = null;
                for (JsonElement e : s.seed.getAsJsonArray("coupons")) if (e.getAsJsonObject().get("coupon_act_id").getAsString().equals(r.get("coupon_act_id", ""))) act = e.getAsJsonObject();
                if (act == null) throw new Fail(0, "优惠券不存在");
                if (received(u, act) != null) throw new Fail(0, "您已经领取过该优惠券");
                if (act.get("remain").getAsInt() < 1) throw new Fail(0, "优惠券已领完");
                act.addProperty("remain", act.get("remain").getAsInt() - 1);
                long now = System.currentTimeMillis() / 1000;
                JsonObject c = new JsonObject();
                c.addProperty("coupon_id", act.get("coupon_act_id").getAsString() + u.userId);
                c.addProperty("coupon_act_id", act.get("coupon_act_id").getAsString());
                c.addProperty("coupon_sn", s.hex(6));
                for (String k : new String[]{"act_name", "coupon_type", "minimum", "price", "supplier", "supplier_code"}) c.add(k, act.get(k));
                c.addProperty("status", "1");
                c.addProperty("status_name", "未使用");
                c.addProperty("start_time", now);
                c.addProperty("expire_time", now + act.get("use_days").getAsLong() * 86400);
                u.coupons.add(c);
                return "领取成功";
            }
            default:
                return null;
        }
    }

    private static JsonObject received(User u, JsonObject act) {
        for (JsonObject c : u.coupons) if (c.has("coupon_act_id") && c.get("coupon_act_id").getAsString().equals(act.get("coupon_act_id").getAsString())) return c;
        return null;
    }

    private static Map<String, Object> pageInfo(int page, int size, int rows, int pages) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("current_page", page);
        m.put("total_rows", rows);
        m.put("total_page", pages);
        m.put("page_size", size);
        return m;
    }
}
