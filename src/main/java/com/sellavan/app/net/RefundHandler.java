/*
 * Routes refund responses by URL fragment to four handlers. Each one reads "code" and "result" and
 * posts to the event bus. Process and list results go out as parsed lists, the detail result goes
 * out as a Bundle, and an edit sends a bare 3 or a 4 with the server text. Every handler sends 12
 * for server code 6001. getErrorCode gives 5 for editRefund and 11 for every other URL.
 * isEmptyResult is inherited from NetRequest and not overridden here.
 */
package com.sellavan.app.net;

import android.os.Bundle;

import com.sellavan.app.bean.order.RefundRecordBean;
import com.sellavan.app.bean.order.RefundRecordDetailBean;
import com.sellavan.app.bean.order.RefundRecordListBean;
import com.sellavan.app.bean.order.TransportBean;
import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.JsonUtil;
import com.sellavan.app.util.LogUtil;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundHandler extends NetRequest {
	public static RefundHandler create(){
		return new RefundHandler();
	}
	@Override
	protected int getErrorCode(String url) {
		// The getRefundDetail branch and the fallthrough both give 11, so only editRefund differs.
		if(url.contains("c=i&a=getRefundDetail")){
			return 11;
		}else if(url.contains("c=i&a=editRefund")){
			return 5;
		}
		return 11;
	}
	
	@Override
	public void handleResult(String url, JSONObject obj) throws JSONException {
		// These are substring tests, so the first fragment that matches wins. A URL that matches
		// none of them is ignored without any message.
		if(url.contains("c=i&a=getRefundProcess")){
			handleRefundProcess(obj);
		}else if(url.contains("c=i&a=getRefundList")){
			handleRefundList(obj);
		} else if(url.contains("c=i&a=getRefundDetail")){
			handleRefundDetail(obj);
		} else if(url.contains("c=i&a=editRefund")){
			handleRefundEdit(obj);
		}
	}
	
	/**
	 * 退货过程数据
	 */
	private void handleRefundProcess(JSONObject jo) throws JSONException{
		int code = jo.getInt("code");
		String data = jo.getString("result");
		LogUtil.log("result", data);
		if(code == 200){
			// An empty result and a list that the parser returns as null both send 0, so receivers
			// see a single "nothing" case.
			if(isEmptyResult(data)){
				EventBusHelper.getInstance().sendMessage(0);
			}else{
				List<RefundRecordBean> refundRecords = JsonUtil.parseRefundRecords(data);
				if(refundRecords != null){
					EventBusHelper.getInstance().sendMessage(1, refundRecords);
				}else{
					EventBusHelper.getInstance().sendMessage(0);
				}
			}
		}else if(code == 6001){
			EventBusHelper.getInstance().sendMessage(12);
		}else{
			EventBusHelper.getInstance().sendMessage(10,data);
		}
	}
	
	/**
	 * 退货记录
	 */
	private void handleRefundList(JSONObject jo) throws JSONException{
		int code = jo.getInt("code");
		String data = jo.getString("result");
		LogUtil.log("result", data);
		if(code == 200){
			if(isEmptyResult(data)){
				EventBusHelper.getInstance().sendMessage(0);
			}else{
				List<RefundRecordListBean> refundRecordLists = JsonUtil.parseRefundRecordList(data);
				if(refundRecordLists != null){
					EventBusHelper.getInstance().sendMessage(1, refundRecordLists);
				}else{
					EventBusHelper.getInstance().sendMessage(0);
				}
			}
		}else if(code == 6001){
			EventBusHelper.getInstance().sendMessage(12);
		}else{
			EventBusHelper.getInstance().sendMessage(10,data);
		}
	}
	
	/**
	 * 退货详情
	 */
	private void handleRefundDetail(JSONObject jo) throws JSONException{
		int code = jo.getInt("code");
		String data = jo.getString("result");
		LogUtil.log("result", data);
		if(code == 200){
			// Here the result is a JSON object. The getString call above only serialized it for
			// logging and for the error branches.
			JSONObject dataObj = jo.getJSONObject("result");
			RefundRecordDetailBean refundData = JsonUtil.parseRefundRecordDetail(dataObj.getString("refund_data"));
			List<TransportBean> transportInfo = null;
			String info = dataObj.getString("transport_info");
			// When isEmptyResult accepts transport_info, the Bundle has no "transport_info" key at
			// all. Receivers must check for the key rather than expect an empty list.
			if(!isEmptyResult(info)){
				transportInfo = JsonUtil.parseTransports(info);
			}
			Bundle b = new Bundle();
			b.putSerializable("refund_data", refundData);
			if(transportInfo != null){
				b.putSerializable("transport_info", (Serializable) transportInfo);
			}
			EventBusHelper.getInstance().sendMessage(1, b);
		}else if(code == 6001){
			EventBusHelper.getInstance().sendMessage(12);
		}else{
			EventBusHelper.getInstance().sendMessage(10,data);
		}
	}
	
	/**
	 * 退货编辑
	 */
	private void handleRefundEdit(JSONObject jo) throws JSONException{
		int code = jo.getInt("code");
		String data = jo.getString("result");
		LogUtil.log("result", data);
		if(code == 200){
			// Success carries no payload, and the result text is only logged.
			EventBusHelper.getInstance().sendMessage(3);
		}else if(code == 6001){
			EventBusHelper.getInstance().sendMessage(12);
		}else{
			// Edit failures use 4 rather than the 10 sent by the other handlers here.
			EventBusHelper.getInstance().sendMessage(4,data);
		}
	}
}
