/*
 * Lists goods notifications in a ListView, each row showing only a relative time and the message
 * text. getView reuses rows through a GoodsNewsHolder kept in the view tag. It overwrites both
 * fields on every call, so reused rows need no clearing.
 */
package com.sellavan.app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellavan.app.bean.NotificationMsgBean;
import com.sellavan.app.util.DateUtils;
import com.sellavan.hxg.R;

import java.util.List;

public class GoodsNewsAdapter<T> extends BaseAdapter {

	private List<T> items;
	private LayoutInflater inflater;

	public GoodsNewsAdapter(Context context, List<T> items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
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
		GoodsNewsHolder itemHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.news_goods_item, parent,
					false);
			itemHolder = new GoodsNewsHolder();
			itemHolder.time = (TextView) convertView
					.findViewById(R.id.tv_goods_news_time);
			// The content view uses the same id as the content view in the channel layout.
			itemHolder.content = (TextView) convertView
					.findViewById(R.id.tv_channel_news_content);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (GoodsNewsHolder) convertView.getTag();
		}

		// The cast requires NotificationMsgBean items. There is no try block, so a failed cast
		// reaches the caller.
		NotificationMsgBean bean = (NotificationMsgBean) items.get(position);
		itemHolder.time.setText(DateUtils.formatRelativeTime(DateUtils
				.parseDateTime(bean.getMsgDate())));
		itemHolder.content.setText(bean.getMsgContent());

		return convertView;
	}

	static class GoodsNewsHolder {
		TextView time;
		TextView content;
	}

}
