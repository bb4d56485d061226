/*
 * Builds one list row per supplier order. Each row shows the supplier name, a styled subtotal
 * line, either a detailed single-good block or a strip of up to three good thumbnails, and a
 * message field. Taps are not handled here but posted through EventBusHelper: message 20 with the
 * supplier code when goods are tapped, and message 21 with a new quantity from the plus and minus
 * buttons. Typed messages are written straight back into the matching AcountOrdersBean, and the
 * last tapped message field is tracked so its focus can be restored after rows rebind.
 */
package com.sellavan.app.adapters.cart;

import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavan.app.bean.cart.AcountOrdersBean;
import com.sellavan.app.bean.cart.CartGoodBean;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.ToastUtils;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CartOrderAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	private List<AcountOrdersBean> orders;
	private ImageLoader imageLoader;
	/**
	 * When true, single-good rows show the quantity stepper; when false they show a plain count.
	 */
	private boolean editable;
	/**
	 * Position of the row whose message field was last tapped; -1 means none. It is shared by all
	 * rows and read at the end of getView.
	 */
	private Integer focusedPosition = -1;

	public CartOrderAdapter(Context context, List<AcountOrdersBean> orders,
			boolean editable) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.orders = orders;
		this.editable = editable;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cart_acount_order_item,
					parent, false);
			holder = new OrderViewHolder();
			holder.supplierName = (TextView) convertView
					.findViewById(R.id.tv_order_supplier);

			holder.goodsLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_good);
			// Both goods layouts start hidden, and getView makes one of them visible depending on
			// the number of goods.
			holder.goodsLayout.setVisibility(View.GONE);
			holder.goodsLayout.setClickable(true);
			holder.goodPic = (ImageView) convertView
					.findViewById(R.id.iv_detail_item_pic);
			TextView discountView = (TextView) convertView.findViewById(R.id.product_discount_tv);
			holder.goodInfo = (TextView) convertView
					.findViewById(R.id.tv_detail_goodinfo);
			holder.goodSku = (TextView) convertView
					.findViewById(R.id.tv_detail_goodsku);
			holder.price = (TextView) convertView
					.findViewById(R.id.tv_detail_price);
			holder.originPrice = (TextView) convertView
					.findViewById(R.id.tv_origin_price);
			holder.goodNum = (TextView) convertView
					.findViewById(R.id.tv_detail_goodnum);

			holder.singleGoodLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_goods);
			holder.singleGoodLayout.setVisibility(View.GONE);
			holder.singleGoodLayout.setClickable(true);
			holder.goodPic1 = (ImageView) convertView
					.findViewById(R.id.iv_good1);
			holder.goodPic2 = (ImageView) convertView
					.findViewById(R.id.iv_good2);
			holder.goodPic3 = (ImageView) convertView
					.findViewById(R.id.iv_good3);
			holder.ellipsisPic = (ImageView) convertView
					.findViewById(R.id.iv_ellipsis);
			TextView goodNumView = (TextView) convertView
					.findViewById(R.id.tv_good_num);

			holder.payTotal = (TextView) convertView
					.findViewById(R.id.tv_order_pay);
			holder.messageInput = (EditText) convertView.findViewById(R.id.et_order_message);
			holder.freePostageLayout = (RelativeLayout) convertView.findViewById(R.id.rl_free_postage);
			holder.addButton = (ImageButton) convertView.findViewById(R.id.ib_add_good);
			holder.subButton = (ImageButton) convertView.findViewById(R.id.ib_sub_good);
			holder.goodCount = (TextView) convertView.findViewById(R.id.tv_good_num);
			// The row position travels in the EditText tag, so the touch listener and text
			// watcher, created once per view, act on whichever row is bound now.
			holder.messageInput.setTag(position);
			holder.messageInput.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Records the position on ACTION_UP. Returning false lets the EditText still
					// handle the touch and take focus.
					if (event.getAction() == MotionEvent.ACTION_UP) {
						focusedPosition = (Integer)v.getTag();
					}
					return false;
				}
			});
			class MessageWatcher implements TextWatcher {
				private OrderViewHolder holder;
				public MessageWatcher(OrderViewHolder holder) {
					this.holder = holder;
				}
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Reads the row index from the tag when the text changes, so after recycling
					// the text is written to the bean of the row now shown.
					if (s != null) {
						int pos = (Integer)holder.messageInput.getTag();
						AcountOrdersBean bean = orders.get(pos);
						bean.setMsg(s.toString());
					}
				}
			}
			holder.messageInput.addTextChangedListener(new MessageWatcher(holder));
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
			// The tag must be updated before setText. setText fires afterTextChanged, which then
			// writes the bean's own message back to that same bean instead of to the previous
			// row's.
			holder.messageInput.setTag(position);
			holder.messageInput.setText(orders.get(position).getMsg());
		}

		AcountOrdersBean orderBean = orders.get(position);
		// goodNum chooses the layout below. A count of 1 shows the detailed block, 2 and 3 show
		// that many thumbnails, and any other count shows three thumbnails plus an ellipsis.
		final int goodNum = orderBean.getGoods().size();

		holder.supplierName.setText(orderBean.getSupplier_info().getName());
		String ship = orderBean.getOrder_data().getFreight_to_pay();
		// Only the exact string "0.00" switches to the free-shipping text. Any other value,
		// including "0", gets the currency prefix.
		if ("0.00".equals(ship)) {
			ship = "已免邮";
		} else {
			ship = "邮费￥" + ship;
		}
		// For 2 goods, a total of "10.00" and free shipping, this gives "共2件商品\t 小计￥10.00(已免邮)",
		// which bindPriceSummary then styles by character position.
		String totalMsg = "共"+ goodNum +"件商品\t 小计￥" +
				orderBean.getOrder_data().getOrigin_total() +
				"("+ ship + ")";
		bindPriceSummary(holder, totalMsg);
		final String supplierCode = orderBean.getSupplier_info().getCode();
		if (goodNum == 1) {
			/* 只有一件商品 */
			holder.singleGoodLayout.setVisibility(View.GONE);
			holder.goodsLayout.setVisibility(View.VISIBLE);
			holder.goodsLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					EventBusHelper.getInstance().sendMessage(20, supplierCode);
				}
			});
			CartGoodBean good = orderBean.getGoods().get(0);
			imageLoader.displayImage(good.getFigure(), holder.goodPic,
					AppInitializer.defaultDisplayOptions);

			holder.goodInfo.setText(good.getProduct_name());
			holder.goodSku.setText(good.getAttribute());
			holder.price.setText("￥"+good.getUnit_price());
			//用“秒杀价”判断
			if (good.getIs_limited_price() == 1) {
				holder.originPrice.setVisibility(View.VISIBLE);
				holder.originPrice.setText("￥"+good.getOrigin_unit_price());
				// ORing in STRIKE_THRU_TEXT_FLAG keeps the paint's other flags, and repeating it
				// on every bind has no further effect.
				holder.originPrice.getPaint().setFlags(holder.originPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			}else if ("10.0".equals(good.getDiscount())) {
				holder.originPrice.setVisibility(View.GONE);
			}else {
				holder.originPrice.setVisibility(View.VISIBLE);
				holder.originPrice.setText("￥"+good.getOrigin_unit_price());
				holder.originPrice.getPaint().setFlags(holder.originPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			}

			if (editable) {
				holder.freePostageLayout.setVisibility(View.VISIBLE);
				holder.goodNum.setVisibility(View.GONE);
				holder.goodCount.setText(good.getNums()+"");
				// The quantity is captured at bind time, so each click sends a value derived from
				// the count shown, not a running total.
				final int nums= good.getNums();
				holder.subButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Minus sends only when the result stays at least 1. A count of 3 sends 2,
						// while a count of 1 shows the toast and sends nothing.
						if ((nums-1)>0) {
							EventBusHelper.getInstance().sendMessage(21, nums-1);
						}else {
							ToastUtils.showToast(context, "商品数量不能少于1个！");
						}
					}
				});
				holder.addButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						EventBusHelper.getInstance().sendMessage(21, nums+1);
					}
				});
			} else {
				holder.freePostageLayout.setVisibility(View.GONE);
				holder.goodNum.setVisibility(View.VISIBLE);
				holder.goodNum.setText("×" + good.getNums());
			}

		} else if (goodNum == 2) {
			bindGoodsPictures(holder, position, 0, supplierCode);

		} else if (goodNum == 3) {
			bindGoodsPictures(holder, position, 1, supplierCode);
		} else {
			bindGoodsPictures(holder, position, 2, supplierCode);
		}
		// Focus is cleared first because a recycled view may still hold focus from another row. It
		// is requested again only when this row is the one last tapped.
		holder.messageInput.clearFocus();
		if ((-1 != focusedPosition) && (focusedPosition == position)) {
			holder.messageInput.requestFocus();
		}
		return convertView;
	}

	/**
	 * Places spans by searching totalMsg for characters. In the example above, '小' is at 7 and '计'
	 * at 8, so the first span covers 7 to 9. From '￥' at 9 up to '(' at 15, the text gets both the
	 * larger size and the theme colour. The first '￥' is the subtotal one because the shipping
	 * text comes after it.
	 */
	private void bindPriceSummary(OrderViewHolder holder, String totalMsg) {
		SpannableString str = new SpannableString(totalMsg);
		int start = totalMsg.indexOf('小');
		int end = totalMsg.indexOf('计') + 1;
		str.setSpan(new RelativeSizeSpan(1.2f), start, end,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		start = totalMsg.indexOf('￥');
		end = totalMsg.indexOf('(');
		str.setSpan(new RelativeSizeSpan(1.2f), start, end,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);// 大小
		str.setSpan(new ForegroundColorSpan(context.getResources()
				.getColor(R.color.red_theme)), start, end,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);// 颜色
		holder.payTotal.setText(str);
	}

	/**
	 * flag 0 shows two thumbnails, 1 shows three, and 2 shows three plus the ellipsis. goods must
	 * hold at least as many entries as the thumbnails requested.
	 */
	private void bindGoodsPictures(OrderViewHolder holder, int position,
			int flag, final String supplierCode) {
		holder.goodsLayout.setVisibility(View.GONE);
		holder.singleGoodLayout.setVisibility(View.VISIBLE);
		// The third thumbnail and the ellipsis are hidden first, so a recycled row from a larger
		// order does not keep them when flag is 0.
		holder.goodPic3.setVisibility(View.GONE);
		holder.ellipsisPic.setVisibility(View.GONE);
		holder.singleGoodLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EventBusHelper.getInstance().sendMessage(20, supplierCode);
			}
		});
		List<CartGoodBean> goods = orders.get(position).getGoods();
		imageLoader.displayImage(goods.get(0).getFigure(), holder.goodPic1,
				AppInitializer.defaultDisplayOptions);
		imageLoader.displayImage(goods.get(1).getFigure(), holder.goodPic2,
				AppInitializer.defaultDisplayOptions);
		if (flag == 1) {
			holder.goodPic3.setVisibility(View.VISIBLE);
			holder.ellipsisPic.setVisibility(View.GONE);
			imageLoader.displayImage(goods.get(2).getFigure(), holder.goodPic3,
					AppInitializer.defaultDisplayOptions);
			holder.ellipsisPic.setVisibility(View.GONE);
		} else if (flag == 2) {
			holder.goodPic3.setVisibility(View.VISIBLE);
			holder.ellipsisPic.setVisibility(View.VISIBLE);
			imageLoader.displayImage(goods.get(2).getFigure(), holder.goodPic3,
					AppInitializer.defaultDisplayOptions);
			holder.ellipsisPic.setVisibility(View.VISIBLE);
		}
	}

	static class OrderViewHolder {
		TextView supplierName;

		LinearLayout goodsLayout;
		ImageView goodPic;
		TextView originPrice;
		TextView goodInfo;
		TextView goodSku;
		TextView price;
		TextView goodNum;

		RelativeLayout singleGoodLayout;
		ImageView goodPic1;
		ImageView goodPic2;
		ImageView goodPic3;
		ImageView ellipsisPic;

		TextView payTotal;
		
		EditText messageInput;
		RelativeLayout freePostageLayout;
		ImageButton addButton;
		ImageButton subButton;
		TextView goodCount;
	}
}
