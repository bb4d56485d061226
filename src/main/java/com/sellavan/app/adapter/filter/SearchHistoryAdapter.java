/*
 * Shows search keywords, one text row per string, in the order the list holds them. The list given
 * to the constructor is kept for the adapter's whole life and getCount calls size on it, so it
 * must not be null.
 */
package com.sellavan.app.adapter.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellavan.hxg.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

    private List<String> keywords;
    private Context context;

    public SearchHistoryAdapter(Context mContext, List<String> keywords) {
        this.context = mContext;
        this.keywords = keywords;
    }

    @Override
    public int getCount() {
        return keywords.size();
    }

    @Override
    public Object getItem(int position) {
        return keywords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row brings its holder in its tag, so tv_search_work is looked up only once
        // per inflated row.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_item, parent, false);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_search_work);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleView.setText(keywords.get(position));
        return convertView;
    }

    static class ViewHolder {
        TextView titleView;
    }

}
