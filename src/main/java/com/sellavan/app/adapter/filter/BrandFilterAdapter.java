/*
 * Adapts a list of filter options for a ListView, inflating one row layout per entry and showing
 * its name. Items are cast to BrandBean while binding, so the list must hold BrandBean objects
 * whatever T is. setFilter supplies the filter type and the current ScreenInfoBean. getView
 * compares each item's brand id with either the price criteria id or the brand criteria id of that
 * bean, and marks the matching row with red text and a status icon.
 */
package com.sellavan.app.adapter.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavan.app.bean.BrandBean;
import com.sellavan.app.bean.filter.ScreenInfoBean;
import com.sellavan.hxg.R;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class BrandFilterAdapter<T> extends BaseAdapter {

    private List<T> items;
    private Context context;
    private ScreenInfoBean screenInfo;
    /**
     * Set by the constructor and replaced by setFilter; getView reads it on every bind to choose
     * which criteria id to compare.
     */
    private int filterType;//0:价格,1:品牌

    public BrandFilterAdapter(Context mContext, List<T> items, int filterType) {
        this.items = items;
        this.context = mContext;
        this.filterType = filterType;
    }

    /**
     * Replaces the whole list and redraws; a null list shows as empty because getCount then
     * returns 0.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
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
        // A recycled row brings its holder in its tag, so findViewById runs only once per inflated
        // row.
        BrandFilterAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_filter_type_view, parent, false);
            holder = new BrandFilterAdapter.ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.id_txt);
            holder.iconView = (ImageView) convertView.findViewById(R.id.id_img);
            holder.statusView = (ImageView) convertView.findViewById(R.id.id_status);
            RelativeLayout relay = (RelativeLayout) convertView.findViewById(R.id.id_lay);

            convertView.setTag(holder);
        } else {
            holder = (BrandFilterAdapter.ViewHolder) convertView.getTag();
        }

        BrandBean item = null;
        try {
            item = (BrandBean) items.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            TCAgent.onError(context,e);
            return null;
        }
        holder.nameView.setText(item.getName());
        // The icon slot is hidden for every row of this list.
        holder.iconView.setVisibility(View.GONE);

        // Ids are compared as strings, since brand_id is turned into text by concatenation: an id
        // of 12 matches a criteria id of "12". screenInfo is read here, so setFilter must have run
        // before the list draws.
        if (filterType == 0) {
            if (screenInfo.getCriteriaPriceId().equals(item.getBrand_id() + "")) {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.tv_color_red));
                holder.statusView.setVisibility(View.VISIBLE);
            } else {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.tv_color_black));
                holder.statusView.setVisibility(View.GONE);
            }
        }

        if (filterType == 1) {
            if (screenInfo.getCriteriaBrandId().equals(item.getBrand_id() + "")) {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.tv_color_red));
                holder.statusView.setVisibility(View.VISIBLE);
            } else {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.tv_color_black));
                holder.statusView.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Only stores the two values and does not call notifyDataSetChanged, so visible rows keep
     * their old highlight until they are rebound.
     */
    public void setFilter(int filterType, ScreenInfoBean screenInfo) {
        this.filterType = filterType;
        this.screenInfo = screenInfo;
    }

    /**
     * Caches the three child views of one row and is stored as that row's tag.
     */
    static class ViewHolder {
        TextView nameView;
        ImageView iconView;
        ImageView statusView;
    }

}
