/*
 * Handles hot-search keywords and search suggestions. Hot keys arrive as a JSON array of objects;
 * their "title" strings are collected in order and posted with 1411. A non-200 code posts 1412 and
 * an empty result posts 1410, both with the same fixed failure text. Suggestions post a parsed
 * string list with 1416, 1415 for a result that is empty or "false", and 1417 on failure.
 * getErrorCode gives 1413 for hot keys and 1418 for any other URL.
 */
package com.sellavan.app.net.misc;

import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.JsonUtil;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热搜词汇net
 *
 */
public class SearchKeyHandler extends NetRequest {

	public static SearchKeyHandler create(){
		return new SearchKeyHandler();
	}
	
	@Override
	protected int getErrorCode(String url) {
		if(url.contains("c=shop&a=getHotKeys")){
			return 1413;
		}
		return 1418;
	}

	@Override
	public void handleResult(String url, JSONObject obj) throws JSONException {
		if(url.contains("c=shop&a=getHotKeys")){
			handleHotKeysResult(obj);
		}else if(url.contains("c=shop&a=getSearchSuggest")){
			handleSuggestResult(obj);
		}
	}
	
	private void handleHotKeysResult(JSONObject jo) throws JSONException{
		int code = jo.getInt("code");
		String data = jo.getString("result");
		if(code != 200){
			EventBusHelper.getInstance().sendMessage(1412, "热搜词汇获取失败o( >﹏<。)");
		}else{
			if(isEmptyResult(data)){
				EventBusHelper.getInstance().sendMessage(1410, "热搜词汇获取失败o( >﹏<。)");
			}else{
				// Each element must be an object with a "title" string. Otherwise getJSONObject or
				// getString throws JSONException and nothing is posted, not even the failure
				// message.
				JSONArray jsonArray = new JSONArray(data);
				List<String> searchKeys = new ArrayList<String>();
				for(int i=0; i < jsonArray.length(); i++){
					JSONObject keyObj = jsonArray.getJSONObject(i);
					searchKeys.add(keyObj.getString("title"));
					LogUtil.log("search_key", keyObj.getString("title"));
				}
				EventBusHelper.getInstance().sendMessage(1411, searchKeys);
			}
		}
	}
	
	/**
	 * 搜索建议
	 */
	private void handleSuggestResult(JSONObject jo) throws JSONException{
		int code = jo.getInt("code");
		String data = jo.getString("result");
		if(code != 200){
			EventBusHelper.getInstance().sendMessage(1417);
		}else{
			if(StringUtils.isEmptyOrFalse(data)){
				EventBusHelper.getInstance().sendMessage(1415);
			}else{
				List<String> list = JsonUtil.parseStringList(data);
				EventBusHelper.getInstance().sendMessage(1416, list);
			}
			
		}
	}

}
