/*
 * Serves app-level requests from State: an update offer, a splash picture and a hot-patch address,
 * each built from seed data and State settings. When there is nothing to offer it answers "false"
 * or "0", and an unknown action gives null.
 */
package stub.shop;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/** c=app: version check, splash picture, hot patch. */
class AppArea implements ShopServer.Area {
    private final State s;

    AppArea(State s) {
        this.s = s;
    }

    @Override
    public Object handle(String a, ShopServer.Req r) {
        switch (a) {
            case "getLastVersion": {
                // An equal or newer client version gets no offer. For example, cyc_version 12
                // against versionCode 12 returns "false", while 11 gets the full map.
                if (r.num("cyc_version", 0) >= s.versionCode) return "false";
                // s.started is in seconds, hence the multiplication by 1000 before Date. add_time
                // is that day in the JVM's default time zone.
                String apk = "shop-" + s.versionName + ".apk", day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(s.started * 1000));
                Map<String, Object> v = new LinkedHashMap<>();
                v.put("version", s.versionName);
                v.put("is_force", s.force ? "1" : "0");
                v.put("marks", s.marks);
                v.put("download_url", s.url(apk));
                v.put("apk_name", apk);
                v.put("add_time", day);
                v.put("publish_time", s.seed.getAsJsonObject("app").get("publish_time").getAsString());
                return v;
            }
            case "getStartPic": {
                JsonObject p = s.seed.getAsJsonObject("start_pic");
                long now = System.currentTimeMillis() / 1000, start = s.picStart, end = s.picExpire;
                // The picture is offered only while now is within picStart..picExpire, both ends
                // included, compared in Unix seconds.
                if (now < start || now > end) return "false";
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("pic_id", p.get("pic_id").getAsInt());
                m.put("start_time", start);
                m.put("expire_time", end);
                m.put("pic_url", s.url(p.get("image").getAsString()));
                m.put("href_url", p.get("href_url").getAsString());
                m.put("jump_data", p.get("jump_data").toString());
                return m;
            }
            case "isOpenHotUpdate":
                // With no patch set, or when the client already reports the same patch_ver, the
                // answer is "0". Any other patch_ver gets the jar URL.
                if (s.hotPatch == null || s.hotPatch.equals(r.get("patch_ver", ""))) return "0";
                return s.url("patch_" + s.hotPatch + ".jar");
            default:
                return null;
        }
    }
}
