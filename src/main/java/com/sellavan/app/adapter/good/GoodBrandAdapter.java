/*
 * Drives a RecyclerView that mixes brand title rows and brand product cells from one Object list,
 * with a footer row always placed after the last item. getItemViewType picks the row kind, and
 * onCreateViewHolder builds the matching holder. onBindViewHolder casts both the holder and the
 * item back to that kind. updateFooter changes the shared FooterBean and refreshes the footer row.
 */
package com.sellavan.app.adapter.good;

import android.content.Context;
import android.view.ViewGroup;

import com.sellavan.app.adapter.holders.BaseViewHolder;
import com.sellavan.app.adapter.holders.FooterViewHolder;
import com.sellavan.app.adapters.BaseRecyclerAdapter;
import com.sellavan.app.bean.FooterBean;
import com.sellavan.app.bean.good.GoodBrandBean;
import com.sellavan.app.bean.good.GoodBrandTitleBean;

import java.util.List;

public class GoodBrandAdapter extends BaseRecyclerAdapter<Object, BaseViewHolder> {
    /**
     * One FooterBean backs the footer row; its show and loading flags change only through
     * updateFooter.
     */
    private FooterBean footer = new FooterBean();
    private Context context;
    private int itemWidth;
    private int itemHeight;

    public GoodBrandAdapter(List<Object> items, Context context, int cellWidth, int itemHeight) {
        super(items);
        this.itemWidth = cellWidth;
        this.itemHeight = itemHeight;
        this.context = context;
    }

    /**
     * Records loading and show, then notifies the last position, which is the footer. If the
     * footer was already shown it is always refreshed, so a switch to hidden is redrawn too. If it
     * was hidden, it is refreshed only when it now becomes shown.
     */
    public void updateFooter(boolean show, boolean loading) {
        footer.setLoading(loading);
        if (footer.isShow()) {
            footer.setShow(show);
            if (show)
                notifyItemChanged(getItemCount() - 1);
            else
                notifyItemChanged(getItemCount() - 1);
        } else {
            footer.setShow(show);
            if (show)
                notifyItemChanged(getItemCount() - 1);
        }
    }

    @Override
    public int getItemCount() {
        if (items == null)
            return 0;
        // One extra slot is added for the footer; for example, 10 items give 11 rows with the
        // footer at position 10. A null list gives 0 rows and no footer.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the last item is the footer. The three negative constants keep
        // the row kinds distinct in onCreateViewHolder and onBindViewHolder.
        if (position == items.size())
            return -Integer.MAX_VALUE;
        // Any item that is not a GoodBrandTitleBean is treated as a product cell, so it must be a
        // GoodBrandBean or the cast in onBindViewHolder fails.
        if (items.get(position) instanceof GoodBrandTitleBean)
            return -(Integer.MAX_VALUE - 2);
        else
            return -(Integer.MAX_VALUE - 3);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        BaseViewHolder result = null;
        switch (type) {
            case -Integer.MAX_VALUE:
                result = FooterViewHolder.create(getInflater(viewGroup), viewGroup);
                break;
            case -(Integer.MAX_VALUE - 2):
                result = GoodBrandTitleViewHolder.create(getInflater(viewGroup), viewGroup, context);
                break;
            case -(Integer.MAX_VALUE - 3):
                result = GoodBrandViewHolder.create(getInflater(viewGroup), viewGroup, context, itemWidth, itemHeight);
        }

        return result;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int i) {
        switch (getItemViewType(i)) {
            case -Integer.MAX_VALUE:
                ((FooterViewHolder) viewHolder).bind(i, footer);
                break;
            case -(Integer.MAX_VALUE - 2):
                ((GoodBrandTitleViewHolder) viewHolder).bind(i, (GoodBrandTitleBean) items.get(i));
                break;
            case -(Integer.MAX_VALUE - 3):
                ((GoodBrandViewHolder) viewHolder).bind(i, (GoodBrandBean) items.get(i));
                break;
        }
    }
}
