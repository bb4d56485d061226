/*
 * Converts JSON text from the server into the app's bean objects and lists, and turns a few maps
 * and bean lists back into JSON text. Every method is a static one-line call on one shared Gson
 * instance, so all methods decode by the same rules. They keep no other state, need no call order,
 * and handle no errors, so Gson's unchecked exceptions on bad input reach the caller. Each parse
 * method builds a TypeToken that carries its full target type, including list element types, into
 * fromJson.
 */
package com.sellavan.app.util;

import com.sellavan.app.bean.BalanceItemBean;
import com.sellavan.app.bean.BrandBean;
import com.sellavan.app.bean.CollectBean;
import com.sellavan.app.bean.CouponBean;
import com.sellavan.app.bean.CrowdfundingBean;
import com.sellavan.app.bean.PageBean;
import com.sellavan.app.bean.ReBrandBean;
import com.sellavan.app.bean.ScoreBean;
import com.sellavan.app.bean.ScoreDataBean;
import com.sellavan.app.bean.TotalBean;
import com.sellavan.app.bean.UserBean;
import com.sellavan.app.bean.UserExtraInfo;
import com.sellavan.app.bean.VersionBean;
import com.sellavan.app.bean.address.AddressAreaBean;
import com.sellavan.app.bean.address.AddressBean;
import com.sellavan.app.bean.address.AddressFreightBean;
import com.sellavan.app.bean.address.AddressInfoBean;
import com.sellavan.app.bean.address.AddressItemBean;
import com.sellavan.app.bean.cart.AcountCarrierInfoBean;
import com.sellavan.app.bean.cart.AcountPayBean;
import com.sellavan.app.bean.cart.CartChangeGoodBean;
import com.sellavan.app.bean.cart.CartCouponBean;
import com.sellavan.app.bean.cart.CartFullDiscountBean;
import com.sellavan.app.bean.cart.CartGiftInfoBean;
import com.sellavan.app.bean.cart.CartGoodBean;
import com.sellavan.app.bean.cart.CartInfoBean;
import com.sellavan.app.bean.cart.CartOrderDatabean;
import com.sellavan.app.bean.cart.CartSupplierInfoBean;
import com.sellavan.app.bean.cart.CartTotalBean;
import com.sellavan.app.bean.cart.CartTradeBean;
import com.sellavan.app.bean.cart.CartTradeInfoBean;
import com.sellavan.app.bean.cart.FinishOrderDataBean;
import com.sellavan.app.bean.cart.FinishProductListBean;
import com.sellavan.app.bean.community.CommArticleDetailBean;
import com.sellavan.app.bean.community.CommArticleListBean;
import com.sellavan.app.bean.community.CommCommentBean;
import com.sellavan.app.bean.community.CommFansBean;
import com.sellavan.app.bean.community.CommLikeBean;
import com.sellavan.app.bean.community.CommOperBean;
import com.sellavan.app.bean.community.CommPostBean;
import com.sellavan.app.bean.community.CommProductBean;
import com.sellavan.app.bean.community.CommUserBean;
import com.sellavan.app.bean.community.GoodsInfoBaseBean;
import com.sellavan.app.bean.community.GoodsInfoBean;
import com.sellavan.app.bean.community.PostChannelBean;
import com.sellavan.app.bean.complain.ComplainReplyBean;
import com.sellavan.app.bean.complain.ComplainSuggestBean;
import com.sellavan.app.bean.good.GoodBrandInfoBean;
import com.sellavan.app.bean.home.OperationBean;
import com.sellavan.app.bean.home.SeckillListBean;
import com.sellavan.app.bean.live.LiveItemBean;
import com.sellavan.app.bean.live.RewardInfoBean;
import com.sellavan.app.bean.news.ZhizhiCommentBean;
import com.sellavan.app.bean.order.OrderCouponBean;
import com.sellavan.app.bean.order.OrderGoodBean;
import com.sellavan.app.bean.order.OrderInfoBean;
import com.sellavan.app.bean.order.OrderListBean;
import com.sellavan.app.bean.order.OrderRefundBean;
import com.sellavan.app.bean.order.OrderRefundInfo;
import com.sellavan.app.bean.order.RefundRecordBean;
import com.sellavan.app.bean.order.RefundRecordDetailBean;
import com.sellavan.app.bean.order.RefundRecordListBean;
import com.sellavan.app.bean.order.TransportBean;
import com.sellavan.app.bean.order.WechatBean;
import com.sellavan.app.bean.prize.PrizeBean;
import com.sellavan.app.bean.prize.PrizeDetailBean;
import com.sellavan.app.bean.product.ChangeBean;
import com.sellavan.app.bean.product.DiscountInfoBean;
import com.sellavan.app.bean.product.FullCutFreeInfoBean;
import com.sellavan.app.bean.product.GoodCouponBean;
import com.sellavan.app.bean.product.ProductCouponBean;
import com.sellavan.app.bean.product.ProductDetailBean;
import com.sellavan.app.bean.product.ProductFullTradeBean;
import com.sellavan.app.bean.product.ProductGalleryInfo;
import com.sellavan.app.bean.product.ProductGiftBean;
import com.sellavan.app.bean.product.ProductListItemBean;
import com.sellavan.app.bean.product.ProductLiveBean;
import com.sellavan.app.bean.product.ProductPostBean;
import com.sellavan.app.bean.product.ProductRepayBean;
import com.sellavan.app.bean.product.ProductSeckillListItemBean;
import com.sellavan.app.bean.product.ProductSkuInfo;
import com.sellavan.app.bean.product.ProductStyle;
import com.sellavan.app.bean.product.ProductTypeBean;
import com.sellavan.app.bean.ticket.TicketBaseBean;
import com.sellavan.app.bean.ticket.TicketDetailBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Has only static members, so callers use it as JsonUtil.parseX(json) without creating an
 * instance.
 */
