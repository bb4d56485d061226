/*
 * Shows one recommended product on the cart screen, using the same row layout as the product list
 * adapter. The constructor resizes the image to a square and keeps the caller's image display
 * options. bind or bindWithClick then fill the row through fillContent, and bindWithClick also
 * routes taps to an OnItemClickListener by position. The discount and original-price visibility
 * follows the same "10.0" string test as GoodAdapter.
 */
package com.sellavan.app.adapter.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavan.app.bean.product.ProductListItemBean;
import com.sellavan.app.ui.listener.OnItemClickListener;
import com.sellavan.app.ui.flowview.FlowLayout;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * 购物车中商品信息的持有者
 */
public class CartRecommendViewHolder extends BaseViewHolder<ProductListItemBean> {

    ImageView cartImg;
    TextView tvProductDiscount;
    TextView tvProductName;
    TextView tvProductPrice;
    TextView tvProductOriginPrice;
    FlowLayout flGoodTag;

    /**
     * Image options supplied by the caller, used instead of the app-wide defaults.
     */
    private DisplayImageOptions displayOptions;

    public CartRecommendViewHolder(View itemView, int imageSize, DisplayImageOptions displayOptions) {
        super(itemView);
        // Reuses the inflated params and overwrites only width and height, so margins and gravity
        // from the layout stay. cartImg must already be assigned when this body runs. For example,
        // imageSize 240 gives a 240 by 240 image.
        ViewGroup.LayoutParams imgLayoutParams = cartImg.getLayoutParams();
        imgLayoutParams.width = imageSize;
        imgLayoutParams.height = imageSize;
        cartImg.setLayoutParams(imgLayoutParams);

        this.displayOptions = displayOptions;
    }

    public static CartRecommendViewHolder create(LayoutInflater inflater, ViewGroup parent, int imageSize,
                                                 DisplayImageOptions options) {
        View view = inflater.inflate(R.layout.adapter_item_good_view, parent, false);
        return new CartRecommendViewHolder(view, imageSize, options);
    }

    private void fillContent(int position, ProductListItemBean item) {
        // The row view's tag holds the position from the latest bind.
        itemView.setTag(position);

        flGoodTag.setVisibility(View.GONE);
        tvProductName.setText(item.getName());
        tvProductPrice.setText("￥" + item.getCover_price());

        String originPrice = item.getOrigin_price();//原价
        String discount = item.getDiscount();
        // Only the exact string "10.0" hides the discount label and the original price. Any other
        // value, including "10", shows both.
        tvProductDiscount.setVisibility(
                "10.0".equals(discount) ? View.GONE : View.VISIBLE);
        tvProductDiscount.setText(itemView.getContext().getString(R.string.product_discount_value, discount));
        tvProductOriginPrice.setText("￥" + originPrice);

        if (!"10.0".equals(discount)) {
            tvProductOriginPrice.setVisibility(View.VISIBLE);
        } else {
            tvProductOriginPrice.setVisibility(View.GONE);
        }

        // Tags the image with its URL and starts the load with no listener. The false flag keeps
        // the loader from sizing the bitmap from the view's measured size.
        cartImg.setTag(item.getFigure());
        ImageViewAware imageAware = new ImageViewAware(cartImg, false);
        ImageLoader.getInstance().displayImage(item.getFigure(), imageAware, displayOptions, null);
    }

    public void bindWithClick(final int position, ProductListItemBean item, final OnItemClickListener listener) {
        // The listener captures this bind's position, so a tap reports the position as of the last
        // bind. A null listener makes taps do nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
        bind(position, item);
    }

    /**
     * A plain bind sets no click listener, so a recycled view keeps any listener an earlier
     * bindWithClick attached.
     */
    public void bind(int position, ProductListItemBean item) {
        fillContent(position, item);
    }

}
