/*
 * RecyclerView adapter that puts one header row above a list of goods. Position 0 maps to the
 * header, which is bound from a FinishOrderDataBean set through setOrderData. Every later position
 * p binds items[p - 1], and item clicks reach the OnItemClickListener with that same offset
 * removed. Good images load through Universal Image Loader with custom placeholders and a fixed
 * height supplied by the caller.
 */
package com.sellavan.app.adapters.cart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellavan.app.activity.MainActivity;
import com.sellavan.app.activity.good.GoodsDetailH5Activity;
import com.sellavan.app.activity.user.order.OrderListActivity;
import com.sellavan.app.bean.cart.FinishOrderDataBean;
import com.sellavan.app.bean.cart.FinishProductListBean;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.ui.listener.OnItemClickListener;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class FinishOrderAdapter <T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

	private Context context;
	private List<T> items;
	private DisplayImageOptions options;
	private OnItemClickListener clickListener;
	private ImageLoadingListener listener;
	private int imageHeight;
    /**
     * Must be set before the header binds, since bindHeader reads it without a null check.
     */
    private FinishOrderDataBean orderData;

    public FinishOrderAdapter(Context context, List<T> items, ImageLoadingListener listener, OnItemClickListener clickListener, int imageHeight) {
		this.items = items;
		this.context = context;
		this.listener = listener;
		this.clickListener = clickListener;
		this.imageHeight = imageHeight;
		initOptions();
	}

	private void initOptions() {
		options = new DisplayImageOptions.Builder()
	    .cloneFrom(AppInitializer.defaultDisplayOptions)
	    .showImageOnLoading(R.drawable.new_img_loading_2)
	    .showImageForEmptyUri(R.drawable.new_img_loading_2)
	    .showImageOnFail(R.drawable.new_img_loading_2)
	    .build();
	}
	
	public int getDataCount() {
		return items == null ? 0 : items.size();
	}

    public void setOrderData(FinishOrderDataBean orderData) {
        this.orderData = orderData;
    }

	@Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Only the header type inflates the header layout; every other type, here just GRID_COUNT,
		// gets a good holder.
		if (viewType == TYPE_HEADER) {
			View  footerView = LayoutInflater.from(parent.getContext())
			        .inflate(R.layout.cart_pay_finish_header, parent, false);
	        return new FinishHeaderHolder(footerView);
		}else {
			View  goodView = LayoutInflater.from(parent.getContext())
			        .inflate(R.layout.adapter_item_good_view, parent, false);
	        return new FinishGoodHolder(goodView, clickListener, imageHeight);
		}
    }

	private void bindHeader(FinishHeaderHolder headerHolder) {
	    // isOn is final so the click listener can read it. A value of 1 changes both the button
	    // text and where a click leads.
	    final int isOn = orderData.getIs_on();
		headerHolder.payTotal.setText(orderData.getTotal());
		headerHolder.payWay.setText(orderData.getPay_type_name());
		if (isOn == 1) {
			headerHolder.backMainView.setText("抽奖得瓜子");
		}else {
			headerHolder.backMainView.setText("返回首页");
		}

		headerHolder.backMainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isOn 1 opens the rule web page at the order's URL; any other value opens
                // MainActivity with extra from=2.
                if (isOn == 1) {
                    context.startActivity(GoodsDetailH5Activity.createRuleIntent(context,
                            orderData.getUrl(),
                            "瓜子抽奖",
                            true));

                }else {
                    Intent intent = new Intent();
                    intent.setClass(context, MainActivity.class);
                    intent.putExtra("from", 2);
                    context.startActivity(intent);
                }
            }
        });

		headerHolder.checkOrderView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, OrderListActivity.class);
				intent.putExtra("isGrade", true);
				intent.putExtra("item", 0);
				context.startActivity(intent);
			}
		});
	}

	@Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (getItemViewType(position) == TYPE_HEADER) {
			bindHeader((FinishHeaderHolder)holder);
		}else {
			// With no items the count is 1, so only the header exists. This check guards against
			// binding a good from an empty list.
			if (items == null || items.size() == 0) {
				return;
			}
			// Shifts past the header: adapter position 1 binds items[0].
			bindGood((FinishGoodHolder)holder, position-1);
		}
    }

    private void bindGood(FinishGoodHolder holder, int position) {
		// Items are cast to FinishProductListBean, so T must be that type in practice.
		FinishProductListBean good = (FinishProductListBean) items.get(position);
		holder.itemView.setTag(position);
		holder.nameView.setText(good.getName());
		holder.priceView.setText("￥"+good.getCover_price());
		String origin_price = good.getOrigin_price();//原价
		String discount = good.getDiscount();//折扣
		// A discount of exactly "10.0" hides both the discount badge and the original price; any
		// other string shows them.
		holder.discountView.setVisibility("10.0".equals(discount)?View.GONE:View.VISIBLE);
		holder.discountView.setText(holder.itemView.getContext().getString(R.string.product_discount_value,discount));
		holder.originPriceView.setText("￥"+origin_price);
		holder.originPriceView.setVisibility("10.0".equals(discount)?View.GONE:View.VISIBLE);
		holder.goodImage.setTag(good.getFigure());
		// The URL tag and the false flag, which skips checking the view's real size, go with the
		// custom options and the caller's loading listener.
		ImageViewAware imageViewAware = new ImageViewAware(holder.goodImage, false);
	    ImageLoader.getInstance().displayImage(good.getFigure(), imageViewAware, options, listener);
	}

	@Override
    public int getItemCount() {
		// Always one more than the data count for the header, so an empty or null list still
		// yields one row.
		return getDataCount()+1;
    }

	//支持添加头部
    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER;
        }
        return GRID_COUNT;
    }


	public boolean isHeader(int position) {
		return position == 0;
	}

	/**
	 * Integer.MIN_VALUE keeps the header type apart from the goods type 2.
	 */
	static final int TYPE_HEADER = Integer.MIN_VALUE;  // 标识是头部类型
	static final int GRID_COUNT = 2;


	public static class FinishGoodHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		
		private ImageView goodImage;
		private TextView nameView;
		private TextView priceView;
		private TextView originPriceView;
		private TextView discountView;
		private boolean extraRow = false;
		private OnItemClickListener listener;
		
		public FinishGoodHolder(View itemView, OnItemClickListener listener, int imageHeight) {
			super(itemView);
			this.listener = listener;
			itemView.setOnClickListener(this);
			nameView = (TextView) itemView.findViewById(R.id.card_tv1);
			priceView = (TextView) itemView.findViewById(R.id.card_tv2);
			originPriceView = (TextView) itemView.findViewById(R.id.tv_origin_price);
			// Strike-through is set once when the holder is made, and every later bind reuses it.
			originPriceView.getPaint().setFlags(originPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
			goodImage = (ImageView) itemView.findViewById(R.id.card_img);
			discountView= (TextView) itemView.findViewById(R.id.product_discount_tv);
			// Width -1 is MATCH_PARENT; the image height is fixed to the value given to the
			// adapter.
			FrameLayout.LayoutParams pp = new FrameLayout.LayoutParams(-1, imageHeight);
			goodImage.setLayoutParams(pp);
		}

		@Override
		public void onClick(View v) {
			int layoutPosition = getLayoutPosition();
			// With extraRow false, as initialised, only the header offset of 1 is removed, so
			// layout position 3 reports item 2. The true branch removes 2.
			if (extraRow) {
				layoutPosition = layoutPosition-2;
			}else {
				layoutPosition = layoutPosition - 1;
			}
			listener.onItemClick(v, layoutPosition);
		}
		
	}
	
	public static class FinishHeaderHolder extends RecyclerView.ViewHolder{

		private TextView payWay, payTotal;
		private TextView checkOrderView;
        private TextView backMainView;

		public FinishHeaderHolder(View itemView) {
			super(itemView);
			payWay = (TextView) itemView.findViewById(R.id.tv_pay_way);
			payTotal = (TextView) itemView.findViewById(R.id.tv_pay_total);
			checkOrderView = (TextView) itemView.findViewById(R.id.tv_check_order);
			backMainView = (TextView) itemView.findViewById(R.id.tv_back_main);
			LinearLayout ll = (LinearLayout) itemView.findViewById(R.id.ll_finish_goods);
		}
		
	}

}
