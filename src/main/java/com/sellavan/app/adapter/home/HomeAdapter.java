/*
 * Builds the home feed as one RecyclerView that mixes many section kinds: a looping banner
 * carousel, a channel grid, flash-sale and group-buy countdown headers with horizontal item
 * strips, an operation gallery, a vertical marquee, a web ad, a red-packet button, and new, hot
 * and guess product grids. getItemCount copies presence flags and list sizes from the current
 * HomeModuleBean into static state on ItemTypeResolver. getItemViewType and onBindViewHolder then
 * ask that resolver for each position's view type, and list sections turn the position into a list
 * index by subtracting the section's start. Most clicks become numbered messages on EventBusHelper
 * or on the Handler passed in; a few start activities directly. Callers feed in the module, the
 * countdown windows, the footer flags and the ad height through setters, and those values are read
 * at the next bind.
 */
package com.sellavan.app.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sellavan.app.activity.good.GoodAndBrandActivity;
import com.sellavan.app.activity.good.GoodsListGroupActivity;
import com.sellavan.app.activity.good.GoodsListSeckillActivity;
import com.sellavan.app.bean.cart.FinishProductListBean;
import com.sellavan.app.bean.home.BannerBean;
import com.sellavan.app.bean.home.ChannelBean;
import com.sellavan.app.bean.home.HomeModuleBean;
import com.sellavan.app.bean.home.HomeZiziBeans;
import com.sellavan.app.bean.home.OperationBean;
import com.sellavan.app.bean.home.SeckillBean;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.ui.component.VerticalMarqueeLayout;
import com.sellavan.app.ui.widget.SeckillItemView;
import com.sellavan.app.ui.listener.ItemClickListener;
import com.sellavan.app.ui.holder.BannerViewHolder;
import com.sellavan.app.ui.holder.FooterViewHolder2;
import com.sellavan.app.ui.mytextview.Time2TextView;
import com.sellavan.app.ui.ysviewpager.GalleryViewPager;
import com.sellavan.app.ui.ysviewpager.ScaleTransformer;
import com.sellavan.app.ui.yswebview.MyWebView;
import com.sellavan.app.util.AnalyticsHelper;
import com.sellavan.app.util.DensityUtil;
import com.sellavan.app.util.LogUtil;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HomeAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int adHeight = 0;
    /**
     * Created on the first banner bind and reused afterwards. Later binds swap its pages with
     * setViews, so every banner holder shares this one pager adapter.
     */
    BannerPagerAdapter bannerAdapter;
    /**
     * Same reuse pattern as bannerAdapter, but this class comes from the good package and takes a
     * loading placeholder drawable. Later binds replace its pages with setImages.
     */
    com.sellavan.app.adapter.good.BannerPagerAdapter operationAdapter;
    private ItemClickListener itemClickListener;
    /**
     * When this is null, getItemCount returns 0, so no position is ever resolved or bound.
     */
    private HomeModuleBean homeModule;
    private int adSize;
    private int newProductSize;
    private int hotProductSize;
    private int recommendSize;
    private int seckillSize;
    private int bannerWidth;
    private int bannerHeight;
    private int itemPadding;
    /**
     * Turns dp-like constants into pixels for the banner indicator: the radius is 3 * density and
     * the padding is 6 * density.
     */
    private float density;
    private int titleIconSize;
    private int operationPageMargin;
    private int operationHeight;
    private int operationItemWidth;
    private int operationItemHeight;

    /**
     * Shared with the owner of this adapter. The banner pauses and re-posts message 11 on it, and
     * the countdown headers send 1511 or 1519 to it when a countdown reaches zero.
     */
    private Handler handler;

    /**
     * This is the banner pager's page index, not a banner index. It starts at 1 because page 0
     * holds a copy of the last banner, so page 1 is the first real banner.
     */
    private int currentPosition = 1;

    /**
     * Set while the user drags the banner and cleared when the pager goes idle. It can be read
     * from outside through isDragging().
     */
    private boolean isDragging = false;
    private DisplayImageOptions displayOptions;
    /**
     * Passed to every ImageLoader.displayImage call in this adapter, next to the shared
     * displayOptions.
     */
    private ImageLoadingListener loadingListener;

    /**
     * Flash-sale and group-buy windows. Start and end are compared against
     * System.currentTimeMillis() / 1000, so they are in seconds. Only the matching countdown
     * header reads them, at bind time.
     */
    private boolean flashIsActive = false;
    private boolean groupIsActive = false;
    private long flashStart, flashEnd;
    private long groupStart, groupEnd;

    /**
     * Together these choose which footer row updateFooter shows. Changing them has no visible
     * effect until the footer is bound again.
     */
    private boolean footerTopVisibility = true;
    private boolean footerBottomVisibility = true;


    /**
     * recommendSize is the seckill item width. All sizes except adHeight are used directly as pixel
     * layout values.
     */
    public HomeAdapter(ItemClickListener itemClickListener, HomeModuleBean module,
                       int adSize, int newProductSize, int hotProductSize, int recommendSize,
                       int seckillSize, int bannerWidth, int bannerHeight,
                       int itemPadding, float density, int titleIconSize,
                       int operationPageMargin, int operationHeight, int operationItemWidth,
                       int operationItemHeight, Handler handler) {
        this.itemClickListener = itemClickListener;
        this.homeModule = module;
        this.adSize = adSize;
        this.newProductSize = newProductSize;
        this.hotProductSize = hotProductSize;
        this.recommendSize = recommendSize;
        this.seckillSize = seckillSize;
        this.bannerWidth = bannerWidth;
        this.bannerHeight = bannerHeight;
        this.itemPadding = itemPadding;
        this.density = density;
        this.titleIconSize = titleIconSize;
        this.operationPageMargin = operationPageMargin;
        this.operationHeight = operationHeight;
        this.operationItemWidth = operationItemWidth;
        this.operationItemHeight = operationItemHeight;
        this.handler = handler;
        initImageOptions();
    }

    /**
     * Every image in the feed uses the app-wide default options held by AppInitializer.
     */
    private void initImageOptions() {
        displayOptions = AppInitializer.defaultDisplayOptions;
    }

    /**
     * The value is in dp. bindAd converts it with DensityUtil.dpToPx when it sizes the ad WebView.
     */
    public void setAdHeight(int adHeight) {
        this.adHeight = adHeight;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public boolean isDragging() {
        return isDragging;
    }

    public void setDragging(boolean dragging) {
        isDragging = dragging;
    }

    /**
     * Returns the stored dp value as it was set, with no pixel conversion.
     */
    public int getAdHeight2() {
        return adHeight;
    }

    /**
     * Takes a banner page index that counts the wrap-around copy at page 0. The next banner bind
     * restores the pager and the indicator from this value.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Only stores the window. bindSeckillHeader reads it later to choose the label, the countdown
     * length and the tagType handed to the list screen.
     */
    public void setSeckillState(boolean isActive, long start, long end) {
        this.flashIsActive = isActive;
        this.flashStart = start;
        this.flashEnd = end;
    }

    /**
     * Only stores the window. bindGroupHeader reads it later, in the same way the flash-sale
     * header uses its own fields.
     */
    public void setGroupState(boolean isActive, long start, long end) {
        this.groupIsActive = isActive;
        this.groupStart = start;
        this.groupEnd = end;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_banner_view,
                        parent, false);
                viewHolder = new BannerViewHolder(view, bannerWidth, bannerHeight);
                break;
            }
            case 1: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_adapter_tv_and_iv,
                        parent, false);
                viewHolder = new ChannelViewHolder(view, itemClickListener, adSize);

                break;
            }
            case 2: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_countdown_header_view,
                        parent, false);
                viewHolder = new CountdownViewHolder(view);
                break;
            }
            case 3: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_flash_sales_view,
                        parent, false);
                viewHolder = new FlashSalesViewHolder(view, seckillSize);
                break;
            }
            case 4: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_new_header_view,
                        parent, false);
                viewHolder = new NewHeaderViewHolder(view);

                break;
            }
            case 5: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_new_sales_view,
                        parent, false);
                viewHolder = new ProductViewHolder(view, itemClickListener, 5, newProductSize);

                break;
            }
            case 6: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_hot_header_view,
                        parent, false);
                viewHolder = new HotHeaderViewHolder(view);

                break;
            }
            case 7: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_hot_more_view,
                        parent, false);
                viewHolder = new ProductViewHolder(view, itemClickListener, 7, hotProductSize);
                break;
            }
            case 8: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_footer_view,
                        parent, false);
                viewHolder = new FooterViewHolder2(view);

                break;
            }
            case 9: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_operation_view,
                        parent, false);
                viewHolder = new OperationViewHolder(view, operationPageMargin, operationHeight, operationItemWidth, operationItemHeight);
                break;
            }
            case 10: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_zizi_view,
                        parent, false);
                viewHolder = new ZiziViewHolder(view);

                break;
            }
            case 11: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_ad_view,
                        parent, false);
                viewHolder = new AdViewHolder(view);

                break;
            }
            case 12: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_guess_header_view,
                        parent, false);
                viewHolder = new GuessHeaderViewHolder(view);

                break;
            }
            case 14: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_redbag_view,
                        parent, false);
                viewHolder = new RedbagViewHolder(view);

                break;
            }
            case 15: {
                // Group-buy header. It has the same layout and holder as type 2 and is filled by
                // bindGroupHeader instead of bindSeckillHeader.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_countdown_header_view,
                        parent, false);
                viewHolder = new CountdownViewHolder(view);

                break;
            }
            case 16: {
                // Group-buy strip. It has the same holder as type 3, and onBindViewHolder fills it
                // from grouplListBean with tagType 2.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_flash_sales_view,
                        parent, false);
                viewHolder = new FlashSalesViewHolder(view, seckillSize);
                break;
            }
            default: {
                // Catch-all case. The product holder is built with type 13, so its image gets the
                // full-width sizing and its clicks report viewType 13.
                View view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.adapter_home_hot_more_view, parent, false);
                viewHolder = new ProductViewHolder(view, itemClickListener, 13, hotProductSize);
                break;
            }

        }
        return viewHolder;
    }

    /**
     * Shows nothing by itself. Call notifyItemChanged on the footer position, or a wider notify,
     * so that updateFooter runs again.
     */
    public void setFooterVisibility(boolean topVisible, boolean bottomVisible) {
        footerTopVisibility = topVisible;
        footerBottomVisibility = bottomVisible;
    }

    public void setHomeModule(HomeModuleBean homeModule) {
        this.homeModule = homeModule;
    }

    /**
     * Truth table: top and bottom both true shows only the loading row. Top true with bottom false
     * hides both rows. Top false shows only the finished row, whatever the bottom flag is.
     */
    private void updateFooter(FooterViewHolder2 footerViewHolder, int position) {
        if (footerTopVisibility && footerBottomVisibility) {
            footerViewHolder.loading.setVisibility(View.VISIBLE);
            footerViewHolder.finishLoading.setVisibility(View.GONE);
        } else if (footerTopVisibility && !footerBottomVisibility) {
            footerViewHolder.loading.setVisibility(View.GONE);
            footerViewHolder.finishLoading.setVisibility(View.GONE);
        } else {
            footerViewHolder.loading.setVisibility(View.GONE);
            footerViewHolder.finishLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds every page for each bind. It sizes the indicator to the real banner count, not the
     * page count, then restores the saved position and attaches a single page listener that
     * handles the wrap-around jumps and the auto-scroll pause.
     */
    private void bindBanner(final BannerViewHolder holder, final List<BannerBean> bannerBeans) {
        List<View> images = createBannerViews(bannerBeans, holder.itemView.getContext());

        // For 3 banners the pager holds 5 pages, but the indicator still shows 3 dots. That is why
        // it is always given currentPosition - 1.
        holder.indicator.setIndicatorCount(bannerBeans.size());
        holder.indicator.setCircleRadius((int) (3 * density));
        holder.indicator.setPadding((int) (6 * density));
        // The shared adapter is set on this holder's pager again each time, so a recycled holder
        // picks up the new page list.
        if (bannerAdapter == null) {
            bannerAdapter = new BannerPagerAdapter(images, 0f);
        } else {
            bannerAdapter.setViews(images);
        }
        holder.viewPager.setAdapter(bannerAdapter);
        bannerAdapter.notifyDataSetChanged();
        holder.indicator.setCurPosition(currentPosition - 1);

        // If the pager is already on the saved page, it jumps there without animation. If not, it
        // scrolls smoothly to the restored page.
        if (currentPosition == holder.viewPager.getCurrentItem()) {
            holder.viewPager.setCurrentItem(currentPosition, false);
        } else {

            holder.viewPager.setCurrentItem(currentPosition, true);

        }

        // The listener from an earlier bind of this pager is removed before a new one is added.
        Object oldListener = holder.viewPager.getTag(R.id.view_pager);
        if (oldListener instanceof ViewPager.OnPageChangeListener) {
            holder.viewPager.removeOnPageChangeListener((ViewPager.OnPageChangeListener) oldListener);
        }
        ViewPager.OnPageChangeListener bannerListener = new ViewPager.OnPageChangeListener() {
            // Marks that the page just selected is one of the two wrap copies. The jump to the
            // matching real page is held back until the scroll settles to idle.
            boolean needChangePosition = false;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With zero or one banner there are no wrap copies, so selection changes are
                // ignored.
                if (bannerBeans.size() <= 1) {
                    return;
                }
                if ((currentPosition != position)) {
                    // For 3 banners, the pages are [C, A, B, C, A]. Page 0 (copy of C) and page 4
                    // (copy of A) are the wrap copies, because 4 equals size + 1.
                    if ((position == 0) || (position == bannerBeans.size() + 1)) {
                        needChangePosition = true;
                    } else {
                        needChangePosition = false;
                    }
                    currentPosition = position;
                    holder.indicator.setCurPosition(currentPosition - 1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtil.d("homeFragment", "state==" + state);
                // Dragging cancels the pending message 11 on the shared handler, so the carousel
                // does not advance under the user's finger.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    isDragging = true;
                    if (handler.hasMessages(11)) {
                        handler.removeMessages(11);
                    }
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // The jump happens only at idle and without animation. For 3 banners, idle on
                    // page 0 jumps to page 3 (the real C), and idle on page 4 jumps to page 1 (the
                    // real A). currentPosition itself is updated by the onPageSelected call that
                    // the jump triggers.
                    if (needChangePosition) {
                        needChangePosition = false;
                        if (currentPosition == 0) {
                            holder.viewPager.setCurrentItem(bannerBeans.size(), false);
                        } else if (currentPosition == bannerBeans.size() + 1) {
                            holder.viewPager.setCurrentItem(1, false);
                        }
                    }
                    isDragging = false;
                    // Re-posts message 11 with a 3000 ms delay after each settle. The hasMessages
                    // check keeps more than one from being queued.
                    if (!handler.hasMessages(11)) {
                        handler.
                                sendEmptyMessageDelayed(11, 3000);
                    }
                }
            }
        };
        holder.viewPager.addOnPageChangeListener(bannerListener);
        holder.viewPager.setTag(R.id.view_pager, bannerListener);
    }

    /**
     * Builds the page list for an infinite-looking carousel. For banners [A, B, C] it returns [C,
     * A, B, C, A]. For one banner it returns [A]. An empty list gives no pages. Each page sends
     * message 1508 with its banner when clicked, and the image URL is stored as the view tag.
     */
    private List<View> createBannerViews(List<BannerBean> banners, Context context) {
        List<View> images = new ArrayList<>();
        // The leading copy of the last banner is added whenever any banner exists. The real pages
        // and the trailing copy are added only when there are at least two banners.
        if (banners.size() > 0) {
            ImageView imageview = new ImageView(context);

            imageview.setScaleType(ImageView.ScaleType.FIT_XY);
            final BannerBean bannerBean = banners.get(banners.size() - 1);
            imageview.setTag(bannerBean.getImage());
            imageview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBusHelper.getInstance().sendMessage(1508, bannerBean);

                }
            });
            images.add(imageview);
        }
        if (banners.size() > 1) {
            for (final BannerBean bannerBean : banners) {
                ImageView imageview = new ImageView(context);
                imageview.setScaleType(ImageView.ScaleType.FIT_XY);
                imageview.setTag(bannerBean.getImage());
                imageview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBusHelper.getInstance().sendMessage(1508, bannerBean);
                    }
                });
                images.add(imageview);
            }

            //添加第一项到最后
            ImageView imageview = new ImageView(context);
            imageview.setScaleType(ImageView.ScaleType.FIT_XY);
            final BannerBean bannerBean = banners.get(0);
            imageview.setTag(bannerBean.getImage());
            imageview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBusHelper.getInstance().sendMessage(1508, bannerBean);
                }
            });
            images.add(imageview);
        }
        return images;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The resolver gives the section, and list sections subtract that section's start position
        // to get a list index. Header-like sections bind from the adapter's own fields and ignore
        // the position.
        int viewType = ItemTypeResolver.resolveItemType(position);
        int holderPosition;
        holderPosition = position;
        LogUtil.d("viewType", viewType + "");
        switch (viewType) {
            case 0:
                bindBanner((BannerViewHolder) holder, homeModule.bannerBeanList);
                break;
            case 1:
                // If computeBaseValue() returns 2, then adapter position 5 binds channel index 3.
                // bindChannel leaves a blank cell when the index is past the list's end.
                holderPosition = position - ItemTypeResolver.computeBaseValue();
                bindChannel((ChannelViewHolder) holder, holderPosition, homeModule.channelBeanList);

                break;
            case 2:
                bindSeckillHeader((CountdownViewHolder) holder);
                break;
            case 3:
                // Flash-sale strip. It passes tagType 1, which comes back in each item's 1509
                // click message.
                bindSeckillItems((FlashSalesViewHolder) holder, homeModule.seckillListBean.getSeckillBeanList(), 1);

                break;
            case 4:
                bindNewHeader((NewHeaderViewHolder) holder);
                break;
            case 5:
                // computeTwelfthLevel() is the first new-product position, so index 0 is the first
                // element of newProductList.
                holderPosition = position - ItemTypeResolver.computeTwelfthLevel();
                bindProduct((ProductViewHolder) holder, holderPosition, homeModule.newProductList, 5);

                break;
            case 6:
                bindHotHeader((HotHeaderViewHolder) holder);
                break;
            case 7:
                holderPosition = position - ItemTypeResolver.computeEleventhLevel();
                bindProduct((ProductViewHolder) holder, holderPosition, homeModule.hotProductList, 7);
                break;
            case 8:
                // The position is passed in, but only the two footer flags decide what is shown.
                updateFooter((FooterViewHolder2) holder, position);
                break;

            case 9:
                bindOperation((OperationViewHolder) holder, homeModule.operationBeanList);

                break;
            case 10:
                bindZizi((ZiziViewHolder) holder, homeModule.ziziBeanList);
                break;
            case 11:
                bindAd((AdViewHolder) holder, homeModule.opening_ad);
                break;
            // Guess header: everything it shows comes from its layout, so there is nothing to
            // bind.
            case 12:
                break;
            case 14:
                bindRedbag((RedbagViewHolder) holder);
                break;
            case 15:
                bindGroupHeader((CountdownViewHolder) holder);
                break;
            case 16:
                // Group-buy strip. It uses the same binder as flash sales, with tagType 2.
                bindSeckillItems((FlashSalesViewHolder) holder, homeModule.grouplListBean.getSeckillBeanList(), 2);

                break;
            default:
                // Guess products. computeTenthLevel() is where they start, and the holder reports
                // viewType 13 on click.
                holderPosition = position - ItemTypeResolver.computeTenthLevel();
                bindProduct((ProductViewHolder) holder, holderPosition, homeModule.guessProductList, 13);

                break;
        }
    }


    /**
     * Makes one full-size image page per operation entry, with the icon URL as its tag and a 1510
     * message carrying the bean on click. Only index 1 starts at 0.9 vertical scale. On API 11 and
     * above, the pager's ScaleTransformer then adjusts pages while scrolling.
     */
    private List<View> createOperationViews(List<OperationBean> srcList, Context context) {
        List<View> images = new ArrayList<>();
        for (int i = 0; i < srcList.size(); i++) {
            final OperationBean bean = srcList.get(i);
            ImageView imageview = new ImageView(context);
            imageview.setScaleType(ImageView.ScaleType.FIT_XY);
            imageview.setTag(bean.getIcon_url());
            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBusHelper.getInstance().sendMessage(1510, bean);

                }
            });
            imageview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                if (i == 1) {
                    imageview.setScaleY(0.9f);
                }
            }
            images.add(imageview);
        }
        return images;
    }

    /**
     * The marquee is set up whenever its holder gets a list it has not shown yet. Other binds
     * only re-attach the click listener. A null list returns before the
     * listener is set.
     */
    private void bindZizi(ZiziViewHolder holder, List<HomeZiziBeans> ziziBeanList) {
        LogUtil.d("Home", "initZiziView");
        if (ziziBeanList == null) {
            return;
        }
        // Compares references, not contents. The marquee restarts only when a different list
        // object arrives. An equal but new list still restarts it, and the same list bound again
        // keeps it running.
        if (holder.ziziMarquee.getTag(R.id.vml_zizi) != ziziBeanList) {
            holder.ziziMarquee.setTag(R.id.vml_zizi, ziziBeanList);
            // Each marquee row inflates home_zizi_item and shows the entity's two names in its two
            // text views.
            holder.ziziMarquee.setData(ziziBeanList, R.layout.home_zizi_item).
                    setRenderer(Objects.requireNonNull(holder.ziziMarquee).new ItemRenderer() {
                        @Override
                        public void render(View view, HomeZiziBeans entity) {
                            TextView tvZiziTitle1 = view.findViewById(R.id.tv_zizi_title1);
                            TextView tvZiziTitle2 = view.findViewById(R.id.tv_zizi_title2);
                            tvZiziTitle1.setText(entity.getName());
                            tvZiziTitle2.setText(entity.getName2());
                        }
                    }).start();
        }

        // The whole container sends message 1513, whichever marquee row is showing.
        holder.ziziContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusHelper.getInstance().sendMessage(1513);
            }
        });
    }

    /**
     * The button only sends message 1518. What happens next is up to whoever handles that message.
     */
    private void bindRedbag(RedbagViewHolder holder) {
        holder.redbagButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusHelper.getInstance().sendMessage(1518);
            }
        });
    }

    /**
     * Loads the module's opening_ad URL into the WebView with the AdJsBridge bound as "cyc". It
     * sizes the view to adHeight dp, and collapses the view to 0 px high if loading fails. Setting
     * the WebViewClient here replaces the client set in the AdViewHolder constructor, because a
     * WebView holds one client.
     */
    private void bindAd(final AdViewHolder holder, final String ad) {
        holder.webView.addJavascriptInterface(new AdJsBridge(), "cyc");
        holder.webView.loadUrl(ad);
        // adHeight is in dp. For example, 100 on a density-3 screen becomes 300 px.
        int px = DensityUtil.dpToPx(holder.itemView.getContext(), adHeight);
        holder.webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px));
        holder.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A load error sets the height to 0, so the ad takes no space in the feed until
                // the next bind resets the height.
                holder.webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The "cyc" bridge is kept only while navigation stays on the ad URL's scheme,
                // host and port. Navigating to any other origin removes it before that page loads.
                if (isSameOrigin(url, ad)) {
                    view.addJavascriptInterface(new AdJsBridge(), "cyc");
                } else {
                    view.removeJavascriptInterface("cyc");
                }
                // Loads the URL in this same WebView and returns true, so the system never hands
                // the link to another app.
                view.loadUrl(url);

                return true;
            }
        });
    }

    /**
     * Returns true only when both strings are non-null and share scheme and host, ignoring case,
     * and have equal ports. Uri.getPort() gives -1 when no port is written.
     */
    private static boolean isSameOrigin(String url, String base) {
        if (url == null || base == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri origin = Uri.parse(base);
        return target.getScheme() != null && target.getScheme().equalsIgnoreCase(origin.getScheme())
                && target.getHost() != null && target.getHost().equalsIgnoreCase(origin.getHost())
                && target.getPort() == origin.getPort();
    }

    /**
     * Same flow as bindSeckillHeader, but it uses the group-buy window and labels, notifies the
     * handler with 1519 at zero, and its "more" link opens GoodsListGroupActivity.
     */
    private void bindGroupHeader(CountdownViewHolder holder) {
        final Context context = holder.itemView.getContext();
        holder.labelView.setText("今日拼团");
        Drawable drawable = context.getResources().getDrawable(R.drawable.home_arrow_left_flash);
        drawable.setBounds(0, 0, titleIconSize, titleIconSize);
        holder.labelView.setCompoundDrawables(drawable, null, null, null);
        holder.timeView.setVisibility(View.VISIBLE);
        // 1 means the window is running or over, and 2 means it has not started yet. The chosen
        // value goes to the list screen as the "tagType" extra.
        int tag = 1;
        // An inactive or finished window hides the countdown and starts it at 0.
        if (!groupIsActive) {
            holder.timeView.setText("拼团已结束");
            holder.countDownView.setVisibility(View.GONE);
            holder.countDownView.startCountDown(0, "HomeCountTimeAction");
        } else {
            if ((System.currentTimeMillis() / 1000) >= groupEnd) {
                holder.timeView.setText("已结束");
                holder.countDownView.setVisibility(View.GONE);
                holder.countDownView.startCountDown(0, "HomeCountTimeAction");
            } else {
                LogUtil.d("killTime", "initShanGouTime");

                holder.countDownView.setVisibility(View.VISIBLE);
                long l = (System.currentTimeMillis()) / 1000;
                long endl = 0;
                // Times are in seconds. With now = 1000, start = 1200 and end = 5000, it counts
                // down 200 seconds to the start and sets tag 2. With now = 1300, it counts down
                // 3700 seconds to the end.
                if (l < groupStart) {
                    tag = 2;
                    endl = groupStart - (System.currentTimeMillis() / 1000);
                    holder.timeView.setText("距·开始");
                } else {
                    endl = groupEnd - (System.currentTimeMillis() / 1000);
                    holder.timeView.setText("距·结束");
                }
                // When the countdown reports 0, the handler gets 1519, so the owner can react to
                // the start or the end of the window.
                holder.countDownView.setTimeCallBack(new Time2TextView.CountDownCallback() {
                    @Override
                    public void onTick(long finished) {
                        if (finished == 0) {
                            handler.sendEmptyMessage(1519);
                        }
                    }
                });
                holder.countDownView.startCountDown(endl, "HomeCountTimeAction");

            }
        }

        holder.moreView.setText("查看更多");
        // The click handler is made at bind time, so a window that starts later still sends the
        // old tag until the holder is bound again.
        final int tag2 = tag;
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsListGroupActivity.class);
                intent.putExtra("tagType", tag2);
                context.startActivity(intent);
                AnalyticsHelper.trackEvent(context, R.string.eventid_group_more);
                AnalyticsHelper.trackEvent(context, R.string.eventid_main_group_more);
            }
        });
    }

    /**
     * Rebuilds the operation pages from the list on each bind and reuses the shared
     * operationAdapter. The pager is then sent back to page 0 with a smooth scroll.
     */
    private void bindOperation(OperationViewHolder holder, List<OperationBean> operationBeanList) {

        List<View> images = createOperationViews(operationBeanList, holder.itemView.getContext());

        if (operationAdapter == null) {
            operationAdapter = new com.sellavan.app.adapter.good.BannerPagerAdapter(images, 0f, R.drawable.loading_img);
        } else {
            operationAdapter.setImages(images);
        }
        holder.viewPager.setAdapter(operationAdapter);
        operationAdapter.notifyDataSetChanged();
        holder.viewPager.setCurrentItem(0, true);
    }

    /**
     * Sets the flash-sale label and icon, then picks one of three states from flashIsActive and
     * the window in seconds: ended, counting down to the start (tag 2), or counting down to the
     * end (tag 1). The "more" link opens GoodsListSeckillActivity with that tag and records two
     * analytics events.
     */
    private void bindSeckillHeader(CountdownViewHolder holder) {
        final Context context = holder.itemView.getContext();
        holder.labelView.setText("今日闪购");
        Drawable drawable = context.getResources().getDrawable(R.drawable.home_arrow_left_flash);
        drawable.setBounds(0, 0, titleIconSize, titleIconSize);
        holder.labelView.setCompoundDrawables(drawable, null, null, null);
        holder.timeView.setVisibility(View.VISIBLE);
        int tag = 1;
        if (!flashIsActive) {
            holder.timeView.setText("闪购已结束");
            holder.countDownView.setVisibility(View.GONE);
            holder.countDownView.startCountDown(0, "HomeCountTimeAction");
        } else {
            // Even when the window is marked active, once the current second reaches flashEnd the
            // header shows as ended and the countdown is hidden.
            if ((System.currentTimeMillis() / 1000) >= flashEnd) {
                holder.timeView.setText("闪购已结束");
                holder.countDownView.setVisibility(View.GONE);
                holder.countDownView.startCountDown(0, "HomeCountTimeAction");
            } else {
                LogUtil.d("killTime", "initShanGouTime");

                holder.countDownView.setVisibility(View.VISIBLE);
                long endl = 0;
                long l = (System.currentTimeMillis()) / 1000;
                // With now = 500, flashStart = 800 and flashEnd = 2000, it counts 300 seconds to
                // the start. With now = 900, it counts 1100 seconds to the end.
                if (l < flashStart) {
                    endl = flashStart - (System.currentTimeMillis() / 1000);
                    holder.timeView.setText("距·开始");
                    tag = 2;
                } else {
                    endl = flashEnd - (System.currentTimeMillis() / 1000);
                    holder.timeView.setText("距·结束");
                }
                // Sends 1511 to the shared handler when the countdown reaches 0.
                holder.countDownView.setTimeCallBack(new Time2TextView.CountDownCallback() {
                    @Override
                    public void onTick(long finished) {
                        if (finished == 0) {
                            handler.sendEmptyMessage(1511);
                        }
                    }
                });
                holder.countDownView.startCountDown(endl, "HomeCountTimeAction");
            }
        }

        holder.moreView.setText("查看更多");
        final int tag2 = tag;
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsListSeckillActivity.class);
                intent.putExtra("tagType", tag2);
                context.startActivity(intent);
                AnalyticsHelper.trackEvent(context, R.string.eventid_seckilling_more);
                AnalyticsHelper.trackEvent(context, R.string.eventid_main_skill_more);
            }
        });
    }

    /**
     * Returns 0 when there is no module. Otherwise it refreshes ItemTypeResolver's static flags
     * and counts from the module, and then takes the total from the resolver. Because that state
     * is shared and static, the positions resolved later in getItemViewType and onBindViewHolder
     * follow the module as it stood at the most recent count.
     */
    @Override
    public int getItemCount() {
        if (homeModule == null) {
            return 0;
        }

        // Banner, channel and operation sections only need non-null lists. Flash sales need the
        // list inside seckillListBean. New and hot products need non-empty lists.
        ItemTypeResolver.zeroEnabled = (homeModule.bannerBeanList != null);
        ItemTypeResolver.oneEnabled = (homeModule.channelBeanList != null);
        ItemTypeResolver.eighthEnabled = (homeModule.operationBeanList != null);
        ItemTypeResolver.fourthEnabled = (homeModule.seckillListBean != null && homeModule.seckillListBean.getSeckillBeanList() != null);
        ItemTypeResolver.sixthEnabled = (homeModule.newProductList != null && !homeModule.newProductList.isEmpty());
        // The resolver's slot count is refreshed only while the section is enabled. When the list
        // becomes empty, the flag turns off but the count it held stays as it was.
        if (ItemTypeResolver.sixthEnabled) {
            if (homeModule.newProductList != null) {
                ItemTypeResolver.setNewProductSlots(homeModule.newProductList.size());
            }
        }
        ItemTypeResolver.seventhEnabled = (homeModule.hotProductList != null && !homeModule.hotProductList.isEmpty());
        if (ItemTypeResolver.seventhEnabled) {
            if (homeModule.hotProductList != null) {
                ItemTypeResolver.setHotProductCount(homeModule.hotProductList.size());
            }
        }
        // ninthEnabled is read here, not assigned, so the guess count is refreshed only while that
        // flag is already true.
        if (ItemTypeResolver.ninthEnabled) {
            if (homeModule.guessProductList != null) {
                ItemTypeResolver.setGuessProductCount(homeModule.guessProductList.size());
            }
        }
        // computeFifteenthLevel() is the position just after the last section, which is taken as
        // the total item count.
        return ItemTypeResolver.computeFifteenthLevel();
    }

    /**
     * The new-products header only hooks its refresh icon to message 1517.
     */
    private void bindNewHeader(NewHeaderViewHolder holder) {

        holder.refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusHelper.getInstance().sendMessage(1517);

            }
        });
    }

    /**
     * Despite the holder's name, the "check more" link opens the goods-and-brand screen filtered
     * on is_new = 1. The refresh icon sends message 1512.
     */
    private void bindHotHeader(HotHeaderViewHolder holder) {
        final Context context = holder.itemView.getContext();
        holder.checkMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = GoodAndBrandActivity.createIntent(context, 1);
                intent.putExtra("value", "{'is_new':1}");
                intent.putExtra("mission", true);
                context.startActivity(intent);
                AnalyticsHelper.trackEvent(context, R.string.eventid_new_more);
                AnalyticsHelper.trackEvent(context, R.string.eventid_main_new_more);
            }
        });
        holder.hotRefreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusHelper.getInstance().sendMessage(1512);
            }
        });
    }

    /**
     * Fills a product cell from productBeanList[position], so position must already be a list
     * index and not an adapter position. The price gets a fullwidth yen sign in front, and the
     * image URL is kept as the view tag before ImageLoader loads it.
     */
    private void bindProduct(ProductViewHolder holder, int position, List<FinishProductListBean> productBeanList, int viewType) {
        FinishProductListBean productBean = productBeanList.get(position);
        String name = productBean.getName();
        String price = "\uffe5" + productBean.getCover_price();
        String figure = productBean.getFigure();
        holder.nameView.setText(name);
        holder.priceView.setText(price);
        holder.productImage.setTag(figure);

        // New products only: indexes 2, 5, 8 get padding on all four sides, while indexes 0, 1, 3,
        // 4 get no right padding. With three items per row, the gaps between cells stay even.
        if (viewType == 5) {
            // every third item in a row also gets right padding
            if ((position + 1) % 3 == 0) {
                holder.rootView.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
            } else {
                holder.rootView.setPadding(itemPadding, itemPadding, 0, itemPadding);
            }
        }
        holder.rootView.setBackgroundResource(R.color.white);
        // The image is loaded through a fresh ImageViewAware each time, so the recycled view shows
        // the new URL.
        ImageViewAware imageViewAware = new ImageViewAware(holder.productImage, false);
        ImageLoader.getInstance().displayImage(figure, imageViewAware, displayOptions, loadingListener);
    }


    @Override
    public int getItemViewType(int position) {
        // Relies on the resolver state that getItemCount refreshed.
        int viewType = ItemTypeResolver.resolveItemType(position);
        return viewType;
    }

    /**
     * Clears and rebuilds the horizontal strip on each bind, one SeckillItemView per bean. Each
     * item is recommendSize pixels wide with an itemPadding right margin, and its click sends 1509
     * with the bean, tagType (1 for flash sales, 2 for group buys) and 0.
     */
    private void bindSeckillItems(FlashSalesViewHolder holder, List<SeckillBean> flashSalesBeanList, int tagType) {
        // Without this clear, every rebind of a recycled holder would add the same items again
        // after the old ones.
        holder.scrollLayout.removeAllViews();
        for (final SeckillBean seckillBean : flashSalesBeanList) {
            String price = "\uffe5" + seckillBean.getCover_price();
            String originPrice = "\uffe5" + seckillBean.getOrigin_price();
            String figure = seckillBean.getFigure();
            SeckillItemView firstFlashItem = new SeckillItemView(holder.itemView.getContext(), null);
            firstFlashItem.priceView.setText(price);
            firstFlashItem.originPriceView.setText(originPrice);
            firstFlashItem.productImage.setTag(figure);
            // The image is a square of recommendSize pixels, which matches the item width set on
            // lp1 below.
            firstFlashItem.productImage.setLayoutParams(new LinearLayout.LayoutParams(recommendSize, recommendSize));
            firstFlashItem.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBusHelper.getInstance().sendMessage(1509, seckillBean, tagType, 0);

                }
            });
            ImageViewAware imageViewAware = new ImageViewAware(firstFlashItem.productImage, false);
            ImageLoader.getInstance().displayImage(figure, imageViewAware, displayOptions, loadingListener);
            //添加右边距
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(recommendSize, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every item, the last one included, gets the right margin.
            lp1.setMargins(0, 0, itemPadding, 0);
            holder.scrollLayout.addView(firstFlashItem.rootView, lp1);
        }

    }

    /**
     * Channel cells sit in rows of five. An index past the list's end keeps its cell but hides the
     * image and the name. Such blank cells get the same padding as real ones, so the grid stays
     * aligned. For example, with 8 channels, index 9 is blank.
     */
    private void bindChannel(ChannelViewHolder holder, int position, List<ChannelBean> channels) {
        if (position < channels.size()) {
            ChannelBean channel = channels.get(position);
            String name = channel.getChannel_name();
            holder.nameView.setText(name);
            holder.productImage.setTag(channel.getImage());
            holder.productImage.setVisibility(View.VISIBLE);
            // the first row also gets top padding
            if (position < 5) {
                holder.itemView.setPadding(0, itemPadding, 0, itemPadding);
            } else {
                holder.itemView.setPadding(0, 0, 0, itemPadding);
            }
            ImageViewAware imageViewAware = new ImageViewAware(holder.productImage, false);
            ImageLoader.getInstance().displayImage(channel.getImage(), imageViewAware, displayOptions, loadingListener);

            holder.nameView.setVisibility(View.VISIBLE);


        } else {

            // INVISIBLE rather than GONE, so the blank cell keeps its size in the grid.
            holder.productImage.setVisibility(View.INVISIBLE);
            holder.nameView.setVisibility(View.INVISIBLE);
            if (position < 5) {
                holder.itemView.setPadding(0, itemPadding, 0, itemPadding);
            } else {
                holder.itemView.setPadding(0, 0, 0, itemPadding);
            }

        }
    }

    /**
     * The whole cell is clickable. A click reports the adapter position, not the channel index,
     * with type 1, so the listener has to take away the section start itself.
     */
    public static class ChannelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView productImage;
        private TextView nameView;
        private ItemClickListener clickListener;

        public ChannelViewHolder(View itemView, ItemClickListener itemClickListener, int adSize) {
            super(itemView);
            clickListener = itemClickListener;
            itemView.setOnClickListener(this);
            itemView.setBackgroundResource(R.color.white);

            productImage = (ImageView) itemView.findViewById(R.id.recommend_iv_product_img);
            // The channel icon is forced to an adSize by adSize square in pixels, and scaled to
            // fill it.
            productImage.setLayoutParams(new LinearLayout.LayoutParams(adSize, adSize));
            productImage.setScaleType(ImageView.ScaleType.FIT_XY);

            nameView = (TextView) itemView.findViewById(R.id.recommend_tv_product_price);

        }

        @Override
        public void onClick(View v) {
            clickListener.onItemClick(v, getAdapterPosition(), 1);
        }
    }

    /**
     * Shared by new, hot and guess products. viewType is stored so that clicks tell the listener
     * which section they came from.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View rootView;
        private ImageView productImage;
        private TextView nameView;
        private TextView priceView;
        private ItemClickListener clickListener;
        private int viewType;

        public ProductViewHolder(View itemView, ItemClickListener itemClickListener, int viewType, int newProductSize) {
            super(itemView);
            clickListener = itemClickListener;
            this.viewType = viewType;
            rootView = itemView;
            itemView.setOnClickListener(this);

            nameView = (TextView) itemView.findViewById(R.id.tv1);
            priceView = (TextView) itemView.findViewById(R.id.tv2);
            productImage = (ImageView) itemView.findViewById(R.id.iv);
            LinearLayout.LayoutParams lp;
            // Hot and guess products (7 and 13) take the full cell width at the given height. New
            // products (5) get a size by size square. The size argument is newProductSize or
            // hotProductSize, depending on the caller.
            if (viewType == 7 || viewType == 13) {
                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, newProductSize);
            } else {
                lp = new LinearLayout.LayoutParams(newProductSize, newProductSize);
            }
            productImage.setLayoutParams(lp);
        }

        @Override
        public void onClick(View v) {
            clickListener.onItemClick(v, getAdapterPosition(), viewType);
        }
    }

    /**
     * Header for both the flash-sale and group-buy sections. The bind method sets every text, so
     * one holder works for either section.
     */
    public static class CountdownViewHolder extends RecyclerView.ViewHolder {
        public TextView labelView;
        public TextView timeView;
        public Time2TextView countDownView;
        public TextView moreView;

        public CountdownViewHolder(View itemView) {
            super(itemView);
            View lineView = itemView.findViewById(R.id.lineView);
            labelView = (TextView) itemView.findViewById(R.id.tv_label);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            countDownView = (Time2TextView) itemView.findViewById(R.id.tv_count_down_time2);
            moreView = (TextView) itemView.findViewById(R.id.tv_more);
        }
    }

    /**
     * The seckillSize argument is not read. Item sizing comes from recommendSize when binding.
     */
    public static class FlashSalesViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout scrollLayout;

        public FlashSalesViewHolder(View itemView, int seckillSize) {
            super(itemView);
            scrollLayout = (LinearLayout) itemView.findViewById(R.id.scroll_lay);
            scrollLayout.setBackgroundResource(R.color.white);

        }
    }

    public static class NewHeaderViewHolder extends RecyclerView.ViewHolder {

        public ImageView refreshView;

        public NewHeaderViewHolder(View itemView) {
            super(itemView);
            refreshView = (ImageView) itemView.findViewById(R.id.iv_new_refresh);
        }
    }

    public static class HotHeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView checkMoreView;
        public ImageView hotRefreshView;

        public HotHeaderViewHolder(View itemView) {
            super(itemView);
            checkMoreView = (TextView) itemView.findViewById(R.id.tv_check_more);
            hotRefreshView = (ImageView) itemView.findViewById(R.id.iv_hot_refresh);
        }
    }

    public static class GuessHeaderViewHolder extends RecyclerView.ViewHolder {

        public GuessHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Gallery-style pager: the pager is narrower than its centred container, and side pages show
     * through the gaps.
     */
    public static class OperationViewHolder extends RecyclerView.ViewHolder {
        public GalleryViewPager viewPager;
        public RelativeLayout pagerLayout;


        public OperationViewHolder(View itemView, int pageMargin, int operationHeight, int operationItemWidth, int operationItemHeight) {
            super(itemView);
            pagerLayout = (RelativeLayout) itemView.findViewById(R.id.pager_layout);
            viewPager = (GalleryViewPager) itemView.findViewById(R.id.view_pager);

            // The container takes the full width at operationHeight, while the pager inside is
            // operationItemWidth by operationItemHeight, centred.
            pagerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, operationHeight));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(operationItemWidth, operationItemHeight);
            viewPager.setLayoutParams(layoutParams);
            pagerLayout.setGravity(Gravity.CENTER);
            // Keeps up to three pages on each side alive, so the side pages visible through the
            // container stay drawn.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setPageTransformer(true, new ScaleTransformer());
            viewPager.setPageMargin(pageMargin);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    if (pagerLayout != null) {
                        // Redraws the container during scrolls, so the side pages outside the
                        // pager's bounds follow the movement.
                        pagerLayout.invalidate();
                    }
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // touches on the side pages are forwarded to the pager
            pagerLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return viewPager.dispatchTouchEvent(event);
                }
            });
        }
    }

    /**
     * The marquee view keeps the last bound list as a tag under R.id.vml_zizi. bindZizi uses that
     * tag to decide whether to restart it.
     */
    public static class ZiziViewHolder extends RecyclerView.ViewHolder {
        private VerticalMarqueeLayout<HomeZiziBeans> ziziMarquee;
        private LinearLayout ziziContainer;

        public ZiziViewHolder(View itemView) {
            super(itemView);
            // Unchecked cast: the layout is expected to hold a VerticalMarqueeLayout at that id.
            ziziMarquee = (VerticalMarqueeLayout<HomeZiziBeans>) itemView.findViewById(R.id.vml_zizi);
            ziziContainer = itemView.findViewById(R.id.ll_zizi_view);
        }
    }

    public static class RedbagViewHolder extends RecyclerView.ViewHolder {
        private ImageButton redbagButton;

        public RedbagViewHolder(View itemView) {
            super(itemView);
            redbagButton = itemView.findViewById(R.id.ib_redbag);
        }
    }

    /**
     * Sets up the WebView once per holder: failure page, settings, chrome client and a client that
     * only passes calls on to super. bindAd later replaces that client with its own.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        private MyWebView webView;

        public AdViewHolder(View itemView) {
            super(itemView);
            LinearLayout ll = itemView.findViewById(R.id.ll_ad);
            webView = itemView.findViewById(R.id.wv_ad);
            webView.setVerticalScrollBarEnabled(true);
            // A local asset page, handed to the custom WebView for its failure handling.
            webView.setFailUrl("file:///android_asset/index.html");
            webView.setFocusable(false);
            webView.configureSettings();
            webView.setWebChromeClient(webView.new MyWebChromeClient());
            webView.setWebViewClient(Objects.requireNonNull(webView).new MyWebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
        }
    }

    /**
     * Exposed to ad pages as "cyc". Each method only passes its call on through EventBusHelper,
     * and these run on the WebView's JavaScript thread, not on the UI thread.
     */
    public class AdJsBridge extends com.sellavan.app.ui.yswebview.JsBridge {
        AdJsBridge() {
        }

        @JavascriptInterface
        public void jumpTo() {
            LogUtil.i("yueshan", "jiazai");
            // Sends message 13 with no payload.
            EventBusHelper.getInstance().sendMessage(13);
        }

        @JavascriptInterface
        public void getAdHeight(String height) {
            // Passes the page's height string on unparsed as message 1515. Any conversion, and any
            // later setAdHeight call, is left to the receiver.
            EventBusHelper.getInstance().sendMessage(1515, height);
        }

        @JavascriptInterface
        public void jumpForAndroid(String json) {
            LogUtil.d("jump", "jump" + json);
            // Sends the page's JSON string as message 1514, with no parsing or checks here.
            EventBusHelper.getInstance().sendMessage(1514, json);
        }
    }
}
