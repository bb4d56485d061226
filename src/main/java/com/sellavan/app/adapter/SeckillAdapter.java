/*
 * Drives a RecyclerView of timed group-buy goods. Position 0 is a countdown header, positions 1 to
 * n show the n items, and position n+1 is a load-more footer. The header and footer use the view
 * types Integer.MIN_VALUE and Integer.MIN_VALUE + 1, and item rows use 2. setSeckillSchedule and
 * setFooterState only store fields, and their values take effect the next time the header or
 * footer is bound. Every time comparison uses whole seconds from System.currentTimeMillis() /
 * 1000, so schedule and item times must be in seconds.
 */
package com.sellavan.app.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class SeckillAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private List<T> items;
	/**
	 * hasMore and showFooter drive the footer text and spinner; seckillActive gates the countdown
	 * in the header.
	 */
	private boolean hasMore = true, showFooter = true, seckillActive = false;
	private ImageLoadingListener loadingListener;
	private OnItemClickListener listener;
	private int itemWidth;
	/**
	 * Bounds of the schedule shown by the header countdown, in seconds since the epoch.
	 */
	private long startTime, endTime;
	private DisplayImageOptions imageOptions;

	public static class SeckillGoodHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {
		private ImageView imageView;
		private TextView nameView, priceView, originPriceView, buyNumsView,
				totalNumsView;
		private ProgressBar progressBar;
		private OnItemClickListener listener;

		public SeckillGoodHolder(View itemView, OnItemClickListener listener,
				int itemWidth) {
			super(itemView);
			this.listener = listener;
			itemView.setOnClickListener(this);
			imageView = (ImageView) itemView.findViewById(R.id.iv_group_img);
			nameView = (TextView) itemView.findViewById(R.id.tv_group_name);
			priceView = (TextView) itemView.findViewById(R.id.tv_group_price);
			originPriceView = (TextView) itemView
					.findViewById(R.id.tv_group_origin_price);
			// Adds the strike-through bit to the paint's existing flags instead of replacing them.
			originPriceView.getPaint().setFlags(originPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			progressBar = (ProgressBar) itemView.findViewById(R.id.pb_group);
			buyNumsView = (TextView) itemView.findViewById(R.id.tv_buy_nums);
			totalNumsView = (TextView) itemView.findViewById(R.id.tv_total_nums);
		
		}

		@Override
		public void onClick(View v) {
			// Subtracts the header row so the listener gets an index into items; layout position 1
			// reports 0.
			listener.onItemClick(v, getLayoutPosition() - 1);
		}
	}

	public static class FooterHolder extends RecyclerView.ViewHolder {
		public TextView loadMoreText;
		public ProgressBar progressBar;

		public FooterHolder(View itemView) {
			super(itemView);
			loadMoreText = (TextView) itemView.findViewById(R.id.loadmore_tv);
			progressBar = (ProgressBar) itemView
					.findViewById(R.id.progressBar);
		
		}
	}

	public static class CountdownHolder extends RecyclerView.ViewHolder {
		private Time2TextView countdownView;
		private TextView labelView;

		public CountdownHolder(View itemView) {
			super(itemView);
			labelView = (TextView) itemView
					.findViewById(R.id.tv_good_expire_label);
			countdownView = (Time2TextView) itemView
					.findViewById(R.id.tv_good_expire_time);
		
		}
	}

	public SeckillAdapter(List<T> items, ImageLoadingListener loadingListener,
			OnItemClickListener listener, int itemWidth) {
		this.items = items;
		this.loadingListener = loadingListener;
		this.listener = listener;
		this.itemWidth = itemWidth;
		imageOptions = new DisplayImageOptions.Builder()
				.cloneFrom(AppInitializer.defaultDisplayOptions).build();

	}

	public void setSeckillSchedule(boolean seckillActive, long startTime,
			long endTime) {
		this.seckillActive = seckillActive;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// Integer.MIN_VALUE is the header type and -2147483647, which is Integer.MIN_VALUE + 1, is
		// the footer type, matching getItemViewType.
		if (viewType == Integer.MIN_VALUE) {
			View view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.new_header_view_seckill_list, parent, false);
			return new CountdownHolder(view);
		} else if (viewType == -2147483647) {
			View view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.new_footer_layout, parent, false);
			return new FooterHolder(view);
		} else {
			View view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.adapter_item_group_good_view, parent, false);
			return new SeckillGoodHolder(view, listener, itemWidth);
		}
	}

	@Override
	public int getItemCount() {
		// n items give n + 2 rows, one extra for the header and one for the footer; a null list
		// gives only the header row.
		return items == null ? 1 : items.size() + 2;
	}

	private void bindGoodItem(SeckillGoodHolder holder, int position) {
		ProductSeckillListItemBean bean = (ProductSeckillListItemBean) items
				.get(position);
		holder.nameView.setText(bean.getName());
		holder.priceView.setText("￥" + bean.getCover_price());
		holder.originPriceView.setText("￥" + bean.getOrigin_price());
		holder.imageView.setTag(bean.getFigure());
		ImageViewAware aware = new ImageViewAware(holder.imageView, false);
		ImageLoader.getInstance().displayImage(bean.getFigure(), aware,
				imageOptions, loadingListener);
		holder.buyNumsView.setText(bean.getLeaving_proportion() + "人已拼团");
		// Progress is the share not left over; a leaving proportion of 30 gives 70.
		int process = 100 - bean.getLeaving_proportion();
		String totalNumsText;
		int color = R.color.tv_color_gray;
		// Three states come from comparing the item's sell window with the current second. Before
		// the start, the bar is forced to 0 and the status is red. Inside the window, the status
		// shows the group-size text unless progress is exactly 100, when it turns red. After the
		// end, the status stays gray.
		if (bean.getSell_time_start() > System.currentTimeMillis() / 1000) {
			totalNumsText = "即将开始";
			process = 0;
			color = R.color.tv_color_red;
		} else if (bean.getSell_time_start() <= System.currentTimeMillis()
				/ 1000
				&& bean.getSell_time_end() >= System.currentTimeMillis() / 1000) {
			if (process != 100) {
				totalNumsText = "满" + bean.getNums() + "人成团";
			} else {
				totalNumsText = "拼团成功";
				color = R.color.tv_color_red;
			}
		} else
			totalNumsText = "拼团已过期";
		holder.progressBar.setProgress(process);
		holder.buyNumsView.setText(bean.getSell_nums() + "人已拼团");
		bindGoodStatus(holder, totalNumsText, color);
	}

	private void bindGoodStatus(SeckillGoodHolder holder,
			String statusNums, int color) {
		holder.totalNumsView.setText(statusNums);
		holder.totalNumsView.setTextColor(holder.itemView.getResources().getColor(
				color));
	}

	public void onItemBound(final int position) {
	}

	private void bindCountdown(CountdownHolder holder, int position) {
		if (!seckillActive) {
			holder.labelView.setText("拼团已结束");
			holder.countdownView.setVisibility(View.GONE);
			holder.countdownView.startCountDown(0, "GoodCountTimeAction");
		} else {

			// An active schedule whose end second has already passed is shown as ended, the same
			// as an inactive one.
			if (System.currentTimeMillis() / 1000 >= endTime) {
				holder.labelView.setText("拼团已结束");
				holder.countdownView.setVisibility(View.GONE);
				holder.countdownView.startCountDown(0, "GoodCountTimeAction");
			} else {
				LogUtil.log("killTime", "initShanGouTime");
				holder.countdownView.setVisibility(View.VISIBLE);
				// Counts down to the start before it begins, otherwise to the end. With start
				// 1300, end 2000 and now 1000 this is 300; at now 1500 it is 500.
				long detalTime = (System.currentTimeMillis() / 1000 < startTime) ? (startTime - System
						.currentTimeMillis() / 1000) : (endTime - System
						.currentTimeMillis() / 1000);
				if (System.currentTimeMillis() / 1000 < startTime) {
					holder.labelView.setText("离拼团开始......");
				} else {
					holder.labelView.setText("本期疯抢中......");
				}
				holder.countdownView
						.setTimeCallBack(new Time2TextView.CountDownCallback() {
							@Override
							public void onTick(long second) {
								// When the countdown reaches zero, a message with code
								// Integer.MIN_VALUE is posted on the event bus.
								if (second == 0) {
									EventBusHelper.getInstance().sendMessage(
											Integer.MIN_VALUE);
								}
							}
						});
				holder.countdownView.startCountDown(detalTime,
						"GoodCountTimeAction");
			}
		}
	}

	@Override
	public int getItemViewType(int position) {
		// With an empty list, position 0 is the header and position 1 the footer, so the two never
		// overlap.
		if (isHeaderPosition(position))
			return Integer.MIN_VALUE;
		else if (isFooterPosition(position))
			return -2147483647;
		return 2;
	}

	public int getDataCount() {
		return items == null ? 0 : items.size();
	}

	public boolean isHeaderPosition(int position) {
		return position == 0;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public boolean isFooterPosition(int position) {
		// The footer sits just after the last item; with 4 items it is position 5.
		return position == getDataCount() + 1;
	}

	public void setFooterState(boolean hasMore, boolean showFooter) {
		this.hasMore = hasMore;
		this.showFooter = showFooter;
	}

	private void bindFooter(FooterHolder holder, int position) {
		// A hidden footer hides both text and spinner. A visible footer shows the spinner with
		// loading text while more data may come, or only the end-of-data text once it cannot.
		if (showFooter) {
			holder.loadMoreText.setVisibility(View.VISIBLE);
			if (hasMore) {
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.loadMoreText.setText("正在加载...");
			} else {
				holder.progressBar.setVisibility(View.GONE);
				holder.loadMoreText.setText("没有更多数据了");
			}
		} else {
			holder.progressBar.setVisibility(View.GONE);
			holder.loadMoreText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The footer is always at position 1 or later, so checking it before the header does not
		// change which branch runs.
		if (isFooterPosition(position)) {
			FooterHolder footerHolder = (FooterHolder) holder;
			bindFooter(footerHolder, position);
		} else if (isHeaderPosition(position)) {
			CountdownHolder countdownHolder = (CountdownHolder) holder;
			bindCountdown(countdownHolder, position);
		} else {
			SeckillGoodHolder goodHolder = (SeckillGoodHolder) holder;
			// Shifts past the header so position 1 binds items index 0.
			bindGoodItem(goodHolder, position - 1);
		}
	}
}
