package stub.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stub.shop.ShopServer.Fail;
import stub.shop.State.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.shop.OrderArea.str;

/** c=i: complaints about orders with the shop's replies, and feedback to the app. */
class ComplainArea implements ShopServer.Area {
    private final State s;

    ComplainArea(State s) {
        this.s = s;
    }

    @Override
    public Object handle(String a, ShopServer.Req r) {
        switch (a) {
            case "addSuggest": {
                User u = s.need(r);
                JsonObject o = OrderArea.need(u, r);
                if (!str(o, "supplier_code").equals(r.get("supplier_code", ""))) throw new Fail(4002, "商家信息有误");
                JsonObject c = new JsonObject();
                c.addProperty("order_sn", str(o, "order_sn"));
                c.addProperty("suggest_code", "C" + System.currentTimeMillis() / 1000 + s.hex(2));
                c.addProperty("content", content(r));
                c.addProperty("add_time", System.currentTimeMillis() / 1000);
                c.addProperty("supplier_code", str(o, "supplier_code"));
                c.add("reply", new JsonArray());
                u.suggests.add(0, c);
                return "提交成功";
            }
            case "getSuggestList": {
                List<JsonObject> all = new ArrayList<>();
                for (JsonObject c : s.need(r).suggests) all.add(brief(c));
                return OrderArea.slice(all, r);
            }
            case "getSuggestDetail": {
                String code = r.get("suggest_code", "");
                for (JsonObject c : s.need(r).suggests) {
                    if (!code.equals(str(c, "suggest_code"))) continue;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("suggest", brief(c));
                    m.put("reply", c.get("reply"));
                    return m;
                }
                throw new Fail(4002, "吐槽记录不存在");
            }
            case "addFeedback": {
                User u = s.need(r);
                JsonObject f = new JsonObject();
                f.addProperty("content", content(r));
                f.addProperty("add_time", System.currentTimeMillis() / 1000);
                u.feedbacks.add(f);
                return "1";
            }
            default:
                return null;
        }
    }

    private static String content(ShopServer.Req r) {
        String content = r.get("content", "").trim();
        if (content.isEmpty()) throw new Fail(4002, "内容不能为空");
        if (content.length() >= 2000) throw new Fail(4002, "超过2000个字了哦");
        return content;
    }

    private static JsonObject brief(JsonObject c) {
        JsonObject b = new JsonObject();
        for (String k : new String[]{"order_sn", "suggest_code", "content", "add_time"}) b.add(k, c.get(k));
        return b;
    }
}
