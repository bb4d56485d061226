/*
 * Shows the user's favourited goods as a list of square image thumbnails with title and price. The
 * thumbnail is sized by the constructor's imageSize and loaded asynchronously through the shared
 * Universal Image Loader instance with the app's default display options. Tapping a row's
 * favourite icon posts EventBusHelper message 3 with that row's position, leaving the actual
 * removal to the subscriber. setCollects swaps the list without notifying, so a refresh must
 * follow.
 */
package com.sellavan.app.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellavan.app.bean.CollectBean;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

/**
 * 我的收藏列表适配器
 */
public class CollectAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private List<CollectBean> collects;
    /**
     * The edge length in pixels used for both the width and height of every thumbnail.
     */
    private int imageSize;

    public void setCollects(List<CollectBean> collects) {
        this.collects = collects;
    }

    public CollectAdapter(Context context, List<CollectBean> collects, int imageSize) {
        this.imageSize = imageSize;
        this.collects = collects;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return collects == null ? 0 : collects.size();
    }

    @Override
    public Object getItem(int position) {
        return collects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        CollectViewHolder viewHolder = null;
        // The layout size and view lookups run only when a row is inflated; recycled rows keep the
        // params and holder set here.
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.user_collect_item, parent, false);
            viewHolder = new CollectViewHolder();
            LinearLayout lay = (LinearLayout) rowView.findViewById(R.id.ll_collect_item);
            viewHolder.image = (ImageView) rowView.findViewById(R.id.iv_collect_good);

            // A square imageSize by imageSize box overrides the layout's own size for the
            // thumbnail.
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(imageSize, imageSize);
            viewHolder.image.setLayoutParams(llp);
            viewHolder.titleView = (TextView) rowView.findViewById(R.id.tv_collect_good);
            viewHolder.priceView = (TextView) rowView.findViewById(R.id.tv_good_price);
            viewHolder.favoriteIcon = (ImageView) rowView.findViewById(R.id.btn_uncollected);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (CollectViewHolder) rowView.getTag();
        }

        String imageUrl = collects.get(position).getFigure();
        // The URL is stored on the ImageView on each bind, so the view records which image it is
        // meant to show.
        viewHolder.image.setTag(imageUrl);
        // Wrapping the recycled ImageView lets the loader tie the new request to it, so the
        // request for the image this row showed before is replaced. The false argument tells the
        // loader not to measure the view's actual size.
        ImageViewAware imageViewAware = new ImageViewAware(viewHolder.image, false);
        imageLoader.displayImage(imageUrl, imageViewAware, AppInitializer.defaultDisplayOptions);
        viewHolder.titleView.setText(collects.get(position).getName());
        // The price string is shown as returned, prefixed with the ￥ sign and with no formatting.
        viewHolder.priceView.setText("￥" + collects.get(position).getCover_price());
        // The position is re-tagged on every bind so the click handler reports the row currently
        // shown, not the one the recycled view first held.
        viewHolder.favoriteIcon.setTag(position);
        viewHolder.favoriteIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                EventBusHelper.getInstance().sendMessage(3, (Integer) view.getTag());
            }
        });
        return rowView;
    }

    static class CollectViewHolder {
        ImageView image;
        TextView titleView;
        TextView priceView;
        ImageView favoriteIcon;
    }

}