public class JsonUtil {

    /**
     * One Gson serves every method. Gson is thread-safe once built, so parses on different threads
     * can share it. It uses default settings: JSON keys are matched to bean field names, and null
     * values are left out when writing.
     */
    private static Gson gson = new Gson();

    /**
     * Decodes a single JSON object. Given null, an empty string or whitespace only, Gson returns
     * null instead of throwing, so callers must null-check the result before reading its fields.
     */
    public static CommArticleListBean parseCommArticleList(String json) {
        // The anonymous TypeToken subclass is how the target type reaches Gson. For a plain class
        // like this one it is the same as passing CommArticleListBean.class.
        return gson.fromJson(json, new TypeToken<CommArticleListBean>() {
        }.getType());
    }

    public static SeckillListBean parseSeckillList(String json) {
        return gson.fromJson(json, new TypeToken<SeckillListBean>() {
        }.getType());
    }

    /**
     * For list targets the TypeToken is required. List<CommLikeBean>.class cannot be written
     * because of erasure, and a raw List would make Gson fill the list with maps instead of beans.
     */
    public static List<CommLikeBean> parseCommLikeList(String json) {
        // Gson builds an ArrayList for a List target. Input [{...},{...}] gives two beans in
        // document order, and a JSON object where an array is expected throws JsonSyntaxException.
        return gson.fromJson(json, new TypeToken<List<CommLikeBean>>() {
        }.getType());
    }

    /**
     * JSON keys with no matching bean field are ignored, and bean fields with no matching key are
     * not assigned by Gson.
     */
    public static TicketDetailBean parseTicketDetail(String json) {
        return gson.fromJson(json, new TypeToken<TicketDetailBean>() {
        }.getType());
    }

    public static CommOperBean parseCommOper(String json) {
        return gson.fromJson(json, new TypeToken<CommOperBean>() {
        }.getType());
    }

    /**
     * An empty JSON array [] yields an empty list, while a top-level JSON null yields null, so
     * callers see two different results for "no tickets".
     */
    public static List<TicketBaseBean> parseTicketBaseList(String json) {
        return gson.fromJson(json, new TypeToken<List<TicketBaseBean>>() {
        }.getType());
    }

    /**
     * Reads the same element type as parseCommOper, but expects the payload to be an array of
     * those objects rather than a single one.
     */
    public static List<CommOperBean> parseCommOperList(String json) {
        return gson.fromJson(json, new TypeToken<List<CommOperBean>>() {
        }.getType());
    }

    public static TotalBean parseTotal(String json) {
        return gson.fromJson(json, new TypeToken<TotalBean>() {
        }.getType());
    }

    /**
     * Reads an array of the type that parseCommArticleList reads as a single object; pick by
     * whether the payload starts with [ or {.
     */
    public static List<CommArticleListBean> parseCommArticleItems(String json) {
        return gson.fromJson(json, new TypeToken<List<CommArticleListBean>>() {
        }.getType());
    }

    public static List<TransportBean> parseTransports(String json) {
        return gson.fromJson(json, new TypeToken<List<TransportBean>>() {
        }.getType());
    }

