/*
 * Shows one product and lets the user pick a SKU, buy it, add it to the cart, mark it as a
 * favourite, share it or claim coupons. Request replies and other events arrive as Message objects
 * in onEventMainThread, which dispatches them by what. A product reply always runs
 * clearProductData, parseProductData and refreshAllViews in that order, and the field lists feed
 * the gallery, the style grid and the SKU popup. Pulling past the bottom steps the
 * detailScrollState machine to reveal a detail WebView, and a CountdownThread posts ticks through
 * ActivityHandler for flash-sale and group products.
 */
package com.sellavan.app.activity.good;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.activity.MainActivity;
import com.sellavan.app.activity.cart.CartAcountActivity;
import com.sellavan.app.activity.community.ComShowMoodActivity;
import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.app.activity.user.customer.CustomerServicesH5Activity;
import com.sellavan.app.adapter.good.ImagePagerAdapter;
import com.sellavan.app.adapter.good.StyleAdapter;
import com.sellavan.app.bean.PageBean;
import com.sellavan.app.bean.ShareBean;
import com.sellavan.app.bean.address.AddressAreaBean;
import com.sellavan.app.bean.address.AddressFreightBean;
import com.sellavan.app.bean.address.AddressItemBean;
import com.sellavan.app.bean.product.DiscountInfoBean;
import com.sellavan.app.bean.product.FullCutFreeInfoBean;
import com.sellavan.app.bean.product.GoodCouponBean;
import com.sellavan.app.bean.product.ProductCouponBean;
import com.sellavan.app.bean.product.ProductDetailBean;
import com.sellavan.app.bean.product.ProductFullTradeBean;
import com.sellavan.app.bean.product.ProductGalleryInfo;
import com.sellavan.app.bean.product.ProductGiftBean;
import com.sellavan.app.bean.product.ProductListItemBean;
import com.sellavan.app.bean.product.ProductPostBean;
import com.sellavan.app.bean.product.ProductRepayBean;
import com.sellavan.app.bean.product.ProductSkuInfo;
import com.sellavan.app.bean.product.ProductStyle;
import com.sellavan.app.bean.product.ProductTagBean;
import com.sellavan.app.data.cart.SkuCountHandler;
import com.sellavan.app.net.shop.ProductDetailHandler;
import com.sellavan.app.net.AreaHandler;
import com.sellavan.app.net.CouponHandler;
import com.sellavan.app.net.FavoriteHandler;
import com.sellavan.app.fragment.CartFragment;
import com.sellavan.app.share.ShareManager;
import com.sellavan.app.share.callback.ShareCallback;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.tool.LinkRouter;
import com.sellavan.app.tool.net.ErrorMessages;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.tool.image.ImageOptions;
import com.sellavan.app.ui.ErrorHintView;
import com.sellavan.app.ui.MyScrollGridView;
import com.sellavan.app.ui.MyScrollView;
import com.sellavan.app.ui.SharePopupWindow;
import com.sellavan.app.ui.item.PostItemView;
import com.sellavan.app.ui.listener.ScrollListener;
import com.sellavan.app.ui.popup.AddressPopupWindow;
import com.sellavan.app.ui.popup.CouponPopup;
import com.sellavan.app.ui.popup.FreeDeliveryPopup;
import com.sellavan.app.ui.popup.FullCutPopup;
import com.sellavan.app.ui.popup.GiftPopup;
import com.sellavan.app.ui.popup.GroupTipsPopup;
import com.sellavan.app.ui.popup.ProductSkuPopup;
import com.sellavan.app.ui.popup.RecommendGoodPopup;
import com.sellavan.app.ui.popup.ServerTipsPopup;
import com.sellavan.app.ui.yswebview.JsBridge;
import com.sellavan.app.ui.yswebview.MyWebView;
import com.sellavan.app.util.AnalyticsHelper;
import com.sellavan.app.util.DateUtils;
import com.sellavan.app.util.DensityUtil;
import com.sellavan.app.util.EmotionSpanUtils;
import com.sellavan.app.util.FootprintStore;
import com.sellavan.app.util.JsonUtil;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.PreferenceHelper;
import com.sellavan.app.util.StringUtils;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.app.util.countdown.CountdownThread;
import com.sellavan.app.util.window.ConfirmDialog;
import com.sellavan.app.util.window.WindowUtils;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.tendcloud.tenddata.TCAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情页
 */
