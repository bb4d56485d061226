/*
 * Turns replies to three address lookups into event-bus messages: the city list, the child areas
 * of a parent code, and an area's freight. handleResult reads "code" and "result" once, logs the
 * result, and passes both to the chosen private method. Because of that, a missing key fails
 * before dispatch for any tag. Cities use ids 1806–1808 and child areas use 1720–1722, each with a
 * success id, an empty-or-unparsed id carrying a text message, and an error id carrying the
 * server's result. Freight uses 1810 for success and 1811 for everything else.
 */
package com.sellavan.app.net;

import com.sellavan.app.bean.address.AddressAreaBean;
import com.sellavan.app.bean.address.AddressFreightBean;
import com.sellavan.app.bean.address.AddressItemBean;
import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.JsonUtil;
import com.sellavan.app.util.LogUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市地址 Handler
 *
 */

public class AreaHandler extends NetRequest{

    public static AreaHandler getInstance(){
        return new AreaHandler();
    }

    @Override
    public void handleResult(String tag, JSONObject response) throws JSONException {
        // These are read for every tag, so even a tag matching no action throws JSONException if
        // "code" or "result" is missing.
        int code = response.getInt("code");
        String data = response.getString("result");
        LogUtil.log("location", data);
        if (tag.contains("c=address&a=getCityList")) {
            handleCityList(code, data);
        } else if (tag.contains("c=address&a=getAddressListByParentCode")) {
            handleParentCodeList(code, data);
        } else if (tag.contains("c=address&a=getAreaFreight")) {
            handleAreaFreight(code, data);
        }
    }

    @Override
    protected int getErrorCode(String tag) {
        // The ids match each handler's failure id: 1807 for cities and 1722 for child areas. Any
        // other tag, including freight and unknown ones, gets 1811 without consulting the base
        // class.
        if (tag.contains("c=address&a=getCityList")) {
            return 1807;
        } else if (tag.contains("c=address&a=getAddressListByParentCode")) {
            return 1722;
        }
        return 1811;
    }

    private void handleCityList(int code, String data) {
        switch (code) {
            case 200:
                // Empty results and a null parse both post 1808 with a text message, so
                // subscribers need not tell them apart.
                if (isEmptyResult(data)) {
                    EventBusHelper.getInstance().sendMessage(1808,"无相关数据!");
                    return;
                }
                List<AddressAreaBean> citys = JsonUtil
                        .parseAddressAreas(data);
                if (citys != null) {
                    EventBusHelper.getInstance().sendMessage(1806, citys);
                } else {
                    EventBusHelper.getInstance().sendMessage(1808, "没有相关数据!");
                }
                break;
            default:
                // Any non-200 code, 6001 included, goes to 1807 with the server text, because the
                // city path has no separate 6001 case.
                EventBusHelper.getInstance().sendMessage(1807, data);
                break;
        }
    }

    private void handleParentCodeList(int code, String data) {
        switch (code) {
            case 200:
                if (isEmptyResult(data)) {
                    // 空结果
                    EventBusHelper.getInstance().sendMessage(1720, "没有相关数据!");
                    return;
                }
                List<AddressItemBean> addressItemBeans = JsonUtil.parseAddressItems(data);
                if (addressItemBeans != null) {
                    EventBusHelper.getInstance().sendMessage(1721, addressItemBeans);
                } else {
                    EventBusHelper.getInstance().sendMessage(1720, "没有相关数据!");
                }
                break;
            // Only the child-area lookup maps 6001 to message 12 with no payload.
            case 6001:
                EventBusHelper.getInstance().sendMessage(12);
                break;
            default:
                EventBusHelper.getInstance().sendMessage(1722, data);
                break;
        }
    }


    /**
     * Freight reuses 1811 for empty, unparsed and failed replies, so only 1810 signals a usable
     * bean.
     */
    private void handleAreaFreight(int code, String data) {
        switch (code) {
            case 200:
                if (isEmptyResult(data)) {
                    // 空结果
                    EventBusHelper.getInstance().sendMessage(1811, "无相关数据!");
                    return;
                }
                AddressFreightBean freight = JsonUtil.parseAddressFreight(data);
                if (freight != null) {
                    EventBusHelper.getInstance().sendMessage(1810, freight);
                } else {
                    EventBusHelper.getInstance().sendMessage(1811, "没有相关数据!");
                }
                break;
            default:
                EventBusHelper.getInstance().sendMessage(1811, data);
                break;
        }
    }
}
