/*
 * Lists goods for selection, showing each item's picture, product name and style (SKU), with an
 * optional checkbox. getView inflates a row only once and keeps its views in a GoodsViewHolder
 * tag. On every bind it copies the bean's selection flag to the checkbox and loads the picture
 * through the shared ImageLoader with the app-wide default display options.
 */
package com.sellavan.app.emotion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavan.app.bean.community.GoodsInfoBean;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

/**
 * 选择商品适配器
 * 
 */
public class GoodsChoiceAdapter extends BaseAdapter{
	private List<GoodsInfoBean> goodsList; //商品列表
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	/**
	 * A value of 1 shows the checkbox on each row; any other value hides it.
	 */
	private int checkable;//是否可以选中
	
	public GoodsChoiceAdapter(Context context, List<GoodsInfoBean> goods, int checkable){
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
		goodsList = goods;
		this.checkable = checkable;
	}

	@Override
	public int getCount() {
		return goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.comm_choice_goods_item, parent, false);
			holder = new GoodsViewHolder();
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_choice_good);
			// The checkbox is neither focusable nor enabled, so it only shows the state held in
			// the bean and cannot be toggled by touch.
			holder.checkBox.setFocusable(false);
			holder.checkBox.setEnabled(false);
			// Visibility is set only when a row is inflated, which is enough because checkable is
			// fixed in the constructor.
			if(this.checkable==1){
				holder.checkBox.setVisibility(View.VISIBLE);
			}else{
				holder.checkBox.setVisibility(View.GONE);
			}
			holder.picture = (ImageView)convertView.findViewById(R.id.iv_good_pic);
			holder.name = (TextView)convertView.findViewById(R.id.tv_good_name);
			holder.sku = (TextView)convertView.findViewById(R.id.tv_good_sku);
			convertView.setTag(holder);
		}else{
			holder = (GoodsViewHolder) convertView.getTag();
		}
		GoodsInfoBean goodItem = goodsList.get(position);
		// Both branches are needed because a recycled row still carries the previous item's
		// checked state.
		if(goodItem.isSelecte()){
			holder.checkBox.setChecked(true);
		}else{
			holder.checkBox.setChecked(false);
		}
		String figure = goodItem.getFigure();
		holder.picture.setTag(figure);//做防止错位处理
		ImageViewAware aware = new ImageViewAware(holder.picture,false);
		imageLoader.displayImage(figure, aware, AppInitializer.defaultDisplayOptions);
		holder.name.setText(goodItem.getProduct_name());
		// Puts a style label in front of the SKU name.
		holder.sku.setText("款式:"+goodItem.getSku_name());
		return convertView;
	}
	
	static class GoodsViewHolder{
		CheckBox checkBox;
		ImageView picture;
		TextView name;
		TextView sku;
	}

}
