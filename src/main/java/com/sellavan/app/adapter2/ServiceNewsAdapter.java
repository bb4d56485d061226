/*
 * Lists service notifications in a ListView, each row showing a title, content, relative time and,
 * for some types, a picture. getView reuses rows through a ServiceNewsHolder kept in the view tag.
 * It clears the text and hides the image, then parses the bean's value as JSON. A failure inside
 * the try block is logged, and the row keeps whatever was bound before the failure.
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

public class ServiceNewsAdapter<T> extends BaseAdapter {

	private List<T> items;
	private LayoutInflater inflater;

	private ImageLoader imageLoader;

	public ServiceNewsAdapter(Context context, List<T> items) {
		inflater = LayoutInflater.from(context);
		this.items = items;

		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		// Null counts as empty.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ServiceNewsHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.news_service_item, parent,
					false);
			holder = new ServiceNewsHolder();
			holder.time = (TextView) convertView
					.findViewById(R.id.tv_service_time);
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_service_news_title);
			holder.image = (ImageView) convertView
					.findViewById(R.id.iv_news_service_img);
			holder.content = (TextView) convertView
					.findViewById(R.id.tv_service_news_content);
			convertView.setTag(holder);
		} else {
			holder = (ServiceNewsHolder) convertView.getTag();
		}

		// Clearing and hiding first keeps a reused row from showing another item's text or picture
		// when binding stops early.
		holder.title.setText("");
		holder.content.setText("");
		holder.time.setText("");
		holder.image.setVisibility(View.GONE);
		try {
			// The cast requires NotificationMsgBean items. A failed cast lands in the catch, which
			// leaves the cleared row.
			NotificationMsgBean bean = (NotificationMsgBean) items.get(position);
			String value = bean.getValue();
			// A null or empty value skips all binding; the row was cleared above, so it stays
			// empty.
			if (value != null && !"".equals(value)) {
				JSONObject object = new JSONObject(value);

				holder.title.setText(object.getString("title"));
				holder.content.setText(bean.getMsgContent());
				holder.time.setText(DateUtils.formatRelativeTime(DateUtils
						.parseDateTime(bean.getMsgDate())));

				// This reads the same bean as above, fetched from the list again.
				int type = ((NotificationMsgBean) items.get(position))
						.getType();
				// Only types 1 and 2 carry a picture. Visibility is set in both branches because
				// rows are reused across types. If "pic" is missing, the image stays hidden.
				if (type == 1 || type == 2) {
					String pic = object.getString("pic");
					holder.image.setVisibility(View.VISIBLE);
					// The tag records the URL this row currently expects.
					holder.image.setTag(pic);
					ImageViewAware imageViewAware = new ImageViewAware(
							holder.image, false);

					imageLoader.displayImage(pic, imageViewAware,
							AppInitializer.defaultDisplayOptions);
				} else {
					holder.image.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	static class ServiceNewsHolder {
		TextView time;
		ImageView image;
		TextView title;
		TextView content;
	}

}
