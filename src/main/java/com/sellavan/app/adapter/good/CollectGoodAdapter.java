/*
 * Fills a list of collected products, with each row showing a square picture, a name and a cover
 * price taken from the items list. The list is supplied later through setItems. getView reuses
 * rows through a CollectItemHolder kept in the view tag.
 */
package com.sellavan.app.adapter.good;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellavan.app.bean.product.ProductInfo;
import com.sellavan.app.bean.product.ProductLiveBean;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

public class CollectGoodAdapter extends BaseAdapter {
    /**
     * Side length in pixels of each square picture, applied once when a row is inflated.
     */
    private int itemSize;
    private List<ProductLiveBean> items;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;

    public CollectGoodAdapter(Context context, int itemSize) {
        this.itemSize = itemSize;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Only swaps the reference; rows are not redrawn until notifyDataSetChanged is called, and a
     * null list shows as zero rows.
     */
    public void setItems(List<ProductLiveBean> items) {
        this.items = items;
    }

    public List<ProductLiveBean> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CollectItemHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.user_collect_item, viewGroup, false);
            holder=new CollectItemHolder();
            LinearLayout baseLayout = (LinearLayout) view.findViewById(R.id.ll_collect_item);
            holder.picture = (ImageView) view.findViewById(R.id.iv_collect_good);
            // Fixed square LinearLayout params replace the layout's own size, so every picture is
            // itemSize by itemSize whatever image it shows.
            holder.picture.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
            holder.name = (TextView) view.findViewById(R.id.tv_collect_good);
            holder.price = (TextView) view.findViewById(R.id.tv_good_price);
            holder.uncollectButton = (ImageView) view.findViewById(R.id.btn_uncollected);
            view.setTag(holder);
        }

        holder=(CollectItemHolder)view.getTag();
        // Each ProductLiveBean is read through its ProductInfo type, which supplies the figure,
        // name and cover price used below.
        ProductInfo productInfo = items.get(i);

        String url= productInfo.getFigure();
        holder.picture.setTag(url);
        ImageViewAware imageViewAware = new ImageViewAware(holder.picture, false);
        imageLoader.displayImage(url, imageViewAware, AppInitializer.defaultDisplayOptions);
        holder.name.setText(productInfo.getName());
        holder.price.setText("￥"+productInfo.getCover_price());
        // The uncollect button is hidden on every bind, so these rows never offer removal.
        holder.uncollectButton.setVisibility(View.GONE);

        return view;
    }

    static class CollectItemHolder {
        ImageView picture;
        TextView name, price;
        ImageView uncollectButton;
    }
}