    public static List<CommProductBean> parseCommProducts(String json) {
        return gson.fromJson(json, new TypeToken<List<CommProductBean>>() {
        }.getType());
    }

    /**
     * Malformed text throws com.google.gson.JsonSyntaxException, which is unchecked and not caught
     * here. Wrap calls on server text where a crash is not acceptable.
     */
    public static UserBean parseUser(String json) {
        return gson.fromJson(json, new TypeToken<UserBean>() {
        }.getType());
    }

    public static CommUserBean parseCommUser(String json) {
        return gson.fromJson(json, new TypeToken<CommUserBean>() {
        }.getType());
    }

    public static UserExtraInfo parseUserExtraInfo(String json) {
        return gson.fromJson(json, new TypeToken<UserExtraInfo>() {
        }.getType());
    }

    public static List<CommCommentBean> parseCommComments(String json) {
        return gson.fromJson(json, new TypeToken<List<CommCommentBean>>() {
        }.getType());
    }

    /**
     * Numeric bean fields accept quoted numbers: "12" decodes to 12, but "abc" throws
     * JsonSyntaxException rather than leaving the field at its default.
     */
    public static VersionBean parseVersion(String json) {
        return gson.fromJson(json, new TypeToken<VersionBean>() {
        }.getType());
    }

    public static ZhizhiCommentBean parseZhizhiComment(String json) {
        return gson.fromJson(json, new TypeToken<ZhizhiCommentBean>() {
        }.getType());
    }

    public static WechatBean parseWechat(String json) {
        return gson.fromJson(json, new TypeToken<WechatBean>() {
        }.getType());
    }

    public static List<ComplainReplyBean> parseComplainReplies(String json) {
        return gson.fromJson(json, new TypeToken<List<ComplainReplyBean>>() {
        }.getType());
    }

    /**
     * Single-object decode; the same null and empty-input rules as parseCommArticleList apply.
     */
    public static OrderCouponBean parseOrderCoupon(String json) {
        return gson.fromJson(json, new TypeToken<OrderCouponBean>() {
        }.getType());
    }

    public static ComplainSuggestBean parseComplainSuggest(String json) {
        return gson.fromJson(json, new TypeToken<ComplainSuggestBean>() {
        }.getType());
    }

    /**
     * List decode; null elements inside the JSON array, such as [null, {...}], become null entries
     * in the returned list.
     */
    public static List<CommFansBean> parseCommFans(String json) {
        return gson.fromJson(json, new TypeToken<List<CommFansBean>>() {
        }.getType());
    }

    public static List<ComplainSuggestBean> parseComplainSuggests(String json) {
        return gson.fromJson(json, new TypeToken<List<ComplainSuggestBean>>() {
        }.getType());
    }

    /**
     * Each element goes through Gson's String reader, so ["a", 1, true] decodes to the strings a,
     * 1 and true, while a nested object or array element throws.
     */
    public static List<String> parseStringList(String json) {
        return gson.fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }

    public static List<CouponBean> parseCoupons(String json) {
        return gson.fromJson(json, new TypeToken<List<CouponBean>>() {
        }.getType());
    }

    /**
     * The returned map keeps keys in document order. Values are read as strings, so {"n":5} gives
     * "5", and a nested object value or a repeated key throws JsonSyntaxException.
     */
    public static Map<String, String> parseStringMap(String json) {
        return gson.fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
    }

    public static DiscountInfoBean parseDiscountInfo(String json) {
        return gson.fromJson(json, new TypeToken<DiscountInfoBean>() {
        }.getType());
    }

    /**
     * Single-object decode into FinishOrderDataBean; fields of nested bean types are decoded
     * recursively by Gson from nested JSON objects.
     */
    public static FinishOrderDataBean parseFinishOrderData(String json) {
        return gson.fromJson(json, new TypeToken<FinishOrderDataBean>() {
        }.getType());
    }

    public static List<FinishProductListBean> parseFinishProductList(String json) {
        return gson.fromJson(json, new TypeToken<List<FinishProductListBean>>() {
        }.getType());
    }

    public static List<ProductLiveBean> parseProductLives(String json) {
        return gson.fromJson(json, new TypeToken<List<ProductLiveBean>>() {
        }.getType());
    }

    /**
     * Single-object decode; a JSON array at top level throws here, because the target is not a
     * collection.
     */
    public static FullCutFreeInfoBean parseFullCutFreeInfo(String json) {
        return gson.fromJson(json, new TypeToken<FullCutFreeInfoBean>() {
        }.getType());
    }

