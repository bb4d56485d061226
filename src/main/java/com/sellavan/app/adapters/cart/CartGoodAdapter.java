/*
 * RecyclerView adapter for cart goods that hands both holder creation and binding to
 * CartGoodViewHolder.
 */
package com.sellavan.app.adapters.cart;

import android.view.ViewGroup;

import com.sellavan.app.adapter.holders.BaseViewHolder;
import com.sellavan.app.adapter.holders.CartGoodViewHolder;
import com.sellavan.app.adapters.BaseRecyclerAdapter;
import com.sellavan.app.bean.cart.CartGoodBean;

import java.util.List;

public class CartGoodAdapter extends BaseRecyclerAdapter<CartGoodBean, BaseViewHolder> {

    public CartGoodAdapter(List<CartGoodBean> items, int imageHeight) {
        super(items);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        CartGoodViewHolder goodViewHolder = (CartGoodViewHolder) holder;
        goodViewHolder.bind(position, items.get(position));
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CartGoodViewHolder.create(getInflater(parent), parent, viewType);
    }
}
