/*
 * Turns a shipment-tracking reply into an android.os.Message posted on the event bus. Every URL is
 * handled the same way: code 200 parses the result, 6001 posts 12, and other codes post 10 with
 * the result text.
 */
package com.sellavan.app.net;

import android.os.Bundle;
import android.os.Message;

import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransportApi extends NetRequest {
	
	public TransportApi() {
	}
	
	public static TransportApi newInstance() {
		return new TransportApi();
	}
	
	/**
	 * transport_company, transport_no, status and data must all be present, and every data entry
	 * needs context and time, or JSONException stops parsing before anything is posted.
	 */
	private void parseTransport(String transportJson) throws JSONException{
		JSONObject obj = new JSONObject(transportJson);
		String transportCompany = obj.getString("transport_company");
		String transportNum = obj.getString("transport_no");
		int status = obj.getInt("status");
		List<Map<String, Object>> transportList = 
				new ArrayList<Map<String,Object>>();
		JSONArray data = obj.getJSONArray("data");
		for(int j=0; j<data.length(); j++){
			JSONObject temp = data.getJSONObject(j);
			Map<String, Object> map=new HashMap<String, Object>();
			// Values keep whatever JSON type the server sent, which is why the map holds Object.
			map.put("context",temp.get("context"));
			map.put("time", temp.get("time"));
			transportList.add(map);
		}
			
		Bundle data1 = new Bundle();
		data1.putString("transport_company", transportCompany);
		data1.putString("transport_no", transportNum);
		data1.putInt("transport_status", status);
		// A whole Message is posted here rather than a code with a payload: what is 1, obj is the
		// list of tracking entries in server order, and the Bundle carries company, number and
		// status.
		Message message = new Message();
		message.what = 1;
		message.obj = transportList;
		message.setData(data1);
		EventBusHelper.getInstance().post(message);
	}

	@Override
	public void handleResult(String key, JSONObject response)
			throws JSONException {
		int code = response.getInt("code");
		String transportJson = response.getString("result");
		switch (code) {
			case 200: 
				parseTransport(transportJson);
				break;
			case 6001://令牌过期
				EventBusHelper.getInstance().sendMessage(12);
				break;
			default: // 请求失败
				int requestFailure = 10;
				EventBusHelper.getInstance().sendMessage(requestFailure, transportJson);
				break;
		}
	}
}
