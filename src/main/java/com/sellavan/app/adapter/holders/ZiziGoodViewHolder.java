/*
 * Row holder showing one square goods picture. create inflates the row and passes a side length
 * and image options; the constructor sizes the image after the views are bound, and bind loads the
 * bean's figure URL with those options.
 */
package com.sellavan.app.adapter.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sellavan.app.bean.community.GoodsInfoBean;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ZiziGoodViewHolder extends BaseViewHolder<GoodsInfoBean> {
    ImageView ivGoodPic;

    DisplayImageOptions displayOptions;

    public ZiziGoodViewHolder(View itemView, int picWidth, DisplayImageOptions options){
        super(itemView);

        // Width and height both take picWidth, so the picture is square, for example 200 by 200
        // pixels.
        ViewGroup.LayoutParams layoutParams = ivGoodPic.getLayoutParams();
        layoutParams.height = picWidth;
        layoutParams.width = picWidth;
        ivGoodPic.setLayoutParams(layoutParams);


        displayOptions = options;
    }

    public static ZiziGoodViewHolder create(LayoutInflater inflater, ViewGroup parent, int picWidth, DisplayImageOptions options){
        View view = inflater.inflate(R.layout.adapter_zizi_good_item, parent, false);
        return new ZiziGoodViewHolder(view, picWidth, options);
    }

    public void bind(int position, GoodsInfoBean bean) {
        // ImageLoader loads asynchronously, using the options passed to the constructor.
        ImageLoader.getInstance().displayImage(bean.getFigure(), ivGoodPic, displayOptions);
    }
}
