/*
 * Lists operation cards in a RecyclerView and adds one footer row after the last card, whose
 * loading or finished state comes from setLoadState. Each card shows an icon loaded through
 * ImageLoader with a title and subtitle, and a tap reports the card's adapter position to the item
 * listener.
 */
package com.sellavan.app.emotion;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellavan.app.bean.community.CommOperBean;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.ui.listener.OnItemClickListener;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

/**
 * T is unchecked: every element that is not the footer is cast to CommOperBean when bound.
 */
@SuppressWarnings("unchecked")
public class CommOperAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<T> items;
    private OnItemClickListener itemClickListener;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    private DisplayImageOptions imageOptions;
    private boolean loading = false;
    private boolean finished = false;

    public CommOperAdapter(Context context, Handler handler, List<T> items, OnItemClickListener itemClickListener) {
        this.items = items;
        this.itemClickListener = itemClickListener;
        // A white placeholder covers loading, empty and failed icon images.
        imageOptions = new DisplayImageOptions.Builder()
                .cloneFrom(AppInitializer.defaultDisplayOptions)
                .showImageOnLoading(R.drawable.white_bg)
                .showImageForEmptyUri(R.drawable.white_bg)
                .showImageOnFail(R.drawable.white_bg)
                .build();
    }

    /**
     * Stores the footer flags only; the caller must refresh the footer row for them to show.
     */
    public void setLoadState(boolean loading, boolean finished) {
        this.loading = loading;
        this.finished = finished;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than the footer inflates an operation card.
        if (viewType == TYPE_FOOTER) {
            //Inflating recycle view item layout
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_footer_view, parent, false);
            return new LoadMoreViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_community_oper_item, parent, false);
            return new OperItemViewHolder(itemView, itemClickListener);
        }
    }

    private void bindOper(OperItemViewHolder holder, int position) {
        CommOperBean bean = (CommOperBean) items.get(position);
        holder.iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The icon URL is stored as the view tag before the load starts.
        holder.iconView.setTag(bean.getIcon_url());
        ImageViewAware imageAware = new ImageViewAware(holder.iconView, false);
        final ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(bean.getIcon_url(), imageAware, imageOptions, null);
        holder.titleView.setText(bean.getName());
        holder.subtitleView.setText(bean.getSubtitle());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            bindFooter((LoadMoreViewHolder) holder);
        } else {
            bindOper((OperItemViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // An empty or null list yields no rows and no footer; otherwise one extra row is counted,
        // e.g. 4 cards give 5 rows with the footer at position 4.
        if (items == null || items.size() == 0) {
            return 0;
        }
        return items.size() + 1;
    }

    private void bindFooter(LoadMoreViewHolder holder) {
        // loading and finished together show the loading layout; loading alone hides both; not
        // loading shows the finished layout whatever finished is.
        if (loading && finished) {
            holder.loadingLayout.setVisibility(View.VISIBLE);
            holder.finishedLayout.setVisibility(View.GONE);
        } else if (loading && !finished) {
            holder.loadingLayout.setVisibility(View.GONE);
            holder.finishedLayout.setVisibility(View.GONE);
        } else {
            holder.loadingLayout.setVisibility(View.GONE);
            holder.finishedLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last row is always the footer, so items.get is never called with position equal to
        // items.size().
        if (getItemCount() - 1 == position) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    public static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout loadingLayout;
        public LinearLayout finishedLayout;

        /**
         * Keeps only the two layouts that bindFooter toggles.
         */
        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            ProgressBar proHomeFooter = itemView.findViewById(R.id.progressBar);
            TextView tvHomeFooterReqStatus = itemView.findViewById(R.id.loadMore_tv);
            loadingLayout = itemView.findViewById(R.id.loading);
            finishedLayout = itemView.findViewById(R.id.finishLoading);
        }
    }

    public static class OperItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView titleView;
        private TextView subtitleView;

        public OperItemViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_oper_img);
            titleView = itemView.findViewById(R.id.tv_oper_title);
            subtitleView = itemView.findViewById(R.id.tv_oper_vice_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION while an update is
                    // pending; it is passed to the listener unchanged.
                    listener.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }
}
