/*
 * Shows a page of emoji as images in a RecyclerView grid, looking up each drawable from an emoji
 * code string, and adds one extra cell that shows a close icon. The item count is the list size
 * plus one for that cell, or zero when the list is null or empty, so an empty page shows no close
 * cell either. Taps on any cell, including the close cell, go to the supplied listener with the
 * cell's layout position; the close cell's position equals the list size.
 */
package com.sellavan.app.emotion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellavan.app.ui.listener.OnItemClickListener;
import com.sellavan.app.util.EmojiResources;
import com.sellavan.app.util.LogUtil;
import com.sellavan.hxg.R;

import java.util.List;

public class EmotionGridAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<T> items;
    private OnItemClickListener listener;
    /**
     * Set from the constructor. A value of 1 makes getItemViewType report TYPE_SHORT and any other
     * value TYPE_LONG, though both types inflate the same layout.
     */
    private int layoutType = 0;

    public EmotionGridAdapter(Context context, List<T> items, OnItemClickListener listener, int layoutType) {
        this.items = items;
        this.listener = listener;
        this.layoutType = layoutType;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtil.log("Emoji", " onCreateViewHolder");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.emotion_tv, parent, false);
        return new EmotionGridViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LogUtil.log("Emoji", " onBindViewHolder");
        EmotionGridViewHolder emotionHolder = (EmotionGridViewHolder) holder;
        // The shared layout holds both a text view and an image view; this grid shows only the
        // image.
        emotionHolder.emotionText.setVisibility(View.GONE);
        emotionHolder.emojiImage.setVisibility(View.VISIBLE);

        // The extra last cell is the close button
        if (position == getItemCount() - 1) {
            emotionHolder.emojiImage.setImageResource(R.drawable.icon_close);
        } else {
            // Items must be String at runtime; any other element type fails this cast. With 20
            // codes the count is 21, positions 0 to 19 reach here, and position 20 gets the close
            // icon.
            String emojiCode = (String) items.get(position);
            LogUtil.log("Emoji", " emojiCode");
            emotionHolder.emojiImage.setImageResource(EmojiResources.getDrawableId(emojiCode));
        }
    }

    @Override
    public int getItemCount() {
        if (items != null && items.size() != 0) {
            return items.size() + 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (layoutType == 1) {
            return EmotionGridViewHolder.TYPE_SHORT;
        }

        return EmotionGridViewHolder.TYPE_LONG;
    }


    public static class EmotionGridViewHolder extends RecyclerView.ViewHolder {
        private TextView emotionText;
        private ImageView emojiImage;
        public static final int TYPE_SHORT = 1;
        public static final int TYPE_LONG = 2;

        public EmotionGridViewHolder(View itemView, final OnItemClickListener listener) {
            super(itemView);
            emotionText = (TextView) itemView.findViewById(R.id.tv_emotion);
            emojiImage = (ImageView) itemView.findViewById(R.id.iv_emoji);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, getLayoutPosition());
                }
            });
        }
    }
}
