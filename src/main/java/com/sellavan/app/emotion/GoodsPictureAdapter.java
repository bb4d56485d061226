/*
 * Binds goods beans to a RecyclerView through ZiziGoodViewHolder, with a single view type. The
 * constructor builds one display-options object that every created holder receives along with the
 * image size. The options show the loading placeholder while loading, for an empty URI and on
 * failure, cache images in memory and on disk, and apply EXIF orientation.
 */
package com.sellavan.app.emotion;

import android.graphics.BitmapFactory;
import android.view.ViewGroup;

import com.sellavan.app.adapter.holders.BaseViewHolder;
import com.sellavan.app.adapter.holders.ZiziGoodViewHolder;
import com.sellavan.app.adapters.BaseRecyclerAdapter;
import com.sellavan.app.bean.community.GoodsInfoBean;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class GoodsPictureAdapter extends BaseRecyclerAdapter<GoodsInfoBean, BaseViewHolder> {
    private int imageSize;
    private DisplayImageOptions displayOptions;

    public GoodsPictureAdapter(List<GoodsInfoBean> data, int imageSize) {
        super(data);
        this.imageSize = imageSize;

        BitmapFactory.Options imageDecodeOptions = new BitmapFactory.Options();
        imageDecodeOptions.outHeight = imageSize;
        imageDecodeOptions.outWidth = imageSize;
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loadingpic)
                .showImageForEmptyUri(R.drawable.loadingpic)
                .showImageOnFail(R.drawable.loadingpic)
                .decodingOptions(imageDecodeOptions)
                .displayer(new SimpleBitmapDisplayer())
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ZiziGoodViewHolder ziziGoodViewHolder = (ZiziGoodViewHolder) holder;
        ziziGoodViewHolder.bind(position, items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so binding never runs on a missing list.
        return items == null || items.isEmpty() ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets the same size and shared options; the viewType argument is always 0
        // here.
        return ZiziGoodViewHolder.create(getInflater(parent), parent, imageSize, displayOptions);
    }
}
