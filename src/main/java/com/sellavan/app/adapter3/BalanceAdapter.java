/*
 * Backs a RecyclerView of balance entries followed by a single footer row that reflects loading
 * state. getItemCount adds one slot beyond the list, and getItemViewType marks that last slot as
 * type 0 (footer); every other slot is type 1 (a BalanceItemBean row). setFooterState only stores
 * two flags, which bindFooter reads the next time the footer is bound. The caller must refresh the
 * adapter for a change to show.
 */
package com.sellavan.app.adapter3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellavan.app.bean.BalanceItemBean;
import com.sellavan.app.ui.holder.FooterViewHolder2;
import com.sellavan.app.util.DateUtils;
import com.sellavan.hxg.R;

import java.util.List;

/**
 * T is generic, but bindItem casts every element to BalanceItemBean, so the list must hold only
 * that type.
 */
public class BalanceAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<T> items;
    private LayoutInflater inflater;
    /**
     * Together with footerLoading, selects one of three footer looks; both start true, so the
     * footer first shows the loading indicator.
     */
    private boolean footerEnabled = true;
    private boolean footerLoading = true;

    public BalanceAdapter(List<T> items) {
        this.items = items;
    }

    public void setFooterState(boolean enabled, boolean loading) {
        footerEnabled = enabled;
        footerLoading = loading;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created lazily from the first parent's context, because the constructor
        // receives no Context.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        if (viewType == 0) {
            return new FooterViewHolder2(inflater.inflate(R.layout.home_footer_view, parent, false));
        }
        return new BalanceViewHolder(inflater.inflate(R.layout.adapter_balance_detail_item, parent, false));
    }

    private void bindItem(BalanceViewHolder holder, int position) {
        BalanceItemBean item = (BalanceItemBean) items.get(position);
        holder.sourceView.setText(item.getSource_desc());
        // add_time is in seconds and is scaled to milliseconds before formatting; for example, 1
        // becomes 1000 ms.
        String addTime = DateUtils.format2(item.getAdd_time() * 1000L, "yyyy-MM-dd HH:mm");
        holder.timeView.setText(addTime);
        holder.amountView.setText(item.getPer_amount());


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int viewType = getItemViewType(i);
        switch (viewType) {
            case 0:
                bindFooter((FooterViewHolder2) viewHolder);
                break;
            case 1:
                bindItem((BalanceViewHolder) viewHolder, i);
                break;
            default:
                break;
        }
    }

    private void bindFooter(FooterViewHolder2 viewHolder) {
        // Enabled and loading shows the spinner. Enabled but idle hides both views. Disabled shows
        // the "finished" view whatever the loading flag is.
        if (footerEnabled && footerLoading) {
            viewHolder.loading.setVisibility(View.VISIBLE);
            viewHolder.finishLoading.setVisibility(View.GONE);
        } else if (footerEnabled && !footerLoading) {
            viewHolder.loading.setVisibility(View.GONE);
            viewHolder.finishLoading.setVisibility(View.GONE);
        } else {
            viewHolder.loading.setVisibility(View.GONE);
            viewHolder.finishLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty list still shows one footer row, while a null
        // list shows nothing.
        return items == null ? 0 : (items.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the slot just past the last item is the footer; for example, with 3 items, position
        // 3 is type 0 and positions 0 to 2 are type 1.
        if (position == items.size()) {
            return 0;
        }
        return 1;
    }

    class BalanceViewHolder extends RecyclerView.ViewHolder {
        TextView sourceView; //来源
        TextView timeView; //时间
        TextView amountView; //金额


        public BalanceViewHolder(View itemView) {
            super(itemView);
            sourceView = (TextView) itemView.findViewById(R.id.tv_balance_from);
            timeView = (TextView) itemView.findViewById(R.id.tv_balance_time);
            amountView = (TextView) itemView.findViewById(R.id.tv_balance_item_num);
        }
    }
}
