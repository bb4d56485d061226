/*
 * Shows labels in a recycler list, optionally followed by one footer row driven by a FooterBean.
 * The footer's show flag decides both the item count and which position is the footer, so
 * setFooterState changes it first and then sends the matching insert, change or remove notice.
 * Label rows are created with the width and height given to the constructor; view type 0 is a
 * label and 2 is the footer.
 */
package com.sellavan.app.adapter;

import android.view.ViewGroup;

import com.sellavan.app.adapter.holders.BaseViewHolder;
import com.sellavan.app.adapter.holders.FooterViewHolder;
import com.sellavan.app.adapter.holders.LabelItemViewHolder;
import com.sellavan.app.adapters.BaseRecyclerAdapter;
import com.sellavan.app.bean.FooterBean;

import java.util.List;

public class LabelListAdapter<T> extends BaseRecyclerAdapter<T, BaseViewHolder> {

    // footer的构造
    private FooterBean footer;

    private float labelWidth;
    private float labelHeight;

    public LabelListAdapter(List<T> list, float labelWidth, float labelHeight) {
        super(list);

        footer = new FooterBean();

        this.labelWidth = labelWidth;
        this.labelHeight = labelHeight;
    }

    /**
     * Each notice is computed after setShow, so its index is the footer's: with 5 labels, showing
     * a hidden footer makes the count 6 and inserts at 5, while hiding a shown one makes the count
     * 5 and removes index 5. A footer that stays hidden sends no notice.
     */
    public void setFooterState(boolean show, boolean loading) {
        footer.setLoading(loading);
        boolean preFooterShow = footer.isShow();
        if (preFooterShow) {
            // 如果之前显示
            footer.setShow(show);
            if (show) {
                notifyItemChanged(getItemCount() - 1);// 如果显示仍然有
            } else {
                notifyItemRemoved(getItemCount());// 如果不显示要删除
            }
        } else {
            footer.setShow(show);
            if (show) {
                notifyItemInserted(getItemCount() - 1);// 如之前没有现在需添加
            }
        }
    }

    public boolean isFooterPosition(int position) {
        // Relies on getItemViewType, so this is true only for the final position and only while
        // the footer is shown.
        return getItemViewType(position) == 2;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return LabelItemViewHolder.create(getInflater(parent), parent, labelWidth, labelHeight);
            case 2:
                return FooterViewHolder.create(getInflater(parent), parent);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        // A null list yields no rows, footer included, even when the footer is set to show.
        return footer.isShow() ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer can only be the final position, and only while it is shown; every other
        // position is a label.
        return (footer.isShow() && isLastPosition(position)) ? 2 : 0;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                LabelItemViewHolder labelHolder = (LabelItemViewHolder) holder;
                // Position is used directly as the data index, since the footer is the only extra
                // row and it comes after all labels.
                labelHolder.bind(position, items.get(position), listener);
                break;
            case 2:
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                footerViewHolder.bind(position, footer);
                break;
            default:
                throw new RuntimeException("there is no type that matches the type " + getItemViewType(position)
                        + " + make sure your using types correctly");
        }
    }
}