    public static List<GoodBrandInfoBean> parseGoodBrands(String json) {
        return gson.fromJson(json, new TypeToken<List<GoodBrandInfoBean>>() {
        }.getType());
    }

    public static List<GoodCouponBean> parseGoodCoupons(String json) {
        return gson.fromJson(json, new TypeToken<List<GoodCouponBean>>() {
        }.getType());
    }

    public static List<GoodsInfoBean> parseGoodsInfos(String json) {
        return gson.fromJson(json, new TypeToken<List<GoodsInfoBean>>() {
        }.getType());
    }

    public static List<LiveItemBean> parseLiveItems(String json) {
        return gson.fromJson(json, new TypeToken<List<LiveItemBean>>() {
        }.getType());
    }

    public static List<OperationBean> parseOperations(String json) {
        return gson.fromJson(json, new TypeToken<List<OperationBean>>() {
        }.getType());
    }

    /**
     * Each array element becomes one OrderListBean, built independently; element order matches the
     * array.
     */
    public static List<OrderListBean> parseOrderLists(String json) {
        return gson.fromJson(json, new TypeToken<List<OrderListBean>>() {
        }.getType());
    }

    public static List<OrderGoodBean> parseOrderGoods(String json) {
        return gson.fromJson(json, new TypeToken<List<OrderGoodBean>>() {
        }.getType());
    }

    public static OrderInfoBean parseOrderInfo(String json) {
        return gson.fromJson(json, new TypeToken<OrderInfoBean>() {
        }.getType());
    }

    /**
     * Inverse of parseStringMap for flat maps. Key order follows the map's own iteration order,
     * null values are dropped, for example {a=1, b=null} becomes {"a":"1"}, and a null map gives
     * the text null.
     */
    public static String toJsonMap(Map<String, String> map) {
        return gson.toJson(map);
    }

    public static PageBean parsePage(String json) {
        return gson.fromJson(json, new TypeToken<PageBean>() {
        }.getType());
    }

    /**
     * List decode; an empty response body returns null rather than an empty list, so check both.
     */
    public static List<AcountPayBean> parseAcountPays(String json) {
        return gson.fromJson(json, new TypeToken<List<AcountPayBean>>() {
        }.getType());
    }

    public static List<PostChannelBean> parsePostChannels(String json) {
        return gson.fromJson(json, new TypeToken<List<PostChannelBean>>() {
        }.getType());

    }

    /**
     * Writes each map as one JSON object in an array, so [{k=v}] becomes [{"k":"v"}]. Null values
     * inside the maps are dropped as in toJsonMap.
     */
    public static String toJsonMapList(List<Map<String, String>> list) {
        return gson.toJson(list);
    }

    public static List<CommPostBean> parseCommPosts(String json) {
        return gson.fromJson(json, new TypeToken<List<CommPostBean>>() {
        }.getType());
    }

    public static AddressFreightBean parseAddressFreight(String json) {
        return gson.fromJson(json, new TypeToken<AddressFreightBean>() {
        }.getType());
    }

    public static PrizeDetailBean parsePrizeDetail(String json) {
        return gson.fromJson(json, new TypeToken<PrizeDetailBean>() {
        }.getType());
    }

    /**
     * Single address object; parseAddressList reads an array of the same type.
     */
    public static AddressBean parseAddress(String json) {
        return gson.fromJson(json, new TypeToken<AddressBean>() {
        }.getType());
    }

    public static List<PrizeBean> parsePrizes(String json) {
        return gson.fromJson(json, new TypeToken<List<PrizeBean>>() {
        }.getType());
    }

    public static AddressInfoBean parseAddressInfo(String json) {
        return gson.fromJson(json, new TypeToken<AddressInfoBean>() {
        }.getType());
    }

    public static List<ProductCouponBean> parseProductCoupons(String json) {
        return gson.fromJson(json, new TypeToken<List<ProductCouponBean>>() {
        }.getType());
    }

    /**
     * List decode of AddressItemBean entries; element order matches the JSON array.
     */
    public static List<AddressItemBean> parseAddressItems(String json) {
        return gson.fromJson(json, new TypeToken<List<AddressItemBean>>() {
        }.getType());
    }

    /**
     * Single-object decode; nested lists inside ProductDetailBean are filled with typed elements
     * when the bean's fields declare their generic types.
     */
    public static ProductDetailBean parseProductDetail(String json) {
        return gson.fromJson(json, new TypeToken<ProductDetailBean>() {
        }.getType());
    }

