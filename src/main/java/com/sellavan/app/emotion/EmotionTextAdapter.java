/*
 * Lists text emoticons in a RecyclerView, one string per cell, and passes each tap with the cell's
 * layout position to the supplied listener. The view type is chosen per position by checking
 * whether the string is in the fifth emoji group: a match gives TYPE_LONG, anything else
 * TYPE_SHORT. Both types are inflated from the same layout and bound the same way, so the type
 * only keeps the two kinds in separate recycling pools.
 */
package com.sellavan.app.emotion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellavan.app.ui.listener.OnItemClickListener;
import com.sellavan.app.util.EmojiGroups;
import com.sellavan.app.util.LogUtil;
import com.sellavan.hxg.R;

import java.util.List;

public class EmotionTextAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<T> items;
    private OnItemClickListener listener;

    public EmotionTextAdapter(Context context, List<T> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Scans the whole group without stopping at the first match, and fetches the group again on
     * every step; a null string never matches and yields false.
     */
    private boolean isLongEmoji(String emojiContent) {
        boolean isLong = false;
        for (int i = 0; i < EmojiGroups.getFifthGroup().size(); i++) {
            if (emojiContent != null && emojiContent.equals(EmojiGroups.getFifthGroup().get(i))) {
                isLong = true;
            }
        }
        return isLong;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //第二个参数一定要加，否则控件的高宽无法填充parent
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.emotion_tv, parent, false);
        return new EmotionTextViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // getItemViewType only returns these two values, so every position is bound.
        if (viewType == EmotionTextViewHolder.TYPE_LONG || viewType == EmotionTextViewHolder.TYPE_SHORT) {
            EmotionTextViewHolder emotionHolder = (EmotionTextViewHolder) holder;
            // Elements must be String at runtime or this cast fails.
            String emotionText = (String) items.get(position);
            emotionHolder.emotionText.setText(emotionText);
        }
    }

    @Override
    public int getItemCount() {
        if (items != null && items.size() != 0) {
            return items.size();
        } else {
            return 0;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Runs the group scan on every call, including the second call made from onBindViewHolder,
        // and also casts the element to String.
        if (isLongEmoji((String) items.get(position))) {
            LogUtil.log("emotioncv", "getItemViewType = TYPE_LONG");
            return EmotionTextViewHolder.TYPE_LONG;
        } else {
            LogUtil.log("emotioncv", "getItemViewType = TYPE_SHORT");
            return EmotionTextViewHolder.TYPE_SHORT;
        }
    }


    public static class EmotionTextViewHolder extends RecyclerView.ViewHolder {
        private TextView emotionText;
        public static final int TYPE_SHORT = 1;
        public static final int TYPE_LONG = 2;

        public EmotionTextViewHolder(View itemView, final OnItemClickListener listener) {
            super(itemView);
            emotionText = (TextView) itemView.findViewById(R.id.tv_emotion);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, getLayoutPosition());
                }
            });
        }
    }
}
