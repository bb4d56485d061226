/*
 * BaseAdapter that shows one image per item, sized to a given width with a 17:6 width-to-height
 * ratio. Views are recycled through a tagged holder. Each image loads asynchronously through
 * Universal Image Loader, using one placeholder for loading, empty URL and failure, and an
 * optional loading listener passed in by the caller.
 */
package com.sellavan.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sellavan.app.bean.BrandBean;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class BrandImageAdapter <T> extends BaseAdapter{

	private List<T> items;
	private LayoutInflater inflater;
	private ImageLoadingListener listener;
	private DisplayImageOptions options;
	private int itemWidth;

	public BrandImageAdapter(Context context, List<T> goods, ImageLoadingListener listener, int itemWidth) {
		this.items = goods;
		this.listener = listener;
		this.itemWidth = itemWidth;
		inflater = LayoutInflater.from(context);
		// The options copy the app-wide defaults and override only the three placeholder images.
		options = new DisplayImageOptions.Builder()
				.cloneFrom(AppInitializer.defaultDisplayOptions)
				.showImageOnLoading(R.drawable.new_img_loading_11)
				.showImageForEmptyUri(R.drawable.new_img_loading_11)
				.showImageOnFail(R.drawable.new_img_loading_11).build();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_image_item, parent,
					false);
			holder = new ImageHolder();
			holder.pic = (ImageView) convertView.findViewById(R.id.img1);
			LinearLayout linearLayout= (LinearLayout) convertView.findViewById(R.id.lay_one);
			convertView.setTag(holder);
		} else {
			holder = (ImageHolder) convertView.getTag();
		}

		// Items are cast to BrandBean whatever T is, so the list must hold BrandBean objects or
		// this cast throws ClassCastException.
		BrandBean social = (BrandBean) items.get(position);
		// The height uses integer division: an itemWidth of 340 gives 340*6/17 = 120 pixels, and
		// 1080 gives 381.
		holder.pic.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth* 6 / 17));

		// The URL is also stored as the view's tag. ImageViewAware with false skips checking the
		// view's actual size before loading.
		holder.pic.setTag(social.getMobi_pic());
		ImageViewAware imageViewAware = new ImageViewAware(holder.pic, false);
		ImageLoader.getInstance().displayImage(social.getMobi_pic(),
				imageViewAware, options, listener);

		return convertView;
	}

	static class ImageHolder {
		ImageView pic;
	}
}
