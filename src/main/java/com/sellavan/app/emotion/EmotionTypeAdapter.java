/*
 * Fills a RecyclerView with emoji category tabs from a list of image models. A tab shows its flag
 * as text when the flag is non-empty, and otherwise shows the drawable whose resource id is in the
 * model's icon field. A selected model gets the line colour background and the others get white.
 * Tap and long-press handlers are attached during binding and report the tab's current adapter
 * position together with the whole backing list.
 */
package com.sellavan.app.emotion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellavan.app.bean.community.ImageModel;
import com.sellavan.hxg.R;

import java.util.List;

public class EmotionTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ImageModel> images;
    private OnEmotionTypeClickListener listener;
    private Context context;
    private LayoutInflater inflater;

    public EmotionTypeAdapter(Context context, List<ImageModel> images) {
        this.images = images;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Must be set before rows are bound. Handlers are installed in onBindViewHolder only while a
     * listener is present, so rows bound earlier get none until they are bound again.
     */
    public void setListener(OnEmotionTypeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.emotion_type_item, parent, false);
        return new EmotionTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final EmotionTypeAdapter.EmotionTypeViewHolder emotionTypeholder = (EmotionTypeViewHolder) holder;
        final ImageModel image = images.get(position);
        // A null or empty flag falls through to the icon, so icon must then hold a valid drawable
        // id.
        if (image.flag != null && !"".equals(image.flag)) {
            emotionTypeholder.typeIcon.setVisibility(View.GONE);
            emotionTypeholder.typeName.setVisibility(View.VISIBLE);
            emotionTypeholder.typeName.setText(image.flag);
        } else {
            emotionTypeholder.typeIcon.setVisibility(View.VISIBLE);
            emotionTypeholder.typeName.setVisibility(View.GONE);
            emotionTypeholder.typeIcon.setImageDrawable(context.getResources().getDrawable(image.icon));
        }
        // Both branches set the background, so a recycled row never keeps the previous tab's
        // selection colour.
        if (image.isSelected) {
            emotionTypeholder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.line_color));
        } else {
            emotionTypeholder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than captured at bind time, so it
                    // follows later moves; it is RecyclerView.NO_POSITION if the row is no longer
                    // in the adapter.
                    int pos = emotionTypeholder.getAdapterPosition();
                    listener.onItemClick(emotionTypeholder.itemView, pos, images);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = emotionTypeholder.getAdapterPosition();
                    listener.onItemLongClick(emotionTypeholder.itemView, pos, images);
                    // Returning false leaves the long press unconsumed, so the view can also
                    // deliver an ordinary click when the finger is lifted.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    class EmotionTypeViewHolder extends RecyclerView.ViewHolder {
        private TextView typeName;
        private ImageView typeIcon;
        private LinearLayout itemLayout;

        public EmotionTypeViewHolder(View itemView) {
            super(itemView);
            typeName = (TextView) itemView.findViewById(R.id.tv_emotion_type_name);
            typeIcon = (ImageView) itemView.findViewById(R.id.iv_emotion_type_pict);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.fl_emotion_item);
        }
    }


    public interface OnEmotionTypeClickListener {
        void onItemClick(View view, int position, List<ImageModel> images);

        void onItemLongClick(View view, int position, List<ImageModel> images);
    }
}
