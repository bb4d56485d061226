/*
 * Handles coupon-list and coupon-detail responses and posts the list or detail bean on the event
 * bus, with 0 for an empty result. getErrorCode returns 10 for every URL.
 */
package com.sellavan.app.net;

import com.sellavan.app.bean.ticket.TicketBaseBean;
import com.sellavan.app.bean.ticket.TicketDetailBean;
import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.JsonUtil;
import com.sellavan.app.util.LogUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketHandler extends NetRequest {
	public static TicketHandler create(){
		return new TicketHandler();
	}
	
	@Override
	public void handleResult(String url, JSONObject jsonObject) throws JSONException {
		// getTicketList must be tested first, because "c=i&a=getTicketList" also contains
		// "c=i&a=getTicket". Swapping the branches would send list responses to the detail
		// handler.
		if(url.contains("c=i&a=getTicketList")){
			handleTicketList(jsonObject);
		}else if(url.contains("c=i&a=getTicket")){
			handleTicketDetail(jsonObject);
		}
	}

	@Override
	protected int getErrorCode(String url) {
		return 10;
	}
	
	/**
	 * 获取优惠券列表
	 */
	private void handleTicketList(JSONObject jo) throws JSONException{
		int code = jo.getInt("code");
		String data = jo.getString("result");
		LogUtil.log("TicketListData", data); 
		if(code == 200){
			if(isEmptyResult(data)){
				EventBusHelper.getInstance().sendMessage(0);
			}else{
				List<TicketBaseBean> ticketList = JsonUtil.parseTicketBaseList(data);
				if(ticketList != null){
					EventBusHelper.getInstance().sendMessage(1, ticketList);
				}else{
					EventBusHelper.getInstance().sendMessage(0);
				}
			}
		}else{
			// There is no separate case for code 6001 here. It falls into this message 10, which
			// carries the result text plus two zero arguments.
			EventBusHelper.getInstance().sendMessage(10, data, 0, 0);
		}
	}
	
	/**
	 * 获取优惠券详情
	 */
	private void handleTicketDetail(JSONObject jo) throws JSONException{
		int code = jo.getInt("code");
		String data = jo.getString("result");
		if(code == 200){
			// For detail, only the literal "false" means no ticket. isEmptyResult is not used here.
			if("false".equals(data)){
				EventBusHelper.getInstance().sendMessage(0);
			}else{
				TicketDetailBean ticketDetail = JsonUtil.parseTicketDetail(data);
				EventBusHelper.getInstance().sendMessage(1,ticketDetail);
			}
		}else if(code == 6001){
			EventBusHelper.getInstance().sendMessage(12);
		}else{
			// Detail failures post 9, unlike the 10 used for list failures.
			EventBusHelper.getInstance().sendMessage(9, data);
		}
	}
	
}
