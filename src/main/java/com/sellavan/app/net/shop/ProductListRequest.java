/*
 * Builds the query parameters for a product list fetch and turns the server reply into one
 * event-bus message. buildParams lays the caller's values over a fixed set of defaults held in a
 * reused map. handleResult checks the reply code, then reads filter criteria, a recommended flag,
 * an optional banner and the item list from the result object. A failed code sends message 10 with
 * the server text, and empty data sends message 0. A full page is posted as a Message with what 1,
 * carrying the filter bean in obj and the rest in its Bundle.
 */
package com.sellavan.app.net.shop;

import android.os.Bundle;
import android.os.Message;

import com.sellavan.app.bean.filter.ScreenInfoBean;
import com.sellavan.app.bean.home.BannerBean;
import com.sellavan.app.bean.product.ProductListItemBean;
import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.JsonUtil;
import com.sellavan.app.util.LogUtil;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品列表请求
 */
public class ProductListRequest extends NetRequest {

    /**
     * Created lazily and kept for the life of the request object, so keys that a caller added in
     * an earlier call, and that are not defaults, stay in later requests.
     */
    private Map<String, String> params;

    public static ProductListRequest create() {
        return new ProductListRequest();
    }
    /**
     * Every call rewrites all default keys, so defaults replace any value left from a previous
     * request until the caller's map is merged on top.
     */
    private void initDefaultParams() {
        if (params == null) {
            params = new HashMap<>();
        }
        //品牌ID
        params.put("brand_id", "0");
        //商品类别ID
        params.put("catalog_id", "0");
        //排序参数
        params.put("sort", "");
        //价格范围
        params.put("price", "");
        //查询开始位置
        params.put("start", "0");
        //查询数量
        params.put("nums", "20");
        params.put("sale_type", "1");
        //渠道标示
        params.put("channel_id", "0");
        //是否参与热卖
        params.put("is_hot", "0");
        //是否参与新品上市
        params.put("is_new", "0");
        //供应商类型
        params.put("supplier_type", "-1");
        //供应商代码
        params.put("supplier_code", "-1");
        //是否需要优惠
        params.put("is_get_favourable", "0");
    }
    @Override
    protected Map<String, String> buildParams(String url, Map<String, String> val) {
        // Defaults are put first and the caller's map second, so caller keys override them; for
        // example, passing start=20 yields start=20 with nums still 20.
        initDefaultParams();
        if(val != null) {
            params.putAll(val);
        }
        val = params;
        // The base method's return value is discarded; the merged map itself is what this method
        // returns.
        super.buildParams(url, val);
        return val;
    }

    @Override
    public void handleResult(String url, JSONObject jsonObject) throws JSONException {
        handleResult(jsonObject);
    }

    private void handleResult(JSONObject jsonObject) throws JSONException {
        // A missing code or result key throws JSONException out of this method, and no message is
        // sent.
        int code = jsonObject.getInt("code");
        String result = jsonObject.getString("result");
        if (code != HttpURLConnection.HTTP_OK) {
            //错误提示
            EventBusHelper.getInstance().sendMessage(10, result);
        } else {
            if (isEmptyResult(result)) {
                //返回数据为空
                EventBusHelper.getInstance().sendMessage(0);
            } else {
                // The same result key, first read as text for the empty check, is now read as an
                // object, which throws if it is not one.
                JSONObject jsonData = jsonObject.getJSONObject("result");
                // May be null when parseScreenInfo fails; it is still posted as obj.
                ScreenInfoBean screenInfoBean = parseScreenInfo(jsonData);
                int isRecommend;
                // is_recommended is optional and defaults to 0.
                if (jsonData.has("is_recommended")) {
                    isRecommend = jsonData.getInt("is_recommended");
                } else {
                    isRecommend = 0;
                }
                BannerBean bannerData = null;
                if (jsonData.has("banner_data")) {
                    String bannerStr = jsonData.getString("banner_data");
                    LogUtil.log("banner_data", bannerStr);
                    if (!isEmptyResult(bannerStr)) {
                        // Any missing or wrongly typed banner field is caught here and leaves
                        // bannerData null, so a bad banner does not stop the product list from
                        // being sent.
                        try {
                            int option = jsonData.getJSONObject("banner_data").getInt("option");
                            int type = jsonData.getJSONObject("banner_data").getInt("type");
                            String value = jsonData.getJSONObject("banner_data").getString("value");
                            String image = jsonData.getJSONObject("banner_data").getString("image");
                            bannerData = new BannerBean(option, type, value, image);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                String pageData = jsonData.getString("page_data");
                // The page data is compared with the literal empty JSON array text, separately
                // from isEmptyResult.
                if ("[]".equals(pageData)) {
                    //返回数据为空
                    EventBusHelper.getInstance().sendMessage(0);
                } else {
                    List<ProductListItemBean> datas = JsonUtil.parseProductListItems(pageData);
                    if (datas == null) {
                        //返回数据为空
                        EventBusHelper.getInstance().sendMessage(0);
                    } else {
                        Bundle bundle = new Bundle();
                        // The cast throws ClassCastException if the list the parser returns is not
                        // Serializable.
                        bundle.putSerializable("page_data", (Serializable) datas);
                        bundle.putInt("isRecommend", isRecommend);
                        bundle.putSerializable("bannerData", bannerData);
                        Message message = new Message();
                        message.what = 1;
                        message.obj = screenInfoBean;
                        message.setData(bundle);
                        EventBusHelper.getInstance().post(message);
                    }
                }
            }
        }
    }

    /**
     * Returns null rather than a partial bean if any step fails, including a missing brand_data or
     * catalog_data key, because getString throws for absent keys.
     */
    private ScreenInfoBean parseScreenInfo(JSONObject object) {
        LogUtil.log("productList", "jsonData==" + object.toString());
        ScreenInfoBean screenInfoBean = new ScreenInfoBean();
        try {
            if (!isEmptyResult(object.getString("brand_data"))) {
                JSONObject brandJson = object.getJSONObject("brand_data");
                screenInfoBean.setCriteriaBrandId(brandJson.getString("brand_id"));
                screenInfoBean.setCriteriabrandName(brandJson.getString("name"));
            }
            if (!isEmptyResult(object.getString("catalog_data"))) {
                JSONObject catalogJson = object.getJSONObject("catalog_data");
                JSONObject parentNode = catalogJson.getJSONObject("parent_node");
                JSONObject childNode = catalogJson.getJSONObject("child_node");
                screenInfoBean.setCriteriaParentTypeId(parentNode.getString("catalog_id"));
                screenInfoBean.setCriteriaTypeId(childNode.getString("catalog_id"));
                // The name joins the parent and child names with a dot, so parent "Tops" and child
                // "Shirts" give "Tops.Shirts".
                screenInfoBean.setCriteriaTypeName(parentNode.getString("name") + "." + childNode.getString("name"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            screenInfoBean = null;
        }
        return screenInfoBean;
    }
}