    public static List<AddressBean> parseAddressList(String json) {
        return gson.fromJson(json, new TypeToken<List<AddressBean>>() {
        }.getType());
    }

    /**
     * Single-object decode; a top-level JSON array throws instead of returning a partial result.
     */
    public static ProductFullTradeBean parseProductFullTrade(String json) {
        return gson.fromJson(json, new TypeToken<ProductFullTradeBean>() {
        }.getType());
    }

    public static CommArticleDetailBean parseCommArticleDetail(String json) {
        return gson.fromJson(json, new TypeToken<CommArticleDetailBean>() {
        }.getType());
    }

    public static List<ProductGalleryInfo> parseProductGalleries(String json) {
        return gson.fromJson(json, new TypeToken<List<ProductGalleryInfo>>() {
        }.getType());
    }

    public static List<BalanceItemBean> parseBalanceItems(String json) {
        return gson.fromJson(json, new TypeToken<List<BalanceItemBean>>() {
        }.getType());
    }

    public static List<ProductGiftBean> parseProductGifts(String json) {
        return gson.fromJson(json, new TypeToken<List<ProductGiftBean>>() {
        }.getType());
    }

    public static List<BrandBean> parseBrands(String json) {
        return gson.fromJson(json, new TypeToken<List<BrandBean>>() {
        }.getType());
    }

    /**
     * Decodes a product array; each element's missing keys leave the matching fields unassigned,
     * as in every parser here.
     */
    public static List<ProductListItemBean> parseProductListItems(String json) {
        return gson.fromJson(json, new TypeToken<List<ProductListItemBean>>() {
        }.getType());
    }

    public static List<CrowdfundingBean> parseCrowdfundings(String json) {
        return gson.fromJson(json, new TypeToken<List<CrowdfundingBean>>() {
        }.getType());
    }

    public static List<ProductPostBean> parseProductPosts(String json) {
        return gson.fromJson(json, new TypeToken<List<ProductPostBean>>() {
        }.getType());
    }

    /**
     * Single-object decode of the cart payload; input that is not valid JSON throws
     * JsonSyntaxException to the caller.
     */
    public static CartInfoBean parseCartInfo(String json) {
        return gson.fromJson(json, new TypeToken<CartInfoBean>() {
        }.getType());
    }

    public static ProductRepayBean parseProductRepay(String json) {
        return gson.fromJson(json, new TypeToken<ProductRepayBean>() {
        }.getType());
    }

    public static CartChangeGoodBean parseCartChangeGood(String json) {
        return gson.fromJson(json, new TypeToken<CartChangeGoodBean>() {
        }.getType());
    }

    /**
     * Only the signature is wrapped across lines; it decodes like the other list parsers.
     */
    public static List<ProductSeckillListItemBean> parseProductSeckillItems(
            String json) {
        return gson.fromJson(json,
                new TypeToken<List<ProductSeckillListItemBean>>() {
                }.getType());
    }

    public static CartCouponBean parseCartCoupon(String json) {
        return gson.fromJson(json, new TypeToken<CartCouponBean>() {
        }.getType());
    }

    public static List<ProductSkuInfo> parseProductSkus(String json) {
        return gson.fromJson(json, new TypeToken<List<ProductSkuInfo>>() {
        }.getType());
    }

    public static CartFullDiscountBean parseCartFullDiscount(String json) {
        return gson.fromJson(json, new TypeToken<CartFullDiscountBean>() {
        }.getType());
    }

    public static List<ProductStyle> parseProductStyles(String json) {
        return gson.fromJson(json, new TypeToken<List<ProductStyle>>() {
        }.getType());
    }

    public static List<CartGiftInfoBean> parseCartGifts(String json) {
        return gson.fromJson(json, new TypeToken<List<CartGiftInfoBean>>() {
        }.getType());
    }

    public static List<ProductTypeBean> parseProductTypes(String json) {
        return gson.fromJson(json, new TypeToken<List<ProductTypeBean>>() {
        }.getType());
    }

    /**
     * Same target type and call as parseCartGoodsList, so both return equal results for the same
     * input.
     */
    public static List<CartGoodBean> parseCartGoods(String json) {
        return gson.fromJson(json, new TypeToken<List<CartGoodBean>>() {
        }.getType());
    }

    public static List<ReBrandBean> parseReBrands(String json) {
        return gson.fromJson(json, new TypeToken<List<ReBrandBean>>() {
        }.getType());
    }

