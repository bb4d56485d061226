/*
 * Builds the rows of a cart-style product list for a ListView, filling each row from a
 * ChangeGoodBean in the given list. Rows are reused through a CartItemHolder stored as the view
 * tag, so child views are looked up only when a fresh row is inflated. The editMode flag decides
 * whether each row shows a selection checkbox. Checkbox changes and taps on a row's content or
 * picture leave the adapter as EventBusHelper messages rather than direct callbacks.
 */
package com.sellavan.app.adapter.good;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavan.app.bean.product.ChangeGoodBean;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.LogUtil;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

public class CartGoodAdapter extends BaseAdapter {
    /**
     * Held by reference, so later changes to the caller's list show up once the list is redrawn;
     * getCount treats null as an empty list.
     */
    private List<ChangeGoodBean> goods;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private boolean editMode;

    public CartGoodAdapter(Context context, List<ChangeGoodBean> goods) {
        this.goods = goods;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Only read in getView, so setting it alone does not redraw rows already on screen;
     * notifyDataSetChanged is needed for the change to show.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public int getCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public Object getItem(int i) {
        return goods.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CartItemHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.cart_item_good, viewGroup, false);
            holder = new CartItemHolder();
            LinearLayout ll_change_item = (LinearLayout) view.findViewById(R.id.ll_change_item);
            holder.checkBox = (CheckBox) view.findViewById(R.id.cb_cart_good_select);
            holder.picture = (ImageView) view.findViewById(R.id.iv_cart_item_pic);
            holder.discount = (TextView) view.findViewById(R.id.tv_cart_discount);
            holder.content = (RelativeLayout) view.findViewById(R.id.rl_content);
            holder.productName = (TextView) view.findViewById(R.id.tv_cart_product_name);
            holder.skuName = (TextView) view.findViewById(R.id.tv_cart_sku_name);
            holder.price = (TextView) view.findViewById(R.id.tv_cart_price);
            holder.originPrice = (TextView) view.findViewById(R.id.tv_origin_price);
            View ll_edit = view.findViewById(R.id.ll_edit);
            // The edit area is hidden and the origin price struck through only when a row is
            // inflated. This setup stays with the recycled view, so later binds do not repeat it.
            ll_edit.setVisibility(View.GONE);
            holder.originPrice.getPaint().setFlags(holder.originPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            view.setTag(holder);
        }
        holder = (CartItemHolder) view.getTag();

        final int position = i;
        final ChangeGoodBean bean = goods.get(position);
        LogUtil.log("result position", "" + position);
        if (editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // The old listener is removed before the checked state is restored. A recycled row
            // still carries the listener of the row it showed before, and setChecked would
            // otherwise send a selection message for that earlier position.
            holder.checkBox.setOnCheckedChangeListener(null);
            // An is_selected value of 1 means checked; any other value leaves the box unchecked.
            holder.checkBox.setChecked(bean.getIs_selected() == 1);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        String url = bean.getFigure();
        holder.picture.setTag(url);
        ImageViewAware imageViewAware = new ImageViewAware(holder.picture, false);
        imageLoader.displayImage(url, imageViewAware, AppInitializer.defaultDisplayOptions);
        holder.discount.setVisibility(View.VISIBLE);
        holder.discount.setBackgroundColor(view.getResources().getColor(R.color.black_half_transparent));
        holder.discount.setTextColor(view.getResources().getColor(R.color.white));
        // The badge shows a fixed label followed by the bean's trade_min amount; for example, a
        // trade_min of 50 ends the text with ￥50.
        holder.discount.setText("需购满￥" + bean.getTrade_min());
        holder.productName.setText(bean.getProduct_name());
        holder.skuName.setText("款式：" + bean.getSku_attr());
        holder.price.setText("￥" + bean.getTrade_price());
        holder.originPrice.setText("￥" + bean.getSku_price());

        if (editMode) {
            // When can_selected is 1, the checkbox is active and each change sends message code 1
            // with the new checked state and the position captured above. Any other value gets the
            // disabled drawable and a box that cannot be clicked.
            if (bean.getCan_selected() == 1) {
                holder.checkBox.setBackgroundResource(R.drawable.cart_select);
                holder.checkBox.setClickable(true);
                holder.checkBox.setEnabled(true);
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                        //发送选中事件
                        EventBusHelper.getInstance().sendMessage(1, check, position, 0);
                    }
                });
            } else {
                holder.checkBox.setBackgroundResource(R.drawable.collect_cannot_selected);
                holder.checkBox.setClickable(false);
                holder.checkBox.setEnabled(false);
            }
        }

        // Tapping either the content area or the picture sends the same message code 2 with the
        // product id. The listeners are replaced on each bind so that a recycled row reports its
        // current bean.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBusHelper.getInstance().sendMessage(2, bean.getProduct_id());
            }
        });
        holder.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBusHelper.getInstance().sendMessage(2, bean.getProduct_id());
            }
        });

        return view;
    }

    /**
     * Caches a row's child views so that findViewById runs once per inflated row.
     */
    static class CartItemHolder {
        CheckBox checkBox;
        ImageView picture;
        TextView productName, skuName, price, originPrice, discount;
        RelativeLayout content;
    }
}
