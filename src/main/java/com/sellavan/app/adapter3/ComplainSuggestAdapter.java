/*
 * Shows submitted complaints and suggestions, one row per ComplainSuggestBean, with order number,
 * suggestion code, content and submission time. getView inflates or recycles a row with the usual
 * tag-held holder, then bindView copies the bean's fields into it. formatTime turns the bean's
 * time, stored in seconds, into a full date-time string.
 */
package com.sellavan.app.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellavan.app.bean.complain.ComplainSuggestBean;
import com.sellavan.app.util.DateUtils;
import com.sellavan.hxg.R;

import java.util.List;

/**
 * The list is typed generically, but bindView casts each element to ComplainSuggestBean, so only
 * that type may be stored.
 */
public class ComplainSuggestAdapter<T> extends BaseAdapter {
    private List<T> complainItems;

    /**
     * The context argument is not kept; rows are inflated from the parent's context instead.
     */
    public ComplainSuggestAdapter(Context context, List<T> complainItems) {
        this.complainItems = complainItems;
    }

    public void setItems(List<T> complainItems) {
        this.complainItems = complainItems;
    }

    @Override
    public int getCount() {
        // Treats a null list as empty; setItems may pass null.
        return complainItems == null ? 0 : complainItems.size();
    }

    @Override
    public Object getItem(int position) {
        return complainItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ComplainSuggestViewHolder viewHolder = null;
        if (contentView == null) {
            contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_complain_suggest_item, parent, false);
            viewHolder = new ComplainSuggestViewHolder();
            viewHolder.orderNumView = (TextView) contentView.findViewById(R.id.cp_order_id_value);
            viewHolder.suggestIdView = (TextView) contentView.findViewById(R.id.cp_sug_id_value);
            viewHolder.contentView = (TextView) contentView.findViewById(R.id.cp_sug_text_value);
            viewHolder.timeView = (TextView) contentView.findViewById(R.id.cp_add_time_value);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ComplainSuggestViewHolder) contentView.getTag();
        }
        // Binding runs for both fresh and recycled rows, so every field is overwritten on each
        // call.
        bindView(viewHolder, position);
        return contentView;
    }

    private void bindView(ComplainSuggestViewHolder viewHolder, int position) {
        ComplainSuggestBean item = (ComplainSuggestBean) complainItems.get(position);
        viewHolder.orderNumView.setText(item.getOrder_sn());
        viewHolder.suggestIdView.setText(item.getSuggest_code());
        viewHolder.contentView.setText(item.getContent());
        viewHolder.timeView.setText(formatTime(item.getAdd_time()));
    }

    private String formatTime(long timestamp) {
        // Seconds are scaled to milliseconds in long arithmetic; for example, 60 becomes 60000 ms,
        // which is one minute past the epoch.
        return DateUtils.format2(timestamp * 1000, "yyyy-MM-dd HH:mm:ss");
    }

    static class ComplainSuggestViewHolder {
        TextView orderNumView; //订单编号
        TextView suggestIdView; // 投诉建议编号
        TextView contentView; //内容
        TextView timeView; //提交时间

    }
}
