/*
 * Binds channel entries to a RecyclerView of image-and-name cells, casting each item to
 * ChannelBean while binding. Each holder fixes its image to a square itemWidth wide. It reports
 * clicks with its layout position to the shared OnItemClickListener. Binding stores the image URL
 * in the image's tag, loads it through ImageLoader with a loading placeholder and memory and disk
 * caching, and pads the cell vertically by itemHeight.
 */
package com.sellavan.app.adapter.home;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellavan.app.bean.home.ChannelBean;
import com.sellavan.app.ui.listener.OnItemClickListener;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

/**
 * 频道RecyclerView的adapter
 */
public class ChannelRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<T> items;
    private OnItemClickListener clickListener;
    private DisplayImageOptions options;
    private int itemWidth;//图片的宽高
    private int itemHeight;//子view的上下间距

    public ChannelRecyclerAdapter(List<T> items, OnItemClickListener clickListener, int itemWidth, int itemHeight) {
        this.items = items;
        this.clickListener = clickListener;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;

        BitmapFactory.Options ops = new BitmapFactory.Options();
        ops.outHeight = 200;
        ops.outWidth = 200;
        // resetViewBeforeLoading(false) leaves a recycled cell's old bitmap in place until the new
        // one arrives, and SimpleBitmapDisplayer shows the result without animation.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loadingpic)
                .showImageForEmptyUri(R.drawable.loadingpic).showImageOnFail(R.drawable.loadingpic).decodingOptions(ops)
                .displayer(new SimpleBitmapDisplayer()).resetViewBeforeLoading(false).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.new_adapter_tv_and_iv, parent, false);
        return new ChannelViewHolder(view, clickListener, itemWidth);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //确保position没有越界
        ChannelViewHolder channelHolder = (ChannelViewHolder) holder;
        // A position past the end of the list leaves the cell showing whatever it last held.
        if (position < items.size()) {
            ChannelBean bean = (ChannelBean) items.get(position);
            channelHolder.nameView.setText(bean.getChannel_name());
            channelHolder.imageView.setTag(bean.getImage());
            channelHolder.imageView.setVisibility(View.VISIBLE);

            // Positions 0 to 4 get padding above and below, later ones only below. With itemHeight
            // 12, position 3 gets 12 at top and bottom, and position 7 gets 0 at top and 12 at
            // bottom.
            if (position < 5) {
                channelHolder.itemView.setPadding(0, itemHeight, 0, itemHeight);
            } else {
                channelHolder.itemView.setPadding(0, 0, 0, itemHeight);
            }
            // false means the loader does not check the view's actual size; the image size comes
            // from the fixed square set in the holder.
            ImageViewAware aware = new ImageViewAware(channelHolder.imageView, false);
            ImageLoader.getInstance().displayImage(bean.getImage(), aware, options, null);
            channelHolder.nameView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class ChannelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView;
        private TextView nameView;

        private OnItemClickListener listener;

        /**
         * w is used as both width and height, so the image is square and its XML layout params are
         * replaced.
         */
        public ChannelViewHolder(View itemView, OnItemClickListener listener, int w) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);

            imageView = (ImageView) itemView.findViewById(R.id.recommend_iv_product_img);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(w, w));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            nameView = (TextView) itemView.findViewById(R.id.recommend_tv_product_price);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition gives where the cell currently appears, which can differ from its
            // adapter position while a layout update is pending.
            listener.onItemClick(v, getLayoutPosition());

        }
    }


}
