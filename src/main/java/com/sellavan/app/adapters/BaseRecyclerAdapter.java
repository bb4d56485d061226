/*
 * Generic RecyclerView adapter base that holds a list of items, a lazily built LayoutInflater and
 * an optional click listener for subclasses to use. Subclasses create and bind their own holders.
 * The base supplies item counting, plus append and remove helpers that send the matching range
 * notifications, and a bind step that stretches view type 2 rows across a staggered grid.
 */
package com.sellavan.app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.sellavan.app.adapter.holders.BaseViewHolder;
import com.sellavan.app.ui.listener.OnItemClickListener;

import java.util.List;

public abstract class BaseRecyclerAdapter <T, K extends BaseViewHolder> extends RecyclerView.Adapter<K>{
    protected List<T> items;
    protected LayoutInflater inflater;
    protected OnItemClickListener listener;

    public BaseRecyclerAdapter(List<T> items) {
        this.items = items;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * True only for the index equal to getItemCount() - 1. With an empty or null list that index
     * is -1, so no position matches.
     */
    protected boolean isLastPosition(int position) {
        return getItemCount() - 1 == position;
    }

    public void addItems(List<T> newItems) {
        // The old size is read before addAll, so it is the index of the first appended item. For
        // example, 5 items plus 3 new gives start 5 and count 3.
        int start = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

    /**
     * Removes by index and notifies only that one position, so later rows each shift up by one.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Only replaces the list reference; no notify call is made here.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // items of view type 2 span the whole row in a staggered grid
        if (getItemViewType(position) == 2){
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams){
                StaggeredGridLayoutManager.LayoutParams sLp = (StaggeredGridLayoutManager.LayoutParams) lp;
                sLp.setFullSpan(true);
            }
        }
    }

    /**
     * The inflater is built from the first parent's context and reused for every later call.
     */
    protected LayoutInflater getInflater(ViewGroup parent) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        return inflater;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }
}
