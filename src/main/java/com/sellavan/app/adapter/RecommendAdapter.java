/*
 * Feeds a RecyclerView with three fixed rows followed by one row per ProductSecondTypeBean.
 * Positions 0 and 2 are title rows. Position 1 is a horizontally filled row of product cells built
 * from the list given to setListItems. Every later position maps to typeItems at position minus 3.
 * viewTypeFor, getItemCount, onBindViewHolder and the item click handler all rely on this same
 * numbering, so the offset of 3 must change in all of them together.
 */
package com.sellavan.app.adapter;

import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellavan.app.bean.product.ProductListItemBean;
import com.sellavan.app.bean.product.ProductSecondTypeBean;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.ui.listener.OnItemClickListener;
import com.sellavan.app.ui.view.ProductItemView;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private List<ProductSecondTypeBean> typeItems;
	private List<ProductListItemBean> listItems;
	private OnItemClickListener listener;
	/**
	 * Side length in pixels of the square image in each type row; it is handed to every
	 * RecommendItemHolder.
	 */
	private int recommendItemSize;
	/**
	 * Width and height of each product image in the scrolling row, and also the width of each
	 * product cell there.
	 */
	private int itemSize;
	/**
	 * Right margin in pixels added after every product cell in the scrolling row.
	 */
	private int margin;
	private DisplayImageOptions imageOptions;

	/**
	 * Only stores the list. The scrolling row picks it up the next time position 1 is bound, so a
	 * rebind is needed before the change shows.
	 */
	public void setListItems(List<ProductListItemBean> datas) {
		this.listItems = datas;
	}

	public static class ScrollRowHolder extends RecyclerView.ViewHolder {
		public LinearLayout container;

		public ScrollRowHolder(View itemView) {
			super(itemView);
			container = (LinearLayout) itemView.findViewById(R.id.scroll_lay);
			container.setBackgroundResource(R.color.white);
		}
	}

	public static class TitleHolder extends RecyclerView.ViewHolder {
		public TextView titleView;

		public TitleHolder(View itemView) {
			super(itemView);
			titleView = (TextView) itemView.findViewById(R.id.tv_name);
		}
	}

	public static class RecommendItemHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {
		private ImageView imageView;
		private TextView nameView;
		private OnItemClickListener listener;

		public RecommendItemHolder(View itemView,
				OnItemClickListener listener, int itemSize) {
			super(itemView);
			this.listener = listener;
			itemView.setOnClickListener(this);
			nameView = (TextView) itemView
					.findViewById(R.id.recommend_tv_product_price);
			imageView = (ImageView) itemView
					.findViewById(R.id.recommend_iv_product_img);
			// Forces the image to an itemSize by itemSize square, whatever size the layout
			// declares.
			imageView.setLayoutParams(new LinearLayout.LayoutParams(itemSize,
					itemSize));
		}

		@Override
		public void onClick(View v) {
			// Subtracts the three fixed rows so the listener gets an index into typeItems; a tap
			// on layout position 5 reports 2.
			listener.onItemClick(v, getLayoutPosition() - 3);
		}
	}

	/**
	 * Maps position 0 to type 1 (first title), 1 to type 2 (scrolling row), 2 to type 3 (second
	 * title), and any other position to type 4 (type row).
	 */
	public static int viewTypeFor(int position) {
		if (position == 0)
			return 1;
		else if (position == 1)
			return 2;
		else if (position == 2)
			return 3;
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		return viewTypeFor(position);
	}

	public RecommendAdapter(List<ProductSecondTypeBean> datas,
			OnItemClickListener listener, int itemSize, int margin,
			int recommendItemSize) {
		this.typeItems = datas;
		this.listener = listener;
		this.itemSize = itemSize;
		this.margin = margin;
		this.recommendItemSize = recommendItemSize;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outHeight = 200;
		options.outWidth = 200;
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.new_img_loading_1)
				.showImageForEmptyUri(R.drawable.new_img_loading_1)
				.showImageOnFail(R.drawable.new_img_loading_1)
				.decodingOptions(options).displayer(new
						SimpleBitmapDisplayer()).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Both title positions share one layout; bindTitle tells them apart by view type.
		if (viewType == 1 || viewType == 3) {
			View view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.adapter_catehory_tv, parent, false);
			return new TitleHolder(view);
		} else if (viewType == 2) {
			View view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.adapter_category_recommend_view, parent, false);
			return new ScrollRowHolder(view);
		} else {
			View view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.new_adapter_typerecommend, parent, false);
			return new RecommendItemHolder(view, listener, recommendItemSize);
		}
	}

	@Override
	public int getItemCount() {
		// The three fixed rows always exist, so a null type list still shows both titles and the
		// scrolling row; five types give a count of 8.
		if (typeItems != null)
			return typeItems.size() + 3;
		else
			return 3;
	}

	private void bindListItems(ScrollRowHolder holder,
			List<ProductListItemBean> shopGoodBeans, int parentWidth,
			int parentHeight) {
		// Returns before clearing, so a null list leaves whatever cells the recycled row already
		// held.
		if (shopGoodBeans == null) {
			return;
		}
		// The row is rebuilt from scratch on each bind; without clearing, every rebind would
		// append another full set of cells.
		holder.container.removeAllViews();
		for (final ProductListItemBean bean : shopGoodBeans) {
			String price = "￥" + bean.getCover_price();
			String imgUrl = bean.getFigure();
			ProductItemView itemView = new ProductItemView(holder.itemView
					.getContext(), null);
			itemView.priceView.setText(price);
			itemView.imageView.setTag(imgUrl);
			itemView.imageView.setLayoutParams(new LinearLayout.LayoutParams(
					parentWidth, parentHeight));
			// The product id travels as the view tag; the click handler reads it back from the tag
			// and posts it on the event bus with message code 1454.
			itemView.clickView.setTag(bean.getProduct_id());
			itemView.clickView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					EventBusHelper.getInstance().sendMessage(1454, v.getTag());
				}
			});
			ImageViewAware aware = new ImageViewAware(itemView.imageView, false);
			ImageLoader.getInstance().displayImage(imgUrl, aware, imageOptions,
					null);
			// The cell is as wide as its image, its height wraps the content, and the right margin
			// spaces neighbouring cells.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					parentWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(0, 0, margin, 0);
			holder.container.addView(itemView.rootView, layoutParams);

		}
	}

	private void bindTitle(TitleHolder holder, int viewType) {
		if (viewType == 3)
			holder.titleView.setText("常用分类");
		else if (viewType == 1)
			holder.titleView.setText("热卖推荐");
	}

	private void bindTypeItem(RecommendItemHolder holder,
			List<ProductSecondTypeBean> shopGoodBeans, int position) {
		// position is already shifted past the fixed rows, so it indexes typeItems directly. A
		// null typeItems cannot reach this, because getItemCount then stops at the three fixed
		// rows.
		ProductSecondTypeBean bean = shopGoodBeans.get(position);
		holder.nameView.setText(bean.getName());
		holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
		holder.nameView.setTextColor(holder.itemView.getContext().getResources()
				.getColor(R.color.tv_color_black));
		holder.imageView.setTag(bean.getPic());
		ImageViewAware aware = new ImageViewAware(holder.imageView, false);
		ImageLoader.getInstance().displayImage(bean.getPic(), aware,
				imageOptions, null);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		int viewType = getItemViewType(position);
		if (viewType == 1 || viewType == 3) {
			TitleHolder titleHolder = (TitleHolder) holder;
			bindTitle(titleHolder, viewType);
		} else if (viewType == 2) {
			ScrollRowHolder listHolder = (ScrollRowHolder) holder;
			// itemSize is passed as both width and height, so product images in the scrolling row
			// are square.
			bindListItems(listHolder, listItems, itemSize, itemSize);
		} else {
			RecommendItemHolder itemHolder = (RecommendItemHolder) holder;
			// Shifts past the three fixed rows, so position 5 binds typeItems index 2.
			bindTypeItem(itemHolder, typeItems, position - 3);
		}
	}
}
