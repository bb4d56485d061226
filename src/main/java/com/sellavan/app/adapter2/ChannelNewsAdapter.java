/*
 * Lists channel notifications in a ListView, each row showing a title, content, relative time and
 * picture. getView reuses rows through a ChannelNewsHolder kept in the view tag. It blanks the row
 * and cancels any pending image load, then reads the title and picture URL from the JSON in the
 * bean's value. The list must hold NotificationMsgBean objects, and that cast is only attempted
 * inside the try block.
 */
package com.sellavan.app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavan.app.bean.NotificationMsgBean;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.util.DateUtils;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

import org.json.JSONObject;

public class ChannelNewsAdapter<T> extends BaseAdapter {

	/**
	 * Kept by reference from the constructor; getCount treats null as empty.
	 */
	private List<T> items;
	private LayoutInflater inflater;

	private ImageLoader imageLoader;

	public ChannelNewsAdapter(Context context, List<T> items) {
		inflater = LayoutInflater.from(context);
		this.items = items;

		imageLoader = ImageLoader.getInstance();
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
		// The id is the position itself, so an item's id changes when items before it are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChannelNewsHolder itemHolder;
		// Child views are looked up once, when a row is first inflated, and cached in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.news_channel_item, parent,
					false);
			itemHolder = new ChannelNewsHolder();
			itemHolder.time = (TextView) convertView
					.findViewById(R.id.tv_channel_time);
			itemHolder.title = (TextView) convertView
					.findViewById(R.id.tv_channel_news_title);
			itemHolder.image = (ImageView) convertView
					.findViewById(R.id.iv_news_channel_img);
			itemHolder.content = (TextView) convertView
					.findViewById(R.id.tv_channel_news_content);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ChannelNewsHolder) convertView.getTag();
		}

		// Blanking comes first because the row may be a reused view. If binding fails later, no
		// text from the previous item is left showing.
		itemHolder.title.setText("");
		itemHolder.content.setText("");
		itemHolder.time.setText("");
		itemHolder.image.setTag(null);
		// Cancelling the pending load stops an earlier item's picture from arriving in this reused
		// ImageView after the new one is set.
		imageLoader.cancelDisplayTask(itemHolder.image);
		itemHolder.image.setImageDrawable(null);

		// Any failure here, including the cast, bad JSON or a missing "title" or "pic" key, is
		// only logged. Fields set before the failure stay; the rest stay blank.
		try {
			NotificationMsgBean bean = (NotificationMsgBean) items.get(position);
			String value = bean.getValue();
			// With a null or empty value nothing is bound, so the row stays blank.
			if (value != null && !"".equals(value)) {
				JSONObject object = new JSONObject(value);

				itemHolder.title.setText(object.getString("title"));
				itemHolder.content.setText(bean.getMsgContent());
				// msgDate is parsed into a time value, then formatted in relative form.
				itemHolder.time.setText(DateUtils.formatRelativeTime(DateUtils
						.parseDateTime(bean.getMsgDate())));

				String pic = object.getString("pic");

				itemHolder.image.setTag(pic);
				ImageViewAware imageViewAware = new ImageViewAware(
						itemHolder.image, false);

				imageLoader.displayImage(pic, imageViewAware,
						AppInitializer.defaultDisplayOptions);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	static class ChannelNewsHolder {

		TextView title;
		TextView content;
		ImageView image;
		TextView time;

	}

}
