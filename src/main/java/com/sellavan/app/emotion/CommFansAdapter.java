/*
 * Feeds a ListView with one row per fan bean. Each row shows the fan's username and avatar and has
 * a button that starts the user detail screen for that fan's user id. getView recycles rows
 * through a holder kept in the row's tag, then rebinds every per-position value, so nothing from
 * an earlier position stays on a reused row. Avatars are fetched asynchronously by the shared
 * Universal Image Loader instance with the project's default display options.
 */
package com.sellavan.app.emotion;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavan.app.activity.community.UserInfoDetailActivity;
import com.sellavan.app.bean.community.CommFansBean;
import com.sellavan.app.tool.image.ImageOptions;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

public class CommFansAdapter extends BaseAdapter {
    private List<CommFansBean> fans;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Process-wide loader singleton, obtained once here and reused for every row.
     */
    private ImageLoader imageLoader;

    public CommFansAdapter(Context context, List<CommFansBean> fans) {
        this.context = context;
        this.fans = fans;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return fans.size();
    }

    @Override
    public Object getItem(int position) {
        return fans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommFansViewHolder holder;
        // Views are looked up only when a row is first inflated; a recycled convertView already
        // carries its holder in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.comm_fans_item, parent, false);
            holder = new CommFansViewHolder();
            holder.headImage = (ImageView) convertView.findViewById(R.id.iv_fans_head);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_fans_name);
            holder.focusButton = (Button) convertView.findViewById(R.id.btn_focus);
            convertView.setTag(holder);
        } else {
            holder = (CommFansViewHolder) convertView.getTag();
        }

        final CommFansBean fan = fans.get(position);
        holder.nameText.setText(fan.getUsername());
        // A new listener is set on every bind. It replaces the one from the row's previous
        // position, so the button opens the fan now shown.
        holder.focusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = UserInfoDetailActivity.newIntent(context, fan.getUser_id());
                context.startActivity(i);
            }
        });
        String headUrl = fan.getAvatar();
        holder.headImage.setTag(headUrl);
        // The false flag tells the loader not to use the view's measured size, so the decode size
        // comes from the view's layout params instead.
        ImageViewAware imageViewAware = new ImageViewAware(holder.headImage, false);
        imageLoader.displayImage(headUrl, imageViewAware, ImageOptions.getDefault(), null);
        return convertView;
    }

    static class CommFansViewHolder {
        ImageView headImage;
        TextView nameText;
        Button focusButton;
    }
}
