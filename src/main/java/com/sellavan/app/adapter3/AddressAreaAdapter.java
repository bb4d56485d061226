/*
 * Backs a ListView of address areas, inflating one single-TextView row per AddressAreaBean and
 * showing its name. The caller supplies the list through the constructor or setAreas, and may mark
 * one area with setSelectedId. getView then paints the row whose id matches in red and every other
 * row in black. Neither setter refreshes the list, so changes appear only after
 * notifyDataSetChanged or another redraw.
 */
package com.sellavan.app.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellavan.app.bean.address.AddressAreaBean;
import com.sellavan.hxg.R;

import java.util.ArrayList;
import java.util.List;

public class AddressAreaAdapter extends BaseAdapter {
    /**
     * Replaced outright by the constructor or setAreas, so it may end up null; getCount reports 0
     * in that case instead of failing.
     */
    private List<AddressAreaBean> areas = new ArrayList<>();
    private Context context;
    /**
     * Compared with each bean's getId during binding; while null, no row is highlighted.
     */
    private String selectedId;

    public AddressAreaAdapter(Context context, List<AddressAreaBean> areas) {
        this.areas = areas;
        this.context = context;
    }

    public void setSelectedId(String id) {
        selectedId = id;
    }

    @Override
    public int getCount() {
        if (areas == null) {
            return 0;
        } else {
            return areas.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Unlike getAddressArea, this throws if the index is out of range or the list is null.
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        AddressAreaViewHolder addressAreaViewHolder = null;
        // Only a fresh row is inflated and given a holder; a recycled row reuses the holder stored
        // in its tag, which skips repeated findViewById calls.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.adapter_tv, parent, false);
            addressAreaViewHolder = new AddressAreaViewHolder();
            addressAreaViewHolder.nameView = (TextView) contentView.findViewById(R.id.tv);
            contentView.setTag(addressAreaViewHolder);
        } else {
            addressAreaViewHolder = (AddressAreaViewHolder) contentView.getTag();
        }
        AddressAreaBean addressArea = areas.get(position);
        addressAreaViewHolder.nameView.setText(addressArea.getName());
        // The colour is set on every bind, including the black branches, because a recycled row
        // would otherwise keep the red colour of the area it showed before.
        if (selectedId != null) {
            if (selectedId.equals(addressArea.getId())) {
                addressAreaViewHolder.nameView.setTextColor(context.getResources().getColor(R.color.tv_color_red));
            } else {
                addressAreaViewHolder.nameView.setTextColor(context.getResources().getColor(R.color.tv_color_black));
            }
        } else {
            addressAreaViewHolder.nameView.setTextColor(context.getResources().getColor(R.color.tv_color_black));
        }
        return contentView;
    }

    static class AddressAreaViewHolder {
        TextView nameView;
    }

    public void setAreas(List<AddressAreaBean> areas) {
        this.areas = areas;
    }

    /**
     * Any lookup failure yields null after printing the stack trace, so callers must null-check
     * the result; for example, location 5 on a three-item list returns null.
     */
    public AddressAreaBean getAddressArea(int location) {
        AddressAreaBean item;
        try {
            item = areas.get(location);
        } catch (Exception e) {
            item = null;
            e.printStackTrace();
        }
        return item;
    }
}
