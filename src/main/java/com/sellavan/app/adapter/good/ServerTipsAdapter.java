/*
 * Binds service-tip beans to list rows showing an icon, a title and content text, reusing inflated
 * rows through a holder kept in the view tag.
 */
package com.sellavan.app.adapter.good;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavan.app.bean.product.ProductServerTipsBean;
import com.sellavan.hxg.R;

import java.util.List;

/**
 * 服务tips
 */
public class ServerTipsAdapter extends BaseAdapter {
    private List<ProductServerTipsBean> tips;
    private LayoutInflater inflater;

    /**
     * @param context 上下文
     * @param tips    数据
     */
    public ServerTipsAdapter(Context context, List<ProductServerTipsBean> tips) {
        // The list is held by reference; getCount treats null as empty, but getItem and getView
        // index into it directly.
        this.tips = tips;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return tips == null ? 0 : tips.size();
    }

    @Override
    public Object getItem(int position) {
        return tips.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ServerTipsHolder holder;
        // Inflates and looks up child views only for a new row; recycled rows reuse the cached
        // holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.good_server_tips_item, parent, false);
            holder = new ServerTipsHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_tips_icon);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_tips_title);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_tips_content);
            convertView.setTag(holder);
        } else {
            holder = (ServerTipsHolder) convertView.getTag();
        }
        ProductServerTipsBean tip = tips.get(position);
        // getIconId must return a drawable resource id, since it is passed straight to
        // setImageResource.
        holder.iconView.setImageResource(tip.getIconId());
        holder.titleText.setText(tip.getTipsTitle());
        holder.contentText.setText(tip.getTipsContent());
        return convertView;
    }

    static class ServerTipsHolder {
        ImageView iconView;
        TextView titleText;
        TextView contentText;
    }
}
