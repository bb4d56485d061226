/*
 * Binds a list of order goods to the rows of an AdapterView. The constructor keeps the given list
 * and the shared ImageLoader, and getCount, getItem and getView all read that same list by
 * position. getView inflates a row once and caches its child views in a holder stored as the
 * view's tag. It then fills in the text, the refund tag, the type icon and the picture for each
 * position.
 */
package com.sellavan.app.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavan.app.bean.order.OrderGoodBean;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品订单商品列表
 */
public class OrderGoodAdapter extends BaseAdapter {

    /**
     * The constructor replaces this with the caller's list. The adapter holds that list by
     * reference, so changes made to it appear only after the owner calls notifyDataSetChanged.
     */
    private List<OrderGoodBean> goods = new ArrayList<OrderGoodBean>();
    private LayoutInflater inflater;
    private ImageLoader imageLoader;

    public OrderGoodAdapter(Context context, List<OrderGoodBean> goods) {
        super();
        this.goods = goods;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id changes whenever items are inserted, removed or
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderGoodViewHolder holder;
        // A null convertView means no row is available for reuse, so the layout is inflated and
        // its children are looked up once. Otherwise the holder stored in the tag is reused,
        // avoiding findViewById on every scroll.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.detail_item, parent, false);
            holder = new OrderGoodViewHolder();
            holder.goodPicIv = (ImageView) convertView.findViewById(R.id.iv_detail_item_pic);
            holder.goodInfoTv = (TextView) convertView.findViewById(R.id.tv_detail_goodinfo);
            holder.goodSkuTv = (TextView) convertView.findViewById(R.id.tv_detail_goodsku);
            holder.goodNumTv = (TextView) convertView.findViewById(R.id.tv_detail_goodnum);
            holder.priceTv = (TextView) convertView.findViewById(R.id.tv_detail_price);
            holder.refundTagTv = (TextView) convertView.findViewById(R.id.tv_is_refund);
            TextView productDiscountTv = (TextView) convertView.findViewById(R.id.product_discount_tv);
            holder.giftIv = (ImageView) convertView.findViewById(R.id.iv_gift);

            convertView.setTag(holder);
        } else {
            holder = (OrderGoodViewHolder) convertView.getTag();
        }

        // Every field below is set on both branches of each condition because a recycled row still
        // carries the text and visibility of the good it showed before.
        OrderGoodBean good = goods.get(position);
        holder.goodInfoTv.setText(good.getProduct_name());
        holder.goodNumTv.setText("\u00D7" + good.getNums());// ×
        holder.priceTv.setText("\uFFE5" + good.getUnit_price());// ￥
        holder.goodSkuTv.setText(good.getAttribute());
        // Only the exact string "1" shows the refund tag; null or any other value hides it.
        if ("1".equals(good.getIs_refund())) {
            holder.refundTagTv.setVisibility(View.VISIBLE);
        } else {
            holder.refundTagTv.setVisibility(View.GONE);
        }
        // Product type "3" shows the good_gift_icon drawable and "5" shows product_change_icon.
        // Any other value, including null, hides the icon so a recycled row does not keep a stale
        // one.
        if ("3".equals(good.getProduct_type())) {
            holder.giftIv.setVisibility(View.VISIBLE);
            holder.giftIv.setImageResource(R.drawable.good_gift_icon);
        } else if ("5".equals(good.getProduct_type())) {
            holder.giftIv.setVisibility(View.VISIBLE);
            holder.giftIv.setImageResource(R.drawable.product_change_icon);
        } else {
            holder.giftIv.setVisibility(View.GONE);
        }

        String picUrl = good.getFigure();
        // The URL is tagged onto the ImageView before loading starts, marking the view with the
        // picture it is now meant to show.
        holder.goodPicIv.setTag(picUrl);
        // Passing false tells ImageViewAware not to measure the view's actual size. The loader
        // then applies the app-wide default display options.
        ImageViewAware imageAware = new ImageViewAware(holder.goodPicIv, false);
        imageLoader.displayImage(picUrl, imageAware, AppInitializer.defaultDisplayOptions);

        return convertView;
    }

    static class OrderGoodViewHolder {
        ImageView goodPicIv;
        TextView goodInfoTv;
        TextView goodSkuTv;
        TextView goodNumTv;
        TextView priceTv;
        TextView refundTagTv;
        ImageView giftIv;
    }
}
