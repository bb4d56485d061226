/*
 * Handles three home-screen actions, chosen by substring match on the URL: the index page,
 * load-more and new-recommend lists. Each handler checks the reply code and emptiness, then posts
 * an event-bus message; load-more uses 1504 to 1506 and new-recommend 1850 to 1852. The index page
 * is cached in preferences, then split by parseHomeInfo into the module lists of one
 * HomeModuleBean, which is sent as 1501. The overridden isEmptyResult also treats "false" and
 * empty text as empty for every handler here.
 */
package com.sellavan.app.request.home;

import com.sellavan.app.bean.cart.FinishProductListBean;
import com.sellavan.app.bean.home.ChannelBean;
import com.sellavan.app.bean.home.HomeModuleBean;
import com.sellavan.app.bean.home.HomeZiziBeans;
import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.JsonUtil;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.PreferenceHelper;
import com.sellavan.app.util.StringUtils;

import java.net.HttpURLConnection;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面请求
 */
public class HomeRequest extends NetRequest {
    public static HomeRequest create() {
        return new HomeRequest();
    }

    private void handleLoadMore(JSONObject jsonObject) throws JSONException {
        int code = jsonObject.getInt("code");
        String result = jsonObject.getString("result");
        LogUtil.log("HomeFragment", result);
        if (code != HttpURLConnection.HTTP_OK) {
            //错误提示
            EventBusHelper.getInstance().sendMessage(1506, result);
        } else {
            if (isEmptyResult(result)) {
                //返回数据为空
                EventBusHelper.getInstance().sendMessage(1504);
            } else {
                List<FinishProductListBean> datas = JsonUtil.parseFinishProductList(result);
                EventBusHelper.getInstance().sendMessage(1505, datas);
            }
        }
    }
    @Override
    protected int getErrorCode(String url) {
        // URLs that match none of the three actions fall back to 400; for example, a loadMore URL
        // gives 1507.
        int code = 400;
        if(url.contains("c=shop&a=getIndexPageInfo")) {
            code = 1503;
        } else if(url.contains("c=shop&a=loadMore")) {
            code = 1507;
        } else if(url.contains("c=shop&a=getNewRecommendProductList")) {
            code = 1853;
        }
        return code;
    }

    @Override
    public void handleResult(String url, JSONObject jsonObject) throws JSONException {
        // The checks run in this order and the first match wins; any other URL is ignored and
        // sends nothing.
        if(url.contains("c=shop&a=getIndexPageInfo")) {
            handleIndexPage(jsonObject);
        } else if(url.contains("c=shop&a=loadMore")) {
            handleLoadMore(jsonObject);
        } else if(url.contains("c=shop&a=getNewRecommendProductList")) {
            handleNewRecommend(jsonObject);
        }
    }

    private void handleIndexPage(JSONObject jsonObject) throws JSONException {
        int code = jsonObject.getInt("code");
        String result = jsonObject.getString("result");
        LogUtil.log("HomeFragment", result);
        LogUtil.log("HomeInfo", "88");
        // 1502 carries the server text; 1500 is sent for empty data.
        if (code != HttpURLConnection.HTTP_OK) {
            //错误提示
            EventBusHelper.getInstance().sendMessage(1502, result);
        } else {
            if (isEmptyResult(result)) {
                //返回数据为空
                EventBusHelper.getInstance().sendMessage(1500);
            } else {
                // The raw text is saved before parsing, so it stays cached even if parseHomeInfo
                // then throws.
                PreferenceHelper.saveHomeInfo(result);
                LogUtil.log("HomeInfo", result);
                parseHomeInfo(result);
            }

        }
    }
    private void handleNewRecommend(JSONObject jsonObject) throws JSONException {
        int code = jsonObject.getInt("code");
        String result = jsonObject.getString("result");
        LogUtil.log("getHomeNewInfo", result);
        if (code != HttpURLConnection.HTTP_OK) {
            //错误提示
            EventBusHelper.getInstance().sendMessage(1852, result);
        } else {
            if (isEmptyResult(result)) {
                //返回数据为空
                EventBusHelper.getInstance().sendMessage(1850);
            } else {
                List<FinishProductListBean> datas = JsonUtil.parseFinishProductList(result);
                EventBusHelper.getInstance().sendMessage(1851, datas);
            }
        }
    }

