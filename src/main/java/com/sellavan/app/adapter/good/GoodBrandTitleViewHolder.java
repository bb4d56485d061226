/*
 * Shows a brand header row with the brand's logo, name and product count, and opens that brand's
 * product list when its check-all button is tapped.
 */
package com.sellavan.app.adapter.good;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavan.app.activity.good.GoodAndBrandActivity;
import com.sellavan.app.adapter.holders.BaseViewHolder;
import com.sellavan.app.bean.good.GoodBrandTitleBean;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GoodBrandTitleViewHolder extends BaseViewHolder<GoodBrandTitleBean> {

    /**
     * These views are package-visible because GoodBrandTitleViewHolder_ViewBinding assigns them
     * directly.
     */
    ImageView ivBrandLogo;
    TextView tvBrandName;
    TextView tvGoodNum;
    Button btnCheckAll;

    /**
     * Kept so the button listener can build the intent and start the activity.
     */
    private Context context;

    public GoodBrandTitleViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
    }

    public static GoodBrandTitleViewHolder create(LayoutInflater inflater,
                                                  ViewGroup parent,
                                                  Context context) {
        return new GoodBrandTitleViewHolder(
                inflater.inflate(R.layout.adapter_good_brand_title, parent, false),
                context);
    }

    /**
     * bind expects the views to be assigned already. The listener is replaced on each bind, so a
     * reused holder opens the brand it currently shows.
     */
    public void bind(int position, final GoodBrandTitleBean bean) {

        ImageLoader.getInstance().displayImage(bean.getLogo(), ivBrandLogo, AppInitializer.defaultDisplayOptions);
        tvBrandName.setText(bean.getName());
        tvGoodNum.setText("共有商品"+bean.getProduct_counts()+"件");

        btnCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent carries the bean's code as the supplier_code extra, alongside the
                // value 1 passed to createIntent.
                Intent intent = GoodAndBrandActivity.createIntent(context, 1);
                intent.putExtra("supplier_code", bean.getCode());
                context.startActivity(intent);
            }
        });
    }
}
