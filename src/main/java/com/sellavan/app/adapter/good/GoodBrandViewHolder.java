/*
 * Shows one brand product cell with its picture and cover price, sized to a fixed width and
 * height, and opens the product details screen when the cell is tapped.
 */
package com.sellavan.app.adapter.good;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.sellavan.app.activity.good.GoodsDetailsActivity;
import com.sellavan.app.adapter.holders.BaseViewHolder;
import com.sellavan.app.bean.good.GoodBrandBean;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GoodBrandViewHolder extends BaseViewHolder<GoodBrandBean> {

    /**
     * Package-visible so that GoodBrandViewHolder_ViewBinding can assign them.
     */
    ImageView ivBrandGoodPic;
    TextView tvBrandGoodPrice;

    private Context context;

    public GoodBrandViewHolder(View itemView, Context context, int width, int height) {
        super(itemView);
        this.context = context;
        // The cast requires the item to be inflated into a RecyclerView driven by a
        // GridLayoutManager, whose generated params have this type; any other layout manager makes
        // it throw. Overwriting the width and height gives every cell the size the adapter
        // computed, for example 180 by 240 pixels, whatever the layout file says.
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) itemView.getLayoutParams();
        params.width = width;
        params.height = height;
        itemView.setLayoutParams(params);
    }

    public static GoodBrandViewHolder create(LayoutInflater inflater,
                                             ViewGroup parent,
                                             Context context,
                                             int width,
                                             int height) {
        return new GoodBrandViewHolder(
                inflater.inflate(R.layout.adapter_good_brand_item, parent, false),
                context,
                width,
                height);
    }

    public void bind(int position, final GoodBrandBean bean) {

        ImageLoader.getInstance().displayImage(bean.getFigure(), ivBrandGoodPic, AppInitializer.defaultDisplayOptions);
        tvBrandGoodPrice.setText("￥" + bean.getCover_price());

        // The listener is set on each bind, so a recycled cell opens the product it now shows and
        // passes that product's product_id as an extra.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GoodsDetailsActivity.class);
                intent.putExtra("product_id", bean.getProduct_id());
                context.startActivity(intent);
            }
        });

    }

}
