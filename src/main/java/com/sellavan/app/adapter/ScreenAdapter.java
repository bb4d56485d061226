/*
 * Lists filter entries, one row per item showing a value and a type, with the value colored red
 * when the item is selected. Rows are recycled through a view holder kept in the row's tag.
 */
package com.sellavan.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellavan.app.bean.filter.ScreenBean;
import com.sellavan.hxg.R;

import java.util.List;

public class ScreenAdapter<T> extends BaseAdapter {
	private List<T> items;

	public ScreenAdapter(List<T> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list shows no rows. getItem and getView call items.get without a null check, so
		// they run only when the list is non-null.
		return (items == null ? 0 : items.size());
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
		Context context = parent.getContext();
		ScreenViewHolder holder = null;
		if (convertView == null) {
			holder = new ScreenViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.screen_item, parent, false);
			holder.valueView = convertView.findViewById(R.id.tv_screen_value);
			holder.typeView = convertView.findViewById(R.id.tv_screen_type);
			convertView.setTag(holder);
		} else {
			holder = (ScreenViewHolder) convertView.getTag();
		}
		// Every element must be a ScreenBean despite the type parameter; anything else fails this
		// cast.
		ScreenBean item = (ScreenBean) items.get(position);
		holder.valueView.setText(item.getScreenValue());
		holder.typeView.setText(item.getScreenType());
		// Color is set in both branches because a recycled row may still carry the color of its
		// previous item.
		if (item.getIsSelect()) {
			holder.valueView.setTextColor(context.getResources().getColor(
					R.color.tv_color_red));
		} else
			holder.valueView.setTextColor(context.getResources().getColor(
					R.color.tv_color_black));
		
		return convertView;
	}

	class ScreenViewHolder {
		TextView valueView, typeView;
	}
}