    //解析首页的相关模块信息
    public void parseHomeInfo(String result) throws JSONException {
        // The keys banner_info, channel_info, seckill_info, pintuan_info, hot_info, recommend_info
        // and opening_ad must exist, or JSONException is thrown and 1501 is never sent.
        // redbag_url, guess_info and act_info are optional and default to empty text.
        JSONObject jsonData = new JSONObject(result);
        String bannerStr = jsonData.getString("banner_info");
        String channelStr = jsonData.getString("channel_info");
        String mActStr = jsonData.getString("");
        String seckillStr = jsonData.getString("seckill_info");
        String groupStr = jsonData.getString("pintuan_info");
        String hotStr = jsonData.getString("hot_info");
        String newRecommendStr = jsonData.getString("recommend_info");
        String openingAdStr = jsonData.getString("opening_ad");
        String redBagUrl = jsonData.has("redbag_url") ? jsonData.getString("redbag_url") : "";
        String guessInfos = jsonData.has("guess_info") ? jsonData.getString("guess_info") : "";
        LogUtil.log("HomeInfo", openingAdStr);
        String actInfo = jsonData.has("act_info") ? jsonData.getString("act_info") : "";

        HomeModuleBean homeInfoBean = new HomeModuleBean();
        // A module field is set only when its text is not empty under this class's isEmptyResult;
        // otherwise it keeps whatever value HomeModuleBean gives it.
        if (!isEmptyResult(bannerStr)) {
            homeInfoBean.bannerBeanList = StringUtils.getDefaultBanners(bannerStr);
        }
        if (!isEmptyResult(channelStr)) {
            homeInfoBean.channelBeanList = new Gson().fromJson(channelStr, new TypeToken<List<ChannelBean>>() {
            }.getType());
        }
        if (!isEmptyResult(mActStr)) {
            homeInfoBean.ziziBeanList = new Gson().fromJson(mActStr, new TypeToken<List<HomeZiziBeans>>() {
            }.getType());
        }
        if (!isEmptyResult(actInfo)) {
            homeInfoBean.operationBeanList = JsonUtil.parseOperations(actInfo);
        }
        if (!isEmptyResult(seckillStr)) {
            // Parse failures for the seckill and pintuan modules are caught and leave those fields
            // unset, whereas an exception from any other module parser propagates and stops the
            // whole message.
            try {
                homeInfoBean.seckillListBean = JsonUtil.parseSeckillList(seckillStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!isEmptyResult(groupStr)) {
            try {
                // pintuan_info is parsed with the same parser as seckill_info.
                homeInfoBean.grouplListBean = JsonUtil.parseSeckillList(groupStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!isEmptyResult(hotStr)) {
            List<FinishProductListBean> datas = JsonUtil.parseFinishProductList(hotStr);
            homeInfoBean.hotProductList = datas;
        }

        if (!isEmptyResult(newRecommendStr)) {
            List<FinishProductListBean> datas = JsonUtil.parseFinishProductList(newRecommendStr);
            homeInfoBean.newProductList = datas;
        }
        if (!isEmptyResult(guessInfos)) {
            List<FinishProductListBean> datas = JsonUtil.parseFinishProductList(guessInfos);
            homeInfoBean.guessProductList = datas;
        }
        // opening_ad and redbag_url are filtered with StringUtils.isEmptyOrFalse instead of
        // isEmptyResult.
        if (!StringUtils.isEmptyOrFalse(openingAdStr)) {
            homeInfoBean.opening_ad = openingAdStr;
        }
        if (!StringUtils.isEmptyOrFalse(redBagUrl)) {
            homeInfoBean.redbag_url = redBagUrl;
        }
        // Sent once, after every module has been tried.
        EventBusHelper.getInstance().sendMessage(1501, homeInfoBean);
    }

    /**
     * For example, an index-page result of "false" sends 1500 instead of being parsed.
     */
    @Override
    protected boolean isEmptyResult(String result) {
        return "[]".equals(result) || "false".equals(result) || "".equals(result);
    }
}
