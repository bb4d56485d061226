/*
 * Builds a product page from one product, seckill or group-buy response. handleResult accepts only
 * those three apis, parseProductResult checks code and emptiness, and parseProductInfo splits
 * result into product_info, stock_info and optional sections. Each section goes through a small
 * parser that returns null for a null or empty string and swallows any exception after printing
 * its stack trace. A malformed optional section is therefore dropped instead of failing the page.
 * The pieces travel in one Bundle sent as message 1; a missing product detail sends (0, 1), and a
 * non-200 code sends 10, matching getErrorCode's 10 for these apis.
 */
package com.sellavan.app.net.shop;

import android.os.Bundle;

import com.sellavan.app.bean.address.AddressFreightBean;
import com.sellavan.app.bean.product.DiscountInfoBean;
import com.sellavan.app.bean.product.FullCutFreeInfoBean;
import com.sellavan.app.bean.product.GoodCouponBean;
import com.sellavan.app.bean.product.ProductDetailBean;
import com.sellavan.app.bean.product.ProductFullTradeBean;
import com.sellavan.app.bean.product.ProductGalleryInfo;
import com.sellavan.app.bean.product.ProductGiftBean;
import com.sellavan.app.bean.product.ProductListItemBean;
import com.sellavan.app.bean.product.ProductPostBean;
import com.sellavan.app.bean.product.ProductRepayBean;
import com.sellavan.app.bean.product.ProductSkuInfo;
import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.JsonUtil;
import com.sellavan.app.util.LogUtil;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailHandler extends NetRequest {
	public static ProductDetailHandler newInstance() {
		return new ProductDetailHandler();
	}

	/**
	 * All twelve section parsers share this shape: start from null, return it when the input is
	 * null or isEmptyResult holds, otherwise parse, and on any exception return the null still
	 * held. A null input yields null in every one, even those that call isEmptyResult first,
	 * because any exception from that call is caught too.
	 */
	private AddressFreightBean parseFreight(String freightJson) {
		AddressFreightBean freight = null;
		try {
			if (freightJson == null || isEmptyResult(freightJson)) {
				return freight;
			}
			freight = JsonUtil.parseAddressFreight(freightJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return freight;
	}

	/**
	 * Coupons, gifts, gallery, posts, skus and recommended items come back as lists; the other
	 * sections come back as single beans.
	 */
	private List<GoodCouponBean> parseCoupons(String couponJson) {
		List<GoodCouponBean> couponList = null;
		try {
			if (isEmptyResult(couponJson) || couponJson == null) {
				return couponList;
			}
			couponList = JsonUtil.parseGoodCoupons(couponJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return couponList;
	}

	private DiscountInfoBean parseDiscount(String discountJson) {
		DiscountInfoBean discount = null;
		try {
			if (discountJson == null || isEmptyResult(discountJson)) {
				return discount;
			}
			discount = JsonUtil.parseDiscountInfo(discountJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return discount;
	}

	private FullCutFreeInfoBean parseFullCutFree(String fullCutFreeInfosJson) {
		FullCutFreeInfoBean fullCutFreeInfo = null;
		try {
			if (isEmptyResult(fullCutFreeInfosJson) || fullCutFreeInfosJson == null) {
				return fullCutFreeInfo;
			}
			fullCutFreeInfo = JsonUtil.parseFullCutFreeInfo(fullCutFreeInfosJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fullCutFreeInfo;
	}

	private ProductFullTradeBean parseFullTrade(String fullTradeJson) {
		ProductFullTradeBean fullTrade = null;
		try {
			if (fullTradeJson == null || isEmptyResult(fullTradeJson)) {
				return fullTrade;
			}
			fullTrade = JsonUtil.parseProductFullTrade(fullTradeJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fullTrade;
	}

	private List<ProductGalleryInfo> parseGallery(String galleryInfoJson) {
		List<ProductGalleryInfo> galleryInfo = null;
		try {
			if (isEmptyResult(galleryInfoJson) || galleryInfoJson == null) {
				return galleryInfo;
			}
			galleryInfo = JsonUtil.parseProductGalleries(galleryInfoJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return galleryInfo;
	}

	private List<ProductGiftBean> parseGifts(String giftJson) {
		List<ProductGiftBean> gifts = null;
		try {
			if (isEmptyResult(giftJson) || giftJson == null) {
				return gifts;
			}
			gifts = JsonUtil.parseProductGifts(giftJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return gifts;
	}

	/**
	 * This parser decides the outcome of the whole response: a null here is what makes
	 * parseProductInfo send (0, 1).
	 */
	private ProductDetailBean parseProductDetail(String productInfoJson) {
		ProductDetailBean productDetail = null;
		try {
			if (isEmptyResult(productInfoJson) || productInfoJson == null) {
				return productDetail;
			}
			productDetail = JsonUtil.parseProductDetail(productInfoJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return productDetail;
	}

	private List<ProductPostBean> parsePostInfo(String postInfoJson) {
		List<ProductPostBean> postInfos = null;
		try {
			if (isEmptyResult(postInfoJson) || postInfoJson == null) {
				return postInfos;
			}
			postInfos = JsonUtil.parseProductPosts(postInfoJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return postInfos;
	}

	private ProductRepayBean parseRepay(String productRepayJson) {
		ProductRepayBean productRepay = null;
		try {
			if (productRepayJson == null || isEmptyResult(productRepayJson)) {
				return productRepay;
			}
			productRepay = JsonUtil.parseProductRepay(productRepayJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return productRepay;
	}

	private List<ProductListItemBean> parseListItems(String recommendListJson) {
		List<ProductListItemBean> recommendList = null;
		try {
			if (isEmptyResult(recommendListJson) || recommendListJson == null) {
				return recommendList;
			}
			recommendList = JsonUtil.parseProductListItems(recommendListJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return recommendList;
	}

	private List<ProductSkuInfo> parseSkus(String skuListJson) {
		List<ProductSkuInfo> skuList = null;
		try {
			if (isEmptyResult(skuListJson) || skuListJson == null) {
				return skuList;
			}
			skuList = JsonUtil.parseProductSkus(skuListJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return skuList;
	}

	private void parseProductInfo(String result) throws JSONException {
		// Unlike the section parsers, this method lets JSONException escape. A result that is not
		// an object, or one lacking product_info, stock_info, sku_list, recommend_list or
		// is_sell_out, throws to the caller instead of posting a message.
		JSONObject productInfos = new JSONObject(result);
		String productInfoJson = productInfos.getString("product_info");
		String stockInfoJson = productInfos.getString("stock_info");
		// Either required section being empty stops here, with the same (0, 1) message as a null
		// product detail.
		if (isEmptyResult(productInfoJson) || isEmptyResult(stockInfoJson)) {
			EventBusHelper.getInstance().sendMessage(0, 1);
			return;
		}
		JSONObject stockInfo = new JSONObject(stockInfoJson);
		// sku_list, recommend_list and is_sell_out are required inside stock_info; is_sell_out
		// goes into the bundle as the raw string.
		String skuList = stockInfo.getString("sku_list");
		String recommendList = stockInfo.getString("recommend_list");
		String isSellOut = stockInfo.getString("is_sell_out");
		// Optional sections use has(), so a missing key becomes null, which its parser turns into
		// null and the bundle then omits.
		String galleryInfo = productInfos.has("gallery_info") ? productInfos.getString("gallery_info") : null;
		String fullCutFree = productInfos.has("fullcutfree_infos") ? productInfos.getString("fullcutfree_infos"): null;
		String coupon = productInfos.has("coupon_act_info") ? productInfos.getString("coupon_act_info") : null;
		String discountInfo = productInfos.has("discount_info") ? productInfos.getString("discount_info") : null;
		String giftInfo = productInfos.has("gift_info") ? productInfos.getString("gift_info") : null;
		String productRepay = productInfos.has("product_repay") ? productInfos.getString("product_repay") : null;
		String freightInfo = productInfos.has("freight_info") ? productInfos.getString("freight_info") : null;
		String postInfo = productInfos.has("post_info") ? productInfos.getString("post_info") : null;
		String fullTrade = productInfos.has("full_trade") ? productInfos.getString("full_trade") : null;
		
		// Every section is parsed before the detail is checked, so the work is done even when a
		// null detail discards it.
		ProductDetailBean productDetail = parseProductDetail(productInfoJson);
		List<ProductSkuInfo> skuInfo = parseSkus(skuList);
		List<ProductListItemBean> recommendGoods = parseListItems(recommendList);
		List<ProductGalleryInfo> galleryInfos = parseGallery(galleryInfo);
		FullCutFreeInfoBean fullCutFreeInfo = parseFullCutFree(fullCutFree);
		List<GoodCouponBean> couponsInfo = parseCoupons(coupon);
		DiscountInfoBean discountInfos = parseDiscount(discountInfo);
		List<ProductGiftBean> giftInfos = parseGifts(giftInfo);
		ProductRepayBean productRepays = parseRepay(productRepay);
		AddressFreightBean freightInfos = parseFreight(freightInfo);
		List<ProductPostBean> postInfos = parsePostInfo(postInfo);
		ProductFullTradeBean fullTrades = parseFullTrade(fullTrade);
		if (productDetail != null) {
			// productInfo, skuInfo, galleryInfo and isSellOut are always put, even when the sku or
			// gallery list is null. The other sections are added only when their parser returned
			// non-null, so readers must check for those keys.
			Bundle bundle = new Bundle();
			bundle.putSerializable("productInfo", productDetail);
			// The List values are cast to Serializable for putSerializable; a null list passes the
			// cast.
			bundle.putSerializable("skuInfo", (Serializable) skuInfo);
			bundle.putSerializable("galleryInfo", (Serializable) galleryInfos);
			bundle.putString("isSellOut", isSellOut);
			if (recommendGoods != null) {
				bundle.putSerializable("recommendGoods", (Serializable) recommendGoods);
			}
			if (fullCutFreeInfo != null) {
				bundle.putSerializable("fullCutInfo", fullCutFreeInfo);
			}
			if (couponsInfo != null) {
				bundle.putSerializable("couponsInfo", (Serializable) couponsInfo);
			}
			if (discountInfos != null) {
				bundle.putSerializable("discount", discountInfos);
			}
			if (giftInfos != null) {
				bundle.putSerializable("giftInfo", (Serializable) giftInfos);
			}
			if (productRepays != null) {
				bundle.putSerializable("productRepay", productRepays);
			}
			if (freightInfos != null) {
				bundle.putSerializable("freightInfo", freightInfos);
			}
			if (postInfos != null) {
				bundle.putSerializable("productPost", (Serializable) postInfos);
			}
			if (fullTrades != null) {
				bundle.putSerializable("fullTrade", fullTrades);
			}
			// One Bundle carries every piece, so a listener for message 1 reads all sections from
			// it by key.
			EventBusHelper.getInstance().sendMessage(1, bundle);
		} else {
			EventBusHelper.getInstance().sendMessage(0, 1);
		}

	}

	@Override
	protected int getErrorCode(String api) {
		// These three apis get 10, the same code parseProductResult sends for a non-200 reply;
		// other apis fall back to NetRequest's default.
		if (api.contains("c=shop&a=getProduct2") || api.contains("c=shop&a=getSecKill") || api.contains("c=shop&a=getPintuan")) {
			return 10;
		} else {
			return super.getErrorCode(api);
		}
	}

	@Override
	public void handleResult(String api, JSONObject resJson) throws JSONException {
		// Responses for any other api are ignored.
		if (api.contains("c=shop&a=getProduct2") || api.contains("c=shop&a=getSecKill") || api.contains("c=shop&a=getPintuan")) {
			parseProductResult(resJson);
		}
	}

	private void parseProductResult(JSONObject resJson) throws JSONException {
		int code = resJson.getInt("code");
		String result = resJson.getString("result");
		LogUtil.log("result", resJson.toString());
		if (code == 200) {
			// An empty result at code 200 is reported like a missing product, with (0, 1).
			if (isEmptyResult(result)) {
				EventBusHelper.getInstance().sendMessage(0, 1);
				return;
			}
			parseProductInfo(result);
		} else {
			// The non-200 message carries result and the same trailing integers 0 and 1.
			EventBusHelper.getInstance().sendMessage(10, result, 0, 1);
		}
	}

}
