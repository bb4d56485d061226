package stub.shop;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stub.shop.ShopServer.Fail;
import stub.shop.State.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** c=i, the Me tab's assets: addresses, my coupons, tickets, prizes, points, wallet records, share code. */
class MeArea implements ShopServer.Area {
    private final State s;
    private int nextId = 1;

    MeArea(State s) {
        this.s = s;
    }

    @Override
    public Object handle(String a, ShopServer.Req r) {
        switch (a) {
            case "getConsigneeInfo": {
                JsonObject c = address(s.need(r), r);
                JsonObject o = c.deepCopy();
                String sup = region(c.get("area_id").getAsString()) == null ? "" : region(c.get("area_id").getAsString()).get("full_name").getAsString();
                o.addProperty("sup_address", sup);
                o.addProperty("sub_address", c.has("sub_address") ? c.get("sub_address").getAsString() : c.get("address").getAsString());
                if ("1".equals(r.get("is_get_each_code", ""))) o.add("code_info", ShopServer.GSON.toJsonTree(chain(c.get("area_id").getAsString())));
                return o;
            }
            case "addConsigneeInfo":
            case "editConsigneeInfo": {
                User u = s.need(r);
                JsonObject area = region(r.get("area_id", ""));
                if (area == null) throw new Fail(0, "请选择所在地区");
                if (r.get("name", "").trim().isEmpty() || r.get("phone", "").trim().isEmpty() || r.get("address", "").trim().isEmpty()) throw new Fail(0, "收货信息不完整");
                JsonObject c = a.equals("addConsigneeInfo") ? new JsonObject() : address(u, r);
                if (a.equals("addConsigneeInfo")) {
                    c.addProperty("user_id", u.userId);
                    c.addProperty("consignee_id", u.userId + "0" + nextId++);
                    u.addresses.add(c);
                }
                c.addProperty("area_id", area.get("code").getAsString());
                c.addProperty("name", r.get("name", ""));
                c.addProperty("sub_address", r.get("address", ""));
                c.addProperty("address", area.get("full_name").getAsString() + r.get("address", ""));
                c.addProperty("phone", r.get("phone", ""));
                c.addProperty("is_default", "0");
                if ("1".equals(r.get("is_default", "0"))) setDefault(u, c);
                return a.equals("addConsigneeInfo") ? c.get("consignee_id").getAsString() : "修改成功";
            }
            case "setDefault": {
                User u = s.need(r);
                setDefault(u, address(u, r));
                return "true";
            }
            case "delConsigneeInfo": {
                User u = s.need(r);
                u.addresses.remove(address(u, r));
                return "删除成功";
            }
            case "couponList2": {
                User u = s.need(r);
                String status = r.get("status", "1");
                long now = System.currentTimeMillis() / 1000;
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject c : u.coupons) {
                    boolean expired = "1".equals(c.get("status").getAsString()) && c.get("expire_time").getAsLong() < now;
                    String st = expired ? "3" : c.get("status").getAsString();
                    if (!st.equals(status)) continue;
                    JsonObject o = c.deepCopy();
                    o.addProperty("status", st);
                    if (expired) o.addProperty("status_name", "已过期");
                    list.add(o);
                }
                int size = Math.max(1, r.num("page_size", 10)), page = Math.max(1, r.num("page", 1));
                if (list.isEmpty()) return "[]";
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("list", slice(list, (page - 1) * size, size));
                m.put("page_info", map("current_page", page, "total_rows", list.size(), "total_page", (list.size() + size - 1) / size, "page_size", size));
                return m;
            }
            case "getTicketList": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject t : s.need(r).tickets) if (t.get("status").getAsString().equals(r.get("status", "1"))) list.add(t);
                return orEmpty(slice(list, r.num("start", 0), r.num("nums", 10)));
            }
            case "getTicket": {
                for (JsonObject t : s.need(r).tickets) {
                    if (!t.get("ticket_id").getAsString().equals(r.get("ticket_id", ""))) continue;
                    JsonObject o = t.deepCopy();
                    o.addProperty("qrcode_url", s.url("ticket_" + o.get("qrcode").getAsString() + ".png"));
                    return o;
                }
                return "false";
            }
            case "getMyPrizeList": {
                List<Object> list = new ArrayList<>();
                for (JsonObject p : slice(s.need(r).prizes, 0, r.num("nums", 100))) {
                    JsonObject o = p.deepCopy();
                    o.add("prize_name", p.get("name"));
                    o.addProperty("figure", s.url(p.get("figure").getAsString()));
                    list.add(o);
                }
                return orEmpty(list);
            }
            case "getMyPrize": {
                JsonObject o = prize(s.need(r), r).deepCopy();
                o.addProperty("figure", s.url(o.get("figure").getAsString()));
                return o;
            }
            case "updatePrizeRecord": {
                JsonObject p = prize(s.need(r), r);
                if (p.get("status").getAsInt() != 0) throw new Fail(0, "奖品已发货，不能修改收货地址");
                if (region(r.get("area_id", "")) == null) throw new Fail(0, "请选择收货地址");
                p.addProperty("area_id", r.get("area_id", ""));
                for (String k : new String[]{"address", "phone", "receiver"}) p.addProperty(k, r.get(k, ""));
                return "true";
            }
            case "getPointDetails": {
                User u = s.need(r);
                int size = Math.max(1, r.num("page_size", 10)), page = Math.max(1, r.num("page", 1));
                List<JsonObject> log = new ArrayList<>(u.pointLog);
                java.util.Collections.reverse(log);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("data", map("points", u.points, "lottery_is_on", 1, "lottery_url", s.url("lottery.html")));
                m.put("point_details", orEmpty(slice(log, (page - 1) * size, size)));
                return m;
            }
            case "getWalletList": {
                List<JsonObject> log = new ArrayList<>(s.need(r).walletLog);
                java.util.Collections.reverse(log);
                return orEmpty(slice(log, r.num("start", 0), r.num("nums", 10)));
            }
            case "getShareCode": {
                User u = s.need(r);
                return map("code", "SV" + u.userId, "name", u.username);
            }
            default:
                return null;
        }
    }

    private static JsonObject address(User u, ShopServer.Req r) {
        for (JsonObject c : u.addresses) if (c.get("consignee_id").getAsString().equals(r.get("consignee_id", ""))) return c;
        throw new Fail(0, "收货地址不存在");
    }

    private static void setDefault(User u, JsonObject c) {
        for (JsonObject o : u.addresses) o.addProperty("is_default", o == c ? "1" : "0");
    }

    private static JsonObject prize(User u, ShopServer.Req r) {
        for (JsonObject p : u.prizes) if (p.get("prize_record_id").getAsString().equals(r.get("prize_record_id", ""))) return p;
        throw new Fail(0, "奖品不存在");
    }

    /** c=address&a=getAddressListByParentCode: provinces, a province's cities or a city's districts. */
    List<JsonObject> children(String parent) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : regions()) if (o.get("parent_code").getAsString().equals(parent)) l.add(o);
        return l;
    }

    private JsonObject region(String code) {
        for (JsonObject o : regions()) if (o.get("code").getAsString().equals(code)) return o;
        return null;
    }

    private List<JsonObject> chain(String code) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o = region(code); o != null; o = region(o.get("parent_code").getAsString())) l.add(0, o);
        return l;
    }

    /** Seed provinces -> their cities -> seed districts, each {code, name, parent_code, full_name}. */
    private List<JsonObject> regions() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement pe : s.seed.getAsJsonArray("provinces")) {
            JsonObject p = pe.getAsJsonObject();
            l.add(item(p.get("id").getAsString(), p.get("name").getAsString(), "", ""));
            for (JsonElement ce : p.getAsJsonArray("cities")) for (JsonElement c : s.seed.getAsJsonArray("cities")) {
                if (!c.getAsJsonObject().get("city_code").getAsString().equals(ce.getAsString())) continue;
                String city = c.getAsJsonObject().get("name").getAsString(), cityFull = p.get("name").getAsString().equals(city) ? city : p.get("name").getAsString() + city;
                l.add(item(ce.getAsString(), city, p.get("id").getAsString(), cityFull.equals(city) ? "" : p.get("name").getAsString()));
                for (JsonElement de : s.seed.getAsJsonArray("districts")) {
                    JsonObject d = de.getAsJsonObject();
                    if (d.get("parent_code").getAsString().equals(ce.getAsString())) l.add(item(d.get("code").getAsString(), d.get("name").getAsString(), ce.getAsString(), cityFull));
                }
            }
        }
        return l;
    }

    private static JsonObject item(String code, String name, String parent, String above) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("name", name);
        o.addProperty("parent_code", parent);
        o.addProperty("full_name", above + name);
        return o;
    }

    private static <T> List<T> slice(List<T> l, int from, int n) {
        return new ArrayList<>(l.subList(Math.min(l.size(), Math.max(0, from)), Math.min(l.size(), Math.max(0, from) + Math.max(0, n))));
    }

    private static Object orEmpty(List<?> l) {
        return l.isEmpty() ? "[]" : l;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
