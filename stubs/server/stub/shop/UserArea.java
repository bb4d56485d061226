/*
 * Reads and edits the session user's profile, password and Me-tab counts; a password change ends
 * that user's sessions. Favourite, paid-order, multi-favourite and consignee actions go to
 * ProductPages or to the CartOrders built once in the constructor. Unknown actions return null.
 */
package stub.shop;

import com.google.gson.JsonObject;
import stub.shop.ShopServer.Fail;
import stub.shop.State.User;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** c=i: the user centre (profile, password, counts on the Me tab). */
class UserArea implements ShopServer.Area {
    private final State s;
    private final CartOrders carts;

    UserArea(State s) {
        this.s = s;
        carts = new CartOrders(s);
    }

    @Override
    public Object handle(String a, ShopServer.Req r) {
        switch (a) {
            case "getPoints":
                return String.valueOf(s.need(r).points);
            case "getUserInfo": {
                User u = s.need(r);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("user_id", u.userId);
                m.put("username", u.username);
                m.put("email", u.email);
                m.put("qq", u.qq);
                m.put("phone", u.phone);
                m.put("avatar", u.avatar);
                return m;
            }
            case "changeUserInfo": {
                User u = s.need(r);
                String name = r.get("username", null);
                if (name != null && name.trim().isEmpty()) throw new Fail(0, "昵称不能为空");
                if (name != null) u.username = name.trim();
                u.email = r.get("email", u.email);
                u.qq = r.get("qq", u.qq);
                u.avatar = r.get("avatar", u.avatar);
                return "修改成功";
            }
            case "changePassWord": {
                User u = s.need(r);
                String pwd = r.get("password", "");
                if (pwd.isEmpty()) throw new Fail(0, "新密码不能为空");
                if (!r.get("origin_password", "").equals(u.password)) throw new Fail(0, "原密码错误");
                u.password = pwd;
                s.endSessions(u);
                return "密码修改成功，请重新登录";
            }
            case "getIndexOrderInfo": {
                User u = s.need(r);
                int unpay = 0, unsend = 0, uncatch = 0, coupons = 0;
                for (JsonObject o : u.orders) {
                    String pay = o.get("is_pay").getAsString(), st = o.get("status").getAsString();
                    if (pay.equals("0") && st.equals("0")) unpay++;
                    else if (pay.equals("1") && (st.equals("0") || st.equals("6"))) unsend++;
                    else if (pay.equals("1") && st.equals("1")) uncatch++;
                }
                for (JsonObject c : u.coupons) if ("1".equals(c.get("status").getAsString())) coupons++;
                Map<String, Object> counts = new LinkedHashMap<>();
                counts.put("unpay_counts", unpay);
                counts.put("unsend_counts", unsend);
                counts.put("uncatch_counts", uncatch);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("coupon_info", Collections.singletonMap("count_totals", String.valueOf(coupons)));
                m.put("fav_info", Collections.singletonMap("fav_totals", String.valueOf(u.favs.size())));
                m.put("order_counts", counts);
                m.put("point_info", Collections.singletonMap("point_totals", String.valueOf(u.points)));
                m.put("wallet_info", Collections.singletonMap("amount", u.wallet));
                return m;
            }
            case "addFavProduct":
            case "deleteFavProduct":
            case "getFavProductList":
                return new ProductPages(s).fav(a, r);
            case "getPayedOrderInfo":
                return carts.payedOrderInfo(s.need(r), r);
            case "addMulitFavProduct":
                return carts.addFavs(s.need(r), r);
            case "getConsigneeList":
                return carts.consignees(s.need(r));
            default:
                return null;
        }
    }
}
