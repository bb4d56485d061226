/*
 * Shows the posting channels as a list of name labels, styling each one by the channel's select
 * flag. getView reuses rows through a holder stored in the row tag and reapplies text, background
 * and text colour on every call. A null list reports zero rows, while getItem and getView read the
 * list directly.
 */
package com.sellavan.app.emotion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellavan.app.bean.community.PostChannelBean;
import com.sellavan.hxg.R;

import java.util.List;

/**
 * 我也要发帖频道
 */
public class PostChannelAdapter extends BaseAdapter {
    private List<PostChannelBean> channels;
    private Context context;
    private LayoutInflater inflater;

    public PostChannelAdapter(Context context, List<PostChannelBean> channels) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.channels = channels;
    }

    @Override
    public int getCount() {
        return channels == null ? 0 : channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostChannelViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.comm_channel_item, parent, false);
            holder = new PostChannelViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_channel_name);
            convertView.setTag(holder);
        } else {
            holder = (PostChannelViewHolder) convertView.getTag();
        }

        PostChannelBean channel = channels.get(position);
        holder.nameText.setText(channel.getName());

        // Both branches set both the background and the text colour, so a recycled row never keeps
        // the previous channel's look. A selected channel gets the red shape with theme red text;
        // an unselected one gets the white shape with line colour text.
        if (channel.isSelect()) {
            holder.nameText.setBackgroundResource(R.drawable.shape_s1_c12_red_bg);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.red_theme));
        } else {
            holder.nameText.setBackgroundResource(R.drawable.shape_s1_c12_white_bg);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.line_color));
        }
        return convertView;
    }

    static class PostChannelViewHolder {
        TextView nameText;
    }
}
