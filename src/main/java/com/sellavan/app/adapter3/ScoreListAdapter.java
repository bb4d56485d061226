/*
 * Shows a points history as a list whose first row is a fixed header and whose remaining rows are
 * score entries. Each adapter position is shifted down by one to index the items list. There are
 * two view types, so header and entry rows are recycled separately. Each entry shows the sign and
 * color from its type, the points, the brief text and the add time as a date.
 */
package com.sellavan.app.adapter3;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellavan.app.bean.ScoreBean;
import com.sellavan.app.util.DateUtils;
import com.sellavan.hxg.R;

import java.util.List;

public class ScoreListAdapter<T> extends BaseAdapter {

    /**
     * 0代表表头，1代表数据项目。
     */
    private final static int TITLE = 0, ITEM = 1;

    private Context context;
    private List<T> items;

    public ScoreListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // One row is always added for the header, so a null or empty list still shows the header
        // alone.
        return items != null ? items.size() + 1 : 1; // header
    }

    @Override
    public Object getItem(int i) {
        // Position 0 is the header and returns null; any later position i reads item i - 1.
        return i == 0 ? null : items.get(i - 1); // header at position 0 has no item
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TITLE;
        } else {
            return ITEM;
        }
    }

    /**
     * Declaring two types makes the list recycle headers only as headers and entries only as
     * entries, so the cast to ScoreViewHolder below never meets the header TextView.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int type = getItemViewType(i);
        if (type == TITLE) {
            // The header has no per-row data, so it is configured only when created, and a
            // recycled header is returned unchanged.
            if (view == null) {
                TextView textView = new TextView(context);
                view = textView;
                textView.setText("收支明细");
                textView.setTextSize(14);
                textView.setTextColor(context.getResources().getColor(R.color.black));
                textView.setBackgroundResource(R.color.white);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.common_space_l), 0, 0, 0);
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        context.getResources().getDimensionPixelSize(R.dimen.height_common_m));
                textView.setLayoutParams(layoutParams);
                textView.setTag(textView);
            }
        } else {
            ScoreViewHolder viewHolder = null;
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_score_item, viewGroup, false);
                viewHolder = new ScoreViewHolder();
                viewHolder.scoreNumText = (TextView) view.findViewById(R.id.score_num);
                viewHolder.fromNameText = (TextView) view.findViewById(R.id.score_from_name);
                viewHolder.updateTimeText = (TextView) view.findViewById(R.id.score_update_time);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ScoreViewHolder) view.getTag();
            }
            // Position 1 binds item 0, matching the one-row offset used in getItem.
            bindScoreItem(viewHolder, i - 1);
        }
        return view;
    }

    private void bindScoreItem(ScoreViewHolder viewHolder, int index) {
        // The index is range-checked, so an out-of-range position leaves the recycled row showing
        // its previous values. Entries are cast to ScoreBean, so the list must hold ScoreBean
        // instances.
        if (index >= 0 && index < items.size()) {
            ScoreBean scoreBean = (ScoreBean) items.get(index);
            viewHolder.fromNameText.setText(scoreBean.getBrief());
            String scoreText = null;
            int colorId = 0;
            // The type is parsed as an integer. A positive type shows the points red with "+ ",
            // while zero or a negative type shows them gray with "- ". For example, type "1" with
            // 20 points gives "+ 20".
            if (Integer.valueOf(scoreBean.getType()) > 0) {
                scoreText = "+ " + scoreBean.getPoints();
                colorId = context.getResources().getColor(R.color.tv_color_red);
            } else {
                scoreText = "- " + scoreBean.getPoints();
                colorId = context.getResources().getColor(R.color.tv_color_gray);
            }
            viewHolder.scoreNumText.setTextColor(colorId);
            viewHolder.scoreNumText.setText(scoreText);
            viewHolder.updateTimeText.setText(formatTime(scoreBean.getAdd_time()));
        }
    }

    private String formatTime(long time) {
        // add_time is in seconds and is scaled to milliseconds before formatting, so 1500 becomes
        // 1500000.
        long millis = time * 1000;// second to millis
        return DateUtils.format2(millis, "yyyy-MM-dd HH:mm:ss");
    }

    static class ScoreViewHolder {
        TextView scoreNumText;
        TextView fromNameText;
        TextView updateTimeText;
    }

}
