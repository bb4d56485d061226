/*
 * Drives a RecyclerView of posts that can end in a loading footer, and shows a single placeholder
 * when there are no posts. getItemCount and getItemViewType agree on the layout: type 0 for posts,
 * 2 for the footer in the last slot and 3 for the empty placeholder. onCreateViewHolder and
 * onBindViewHolder switch on the same codes. setFooterState changes the shared FooterBean and then
 * reports the matching insert, change or removal.
 */
package com.sellavan.app.emotion;

import android.view.ViewGroup;

import com.sellavan.app.adapter.holders.BaseViewHolder;
import com.sellavan.app.adapter.holders.CommUserPostViewHolder;
import com.sellavan.app.adapter.holders.EmptyViewHolder;
import com.sellavan.app.adapter.holders.FooterViewHolder;
import com.sellavan.app.adapters.BaseRecyclerAdapter;
import com.sellavan.app.bean.FooterBean;
import com.sellavan.app.bean.community.CommPostBean;
import com.sellavan.app.ui.listener.ItemLongClickListener;
import com.sellavan.hxg.R;

import java.util.List;

/**
 * 发言列表适配器
 */
public class CommPostAdapter extends BaseRecyclerAdapter<CommPostBean, BaseViewHolder> {
    /**
     * These sizes are read only when post holders are created, so call setImageSize before the
     * list first lays out; holders that already exist keep their old size.
     */
    private int imageWidth;
    private int imageHeight;
    private FooterBean footer = new FooterBean();

    private ItemLongClickListener listener2;

    public CommPostAdapter(List<CommPostBean> list) {
        super(list);
    }

    public void setListener(ItemLongClickListener listener) {
        this.listener2 = listener;
    }

    //设置尾部 状态
    public void setFooterState(boolean isShow, boolean isLoading) {
        footer.setLoading(isLoading);
        if (footer.isShow()) {
            footer.setShow(isShow);
            if (isShow) {
                // The footer stays, and the count still includes it, so the last index is its
                // position.
                notifyItemChanged(getItemCount() - 1);
            } else {
                // setShow(false) has already dropped the footer from the count, so getItemCount()
                // now equals the index it occupied; with 5 posts that is index 5.
                notifyItemRemoved(getItemCount());
            }
        } else {
            footer.setShow(isShow);
            if (isShow) {
                // The count now includes the footer, so getItemCount() - 1 is the new footer
                // index.
                notifyItemInserted(getItemCount() - 1);
            }

        }
    }

    //设置图片大小
    public void setImageSize(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    @Override
    public int getItemCount() {
        // An empty or null list still reports one row for the placeholder, and the footer is not
        // counted in that case.
        if (items == null || items.isEmpty())
            return 1;
        return footer.isShow() ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty or null list always selects type 3, the empty placeholder.
        if (items == null || items.isEmpty())
            return 3;
        if (footer.isShow() && position == (getItemCount() - 1)) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 0:
            default:
                ((CommUserPostViewHolder) holder).bindWithLongClick(position, items.get(position), listener, listener2);

                break;
            case 2:
                ((FooterViewHolder) holder).bind(position, footer);
                break;
            case 3:
                ((EmptyViewHolder) holder).bind(position, Integer.valueOf(R.drawable.comm_no_data_bg));
                break;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case 0:
            default:
                return CommUserPostViewHolder.create(getInflater(parent), parent, imageWidth, imageHeight);
            case 2:
                return FooterViewHolder.create(getInflater(parent), parent);
            case 3:
                return EmptyViewHolder.create(getInflater(parent), parent);
        }
    }

}
