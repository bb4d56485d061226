/*
 * RecyclerView adapter for a product grid. Position 0 is a blank spacer of headerHeight, and the
 * last position is a loading footer. Position 1 is either an empty-list error view (when
 * showHeader is set) or a banner image (when a banner is set); products follow. getDataCount
 * counts products plus that optional slot, and getItemCount adds the spacer and footer.
 * getItemViewType maps each position to a type, and onBindViewHolder subtracts the leading slots
 * to get the product index. The setters do not notify the RecyclerView, so callers must refresh it
 * after changing showHeader, banner, hasMore or the list.
 */
package com.sellavan.app.adapter.good;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellavan.app.bean.home.BannerBean;
import com.sellavan.app.bean.product.ProductListItemBean;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.ui.flowview.FlowLayout;
import com.sellavan.app.ui.listener.OnItemClickListener;
import com.sellavan.app.util.DensityUtil;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * 商品列表适配器
 */
public class GoodListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The special types sit at the bottom of the int range, away from TYPE_ITEM. Any unmatched
     * type falls through to the product case in both create and bind.
     */
    private static final int TYPE_EMPTY_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 2;
    private static final int TYPE_BANNER = Integer.MIN_VALUE + 3;
    private static final int TYPE_ITEM = 2;

    private Context context;
    private List<T> items;
    private ImageLoadingListener loadingListener;
    private OnItemClickListener itemClickListener;
    private DisplayImageOptions imageOptions;
    private BannerBean banner;
    /**
     * Used as a pixel length: the product image height, and doubled as the base for the banner
     * height.
     */
    private int columns;
    private int headerHeight;
    /**
     * Starts true, so the footer shows the loading text until a caller reports that no more pages
     * exist.
     */
    private boolean hasMore = true;
    private boolean showHeader = false;

    public GoodListAdapter(Context context, List<T> items, ImageLoadingListener loadingListener, OnItemClickListener itemClickListener, int columns, int headerHeight) {
        this.items = items;
        this.context = context;
        this.loadingListener = loadingListener;
        this.itemClickListener = itemClickListener;
        this.columns = columns;
        this.headerHeight = headerHeight;
        initImageOptions();
    }

    private void initImageOptions() {
        imageOptions = new DisplayImageOptions.Builder()
                .cloneFrom(AppInitializer.defaultDisplayOptions)
                .showImageOnLoading(R.drawable.new_img_loading_2)
                .showImageForEmptyUri(R.drawable.new_img_loading_2)
                .showImageOnFail(R.drawable.new_img_loading_2).build();
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    /**
     * The ternaries group as slot ? (null ? 0 : size + 1) : (null ? 0 : size). For example, 5
     * items with a banner give 6, while a null list gives 0 even when a slot is wanted.
     */
    public int getDataCount() {
        return (showHeader || hasBanner()) ? items == null ? 0 : items.size() + 1 :
                items == null ? 0 : items.size();
    }

    /**
     * Position 0 is always the spacer, whatever the other flags are.
     */
    public boolean isEmptyHeaderPosition(int position) {
        return position == 0;
    }

    public boolean hasBanner() {
        return this.banner != null;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public boolean isHeaderPosition(int position) {
        // When showHeader is set, the error view takes position 1, and isBannerPosition yields to
        // it even if a banner exists.
        return showHeader && position == 1;
    }

    public boolean isBannerPosition(int position) {
        return !showHeader && hasBanner() && position == 1;
    }

    public boolean isFooterPosition(int position) {
        // The footer is the last position, getItemCount() - 1. With 5 items and a banner, that is
        // 5 + 1 + 1 = 7.
        return position == getDataCount() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case TYPE_EMPTY_HEADER: {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.new_header_view_empty, parent, false);
                return new HeaderHolder(itemView, headerHeight);
            }
            case TYPE_HEADER: {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_error_page_view, parent, false);
                return new ErrorHolder(itemView);
            }
            case TYPE_FOOTER: {
                View footerView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.new_footer_layout, parent, false);
                return new FooterHolder(footerView);
            }
            case TYPE_BANNER:
                // The banner view is built in code, not inflated, and its holder receives twice
                // the column length for its height calculation.
                return new ImageHolder(new ImageView(parent.getContext()), columns * 2);
            case TYPE_ITEM:
            default: {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_item_good_view, parent, false);
                return new ProductHolder(itemView, columns);
            }
        }
    }

    private void bindErrorHolder(ErrorHolder holder) {
        holder.errorLayout.setVisibility(View.VISIBLE);
        holder.errorImage.setVisibility(View.VISIBLE);
        holder.errorImage.setImageResource(R.drawable.list_is_empty_img);
    }

    private void bindFooterHolder(FooterHolder holder) {
        if (hasMore) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.loadingText.setText("正在加载...");
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.loadingText.setText("拉到底了哟");
        }
    }

    private void bindImageHolder(ImageHolder holder) {
        if (banner != null) {
            holder.imageView.setTag(banner.getImage());
            // false tells the loader not to check the view's actual measured size when choosing
            // the decode size.
            ImageLoader.getInstance().displayImage(banner.getImage(),
                    new ImageViewAware(holder.imageView, false), imageOptions);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts event code 6 with the whole banner bean when the banner is tapped.
                    EventBusHelper.getInstance().sendMessage(6, banner);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case TYPE_EMPTY_HEADER:
                // not do anything
                break;
            case TYPE_HEADER:
                bindErrorHolder((ErrorHolder) holder);
                break;
            case TYPE_FOOTER:
                bindFooterHolder((FooterHolder) holder);
                break;
            case TYPE_BANNER:
                bindImageHolder((ImageHolder) holder);
                break;
            case TYPE_ITEM:
            default:
                // With no products, item positions are left unbound, so their views keep whatever
                // they last showed.
                if (items == null || items.size() == 0) {
                    return;
                }
                // Converts the adapter position to a list index by skipping the spacer and, if
                // present, the position-1 slot. For example, position 2 with a banner gives index
                // 0, and position 1 without a slot also gives index 0.
                position = showHeader || hasBanner() ? position - 2 : position - 1;
                bindProductHolder((ProductHolder) holder, position);
                break;
        }
    }

    private void bindProductHolder(ProductHolder holder, int position) {

        // Skips indexes past the list end, which can occur if the list shrinks before the
        // RecyclerView is refreshed.
        if (position >= items.size()) {
            return;
        }
        final ProductListItemBean item = (ProductListItemBean) items.get(position);
        holder.itemView.setTag(position);
        holder.nameText.setText(item.getName());
        holder.priceText.setText("\uffe5" + item.getCover_price());
        String originPrice = item.getOrigin_price();
        String discount = item.getDiscount();
        // A limited price wins over the discount. A discount string exactly equal to "10.0" hides
        // both the discount and the original price; "10" would not match and would be shown as a
        // discount. Every branch sets the visibility of both views, so recycled rows stay
        // consistent.
        if (item.getIs_limited_price() == 1) {
            holder.discountText.setVisibility(View.VISIBLE);
            holder.discountText.setText("限时优惠");
            holder.originPriceText.setVisibility(View.VISIBLE);
            holder.originPriceText.setText("\uffe5" + originPrice);
        } else if ("10.0".equals(discount)) {
            holder.discountText.setVisibility(View.GONE);
            holder.originPriceText.setVisibility(View.GONE);
        } else {
            holder.discountText.setVisibility(View.VISIBLE);
            String discounText = holder.itemView.getContext().getString(R.string.product_discount_value, discount);
            holder.discountText.setText(discounText);
            holder.originPriceText.setVisibility(View.VISIBLE);
            holder.originPriceText.setText("\uffe5" + originPrice);
        }
        /*
         * 商品优惠标签（按位）
         * 1：赠品
         * 2：满减
         * 4：优惠券
         */
        int promotion = item.getSales_promotion();
        // Tags are added in a fixed order: coupon, then gift, then full-cut, regardless of bit
        // order. For example, promotion 5 (4 | 1) shows the coupon tag then the gift tag.
        if (promotion != 0) {
            holder.tagLayout.setVisibility(View.VISIBLE);
            // Tag spacing is 4dp converted to pixels for the current screen density.
            holder.tagLayout.setHorizontalSpacing(
                    DensityUtil.dip2px(context, 4));
            // Clears tags left from the product this recycled row showed before.
            holder.tagLayout.removeAllViews();
            if ((promotion & 4) == 4) {
                TextView promotionTip = new TextView(context);
                promotionTip.setBackgroundResource(R.drawable.list_coupon_icon);
                holder.tagLayout.addView(promotionTip,
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.MATCH_PARENT));
            }
            if ((promotion & 1) == 1) {
                TextView promotionTip = new TextView(context);
                promotionTip.setBackgroundResource(R.drawable.list_gift_icon);
                holder.tagLayout.addView(promotionTip,
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.MATCH_PARENT));
            }

            if ((promotion & 2) == 2) {
                TextView promotionTip = new TextView(context);
                promotionTip.setBackgroundResource(R.drawable.list_full_cut_icon);
                holder.tagLayout.addView(promotionTip,
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.MATCH_PARENT));
            }
        } else {
            holder.tagLayout.setVisibility(View.GONE);
        }
        // The URL is stored on the image view, and each load passes the caller's listener, which
        // can read it from there.
        holder.figureImage.setTag(item.getFigure());
        ImageLoader.getInstance().displayImage(item.getFigure(),
                new ImageViewAware(holder.figureImage, false),
                imageOptions, loadingListener);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the list index rather than the adapter position, so the listener can use
                // it directly with the data list.
                itemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in this order, so the error view or banner beats the footer at position
        // 1. With showHeader set and a null list, the item count is 2 and position 1 shows the
        // error view, not the footer.
        return isEmptyHeaderPosition(position)
                ? TYPE_EMPTY_HEADER
                : isHeaderPosition(position) ? TYPE_HEADER
                : isBannerPosition(position) ? TYPE_BANNER
                : isFooterPosition(position) ? TYPE_FOOTER
                : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Adds the spacer at position 0 and the footer at the end.
        return getDataCount() + 2;
    }

    public void setBanner(BannerBean banner) {
        this.banner = banner;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public static class FooterHolder extends RecyclerView.ViewHolder {

        public TextView loadingText;
        public ProgressBar progressBar;

        public FooterHolder(View itemView) {
            super(itemView);
            loadingText = (TextView) itemView.findViewById(R.id.loadmore_tv);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }

    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(View itemView, int headerHeight) {
            super(itemView);
            // Fixes the spacer's height to headerHeight while it fills the available width.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        }

    }

    public static class ErrorHolder extends RecyclerView.ViewHolder {

        private RelativeLayout errorLayout;
        private ImageView errorImage;

        public ErrorHolder(View itemView) {
            super(itemView);
            errorLayout = (RelativeLayout) itemView.findViewById(R.id.error_network);
            errorImage = (ImageView) itemView.findViewById(R.id.network_iv_describe);
        }
    }

    public static class ProductHolder extends RecyclerView.ViewHolder {

        /**
         * 商品名称
         */
        private TextView nameText;
        /**
         * 商品价格
         */
        private TextView priceText;
        /**
         * 折扣信息
         */
        private TextView discountText;
        /**
         * 原价
         */
        private TextView originPriceText;
        /**
         * 商品图片
         */
        private ImageView figureImage;
        /**
         * 标签信息
         */
        private FlowLayout tagLayout;

        public ProductHolder(View itemView, int columns) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.card_tv1);
            priceText = (TextView) itemView.findViewById(R.id.card_tv2);
            discountText = (TextView) itemView.findViewById(R.id.product_discount_tv);
            originPriceText = (TextView) itemView.findViewById(R.id.tv_origin_price);
            // Adds strike-through while keeping the other paint flags.
            originPriceText.getPaint().setFlags(originPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            figureImage = (ImageView) itemView.findViewById(R.id.card_img);
            // The image fills the card width, and its height is the column length in pixels.
            figureImage.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, columns));
            tagLayout = (FlowLayout) itemView.findViewById(R.id.fl_good_tag);
        }

    }

    public static class ImageHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        public ImageHolder(View itemView, int columns) {
            super(itemView);
            this.imageView = (ImageView) itemView;
            int size = itemView.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.common_space_m);
            // -1 is MATCH_PARENT. The height is columns * 3 / 8 plus one spacing unit; for
            // example, a received 800 gives 300 + size. The extra unit matches the top padding
            // below, so the picture keeps its 3/8 height.
            imageView.setLayoutParams(new RecyclerView.LayoutParams(-1,
                    (int) (columns * 3 * 1.0f / 8) + size));
            imageView.setPadding(size, size, size, 0);
            // FIT_XY stretches the banner to fill the padded area exactly, ignoring the image's
            // own aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

}
