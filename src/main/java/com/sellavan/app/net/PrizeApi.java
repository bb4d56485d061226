/*
 * Handles prize replies: the prize list, one prize's details, and updates to a prize record, with
 * the handler chosen by URL substring. Each handler posts its own codes: 0 or 1 for the list, 0
 * for details, and 4 or 5 for updates. Code 6001 posts 12, and other codes post a failure code
 * with the result text. The list fragment is checked before the detail fragment in both
 * getErrorCode and handleResult because "c=i&a=getMyPrizeList" also contains "c=i&a=getMyPrize".
 */
package com.sellavan.app.net;

import com.sellavan.app.bean.prize.PrizeBean;
import com.sellavan.app.bean.prize.PrizeDetailBean;
import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.JsonUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PrizeApi extends NetRequest {
	public PrizeApi() {
		
	}
	
	public static PrizeApi newInstance() {
		return new PrizeApi();
	}
	
	@Override
	protected int getErrorCode(String key) {
		// For example, a getMyPrizeList URL returns 9 here; with the branches swapped it would get
		// the detail code 10.
		if(key.contains("c=i&a=getMyPrizeList")){
			return 9;
		}else if(key.contains("c=i&a=getMyPrize")){
			return 10;
		}else if(key.contains("c=i&a=updatePrizeRecord")){
			return 5;
		}
		return super.getErrorCode(key);
	}
	
	
	/**
	 * No empty check is made, so the result goes straight to parsePrizeDetail and its fields are
	 * read at once.
	 */
	private void handlePrizeDetail(JSONObject response) throws JSONException{
		int code = response.getInt("code");
		String prizeJson = response.getString("result");
		switch (code) {
		case 200: // 请求成功，解析json数据，返回
			PrizeDetailBean prize = JsonUtil.parsePrizeDetail(prizeJson);
			// Each of the six text fields that has no text is given a placeholder text, so the
			// page always has something to show for it.
			if (prize.getName().equals("")) {
				prize.setName("暂无");
			}
			if (prize.getTransport_name().equals("")) {
				prize.setTransport_name("暂无");
			}
			if (prize.getTransport_no().equals("")) {
				prize.setTransport_no("暂无");
			}
			if (prize.getReceiver().equals("")) {
				prize.setReceiver("暂无");
			}
			if (prize.getPhone().equals("")) {
				prize.setPhone("暂无");
			}
			if (prize.getAddress().equals("")) {
				prize.setAddress("暂无");
			}
			// Message 0 means success here, while handlePrizeList uses 0 for an empty list.
			int request_OK = 0;
			EventBusHelper.getInstance().sendMessage(request_OK, prize);
			break;
		case 6001://令牌过期
			EventBusHelper.getInstance().sendMessage(12);
			break;
		default: // 请求失败
			int requestFailure = 10;
			EventBusHelper.getInstance().sendMessage(requestFailure, prizeJson);
			break;
		}
	}
	
	private void handlePrizeList(JSONObject response) throws JSONException{
		int code = response.getInt("code");
		String prizeJson = response.getString("result");
		switch (code) {
		case 200: // 请求成功
			if (isEmptyResult(prizeJson)) { // 数据为空
				EventBusHelper.getInstance().sendMessage(0);
			} else {
				List<PrizeBean> prizeList = JsonUtil.parsePrizes(prizeJson);
				if (prizeList == null) {
					EventBusHelper.getInstance().sendMessage(
							0);
				} else {
					int type = 1;
					EventBusHelper.getInstance().sendMessage(type,
							prizeList);
				}
			}
			break;
		case 6001:
			EventBusHelper.getInstance().sendMessage(12);
			break;
		default: // 请求失败
			int requestFailure = 10;
			EventBusHelper.getInstance().sendMessage(requestFailure, prizeJson);
			break;
		}
	}
	
	private void handleUpdatePrizeRecord(JSONObject response) throws JSONException{
		int code = response.getInt("code");
		String editPrizeInfoJson = response.getString("result");
		switch (code) {
		case 200:
			// Only the exact text "true" counts as success; any other result with code 200 posts
			// 5, the same code getErrorCode gives for this URL.
			if ("true".equals(editPrizeInfoJson)) {// 修改成功
				int successs_OK = 4;
				EventBusHelper.getInstance().sendMessage(successs_OK);
			} else {
				// 修改失败
				int edit_fialure = 5;
				EventBusHelper.getInstance().sendMessage(edit_fialure);
			}
			break;
		case 6001:
			EventBusHelper.getInstance().sendMessage(12);
			break;
		default:
			// 修改失败
			int edit_fialure = 5;
			EventBusHelper.getInstance().sendMessage(edit_fialure,editPrizeInfoJson);
			break;
		}
	}

	@Override
	public void handleResult(String key, JSONObject response)
			throws JSONException {
		if (key.contains("c=i&a=getMyPrizeList")) { // 请求奖品列表
			handlePrizeList(response);
		} else if (key.contains("c=i&a=getMyPrize")) { // 请求奖品详情
			handlePrizeDetail(response);
			
		}else if(key.contains("c=i&a=updatePrizeRecord")){
			handleUpdatePrizeRecord(response);
		}
		
	}

}
