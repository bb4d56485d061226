/*
 * Handles replies for the favourite-product list, removing a favourite and adding one, posting
 * each outcome on the event bus. handleResult routes on an action substring in the tag. Each
 * private method reads "code" and "result" and switches on the code. isEmptyResult is overridden
 * so that only the exact text "[]" counts as empty, and this governs the list handler's empty
 * case.
 */
package com.sellavan.app.net;

import com.sellavan.app.bean.CollectBean;
import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.JsonUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏 Handler
 *
 */

public class FavoriteHandler extends NetRequest {

    public static FavoriteHandler getInstance(){
        return new FavoriteHandler();
    }

    @Override
    protected int getErrorCode(String tag) {
        // The list action uses 10, matching its handler's error id. Delete and add return 1104 and
        // 1102, the same ids their handlers post on failure.
        if (tag.contains("c=i&a=getFavProductList")) {
            return 10;
        } else if (tag.contains("c=i&a=deleteFavProduct")) {
            return 1104;
        } else if (tag.contains("c=i&a=addFavProduct")) {
            return 1102;
        }
        return super.getErrorCode(tag);
    }

    @Override
    public boolean isEmptyResult(String result) {
        return "[]".equals(result);
    }

    @Override
    public void handleResult(String tag, JSONObject response) throws JSONException {
        if (tag.contains("c=i&a=getFavProductList")) {
            handleFavoriteList(response);
        } else if (tag.contains("c=i&a=deleteFavProduct")) {
            handleDeleteFavorite(response);
        } else if (tag.contains("c=i&a=addFavProduct")) {
            handleAddFavorite(response);
        }
    }
    private void handleAddFavorite(JSONObject response) throws JSONException {
        int code = response.getInt("code");
        String data = response.getString("result");
        switch (code) {
            case 200:
                // Add has no 6001 case, so any non-200 code, 6001 included, posts 1102 with the
                // server text.
                EventBusHelper.getInstance().sendMessage(1101,data);
                break;
            default:
                EventBusHelper.getInstance().sendMessage(1102, data);
                break;
        }
    }

    private void handleDeleteFavorite(JSONObject response) throws JSONException {
        int code = response.getInt("code");
        String data = response.getString("result");
        switch (code) {
            case 200:

                // Any 200 posts 1103 with a fixed message, and the result text is not used on
                // success.
                EventBusHelper.getInstance().sendMessage(1103, "已经取消收藏啦o(*≧▽≦)ツ");
                break;
            case 6001:
                EventBusHelper.getInstance().sendMessage(
                        12);
                break;
            default:
                EventBusHelper.getInstance().sendMessage(1104, data);
                break;
        }
    }

    /**
     * This method is public, so it can be called without going through the tag routing in
     * handleResult.
     */
    public void handleFavoriteList(JSONObject response) throws JSONException {
        int code = response.getInt("code");
        String data = response.getString("result");
        switch (code) {
            case 200:
                // An empty "[]" result and a null parse both post 0 with no payload. A parsed list
                // goes out under 1.
                if (isEmptyResult(data)) {
                    EventBusHelper.getInstance().sendMessage(0);
                    return;
                }
                List<CollectBean> collects = JsonUtil
                        .parseCollects(data);
                if (collects != null) {
                    EventBusHelper.getInstance().sendMessage(1, collects);
                } else {
                    EventBusHelper.getInstance().sendMessage(0);
                }
                break;
            case 6001:
                EventBusHelper.getInstance().sendMessage(12);
                break;
            default:
                EventBusHelper.getInstance().sendMessage(10, data);
                break;
        }
    }
}
