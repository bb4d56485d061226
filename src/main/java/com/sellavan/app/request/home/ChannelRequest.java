/*
 * Fetches channel entries and reports them over the event bus: 1522 with the server text on a
 * non-200 code, 1520 for empty data and 1521 with the list. Unlike the other requests, it parses
 * the array itself and builds one ChannelBean per element.
 */
package com.sellavan.app.request.home;

import com.sellavan.app.bean.home.ChannelBean;
import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 频道分类请求
 */
public class ChannelRequest extends NetRequest {
    public static ChannelRequest create() {
        return new ChannelRequest();
    }
    /**
     * Every array element must be an object with option, type, value, image and channel_name.
     * Otherwise JSONException leaves through handleResult and nothing is sent. An empty array
     * gives an empty list, never null.
     */
    private List<ChannelBean> parseChannels(String data) throws JSONException {
        List<ChannelBean> list = new ArrayList<>();
        JSONArray jsonArray = new JSONArray(data);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject itemObj = jsonArray.getJSONObject(i);
            int option = itemObj.getInt("option");
            int type = itemObj.getInt("type");
            String value = itemObj.getString("value");
            String imgUrl = itemObj.getString("image");
            String channelName = itemObj.getString("channel_name");
            ChannelBean channelBean = new ChannelBean(option, type, value, imgUrl, channelName);
            list.add(channelBean);
        }
        return list;
    }

    /**
     * The URL is not examined; every reply goes through the same handling.
     */
    @Override
    public void handleResult(String url, JSONObject jsonObject) throws JSONException {
        int code = jsonObject.getInt("code");
        String result = jsonObject.getString("result");
        if (code != HttpURLConnection.HTTP_OK) {
            //错误提示
            EventBusHelper.getInstance().sendMessage(1522, result);
        } else {
            if (isEmptyResult(result)) {
                //返回数据为空
                EventBusHelper.getInstance().sendMessage(1520);
            } else {
                List<ChannelBean> datas = parseChannels(result);
                if (datas != null) {
                    EventBusHelper.getInstance().sendMessage(1521, datas);
                } else {
                    EventBusHelper.getInstance().sendMessage(1520);
                }
            }
        }
    }

    /**
     * The same error code is returned for every URL.
     */
    @Override
    protected int getErrorCode(String url) {
        return 1523;
    }
}
