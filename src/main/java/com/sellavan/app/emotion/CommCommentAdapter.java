/*
 * Renders comment rows for a list: each row shows the commenter's name, a relative posting time,
 * the content with emotion codes replaced by images, and an avatar loaded through Universal Image
 * Loader. getView inflates a row only once and keeps its child views in a CommentViewHolder stored
 * as the view tag, so recycled rows skip the findViewById lookups. Tapping an avatar opens that
 * commenter's detail screen.
 */
package com.sellavan.app.emotion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavan.app.activity.community.UserInfoDetailActivity;
import com.sellavan.app.bean.community.CommCommentBean;
import com.sellavan.app.util.DateUtils;
import com.sellavan.app.util.EmotionSpanUtils;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

/**
 * 评论数据适配器
 */
public class CommCommentAdapter<T> extends BaseAdapter {
	private List<T> items;
	private LayoutInflater inflater;
	private Context context;
	private DisplayImageOptions displayOptions;
	
	public CommCommentAdapter(Context context,List<T> items){
		this.items = items;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// Loading, empty-URI and failure states all show the same white background, and loaded
		// images are cached both in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.white_bg)
        .showImageForEmptyUri(R.drawable.white_bg)
        .showImageOnFail(R.drawable.white_bg)
        .displayer(new SimpleBitmapDisplayer()) // 生成图片的样式
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .build();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list simply stays empty.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder = null;
		if (convertView == null) {
			holder = new CommentViewHolder();
			convertView = inflater.inflate(R.layout.adapter_show_mood_comment_item,parent, false);
			RelativeLayout rlComment = (RelativeLayout)convertView.findViewById(R.id.mood_comment_list_item);
			holder.avatar = (ImageView)convertView.findViewById(R.id.commentator_icon_iv);
			holder.username = (TextView)convertView.findViewById(R.id.commentator_name_tv);
			holder.time = (TextView)convertView.findViewById(R.id.comment_time_tv);
			holder.content = (TextView)convertView.findViewById(R.id.comment_content_tv);
			convertView.setTag(holder);
		}else{
			holder = (CommentViewHolder) convertView.getTag();
		}
		// Elements must be CommCommentBean whatever T is, because any other type throws
		// ClassCastException here.
		final CommCommentBean comment = (CommCommentBean) items.get(position);
		
		holder.username.setText(comment.getUsername());
		
		// The stored time is multiplied by 1000L before DateUtils formats it, so for example 60
		// becomes 60000.
		holder.time.setText(DateUtils.formatRelativeTime(comment.getAdd_time()*1000L));
		
		holder.content.setText(EmotionSpanUtils.replaceEmotionTextWithImages(context, holder.content, comment.getContent()));
		
		holder.avatar.setTag(comment.getAvatar());
		// Only the exact empty string selects the default icon; a null avatar still goes down the
		// image loader branch.
		if(!"".equals(comment.getAvatar())){
			ImageViewAware imageAware = new ImageViewAware(holder.avatar,false);
			ImageLoader.getInstance().displayImage(comment.getAvatar(), imageAware,displayOptions,null);
		}else{
			holder.avatar.setImageResource(R.drawable.community_default_user_icon);
		}
		
		// The listener is replaced on every bind and captures the final comment, so a recycled row
		// opens the user of its current comment rather than one it showed earlier.
		holder.avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					context.startActivity(UserInfoDetailActivity.newIntent(context, comment.getUser_id()));
			}
		});
		
		return convertView;
	}
	
	public static class CommentViewHolder{
		public ImageView avatar;
		public TextView username;
		public TextView time;
		public TextView content;
	}
	
}
