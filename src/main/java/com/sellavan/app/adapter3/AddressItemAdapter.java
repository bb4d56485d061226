/*
 * Backs a ListView of address items, inflating one single-TextView row per AddressItemBean and
 * showing its name. The caller supplies the list through the constructor or setItems, and may mark
 * one entry by code with setSelectedCode. getView paints the row whose getCode matches in red and
 * all others in black. The setters do not notify the list, so a refresh has to follow them.
 */
package com.sellavan.app.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellavan.app.bean.address.AddressItemBean;
import com.sellavan.hxg.R;

import java.util.ArrayList;
import java.util.List;

public class AddressItemAdapter extends BaseAdapter {
    /**
     * The constructor and setItems overwrite this list, possibly with null; getCount treats null
     * as an empty list.
     */
    private List<AddressItemBean> items = new ArrayList<>();
    private Context context;
    /**
     * Matched against each item's getCode, not its id; while null, no row is highlighted.
     */
    private String selectedCode;

    public AddressItemAdapter(Context context, List<AddressItemBean> items) {
        this.items = items;
        this.context = context;
    }

    public void setSelectedCode(String code) {
        selectedCode = code;
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Throws on an out-of-range index or a null list, whereas getAddressItem returns null in
        // those cases.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        AddressItemViewHolder addressItemViewHolder = null;
        // View recycling: a holder is created only when a row is inflated, and it rides in the
        // row's tag for later reuse.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.adapter_tv, parent, false);
            addressItemViewHolder = new AddressItemViewHolder();
            addressItemViewHolder.nameView = (TextView) contentView.findViewById(R.id.tv);
            contentView.setTag(addressItemViewHolder);
        } else {
            addressItemViewHolder = (AddressItemViewHolder) contentView.getTag();
        }

        AddressItemBean addressItem = items.get(position);
        addressItemViewHolder.nameView.setText(addressItem.getName());
        // Both the red and the black branches set a colour because recycled rows keep whatever
        // colour they last had.
        if (selectedCode != null) {
            if (selectedCode.equals(addressItem.getCode())) {
                addressItemViewHolder.nameView.setTextColor(context.getResources().getColor(R.color.tv_color_red));
            } else {
                addressItemViewHolder.nameView.setTextColor(context.getResources().getColor(R.color.tv_color_black));
            }
        } else {
            addressItemViewHolder.nameView.setTextColor(context.getResources().getColor(R.color.tv_color_black));
        }
        return contentView;
    }

    static class AddressItemViewHolder {
        TextView nameView;
    }

    public void setItems(List<AddressItemBean> items) {
        this.items = items;
    }

    /**
     * Catches any exception from the lookup, logs it and returns null. For example, index -1 or a
     * null list gives null rather than a crash.
     */
    public AddressItemBean getAddressItem(int location) {
        AddressItemBean item;
        try {
            item = items.get(location);
        } catch (Exception e) {
            item = null;
            e.printStackTrace();
        }

        return item;
    }
}
