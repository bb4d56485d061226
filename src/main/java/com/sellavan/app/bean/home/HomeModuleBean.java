/*
 * Collects the home screen sections in one Serializable object with public fields and no
 * accessors. Callers read and assign the lists directly, and any of them may be null until filled.
 */
package com.sellavan.app.bean.home;

import com.sellavan.app.bean.cart.FinishProductListBean;

import java.io.Serializable;
import java.util.List;

public class HomeModuleBean implements Serializable
{
    public List<BannerBean>         bannerBeanList;        // Banner列表
    public List<ChannelBean>        channelBeanList;       // 分类频道列表
    public List<HomeZiziBeans>      ziziBeanList;          // 资资视频列表
    public List<OperationBean>      operationBeanList;     // 运营广告位列表
    public SeckillListBean          seckillListBean;       // 限时抢购活动列表
    /**
     * Shares the SeckillListBean type with seckillListBean, so it also carries a start time and an
     * end time alongside its list.
     */
    public SeckillListBean          grouplListBean;

    public List<FinishProductListBean> hotProductList;     // 热门推荐列表
    public List<FinishProductListBean> newProductList;     // 每日新品列表
    public List<FinishProductListBean> guessProductList;   // 猜你喜欢列表

    public String                   opening_ad;
    public String                   redbag_url;
}
