/*
 * Binds picture path strings to a RecyclerView through ZiziPictureViewHolder, with one view type,
 * and passes each holder the inherited listener at bind time. The constructor builds one
 * display-options object shared by every holder. The loading placeholder covers loading, empty
 * URIs and failures, results are cached in memory and on disk, and EXIF orientation is applied.
 */
package com.sellavan.app.emotion;

import android.graphics.BitmapFactory;
import android.view.ViewGroup;

import com.sellavan.app.adapter.holders.BaseViewHolder;
import com.sellavan.app.adapter.holders.ZiziPictureViewHolder;
import com.sellavan.app.adapters.BaseRecyclerAdapter;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class PicturePathAdapter extends BaseRecyclerAdapter<String, BaseViewHolder> {
    private int imageSize;
    private DisplayImageOptions displayOptions;

    public PicturePathAdapter(List<String> data, int imageSize) {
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
        ZiziPictureViewHolder ziziGoodViewHolder = (ZiziPictureViewHolder) holder;
        // The listener is handed over on every bind, so the holder uses whatever listener the
        // adapter has at that moment.
        ziziGoodViewHolder.bind(position, items.get(position),listener);
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows.
        return items == null || items.isEmpty() ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder is built with the same size and options; viewType is always 0.
        return ZiziPictureViewHolder.create(getInflater(parent), parent, imageSize, displayOptions);
    }
}
