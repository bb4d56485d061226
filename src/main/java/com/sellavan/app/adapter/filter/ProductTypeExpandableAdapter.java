/*
 * Feeds a two-level ExpandableListView of product categories. Each group is a ProductTypeBean, and
 * its children are the ProductSecondTypeBean entries returned by its getChild. Groups and children
 * share one row layout and one holder type. setScreenInfo supplies the current criteria, and both
 * view methods read it on every bind, so it must be set before the list is shown. A group row
 * turns red when its catalog id equals the criteria parent type id. A child row turns red and
 * shows its status icon when its catalog id equals the criteria type id.
 */
package com.sellavan.app.adapter.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavan.app.bean.filter.ScreenInfoBean;
import com.sellavan.app.bean.product.ProductSecondTypeBean;
import com.sellavan.app.bean.product.ProductTypeBean;
import com.sellavan.hxg.R;

import java.util.List;

public class ProductTypeExpandableAdapter<T> extends BaseExpandableListAdapter {

    private List<ProductTypeBean> groups;
    private Context context;
    private LayoutInflater inflater;
    private ScreenInfoBean screenInfo;

    /**
     * The generic list is cast unchecked to List<ProductTypeBean>; a list of another element type
     * fails only later, when a group is read.
     */
    public ProductTypeExpandableAdapter(Context context, List<T> groups) {
        this.groups = (List<ProductTypeBean>) groups;
        this.context = context;
        this.inflater = LayoutInflater.from(context);

    }

    /**
     * Does not refresh the list, so rows drawn earlier keep their old highlight until they are
     * rebound.
     */
    public void setScreenInfo(ScreenInfoBean screenInfo) {
        this.screenInfo = screenInfo;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChild().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // Groups and children inflate the same layout, so a holder in a recycled row's tag always
        // has all three views.
        ProductTypeExpandableAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.adapter_filter_type_view, parent, false);
            holder = new ProductTypeExpandableAdapter.ViewHolder();

            holder.nameView = (TextView) convertView.findViewById(R.id.id_txt);
            holder.iconView = (ImageView) convertView.findViewById(R.id.id_img);
            holder.statusView = (ImageView) convertView.findViewById(R.id.id_status);
            RelativeLayout relay = (RelativeLayout) convertView.findViewById(R.id.id_lay);

            convertView.setTag(holder);
        } else {
            holder = (ProductTypeExpandableAdapter.ViewHolder) convertView.getTag();
        }

        holder.nameView.setText(((ProductSecondTypeBean) groups.get(groupPosition).getChild().get(childPosition)).getName());
        // INVISIBLE hides the child's icon but keeps its space in the layout.
        holder.iconView.setVisibility(View.INVISIBLE);
        //当前选中的分类高亮显示
        if (screenInfo.getCriteriaTypeId().equals(((ProductSecondTypeBean) groups.get(groupPosition).getChild().get(childPosition)).getP_catalog_id() + "")) {
            // The child's p_catalog_id is turned into a string before the comparison, so a child
            // with id 57 is highlighted when getCriteriaTypeId returns "57".
            holder.nameView.setTextColor(context.getResources().getColor(R.color.tv_color_red));
            holder.statusView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.tv_color_black));
            holder.statusView.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose getChild is null reports no children, so expanding it shows nothing.
        return groups.get(groupPosition).getChild() == null ? 0 : groups.get(groupPosition)
                .getChild().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        ProductTypeExpandableAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.adapter_filter_type_view, parent, false);
            holder = new ProductTypeExpandableAdapter.ViewHolder();

            holder.nameView = (TextView) convertView.findViewById(R.id.id_txt);
            holder.iconView = (ImageView) convertView.findViewById(R.id.id_img);
            holder.statusView = (ImageView) convertView.findViewById(R.id.id_status);
            RelativeLayout relay = (RelativeLayout) convertView.findViewById(R.id.id_lay);

            convertView.setTag(holder);
        } else {
            holder = (ProductTypeExpandableAdapter.ViewHolder) convertView.getTag();
        }

        // The expanded drawable is used only for real categories; the group with catalog id -1
        // keeps the unselected drawable even while expanded.
        if (isExpanded && !"-1".equals(groups.get(groupPosition).getP_catalog_id() + "")) {
            holder.iconView.setImageResource(R.drawable.filter_list_selected);
        } else {
            holder.iconView.setImageResource(R.drawable.filter_list_unselected);
        }
        // The status icon is hidden first because a recycled row may still show it from another
        // group; it is turned on again only in the match below.
        holder.statusView.setVisibility(View.GONE);
        holder.nameView.setText(groups.get(groupPosition).getName());
        //当前选中的分类高亮显示
        if (screenInfo.getCriteriaParentTypeId().equals(groups.get(groupPosition).getP_catalog_id() + "")) {
            // Within the match for the selected parent, only the -1 group also shows the status
            // icon; any other selected group is marked by red text alone.
            if ("-1".equals(groups.get(groupPosition).getP_catalog_id() + "")) {
                holder.statusView.setVisibility(View.VISIBLE);
            }
            holder.nameView.setTextColor(context.getResources().getColor(R.color.tv_color_red));
        } else {

            holder.nameView.setTextColor(context.getResources().getColor(R.color.tv_color_black));
        }


        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holder shared by group and child rows, stored in the row's tag.
     */
    static class ViewHolder {
        TextView nameView;
        ImageView iconView;
        ImageView statusView;
    }


}
