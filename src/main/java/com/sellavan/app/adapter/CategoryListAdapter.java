/*
 * Feeds a list view with category rows, each a single text label whose background and text colour
 * show whether its category is selected. The list is held by reference and read on every call, so
 * a caller changes a category's selected flag and then refreshes the list to move the highlight.
 */
package com.sellavan.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellavan.app.bean.product.ProductTypeBean;
import com.sellavan.hxg.R;

import java.util.List;

public class CategoryListAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> items;
    private LayoutInflater inflater;

    public CategoryListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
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
        CategoryViewHolder holder;
        // A recycled row already carries its holder in its tag, so the label lookup happens only
        // once per inflated row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_category_first_item, parent, false);
            holder = new CategoryViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.tv1);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }

        // Items must be ProductTypeBean whatever T is; any other element type fails this cast.
        ProductTypeBean category = (ProductTypeBean) items.get(position);
        // Both branches set background and colour, because a recycled row may still show the other
        // state.
        if (category.isSelected()) {
            holder.label.setBackgroundResource(R.color.white);
            holder.label.setTextColor(context.getResources().getColor(R.color.tv_color_red));
        } else {
            holder.label.setBackgroundResource(R.color.gray_light);
            holder.label.setTextColor(context.getResources().getColor(R.color.tv_color_black));
        }
        holder.label.setText(category.getName());
        return convertView;
    }

    static class CategoryViewHolder {
        TextView label;
    }

}
