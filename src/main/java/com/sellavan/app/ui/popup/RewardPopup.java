/*
 * Popup for sending a reward on a post. The user picks one of four packages in a grid and
 * confirms, and the choice is posted as EventBusHelper message 3 with the post id and the seed
 * count. Construction builds the views and then fires a points request through RewardHandler,
 * tagged with the class name. The balance reaches the popup only when something calls
 * setRemainingSeeds; until then remainingSeeds is 0, so every package is refused as too expensive.
 * The submitted flag lets one send through per opening; dismiss clears it, and setSubmitted lets
 * the caller set it directly.
 */
package com.sellavan.app.ui.popup;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sellavan.app.community.RewardHandler;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.hxg.R;

import java.util.HashMap;
import java.util.Map;

public class RewardPopup extends PopupWindow {
    private Button closeButton;
    private TextView okView;

    private Context context;
    /**
     * The index order here, in giftNames and in the switch of submitSeeds must agree: position 0
     * is 5 seeds, 1 is 10, 2 is 25 and 3 is 50.
     */
    private final int[] giftIcons = {R.drawable.seeds_5, R.drawable.seeds_10, R.drawable.seeds_25, R.drawable.seeds_50};
    /**
     * Must hold at least as many entries as giftIcons, because getCount uses giftIcons.length and
     * getView indexes both arrays by the same position.
     */
    private final int[] giftNames = {R.string.reward_name_1, R.string.reward_name_2, R.string.reward_name_3, R.string.reward_name_4};
    private GridView giftGrid;
    private RewardGiftAdapter giftAdapter;
    private TextView seedsView;
    /**
     * One map is reused for each send; it is cleared and refilled rather than recreated.
     */
    private Map<String, String> params = new HashMap<String, String>();
    private int remainingSeeds;
    private boolean submitted = false;
    private String postId;
    private static final String TAG = RewardPopup.class.getSimpleName();

    public RewardPopup(Context context, String id) {
        super(context);
        this.context = context;
        this.postId = id;
        initView();
        loadPoints();
    }

    /**
     * 发布投喂瓜子请求
     */
    private void submitSeeds() {
        if (submitted) {
            return;
        }
        // A selection of -1, meaning nothing chosen, falls through the switch with seedsCount left
        // at 0 and reaches the toast below.
        int seedsCount = 0, mRes = giftAdapter.getSelectedPosition();
        switch (mRes) {
            case 0:
                seedsCount = 5;
                break;
            case 1:
                seedsCount = 10;
                break;
            case 2:
                seedsCount = 25;
                break;
            case 3:
                seedsCount = 50;
                break;
        }
        if (seedsCount == 0) {
            Toast.makeText(context, "请选择投食套餐~", Toast.LENGTH_SHORT).show();
            return;
        }
        // Example: with 20 seeds left, choosing 25 is refused while 10 passes. A package equal to
        // the balance is allowed.
        if (seedsCount > remainingSeeds) {
            Toast.makeText(context, "瓜子数不足,请重新选择!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!params.isEmpty()) {
            params.clear();
        }
        params.put("post_id", postId);
        params.put("points", seedsCount + "");
        // Set before the message is sent, so a second tap on confirm returns at the top instead of
        // sending twice.
        submitted = true;
        EventBusHelper.getInstance().sendMessage(3, params);
    }


    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.comm_reward_popup_window, null);

        closeButton = (Button) contentView.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        giftGrid = (GridView) contentView.findViewById(R.id.gv_reward_gift);
        okView = (TextView) contentView.findViewById(R.id.tv_reward_ok);
        seedsView = (TextView) contentView.findViewById(R.id.pop_tv_reward_seeds);

        giftAdapter = new RewardGiftAdapter();
        giftGrid.setAdapter(giftAdapter);
        // submitted is still false at this point in construction, so the confirm listener is
        // attached.
        if (!submitted) {
            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitSeeds();
                }
            });
        }
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setContentView(contentView);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setAnimationStyle(R.style.share_popwindow_anim_style);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transtation_bg));
    }

    /**
     * Also updates the label. The value is what submitSeeds compares package costs against.
     */
    public void setRemainingSeeds(int points) {
        remainingSeeds = points;
        seedsView.setText("还有瓜子:" + points + "个");
    }

    public void setSubmitted(boolean isSubmitted) {
        submitted = isSubmitted;
    }

    @Override
    public void dismiss() {
        // A reward sent from this opening blocks further sends only until the popup closes.
        submitted = false;
        super.dismiss();
    }

    private class RewardGiftAdapter extends BaseAdapter {
        /**
         * -1 means no package is selected; at most one position can be selected at a time.
         */
        private int selectedPosition = -1;

        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public int getCount() {
            return giftIcons.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            GiftViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.adapter_gift_list_item, parent, false);
                holder = new GiftViewHolder();
                RelativeLayout rootView = (RelativeLayout) convertView.findViewById(R.id.item_root_view);
                holder.iconView =
                        (ImageView) convertView.findViewById(R.id.gift_icon_iv);
                holder.descView =
                        (TextView) convertView.findViewById(R.id.gift_desc_tv);
                holder.checkView =
                        (ImageView) convertView.findViewById(R.id.gift_multi_check_view);
                // The check mark is hidden, so selection is shown only by the icon background set
                // below.
                holder.checkView.setVisibility(View.GONE);
                convertView.setTag(holder);
            } else {
                holder = (GiftViewHolder) convertView.getTag();
            }
            holder.iconView.setImageResource(giftIcons[position]);
            holder.descView.setTextColor(context.getResources().getColor(R.color.tv_color_black));
            holder.descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.descView.setText(giftNames[position]);

            // Both branches set a background on every bind, because recycled views keep the
            // previous item's state.
            if (selectedPosition != position) {
                holder.iconView.setBackgroundResource(R.drawable.shape_s1_c4_gray_bg);
            } else {
                holder.iconView.setBackgroundResource(R.drawable.shape_s1_c4_red_gray_bg);
            }
            // Attached on each bind so the click captures this row's position even when the view
            // is recycled. Tapping the selected package clears the selection; tapping another
            // moves the selection to it.
            holder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedPosition != position) {
                        selectedPosition = position;
                    } else {
                        selectedPosition = -1;
                    }
                    // Rebinds every cell so that both the old and the new selection backgrounds
                    // are redrawn.
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }


    }


    static class GiftViewHolder {
        ImageView iconView;
        TextView descView;
        ImageView checkView;
    }

    public void loadPoints() {
        // Only starts the request; nothing here reads its result.
        RewardHandler.newInstance().send("GET","c=i&a=getPoints",null,TAG);
    }
}
