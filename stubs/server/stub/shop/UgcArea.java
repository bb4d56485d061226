package stub.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stub.shop.State.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** c=ugc: the community's channels, post lists and activities, and the publish check. */
class UgcArea implements ShopServer.Area {
    private final State s;

    UgcArea(State s) {
        this.s = s;
    }

    @Override
    public Object handle(String a, ShopServer.Req r) {
        JsonObject ugc = s.seed.getAsJsonObject("ugc");
        switch (a) {
            case "getChannelList": {
                JsonArray all = ugc.getAsJsonArray("channels"), list = new JsonArray();
                int size = r.num("page_size", 20), from = (Math.max(1, r.num("page", 1)) - 1) * size;
                for (int i = from; i < Math.min(all.size(), from + size); i++) list.add(all.get(i));
                return Collections.singletonMap("list", list);
            }
            case "getPostListWithZhizhiAct": {
                User u = s.sessions.get(r.get("cyc_tk", ""));
                String channel = r.get("post_channel_id", "");
                boolean hot = "1".equals(r.get("is_hot", "0"));
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject p : s.posts) {
                    if (!channel.isEmpty() && !channel.equals(p.get("channel_id").getAsString())) continue;
                    if (hot && !"1".equals(p.get("is_hot").getAsString())) continue;
                    found.add(p);
                }
                found.sort((x, y) -> Long.compare(y.get("add_time").getAsLong(), x.get("add_time").getAsLong()));
                int start = Math.max(0, r.num("start", 0));
                List<Map<String, Object>> list = new ArrayList<>();
                // the first page of the all-channels list opens with the activities
                if (channel.isEmpty() && start == 0) for (JsonElement e : s.withUrls(ugc.getAsJsonArray("acts"), "icon_url", "url")) list.add(entry(1, e.getAsJsonObject()));
                for (int i = start; i < Math.min(found.size(), start + r.num("nums", 10)); i++) list.add(entry(2, article(found.get(i), u)));
                if (list.isEmpty()) return "false";
                Map<String, Object> m = new LinkedHashMap<>();
                if (channel.isEmpty() && start == 0) m.put("banner_info", s.withUrls(ugc.getAsJsonArray("banners"), "image"));
                m.put("post_list", list);
                return m;
            }
            case "getZhizhiActList":
                return ShopArea.page(s.withUrls(ugc.getAsJsonArray("acts"), "icon_url", "url"), r);
            case "checkUgcAuth": {
                User u = s.need(r);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("is_auth", u.isUgcAuth == 1 ? "1" : "0");
                m.put("auth_level", ugc.get("auth_level").getAsString());
                return m;
            }
            default:
                return null;
        }
    }

    private static Map<String, Object> entry(int type, JsonObject content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type);
        m.put("content", content.toString());
        return m;
    }

    /** CommArticle: the post with its channel's name, URLs, and whether the asking user liked it. */
    private JsonObject article(JsonObject post, User u) {
        JsonObject o = post.deepCopy();
        for (JsonElement c : s.seed.getAsJsonObject("ugc").getAsJsonArray("channels")) {
            if (c.getAsJsonObject().get("post_channel_id").getAsString().equals(post.get("channel_id").getAsString())) o.addProperty("channel_name", c.getAsJsonObject().get("name").getAsString());
        }
        o.addProperty("avatar", s.url(post.get("avatar").getAsString()));
        o.addProperty("figure", s.url(post.get("figure").getAsString()));
        o.addProperty("is_like", u != null && u.liked.contains(post.get("post_id").getAsString()) ? "1" : "0");
        return o;
    }
}
