/*
 * Serves the community actions from the seed's "ugc" section plus state held only in this object:
 * each post's comments (filled from the seed's comments the first time that post's comments are
 * read), each user's follow set, a reward log, and one id counter shared by new posts and new
 * comments. Post lists filter State.posts, sort them newest first by add_time, and page them by
 * start/nums or by page/page_size. Several list actions return the string "false" when the page is
 * empty. Each post is copied through article(), which adds the channel name, full URLs and is_like
 * for the session user. commUser() rescans the follow sets and the reward log on every call to
 * build its counts. A like changes both the user's liked set and the post's stored count. Unknown
 * actions return null.
 */
package stub.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stub.shop.State.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** c=ugc: the community's channels, posts, comments, likes, follows, rewards and real-name check. */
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
            case "getPostList": {
                User u = s.sessions.get(r.get("cyc_tk", ""));
                String product = r.get("product_id", "");
                List<JsonObject> found = s.postsAbout(product);
                JsonArray list = new JsonArray();
                int start = Math.max(0, r.num("start", 0));
                for (int i = start; i < Math.min(found.size(), start + r.num("nums", 10)); i++) list.add(article(found.get(i), u));
                return list.size() == 0 ? "false" : list;
            }
            case "toLike": {
                User u = s.need(r);
                JsonObject p = post(r.get("post_id", ""));
                boolean like = "1".equals(r.get("act", ""));
                if (like == u.liked.contains(p.get("post_id").getAsString())) throw new ShopServer.Fail(like ? 4002 : 0, like ? "已经点过赞了" : "还没有点赞");
                if (like) u.liked.add(p.get("post_id").getAsString());
                else u.liked.remove(p.get("post_id").getAsString());
                p.addProperty("likes", String.valueOf(p.get("likes").getAsInt() + (like ? 1 : -1)));
                return "true";
            }
            case "getPost": {
                User u = s.sessions.get(r.get("cyc_tk", ""));
                JsonObject p = postOrNull(r.get("id", ""));
                if (p == null) return "";
                JsonObject o = article(p, u);
                o.addProperty("content", p.has("content") ? p.get("content").getAsString() : o.get("figure").getAsString());
                o.addProperty("is_follow", u != null && follows(u.userId).contains(p.get("user_id").getAsString()) ? "1" : "0");
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("post_data", o);
                JsonArray products = new JsonArray();
                if (p.has("product_data")) for (JsonElement e : p.getAsJsonArray("product_data")) {
                    JsonObject g = e.getAsJsonObject(), b = new JsonObject();
                    b.add("b2c_product_id", g.get("product_id"));
                    b.add("b2c_product_name", g.get("product_name"));
                    b.addProperty("figure", s.url(g.get("figure").getAsString()));
                    b.add("sku_name", g.get("sku_name"));
                    products.add(b);
                }
                m.put("product_data", products);
                m.put("user_data", commUser(p.get("user_id").getAsString(), u));
                m.put("reward_data", rewardInfo("post_id", p.get("post_id").getAsString(), 0, 20));
                return m;
            }
            case "getCommentList": {
                List<JsonObject> list = comments(post(r.get("post_id", "")).get("post_id").getAsString());
                int start = Math.max(0, r.num("start", 0));
                JsonArray out = new JsonArray();
                for (int i = start; i < Math.min(list.size(), start + r.num("nums", 10)); i++) out.add(list.get(i));
                return out.size() == 0 ? "false" : out;
            }
            case "getLikeList": {
                String id = post(r.get("post_id", "")).get("post_id").getAsString();
                JsonArray out = new JsonArray();
                for (User liker : s.users) if (liker.liked.contains(id)) out.add(ShopServer.GSON.toJsonTree(commUser(liker.userId, null)));
                return out.size() == 0 ? "false" : out;
            }
            case "addComment": {
                User u = s.need(r);
                JsonObject p = post(r.get("post_id", ""));
                String content = r.get("content", "").trim();
                if (content.isEmpty()) throw new ShopServer.Fail(0, "评论内容不能为空");
                JsonObject c = ShopServer.GSON.toJsonTree(commUser(u.userId, null)).getAsJsonObject();
                c.addProperty("comment_id", String.valueOf(nextId++));
                c.addProperty("content", content);
                c.addProperty("add_time", System.currentTimeMillis() / 1000);
                comments(p.get("post_id").getAsString()).add(0, c);
                p.addProperty("comments", String.valueOf(p.get("comments").getAsInt() + 1));
                return c.get("comment_id").getAsString();
            }
            case "delComment": {
                User u = s.need(r);
                String id = r.get("comment_id", "");
                for (JsonObject p : s.posts) {
                    for (JsonObject c : comments(p.get("post_id").getAsString())) {
                        if (!c.get("comment_id").getAsString().equals(id)) continue;
                        if (!u.userId.equals(c.get("user_id").getAsString())) throw new ShopServer.Fail(0, "只能删除自己的评论");
                        comments(p.get("post_id").getAsString()).remove(c);
                        p.addProperty("comments", String.valueOf(p.get("comments").getAsInt() - 1));
                        return "true";
                    }
                }
                throw new ShopServer.Fail(0, "评论不存在");
            }
            case "addPost": {
                User u = s.need(r);
                if (u.isUgcAuth != 1 && "2".equals(ugc.get("auth_level").getAsString())) throw new ShopServer.Fail(8888, "请先实名认证");
                String saying = r.get("saying", "");
                if (saying.replaceAll("\\s", "").length() < 5) throw new ShopServer.Fail(0, "内容不能少于5个字");
                JsonObject p = new JsonObject();
                p.addProperty("post_id", String.valueOf(nextId++));
                p.addProperty("user_id", u.userId);
                p.addProperty("username", u.username);
                p.addProperty("avatar", u.avatar);
                p.addProperty("channel_id", r.get("channel_id", ""));
                p.addProperty("figure", r.get("figure", ""));
                p.addProperty("content", r.get("content", ""));
                p.addProperty("saying", saying);
                for (String k : new String[]{"likes", "comments", "is_essence", "is_hot", "is_top"}) p.addProperty(k, "0");
                p.addProperty("add_time", System.currentTimeMillis() / 1000);
                String goods = r.get("product_data", "");
                if (!goods.isEmpty()) p.add("product_data", JsonParser.parseString(goods));
                s.posts.add(p);
                return p.get("post_id").getAsString();
            }
            case "delPost": {
                User u = s.need(r);
                JsonObject p = post(r.get("post_id", ""));
                if (!u.userId.equals(p.get("user_id").getAsString())) throw new ShopServer.Fail(0, "只能删除自己的帖子");
                s.posts.remove(p);
                return "true";
            }
            case "ugcAuth": {
                User u = s.need(r);
                if (r.get("name", "").trim().isEmpty() || !r.get("card_id", "").matches("\\d{17}[\\dXx]")) throw new ShopServer.Fail(0, "姓名或身份证号不正确");
                u.isUgcAuth = 1;
                return "true";
            }
            case "toFollow": {
                User u = s.need(r);
                String id = r.get("user_id", "");
                if (id.equals(u.userId)) throw new ShopServer.Fail(0, "不能关注自己");
                if (commUser(id, null).get("username") == null) throw new ShopServer.Fail(0, "用户不存在");
                if ("1".equals(r.get("act", ""))) follows(u.userId).add(id);
                else follows(u.userId).remove(id);
                return "true";
            }
            case "userCenter": {
                User u = s.sessions.get(r.get("cyc_tk", ""));
                String id = r.get("user_id", "");
                Map<String, Object> user = commUser(id, u);
                if (user.get("username") == null) throw new ShopServer.Fail(0, "用户不存在");
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("user_data", user);
                Map<String, Object> posts = userPosts(id, 1, 10, u);
                boolean none = ((JsonArray) posts.get("list")).size() == 0;
                m.put("post_data", none ? "false" : posts);
                // no lives here: "false" beside "false" posts, else an empty page (the client reads its page_info)
                Map<String, Object> lives = new LinkedHashMap<>();
                lives.put("list", new JsonArray());
                lives.put("page_info", Collections.singletonMap("total_rows", 0));
                m.put("live_list", none ? "false" : lives);
                return m;
            }
            case "getUserPostList2": {
                Map<String, Object> posts = userPosts(r.get("user_id", ""), Math.max(1, r.num("page", 1)), r.num("page_size", 10), s.sessions.get(r.get("cyc_tk", "")));
                return ((JsonArray) posts.get("list")).size() == 0 ? "false" : posts;
            }
            case "getFollowersList":
            case "getWatchesList": {
                String id = r.get("user_id", "");
                List<String> ids = new ArrayList<>();
                if (a.equals("getWatchesList")) ids.addAll(follows(id));
                else for (Map.Entry<String, Set<String>> e : follows.entrySet()) if (e.getValue().contains(id)) ids.add(e.getKey());
                JsonArray out = new JsonArray();
                int start = Math.max(0, r.num("start", 0));
                for (int i = start; i < Math.min(ids.size(), start + r.num("nums", 10)); i++) out.add(ShopServer.GSON.toJsonTree(commUser(ids.get(i), null)));
                return out.size() == 0 ? "false" : out;
            }
            case "rewardPost": {
                User u = s.need(r);
                JsonObject p = post(r.get("post_id", ""));
                int points = r.num("points", 0);
                if (points <= 0) throw new ShopServer.Fail(0, "请选择投食数量");
                if (points > u.points) throw new ShopServer.Fail(0, "积分不足");
                if (u.userId.equals(p.get("user_id").getAsString())) throw new ShopServer.Fail(0, "不能给自己投食");
                u.points -= points;
                User author = s.userById(p.get("user_id").getAsString());
                if (author != null) author.points += points;
                JsonObject rw = new JsonObject();
                rw.addProperty("post_id", p.get("post_id").getAsString());
                rw.addProperty("to", p.get("user_id").getAsString());
                rw.addProperty("user_id", u.userId);
                rw.addProperty("points", points);
                rewards.add(rw);
                Map<String, Object> m = rewardInfo("post_id", p.get("post_id").getAsString(), 0, 20);
                m.put("points", String.valueOf(u.points));
                return m;
            }
            case "getPostRewardInfos":
                return rewardInfo("post_id", post(r.get("post_id", "")).get("post_id").getAsString(), Math.max(0, r.num("start", 0)), r.num("nums", 10));
            case "getUserBeRewaredList":
                return rewardInfo("to", r.get("user_id", ""), Math.max(0, r.num("start", 0)), r.num("nums", 10));
            default:
                return null;
        }
    }

    private final Map<String, List<JsonObject>> comments = new HashMap<>();
    private final Map<String, Set<String>> follows = new HashMap<>();
    private final List<JsonObject> rewards = new ArrayList<>();
    private int nextId = 9001;

    private JsonObject postOrNull(String id) {
        for (JsonObject p : s.posts) if (p.get("post_id").getAsString().equals(id)) return p;
        return null;
    }

    private JsonObject post(String id) {
        JsonObject p = postOrNull(id);
        if (p == null) throw new ShopServer.Fail(0, "此帖子不存在哦！");
        return p;
    }

    /** The post's comments, newest first; the seed's opening ones the first time. */
    private List<JsonObject> comments(String postId) {
        return comments.computeIfAbsent(postId, k -> {
            List<JsonObject> l = new ArrayList<>();
            JsonArray seed = s.seed.getAsJsonObject("ugc").getAsJsonArray("comments");
            if (seed != null) for (JsonElement e : s.withUrls(seed, "avatar")) if (e.getAsJsonObject().get("post_id").getAsString().equals(k)) l.add(e.getAsJsonObject());
            return l;
        });
    }

    private Set<String> follows(String userId) {
        return follows.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    /** CommUser of an account or of a seed post's author (username null when neither), as the viewer sees it. */
    private Map<String, Object> commUser(String id, User viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_id", id);
        User u = s.userById(id);
        if (u != null) {
            m.put("username", u.username);
            m.put("avatar", u.avatar);
        } else {
            for (JsonElement e : s.seed.getAsJsonObject("ugc").getAsJsonArray("posts")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("user_id").getAsString().equals(id)) {
                    m.put("username", p.get("username").getAsString());
                    m.put("avatar", s.url(p.get("avatar").getAsString()));
                }
            }
        }
        int fans = 0, rewarded = 0;
        for (Set<String> f : follows.values()) if (f.contains(id)) fans++;
        for (JsonObject rw : rewards) if (rw.get("to").getAsString().equals(id)) rewarded += rw.get("points").getAsInt();
        m.put("followers", String.valueOf(fans));
        m.put("watches", String.valueOf(follows(id).size()));
        m.put("beRewardedNums", String.valueOf(rewarded));
        m.put("is_followed", viewer != null && follows(viewer.userId).contains(id) ? "1" : "0");
        return m;
    }

    /** {page_info, list:[CommPost]} of the user's posts, newest first. */
    private Map<String, Object> userPosts(String userId, int page, int size, User viewer) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : s.posts) if (p.get("user_id").getAsString().equals(userId)) found.add(p);
        found.sort((x, y) -> Long.compare(y.get("add_time").getAsLong(), x.get("add_time").getAsLong()));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) list.add(article(found.get(i), viewer));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("current_page", page);
        info.put("total_rows", found.size());
        info.put("total_page", (found.size() + size - 1) / Math.max(1, size));
        info.put("page_size", size);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("page_info", info);
        m.put("list", list);
        return m;
    }

    /** {total (points), list:[RewardInfo] by giver, most points first} of the rewards whose key field has this value. */
    private Map<String, Object> rewardInfo(String key, String value, int start, int nums) {
        Map<String, Integer> byUser = new LinkedHashMap<>();
        int total = 0;
        for (JsonObject rw : rewards) {
            if (!rw.get(key).getAsString().equals(value)) continue;
            byUser.merge(rw.get("user_id").getAsString(), rw.get("points").getAsInt(), Integer::sum);
            total += rw.get("points").getAsInt();
        }
        List<Map.Entry<String, Integer>> sorted = new ArrayList<>(byUser.entrySet());
        sorted.sort((x, y) -> y.getValue() - x.getValue());
        JsonArray list = new JsonArray();
        for (int i = start; i < Math.min(sorted.size(), start + nums); i++) {
            JsonObject o = ShopServer.GSON.toJsonTree(commUser(sorted.get(i).getKey(), null)).getAsJsonObject();
            o.addProperty("points", String.valueOf(sorted.get(i).getValue()));
            list.add(o);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("total", String.valueOf(total));
        m.put("list", list);
        return m;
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
        for (String k : new String[]{"avatar", "figure"}) if (!post.get(k).getAsString().isEmpty()) o.addProperty(k, s.url(post.get(k).getAsString()));
        o.addProperty("is_like", u != null && u.liked.contains(post.get("post_id").getAsString()) ? "1" : "0");
        return o;
    }
}
