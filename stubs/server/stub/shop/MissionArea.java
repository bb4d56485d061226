package stub.shop;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stub.shop.ShopServer.Fail;
import stub.shop.State.User;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/** c=mission: daily missions that earn points. */
class MissionArea implements ShopServer.Area {
    private final State s;

    MissionArea(State s) {
        this.s = s;
    }

    @Override
    public Object handle(String a, ShopServer.Req r) {
        if (a.equals("getMyDayMissionStatus")) return status(s.need(r));
        if (!a.equals("finishDayMissionAddPoints")) return null;
        User u = s.need(r);
        String code = r.get("mission_code", "");
        JsonObject mission = null;
        for (JsonElement e : s.seed.getAsJsonArray("missions")) if (e.getAsJsonObject().get("mission_code").getAsString().equals(code)) mission = e.getAsJsonObject();
        if (mission == null) throw new Fail(0, "任务不存在");
        String key = new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ":" + code;
        int done = u.missions.getOrDefault(key, 0), perDay = mission.get("per_day_count").getAsInt();
        if (done >= perDay) throw new Fail(0, "今日任务已完成");
        u.missions.put(key, done + 1);
        u.points += mission.get("points").getAsInt();
        JsonObject log = new JsonObject();
        log.addProperty("points", mission.get("points").getAsString());
        log.addProperty("type", "1");
        log.addProperty("brief", mission.get("mission_name").getAsString());
        log.addProperty("add_time", System.currentTimeMillis() / 1000);
        u.pointLog.add(log);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("mission_code", code);
        m.put("counts", done + 1);
        m.put("mission_name", mission.get("mission_name").getAsString());
        m.put("per_day_count", perDay);
        return m;
    }

    /** Today's count of each mission, by its code. */
    private Map<String, Object> status(User u) {
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Map<String, Object> all = new LinkedHashMap<>();
        for (JsonElement e : s.seed.getAsJsonArray("missions")) {
            JsonObject mission = e.getAsJsonObject();
            String code = mission.get("mission_code").getAsString();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("mission_code", code);
            m.put("counts", u.missions.getOrDefault(day + ":" + code, 0));
            m.put("mission_name", mission.get("mission_name").getAsString());
            m.put("per_day_count", mission.get("per_day_count").getAsInt());
            all.put(code, m);
        }
        return all;
    }
}
