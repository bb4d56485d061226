/*
 * Handles replies for the suggestion list, a single suggestion's detail with its replies, and
 * adding a suggestion, posting each outcome on the event bus. handleResult routes on an action
 * substring in the tag. Each private method reads "code" and "result", logs the result text and
 * posts 0 or 1 for the normal outcomes. Code 6001 posts 12 and other codes post 11 with the server
 * text. The detail reply is unpacked into a Bundle holding the suggestion and, when present, its
 * reply list.
 */
package com.sellavan.app.net;

import android.os.Bundle;

import com.sellavan.app.bean.complain.ComplainReplyBean;
import com.sellavan.app.bean.complain.ComplainSuggestBean;
import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.JsonUtil;
import com.sellavan.app.util.LogUtil;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投诉 Handler
 *
 */

public class ComplainHandler extends NetRequest{

    public static ComplainHandler getInstance(){
        return new ComplainHandler();
    }

    @Override
    public void handleResult(String tag, JSONObject response) throws JSONException {
        // getSuggestList is tested before getSuggestDetail and addSuggest. Since matching is by
        // substring, the first action contained in the tag wins.
        if (tag.contains("c=i&a=getSuggestList")) {
            handleSuggestList(response);
        } else if (tag.contains("c=i&a=getSuggestDetail")) {
            handleSuggestDetail(response);
        } else if (tag.contains("c=i&a=addSuggest")) {
            handleAddSuggest(response);
        }
    }

    private void handleAddSuggest(JSONObject response) throws JSONException {
        int code = response.getInt("code");
        String data = response.getString("result");
        LogUtil.log("resultData", data);
        switch (code) {
            case 200:
                // Add success posts id 0, which the list and detail handlers use for empty
                // results, so the id alone does not identify the outcome.
                EventBusHelper.getInstance().sendMessage(0, data);
                break;
            case 6001:
                EventBusHelper.getInstance().sendMessage(12);
                break;
            default:
                EventBusHelper.getInstance().sendMessage(11, data);
                break;
        }
    }

    private void handleSuggestDetail(JSONObject response) throws JSONException {
        int code = response.getInt("code");
        // getString gives the result's text for logging and error messages. The success branch
        // reads the same key again as an object.
        String data = response.getString("result");
        LogUtil.log("resultData", data);
        switch (code) {
            case 200:
                Bundle bundle = new Bundle();
                // getJSONObject throws JSONException if result is not an object, so such a 200
                // reply throws out of the handler instead of reaching a message.
                JSONObject result = response.getJSONObject("result");
                String suggestItem = result.getString("suggest");
                ComplainSuggestBean suggest = JsonUtil
                        .parseComplainSuggest(suggestItem);
                String replyList = result.getString("reply");
                List<ComplainReplyBean> replies = null;
                // Replies are parsed only when the reply text is not empty per isEmptyResult.
                // Otherwise replies stays null and the bundle carries no "reply" key.
                if (!isEmptyResult(replyList)) {
                    replies = JsonUtil
                            .parseComplainReplies(replyList);
                }
                // The suggestion decides the outcome: with a null suggestion, message 0 is posted
                // even if replies were parsed.
                if (suggest != null) {
                    bundle.putSerializable("suggest", suggest);
                    if (replies != null) {
                        // Bundle.putSerializable takes a Serializable, which is why the list is
                        // cast.
                        bundle.putSerializable("reply", (Serializable) replies);
                    }
                    EventBusHelper.getInstance().sendMessage(1, bundle);
                } else {
                    EventBusHelper.getInstance().sendMessage(
                            0);
                }
                break;
            case 6001:
                EventBusHelper.getInstance().sendMessage(12);
                break;
            default:
                EventBusHelper.getInstance().sendMessage(11, data);
                break;
        }
    }

    private void handleSuggestList(JSONObject response) throws JSONException {
        int code = response.getInt("code");
        String data = response.getString("result");
        LogUtil.log("resultData", data);
        switch (code) {
            case 200:
                // Emptiness here is the literal text "[]", not isEmptyResult, so any other empty
                // form goes on to parsing.
                if ("[]".equals(data)) {
                    EventBusHelper.getInstance().sendMessage(0);
                    return;
                }
                List<ComplainSuggestBean> complains = JsonUtil
                        .parseComplainSuggests(data);
                if (complains != null) {
                    EventBusHelper.getInstance().sendMessage(1, complains);

                } else {
                    EventBusHelper.getInstance().sendMessage(
                            0);
                }
                break;
            case 6001:
                EventBusHelper.getInstance().sendMessage(12);
                break;
            default:
                EventBusHelper.getInstance().sendMessage(11, data);
                break;
        }
    }

    @Override
    protected int getErrorCode(String tag) {
        // Every branch defers to the base class, so the three actions get the same id as an
        // unknown tag.
        if (tag.contains("c=i&a=getSuggestList")) {
            return super.getErrorCode(tag);

        } else if (tag.contains("c=i&a=getSuggestDetail")) {
            return super.getErrorCode(tag);

        } else if (tag.contains("c=i&a=addSuggest")) {
            return super.getErrorCode(tag);
        }
        return super.getErrorCode(tag);
    }
}