public class GoodsDetailsActivity extends BasicActivity implements View.OnClickListener, ShareCallback,
        ErrorHintView.ErrorRefreshListener, AddressPopupWindow.AddressCallback {

    /**
     * Passed as the tag argument of every request send call in this class and given to
     * AppInitializer.logEvent in onDestroy.
     */
    private final String TAG = GoodsDetailsActivity.class
            .getSimpleName();

    /**
     * Starts from the display metrics in initParams and is replaced by the content area's width
     * each time the window gains focus; it sizes the square gallery, the post cards, the recommend
     * overlay and the recommend items.
     */
    private int screenWidth = 0;
    /**
     * Set only in onWindowFocusChanged, so it stays 0 until the window first has focus;
     * layoutFooter derives the footer height from it.
     */
    private int screenHeight = 0;
    /**
     * Title bar height in pixels, read in initParams; it is the distance the title text travels in
     * animateTitle.
     */
    private int headerHeight;
    /**
     * Height given to footer_fragment so that the detail WebView fills the space between the top
     * bar and the bottom bar.
     */
    private int footerHeight = 0;
    /**
     * Width of each post card: the screen width less 50dp, e.g. 1080 px at 3x density gives 1080 −
     * 150 = 930 px.
     */
    private int postItemWidth = 0;
    /**
     * 商品相册
     */
    private List<ProductGalleryInfo> galleryInfos = new ArrayList<>();
    /**
     * 商品sku详情
     */
    private List<ProductSkuInfo> skuList = new ArrayList<>();

    /**
     * 同款风格列表
     */
    private List<ProductStyle> productStyles = new ArrayList<>();

    /**
     * 相册进行加载
     */
    private ImagePagerAdapter imagePagerAdapter;
    /**
     * Created in initViews over the productStyles list; later code fills that list and calls
     * notifyDataSetChanged instead of setting a new adapter.
     */
    private StyleAdapter<ProductStyle> styleAdapter;
    /**
     * Pager pages, one ImageView for each entry of imageUrls at the same index; the list object
     * was given to the pager adapter, so it is emptied and refilled in place and never replaced.
     */
    private List<View> imageViews = new ArrayList<>();
    /**
     * The product figure first, then the gallery URLs; its size is the total in the "n/total"
     * counter.
     */
    private List<String> imageUrls = new ArrayList<>();

    /**
     * 分享
     */
    private String shareUrl = "";
    /**
     * Taken from the first gallery image each time the share popup opens.
     */
    private String shareImageUrl = "";
    /**
     * Default title, replaced by the product name whenever showSharePopup runs.
     */
    private String shareTitle = "超值二次元周边！";
    /**
     * Fetched once for share types 3, 4 and 5 and then reused for later shares; onDestroy recycles
     * it.
     */
    private Bitmap shareBitmap = null;

    /**
     * Created on the first showSkuPopup call and then reused; the count buttons, the cancel button
     * and SKU selection read and update it directly.
     */
    ProductSkuPopup skuPopup;
    /**
     * Holder for the inflated promotion stub; like the other stub holders next to it, it is
     * created at most once and afterwards only shown or hidden.
     */
    private PromotionLayout promotionLayout;
    private CouponLayout couponLayout;
    private SkillSpecLayout skillSpecLayout;
    private GroupLayout groupLayout;
    /**
     * Created when the first coupon page arrives and reused; each later page is passed to it again
     * through updateCoupons.
     */
    CouponPopup couponPopup;
    private PreSellLayout preSellLayout;
    private GiftPopup giftPopup;
    private FullCutPopup fullCutPopup;
    /**
     * Null until the first successful parse and nulled again by clearProductData at the start of
     * every product reply; most view updates read it without a null check, so they run only after
     * bindProductDetail has set it.
     */
    private ProductDetailBean productDetail;
    /**
     * 推荐的商品列表
     */
    private List<ProductListItemBean> recommendGoods;
    /**
     * Created on first use with a height of three fifths of the screen; area replies that arrive
     * while it is still null are ignored.
     */
    private AddressPopupWindow addressPopup;
    /**
     * 选中的同款风格
     */
    private ProductStyle selectedStyle;
    /**
     * 选中的Sku
     */
    private ProductSkuInfo selectedSku;
    /**
     * True when the product has more than six SKUs, e.g. seven gives true and six false; passed to
     * the SKU popup together with the list.
     */
    private boolean hasMoreSkus = false;
    /**
     * Reset to true by every product reply; the first over-scroll after that loads the detail URL
     * into the WebView once and clears it.
     */
    private boolean needLoadDetail = true;
    private ServerTipsPopup refundPopup;
    private GroupTipsPopup groupPopup;
    /**
     * 上拉加载详情的状态
     */
    private int scrollStartY = 0;
    /**
     * Pull-up state: 0 idle; 1 content hit its bottom edge, with that offset kept in scrollStartY;
     * 2 footer laid out; 3 scrolled into the WebView; 4 dragged down at the top of the web page; 5
     * scrolled back to scrollStartY; 6 footer shown and watching the offset; 7 pulled back toward
     * the detail; 8 footer hidden. onOverScrolled sets 1, 6, 7 and 8, the WebView touch listener
     * sets 4, and handleTouchScroll makes the other steps on touch events.
     */
    private int detailScrollState = 0;
    /**
     * 是否从闪屏界面跳转过来
     */
    private boolean fromSplash = false;
    /**
     * 是否秒杀详情页
     */
    private boolean isSeckill = false;
    /**
     * 是否拼团详情页
     */
    private boolean isGroup = false;
    /**
     * 商品ID
     */
    private String productId = "";
    /**
     * Single parameter map reused by every request built here; each builder clears it first, so it
     * holds only the parameters of the latest request.
     */
    Map<String, String> requestParams = new HashMap<>();
    /**
     * 优惠券列表
     */
    private List<ProductCouponBean> couponBeans;
    /**
     * 是否推荐弹窗
     */
    private boolean showRecommend = true;
    /**
     * 是否已登录
     */
    private boolean loggedIn = false;
    /**
     * Reused analytics parameters, cleared before each event that fills it.
     */
    Map<String, Object> trackParams = new HashMap<String, Object>();
    /**
     * Title 是否显示
     */
    private boolean headerShown = true;
    /**
     * Title 是否隐藏
     */
    private boolean headerHidden = false;
    /**
     * 0 空闲状态
     * 1 TitleLayout 正在动画
     */
    private int animationState = 0;
    /**
     * 详情H5地址
     */
    private String detailUrl = "";

    private FullCutFreeInfoBean fullCutInfo;

    private ProductRepayBean productRepay;

    private AddressFreightBean freightInfo;

    /**
     * Coupons shown in the row under the product; null hides that row.
     */
    private List<GoodCouponBean> couponList;
    private List<ProductGiftBean> giftList;
    private List<ProductPostBean> postList;

    private ProductFullTradeBean fullTradeInfo;

    private DiscountInfoBean discountInfo;

    /**
     * Created by updateSeckillCountdown and created again only after its previous run has
     * terminated; onDestroy gives it zero seconds and drops the reference.
     */
    private CountdownThread countdownThread;
    /**
     * 倒计时的秒数
     */
    private long countdownSeconds;

    /**
     * 滚动区域的触摸监听
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        // Returning true on a release in states 2, 4 and 7 consumes that release, so the scroll
        // view does not act on it while handleTouchScroll moves the page; moves in states 1 and 5
        // advance the machine but return false, so scrolling continues.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownY = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (detailScrollState == 2
                            || detailScrollState == 4
                            || detailScrollState == 7) {
                        LogUtil.debug("scoll ACTION_UP", "isStart==" + detailScrollState);
                        handleTouchScroll(event);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (detailScrollState == 1 || detailScrollState == 5) {
                        LogUtil.debug("scoll ACTION_MOVE", "isStart==" + detailScrollState);
                        handleTouchScroll(event);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    };
    /**
     * 优惠券是否还有下一页
     */
    private boolean hasMoreCoupons = false;
    /**
     * Starts at 1 and is reset to 1 when the coupon row is tapped; message 14 raises it while more
     * pages remain, and messages 1123 and 1124 lower it again so the failed page is asked for next
     * time.
     */
    private int couponPage = 1;

    /**
     * Badge text from message 1201; hideCartFragment parses it as an integer and compares it with
     * the cart's selected count.
     */
    String cartCountText = "0";

    RecommendGoodPopup recommendPopup;

    /**
     * Set when the sale is running but getLeaving_proportion is 0 or less; no method here sets it
     * back to false, so from then on updateSeckillCountdown neither starts nor updates the
     * countdown thread.
     */
    private boolean killTimeOver = false;

    /**
     * True while the sale window is open with stock left; it chooses the "to start" or "to end"
     * countdown text, keeps add-to-cart disabled for flash-sale and group products while false,
     * and lets refreshKillCountdown re-check the window only while false.
     */
    private boolean inProgress = false;

    /**
     * Created in initParams before any load, so every CountdownThread is handed a live handler.
     */
    private ActivityHandler activityHandler;

    private float touchDownY;
    /**
     * Raw Y of the last ACTION_DOWN on the WebView; the WebView listener and state 5 of
     * handleTouchScroll both compare the current raw Y against it.
     */
    private float oldScrollHeight;

    private InputMethodManager inputMethodManager;

    private ToastHelper<GoodsDetailsActivity> toastHelper;

    private SharePopupWindow sharePopup;

    private ShareBean shareData;

    private ShareManager shareHelper;

    /**
     * Added under the tag "One", which onKeyDown uses to find it again.
     */
    private CartFragment cartFragment;

    FragmentManager fragmentManager;

    /**
     * 1 已登录，2 未登录
     */
    private int loginState;
    private ErrorHintView mErrorHintView;
    private SkuCountHandler cartRequest;
    private ProductDetailHandler productRequest;
    private FavoriteHandler favoriteRequest;
    private CouponHandler couponRequest;
    /**
     * "1" marks the product as sold out: the add-to-cart button is disabled with sold-out text and
     * the recommendation popup opens after a full load.
     */
    String sellOutFlag;
    /**
     * Created once by initWebView and added to footer_fragment; it stays null until the content is
     * first pulled past its bottom.
     */
    private MyWebView detailWebView;

    ImageView btnBack;
    ImageView btnShare;
    // 商品规格选择
    Button btn_choose_type;
    FrameLayout cart_parent_view;
    FrameLayout footer_fragment;
    MyScrollGridView gridView_style;
    HorizontalScrollView horizontalScrollView;
    /**
     * 种草
     */
    HorizontalScrollView hsvPost;
    ImageView ivSalesReturn;
    ImageView iv_btn_collect;
    LinearLayout labelContainerView;
    View labelPaddingTopLineView;
    View label_line_view;
    LinearLayout lay_bottom;
    LinearLayout lay_product_style;
    LinearLayout llPost;
    ViewStub mCouponViewStub;
    ViewStub mErrorViewStub;
    ViewStub mPreSellViewStub;
    TextView mProductMemoTv;
    TextView mProductNameTv;
    TextView mProductOldPriceTv;
    TextView mProductPriceTv;
    ProgressBar mProgressBar;
    ViewStub mPromotionViewStub;
    SwipeRefreshLayout mRefreshLayout;
    MyScrollView mScrollLayout;
    TextView mSingleFreeDelivery;
    ViewStub mSkillViewStub;
    TextView mSupportFreeDelivery;
    View mSupportLine;
    TextView mTitleTv;
    TextView tvAddress;
    TextView tvSalesReturn;
    // 加入购物车
    TextView tv_btn_addCart;
    /**
     * 购物车个数
     */
    TextView tv_cart_num;
    TextView tv_discount;
    TextView tv_goods_nums_show;
    TextView tv_label_server;
    TextView tv_pre_total;
    ViewPager vp_good_imgs;
    ViewStub vsGroup;

    /**
     * Holds the activity weakly, so messages still queued by the countdown thread do not keep a
     * finished activity alive. A destroyed activity or a cleared reference drops the message. Message 201 carries the
     * formatted remaining time in obj; 202 marks the end of the countdown.
     */
    static class ActivityHandler extends Handler {

        WeakReference<GoodsDetailsActivity> activityRef;

        ActivityHandler(GoodsDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            GoodsDetailsActivity activity = activityRef.get();
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            switch (msg.what) {
                // 倒计时刷新
                case 201:
                    activity.onCountdownTick(msg);
                    break;
                // 倒计时结束
                case 202:
                    activity.refreshKillCountdown();
                    break;
            }
        }
    }

    /**
     * Sizes footer_fragment to the window height less the top and bottom bars, e.g. 1800 − 150 −
     * 150 = 1500 px, shows it and makes sure the WebView exists. It runs each time
     * handleTouchScroll leaves state 1, while initWebView builds the view only the first time.
     */
    private void layoutFooter() {
        LogUtil.debug("scoll", "addTheFragment()");
        int topHeight = getResources().getDimensionPixelSize(
                R.dimen.new_top_bar_height);
        int bottomHeight = getResources().getDimensionPixelSize(
                R.dimen.height_common_l);
        footerHeight = screenHeight - topHeight - bottomHeight;
        LogUtil.debug("scoll", "windowHeight--" + screenHeight + "--------theH----" + footerHeight);
        // footer_fragment的高度等于屏幕高度减去头部栏的高度，再减去底部栏的高度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                footerHeight);
        footer_fragment.setLayoutParams(params);
        footer_fragment.setVisibility(View.VISIBLE);
        initWebView();
    }

    /**
     * 清空本页的数据源，如果有的话
     */
    private void clearProductData() {
        // Lists are emptied in place rather than replaced, keeping the objects that were handed to
        // the adapters in initImageGallery and initViews; single objects are set to null.
        // galleryInfos, productRepay and freightInfo are left alone: the gallery is replaced by
        // setGalleryList, and the other two keep an earlier value when a new reply has no matching
        // key.
        if (skuList != null && !skuList.isEmpty()) {
            skuList.clear();
        }
        if (recommendGoods != null && !recommendGoods.isEmpty()) {
            recommendGoods.clear();
        }

        if (productStyles != null && !productStyles.isEmpty()) {
            productStyles.clear();
        }
        if (imageViews != null && !imageViews.isEmpty()) {
            imageViews.clear();
        }
        if (imageUrls != null && !imageUrls.isEmpty()) {
            imageUrls.clear();
        }
        if (productDetail != null) {
            productDetail = null;
        }

        if (selectedStyle != null) {
            selectedStyle = null;
        }
        if (selectedSku != null) {
            selectedSku = null;
        }

        if (fullCutInfo != null) {
            fullCutInfo = null;
        }

        if (couponList != null) {
            couponList.clear();
        }
        if (giftList != null) {
            giftList.clear();
        }
        if (postList != null) {
            postList.clear();
        }
        if (discountInfo != null) {
            discountInfo = null;
        }
        if (fullTradeInfo != null) {
            fullTradeInfo = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.new_activity_goods_detail_view;
    }

    /**
     * 收藏/取消收藏
     */
    private void toggleFavorite() {
        // Does nothing until the user is logged in and the product has loaded. is_fav 1 sends the
        // remove request and any other value the add request; the flag and icon change only when
        // the reply arrives as message 1101 or 1103.
        AnalyticsHelper.trackEvent(this, R.string.eventid_collect);
        if (ensureLoggedIn() && productDetail != null) {
            String id = productDetail.getProduct_id() + "";
            if (requestParams == null) {
                requestParams = new HashMap<>();
            }
            if (!requestParams.isEmpty()) {
                requestParams.clear();
            }
            if (productDetail.getIs_fav() == 1) {
                requestParams.put("product_id", id);
                favoriteRequest.send("POST", "c=i&a=deleteFavProduct",
                        requestParams, TAG);
            } else {
                requestParams.put("product_id", id);
                favoriteRequest.send("POST", "c=i&a=addFavProduct",
                        requestParams, TAG);
            }
        }
    }

    /**
     * Returns the stored login flag at once. When it is false, the dialog's confirm starts login
     * with request code 110, and onActivityResult then refreshes the login state and reloads the
     * page; the action that asked for login is not repeated.
     */
    private boolean ensureLoggedIn() {
        boolean logged = PreferenceHelper.isLogin();
        if (!logged) {
            ConfirmDialog.show(GoodsDetailsActivity.this, "小助手带你去登陆？>_<", new ConfirmDialog.ConfirmDialogListener() {

                @Override
                public void onClickYes() {
                    Intent intent = new Intent();
                    intent.setClass(GoodsDetailsActivity.this, LoginActivity.class);
                    AnalyticsHelper.trackEvent(GoodsDetailsActivity.this, R.string.eventid_login_origin, R.string.label_name_good_detail);
                    AnalyticsHelper.trackEvent(GoodsDetailsActivity.this, R.string.eventid_register_origin, R.string.label_name_good_detail);
                    startActivityForResult(intent, 110);
                }
            }, null);
        }
        return logged;
    }

    /**
     * 选择默认的SKU
     */
    private void selectDefaultSku() {
        // A blank SKU is set first; it survives only when the list is empty, because get(0) below
        // then throws and setSkuList swallows the exception.
        if (selectedSku == null) {
            selectedSku = new ProductSkuInfo();
        }
        boolean skuSelected = false;
        // The first SKU with can_sale 1 becomes selectedSku and is flagged, e.g. flags 0, 1, 1
        // select index 1.
        for (int i = 0; i < skuList.size(); i++) {
            if (skuList.get(i).getCan_sale() == 1) {
                skuList.get(i).setIsSelected(true);
                selectedSku = skuList.get(i);
                skuSelected = true;
                break;
            }
        }
        // 超过6个Sku才显示More提示
        if (skuList.size() > 6) {
            hasMoreSkus = true;
        } else {
            hasMoreSkus = false;
        }

        // With no saleable SKU the first one becomes selectedSku without being flagged as
        // selected.
        if (!skuSelected) {
            selectedSku = skuList.get(0);
        }
    }

    /**
     * Requests one page of ten coupon activities for the product's supplier at couponPage, so
     * productDetail must be set. Replies arrive as 1121 with the page, 1122 when there are none,
     * and 1123 or 1124 on failure.
     */
    private void loadCouponActs() {
        if (requestParams == null) {
            requestParams = new HashMap<>();
        }
        if (!requestParams.isEmpty()) {
            requestParams.clear();
        }
        requestParams.put("supplier_code", productDetail.getSupplier_code() + "");
        requestParams.put("page", couponPage + "");
        requestParams.put("page_size", "10");
        couponRequest.send("GET", "c=coupon&a=couponActList4rec", requestParams, TAG);
    }

    /**
     * loginState mirrors the stored flag as 1 or 2 for the message 1202 check.
     */
    private void refreshLoginState() {
        loggedIn = PreferenceHelper.isLogin();
        if (loggedIn) {
            loginState = 1;
        } else {
            loginState = 2;
        }
    }

    /**
     * Shows the cart in the overlay container. The fragment is created once with the argument "2";
     * the first call adds it under the tag "One", and later calls reset its edit mode and reload
     * it only when it is hidden, so a cart that is already visible is left as it is.
     */
    private void openCartFragment() {
        AnalyticsHelper.trackEvent(this, R.string.eventid_go_cart, R.string.label_name_good_detail);
        cart_parent_view.setVisibility(View.VISIBLE);
        if (cartFragment == null) {
            cartFragment = CartFragment.newInstance("2");
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!cartFragment.isAdded()) {
            transaction.add(R.id.cart_parent_view, cartFragment, "One");
            transaction.show(cartFragment);
            transaction.commit();
        } else {
            if (cartFragment.isHidden()) {
                cartFragment.resetEditMode();
                cartFragment.reloadCart();
                transaction.show(cartFragment);
                transaction.commit();
            }
        }
    }

    /**
     * Opens the exchange list for the product's supplier; productDetail must be set.
     */
    private void openChangeGoods() {
        startActivity(GoodChangeActivity.newIntent(this, 1, productDetail.getSupplier_code() + "", ""));
    }

    /**
     * An href that StringUtils.isEmptyOrFalse accepts opens the full-cut page; otherwise type 1
     * opens the main screen, type 2 the store list of the offer's supplier, and any other type
     * does nothing. fullCutInfo must be non-null.
     */
    private void openFullCutLink() {
        if (!StringUtils.isEmptyOrFalse(fullCutInfo.getHref())) {
            startActivity(GoodsDetailH5Activity.createIntent(GoodsDetailsActivity.this, fullCutInfo.getHref(), "满减活动"));
        } else {
            if (fullCutInfo.getType() == 1) {
                startActivity(new Intent(GoodsDetailsActivity.this, MainActivity.class));
            } else if (fullCutInfo.getType() == 2) {
                Intent intent = GoodAndBrandActivity.newIntent(GoodsDetailsActivity.this, 1);
                intent.putExtra("supplier_code", fullCutInfo.getSupplier_code());
                startActivity(intent);
            }
        }
    }

    /**
     * Reads the cart's selected-goods count before hiding it, and asks for a fresh badge count
     * only when that count differs from the badge, e.g. 3 selected against "2". Does nothing if
     * the cart was never opened.
     */
    private void hideCartFragment() {
        if (cartFragment != null) {
            int tmp = cartFragment.countSelectedGoods();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(cartFragment);
            transaction.commit();
            cart_parent_view.setVisibility(View.GONE);
            if (tmp != Integer.valueOf(cartCountText).intValue()) {
                loadCartCount();
            }
        }
    }

    /**
     * Only hides a bar that is visible, so calling it twice is harmless.
     */
    private void hideProgress() {
        if (mProgressBar != null && mProgressBar.getVisibility() == View.VISIBLE) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 加载购物车数量
     */
    private void loadCartCount() {
        // Sends no parameters; the reply updates the badge through message 1201, while message
        // 1203 triggers another count request and a toast.
        cartRequest.send("GET", "c=buy&a=getSkuCounts", null, TAG);
    }

    /**
     * 手动创建优惠券控件集合
     */
    private void ensureCouponLayout() {
        // Tapping the row restarts paging at 1 before requesting, so the coupon popup always opens
        // on the first page.
        if (couponLayout == null) {
            View inflated = mCouponViewStub.inflate();
            couponLayout = new CouponLayout(inflated);
            couponLayout.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    couponPage = 1;
                    loadCouponActs();
                }
            });
        }
    }

    /**
     * 初始化错误视图
     */
    private void initErrorLayout() {
        // The overlay's touch listener returns true, so touches on the error view never reach the
        // page underneath.
        if (mErrorHintView == null) {
            View inflated = mErrorViewStub.inflate();
            mErrorHintView = new ErrorHintView(this, inflated);
            mErrorHintView.rootLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
    }

    /**
     * Sale types 3 and 4 show the presale block, labelled deposit and full prepayment in
     * updatePreSellTime; any other type hides the block if it was ever inflated.
     */
    private void updatePreSellLayout() {
        if (productDetail.getSale_type() == 3 || productDetail.getSale_type() == 4) {
            ensurePreSellLayout();
            preSellLayout.rootView.setVisibility(View.VISIBLE);
            updatePreSellTime();
        } else {
            if (preSellLayout != null && preSellLayout.rootView.getVisibility() == View.VISIBLE) {
                preSellLayout.rootView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 手动创建预售控件集合
     */
    private void ensurePreSellLayout() {
        if (preSellLayout == null) {
            preSellLayout = new PreSellLayout(mPreSellViewStub.inflate());
        }
    }

    /**
     * ViewPager操作
     */
    private void initImageGallery() {
        // The pager is made a square of screen width; each page change rewrites the counter as
        // position + 1 over the URL count, e.g. the third of five pages shows 3/5. The old-price
        // view gets its strike-through here once, keeping any paint flags it already has.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        vp_good_imgs.setLayoutParams(lp);
        imagePagerAdapter = new ImagePagerAdapter(imageViews, 1.0F);
        vp_good_imgs.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setImageCount((position + 1) + "", imageUrls.size() + "");
            }
        });
        vp_good_imgs.setAdapter(imagePagerAdapter);
        mProductOldPriceTv.getPaint().setFlags(mProductOldPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Inflates the promotion stub on first use; the stub can be inflated only once, which is why
     * the holder is kept.
     */
    private void initPromotionLayout() {
        if (promotionLayout == null) {
            promotionLayout = new PromotionLayout(mPromotionViewStub.inflate());
        }
    }

    /**
     * Compares the clock in seconds with the sale window. Before the start it counts down to the
     * start; inside the window with stock it counts to the end and shows progress; with no stock,
     * or after the end, it only sets a status text. E.g. start 1000, end 4600, now 2000 and a
     * leaving proportion of 30 give 2600 seconds, a bar at 70 and "已抢70%"; group products show
     * sold over total instead.
     */
    private void updateSeckillCountdown() {
        if (skillSpecLayout == null) {
            return;
        }
        // The sale times are in seconds, so the millisecond clock is divided by 1000 before
        // comparing.
        long current = System.currentTimeMillis() / 1000;
        long beginTime = productDetail.getSell_time_start();
        long endTime = productDetail.getSell_time_end();
        if (current < beginTime) {
            countdownSeconds = beginTime - current;
            inProgress = false;
        } else if (current >= beginTime && current < endTime) {
            countdownSeconds = endTime - current;
            int percent = productDetail.getLeaving_proportion();
            if (percent > 0) {
                // 尚有库存，显示已抢购比率和进度条
                inProgress = true;
                skillSpecLayout.progressLayout.setVisibility(View.VISIBLE);
                skillSpecLayout.progressBar.setProgress(100 - percent);
                if (isGroup) {
                    skillSpecLayout.percentTv.setText(productDetail.getSell_nums() + "/"
                            + productDetail.getNums() + "已拼团");
                } else {
                    skillSpecLayout.percentTv.setText("已抢" + (100 - percent) + "%");
                }
            } else {
                killTimeOver = true;
                skillSpecLayout.progressLayout.setVisibility(View.GONE);
                if (isGroup) {
                    skillSpecLayout.timeTv.setText("已满团");
                } else {
                    skillSpecLayout.timeTv.setText("已抢光");
                }
            }
        } else {
            if (isGroup) {
                skillSpecLayout.timeTv.setText("拼团已结束");
            } else {
                skillSpecLayout.timeTv.setText("闪购已结束");
            }
            // Past the end the method returns before the thread code, so no countdown is started
            // or updated.
            return;
        }
        // The thread is created once, or again after it has finished, and otherwise only given
        // new remaining seconds. start is called only while the thread is not alive.
        if (killTimeOver == false) {
            LogUtil.debug("killTime", "秒杀倒计时子线程未开启");
            if (countdownThread == null || countdownThread.getState() == Thread.State.TERMINATED) {
                LogUtil.debug("killTime", "创建倒计时子线程");
                countdownThread = new CountdownThread(this, countdownSeconds, activityHandler);
            } else {
                countdownThread.setRemainingSeconds(countdownSeconds);
            }
            if (!countdownThread.isAlive()) {
                LogUtil.debug("killTime", "开启倒计时子线程");
                countdownThread.start();
            }
        }
    }

    /**
     * 商品规格-手动创建秒杀内容
     */
    private void ensureSkillLayout() {
        // The icon is chosen only when the stub is inflated, from isGroup at that moment.
        if (skillSpecLayout == null) {
            skillSpecLayout = new SkillSpecLayout(mSkillViewStub.inflate());
            if (isGroup) {
                skillSpecLayout.ivSkillGroup.setImageResource(R.drawable.good_group_icon);
            } else {
                skillSpecLayout.ivSkillGroup.setImageResource(R.drawable.good_skill_price_icon);
            }
        }
    }

    /**
     * 载入商品的各个子图
     */
    private void buildImageViews() {
        // 显示商品通用图
        String figureUrl = productDetail.getFigure();
        // Both lists are appended to, so they must be empty first, as clearProductData leaves
        // them. With a figure and three gallery images there are four pages and the counter starts
        // at 1/4; a single image hides the counter.
        imageUrls.add(figureUrl);
        // 显示商品相关图片
        if (!galleryInfos.isEmpty()) {
            for (int i = 0; i < galleryInfos.size(); i++) {
                imageUrls.add(galleryInfos.get(i).getUrl());
            }
        }
        for (int i = 0; i < imageUrls.size(); i++) {

            ImageView imageView = new ImageView(this);
            // Each ImageView carries only its URL as its tag; nothing in this method loads a
            // bitmap into it.
            imageView.setTag(imageUrls.get(i));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            imageViews.add(imageView);
        }
        imagePagerAdapter.notifyDataSetChanged();
        if (imageUrls.size() > 1) {
            tv_goods_nums_show.setVisibility(View.VISIBLE);
            setImageCount("1", imageUrls.size() + "");
            vp_good_imgs.setCurrentItem(0, true);
        } else {
            tv_goods_nums_show.setVisibility(View.GONE);
        }
    }

    /**
     * 启动WebView界面
     */
    private void initWebView() {
        // Builds the detail WebView once, with a local asset page for load failures and a
        // JavaScript bridge named "cyc", and puts it into footer_fragment. Its touch listener
        // always returns false so the page still scrolls; it only watches for a downward drag at
        // the top of the web page.
        LogUtil.debug("scoll", "initWebView()");

        if (detailWebView == null) {
            detailWebView = new MyWebView(this);
            detailWebView.setVerticalScrollBarEnabled(true);
            detailWebView.setFailUrl("file:///android_asset/index.html");
            detailWebView.setFocusable(false);
            detailWebView.configureSettings();
            detailWebView.addJavascriptInterface(new WebInterface(), "cyc");
            detailWebView.setWebChromeClient(detailWebView.new MyWebChromeClient());
            detailWebView.setWebViewClient(detailWebView.new MyWebViewClient());
            detailWebView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            oldScrollHeight = event.getRawY();
                            break;

                        case MotionEvent.ACTION_MOVE:
                            // In state 3 with the web content at its top, a finger below where it
                            // went down switches to state 4 and locks the outer scroll view, so
                            // the scroll view's next release runs state 4 in handleTouchScroll and
                            // returns the page to the product content.
                            if (detailScrollState == 3 && v.getScrollY() == 0) {
                                float curr = event.getRawY();
                                if (oldScrollHeight < curr) {
                                    LogUtil.debug("new2", "isStart---oldScrollHeight--" + detailScrollState);
                                    detailScrollState = 4;
                                    detailWebView.setFocusable(false);
                                    mScrollLayout.setIsCanScroll(false);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
            footer_fragment.addView(detailWebView);
        }
    }

    /**
     * Methods exposed to the detail page's JavaScript; WebView calls them on a background thread
     * rather than the UI thread.
     */
    public class WebInterface extends JsBridge {

        WebInterface() {
        }

        /**
         * Turns the JSON into an Intent through LinkRouter and starts it; an Intent that carries
         * product_id is first recorded as a recommendation click. Empty JSON or no resulting
         * Intent does nothing.
         */
        @JavascriptInterface
        public void jumpForAndroid(String json) {
            if (TextUtils.isEmpty(json)) {
                return;
            }
            LinkRouter.Builder builder = new LinkRouter.Builder(
                    GoodsDetailsActivity.this);
            builder.setJson(json);
            Intent intent = builder.build().build();
            if (intent != null) {
                if (intent.hasExtra("product_id")) {
                    String productId = intent.getStringExtra("product_id");
                    Map<String, Object> params = new HashMap<>();
                    params.put(getString(R.string.key_name_good_productId), productId);
                    AnalyticsHelper.trackEvent(GoodsDetailsActivity.this, R.string.eventid_guess_like,
                            R.string.label_name_good_detail, params);
                }
                startActivity(intent);
            }
        }

        /**
         * Posts message 13 through EventBusHelper, which onEventMainThread turns into a reload of
         * detailUrl on the main thread.
         */
        @JavascriptInterface
        public void jumpTo() {
            LogUtil.info("jsbridge", "jiazai");
            EventBusHelper.getInstance().sendMessage(13);
        }

    }

    /**
     * Area replies can arrive before the address popup exists; they are then ignored.
     */
    private void showAddressError() {
        if (addressPopup == null) {
            return;
        }
        addressPopup.showErrorView();
    }

    private void showAddressEmpty() {
        if (addressPopup == null) {
            return;
        }
        addressPopup.showEmptyView();
    }

    private void showNoCoupon() {
        toastHelper.showToast("暂无优惠券信息!");
    }

    /**
     * Runs when the countdown thread reports its end (message 202). Only a sale that had not
     * started is re-checked by updateSeckillCountdown, which then counts toward the end; the end
     * of a running sale changes nothing here.
     */
    private void refreshKillCountdown() {
        if (!inProgress) {
            updateSeckillCountdown();
        }
    }

    /**
     * The button is re-enabled first so an earlier disabled state does not stick. The checks run
     * in order: sold out, then flash-sale or group outside the running window, then presale past
     * the selected SKU's deposit deadline, shown yellow while still open; only other sale types
     * get the red pressed-state background.
     */
    private void updateAddCartButton() {
        tv_btn_addCart.setEnabled(true);
        if ("1".equals(sellOutFlag)) {
            tv_btn_addCart.setBackgroundColor(getResources().getColor(R.color.tv_color_cart_unable));
            tv_btn_addCart.setText("已售完");
            tv_btn_addCart.setEnabled(false);
            return;
        }
        tv_btn_addCart.setText("加入购物车");
        if ((isSeckill || isGroup) && !inProgress) {
            tv_btn_addCart.setBackgroundColor(getResources().getColor(R.color.tv_color_cart_unable));
            tv_btn_addCart.setEnabled(false);
        } else {
            if (productDetail.getSale_type() == 3 || productDetail.getSale_type() == 4) {
                boolean expired = DateUtils.isExpired(selectedSku.getPre_pay_end_time());
                if (expired) {
                    tv_btn_addCart.setBackgroundColor(getResources().getColor(R.color.tv_color_cart_unable));
                    tv_btn_addCart.setEnabled(false);
                } else {
                    tv_btn_addCart.setBackgroundColor(getResources().getColor(R.color.tv_color_yellow));
                }
            } else {
                tv_btn_addCart.setBackgroundResource(R.drawable.new_btn_press_color_red_and_litterred);
            }
        }
    }

    /**
     * 优惠券显示的布局
     */
    private void updateCouponLayout() {
        // 获得了优惠券的数据吗？
        if (couponList == null) {
            if (couponLayout != null && couponLayout.rootView.getVisibility() == View.VISIBLE) {
                couponLayout.rootView.setVisibility(View.GONE);
            }
            return;
        }

        // With a list present the row is inflated if needed and shown. Amounts are truncated to
        // whole numbers, e.g. a minimum of "99.00" and a price of "10.50" give "99-10"; all three
        // slots are hidden first so a shorter list leaves no stale text.
        ensureCouponLayout();
        couponLayout.rootView.setVisibility(View.VISIBLE);

        // 最多显示3个优惠
        couponLayout.coupon1Tv.setVisibility(View.GONE);
        couponLayout.coupon2Tv.setVisibility(View.GONE);
        couponLayout.coupon3Tv.setVisibility(View.GONE);
        //优惠券显示
        int couponSize = couponList.size();
        if (couponSize >= 1) {
            couponLayout.coupon1Tv.setVisibility(View.VISIBLE);
            couponLayout.coupon1Tv.setText((int) StringUtils.parseDouble(couponList.get(0).getMinimum()) + "-"
                    + (int) StringUtils.parseDouble(couponList.get(0).getPrice()));
        }

        if (couponSize >= 2) {
            couponLayout.coupon2Tv.setVisibility(View.VISIBLE);
            couponLayout.coupon2Tv.setText((int) StringUtils.parseDouble(couponList.get(1).getMinimum()) + "-"
                    + (int) StringUtils.parseDouble(couponList.get(1).getPrice()));
        }

        if (couponSize >= 3) {
            couponLayout.coupon3Tv.setVisibility(View.VISIBLE);
            couponLayout.coupon3Tv.setText((int) StringUtils.parseDouble(couponList.get(2).getMinimum()) + "-"
                    + (int) StringUtils.parseDouble(couponList.get(2).getPrice()));
        }
    }

    /**
     * Created once; tapping the group row opens the group tips popup.
     */
    private void initGroupLayout() {
        if (groupLayout == null) {
            groupLayout = new GroupLayout(vsGroup.inflate());
            groupLayout.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showGroupTipsPopup();
                }
            });
        }
    }

    /**
     * Rebuilds the post strip from scratch each time: up to three cards, each postItemWidth wide,
     * then a "more" entry that opens the full post list. Only the first card gets a left margin,
     * so the strip starts 12dp in; a post without its own image shows the product figure.
     */
    private void updatePostViews() {
        if (postList == null || postList.isEmpty()) {
            hsvPost.setVisibility(View.GONE);
        } else {
            hsvPost.setVisibility(View.VISIBLE);
            llPost.removeAllViews();
            int size = postList.size();

            for (int i = 0; i < size && i < 3; i++) {
                final ProductPostBean post = postList.get(i);
                PostItemView postItem = new PostItemView(this, null);

                String postImg = StringUtils.isEmpty(post.getFigure()) ? productDetail.getFigure() : post.getFigure();
                postItem.sayingTv.setText(EmotionSpanUtils.replaceEmotionTextWithImages(this, postItem.sayingTv, post.getSaying()));
                postItem.userNameTv.setText(post.getUsername());
                ImageLoader.getInstance().displayImage(post.getAvatar(),
                        postItem.avatarIv, ImageOptions.getDisplayOptions(), null);
                ImageLoader.getInstance().displayImage(postImg, postItem.postImage, AppInitializer.defaultDisplayOptions, null);
                postItem.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GoodsDetailsActivity.this, ComShowMoodActivity.class);
                        intent.putExtra("postId", post.getPost_id());
                        startActivity(intent);
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        postItemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i == 0) {
                    params.setMargins(DensityUtil.dpToPx(this, 12.0F), 0, DensityUtil.dpToPx(this, 12.0F), 0);
                } else {
                    params.setMargins(0, 0, DensityUtil.dpToPx(this, 12.0F), 0);
                }
                llPost.addView(postItem.rootView, params);
            }
            //查看更多
            TextView moreTv = new TextView(this);
            moreTv.setText("更多");
            moreTv.setGravity(Gravity.CENTER);
            moreTv.setTextColor(getResources().getColor(R.color.tv_color_red));
            moreTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
            // One em of width leaves room for about one character, so "更多" stacks vertically above
            // its icon.
            moreTv.setEms(1);
            // 拿到图片
            Drawable drawable = getResources().getDrawable(R.drawable.post_more);
            // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // 参数顺序：left、top、right、bottom
            moreTv.setCompoundDrawables(null, null, null, drawable);
            moreTv.setCompoundDrawablePadding(DensityUtil.dpToPx(this, 8.0F));
            moreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GoodsDetailsActivity.this, GoodPostListActivity.class);
                    intent.putExtra("productId", productDetail.getProduct_id());
                    startActivity(intent);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, DensityUtil.dpToPx(this, 12.0F), 0);
            llPost.addView(moreTv, params);
        }
    }

    /**
     * Presale times are in seconds and are multiplied by 1000L for formatting. Type 4 lists the
     * presale end and the delivery date; type 3 with payed_type 0 adds fixed final-payment and
     * delivery dates, and with payed_type 1 relative day counts, so type 3 needs productRepay from
     * the reply. After the deposit deadline only the ended notice shows.
     */
    private void updatePreSellTime() {
        if (preSellLayout == null) {
            return;
        }
        if (productDetail.getSale_type() == 3) {
            // Html.fromHtml puts the label and price on two lines with a smaller currency sign.
            preSellLayout.priceTv.setText(Html.fromHtml("定金<br/><font size=13>￥</font>" + selectedSku.getPrice()));
        } else if (productDetail.getSale_type() == 4) {
            preSellLayout.priceTv.setText(Html.fromHtml("全款预售<br/><font size=13>￥</font>" + selectedSku.getPrice()));
        }
        boolean expired = DateUtils.isExpired(selectedSku.getPre_pay_end_time());
        String timeStr = "";
        if (expired) {
            timeStr += "预售已结束";
        } else {
            timeStr = DateUtils.format2(selectedSku.getPre_pay_end_time() * 1000L, "yyyy.MM.dd") + "结束预售\n";
            if (productDetail.getSale_type() == 4) {
                timeStr += DateUtils.format2(selectedSku.getDelivery_time() * 1000L, "yyyy.MM.dd") + "后按订单顺序发货";
            } else if (productDetail.getSale_type() == 3 && productRepay.getPayed_type() == 0) {
                timeStr += DateUtils.format2(selectedSku.getFinal_pay_end_time() * 1000L, "yyyy.MM.dd") + "前支付尾款\n";
                timeStr += DateUtils.format2(selectedSku.getDelivery_time() * 1000L, "yyyy.MM.dd") + "后按订单顺序发货";
            } else if (productDetail.getSale_type() == 3 && productRepay.getPayed_type() == 1) {
                timeStr += "最迟付定金后" + productRepay.getPayed_day() + "天支付尾款\n";
                timeStr += "付尾款后" + productRepay.getFinal_payment_day() + "天内发货\n";
            }
        }
        preSellLayout.timeTv.setText(timeStr);
    }

    /**
     * 显示当前的商品信息
     */
    private void updateProductViews() {
        // Product type 3 hides the bottom buy bar; it is the type that setPriceTexts labels as not
        // for sale.
        if(productDetail.getProduct_type()==3){
            lay_bottom.setVisibility(View.GONE);
        }else{
            lay_bottom.setVisibility(View.VISIBLE);
        }
        mProductNameTv.setText(productDetail.getName());
        // Only an exactly empty brief is hidden; any other text is rendered as HTML.
        if (!("").equals(productDetail.getBrief())) {
            mProductMemoTv.setVisibility(View.VISIBLE);
            mProductMemoTv.setText(Html.fromHtml(productDetail.getBrief()));
        } else {
            mProductMemoTv.setVisibility(View.GONE);
        }

        // 限时购折扣
        if (productDetail.getIs_limited_price() == 1) {
            tv_discount.setVisibility(View.GONE);
        } else {
            // The discount is compared as a string: exactly "10.0" hides the tag, while any other
            // value, such as "8.5", is shown as "8.5折".
            if ("10.0".equals(productDetail.getDiscount())) {
                tv_discount.setVisibility(View.GONE);
            } else {
                tv_discount.setVisibility(View.VISIBLE);
                tv_discount.setText(productDetail.getDiscount() + "折");
            }
        }

        if (isSeckill || isGroup) {
            // 倒计时和进度
            ensureSkillLayout();
            // The block becomes visible here before refreshAllViews calls setPriceTexts, which
            // sends the prices into it only when it is visible.
            skillSpecLayout.rootView.setVisibility(View.VISIBLE);
            updateSeckillCountdown();

        }else{
            if(skillSpecLayout!=null&&skillSpecLayout.rootView.getVisibility()== View.VISIBLE){
                skillSpecLayout.rootView.setVisibility(View.GONE);
            }
        }
        if (isGroup) {
            initGroupLayout();
        }
        updateCouponLayout();
        updatePromotionLayout();
        // 更新支持七天无理由退货提示
        if (selectedSku.getCan_refund() == 0) {
            ivSalesReturn.setImageResource(R.drawable.good_tips_icon);
            tvSalesReturn.setText(getResources().getString(R.string.good_no_change));
        } else {
            ivSalesReturn.setImageResource(R.drawable.good_server_icon);
            tvSalesReturn.setText(getResources().getString(R.string.good_sales_return));
        }
        // 更新同款风格视图
        // 判断有无同款风格
        if (!isFalseValue(productDetail.getAssoc_products())) {
            styleAdapter.notifyDataSetChanged();
        }
        if (productDetail.getIs_fav() == 0) {
            iv_btn_collect.setImageResource(R.drawable.good_uncollected);
        } else {
            iv_btn_collect.setImageResource(R.drawable.good_collected);
        }
        // 更新运费信息
        if (freightInfo != null) {
            // Freight that came with the product reply is shown here; an address chosen later
            // updates the text through message 1810.
            showFreightInfo(freightInfo);
        }
    }

    /**
     * 商品下方,促销信息显示
     */
    private void updatePromotionLayout() {

        // The block is needed when any of limited price, discount, full-cut, exchange or gifts is
        // present. Click listeners are set again on every call, replacing the previous ones; with
        // a limited price the discount line reads discountInfo, which must then be present.
        boolean need = false;
        if (productDetail.getIs_limited_price() != 0 || discountInfo != null || fullCutInfo != null || fullTradeInfo != null || (giftList != null && !giftList.isEmpty())) {
            need = true;
        }
        if (!need) {
            label_line_view.setVisibility(View.GONE);
            if (promotionLayout != null && promotionLayout.rootView.getVisibility() == View.VISIBLE) {
                promotionLayout.rootView.setVisibility(View.GONE);
            }
            return;
        }

        label_line_view.setVisibility(View.VISIBLE);
        initPromotionLayout();
        promotionLayout.rootView.setVisibility(View.VISIBLE);

        promotionLayout.fullCutLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showFullCutPopup();
            }
        });
        promotionLayout.giftLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showGiftPopup();
            }
        });
        promotionLayout.changeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openChangeGoods();
            }
        });

        // 显示满减规则
        if (fullCutInfo == null) {
            promotionLayout.fullCutLayout.setVisibility(View.GONE);
        } else {
            promotionLayout.fullCutLayout.setVisibility(View.VISIBLE);
            promotionLayout.freeInfoTv.setText(fullCutInfo.getInfo());
        }

        // 显示商品折扣信息
        if (productDetail.getIs_limited_price() == 1) {
            promotionLayout.discountLayout.setVisibility(View.VISIBLE);
            promotionLayout.ivDiscount.setImageResource(R.drawable.good_limit_icon);
            promotionLayout.discountInfoTv.setText(discountInfo.getDesc());
        } else {
            if (discountInfo == null) {
                promotionLayout.discountLayout.setVisibility(View.GONE);
            } else {
                promotionLayout.discountLayout.setVisibility(View.VISIBLE);
                promotionLayout.ivDiscount.setImageResource(R.drawable.icon_discount);
                promotionLayout.discountInfoTv.setText(discountInfo.getDesc());
            }
        }
        // 显示满赠
        if (giftList == null || giftList.isEmpty()) {
            promotionLayout.giftLayout.setVisibility(View.GONE);
        } else {
            promotionLayout.giftLayout.setVisibility(View.VISIBLE);
            promotionLayout.giftInfoTv.setText(giftList.get(0).getProduct_name());
        }
        // 显示换购信息
        if (fullTradeInfo != null) {
            promotionLayout.changeLayout.setVisibility(View.VISIBLE);
            promotionLayout.tvChange.setText(fullTradeInfo.getRemark());
        } else {
            promotionLayout.changeLayout.setVisibility(View.GONE);
        }

        // 折扣信息或满减规则与满赠同时存在时，显示分隔线
        if (discountInfo != null && giftList != null && !giftList.isEmpty()) {
            promotionLayout.discountLineView.setVisibility(View.VISIBLE);
        } else {
            promotionLayout.discountLineView.setVisibility(View.GONE);
        }

        if (fullCutInfo != null && giftList != null && !giftList.isEmpty()) {
            promotionLayout.fullCutLineView.setVisibility(View.VISIBLE);
        } else {
            promotionLayout.fullCutLineView.setVisibility(View.GONE);
        }
    }

    /**
     * 商品数据更新后更新所有视图
     */
    private void refreshAllViews() {
        // 更新商品名称和购买按钮
        updateProductViews();
        // 更新预售，时间
        updatePreSellLayout();
        // 更新种草
        updatePostViews();
        // 显示当前商品售价
        setPriceTexts(productDetail.getCover_price(), productDetail.getOrigin_price(), productDetail.getTotal_price());
        // Runs after the product, presale and post blocks are set, and after setPriceTexts, which
        // depends on the countdown block being visible first; the gallery is then rebuilt, and the
        // button update comes last because it reads inProgress from the countdown step.
        setServiceName(productDetail.getSupplier_name());
        buildImageViews();
        // 更新加入购物车按钮
        updateAddCartButton();

        // showRecommend is false after a pull-to-refresh, so the popup returns only on a full load
        // or a style switch.
        if (showRecommend) {
            showRecommendPopup();
        }

    }

    /**
     * 显示满赠的popup
     */
    private void showGiftPopup() {
        // Dims the window to half opacity while shown and restores it on dismiss; the gift list is
        // passed only when it is non-empty.
        if (giftPopup == null) {
            giftPopup = new GiftPopup(this, this);
            giftPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    WindowUtils.setWindowAlpha(GoodsDetailsActivity.this, 1.0f);
                }
            });
        }
        if (giftList != null && !giftList.isEmpty()) {
            giftPopup.updateGifts(giftList);
        }
        // 渐变背景
        WindowUtils.setWindowAlpha(GoodsDetailsActivity.this, 0.5f);
        giftPopup.showAtLocation(
                (View) findViewById(R.id.good_detail_view),
                Gravity.BOTTOM, 0, 0);
    }

    /**
     * 显示进度条
     */
    private void showProgressBar() {
        // Only a bar that is GONE is shown; an INVISIBLE bar stays as it is.
        if (mProgressBar != null && mProgressBar.getVisibility() == View.GONE) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A new popup is created on each tap and, unlike the others, it does not dim the window.
     */
    private void showFreeDeliveryPopup() {
        FreeDeliveryPopup freeDeliveryPopup = new FreeDeliveryPopup(this);
        freeDeliveryPopup.showAtLocation(
                (View) findViewById(R.id.good_detail_view),
                Gravity.BOTTOM, 0, 0);
    }

    /**
     * 拼装数据添加到购物车
     */
    private void addSelectedToCart() {

        // Needs a saleable selected SKU and an existing popup. The popup closes and the chosen SKU
        // and price are written back to the page. Popup state 2, set by the free-delivery button
        // through showSkuPopup(2), goes straight to checkout with the SKU and count; any other
        // state sends an add-to-cart request whose reply is handled in onEventMainThread.
        if (selectedSku == null || selectedSku.getCan_sale() == 0 || skuPopup == null) {
            toastHelper.showToast("此商品卖光了，看看其他吧！");
            return;
        }

        skuPopup.dismiss();

        String styleDetail = "已选择：" + selectedSku.getAttribute();
        // 设置选中的商品类目
        btn_choose_type.setText(styleDetail);
        // 更新商品的售价
        setPriceTexts(selectedSku.getPrice(), selectedSku.getOrigin_price(), selectedSku.getTotal_price());

        final String skuId = selectedSku.getSku_id() + "";
        // 立刻购买
        if (skuPopup.getState() == 2) {
            Intent intent = new Intent(this, CartAcountActivity.class);
            intent.putExtra("sku_id", skuId);
            intent.putExtra("nums", skuPopup.getCartNum() + "");
            startActivity(intent);
        } else {
            // 加入购物车
            if (requestParams == null) {
                requestParams = new HashMap<>();
            }
            if (!requestParams.isEmpty()) {
                requestParams.clear();
            }
            // 购买的物品
            requestParams.put("sku_id", skuId);
            // The count is the popup's counter, bounded by increaseCount and decreaseCount; the
            // analytics call below truncates the product price to an int, e.g. "59.9" becomes 59.
            requestParams.put("nums", skuPopup.getCartNum() + "");
            requestParams.put("product_id", selectedSku.getProduct_id() + "");
            cartRequest.send("POST", "c=buy&a=addCart", requestParams,
                    TAG);

            // TalkingData
            TCAgent.onAddItemToShoppingCart(productDetail.getProduct_id() + "-" + skuId, null, productDetail.getName(),
                    (int) StringUtils.parseDouble(productDetail.getCover_price()),
                    skuPopup.getCartNum());

        }
    }

    /**
     * Dispatches the page's own buttons by id: add-to-cart, choose-type and free-delivery open the
     * SKU popup in modes 0, 1 and 2. It is separate from onClick, the View.OnClickListener method,
     * which handles the close, count and confirm ids.
     */
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_address:
                showAddressPopup(v);
                break;
            case R.id.btn_ok:
                showSharePopup();
                break;
            case R.id.rl_server_explain:
                showRefundPopup();
                break;
            case R.id.lay_btn_goCart:
                openCartFragment();
                break;
            case R.id.lay_btn_collect:
                toggleFavorite();
                break;
            case R.id.tv_btn_addCart:
                showSkuPopup(0);
                break;
            case R.id.tv_btn_support_free_delivery:
                showSkuPopup(2);
                break;
            case R.id.btn_choose_type:
                showSkuPopup(1);
                break;
            case R.id.btn_back:
                goBack();
                break;
            case R.id.ll_call_center:
                // 跳转到客服页面
                if (productDetail != null) {
                    startActivity(CustomerServicesH5Activity.newIntent(this, "https://temp-chat.mstatik.com/widget/standalone.html?eid=YOUR_ENTERPRISE_ID", "示例商城客服"));
                }
                break;

            case R.id.tv_label_server:
                // 跳转到店铺页面
                if (productDetail != null) {
                    // Opens the store list filtered by the product's supplier code; before the
                    // product has loaded the tap does nothing.
                    Intent intent = GoodAndBrandActivity.newIntent(GoodsDetailsActivity.this, 1);
                    intent.putExtra("supplier_code", productDetail.getSupplier_code() + "");
                    startActivity(intent);
                }
                break;
            case R.id.tv_support_free_delivery:
                showFreeDeliveryPopup();
                break;
            default:
                break;
        }
    }

    /**
     * 加载地址数据
     */
    private void loadCityList(String parentCode) {
        // An empty code sends no parameters and asks for the top level; any other code goes out as
        // parent_id. Replies arrive as 1806 with areas, 1807 on error and 1808 when empty.
        Map<String, String> parMap = null;
        if (!"".equals(parentCode)) {
            parMap = new HashMap<>();
            parMap.put("parent_id", parentCode);
        }
        AreaHandler request = AreaHandler.getInstance();
        request.send("GET", "c=address&a=getCityList", parMap, TAG);
    }

    /**
     * 加载商品详情数据
     */
    private void loadProduct(String productId) {
        // An empty id shows a toast and finishes the activity. The endpoint follows the flash-sale
        // or group flag read at launch, and the saved location code is sent as city_code; the
        // footprint is recorded when the request is sent, before any reply.
        if (TextUtils.isEmpty(productId)) {
            toastHelper.showToast("数据异常，其稍后重试");
            finish();
            return;
        }
        if (requestParams == null) {
            requestParams = new HashMap<>();
        }
        if (!requestParams.isEmpty()) {
            requestParams.clear();
        }

        requestParams.put("product_id", productId);
        requestParams.put("is_get_tag", "1");
        requestParams.put("is_get_gallery", "1");
        requestParams.put("city_code", PreferenceHelper.getLocationCode());
        requestParams.put("ver", "20.0");

        if (isSeckill) {
            productRequest.send("GET", "c=shop&a=getSecKill",
                    requestParams, TAG);
        } else if (isGroup) {
            productRequest.send("GET", "c=shop&a=getPintuan",
                    requestParams, TAG);
        } else {
            productRequest.send("GET", "c=shop&a=getProduct2",
                    requestParams, TAG);
        }

        FootprintStore.addFootprint(productId);
    }

    /**
     * Also the retry path: errorRefreshClick and a successful login result call it, so it always
     * repeats both the product and cart-count requests.
     */
    @Override
    protected void loadData() {
        showProgressBar();
        loadProduct(productId);
        // 商品界面需要显示购物车个数
        loadCartCount();
    }

    /**
     * Reads the launch extras product_id, isSeckill, isGroup and splash; the two flags then fix
     * the endpoint and the share link for the life of the activity. The handler and request
     * helpers are created here, and buildShareUrl runs last because it needs the id and flags.
     */
    @Override
    protected void initParams() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        headerHeight = getResources().getDimensionPixelSize(R.dimen.height_common_x_l);

        screenWidth = getResources().getDisplayMetrics().widthPixels;

        postItemWidth = screenWidth - DensityUtil.dpToPx(this, 50.0F);

        shareHelper = new ShareManager(this, this);
        toastHelper = new ToastHelper<>(this);
        // 是否从闪屏页进入
        fromSplash = getIntent().getBooleanExtra("splash", false);

        productId = getIntent().getStringExtra("product_id");
        isSeckill = getIntent().getBooleanExtra("isSeckill", false);
        isGroup = getIntent().getBooleanExtra("isGroup", false);

        if (trackParams != null && !trackParams.isEmpty()) {
            trackParams.clear();
        }
        trackParams.put(getString(R.string.key_name_good_productId), productId);
        AnalyticsHelper.trackEvent(this, R.string.eventid_good_detail_id, "", trackParams);

        fragmentManager = getSupportFragmentManager();

        activityHandler = new ActivityHandler(this);

        refreshLoginState();

        cartRequest = SkuCountHandler.create();
        productRequest = ProductDetailHandler
                .newInstance();
        favoriteRequest = FavoriteHandler
                .getInstance();
        couponRequest = CouponHandler.getInstance();
        buildShareUrl();
    }

    /**
     * Request code 110 comes from the login dialog in ensureLoggedIn; only a successful result
     * refreshes the login state and reloads the page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10103) {
            // QQ分享回调要设置
            if (resultCode == RESULT_OK) {
                shareHelper.handleQQResult(data);
            }
        } else if (requestCode == 110 && resultCode == RESULT_OK) {
            // 登陆后更新界面数据
            refreshLoginState();
            loadData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * iv_close dismisses the first showing popup among gift, full-cut, refund and group, in that
     * order; the break inside each if leaves the switch after one dismissal. btn_tips_know does
     * the same for the refund and group popups.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                if (giftPopup != null && giftPopup.isShowing()) {
                    giftPopup.dismiss();
                    break;
                }
                if (fullCutPopup != null && fullCutPopup.isShowing()) {
                    fullCutPopup.dismiss();
                    break;
                }
                if (refundPopup != null && refundPopup.isShowing()) {
                    refundPopup.dismiss();
                    break;
                }
                if (groupPopup != null && groupPopup.isShowing()) {
                    groupPopup.dismiss();
                    break;
                }
                break;
            case R.id.btn_tips_know:
                if (refundPopup != null && refundPopup.isShowing()) {
                    refundPopup.dismiss();
                    break;
                }
                if (groupPopup != null && groupPopup.isShowing()) {
                    groupPopup.dismiss();
                    break;
                }
                break;
            case R.id.btn_good_sub:
                decreaseCount();
                break;
            case R.id.btn_good_add:
                increaseCount();
                break;
            case R.id.tv_btn_ok:
                addSelectedToCart();
                break;
            case R.id.btn_check_full_good:
                openFullCutLink();
                break;
            case R.id.tv_btn_cancel:
                skuPopup.dismiss();
                break;
            case R.id.iv_close_coupon_popup:
                dismissPopup(couponPopup);
                break;
            case R.id.iv_good_recommend_close:
                dismissPopup(recommendPopup);
                break;
            default:
                break;
        }
    }

    /**
     * The countdown thread is given zero seconds and dropped, and any message it still posts is
     * discarded by ActivityHandler once the activity is destroyed. The share bitmap is recycled,
     * which is why the fallback logo is a copy.
     */
    @Override
    protected void onDestroy() {
        if (shareBitmap != null) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
        if (countdownThread != null) {
            LogUtil.debug("killTime", "退出应用，结束倒计时子线程");
            countdownThread.setRemainingSeconds(0L);
            countdownThread = null;
        }
        if (shareHelper != null) {
            shareHelper.clearContext();
        }
        AppInitializer.logEvent(TAG);
        super.onDestroy();
    }

    /**
     * Receives event-bus Messages on the main thread and dispatches them by what: request replies,
     * the share image from loadShareImage, bridge events from the web page, and style and SKU
     * selections (2 and 3) all arrive here.
     */
    public void onEventMainThread(Message msg) {
        switch (msg.what) {
            // 商品已下架
            case 0:
                onProductOffShelf(msg);
                break;
            // 商品加载成功
            case 1:
                onProductLoaded(msg);
                break;
            // 点击同款风格
            case 2:
                onStyleClicked(msg);
                break;
            // 选择Sku
            case 3:
                onSkuSelected(msg);
                break;
            // 分享的图片加载完成
            case 6:
                onShareImageLoaded(msg);
                break;
            // 商品加载失败
            case 10:
                onLoadError(msg);
                break;
            case 12:
                if (cartFragment != null && cartFragment.isVisible()) {
                    return;
                }
                break;
            // 重新载入详情页
            case 13:
                if (detailWebView != null) {
                    LogUtil.debug("nowUrl", detailUrl);
                    detailWebView.loadUrl(detailUrl);
                }
                break;
            // 加载下一页优惠券
            case 14:
                // The next page is asked for only while the last coupon reply reported more pages.
                if (hasMoreCoupons) {
                    couponPage++;
                    loadCouponActs();
                }
                break;
            case 15:
                onRestartProduct(msg);
                break;
            // 收藏成功
            case 1101:
                onFavoriteResult(true, (String) msg.obj);
                break;
            // 取消收藏成功
            case 1103:
                onFavoriteResult(false, (String) msg.obj);
                break;
            case 1102:
            case 1104:
            case 1204:
                showToastMessage(msg);
                break;
            case 1121:
                onCouponsLoaded(msg);
                break;
            case 1122:
                showNoCoupon();
                break;
            case 1123:
            case 1124:
                couponPage--;
                showToastMessage(msg);
                break;
            case 1130:
                onCouponReceived(msg);
                break;
            case 1131:
            case 1132:
            case 1133:
                showToastMessage(msg);
                break;
            // 商品界面更新购物车个数
            case 1201:
                updateCartCount(msg);
                break;
            case 1202:
                // Message 1202 is shown only when the user is logged in.
                if (loginState == 1) {
                    showToastMessage(msg);
                }
                break;
            case 1203:
                onErrorMessage(msg);
                break;
            case 1405:
                hideCartFragment();
                break;
            case 1806:
                updateCouponPopup(msg);
                break;
            case 1807:
                showAddressError();
                break;
            case 1808:
                showAddressEmpty();
                break;
            case 1810:
                onAddressFreightLoaded(msg);
                break;
            case 1811:
                toastHelper.showToast("地址选择失败，请重新选择！");
                break;
            case 6001:
                ensureLoggedIn();
                break;
            default:
                break;
        }
    }

    /**
     * Back is always consumed: a visible cart overlay is hidden first, otherwise goBack runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (fragmentManager.findFragmentByTag("One") != null
                    && fragmentManager.findFragmentByTag("One").isVisible()) {
                cartFragment = (CartFragment) fragmentManager.findFragmentByTag("One");
                hideCartFragment();
            } else {
                goBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Retrying from the error view repeats the full load, including the cart count.
     */
    @Override
    public void errorRefreshClick(View v) {
        loadData();

    }

    /**
     * Stores the new intent for later getIntent calls; nothing here reloads, and productId keeps
     * its launch value.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Measures the content area once the window has focus, which gives layoutFooter its
     * screenHeight and replaces screenWidth with the content width.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            Rect outRect = new Rect();
            getWindow().findViewById(android.R.id.content).getDrawingRect(outRect);
            screenHeight = outRect.height();
            screenWidth = outRect.width();
        }
    }

    /**
     * Pull-to-refresh reloads the product and cart count without the recommend popup. The scroll
     * and touch listeners set up here drive the title animation and the pull-up detail states.
     */
    @Override
    protected void initViews() {

        mTitleTv.setText("商品详情");
        // 设置下拉刷新的按钮的颜色
        mRefreshLayout.setColorSchemeResources(R.color.holo_red_light);
        mRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        // 设置下拉刷新监听器
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showRecommend = false;
                loadProduct(productId);
                loadCartCount();
            }
        });
        mScrollLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mScrollLayout.setScrollListener(new ScrollListener() {
            boolean scrollingUp;

            @Override
            public void onScrollChanged(ScrollView scrollView, int x, int y, int oldX, int oldY) {
                // Direction changes only on jumps above 15 px, e.g. 100 to 120 marks scrolling up,
                // while 100 to 110 keeps the previous direction.
                if (oldY < y && (y - oldY) > 15) {// 界面向上滑动
                    scrollingUp = true;
                    LogUtil.info("TAG", " 向上滑动");
                } else if (oldY > y && (oldY - y) > 15) {// 界面向下滑动
                    scrollingUp = false;
                    LogUtil.info("TAG", " 向下滑动");
                }
            }

            @Override
            public void onOverScrolled(int scrollX, int scrollY,
                                       boolean clampedX, boolean clampedY) {
                // 判断详细信息是否加载，如果没有加载，加载商品详细内容
                if (productDetail != null && productDetail.getDetail_url() != null
                        && !TextUtils.isEmpty(productDetail.getDetail_url())) {
                    // Everything in this listener is skipped until a product with a detail URL has
                    // loaded; the first over-scroll after a load fills the WebView, and later
                    // loads come from scrollToDetail and message 13.
                    if (needLoadDetail && detailWebView != null) {
                        needLoadDetail = false;
                        detailUrl = productDetail.getDetail_url();
                        detailWebView.loadUrl(detailUrl);
                    }
                    // 页面滚动到顶部
                    if (scrollY == 0) {
                        // Reaching the very top only clears animationState, leaving the title as
                        // it is.
                        animationState = 0;
                    } else {
                        // 页面大于顶部高度
                        if (scrollingUp) {
                            // 收起
                            toggleHeaderAnimation(true);
                        } else {
                            // 展开
                            toggleHeaderAnimation(false);
                        }
                    }
                    // 当isStart==6,scrollY最小就等于原始位置，如果上划，直接移动到下一页。
                    if (detailScrollState == 6) {
                        LogUtil.debug("scoll",
                                "onOverScrolled---isStart==6--" + scrollY + "----oldscrollY--"
                                        + scrollStartY);
                        // In state 6 an offset at or beyond scrollStartY means a pull toward the
                        // detail again, state 7, acted on at the next release; a smaller offset
                        // means the user went back into the content, so the footer is hidden,
                        // state 8.
                        if (scrollY >= scrollStartY) {
                            detailScrollState = 7;
                            LogUtil.debug("scoll", "onOverScrolled--isStart====" + detailScrollState);
                        } else {
                            detailScrollState = 8;
                            if (footer_fragment.getVisibility() == View.VISIBLE) {
                                footer_fragment.setVisibility(View.GONE);
                            }
                        }
                        return;
                    }
                    // 滑动到了边界
                    if (clampedY && scrollY != 0) {
                        // Hitting the bottom edge from the idle state records the offset and
                        // starts the sequence; from state 8 it shows the footer again and goes
                        // back to watching in state 6.
                        if (detailScrollState == 0) {
                            scrollStartY = scrollY;
                            detailScrollState = 1;
                            LogUtil.debug("scoll", "isStart == ," + detailScrollState + scrollStartY);
                        }
                        // 拉到最底下
                        else if (detailScrollState == 8) {
                            detailScrollState = 6;
                            // 显示详情界面
                            if (footer_fragment.getVisibility() == View.GONE) {
                                footer_fragment.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                }
            }
        });
        mScrollLayout.setOnTouchListener(touchListener);
        // 初始化轮播图列表
        initImageGallery();
        // 初始化风格列表
        styleAdapter = new StyleAdapter<>(this, productStyles);
        gridView_style.setAdapter(styleAdapter);
        gridView_style.setFocusable(false);
        cart_parent_view.setVisibility(View.GONE);
        tv_cart_num.setVisibility(View.GONE);
    }

    /**
     * Each holder below wraps the root of one inflated ViewStub and has ButterKnife.bind fill its
     * view fields from that root; the cast requires the stub's layout root to be of that type.
     */
    static class SkillSpecLayout {
        RelativeLayout rootView;
        ImageView ivSkillGroup;
        LinearLayout progressLayout;
        TextView skillPriceTv;
        TextView originPriceTv;
        ProgressBar progressBar;

        TextView percentTv;
        TextView timeTv;

        public SkillSpecLayout(View itemView) {
            this.rootView = (RelativeLayout) itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    static class PreSellLayout {
        RelativeLayout rootView;
        TextView priceTv;
        TextView timeTv;

        public PreSellLayout(View itemView) {
            this.rootView = (RelativeLayout) itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    static class GroupLayout {
        LinearLayout rootView;
        TextView tvGroup;

        public GroupLayout(View itemView) {
            this.rootView = (LinearLayout) itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    static class CouponLayout {
        RelativeLayout rootView;
        TextView coupon1Tv;
        TextView coupon2Tv;
        TextView coupon3Tv;
        TextView moreTv;

        public CouponLayout(View itemView) {
            this.rootView = (RelativeLayout) itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    static class PromotionLayout {
        LinearLayout rootView;
        ImageView ivDiscount;
        RelativeLayout discountLayout;
        View discountLineView;
        TextView discountInfoTv;
        RelativeLayout fullCutLayout;
        TextView freeInfoTv;
        View fullCutLineView;
        RelativeLayout giftLayout;
        TextView giftInfoTv;
        RelativeLayout changeLayout;
        TextView tvChange;

        public PromotionLayout(View itemView) {
            this.rootView = (LinearLayout) itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * A count of 0 is treated as out of stock. Otherwise the next count is checked against the
     * SKU's limit, e.g. 3 with a limit of 3 gives 4, shows "最多购买3个" and leaves the count at 3.
     */
    public void increaseCount() {

        // 1、商品还存在不？
        if (selectedSku == null || selectedSku.getCan_sale() == 0) {
            toastHelper.showToast("此商品卖光了，看看其他吧！");
            return;
        }

        int curCount = skuPopup.getCartNum();
        // 2、库存不为零？
        if (curCount != 0) {
            curCount++;
            int limit = selectedSku.getLimit_nums();
            if (curCount > limit) {
                toastHelper.showToast("最多购买" + limit + "个");
            } else {
                skuPopup.setCartNum(curCount);
            }
        } else {
            toastHelper.showToast("该款式已经卖光了, @.@！");
        }
    }

    /**
     * Opens MainActivity first when launched from the splash screen or when
     * AppInitializer.debugEnabled is false, then finishes.
     */
    public void goBack() {
        if (fromSplash || !AppInitializer.debugEnabled) {
            Intent toMain = new Intent();
            toMain.setClass(GoodsDetailsActivity.this, MainActivity.class);
            startActivity(toMain);
        }
        finish();
    }

    /**
     * 选择商品类别
     */
    public void selectStyleOfProduct() {

        // The blank style is kept when no style id matches the product id, so selectedStyle is
        // never null after this, and showSkuPopup then passes that blank style's attribute.
        if (selectedStyle == null) {
            selectedStyle = new ProductStyle();
        }
        // 检验当前商品是否在同款风格列表中，如果存在，选中当前的类型
        for (ProductStyle style : productStyles) {
            // Style ids are ints, so the product id is parsed as an integer for the comparison.
            if (style.getId() == Integer.valueOf(productDetail.getProduct_id()).intValue()) {
                style.setIsSelected(true);
                selectedStyle = style;
                break;
            }
        }
    }

    /**
     * Only the exact string "false" counts; null or any other text returns false.
     */
    public boolean isFalseValue(String s) {
        if ("false".equals(s)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs once from initParams with the launch id, so the share link keeps pointing at the launch
     * product after a style switch loads another one.
     */
    public void buildShareUrl() {
        if (isSeckill) {
            shareUrl = "http://shop.example/index.php?a=sp&id=" + productId;
        } else if (isGroup) {
            shareUrl = "http://shop.example/index.php?a=pt&id=" + productId;
        } else {
            shareUrl = "http://shop.example/index.php?a=p&id=" + productId;
        }

    }

    /**
     * The full-cut info is refilled on each show when present; dismissing also ends the "share"
     * page tracking and restores the window opacity.
     */
    public void showFullCutPopup() {
        if (fullCutPopup == null) {
            fullCutPopup = new FullCutPopup(this,
                    this);
            fullCutPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    LogUtil.debug("popupwindow", "消失");
                    TCAgent.onPageEnd(GoodsDetailsActivity.this, "share");
                    WindowUtils.setWindowAlpha(GoodsDetailsActivity.this, 1.0f);
                }
            });
        }

        if (fullCutInfo != null) {
            fullCutPopup.fillInfo(fullCutInfo);
        }
        // 渐变背景
        WindowUtils.setWindowAlpha(GoodsDetailsActivity.this, 0.5f);
        fullCutPopup.showAtLocation(
                (View) findViewById(R.id.good_detail_view),
                Gravity.BOTTOM, 0, 0);
    }

    /**
     * Does nothing until a SKU is known; dims the window while shown.
     */
    public void showGroupTipsPopup() {
        if (selectedSku == null) {
            return;
        }
        if (groupPopup == null) {
            groupPopup = new GroupTipsPopup(this,
                    this);
            groupPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    LogUtil.debug("popupwindow", "消失");
                    WindowUtils.setWindowAlpha(GoodsDetailsActivity.this, 1.0f);
                }
            });
        }
        // 渐变背景
        WindowUtils.setWindowAlpha(GoodsDetailsActivity.this, 0.5f);
        groupPopup.showAtLocation(
                (View) findViewById(R.id.good_detail_view),
                Gravity.BOTTOM, 0, 0);
    }

    /**
     * The popup type is the selected SKU's can_refund value, the same flag that picks the refund
     * line on the page.
     */
    public void showRefundPopup() {
        if (selectedSku == null) {
            return;
        }
        if (refundPopup == null) {
            refundPopup = new ServerTipsPopup(this,
                    this);
            refundPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    LogUtil.debug("popupwindow", "消失");
                    WindowUtils.setWindowAlpha(GoodsDetailsActivity.this, 1.0f);
                }
            });
        }
        refundPopup.setType(selectedSku.getCan_refund());

        // 渐变背景
        WindowUtils.setWindowAlpha(GoodsDetailsActivity.this, 0.5f);
        refundPopup.showAtLocation(
                (View) findViewById(R.id.good_detail_view),
                Gravity.BOTTOM, 0, 0);
    }

    /**
     * Needs a loaded product: the title becomes the product name and the image the first gallery
     * URL. A new dismiss listener is set on every show and ends the "share" page tracking started
     * here.
     */
    public void showSharePopup() {

        if (productDetail == null) {
            return;
        }
        shareTitle = productDetail.getName();
        if (imageUrls != null && !imageUrls.isEmpty()) {
            shareImageUrl = imageUrls.get(0);
        }
        LogUtil.debug("popupwindow", "显示");
        TCAgent.onPageStart(this, "share");
        if (sharePopup == null) {
            sharePopup = new SharePopupWindow(this,
                    this, true, R.string.eventid_share, R.string.label_name_detail);
        }
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                LogUtil.debug("popupwindow", "消失");
                TCAgent.onPageEnd(GoodsDetailsActivity.this, "share");

            }
        });
        sharePopup.showAtLocation(
                (View) findViewById(R.id.good_detail_view),
                Gravity.BOTTOM, 0, 0);
    }

    /**
     * Mirrors increaseCount with the SKU's minimum, e.g. 2 with a minimum of 2 gives 1, shows
     * "最少购买2个" and leaves the count at 2.
     */
    public void decreaseCount() {
        // 1.现货还存在不？
        if (selectedSku == null || selectedSku.getCan_sale() == 0) {
            toastHelper.showToast("此商品卖光了，看看其他吧！");
            return;
        }

        int curCount = skuPopup.getCartNum();
        // 2、库存够不够？
        if (curCount != 0) {
            curCount--;
            int minBound = selectedSku.getMin_nums();
            if (curCount < minBound) {
                toastHelper.showToast("最少购买" + minBound + "个");
            } else {
                skuPopup.setCartNum(curCount);
            }
        } else {
            toastHelper.showToast("该款式已经卖光了, @.@！");
        }
    }

    /**
     * Type 6 shows a dialog with the share link. Types 3, 4 and 5 need a bitmap: without one,
     * loadShareImage fetches it and message 6 calls this method again with the bitmap set, so that
     * second pass shares. Other types share at once with whatever bitmap is cached; failures go to
     * onShareFinished with false.
     */
    @Override
    public void onShareDone(int shareType) {
        if (shareType == 6) {
            try {
                shareHelper.showMessageDialog(shareUrl);
            } catch (Exception e) {
                e.printStackTrace();
                onShareFinished(shareType, false);
            }

        } else {
            if (shareBitmap == null
                    && (shareType == 3 || shareType == 4 || shareType == 5)) {
                loadShareImage(shareImageUrl, shareType);
            } else {
                buildShareContent(shareType);
                shareData.shareBitmap = shareBitmap;
                try {
                    shareHelper.share(shareType, shareData);
                } catch (Exception e) {
                    e.printStackTrace();
                    onShareFinished(shareType, false);
                }
            }
        }
    }

    /**
     * Empty, so share results, successful or not, change nothing on this screen.
     */
    @Override
    public void onShareFinished(int shareType, boolean success) {

    }

    /**
     * Types 1 and 4 use the title as content with a fixed summary, types 2 and 5 use the title for
     * both, and every other type gets one long text with the title and the share link plus a fixed
     * summary. The result goes to shareData for onShareDone.
     */
    private void buildShareContent(int shareType) {

        String shareContent = "";
        String shareSummary = "";
        if (shareType == 1 || shareType == 4) {
            shareContent = shareTitle;
            shareSummary = "我在示例商城发现一个好东西，快来看看吧~";
        } else if (shareType == 2 || shareType == 5) {
            shareSummary = shareContent = shareTitle;
        } else {
            shareContent = "我在示例商城发现了一个不错的周边：" + shareTitle + " 点击查看：" + shareUrl
                    + " 下载示例商城APP查看更多精美周边：http://shop.example/act.php?c=appDownload @示例商城";
            shareSummary = "示例商城,最好玩的二次元周边网站";
        }
        String shareLink = shareUrl;
        String shareIcon = shareImageUrl;
        LogUtil.debug("share", shareIcon);
        shareData = new ShareBean(0, shareSummary, shareContent, shareLink, shareIcon);
    }

    /**
     * 加载商品分享图片
     */
    public void loadShareImage(String imageUrl, int shareType) {
        // Runs on a new thread so the blocking load stays off the UI thread, targets 150 by 150,
        // and posts message 6 with the share type in arg1 and the bitmap, or null on failure, in
        // obj.
        final String url = imageUrl;
        final int type = shareType;
        new Thread() {

            @Override
            public void run() {
                ImageSize targetImageSize = new ImageSize(150, 150);
                Message msg = new Message();
                msg.what = 6;
                msg.arg1 = type;
                msg.obj = ImageLoader.getInstance().loadImageSync(url, targetImageSize);
                de.greenrobot.event.EventBus
                        .getDefault().post(msg);
            }
        }.start();

    }

    /**
     * A null result keeps an earlier bitmap, and with none the share logo is copied, so onDestroy
     * can recycle the copy without touching the drawable's own bitmap.
     */
    private void onShareImageLoaded(Message msg) {
        Object obj = msg.obj;
        if (obj != null) {
            shareBitmap = (Bitmap) obj;
        }
        // 图片加载失败时使用默认图标
        if (shareBitmap == null) {
            shareBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.share_cyc_logo)).getBitmap()
                    .copy(Bitmap.Config.ARGB_8888, false);
        }
        onShareDone(msg.arg1);
    }

    /**
     * obj holds the formatted remaining time from the thread; inProgress decides between "to
     * start" and "to end".
     */
    private void onCountdownTick(Message msg) {
        if (skillSpecLayout == null) {
            return;
        }
        if (!inProgress) {
            skillSpecLayout.timeTv.setText("距开始还有" + msg.obj);
        } else {
            skillSpecLayout.timeTv.setText("距结束还有" + msg.obj);
        }
    }

    /**
     * arg1 is an index into productStyles. The chosen style's product is loaded into this same
     * activity, but productId keeps its launch value, so pull-to-refresh and the share link still
     * use the launch product.
     */
    private void onStyleClicked(Message msg) {
        showProgressBar();
        int position = msg.arg1;

        int tempId = productStyles.get(position).getId();
        AnalyticsHelper.trackEvent(this, R.string.eventid_type_select);
        if (trackParams != null && !trackParams.isEmpty()) {
            trackParams.clear();
        }
        trackParams.put(getString(R.string.key_name_good_productId), tempId);
        AnalyticsHelper.trackEvent(this, R.string.eventid_good_detail, R.string.label_name_first_page, trackParams);
        AnalyticsHelper.trackEvent(this, R.string.eventid_good_detail_id, "", trackParams);
        loadProduct(tempId + "");
    }

    /**
     * Hides the keyboard, asks for the top-level areas and shows the popup at three fifths of the
     * screen height, e.g. 1200 px on a 2000 px screen; the window is dimmed until dismissal.
     */
    private void showAddressPopup(View parent) {
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(parent.getApplicationWindowToken(), 0);
        }

        // 加载初始数据
        loadCityList("");
        if (addressPopup == null) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();

            int height = metrics.heightPixels * 3 / 5;

            addressPopup = new AddressPopupWindow(this, this, height, 2);
            addressPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    LogUtil.debug("popupwindow", "消失");
                    // 背景恢复明亮
                    WindowUtils.setWindowAlpha(GoodsDetailsActivity.this, 1.0f);

                }
            });
        }

        addressPopup.setAreaList(null, null);
        // 渐变背景
        WindowUtils.setWindowAlpha(GoodsDetailsActivity.this, 0.5f);
        addressPopup.showAtLocation(
                (View) findViewById(R.id.good_detail_view),
                Gravity.BOTTOM, 0, 0);
    }

    /**
     * Called by the address popup with the code of a chosen area to fetch the areas under it.
     */
    @Override
    public void loadChildren(String cityCode) {
        loadCityList(cityCode);
    }

    /**
     * The last area of the list gives the city code, which is saved as the location and sent with
     * the supplier code to ask for freight, shown through message 1810. A null or empty list does
     * nothing.
     */
    @Override
    public void onAreasSelected(List<AddressAreaBean> areaBeans) {
        if (areaBeans != null && areaBeans.size() != 0) {
            String cityCode = areaBeans.get(areaBeans.size() - 1).getCity_code();
            PreferenceHelper.saveLocationCode(2, cityCode);
            if (!requestParams.isEmpty()) {
                requestParams.clear();
            }
            requestParams.put("city_code", cityCode);
            requestParams.put("supplier_code", productDetail.getSupplier_code() + "");
            AreaHandler request = AreaHandler
                    .getInstance();
            request.send("GET", "c=address&a=getAreaFreight", requestParams, TAG);
        }
    }

    @Override
    public void onItemsSelected(List<AddressItemBean> selectedAreas) {

    }

    /**
     * Old data is cleared before parsing because setSkuList and the image lists append, and views
     * are refreshed only after parsing has set productDetail.
     */
    private void onProductLoaded(Message msg) {
        needLoadDetail = true;
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        clearProductData();
        // 解析数据
        parseProductData(msg);

        // 数据加载成功，刷新界面
        refreshAllViews();

    }

    /**
     * More pages remain while the current page is below the total, e.g. page 1 of 3. Each reply
     * replaces couponBeans, so claimed positions refer to the latest page.
     */
    private void onCouponsLoaded(Message msg) {
        Bundle extras = msg.getData();
        couponBeans = (List<ProductCouponBean>) extras.getSerializable("couponList");

        PageBean pageBean = (PageBean) extras.getSerializable("page");

        if (pageBean.getCurrent_page() < pageBean.getTotal_page()) {
            hasMoreCoupons = true;
        } else {
            hasMoreCoupons = false;
        }

        if (couponBeans != null) {
            showCouponPopup(couponBeans);
        }
    }

    /**
     * The popup is created once; every page is passed to it again and it is shown again.
     */
    private void showCouponPopup(List<ProductCouponBean> couponBeans) {
        if (couponPopup == null) {
            couponPopup = new CouponPopup(this, this);
            couponPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        }
        couponPopup.updateCoupons(couponBeans);
        couponPopup.showAtLocation((View) findViewById(R.id.good_detail_view), Gravity.BOTTOM, 0, 0);
    }

    /**
     * arg1 1 shows the empty-state overlay with its button disabled, 2 leaves the overlay as it
     * is, and any other value hides it.
     */
    private void onProductOffShelf(Message msg) {
        toastHelper.showToast("商品已经下架啦 (｡☉ప ⊙｡)");
        hideProgress();
        initErrorLayout();
        switch (msg.arg1) {
            case 1: {
                mErrorHintView.rootLayout.setVisibility(View.VISIBLE);
                mErrorHintView.mErrorIcon.setImageResource(R.drawable.list_is_empty_img);
                mErrorHintView.mErrorBtn.setImageResource(R.drawable.list_is_empty_tv_goods_detail);
                mErrorHintView.mErrorBtn.setEnabled(false);
                break;
            }
            case 2: {

                break;
            }
            default: {
                mErrorHintView.rootLayout.setVisibility(View.GONE);
                break;
            }
        }
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * arg1 is an index into skuList. Tapping the selected SKU again does nothing; otherwise the
     * flag moves from the previous selection, found by lastIndexOf, to the new SKU, and the page
     * price, popup image, list, popup prices, presale text and button are updated. Sold-out SKUs
     * only show a toast.
     */
    private void onSkuSelected(Message msg) {
        int selectedIndex = msg.arg1;
        if (skuList.get(selectedIndex).getCan_sale() == 1) {
            if (!skuList.get(selectedIndex).isSelected()) {
                int originalIndex = skuList.lastIndexOf(selectedSku);
                skuList.get(originalIndex).setIsSelected(false);
                skuList.get(selectedIndex).setIsSelected(true);
                selectedSku = skuList.get(selectedIndex);
                // 更新购买按钮和视图
                String styleDetail = "已选择：" + selectedSku.getAttribute();
                btn_choose_type.setText(styleDetail);
                setPriceTexts(selectedSku.getPrice(), selectedSku.getOrigin_price(), selectedSku.getTotal_price());
                skuPopup.showImage(selectedSku.getPic_url());
                skuPopup.bindSkus(skuList, hasMoreSkus, productDetail.getProduct_type());
                skuPopup.refreshPrices(productDetail.getSale_type(), selectedSku, productDetail.getProduct_type());
                if (preSellLayout != null && preSellLayout.rootView.getVisibility() == View.VISIBLE) {
                    updatePreSellTime();
                }
                updateAddCartButton();
            }
        } else {
            toastHelper.showToast("该款式已经卖光了, @.@！");
        }
    }

    /**
     * Null messages or payloads are ignored, so the previous freight text stays.
     */
    private void onAddressFreightLoaded(Message msg) {
        if (msg != null && msg.obj != null) {
            showFreightInfo((AddressFreightBean) msg.obj);
        }
    }

    /**
     * arg1 indexes couponBeans, the latest page, to pick the coupon activity to claim.
     */
    private void onCouponReceived(Message msg) {
        int position = msg.arg1;
        if (requestParams == null) {
            requestParams = new HashMap<>();
        }
        if (!requestParams.isEmpty()) {
            requestParams.clear();
        }
        requestParams.put("coupon_act_id", couponBeans.get(position).getCoupon_act_id() + "");
        couponRequest.send("POST", "c=coupon&a=receiveCoupon", requestParams, TAG);
    }

    /**
     * arg2 chooses the overlay: 1 shows it with a retry button and a network icon when arg1 is 1,
     * a generic icon otherwise; 2 leaves it; anything else hides it. The text in obj is always
     * toasted.
     */
    private void onLoadError(Message msg) {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        hideProgress();
        initErrorLayout();
        switch (msg.arg2) {
            case 1: {
                mErrorHintView.rootLayout.setVisibility(View.VISIBLE);
                mErrorHintView.mErrorIcon.setImageResource(msg.arg1 == 1 ? R.drawable.error_network_iv : R.drawable.error_unknown_iv);
                mErrorHintView.mErrorBtn.setImageResource(R.drawable.error_network_btn);
                mErrorHintView.mErrorBtn.setEnabled(true);
                break;
            }
            case 2: {


                break;
            }
            default: {
                mErrorHintView.rootLayout.setVisibility(View.GONE);
                break;
            }
        }
        toastHelper.showToast((String) msg.obj);
    }

    private void showToastMessage(Message msg) {
        if (msg.obj != null) {
            Toast.makeText(this, (CharSequence) msg.obj, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts a new instance of this activity for the given id; a null or empty id is ignored.
     */
    private void onRestartProduct(Message msg) {
        String newProductId = (String) msg.obj;
        if (newProductId != null && !"".equals(newProductId)) {
            Intent intent = new Intent();
            intent.setClass(this, GoodsDetailsActivity.class);
            intent.putExtra("product_id", newProductId);
            startActivity(intent);
        }
    }

    /**
     * Does nothing while a title animation runs or when the requested state is already in effect.
     * true slides the title text down into place and switches to dark icons on a clear background;
     * false slides it up out of view and switches to white icons on round backgrounds.
     */
    private void toggleHeaderAnimation(boolean isShown) {
        if (isShown) {
            if (animationState == 0 && !headerHidden) {
                animationState = 1;
                headerHidden = true;
                headerShown = false;
                animateTitle(0 - headerHeight, -1, false);
                btnBack.setImageResource(R.drawable.top_bar_left_back);
                btnBack.setBackgroundColor(getResources().getColor(R.color.transparent));
                btnShare.setImageResource(R.drawable.comm_share);
                btnShare.setBackgroundColor(getResources().getColor(R.color.transparent));
            }
        } else {
            if (animationState == 0 && !headerShown) {
                animationState = 1;
                headerShown = true;
                headerHidden = false;
                animateTitle(0, 0 - headerHeight, true);
                btnBack.setImageResource(R.drawable.back_white_icon);
                btnBack.setBackgroundResource(R.drawable.circle_transparent_bg);
                btnShare.setImageResource(R.drawable.share_white_icon);
                btnShare.setBackgroundResource(R.drawable.circle_transparent_bg);
            }
        }
    }

    /**
     * Moves the title vertically over 500 ms, e.g. with a 120 px bar hideTitle true runs 0 to −120
     * and false runs −120 to −1. clearAnimation cancels a running one first; the title stays gone
     * during the run, its final visibility is set at the end, and animationState returns to 0.
     */
    private void animateTitle(int startY, int stopY, final boolean hideTitle) {
        TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, startY, stopY);
        animation.setDuration(500L);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                mTitleTv.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (hideTitle) {
                    mTitleTv.setVisibility(View.GONE);
                } else {
                    mTitleTv.setVisibility(View.VISIBLE);
                }
                animationState = 0;
            }
        });
        mTitleTv.clearAnimation();
        mTitleTv.startAnimation(animation);

    }

    /**
     * Also ends a running pull-to-refresh; "0" hides the badge and any other text is shown as it
     * is.
     */
    private void updateCartCount(Message msg) {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        cartCountText = (String) msg.obj;
        if ("0".equals(cartCountText)) {
            tv_cart_num.setVisibility(View.GONE);
        } else {
            tv_cart_num.setText(cartCountText);
            tv_cart_num.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the address popup with the area list from message 1806, ignoring it while the popup
     * does not exist.
     */
    private void updateCouponPopup(Message msg) {
        if (addressPopup == null) {
            return;
        }
        List<AddressAreaBean> areas = (List<AddressAreaBean>) msg.obj;
        addressPopup.showAreaList(areas);
    }

    /**
     * Toasts the error and asks for the cart count again.
     */
    private void onErrorMessage(Message msg) {
        loadCartCount();
        toastHelper.showToast((String) msg.obj);
    }

    /**
     * Updates the stored flag and the icon to match the reply; message text, when present, is
     * toasted.
     */
    private void onFavoriteResult(Boolean favoriteAdd, String message) {
        if (favoriteAdd) {
            productDetail.setIs_fav(1);
            iv_btn_collect
                    .setImageResource(R.drawable.good_collected);
        } else {
            productDetail.setIs_fav(0);
            iv_btn_collect
                    .setImageResource(R.drawable.good_uncollected);
        }
        // 弹出
        if (message != null) {
            Toast.makeText(GoodsDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示商品标签
     */
    public void showProductTags(List<ProductTagBean> tags) {

        // Rebuilds the label row from the tags; each label opens the store list with its own text
        // as the keyword. A null or empty list hides the row and its top line, and any exception
        // is swallowed, leaving the row as it was.
        try {
            if (tags != null && tags.size() != 0) {
                labelContainerView.removeAllViews();
                // 创建标签按钮
                int hotBtnPadding = getResources().getDimensionPixelSize(R.dimen.common_space_l);
                int hotBtnHeight = getResources().getDimensionPixelSize(R.dimen.height_common_s_m);
                for (int i = 0; i < tags.size(); i++) {
                    ProductTagBean tag = tags.get(i);
                    TextView tv = new TextView(this);
                    tv.setText(tag.getName());
                    tv.setTag(tag.getTag_id());
                    tv.setTextColor(getResources().getColor(R.color.tv_color_red));
                    tv.setBackgroundResource(R.drawable.good_detail_label_background);
                    tv.setTextSize(12.0F);
                    tv.setPadding(hotBtnPadding, 0, hotBtnPadding, 0);
                    tv.setGravity(Gravity.CENTER);
                    tv.setSingleLine();
                    tv.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            TextView tv = (TextView) v;
                            Intent intent = GoodAndBrandActivity.newIntent(GoodsDetailsActivity.this, 1);
                            intent.putExtra("keyword", tv.getText());
                            startActivity(intent);
                        }
                    });
                    LinearLayout.LayoutParams hotParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, hotBtnHeight);
                    if (i == 0) {
                        hotParams.setMargins(hotBtnPadding, 0, hotBtnPadding, 0);
                    } else {
                        hotParams.setMargins(0, 0, hotBtnPadding, 0);
                    }
                    labelContainerView.addView(tv, hotParams);
                }
                if (horizontalScrollView.getVisibility() != View.VISIBLE) {
                    horizontalScrollView.setVisibility(View.VISIBLE);
                    labelPaddingTopLineView.setVisibility(View.VISIBLE);
                }
            } else {
                horizontalScrollView.setVisibility(View.GONE);
                labelPaddingTopLineView.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Optional bundle entries are assigned only when their key exists, then product, SKUs and
     * gallery are bound in that order. Any exception refreshes the pager and posts message 10 with
     * the error text, so onLoadError shows the error overlay.
     */
    private void parseProductData(Message msg) {
        try {
            Bundle extras = msg.getData();
            ProductDetailBean product = (ProductDetailBean) extras.getSerializable("productInfo");
            List<ProductSkuInfo> skus = (List<ProductSkuInfo>) extras
                    .getSerializable("skuInfo");
            List<ProductGalleryInfo> gallery = (List<ProductGalleryInfo>) extras
                    .getSerializable("galleryInfo");

            sellOutFlag = extras.getString("isSellOut");
            // 商品个性化推荐
            if (extras.containsKey("recommendGoods")) {
                recommendGoods = (List<ProductListItemBean>) extras.getSerializable("recommendGoods");
            }

            // 收集商品的一些优惠信息
            if (extras.containsKey("fullCutInfo")) {
                fullCutInfo = (FullCutFreeInfoBean) extras.getSerializable("fullCutInfo");
            }
            if (extras.containsKey("couponsInfo")) {
                couponList = (List<GoodCouponBean>) extras.getSerializable("couponsInfo");
            }
            if (extras.containsKey("giftInfo")) {
                giftList = (List<ProductGiftBean>) extras.getSerializable("giftInfo");
            }
            if (extras.containsKey("discount")) {
                discountInfo = (DiscountInfoBean) extras.getSerializable("discount");
            }
            if (extras.containsKey("productRepay")) {
                productRepay = (ProductRepayBean) extras.getSerializable("productRepay");
            }
            if (extras.containsKey("freightInfo")) {
                freightInfo = (AddressFreightBean) extras.getSerializable("freightInfo");
            }
            if (extras.containsKey("productPost")) {
                postList = (List<ProductPostBean>) extras.getSerializable("productPost");
            }
            if (extras.containsKey("fullTrade")) {
                fullTradeInfo = (ProductFullTradeBean) extras.getSerializable("fullTrade");
            }
            // 绑定商品信息
            bindProductDetail(product);
            setSkuList(skus);
            setGalleryList(gallery);
            TCAgent.onViewItem(product.getProduct_id(), null, product.getName(), (int) StringUtils.parseDouble(product.getCover_price()));
        } catch (Exception e) {
            e.printStackTrace();
            if (imagePagerAdapter != null) {
                imagePagerAdapter.notifyDataSetChanged();
            }

            EventBusHelper.getInstance().sendMessage(
                    10, ErrorMessages.getErrorMessage(e),
                    ErrorMessages.getErrorType(), 1);
        }
    }

    /**
     * Hides the progress bar and any error overlay before binding, then sets the style row and
     * tags. Exceptions in the style part are swallowed, and the tags are shown afterwards either
     * way.
     */
    private void bindProductDetail(ProductDetailBean product) {
        try {
            hideProgress();
            if (mErrorHintView != null && mErrorHintView.rootLayout.getVisibility() == View.VISIBLE) {
                mErrorHintView.rootLayout.setVisibility(View.GONE);
            }
            productDetail = product;
            // True for every non-group product; a group product passes only when it is not a flash
            // sale and assoc_products is not "false". Null or empty styles then hide the row,
            // otherwise the JSON is parsed into productStyles and the current product's style is
            // flagged.
            if ((!isFalseValue(productDetail.getAssoc_products()) && !isSeckill) || !isGroup) {
                if (productDetail.getAssoc_products() == null
                        || ("").equals(productDetail.getAssoc_products())) {
                    selectedStyle = null;
                    lay_product_style.setVisibility(View.GONE);
                } else {
                    productStyles.addAll(JsonUtil
                            .parseProductStyles(productDetail.getAssoc_products()));
                    lay_product_style.setVisibility(View.VISIBLE);
                    selectStyleOfProduct();
                }
            } else {
                selectedStyle = null;
                lay_product_style.setVisibility(View.GONE);
            }

        } catch (Exception e) {
        }
        showProductTags(productDetail.getTag_data());
        try {
            if(product.is_buynow()){
                mSupportFreeDelivery.setVisibility(View.VISIBLE);
                // The span ends 4 and 15 match this text, two characters and two spaces followed
                // by eleven characters, so changing the text means changing both ends.
                SpannableStringBuilder builder = new SpannableStringBuilder("支持  该商品支持一件包邮服务");
                //前四个字体设置为黑色
                ForegroundColorSpan blackSpan = new ForegroundColorSpan(getResources().getColor(R.color.tv_color_black));
                builder.setSpan(blackSpan, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                //后面的字体设置为红色
                ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.tv_color_red));
                builder.setSpan(redSpan, 4, 15, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mSupportFreeDelivery.setText(builder);
                mSupportLine.setVisibility(View.VISIBLE);
                mSingleFreeDelivery.setVisibility(View.VISIBLE);
            }else{
                mSupportFreeDelivery.setVisibility(View.GONE);
                mSupportLine.setVisibility(View.GONE);
                mSingleFreeDelivery.setVisibility(View.GONE);
            }
        }catch (Exception e){

        }
    }

    /**
     * Freight "0" shows free shipping; a freight_min of "999999" shows only the fee; otherwise fee
     * and threshold, e.g. "8" and "99" give "需邮费￥8，该商家订单满99包邮". Province and city sit
     * tab-separated on the first line.
     */
    private void showFreightInfo(AddressFreightBean freight) {
        String address = "送至" + "\t" + freight.getProvince() + "\t" + freight.getCity()
                + "\t" + "地区";
        String freightMoney;
        if ("0".equals(freight.getFreight())) {
            freightMoney = "免邮费";
            address += ("\n" + freightMoney);
        } else if ("999999".equals(freight.getFreight_min())) {
            freightMoney = "需邮费￥" + freight.getFreight();
            address += ("\n" + freightMoney);
        } else {
            freightMoney = "需邮费￥" + freight.getFreight() + "，该商家订单满"
                    + freight.getFreight_min() + "包邮";
            address += ("\n" + freightMoney);
        }

        tvAddress.setText(address);
        tvAddress.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the stored gallery; null empties it.
     */
    private void setGalleryList(List<ProductGalleryInfo> galleryList) {
        try {
            if (galleryList == null) {
                galleryInfos.clear();
            } else {
                galleryInfos.clear();
                galleryInfos.addAll(galleryList);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Appends without clearing, relying on clearProductData having emptied skuList; null empties
     * the list and drops the selection.
     */
    private void setSkuList(List<ProductSkuInfo> skus) {
        try {
            if (skus == null) {
                skuList.clear();
                selectedSku = null;
            } else {
                skuList.addAll(skus);
                selectDefaultSku();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Needs a loaded product. viewType becomes the popup's button state, 0 from add-to-cart, 1
     * from choose-type and 2 from free-delivery, and 2 makes addSelectedToCart go straight to
     * checkout. SKUs and product are bound again on every show, with the style attribute when a
     * style is selected.
     */
    public void showSkuPopup(int viewType) {

        if (productDetail == null) {
            return;
        }

        if (viewType == 1) {
            AnalyticsHelper.trackEvent(this, R.string.eventid_select_sku, R.string.label_name_select_sku);
        } else {
            AnalyticsHelper.trackEvent(this, R.string.eventid_select_sku, R.string.label_name_adding_good_cart);
            AnalyticsHelper.trackEvent(this, R.string.eventid_add_cart);
        }

        if (skuPopup == null) {
            skuPopup = new ProductSkuPopup(this,
                    this);
            skuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    LogUtil.debug("popupwindow", "消失");
                    WindowUtils.setWindowAlpha(GoodsDetailsActivity.this, 1.0f);
                }
            });
        }

        skuPopup.setButtonState(viewType);
        skuPopup.bindSkus(skuList, hasMoreSkus, productDetail.getProduct_type());
        styleAdapter.notifyDataSetChanged();
        if (selectedStyle == null) {
            skuPopup.bindProduct(productDetail.getName(),
                    productDetail.getSale_type(), null, selectedSku, productDetail.getProduct_type());
        } else {
            skuPopup.bindProduct(productDetail.getName(),
                    productDetail.getSale_type(), selectedStyle.getAttr(), selectedSku, productDetail.getProduct_type());
        }
        if (selectedSku != null) {
            skuPopup.showImage(selectedSku.getPic_url());
        }
        // 渐变背景
        WindowUtils.setWindowAlpha(GoodsDetailsActivity.this, 0.5f);
        skuPopup.showAtLocation(
                (View) findViewById(R.id.good_detail_view),
                Gravity.BOTTOM, 0, 0);
    }

    /**
     * Scrolls to the measured height of the scroll view's first child, as far down as the scroll
     * view allows, then unlocks scrolling and loads the detail URL again each time.
     */
    private void scrollToDetail(int y) {
        mScrollLayout.smoothScrollTo(0, y);
        mScrollLayout.setIsCanScroll(true);
        if (detailWebView != null && productDetail != null) {
            AnalyticsHelper.trackEvent(this, R.string.eventid_pull_up_load);
            detailUrl = productDetail.getDetail_url();
            detailWebView.loadUrl(detailUrl);
        }
    }

    /**
     * 根据上拉加载详情的状态处理触摸事件
     */
    public void handleTouchScroll(MotionEvent event) {
        // Called from the scroll view's touch listener on moves in states 1 and 5 and on releases
        // in 2, 4 and 7. State 4 scrolls back by scrollStartY minus the current offset, e.g. from
        // 1700 by −800 to 900, and locks scrolling; state 5 moves to 6 once the finger is off the
        // Y where it last went down on the WebView; state 7 returns to the detail in state 3.
        switch (detailScrollState) {
            case -1:
                detailScrollState = 0;
                break;
            case 0:
                detailScrollState = 1;
                break;
            case 1:
                LogUtil.debug("scoll", "isStart==1");
                layoutFooter();
                detailScrollState = 2;
                break;
            case 2:
                LogUtil.debug("scoll", "isStart==2");
                scrollToDetail(mScrollLayout.getChildAt(0).getMeasuredHeight());
                detailScrollState = 3;
                break;
            case 4: {
                detailScrollState = 5;
                LogUtil.debug("scoll", "isStart==5");
                LogUtil.debug("scoll",
                        "isStart == 5---mScrollLayout.getScrollY()==" + mScrollLayout.getScrollY());
                int scrollY = mScrollLayout.getScrollY();
                mScrollLayout.smoothScrollBy(0, scrollStartY - scrollY);
                footer_fragment.setVisibility(View.VISIBLE);
                mScrollLayout.setIsCanScroll(false);
                break;
            }
            case 5:
                if (event.getRawY() != oldScrollHeight) {
                    LogUtil.debug("scoll", "event.getRawY()==" + event.getRawY() + "----mOldY==" + oldScrollHeight);
                    detailScrollState = 6;
                }
                break;
            case 7:
                detailScrollState = 3;
                LogUtil.debug("scoll", "isStart--7--" + detailScrollState);
                mScrollLayout.smoothScrollTo(0, mScrollLayout.getChildAt(0).getMeasuredHeight());
                mScrollLayout.setIsCanScroll(true);
                break;
            default:
                break;
        }
    }

    /**
     * SPAN_EXCLUSIVE_INCLUSIVE makes the colour extend to text inserted at the end of the range.
     */
    public SpannableStringBuilder buildColoredText(String initial, int start,
                                                   int end, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(initial);
        // ForegroundColorSpan用于设置前景色
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    /**
     * The first number gets the larger style and the total the smaller one, with the slash
     * unstyled, e.g. "2" and "10" give "2/10" with spans 0–1 and 2–4.
     */
    private void setImageCount(String begin, String total) {
        if (tv_goods_nums_show != null) {
            int beginLength = begin.length();
            int endLength = total.length();
            SpannableString ss = new SpannableString(begin + "/" + total);
            TextAppearanceSpan span = new TextAppearanceSpan(this,
                    R.style.tv_style_uncommon_white_xl);
            ss.setSpan(span, 0, beginLength,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span = new TextAppearanceSpan(this, R.style.tv_style_uncommon_white);
            ss.setSpan(span, beginLength + 1, beginLength
                    + endLength + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_goods_nums_show.setText(ss);
        }
    }

    /**
     * 设置价格数据
     *
     * @param currentPrice
     * @param originPrice
     * @param totalPrice
     */
    private void setPriceTexts(String currentPrice, String originPrice, String totalPrice) {

        // Prices go to the flash-sale block when it is visible, "非卖品" for product type 3, the
        // total for presale types 3 and 4, and otherwise the current price plus an old price shown
        // for a limited price or any discount other than "10.0". productDetail must be set.
        if (skillSpecLayout != null && skillSpecLayout.rootView.getVisibility() == View.VISIBLE) {
            mProductOldPriceTv.setVisibility(View.GONE);
            mProductPriceTv.setVisibility(View.GONE);
            skillSpecLayout.skillPriceTv.setText("￥" + currentPrice);
            skillSpecLayout.originPriceTv.setText("￥" + originPrice);
            skillSpecLayout.originPriceTv.getPaint().setFlags(skillSpecLayout.originPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            if (productDetail.getProduct_type() == 3) {
                mProductOldPriceTv.setVisibility(View.GONE);
                tv_pre_total.setVisibility(View.VISIBLE);
                mProductPriceTv.setVisibility(View.GONE);
                tv_pre_total.setTextColor(getResources().getColor(R.color.tv_color_red));
                tv_pre_total.setText(Html.fromHtml("<font size=16>非卖品</font>"));
            } else {
                if (productDetail.getSale_type() == 3 || productDetail.getSale_type() == 4) {
                    mProductOldPriceTv.setVisibility(View.GONE);
                    mProductPriceTv.setVisibility(View.GONE);
                    tv_pre_total.setVisibility(View.VISIBLE);
                    tv_pre_total.setTextColor(getResources().getColor(R.color.tv_color_black));
                    tv_pre_total.setText(Html.fromHtml("<font size=16>总价 ￥</font>" + totalPrice));
                } else {
                    mProductOldPriceTv.setVisibility(View.VISIBLE);
                    tv_pre_total.setVisibility(View.GONE);
                    mProductPriceTv.setVisibility(View.VISIBLE);
                    mProductPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0F);
                    mProductPriceTv.setText("￥" + currentPrice);
                    if (productDetail.getIs_limited_price() == 1) {
                        mProductOldPriceTv.setVisibility(View.VISIBLE);
                        mProductOldPriceTv.setText("￥" + originPrice);
                    } else {
                        if ("10.0".equals(productDetail.getDiscount())) {
                            mProductOldPriceTv.setVisibility(View.GONE);
                        } else {
                            mProductOldPriceTv.setVisibility(View.VISIBLE);
                            mProductOldPriceTv.setText("￥" + originPrice);
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示商家信息
     *
     * @param supplierName
     */
    private void setServiceName(String supplierName) {
        // The supplier name is coloured from index 1 to its length plus 1, just after "由", e.g. a
        // three-character name covers 1 to 4; a null name uses the default shop name.
        if (supplierName == null) {
            supplierName = "示例商城";
        }
        String content = "由" + supplierName + "发货";
        int start = 1;
        int end = supplierName.length() + 1;
        int color = getResources().getColor(R.color.red_light);
        tv_label_server.setText(buildColoredText(content, start, end, color));
    }

    /**
     * Lets callers pass popups that may not have been created yet.
     */
    private void dismissPopup(PopupWindow popupWindow) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 商品售完时显示推荐商品
     */
    private void showRecommendPopup() {
        // Only for sold-out products. A transparent view one screen width tall is shown while the
        // popup is up and hidden on dismiss. Item width is four thirteenths of the screen width
        // less four 8dp gaps, e.g. 1080 px at 3x gives (1080 − 96) × 4 / 13 = 302 after integer
        // division.
        if ("1".equals(sellOutFlag)) {
            final View transparentView = findViewById(R.id.v_transparent);
            transparentView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth));
            if (recommendPopup == null) {
                int itemWidth = (screenWidth - DensityUtil.dpToPx(this, 8.0F) * 4) * 4 / 13;
                recommendPopup = new RecommendGoodPopup(this, this, itemWidth);
                recommendPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        LogUtil.debug("popupwindow", "消失");
                        transparentView.setVisibility(View.GONE);
                    }
                });
            }
            transparentView.setVisibility(View.VISIBLE);
            recommendPopup.setGoods(recommendGoods);
            recommendPopup.showAbove(findViewById(R.id.v_bottom));
        }
    }

}
