/*
 * Row holder that shows a brand name and logo from either a BrandBean or a ReBrandBean, with the
 * logo size set by the caller. create inflates the row and passes the size to the private
 * constructor, which resizes the image after BaseViewHolder has bound itemTv and itemIv. bind
 * fills the text and starts the image load, and its three-argument form also attaches a row click
 * callback.
 */
package com.sellavan.app.adapter.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellavan.app.bean.BrandBean;
import com.sellavan.app.bean.ReBrandBean;
import com.sellavan.app.ui.listener.OnItemClickListener;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LabelItemViewHolder extends BaseViewHolder<Object> {
    TextView itemTv;
    ImageView itemIv;
    private LabelItemViewHolder(View itemView, float width, float height) {
        super(itemView);
        // The cast needs the image's layout params to be LinearLayout params; the float sizes are
        // truncated, so 120.7 becomes 120 pixels.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemIv.getLayoutParams();
        params.width = (int)width;
        params.height = (int)height;
        itemIv.setLayoutParams(params);
    }

    public static LabelItemViewHolder create(LayoutInflater inflater, ViewGroup parent, float width, float height) {
        View view = inflater.inflate(R.layout.adapter_iv_and_tv_item, parent, false);
        return new LabelItemViewHolder(view, width, height);
    }

    public void bind(final int position, Object bean, final OnItemClickListener listener) {
        bind(position, bean);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the row still takes clicks but does nothing.
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    public void bind(int position, Object objectBean) {
        // Anything that is not a BrandBean is cast to ReBrandBean, so another type throws
        // ClassCastException and null throws NullPointerException on getName.
        if(objectBean instanceof BrandBean) {
            BrandBean bean = (BrandBean)objectBean;
            itemTv.setText(bean.getName());
            itemIv.setTag(bean.getMobi_pic());
            // ImageLoader loads asynchronously; the URL is also kept as the image view's tag.
            ImageLoader.getInstance().displayImage(bean.getMobi_pic(), itemIv);
        } else {
            ReBrandBean bean = (ReBrandBean) objectBean;
            itemTv.setText(bean.getName());
            itemIv.setTag(bean.getLogo());
            ImageLoader.getInstance().displayImage(bean.getLogo(), itemIv);
        }
    }
}
