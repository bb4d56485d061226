/*
 * Shows cart goods in a list, one recycled row per CartGoodBean. Each row shows the product name,
 * its attribute text, the unit price, the quantity, an optional struck-through original price, an
 * optional type icon and a product image. The holder is built once per inflated row and stored in
 * its tag. Every bind resets each view's text and visibility, because rows are reused.
 */
package com.sellavan.app.adapters.cart;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavan.app.bean.cart.CartGoodBean;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;
import java.util.List;

public class CartGoodAdapter2 extends BaseAdapter {
	/**
	 * The constructor replaces this empty list with its argument, so a null argument makes
	 * getCount throw.
	 */
	private List<CartGoodBean> goods = new ArrayList<>();
	private LayoutInflater inflater;
	private ImageLoader imageLoader;


	public CartGoodAdapter2(Context context, List<CartGoodBean> goods) {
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
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		CartGoodViewHolder2 holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.acount_item, parent,
					false);
			holder = new CartGoodViewHolder2();
			holder.picture = view.findViewById(R.id.iv_acount_item_pic);

            TextView discountView = view.findViewById(R.id.tv_discount_list);


			holder.productName = view.findViewById(R.id.tv_acount_product_name);
			holder.sku = view.findViewById(R.id.tv_good_sku);
			holder.originPrice = view.findViewById(R.id.tv_origin_price);
			holder.price = view.findViewById(R.id.tv_acount_price);
			holder.quantity = view.findViewById(R.id.tv_acount_nums);
			holder.giftIcon = view.findViewById(R.id.iv_gift);
			view.setTag(holder);
		} else {
			holder = (CartGoodViewHolder2) view.getTag();
		}
		CartGoodBean goodData = goods.get(position);
		holder.productName.setText(goodData.getProduct_name());
		holder.sku.setText(goodData.getAttribute());
		holder.price.setText("￥" + goodData.getUnit_price());
		// Limited-price goods show the original price struck through. Otherwise the original price
		// is hidden only when the discount string is exactly "10.0", and shown struck through for
		// any other value, null included.
		if (goodData.getIs_limited_price() == 1) {
			holder.originPrice.setVisibility(View.VISIBLE);
			holder.originPrice.setText("￥" + goodData.getOrigin_unit_price());
			holder.originPrice.getPaint().setFlags(
					holder.originPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		} else if ("10.0".equals(goodData.getDiscount())) {
			holder.originPrice.setVisibility(View.GONE);
		} else {
			holder.originPrice.setVisibility(View.VISIBLE);
			holder.originPrice.setText("￥" + goodData.getOrigin_unit_price());
			holder.originPrice.getPaint().setFlags(
					holder.originPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}
		holder.quantity.setText("×" + Integer.toString(goodData.getNums()));
		// Product type 3 shows the good_gift_icon drawable and type 5 shows product_change_icon.
		// Any other type hides the icon, so a recycled row does not keep one.
		if (goodData.getProduct_type() == 3) {
			holder.giftIcon.setVisibility(View.VISIBLE);
			holder.giftIcon.setImageResource(R.drawable.good_gift_icon);
		} else if (goodData.getProduct_type() == 5) {
			holder.giftIcon.setVisibility(View.VISIBLE);
			holder.giftIcon.setImageResource(R.drawable.product_change_icon);
		} else
			holder.giftIcon.setVisibility(View.GONE);
		String imgUrl = goodData.getFigure();
		holder.picture.setTag(imgUrl);
		// 开始加载图片
		ImageViewAware imageViewAware = new ImageViewAware(holder.picture,false);
		imageLoader.displayImage(imgUrl, imageViewAware,
				AppInitializer.defaultDisplayOptions);
		return view;
	}

	static class CartGoodViewHolder2 {
		ImageView picture;
		TextView productName;
		TextView sku;
		TextView originPrice;
		TextView price;
		TextView quantity;
		ImageView giftIcon;
	}
}
