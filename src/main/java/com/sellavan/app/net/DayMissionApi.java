/*
 * Turns server replies for the daily-mission endpoints into event-bus messages. handleResult picks
 * a handler by a substring of the request URL. Each handler reads the integer "code" and the text
 * "result", then posts one of three things: a success code with parsed data, a failure code with
 * text, or message 12. The requireLogin flag is fixed at construction and decides whether a 6001
 * reply posts message 12 or a plain failure. A finished mission is also recorded through
 * PreferenceHelper after its success message is posted.
 */
package com.sellavan.app.net;

import com.sellavan.app.bean.DayMissionBean;
import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.GsonUtil;
import com.sellavan.app.util.PreferenceHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每日任务api
 */
public class DayMissionApi extends NetRequest {

    /**
     * When true, a 6001 reply posts message 12; when false, it posts the handler's failure code
     * with a not-logged-in text.
     */
    private boolean requireLogin = false;

    private DayMissionApi(boolean requireLogin) {
        this.requireLogin = requireLogin;
    }

    public static DayMissionApi newInstance(boolean requireLogin) {
        return new DayMissionApi(requireLogin);
    }

    private void handleDayMissionStatus(JSONObject response) throws JSONException {
        int code = response.getInt("code");
        String msg = response.getString("msg");
        String resultJson = response.getString("result");
        switch (code) {
            case 200:
                // The anonymous TypeToken subclass keeps the generic Map<String, DayMissionBean>
                // type at runtime so Gson can build typed values, so the result must be a JSON
                // object whose keys map to mission objects.
                Type type = new TypeToken<Map<String, DayMissionBean>>() {
                }.getType();
                Map<String, DayMissionBean> resultMap = GsonUtil.getGson().fromJson(resultJson, type);
                // A null map, for example when the result reads as JSON null, posts 1796 with no
                // payload instead of 1795.
                if (null != resultMap) {
                    EventBusHelper.getInstance().sendMessage(1795, resultMap);
                } else {
                    EventBusHelper.getInstance().sendMessage(1796);
                }
                break;
            case 6001:
                if (requireLogin) {
                    EventBusHelper.getInstance().sendMessage(12);
                } else {
                    EventBusHelper.getInstance().sendMessage(1796, "尚未登录");
                }
                break;
            default: // 错误
                EventBusHelper.getInstance().sendMessage(1796, msg);
                break;
        }
    }

    @Override
    public void handleResult(String url, JSONObject response) throws JSONException {
        if (url.contains("c=mission&a=getMyDayMissionStatus")) {
            handleDayMissionStatus(response);
        } else if (url.contains("c=mission&a=finishDayMissionAddPoints")) {
            handleFinishDayMission(response);
        }
    }

    private void handleFinishDayMission(JSONObject response) throws JSONException {
        int code = response.getInt("code");
        String msg = response.getString("msg");
        String resultJson = response.getString("result");
        switch (code) {
            case 200:
                DayMissionBean dayMissionBean = null;
                if (!isEmptyResult(resultJson)) {
                    dayMissionBean = GsonUtil.fromJson(DayMissionBean.class, resultJson);
                }

                if (null != dayMissionBean) {
                    EventBusHelper.getInstance().sendMessage(1797, dayMissionBean);
                    // Runs after the 1797 message is posted, so subscribers receive the event
                    // before the mission code is stored.
                    PreferenceHelper.markMissionDone(dayMissionBean.getMissionCode());
                } else {
                    EventBusHelper.getInstance().sendMessage(1798);
                }
                break;
            case 6001:
                if (requireLogin) {
                    EventBusHelper.getInstance().sendMessage(12);
                } else {
                    EventBusHelper.getInstance().sendMessage(1798, "尚未登录");
                }
                break;
            default: // 错误
                EventBusHelper.getInstance().sendMessage(1798, msg);
                break;
        }
    }

    @Override
    protected int getErrorCode(String key) {
        // Only the status URL gets 1796 here; the finish URL falls through to the parent's code,
        // not 1798.
        if (key.contains("c=mission&a=getMyDayMissionStatus")) {
            return 1796;
        }
        return super.getErrorCode(key);
    }
}
