/*
 * Lists a product's gifts with name, attribute text and quantity, reusing rows through a holder in
 * the view tag. Tapping a row posts event code 15 carrying that gift's product id through
 * EventBusHelper.
 */
package com.sellavan.app.adapter.good;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellavan.app.bean.product.ProductGiftBean;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.hxg.R;

import java.util.List;

/**
 * 赠品列表适配器
 */
public class GiftAdapter extends BaseAdapter {
    private List<ProductGiftBean> gifts;
    private LayoutInflater inflater;

    public GiftAdapter(Context context, List<ProductGiftBean> gifts) {
        this.gifts = gifts;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftHolder holder;
        if (convertView == null) {
            holder = new GiftHolder();
            convertView = inflater.inflate(R.layout.good_gift_item, parent, false);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.ll_gift);
            // The inner layout is made clickable so that it receives the tap set up below.
            holder.layout.setClickable(true);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_good_gift_name);
            holder.skuText = (TextView) convertView.findViewById(R.id.tv_good_gift_sku);
            holder.numText = (TextView) convertView.findViewById(R.id.tv_good_gift_num);
            convertView.setTag(holder);
        } else {
            holder = (GiftHolder) convertView.getTag();
        }
        ProductGiftBean gift = gifts.get(position);
        holder.nameText.setText(gift.getProduct_name());
        holder.skuText.setText(gift.getAttribute());
        // The quantity gets a multiplication sign before it, so nums 2 displays as "×2".
        holder.numText.setText("×" + gift.getNums());
        // Copied into a final local so the anonymous listener can capture it. The listener is
        // replaced on every bind, so a recycled row always sends its current gift's id.
        final String product_id = gift.getProduct_id();
        holder.layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventBusHelper.getInstance().sendMessage(15, product_id);
            }

        });
        return convertView;
    }

    static class GiftHolder {
        LinearLayout layout;
        TextView nameText;
        TextView skuText;
        TextView numText;
    }
}
