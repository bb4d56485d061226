/*
 * Row holder for one slot in a picture-upload grid. create inflates the row and passes a square
 * side length and image options; bind shows either the add-picture icon or a loaded image with a
 * delete button. Row clicks go to an item listener, while delete clicks send an event carrying the
 * slot position.
 */
package com.sellavan.app.adapter.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.ui.listener.OnItemClickListener;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ZiziPictureViewHolder extends BaseViewHolder<String> {
    ImageView ivUploadPic;
    ImageView ivDelete;

    DisplayImageOptions displayOptions;

    public ZiziPictureViewHolder(View itemView, int picWidth, DisplayImageOptions options){
        super(itemView);

        // The picture is made square, picWidth by picWidth.
        ViewGroup.LayoutParams layoutParams = ivUploadPic.getLayoutParams();
        layoutParams.height = picWidth;
        layoutParams.width = picWidth;
        ivUploadPic.setLayoutParams(layoutParams);


        displayOptions = options;
    }

    public static ZiziPictureViewHolder create(LayoutInflater inflater, ViewGroup parent, int picWidth, DisplayImageOptions options){
        View view = inflater.inflate(R.layout.adapter_zizi_picture_item, parent, false);
        return new ZiziPictureViewHolder(view, picWidth, options);
    }
    /**
     * The click listener is set before the views are filled; position is captured at bind time.
     */
    public void bind(final int position, String url, final OnItemClickListener listener) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the row takes clicks but does nothing.
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
        bind(position, url);
    }

    public void bind(final int position, String url) {
        // Only positions 0 to 8 are filled; at position 9 or above nothing changes, so a recycled
        // view keeps its earlier image, delete visibility and delete handler.
        if(position <=8) {
            // The value "1" marks the add-picture slot: it shows the add icon and hides delete,
            // and any other value is treated as an image URL.
            if ("1".equals(url)) {
                ivUploadPic.setImageResource(R.drawable.comm_add_picture);
                ivDelete.setVisibility(View.GONE);
            } else {
                ImageLoader.getInstance().displayImage(url, ivUploadPic, displayOptions);
                ivDelete.setVisibility(View.VISIBLE);
            }

            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends event code 30 with the slot position boxed as an Integer.
                    EventBusHelper.getInstance().sendMessage(30, Integer.valueOf(position));
                }
            });
        }
    }
}
