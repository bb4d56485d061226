/*
 * Keeps the current user's live-SDK details in one shared instance and mirrors part of them in the
 * private preferences file "userInfo". getCache loads fields from that file, writeToCache and
 * writeToCache4LiveInfo save subsets back, and clearCache wipes the file and resets the same
 * fields to getCache's fallback values. Points, the gift animator flag and the join-room flag live
 * only in memory.
 */
package com.sellavan.app.bean.live;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 调取直播SDK时，用户的必要信息
 */

public class MySelfInfo {

    private static final String TAG = "MySelfInfo";
    /**
     * 用户ID
     */
    private String userId;

    /**
     * 用户签名
     */
    private String userSig;

    /**
     * 用户名称
     */
    private String userName;

    /**
     * 用户头像
     */
    private String userAvatar;

    /**
     * 是否是商家主播
     */
    private Boolean isAnchor;
    /**
     * 是否登陆
     */
    private Boolean isLogin;
    /**
     * 是否完成认证
     */
    private Boolean isAuth;

    /**
     * 直播间号
     */
    private String userRoomNum;

    /**
     * 拉流地址
     */
    private String rtmpUrl;

    /**
     * 观众送礼积分值
     */
    private int points;
    /**
     * 观众送礼品礼物状态
     */
    private boolean bLiveAnimator;

    public boolean isbLiveAnimator() {
        return bLiveAnimator;
    }

    public void setbLiveAnimator(boolean bLiveAnimator) {
        this.bLiveAnimator = bLiveAnimator;
    }

    public int getPoints() {
        return points;
    }

    /**
     * Adds to the stored total with plain int addition: 100 then addPoints(20) gives 120.
     */
    public void addPoints(int points) {
        this.points = this.points +  points;
    }

    /**
     * Subtracts rather than replaces, with no lower bound: 100 then updatePoints(30) gives 70, and
     * 20 then updatePoints(30) gives -10.
     */
    public void updatePoints(int points) {
        this.points = this.points - points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public void setRtmpUrl(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserRoomNum() {
        return userRoomNum;
    }

    public void setUserRoomNum(String userRoomNum) {
        this.userRoomNum = userRoomNum;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public void setAnchor(Boolean anchor) {
        isAnchor = anchor;
    }

    public Boolean getAnchor() {
        return isAnchor;
    }

    public void setLogin(Boolean login) {
        isLogin = login;
    }

    public Boolean getLogin() {
        return isLogin;
    }

    public void setAuth(Boolean auth) {
        isAuth = auth;
    }

    public Boolean getAuth() {
        return isAuth;
    }

    /**
     * Created eagerly when the class loads; the constructor is public, so callers can also build
     * separate instances.
     */
    private static MySelfInfo ourInstance = new MySelfInfo();

    public static MySelfInfo getInstance() {
        return ourInstance;
    }
    /**
     * Static though read and written by instance methods, so every MySelfInfo shares this one
     * value, which starts false.
     */
    private static boolean isCreateRoom;
    public boolean isCreateRoom(){
        return isCreateRoom;
    }
    public void setJoinRoomWay(boolean createRoom){
        isCreateRoom = createRoom;
    }

    /**
     * Sets the three Boolean flags to false so their getters return false, not null, until
     * something sets them.
     */
    public MySelfInfo() {
        isAnchor = false;
        isLogin = false;
        isAuth = false;
    }

    /**
     * Fields missing from the file get fallbacks: empty strings, the default name, room number
     * "-1" and isLogin false. is_anchor and is_ugc_auth are read as ints and only 1 maps to true,
     * so 0 or 2 both give false; this class writes neither key.
     */
    public void getCache(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        userId = preferences.getString("user_id", "");
        userSig = preferences.getString("user_sig", "");
        userName = preferences.getString("username", "未命名的小仓");
        userRoomNum = preferences.getString("user_room_num", "-1");
        rtmpUrl = preferences.getString("rtmp_url", "");
        userAvatar = preferences.getString("avatar", "");
        isLogin = preferences.getBoolean("isLogin", false);
        isAnchor = preferences.getInt("is_anchor", 0) == 1;
        isAuth = preferences.getInt("is_ugc_auth", 0) == 1;

    }

    /**
     * clear removes every key in "userInfo", not only those this class writes; apply saves in the
     * background while the in-memory preferences change at once. Points, bLiveAnimator and
     * isCreateRoom are left as they are.
     */
    public void clearCache(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
        userId = "";
        userName = "未命名的小仓";
        userAvatar = "";
        userSig = "";
        userRoomNum = "-1";
        isLogin = false;
        isAnchor = false;
        isAuth = false;
        rtmpUrl = "";
    }

    /**
     * 将直播返回的参数写入读写缓存
     *
     * @param context
     */
    public void writeToCache4LiveInfo(Context context) {
        // Saves only the room number and RTMP URL, leaving the account keys already in the file
        // untouched.
        SharedPreferences preferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("user_room_num", userRoomNum);
        editor.putString("rtmp_url", rtmpUrl);
        editor.apply();
    }

    /**
     * 将账户参数写入读写缓存
     *
     * @param context
     */
    public void writeToCache(Context context) {
        // Writes the account keys plus the room number, but not rtmp_url, is_anchor or
        // is_ugc_auth. putBoolean takes a primitive, so an isLogin set to null through setLogin
        // would throw NullPointerException here.
        SharedPreferences preferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("user_id", userId);
        editor.putString("user_sig", userSig);
        editor.putString("username", userName);
        editor.putString("avatar", userAvatar);
        editor.putString("user_room_num", userRoomNum);
        editor.putBoolean("isLogin", isLogin);
        editor.apply();
    }
}
