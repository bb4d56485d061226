/*
 * Reads and writes small app settings in several private SharedPreferences files, all opened
 * through MyApplication.getInstance() except in savePatchStatus, which uses the caller's context.
 * Methods pair up around shared file and key names, such as setCartRefresh with isCartRefresh or
 * saveLocationCode with getLocationCode, so a key renamed in one must be renamed in its partner.
 * Most writes use apply, which returns before the disk write. The Tencent session, cart,
 * account-tip and location writers use commit and finish writing before they return. Mission
 * records use keys built from the stored user_id and a mission code, and they reset once per
 * calendar day.
 */
package com.sellavan.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sellavan.app.MyApplication;
import com.sellavan.app.tool.net.HttpManager;
import com.tencent.tauth.Tencent;

/**
 * 辅助工具类，以Key-Value的方式进行数据读取、存储或清除
 */
public class PreferenceHelper {

    /**
     * These are public and non-final, so any code can reassign them; isGradeNeeded and
     * saveGradeType must read the same grade keys, and savePatchStatus writes under
     * patchStatusKey.
     */
    public static String patchStatusKey = "PATCH_STATUS";
    public static String gradeTimeKey = "gradeTime";
    public static String gradeTypeKey = "gradeType";

    /**
     * Stores one string in the named file, readable with getPrefString, which returns empty text
     * when the key is missing.
     */
    public static void saveString(String sharedPreferencesName,
                                  String key, String value) {
        SharedPreferences sp = MyApplication.getInstance()
                .getSharedPreferences(sharedPreferencesName,
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString(key, value);
        ed.apply();
    }

    /**
     * Blanks the token and zeroes current_time rather than removing them, and leaves isLogin
     * alone; logout clears that flag separately.
     */
    public static void clearUserToken() {
        SharedPreferences sp = MyApplication.getInstance()
                .getSharedPreferences("userInfo",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString("access_token", "");
        ed.putLong("current_time", 0);
        ed.apply();
    }

    /**
     * 是否显示账户提示
     */
    public static boolean isAccountTipsShown() {
        SharedPreferences sp = MyApplication.getInstance()
                .getSharedPreferences("cartInfo",
                        Context.MODE_PRIVATE);
        // The key spelling isAcountTips must match the one in setAccountTips; the result is false
        // when the key was never written.
        return sp.getBoolean("isAcountTips", false);
    }

    /**
     * @return 是否刷新购物车
     */
    public static boolean isCartRefresh() {
        SharedPreferences sp = MyApplication.getInstance()
                .getSharedPreferences("cartInfo",
                        Context.MODE_PRIVATE);
        return sp.getBoolean("isRefresh", false);
    }

    /**
     * 获取当前是否应该评价
     */
    public static boolean isGradeNeeded() {
        SharedPreferences sp = MyApplication.getInstance()
                .getSharedPreferences("gradeInfo",
                        Context.MODE_PRIVATE);
        sp.getLong(gradeTimeKey, -1);
        // With nothing saved, the type defaults to 2, so rating is needed; types 1, 3 and 4 turn
        // it off, and any other number, e.g. 5, leaves it on.
        int gradeType = sp.getInt(gradeTypeKey, 2);

        boolean needGrade = true;
        switch (gradeType) {
            case 1:
            case 3:
            case 4:
                needGrade = false;
                break;

        }

        return needGrade;
    }


    /**
     * @return 首页数据
     */
    public static String getHomeInfo() {
        SharedPreferences sp = MyApplication.getInstance()
                .getSharedPreferences("homeInfo",
                        Context.MODE_PRIVATE);
        // Returns empty text until saveHomeInfo has stored something.
        return sp.getString("homeInfoKey", "");
    }

    /**
     * @return 地区code
     */
    public static String getLocationCode() {
        SharedPreferences sp = MyApplication.getInstance()
                .getSharedPreferences("locationInfo",
                        Context.MODE_PRIVATE);
        String code = "";
        // Prefers code; an absent or empty code falls back to select_code, and to 131 when that is
        // absent too. E.g. after saveLocationCode(1, "200") this returns 200, and if code holds
        // empty text, select_code is used.
        if (hasLocationCode()) {
            code = sp.getString("code", "");
        }

        if ("".equals(code)) {
            code = sp.getString("select_code", "131");
        }

        return code;
    }

    public static Tencent getTencent() {
        // A new instance is built on each call and given the token, expiry and openid stored by
        // saveQqInfo; the long expiry becomes a string, which is 0 after clearing, and the other
        // two become empty text.
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", MyApplication.getInstance());

        SharedPreferences sp = MyApplication.getInstance()
                .getSharedPreferences("qqInfo", Context.MODE_PRIVATE);
        tencent.setAccessToken(sp.getString("access_token", ""), sp.getLong("expires_in", 0) + "");
        tencent.setOpenId(sp.getString("openid", ""));
        return tencent;
    }

    public static String getWechatTradeNo() {
        SharedPreferences sp = MyApplication.getInstance()
                .getSharedPreferences("com.sellavan.app.wechat.pay", Context.MODE_PRIVATE);
        // Returns the number saved by saveWechatTradeNo, or empty text.
        return sp.getString("trade_no", "");
    }

    public static long getWechatTime() {
        SharedPreferences sp = MyApplication.getInstance()
                .getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Returns 0 when wechat_time has never been written to userInfo.
        return sp.getLong("wechat_time", 0);
    }

    public static boolean isDanmakuClosed() {
        SharedPreferences sp = MyApplication.getInstance()
                .getSharedPreferences("danmaku_setting", Context.MODE_PRIVATE);
        return sp.getBoolean("danmaku_close", false);
    }

    public static boolean hasLocationCode() {
        SharedPreferences sp = MyApplication.getInstance()
                .getSharedPreferences("locationInfo",
                        Context.MODE_PRIVATE);
        return sp.contains("code");
    }

    public static boolean checkFirstDanmakuHint() {
        SharedPreferences sp = MyApplication.getInstance()
                .getSharedPreferences("danmaku_setting", Context.MODE_PRIVATE);
        // Only the presence of danmaku_hint counts: the first call writes it and returns true, and
        // every later call returns false.
        boolean exist = sp.contains("danmaku_hint");
        if (!exist) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("danmaku_hint", true);
            editor.apply();
        }
        return !exist;
    }

    public static boolean isLogin() {
        SharedPreferences sp = MyApplication.getInstance()
                .getSharedPreferences("userInfo",
                        Context.MODE_PRIVATE);
        return sp.getBoolean("isLogin", false);
    }

    public static void logout() {
        // Clears isLogin and cyc_tk but keeps access_token, which only clearUserToken blanks.
        SharedPreferences sp = MyApplication.getInstance()
                .getSharedPreferences("userInfo",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean("isLogin", false);
        ed.putString("cyc_tk", "");
        ed.apply();
    }

    /**
     * 保存首页数据
     */
    public static void saveHomeInfo(String homeInfo) {
        SharedPreferences sp = MyApplication.getInstance()
                .getSharedPreferences("homeInfo",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("homeInfoKey", homeInfo);
        editor.apply();
    }

    /**
     * 标记任务完成
     */
    public static void markMissionDone(String missionCode) {
        // The stored user_id prefixes the key, so each user has separate records; with no user_id,
        // the key begins with an underscore.
        String userId = getPrefString("userInfo", "user_id");
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("mission_record", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        String time = DateUtils.format2(System.currentTimeMillis(), "yyyy-MM-dd");
        StringBuffer sb = new StringBuffer();
        sb.append(userId).append("_").append(missionCode);
        String key = sb.toString();
        // key is taken before this append, so the one buffer yields two keys: for user 7 and
        // mission sign, 7_sign holds true and 7_sign_time holds the date.
        ed.putString(sb.append("_").append("time").toString(), time);
        ed.putBoolean(key, true);
        ed.apply();
    }

    public static void saveValue(String sharedPreferencesName, String key,
                                 Object value) {

        SharedPreferences sp = MyApplication.getInstance()
                .getSharedPreferences(sharedPreferencesName,
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        // Only Integer and String values are written; any other type, or null, still applies an
        // empty edit and stores nothing.
        if (value instanceof Integer) {
            ed.putInt(key, (Integer) value);
        } else if (value instanceof String) {
            ed.putString(key, (String) value);
        }
        ed.apply();
    }

    /**
     * 设置是否刷新购物车
     */
    public static void setCartRefresh(boolean isRefresh) {
        SharedPreferences sp = MyApplication.getInstance()
                .getSharedPreferences("cartInfo",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isRefresh", isRefresh);
        // commit writes synchronously, so the flag is on disk when this returns.
        editor.commit();
    }

    public static void saveWechatTradeNo(String tradeNo) {
        SharedPreferences sp = MyApplication.getInstance()
                .getSharedPreferences("com.sellavan.app.wechat.pay", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("trade_no", tradeNo);
        editor.apply();
    }

    public static String getPrefString(String sharedPreferencesName, String key) {
        SharedPreferences sp = MyApplication.getInstance()
                .getSharedPreferences(sharedPreferencesName,
                        Context.MODE_PRIVATE);
        // Missing keys read as empty text.
        return sp.getString(key, "");
    }

    /**
     * 清空Cookie
     */
    public static void clearCookies(Context context) {
        // The session id and flag_time are blanked rather than removed from the cookies file.
        SharedPreferences sharedPreferences = MyApplication.getInstance().getSharedPreferences("cookies", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("sessionID", "");
        editor.putLong("flag_time", 0);
        editor.apply();
        HttpManager.getInstance().isCacheAvailable();
    }

    public static void saveQqInfo(Tencent tencent) {
        SharedPreferences sp = MyApplication.getInstance()
                .getSharedPreferences("qqInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // commit finishes before returning, so a getTencent call made right after sees these
        // values.
        editor.putString("access_token", tencent.getAccessToken());
        editor.putLong("expires_in", tencent.getExpiresIn());
        editor.putString("openid", tencent.getOpenId());
        editor.commit();
    }

    public static void clearQqInfo() {
        SharedPreferences sp = MyApplication.getInstance()
                .getSharedPreferences("qqInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removes every key in qqInfo, so a later getTencent gets an empty token and openid and an
        // expiry of 0.
        editor.clear();
        editor.commit();
    }

    /**
     * Any type other than 1 also overwrites select_code, the value that getLocationCode falls back
     * to when code is empty.
     */
    public static void saveLocationCode(int type, String code) {
        SharedPreferences sp = MyApplication.getInstance()
                .getSharedPreferences("locationInfo",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        //type为1时只保存code，select_code不变
        if (type == 1) {
            editor.putString("code", code);
        } else {
            editor.putString("code", code);
            editor.putString("select_code", code);
        }
        editor.commit();
    }

    /**
     * 保存是否显示账户提示状态
     */
    public static void setAccountTips(boolean isShown) {
        SharedPreferences sp = MyApplication.getInstance()
                .getSharedPreferences("cartInfo",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isAcountTips", isShown);
        editor.commit();
    }

    public static void savePatchStatus(Context context, int patchStatus) {
        // Uses the passed context, not MyApplication.getInstance(), to open patchInfo.
        SharedPreferences sp = context.getSharedPreferences("patchInfo",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(patchStatusKey, patchStatus);
        editor.apply();
    }

    public static void saveGradeType(int gradeType) {
        SharedPreferences sp = MyApplication.getInstance()
                .getSharedPreferences("gradeInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Stamps the save time next to the type, though isGradeNeeded decides from the type alone.
        editor.putLong(gradeTimeKey, System.currentTimeMillis());
        editor.putInt(gradeTypeKey, gradeType);
        editor.apply();
    }

    /**
     * 任务是否可用，即时间控制
     */
    public static boolean isMissionAvailable(String missionCode) {
        // Reads the records that markMissionDone wrote, under the same two keys built from user_id
        // and missionCode.
        String userId = getPrefString("userInfo", "user_id");
        StringBuffer sb = new StringBuffer();
        sb.append(userId).append("_").append(missionCode);
        String key = sb.toString();
        String appendKey = sb.append("_").append("time").toString();
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("mission_record", Context.MODE_PRIVATE);
        boolean hasMarked = sp.getBoolean(key, false);
        if (hasMarked) {
            String currentTime = DateUtils.format2(System.currentTimeMillis(), "yyyy-MM-dd");
            String recordTime = sp.getString(appendKey, "");
            // Dates in the yyyy-MM-dd pattern compare as text in date order. A later day, or a
            // missing record that reads as empty text, sorts higher, clears the flag and makes the
            // mission available again.
            int o = currentTime.compareTo(recordTime);
            if (o > 0) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean(key, false);
                editor.apply();
                hasMarked = false;
            }
        }
        // The mission is available unless it was marked on the current day.
        return !hasMarked;
    }
}
