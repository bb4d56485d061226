/*
 * Lists crowdfunding projects, one row per item, with each item cast to CrowdfundingBean. Each
 * bind fills a progress bar and a percent text, the remaining days, the total count and the cover
 * price. It then picks a status label from is_start and loads the project figure through
 * ImageLoader into a square image of imageSize. The ImageLoadingListener from the constructor
 * receives the callbacks of every image load.
 */
package com.sellavan.app.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavan.app.bean.CrowdfundingBean;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * 众筹列表的适配器
 */
public class CrowdfundingAdapter<T> extends BaseAdapter {

    private List<T> items;
    private DisplayImageOptions options;
    private ImageLoadingListener listener;
    private LayoutInflater inflater;
    private int imageSize;

    public CrowdfundingAdapter(Context mContext, List<T> items, ImageLoadingListener listener, int imageSize) {
        this.items = items;
        this.listener = listener;
        this.imageSize = imageSize;
        inflater = LayoutInflater.from(mContext);
        // Starts from the app's default display options and uses one loading drawable for the
        // loading, empty-URI and failure states.
        options = new DisplayImageOptions.Builder().cloneFrom(AppInitializer.defaultDisplayOptions)
                .showImageOnLoading(R.drawable.new_img_loading_3).showImageForEmptyUri(R.drawable.new_img_loading_3)
                .showImageOnFail(R.drawable.new_img_loading_3).build();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.new_adapter_item_crowdfunding_view,
                    parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_cf_img);
            holder.labelView = (ImageView) convertView.findViewById(R.id.iv_cf_label);
            holder.moqView = (TextView) convertView.findViewById(R.id.tv_cf_moq);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_cf_time_remaining);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_cf_price);
            holder.progressNumView = (TextView) convertView.findViewById(R.id.tv_cf_progress_num);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pgb_cf_ing);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CrowdfundingBean bean = (CrowdfundingBean) items.get(position);

        // The maximum is fixed at 100 so the percent maps directly: a percent of 45 fills 45 of
        // 100 steps and shows "45%".
        holder.progressBar.setMax(100);
        holder.progressBar.setProgress(bean.getPercent());
        holder.progressNumView.setText(bean.getPercent() + "%");
        // The day gap is followed by 天 as its unit, and the price is prefixed with the full-width
        // yen sign.
        holder.timeView.setText(bean.getDay_gap() + "天");
        holder.moqView.setText(bean.getTotal_nums() + "");
        holder.priceView.setText("￥" + bean.getCover_price());
        // is_start -1 selects new_crowdfunded, 1 selects new_crowdfunding, and any other value, 0
        // included, falls through to new_crowdfundno.
        switch (bean.getIs_start()) {
            case -1:
                holder.labelView.setImageResource(R.drawable.new_crowdfunded);
                break;
            case 1:
                holder.labelView.setImageResource(R.drawable.new_crowdfunding);
                break;
            default:
                holder.labelView.setImageResource(R.drawable.new_crowdfundno);
                break;
        }

        // The layout params are rebuilt on every bind, so recycled rows also take the square
        // imageSize.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(imageSize, imageSize);
        holder.imageView.setLayoutParams(p);
        // The tag records which figure URL this row last asked for.
        holder.imageView.setTag(bean.getFigure());

        // false means the loader does not check the view's actual size; the size comes from the
        // fixed params set above.
        ImageViewAware imageAware = new ImageViewAware(holder.imageView, false);
        ImageLoader.getInstance().displayImage(bean.getFigure(), imageAware, options, listener);

        return convertView;
    }


    static class ViewHolder {
        ImageView imageView;
        ImageView labelView;
        ProgressBar progressBar;
        TextView moqView;
        TextView timeView;
        TextView priceView;
        TextView progressNumView;
    }


}