    /**
     * Identical in behaviour to parseCartGoods: same TypeToken, same Gson instance.
     */
    public static List<CartGoodBean> parseCartGoodsList(String json) {
        return gson.fromJson(json, new TypeToken<List<CartGoodBean>>() {
        }.getType());
    }

    public static List<OrderRefundBean> parseOrderRefunds(String json) {
        return gson.fromJson(json, new TypeToken<List<OrderRefundBean>>() {
        }.getType());
    }

    /**
     * Single-object decode; the CartOrderDatabean class name is spelled as declared in its
     * package.
     */
    public static CartOrderDatabean parseCartOrderData(String json) {
        return gson.fromJson(json, new TypeToken<CartOrderDatabean>() {
        }.getType());
    }

    public static OrderRefundInfo parseOrderRefundInfo(String json) {
        return gson.fromJson(json, new TypeToken<OrderRefundInfo>() {
        }.getType());
    }

    public static CartSupplierInfoBean parseCartSupplierInfo(String json) {
        return gson.fromJson(json, new TypeToken<CartSupplierInfoBean>() {
        }.getType());
    }

    public static List<RefundRecordBean> parseRefundRecords(String json) {
        return gson.fromJson(json, new TypeToken<List<RefundRecordBean>>() {
        }.getType());
    }

    public static CartTotalBean parseCartTotal(String json) {
        return gson.fromJson(json, new TypeToken<CartTotalBean>() {
        }.getType());
    }

    /**
     * Single-object decode of one refund record; parseRefundRecordList and parseRefundRecords read
     * arrays of different element types.
     */
    public static RefundRecordDetailBean parseRefundRecordDetail(String json) {
        return gson.fromJson(json, new TypeToken<RefundRecordDetailBean>() {
        }.getType());
    }

    public static List<CartTradeBean> parseCartTrades(String json) {
        return gson.fromJson(json, new TypeToken<List<CartTradeBean>>() {
        }.getType());
    }

    public static List<RefundRecordListBean> parseRefundRecordList(String json) {
        return gson.fromJson(json, new TypeToken<List<RefundRecordListBean>>() {
        }.getType());
    }

    public static CartTradeInfoBean parseCartTradeInfo(String json) {
        return gson.fromJson(json, new TypeToken<CartTradeInfoBean>() {
        }.getType());
    }

    /**
     * Declares ArrayList rather than List, so the TypeToken names ArrayList too. Gson then creates
     * an ArrayList and callers get that type without a cast.
     */
    public static ArrayList<RewardInfoBean> parseRewardInfos(String json) {
        return gson.fromJson(json, new TypeToken<ArrayList<RewardInfoBean>>() {
        }.getType());
    }

    public static ChangeBean parseChange(String json) {
        return gson.fromJson(json, new TypeToken<ChangeBean>() {
        }.getType());
    }

    public static ScoreDataBean parseScoreData(String json) {
        return gson.fromJson(json, new TypeToken<ScoreDataBean>() {
        }.getType());
    }

    /**
     * List decode; a top-level JSON object instead of an array throws JsonSyntaxException.
     */
    public static List<CollectBean> parseCollects(String json) {
        return gson.fromJson(json, new TypeToken<List<CollectBean>>() {
        }.getType());
    }

    public static List<ScoreBean> parseScores(String json) {
        return gson.fromJson(json, new TypeToken<List<ScoreBean>>() {
        }.getType());
    }

    /**
     * Only the signature is wrapped; it decodes like the other list parsers.
     */
    public static List<AcountCarrierInfoBean> parseAcountCarrierInfos(
            String json) {
        return gson.fromJson(json,
                new TypeToken<List<AcountCarrierInfoBean>>() {
                }.getType());
    }

    /**
     * Writes the list using its runtime class, so each element is written from its actual class's
     * fields. A null list gives the text null, and null bean fields are omitted.
     */
    public static String toJsonGoodsInfos(List<GoodsInfoBean> list) {
        return gson.toJson(list);
    }

    /**
     * List decode of AddressAreaBean entries; null or empty input returns null.
     */
    public static List<AddressAreaBean> parseAddressAreas(String json) {
        return gson.fromJson(json, new TypeToken<List<AddressAreaBean>>() {
        }.getType());
    }

    /**
     * Same rules as toJsonGoodsInfos; an empty list gives [] and a null list gives null.
     */
    public static String toJsonGoodsInfoBases(List<GoodsInfoBaseBean> list) {
        return gson.toJson(list);
    }
}
