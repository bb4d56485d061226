/*
 * Lists post notifications in a ListView, each row showing a relative time, the message text, an
 * unread marker and a picture. getView reuses rows through a PostNewsHolder kept in the view tag.
 * It binds the text fields first, then parses the bean's value as JSON to get the picture URL.
 * Only the picture step is guarded, so the text is bound even when the JSON is bad.
 */
package com.sellavan.app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellavan.app.bean.NotificationMsgBean;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.util.DateUtils;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

import org.json.JSONObject;

public class PostNewsAdapter<T> extends BaseAdapter {

	private List<T> items;
	private LayoutInflater inflater;

	private ImageLoader imageLoader;

	public PostNewsAdapter(Context context, List<T> items) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PostNewsHolder holder;
		// Child views are looked up once per inflated row and cached in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.news_post_item, parent,
					false);
			holder = new PostNewsHolder();
			LinearLayout linearLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_post);
			holder.time = (TextView) convertView
					.findViewById(R.id.tv_post_news_time);
			holder.content = (TextView) convertView
					.findViewById(R.id.tv_post_news_content);
			holder.image = (ImageView) convertView
					.findViewById(R.id.iv_post_img);
			holder.readFlag = (TextView) convertView
					.findViewById(R.id.tv_read_flag);
			convertView.setTag(holder);
		} else {
			holder = (PostNewsHolder) convertView.getTag();
		}

		// The cast requires NotificationMsgBean items. This cast and the text binding sit outside
		// the try block, so a failure here reaches the caller.
		NotificationMsgBean bean = (NotificationMsgBean) items.get(position);
		holder.time.setText(DateUtils.formatRelativeTime(DateUtils
				.parseDateTime(bean.getMsgDate())));
		holder.content.setText(bean.getMsgContent());

		// isRead 0 shows the unread marker and any other value hides it. Both cases are set
		// because the row may be reused.
		holder.readFlag
				.setVisibility(bean.getIsRead() == 0 ? View.VISIBLE : View.GONE);

		// A null or malformed value, or a missing "figure" key, is only logged. The text stays
		// correct, and the image is cleared so the reused row shows no earlier picture.
		try {

			JSONObject object = new JSONObject(bean.getValue());
			String figure = object.getString("figure");

			// The tag records the URL this row currently expects.
			holder.image.setTag(figure);
			ImageViewAware imageViewAware = new ImageViewAware(holder.image,
					false);

			imageLoader.displayImage(figure, imageViewAware,
					AppInitializer.defaultDisplayOptions);
		} catch (Exception e) {
			e.printStackTrace();
			imageLoader.cancelDisplayTask(holder.image);
			holder.image.setTag(null);
			holder.image.setImageDrawable(null);
		}

		return convertView;
	}

	static class PostNewsHolder {
		TextView time;
		TextView content;
		ImageView image;
		TextView readFlag;
	}

}
