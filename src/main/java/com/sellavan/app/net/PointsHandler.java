/*
 * Parses the point-details response, chosen by the "c=i&a=getPointDetails" URL fragment, and posts
 * the outcome on the event bus. Success sends 1 with a Bundle holding a summary bean and a detail
 * list, or 0 when there are neither points nor details. Code 6001 sends 12, and any other code
 * sends 10 with the raw result. getErrorCode maps that URL to 11 and defers to NetRequest for all
 * others.
 */
package com.sellavan.app.net;

import android.os.Bundle;

import com.sellavan.app.bean.ScoreBean;
import com.sellavan.app.bean.ScoreDataBean;
import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PointsHandler extends NetRequest {
	public static PointsHandler create(){
		return new PointsHandler();
	}
	@Override
	protected int getErrorCode(String url) {
		if(url.contains("c=i&a=getPointDetails")){
			return 11;
		}
		return super.getErrorCode(url);
	}

	@Override
	public void handleResult(String url, JSONObject obj) throws JSONException {
		if(url.contains("c=i&a=getPointDetails")){
			handlePointDetails(obj);
		} 
	}
	
	/**
	 * 积分列表
	 */
	public void handlePointDetails(JSONObject jo) throws JSONException{
		int code = jo.getInt("code");
		// The result is read as a string first so the failure branches can forward it as text. On
		// success the same key is read again as an object.
		String result = jo.getString("result");
		if(code == 200){
			JSONObject jo2 = jo.getJSONObject("result");
			String dataBean = jo2.getString("data");
			String details = jo2.getString("point_details");
			ScoreDataBean bean = JsonUtil.parseScoreData(dataBean);
			List<ScoreBean> beans = null;
			// In this class only the literal "[]" counts as empty, and in that case beans stays
			// null.
			if(!isEmptyResult(details)){
				beans = JsonUtil.parseScores(details);
			}
			// Example: points 0 with details "[]" sends 0. Points 0 with one detail entry still
			// sends the Bundle.
			if((bean.getPoints()==0) && (beans==null || beans.isEmpty())){ //既没积分，又没明细
				EventBusHelper.getInstance().sendMessage(0);
			}else{
				// Receivers always find a list under "point_details", never null.
				if(beans == null){ //没有积分明细，返回空数据
					beans = new ArrayList<ScoreBean>();
				}
				Bundle b = new Bundle();
				b.putSerializable("score_info", bean);
				b.putSerializable("point_details", (Serializable)beans);
				EventBusHelper.getInstance().sendMessage(1,b);
			}
		}else if(code == 6001){
			EventBusHelper.getInstance().sendMessage(12);
		}else{
			EventBusHelper.getInstance().sendMessage(10,result);
		}
	}
	
	@Override
	public boolean isEmptyResult(String data) {
		return "[]".equals(data);
	}
	
}
