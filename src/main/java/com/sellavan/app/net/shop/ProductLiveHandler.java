/*
 * Loads the products for the stored footprints and reconciles the store with the reply. An empty
 * result clears all footprints and sends 0. Each null entry in the parsed list is removed, the
 * footprint at the same position is set to "-1", and the array is saved. The surviving products go
 * out as message 1, or 0 if none remain; 6001 sends 12, and other codes send 10 with result.
 */
package com.sellavan.app.net.shop;

import com.sellavan.app.bean.product.ProductLiveBean;
import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.FootprintStore;
import com.sellavan.app.util.JsonUtil;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductLiveHandler extends NetRequest {
	public static ProductLiveHandler newInstance() {
		return new ProductLiveHandler();
	}

	public void parseProductLive(JSONObject resJson) throws JSONException {
		int code = resJson.getInt("code");
		String resString = resJson.getString("result");
		if (code == 200) {
			if (isEmptyResult(resString)) {
				FootprintStore.clearFootprints();
				EventBusHelper.getInstance().sendMessage(0);
				return;
			}
			List<ProductLiveBean> productList = JsonUtil.parseProductLives(resString);
			String[] footprintArray = FootprintStore.getFootprintArray();
			if (productList != null && footprintArray != null) {
				// drop missing products and mark their stored footprint entries as "-1"
				int index = 0;
				Iterator<ProductLiveBean> it = productList.iterator();
				while (it.hasNext()) {
					ProductLiveBean product = it.next();
					if (product == null) {
						it.remove();
						footprintArray[index] = "-1";
					}
					// index advances for every element, removed or not, so it stays the element's
					// position in the reply. For example, with the second of three entries null,
					// footprintArray[1] becomes "-1" and the list keeps two items.
					index++;
				}
				FootprintStore.saveFootprints(footprintArray);
			}
			if (productList == null || productList.isEmpty()) {
				EventBusHelper.getInstance().sendMessage(0);
				return;
			}
			EventBusHelper.getInstance().sendMessage(1, productList);
		} else if (code == 6001) {
			EventBusHelper.getInstance().sendMessage(12);
		} else {
			EventBusHelper.getInstance().sendMessage(10, resString);
		}
	}

	@Override
	public void handleResult(String api, JSONObject resJson) throws JSONException {
		if (api.contains("c=shop&a=getProductBatch")) {
			parseProductLive(resJson);
		}
	}

}
