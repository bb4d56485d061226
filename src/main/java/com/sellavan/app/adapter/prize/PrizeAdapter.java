/*
 * Shows a user's prizes in a RecyclerView, picking one of three row layouts for each prize.
 * getItemViewType sorts each PrizeBean into a type. onCreateViewHolder turns that type into a
 * holder and layout, and onBindViewHolder fills the shared fields through bindPrize before setting
 * background, clickability and arrow by type. The list comes in through setItems and must hold
 * PrizeBean objects, because every read casts to that class. Row taps reach the constructor's
 * listener with the row's layout position.
 */
package com.sellavan.app.adapter.prize;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellavan.app.bean.prize.PrizeBean;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.ui.listener.OnItemClickListener;
import com.sellavan.app.util.DateUtils;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

public class PrizeAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference; setItems replaces it, and getItemCount treats null as an empty list.
     */
    private List<T> items;
    private OnItemClickListener listener;
    private LayoutInflater inflater;

    /**
     * Built once per adapter and shared by every row's image load.
     */
    private DisplayImageOptions displayOptions;

    public PrizeAdapter(OnItemClickListener listener) {
        this.listener = listener;

        // Decoding hints for the prize images
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outHeight = 200;
        options.outWidth = 200;

        // cloneFrom copies the app-wide defaults into a new builder, so only the decoding options
        // differ and the shared defaults are left as they were.
        displayOptions = new DisplayImageOptions.Builder().cloneFrom(
                AppInitializer.defaultDisplayOptions).decodingOptions(options)
                .build();
    }

    /**
     * Only swaps the reference; the RecyclerView shows the new list once the caller sends a notify
     * call.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Created from the first parent's context and reused for every later row.
        if (null == inflater) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        RecyclerView.ViewHolder viewHolder = null;

        // Type 1 gets its own layout. Type 2 gets the invalid layout and a null listener, so taps
        // on it report nothing. Every other type uses the normal layout.
        if (viewType == 1) {
            viewHolder = new NoReceiverPrizeHolder(inflater.inflate(
                    R.layout.user_prize_item_no_receiver, parent, false),
                    listener);
        } else if (viewType == 2) {
            viewHolder = new PrizeHolder(inflater.inflate(
                    R.layout.user_prize_item_is_invalid, parent, false), null);
        } else {
            viewHolder = new PrizeHolder(inflater.inflate(
                    R.layout.user_prize_item, parent, false), listener);
        }
        return viewHolder;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Holds the views of one prize row and passes taps on the whole row to the listener.
     */
    public static class PrizeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnItemClickListener listener;

        private LinearLayout layout;
        private TextView nameView;
        private TextView priceView;
        private TextView numView;
        private TextView timeView;

        private ImageView imageView;
        private ImageView arrowView;

        public PrizeHolder(View view, OnItemClickListener listener) {
            super(view);
            this.listener = listener;
            // The click handler sits on the root view, so a tap anywhere in the row reports the
            // row.
            view.setOnClickListener(this);

            layout = (LinearLayout) view.findViewById(R.id.prize_info_linear_layout);
            nameView = (TextView) view.findViewById(R.id.tv_prize_name);
            priceView = (TextView) view.findViewById(R.id.tv_prize_price);
            numView = (TextView) view.findViewById(R.id.tv_prize_num);
            timeView = (TextView) view.findViewById(R.id.tv_prize_time);

            imageView = (ImageView) view.findViewById(R.id.iv_prize_img);
            arrowView = (ImageView) view.findViewById(R.id.iv_prize_right);
        }

        @Override
        public void onClick(View v) {
            if (null != listener) {
                // getLayoutPosition gives the row's position as currently laid out, the same index
                // the adapter reads items by.
                listener.onItemClick(v, getLayoutPosition());
            }
        }
    }

    /**
     * Row for a physical prize with no receiver details yet; it binds the same fields as its
     * parent, only from a different layout.
     */
    public static class NoReceiverPrizeHolder extends PrizeHolder {

        public NoReceiverPrizeHolder(View view, OnItemClickListener listener) {
            super(view, listener);

            TextView addressInfoView = (TextView) view.findViewById(R.id.prize_edit_address_info_tv);
        }

    }

    /**
     * Fills the fields common to all three row types: four texts and an image load. Clickability
     * and background are left to onBindViewHolder.
     */
    private void bindPrize(PrizeHolder prizeHolder, PrizeBean prize) {

        Context ctx = prizeHolder.itemView.getContext();

        prizeHolder.nameView.setText(ctx.getString(R.string.prize_name,
                prize.getPrize_name()));
        prizeHolder.numView.setText(ctx.getString(R.string.prize_num,
                prize.getNums()));
        prizeHolder.priceView.setText(ctx.getString(R.string.prize_price,
                prize.getPrice()));
        // add_time is in seconds. Multiplying by 1000L gives milliseconds in long arithmetic, so
        // 86400 becomes 86,400,000 before it is formatted as yyyy-MM-dd.
        String time = DateUtils.format2(prize.getAdd_time() * 1000L, "yyyy-MM-dd");
        prizeHolder.timeView.setText(ctx.getString(R.string.prize_time,
                time));

        // The tag records the URL this row expects, and the load passes no listener, so there are
        // no callbacks.
        prizeHolder.imageView.setTag(prize.getFigure());
        ImageViewAware imageViewAware = new ImageViewAware(
                prizeHolder.imageView, false);

        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .displayImage(prize.getFigure(), imageViewAware,
                        displayOptions, null);
    }

    public PrizeBean getItem(int position) {
        // Throws ClassCastException if the list holds another type, and IndexOutOfBoundsException
        // for a position outside the list.
        return (PrizeBean) items.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        PrizeHolder prizeHolder = (PrizeHolder) holder;
        // items is not null here, because getItemCount returns 0 for a null list and no row is
        // bound then.
        PrizeBean prize = (PrizeBean) items.get(position);

        bindPrize(prizeHolder, prize);
        // Each getItemViewType call reads and classifies the bean again. Only type 0 rows get the
        // white background.
        if (getItemViewType(position) == 0) {
            prizeHolder.layout.setBackgroundResource(R.color.white);
        }

        // Type 2 rows lose clickability and the arrow, while types 0 and 1 set both back
        // explicitly.
        if (getItemViewType(position) == 2) {
            // 无效奖品
            holder.itemView.setClickable(false);
            prizeHolder.arrowView.setVisibility(View.GONE);
        } else {
            holder.itemView.setClickable(true);
            prizeHolder.arrowView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // Null counts as empty, so nothing is bound before setItems.
        return null == items ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        PrizeBean prize = getItem(position);
        // Only physical prizes (is_virtual 0) can get type 1 or 2. For example, status 0 with
        // area_id "0" gives 1, status 2 gives 2, and is_virtual 1 gives 0 whatever the status.
        if (prize.getIs_virtual() == 0) {
            // 实物
            if (prize.getStatus() == 0 && "0".equals(prize.getArea_id())) {
                // 未填写收货人信息
                return 1;
            } else if (prize.getStatus() == 2) {
                // 失效
                return 2;
            }
        }
        return 0;
    }

}
