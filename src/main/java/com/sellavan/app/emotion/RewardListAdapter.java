/*
 * Renders a reward ranking list in which the row index is the rank. Each row shows a rank label,
 * the user's name, their points with a fixed suffix, and a circular avatar inside a frame whose
 * size and medal background depend on the rank. Display options are cloned from the app-wide
 * defaults. The clone replaces the placeholders with the default user icon and draws avatars as
 * circles with a line-colour stroke of width 1.0.
 */
package com.sellavan.app.emotion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavan.app.bean.live.RewardInfoBean;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.util.List;

public class RewardListAdapter extends BaseAdapter {
    private List<RewardInfoBean> rewards;
    private Context context;
    private LayoutInflater inflater;
    private DisplayImageOptions displayOptions;
    /**
     * Pixel sizes read once from dimension resources. avatarSize is the frame size for most rows;
     * smallAvatarSize is used only for the first row.
     */
    private int avatarSize;
    private int smallAvatarSize;

    public RewardListAdapter(Context context, List<RewardInfoBean> rewards) {
        this.context = context;
        this.rewards = rewards;
        inflater = LayoutInflater.from(context);
        displayOptions = new DisplayImageOptions.Builder().cloneFrom(AppInitializer.defaultDisplayOptions)
                .showImageOnLoading(R.drawable.community_default_user_icon)
                .showImageForEmptyUri(R.drawable.community_default_user_icon)
                .showImageOnFail(R.drawable.community_default_user_icon)
                .displayer(new CircleBitmapDisplayer(this.context.getResources().getColor(R.color.line_color), 1.0f))
                .build();
        avatarSize = this.context.getResources().getDimensionPixelSize(R.dimen.img_size_s_m_l);
        smallAvatarSize = this.context.getResources().getDimensionPixelSize(R.dimen.img_size_s_l);

    }

    @Override
    public int getCount() {
        return rewards.size();
    }

    @Override
    public Object getItem(int position) {
        return rewards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RewardViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.comm_rewards_item, parent, false);
            holder = new RewardViewHolder();
            holder.rankText = (TextView) convertView.findViewById(R.id.tv_ranking);
            holder.avatarFrame = (FrameLayout) convertView.findViewById(R.id.fl_reward_head);
            holder.avatarImage = (ImageView) convertView.findViewById(R.id.iv_reward_head);
            holder.avatarBgImage = (ImageView) convertView.findViewById(R.id.iv_reward_head_bg);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_reward_name);
            holder.seedsText = (TextView) convertView.findViewById(R.id.tv_reward_seeds);
            convertView.setTag(holder);
        } else {
            holder = (RewardViewHolder) convertView.getTag();
        }
        RewardInfoBean reward = rewards.get(position);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.avatarFrame.getLayoutParams();
        // The frame's layout params are edited in place and reset to avatarSize on every bind, so
        // a recycled first row does not keep its special size. The frame's parent must be a
        // RelativeLayout for this cast to work.
        params.height = params.width = avatarSize;
        // The top three ranks get a medal frame around the avatar
        int bgResId = R.drawable.transtation_bg;
        // Position 0 gets the first medal and the smallAvatarSize frame, positions 1 and 2 get the
        // second and third medals, and every later row keeps the transtation_bg background.
        if (position == 0){
            bgResId = R.drawable.icon_live_reward_top_1;
            params.height = params.width = smallAvatarSize;
        } else if (position == 1){
            bgResId = R.drawable.icon_live_reward_top_2;
        } else if (position == 2){
            bgResId = R.drawable.icon_live_reward_top_3;
        }
        holder.avatarBgImage.setImageResource(bgResId);
        holder.avatarFrame.setLayoutParams(params);
        holder.avatarImage.setTag(reward.getAvatar());
        ImageLoader.getInstance().displayImage(reward.getAvatar(), holder.avatarImage, displayOptions);

        // The rank is one-based: position 0 is formatted as 1 through the reward_list_no_value
        // format string.
        holder.rankText.setText(context.getString(R.string.reward_list_no_value, position + 1));
        holder.nameText.setText(reward.getUsername());
        // Points are joined with a fixed suffix rather than formatted through a resource.
        holder.seedsText.setText(reward.getPoints() + "瓜子");
        return convertView;
    }
    static class RewardViewHolder {
        TextView rankText;
        FrameLayout avatarFrame;
        ImageView avatarImage;
        ImageView avatarBgImage;
        TextView nameText;
        TextView seedsText;
    }
}
