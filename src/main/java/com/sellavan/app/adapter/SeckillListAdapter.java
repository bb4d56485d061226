/*
 * Builds a flash-sale product list with a fixed layout: a countdown header at position 0, one
 * product row per item, then a load-more footer. Positions are shifted by one for the header, so
 * binding and clicks subtract one to reach the data index. Callers set the sale window through
 * setCountdown and the footer state through setLoadingState, and both are read only while binding,
 * so the list must be refreshed after either. Each product row works out its sale phase from its
 * own start and end seconds and sets its status label and sold progress from that phase.
 */
package com.sellavan.app.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellavan.app.bean.product.ProductSeckillListItemBean;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.ui.listener.OnItemClickListener;
import com.sellavan.app.ui.mytextview.Time2TextView;
import com.sellavan.app.util.LogUtil;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class SeckillListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<T> items;

    private ImageLoadingListener imageLoadingListener;

    private OnItemClickListener clickListener;
    // imageLoader配置
    private DisplayImageOptions displayOptions;

    private int style;

    /**
     * Both start true, so the footer shows its loading message until setLoadingState says
     * otherwise.
     */
    private boolean loading = true;
    private boolean footerVisible = true;

    /**
     * Sale window in seconds, compared in bindCountdown against the current time divided by 1000.
     */
    private long startTime;
    private long endTime;
    private boolean countdownEnabled = false;

    public SeckillListAdapter(List<T> items, ImageLoadingListener imageLoadingListener, OnItemClickListener clickListener, int style) {
        this.items = items;
        this.imageLoadingListener = imageLoadingListener;
        this.clickListener = clickListener;
        this.style = style;
        displayOptions = new DisplayImageOptions.Builder().cloneFrom(AppInitializer.defaultDisplayOptions).build();
    }

    /**
     * Only stores the values; the header reads them on its next bind.
     */
    public void setCountdown(boolean countdownEnabled, long startTime, long endTime) {
        this.countdownEnabled = countdownEnabled;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getDataSize() {
        return items == null ? 0 : items.size();
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isFooterPosition(int position) {
        // With the header at 0 and n items at 1..n, the footer sits at n+1; for 3 items that is
        // position 4 of a count of 5.
        return position == this.getDataSize() + 1;
    }

    public void setLoadingState(boolean loading, boolean footerVisible) {
        this.loading = loading;
        this.footerVisible = footerVisible;
    }

    // 添加脚标view-holder的绑定
    private void bindFooter(LoadMoreHolder holder, int position) {
        // A hidden footer keeps its row but hides both text and spinner; a visible one shows the
        // spinner only while loading and otherwise an end-of-data message.
        if (this.footerVisible) {
            holder.loadMoreText.setVisibility(View.VISIBLE);
            if (this.loading) {
                holder.loadMoreProgress.setVisibility(View.VISIBLE);
                holder.loadMoreText.setText("正在加载...");
            } else {
                holder.loadMoreProgress.setVisibility(View.GONE);
                holder.loadMoreText.setText("没有更多数据了");
            }
        } else {
            holder.loadMoreProgress.setVisibility(View.GONE);
            holder.loadMoreText.setVisibility(View.GONE);
        }
    }

    // 创建三种不同的view-holder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // The two lowest int values mark footer and header, so they cannot clash with the value 2
        // that getItemViewType returns for every product row.
        if (viewType == Integer.MIN_VALUE + 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_footer_layout, parent, false);
            vh = new LoadMoreHolder(view);
        } else if (viewType == Integer.MIN_VALUE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_header_view_seckill_list, parent, false);
            vh = new ExpireHeaderHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_adapter_item_seckill_good_view, parent, false);
            vh = new SeckillItemHolder(view, clickListener, style);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isFooterPosition(position)) {
            bindFooter((LoadMoreHolder) holder, position);
        } else if (isHeaderPosition(position)) {
            bindCountdown((ExpireHeaderHolder) holder, position);
        } else {
            // Subtracts the header so position 1 binds the first item.
            bindItem((SeckillItemHolder) holder, position - 1);
        }
    }

    @Override
    public int getItemCount() {
        // Header and footer add two rows; a null list gives only the header row.
        return items == null ? 1 : items.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return Integer.MIN_VALUE;
        }
        return isFooterPosition(position) ? Integer.MIN_VALUE + 1 : 2;
    }

    public void onItemChanged(int position) {
    }

    public boolean isHeaderPosition(int position) {
        return position == 0;
    }

    /*
     * View-holder of a item in the list
     */
    public static class SeckillItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener listener;
        private ImageView image;
        private TextView nameText;
        private TextView priceText;
        private TextView originPriceText;
        private ProgressBar progressBar;
        private FrameLayout progressLayout;
        private TextView statusText;
        private TextView progressValueText;

        public SeckillItemHolder(View itemView, OnItemClickListener listener, int style) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
            nameText = (TextView) itemView.findViewById(R.id.tv_seckill_name);
            priceText = (TextView) itemView.findViewById(R.id.tv_seckill_price);
            originPriceText = (TextView) itemView.findViewById(R.id.tv_seckill_origin_price);
            // ORs the strike-through bit into the existing paint flags so the original price is
            // drawn crossed out while other flags stay set.
            originPriceText.getPaint().setFlags(originPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            statusText = (TextView) itemView.findViewById(R.id.tv_seckill_status);

            progressBar = (ProgressBar) itemView.findViewById(R.id.seckill_progress_bar);
            progressLayout = (FrameLayout) itemView.findViewById(R.id.seckill_progress_layout);
            progressValueText = (TextView) itemView.findViewById(R.id.seckill_progress_value_tv);
            image = (ImageView) itemView.findViewById(R.id.iv_seckill_img);
        }

        @Override
        public void onClick(View v) {
            // Layout position minus one turns the row position into a data index, matching the
            // shift used in bindItem.
            listener.onItemClick(v, getLayoutPosition() - 1);
        }
    }

    private void bindItem(SeckillItemHolder holder, int position) {
        ProductSeckillListItemBean good = (ProductSeckillListItemBean) items.get(position);

        holder.nameText.setText(good.getName());
        holder.priceText.setText("￥" + good.getCover_price());
        holder.originPriceText.setText("￥" + good.getOrigin_price());

        holder.image.setTag(good.getFigure());
        ImageViewAware mImageViewAware = new ImageViewAware(holder.image, false);
        ImageLoader.getInstance().displayImage(good.getFigure(), mImageViewAware, displayOptions, imageLoadingListener);

        // The item reports the share still left, so sold progress is its complement: 30 left gives
        // 70, shown as the progress-value string followed by a percent sign.
        int progressValue = 100 - good.getLeaving_proportion();
        int statusResId;
        int progressVisibility = View.GONE;
        int statusVisibility = View.VISIBLE;
        int statusBackgroudResId = R.drawable.shape_red_4_bg;

        // Times are in seconds. Before the start the bar shows 0; from start to end inclusive it
        // shows the sold share and the status hides once that share reaches 100; after the end the
        // frame hides, the value is forced to 100 and the status gets the gray background.
        if (good.getSell_time_start() > System.currentTimeMillis() / 1000) {
            statusResId = R.string.seckill_status_start;
            progressVisibility = View.VISIBLE;
            statusVisibility = View.VISIBLE;
            progressValue = 0;
        } else if (good.getSell_time_start() <= System.currentTimeMillis() / 1000
                && good.getSell_time_end() >= System.currentTimeMillis() / 1000) {
            statusResId = R.string.seckill_status_going;
            progressVisibility = View.VISIBLE;
            statusVisibility = progressValue == 100 ? View.GONE : View.VISIBLE;
        } else {
            statusResId = R.string.seckill_status_end;
            statusBackgroudResId = R.drawable.shape_gray_4_bg;
            progressVisibility = View.GONE;
            statusVisibility = View.VISIBLE;
            progressValue = 100;
        }

        // At 100 the sold-out string replaces the percentage, which covers both a fully sold
        // running sale and every ended one.
        String prgressValueText = progressValue != 100 ?
                holder.itemView.getContext().getString(R.string.seckill_progress_value, progressValue) + "%" :
                holder.itemView.getContext().getString(R.string.seckill_progress_value_over);

        bindProgress(holder, progressValue, prgressValueText, progressVisibility);

        bindStatus(holder, statusResId, statusVisibility, statusBackgroudResId);
    }

    private void bindProgress(SeckillItemHolder holder, int progress, String progressText, int progressVisibility) {
        // Visibility applies to the whole progress frame, which holds the bar and its value text.
        holder.progressLayout.setVisibility(progressVisibility);
        holder.progressBar.setProgress(progress);
        holder.progressValueText.setText(progressText);
    }

    private void bindStatus(SeckillItemHolder holder, int statusResId, int visibility, int statusBackgroudResId) {
        // Text, visibility and background are all set on every bind because holders are recycled
        // across rows in different phases.
        holder.statusText.setText(holder.itemView.getContext().getString(statusResId));
        holder.statusText.setVisibility(visibility);
        holder.statusText.setBackgroundResource(statusBackgroudResId);
    }

    private void bindCountdown(ExpireHeaderHolder holder, int position) {
        long countdownTime;
        // A disabled countdown and a passed end time both show the ended label, hide the timer and
        // start it with zero.
        if (!countdownEnabled) {
            holder.expireLabel.setText("闪购已结束");
            holder.expireTime.setVisibility(View.GONE);
            holder.expireTime.startCountDown(0, "GoodCountTimeAction");
        } else if (System.currentTimeMillis() / 1000 >= endTime) {
            holder.expireLabel.setText("闪购已结束");
            holder.expireTime.setVisibility(View.GONE);
            holder.expireTime.startCountDown(0, "GoodCountTimeAction");
        } else {
            LogUtil.log("killTime", "initShanGouTime");
            holder.expireTime.setVisibility(View.VISIBLE);
            // Before the start the timer counts the seconds to the start, otherwise the seconds
            // left to the end; with start 1000, end 4600 and now 1500 it counts 4600 - 1500 =
            // 3100.
            if (System.currentTimeMillis() / 1000 < startTime) {
                countdownTime = startTime - System.currentTimeMillis() / 1000;
                holder.expireLabel.setText("离抢购开始......");
            } else {
                countdownTime = endTime - System.currentTimeMillis() / 1000;
                holder.expireLabel.setText("本期疯抢中......");
            }
            // When a tick reports zero remaining, an event carrying Integer.MIN_VALUE is sent
            // through EventBusHelper.
            holder.expireTime.setTimeCallBack(new Time2TextView.CountDownCallback() {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (millisUntilFinished == 0) {
                        EventBusHelper.getInstance().sendMessage(Integer.MIN_VALUE);
                    }
                }
            });
            holder.expireTime.startCountDown(countdownTime, "GoodCountTimeAction");
        }
    }

    /**
     * Header holder; its label and countdown view are looked up once per inflated header and
     * rewritten by bindCountdown.
     */
    public static class ExpireHeaderHolder extends RecyclerView.ViewHolder {
        private TextView expireLabel;
        private Time2TextView expireTime;

        public ExpireHeaderHolder(View itemView) {
            super(itemView);
            expireLabel = (TextView) itemView.findViewById(R.id.tv_good_expire_label);
            expireTime = (Time2TextView) itemView.findViewById(R.id.tv_good_expire_time);
        }
    }

    /**
     * Footer holder; its text and spinner are public and toggled by bindFooter.
     */
    public static class LoadMoreHolder extends RecyclerView.ViewHolder {
        public TextView loadMoreText;
        public ProgressBar loadMoreProgress;

        public LoadMoreHolder(View itemView) {
            super(itemView);
            loadMoreText = (TextView) itemView.findViewById(R.id.loadmore_tv);
            loadMoreProgress = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }
}
