/*
 * Shows one mood post as a RecyclerView list: the author, the post images, its text with tags,
 * attached products, a reward block, a tab bar that switches between comments and likers, the
 * comment or liker rows, and a load-more footer. Callers pass in the post through the constructor
 * or setArticle, and the comments, likes and reward through their own setters. Only setReward
 * refreshes the list itself. getItemCount writes the section sizes into the PagingHelper, whose
 * getItemType then chooses the view type for each position. onBindViewHolder subtracts a section
 * offset taken from that helper before it fills a holder. Clicks leave the adapter through the
 * ItemClickListener, EventBusHelper messages or started activities.
 */
package com.sellavan.app.emotion;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellavan.app.activity.community.RewardRankingActivity;
import com.sellavan.app.activity.community.UserInfoDetailActivity;
import com.sellavan.app.activity.user.ImageShowActivity;
import com.sellavan.app.bean.community.CommArticleDetailBean;
import com.sellavan.app.bean.community.CommCommentBean;
import com.sellavan.app.bean.community.CommLikeBean;
import com.sellavan.app.bean.community.CommProductBean;
import com.sellavan.app.bean.community.CommRewardBean;
import com.sellavan.app.bean.community.CommUserBean;
import com.sellavan.app.bean.live.RewardInfoBean;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.tool.display.CircleBitmapDisplayer;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.ui.flowview.FlowLayout;
import com.sellavan.app.ui.listener.ItemClickListener;
import com.sellavan.app.util.AnalyticsHelper;
import com.sellavan.app.util.DateUtils;
import com.sellavan.app.util.DensityUtil;
import com.sellavan.app.util.EmotionSpanUtils;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.StringUtils;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * Adapter for one mood post's detail list. Row kinds, keyed by view type: 0 author, 1 post image,
 * 2 text and tags, 4 product, 5 like/comment tab bar, 6 comment, 7 row of likers, 8 and 9 empty
 * placeholder image, 10 load-more footer, 11 reward block. The mapping from position to type and
 * the section offsets belong to the `pagingState` helper, which getItemCount refreshes.
 */
public class MoodAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to start activities from click handlers, to build tag ImageViews, and to turn emotion
     * text into spans.
     */
    private Context context;

    /**
     * When this is null, getItemCount returns 0. Its content string holds the post's image URLs
     * joined by '|', and it is split into images.
     */
    private CommArticleDetailBean article;
    private List<CommProductBean> products;
    private List<CommCommentBean> comments;
    private List<CommLikeBean> likes;
    private CommUserBean user;
    private CommRewardBean reward;
    /**
     * Target width in pixels for post images. Product frames and placeholder images also use it as
     * their fixed height.
     */
    private int imageWidth;

    /**
     * Only density is read from this, to scale the tag spacing in addTags.
     */
    private DisplayMetrics metrics;

    /**
     * These two flags choose one of the three footer states in bindFooter. Both start true, so a
     * new adapter shows the loading spinner.
     */
    private boolean hasMore = true;
    private boolean loaded = true;
    private ItemClickListener callback;
    /**
     * Post and product pictures show a white background while loading, when the URI is empty and
     * when loading fails.
     */
    private DisplayImageOptions imageOptions;
    private DisplayImageOptions avatarOptions;
    /**
     * Holds the image URLs split from the article content, one per image row, indexed by the row's
     * offset. It is null when there is no article or the content is empty.
     */
    private String[] images = null;

    private PagingHelper pagingState;

    public MoodAdapter(Context context, DisplayMetrics metrics, CommArticleDetailBean articledetail,
                       List<CommProductBean> products, ItemClickListener itemlistener, int imageWidth) {
        this.context = context;
        this.metrics = metrics;
        this.article = articledetail;
        this.products = products;

        this.callback = itemlistener;
        this.imageWidth = imageWidth;

        // The backslashes escape '|', which is a regex metacharacter, so the split happens on the
        // literal bar. For example, "a.jpg|b.jpg" gives two entries.
        if (article != null && !StringUtils.isEmpty(article.getContent())) {
            images = article.getContent().split("\\|");
        }

        // Starts with showFooter set to true. bindClick then highlights the comment tab first.
        pagingState = PagingHelper.getInstance();
        pagingState.setShowFooter(true);


        imageOptions = new DisplayImageOptions.Builder().cloneFrom(AppInitializer.defaultDisplayOptions)
                .showImageOnLoading(R.drawable.white_bg).showImageForEmptyUri(R.drawable.white_bg)
                .showImageOnFail(R.drawable.white_bg).build();

        // Avatars are drawn as circles through CircleBitmapDisplayer and fall back to the default
        // user icon in every placeholder state.
        avatarOptions = new DisplayImageOptions.Builder().cloneFrom(AppInitializer.defaultDisplayOptions)
                .showImageOnLoading(R.drawable.community_default_user_icon)
                .showImageForEmptyUri(R.drawable.community_default_user_icon)
                .showImageOnFail(R.drawable.community_default_user_icon)
                .displayer(new CircleBitmapDisplayer(0, 1.5f))
                .build();
    }


    /**
     * This is the only setter that calls notifyDataSetChanged itself. The reward row rebinds
     * straight away.
     */
    public void setReward(CommRewardBean reward) {
        this.reward = reward;
        notifyDataSetChanged();
    }

    /**
     * Does not refresh the list. The new likes change the liker-row count only the next time
     * getItemCount runs.
     */
    public void setLikes(List<CommLikeBean> likes) {
        this.likes = likes;
    }

    /**
     * Returns null for any unknown type. onBindViewHolder returns early on a null holder. Types 1,
     * 8 and 9 inflate the same layout, and ImageHolder sizes the image differently depending on
     * the type passed in.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = null;

        switch (viewType) {
            default:
                return null;
            case 0:
                itemView = inflater.inflate(R.layout.adapter_show_mood_author_item, parent, false);
                return new AuthorHolder(itemView);
            case 1:
                itemView = inflater.inflate(R.layout.adapter_show_mood_imgs_item, parent, false);
                return new ImageHolder(itemView, imageWidth, callback, viewType);
            case 2:
                itemView = inflater.inflate(R.layout.adapter_show_mood_writing_item, parent, false);
                return new WritingHolder(itemView);
            case 11:
                itemView = inflater.inflate(R.layout.adapter_show_mood_reward_item, parent, false);
                return new RewardHolder(itemView);
            case 4:
                itemView = inflater.inflate(R.layout.adapter_show_mood_goods_item, parent, false);
                return new GoodsHolder(itemView, imageWidth, callback, viewType);
            case 8:
            case 9:
                itemView = inflater.inflate(R.layout.adapter_show_mood_imgs_item, parent, false);
                return new ImageHolder(itemView, imageWidth, callback, viewType);
            case 7:
                itemView = inflater.inflate(R.layout.adapter_show_mood_like_item, parent, false);
                return new TaLikeHolder(itemView);
            case 5:
                itemView = inflater.inflate(R.layout.adapter_show_mood_click_item, parent, false);
                return new ClickHolder(itemView);
            case 6:
                itemView = inflater.inflate(R.layout.adapter_show_mood_comment_item, parent, false);
                return new CommentHolder(itemView, callback, viewType);
            case 10:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_footer_view, parent, false);
                return new FooterHolder(itemView);
        }
    }

    /**
     * Replaces the post data in one step. The images array is split again when the new content
     * is non-empty and cleared otherwise.
     */
    public void setArticle(CommArticleDetailBean article, List<CommProductBean> products, CommUserBean user, CommRewardBean reward) {
        this.article = article;
        this.products = products;
        this.user = user;
        this.reward = reward;

        // Cleared first, so that a post whose content is empty does not keep the previous post's
        // images.
        images = null;
        if (article != null && !StringUtils.isEmpty(article.getContent())) {
            images = article.getContent().split("\\|");
        }
    }

    /**
     * Like setLikes, this does not notify the adapter. The caller has to refresh the list for the
     * new comments to show.
     */
    public void setComments(List<CommCommentBean> comments) {
        this.comments = comments;
    }

    /**
     * Only stores the flags. The footer row shows them the next time it is bound.
     */
    public void setFooterState(boolean hasmore, boolean isloading) {
        this.hasMore = hasmore;
        this.loaded = isloading;
    }


    /**
     * hasMore and loaded together show the spinner. hasMore without loaded hides both views. No
     * more data shows the finished view, whatever loaded is.
     */
    private void bindFooter(FooterHolder holder) {
        if (hasMore && loaded) {
            holder.loadingView.setVisibility(View.VISIBLE);
            holder.finishedView.setVisibility(View.GONE);

        } else if (hasMore && !loaded) {
            holder.loadingView.setVisibility(View.GONE);
            holder.finishedView.setVisibility(View.GONE);

        } else {
            holder.loadingView.setVisibility(View.GONE);
            holder.finishedView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each liker row holds up to five likers, so the row index times five gives the first entry.
     * For example, 12 likes make 3 rows: row 2 starts at entry 10 and fills slots 1 and 2 only.
     * Slots 2 to 5 are hidden first and shown again only while entries remain, so a recycled row
     * does not keep old likers.
     */
    private void bindLikes(final TaLikeHolder holder, int position) {
        int pos = position * 5;
        holder.avatar1.setTag(likes.get(pos).getAvatar());

        ImageLoader.getInstance().displayImage(likes.get(pos).getAvatar(), holder.avatar1, avatarOptions);

        holder.name1.setText(likes.get(pos).getUsername());
        // The user id goes on the layout's tag. The shared clickListener posts this tag when the
        // liker is tapped.
        holder.likeLayout1.setTag(likes.get(pos).getUser_id());
        holder.likeLayout1.setOnClickListener(clickListener);
        holder.likeLayout2.setVisibility(View.GONE);
        holder.likeLayout3.setVisibility(View.GONE);
        holder.likeLayout4.setVisibility(View.GONE);
        holder.likeLayout5.setVisibility(View.GONE);
        pos++;

        if (pos < likes.size()) {
            holder.likeLayout2.setVisibility(View.VISIBLE);
            holder.avatar2.setTag(likes.get(pos).getAvatar());

            ImageLoader.getInstance().displayImage(likes.get(pos).getAvatar(), holder.avatar2, avatarOptions);

            holder.name2.setText(likes.get(pos).getUsername());
            holder.likeLayout2.setTag(likes.get(pos).getUser_id());
            holder.likeLayout2.setOnClickListener(clickListener);
            pos++;

            if (pos < likes.size()) {
                holder.likeLayout3.setVisibility(View.VISIBLE);
                holder.avatar3.setTag(likes.get(pos).getAvatar());

                ImageLoader.getInstance().displayImage(likes.get(pos).getAvatar(), holder.avatar3, avatarOptions);

                holder.name3.setText(likes.get(pos).getUsername());
                holder.likeLayout3.setTag(likes.get(pos).getUser_id());
                holder.likeLayout3.setOnClickListener(clickListener);
                pos++;

                if (pos < likes.size()) {
                    holder.likeLayout4.setVisibility(View.VISIBLE);
                    holder.avatar4.setTag(likes.get(pos).getAvatar());

                    ImageLoader.getInstance().displayImage(likes.get(pos).getAvatar(), holder.avatar4, avatarOptions);

                    holder.name4.setText(likes.get(pos).getUsername());
                    holder.likeLayout4.setTag(likes.get(pos).getUser_id());
                    holder.likeLayout4.setOnClickListener(clickListener);
                    pos++;

                    if (pos < likes.size()) {
                        holder.likeLayout5.setVisibility(View.VISIBLE);
                        holder.avatar5.setTag(likes.get(pos).getAvatar());

                        ImageLoader.getInstance().displayImage(likes.get(pos).getAvatar(), holder.avatar5, avatarOptions);

                        holder.name5.setText(likes.get(pos).getUsername());
                        holder.likeLayout5.setTag(likes.get(pos).getUser_id());
                        holder.likeLayout5.setOnClickListener(clickListener);
                    }
                }
            }
        }
    }

    /**
     * The type is looked up again from pagingState by position instead of being read from the
     * holder. This matches getItemViewType, which uses the same lookup.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder == null) {
            return;
        }

        int viewType = pagingState.getItemType(position);

        LogUtil.debug("ShowMood", "position=" + position + ";viewType=" + viewType + ";itemCount=" + getItemCount());

        switch (viewType) {
            default:
                break;

            case 0:
                bindAuthor((AuthorHolder) holder, position);
                break;

            case 1:
                // getContentStart is subtracted from the adapter position to get an index into
                // images.
                bindImage((ImageHolder) holder, position - pagingState.getContentStart());
                break;

            case 2:
                bindWriting((WritingHolder) holder, position);
                break;

            case 11:
                bindReward((RewardHolder) holder, position - pagingState.getTotalCount());
                break;

            case 4:
                // Product rows are indexed from getTopCount, so the first product row reads
                // products.get(0).
                bindGoods((GoodsHolder) holder, position - pagingState.getTopCount());
                break;

            case 8:
            case 9:
                bindEmptyImage((ImageHolder) holder, position);
                break;

            case 7:
                // Liker rows and comment rows both subtract getHeaderEnd, so both lists index from
                // the same starting position.
                bindLikes((TaLikeHolder) holder, position - pagingState.getHeaderEnd());
                break;

            case 5:
                bindClick((ClickHolder) holder, position);
                break;

            case 6:
                bindComment((CommentHolder) holder, position - pagingState.getHeaderEnd());
                break;

            case 10:
                bindFooter((FooterHolder) holder);
                break;
        }
    }

    /**
     * The no-data drawable is centred inside the view. The view keeps the full-width,
     * imageWidth-tall size that ImageHolder gave types 8 and 9.
     */
    private void bindEmptyImage(ImageHolder imageHolder, int position) {
        if (pagingState.isShowFooter()) {
            imageHolder.image.setImageResource(R.drawable.comm_comment_no_data_bg);
            imageHolder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        } else {
            imageHolder.image.setImageResource(R.drawable.comm_comment_no_data_bg);
            imageHolder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
    }


    /**
     * This also pushes the current section sizes into `pagingState`, so it must run before any
     * position is mapped to a type. Header: images. Content: products. Footer: comments. Trailer:
     * like rows of five.
     */
    @Override
    public int getItemCount() {
        // With no post, no rows are shown, and the counts in `pagingState` are left as they were.
        if (article == null) {
            return 0;
        }

        // A split always returns at least one element, so the length check only matters when
        // images is null.
        if (images == null || images.length == 0) {
            pagingState.setHeaderCount(0);
        } else {
            pagingState.setHeaderCount(images.length);
        }
        if (products == null || products.isEmpty()) {
            pagingState.setContentCount(0);
        } else {
            pagingState.setContentCount(products.size());
        }
        if (comments == null || comments.isEmpty()) {
            pagingState.setFooterCount(0);
        } else {
            pagingState.setFooterCount(comments.size());
        }
        if (likes == null || likes.isEmpty()) {
            pagingState.setTrailerCount(0);
        } else {
            // Ceiling division by five, one row for each group of up to five likers. 1 like gives
            // 1 row, 5 give 1, 6 give 2, and 11 give 3.
            pagingState.setTrailerCount((likes.size() - 1) / 5 + 1);
        }

        // The total row count comes from the helper, based on the four section counts set just
        // above.
        return pagingState.getFooterTotal();
    }

    /**
     * This must agree with the type used in onBindViewHolder. Both read pagingState.getItemType
     * for the same position, after getItemCount has refreshed the counts.
     */
    @Override
    public int getItemViewType(int position) {
        int type = pagingState.getItemType(position);
        return type;
    }

    /**
     * Expects comments to be non-null and to hold this index. The index is the adapter position
     * minus getHeaderEnd.
     */
    private void bindComment(CommentHolder holder, final int position) {

        final CommCommentBean data = comments.get(position);

        holder.name.setText(data.getUsername());
        // add_time is in seconds. It is cast to long before multiplying by 1000, so a ten-digit
        // seconds value does not overflow int on its way to milliseconds.
        holder.time.setText(DateUtils.formatRelativeTime(((long) data.getAdd_time()) * 1000));

        holder.content.setText(EmotionSpanUtils.replaceEmotionTextWithImages(context, holder.content, data.getContent()));

        holder.avatar.setTag(data.getAvatar());

        // Only an exact empty string skips the loader and sets the default icon directly. Every
        // other value, null included, is passed to ImageLoader.
        if (!"".equals(data.getAvatar())) {
            ImageViewAware imageAware = new ImageViewAware(holder.avatar, false);
            ImageLoader.getInstance().displayImage(data.getAvatar(), imageAware, avatarOptions, null);
        } else {
            holder.avatar.setImageResource(R.drawable.community_default_user_icon);
        }

        // Tapping a commenter's avatar opens that user's detail screen, using the user id held by
        // this bound comment.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(UserInfoDetailActivity.newIntent(context, data.getUser_id()));
            }
        });
    }

    /**
     * Underlines the tab that matches pagingState's showFooter flag. A tap flips the flag and
     * posts message 1 with the new value. The adapter itself neither notifies nor rebinds, so the
     * rows change only once the list is refreshed.
     */
    private void bindClick(ClickHolder holder, final int position) {
        if (pagingState.isShowFooter()) {
            holder.commentLayout.setBackgroundResource(R.drawable.red_bottom_stroke_bg);
            holder.likeLayout.setBackgroundResource(R.color.white);
        } else {
            holder.likeLayout.setBackgroundResource(R.drawable.red_bottom_stroke_bg);
            holder.commentLayout.setBackgroundResource(R.color.white);
        }

        // Both counts come straight from the article, not from the sizes of the loaded likes or
        // comments lists.
        holder.likeText.setText("长草（" + article.getLikes() + "）");
        holder.commentText.setText("评论（" + article.getComments() + "）");

        holder.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pagingState.setShowFooter(true);
                EventBusHelper.getInstance().sendMessage(1, true);
            }
        });
        holder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pagingState.setShowFooter(false);
                EventBusHelper.getInstance().sendMessage(1, false);
            }
        });
    }

    /**
     * FIT_CENTER shows the whole product picture inside the frame, which GoodsHolder sized to full
     * width and imageWidth tall.
     */
    private void bindGoods(GoodsHolder holder, final int position) {
        CommProductBean data = products.get(position);
        holder.goodsName.setText(data.getB2c_product_name());
        holder.sku.setText("款式：" + data.getSku_name());
        holder.picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        holder.picture.setTag(data.getFigure());

        ImageViewAware imageAware = new ImageViewAware(holder.picture, false);
        ImageLoader.getInstance().displayImage(data.getFigure(), imageAware, imageOptions, null);
    }


    /**
     * Expects reward to be non-null. getTotal picks the label text and how many avatars to show,
     * up to three. Entries 0 to 2 of getList are read and cast to RewardInfoBean, so the list
     * needs at least min(total, 3) entries.
     */
    private void bindReward(RewardHolder holder, int position) {
        int num = reward.getTotal();
        if (num == 0) {
            holder.rewardNum.setText("哥哥姐姐打赏一个吧!");
        } else {
            holder.rewardNum.setText("已有" + reward.getTotal() + "人投食");
        }
        // The reward button does not start anything itself. It posts message 2 through
        // EventBusHelper.
        holder.rewardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusHelper.getInstance().sendMessage(2);
            }
        });
        if (num >= 1) {
            holder.rewardAvatar1.setVisibility(View.VISIBLE);
            String avatar = ((RewardInfoBean) reward.getList().get(0)).getAvatar();
            holder.rewardAvatar1.setTag(avatar);

            ImageViewAware imageAware = new ImageViewAware(holder.rewardAvatar1, false);
            ImageLoader.getInstance().displayImage(avatar, imageAware, avatarOptions, null);
        }
        if (num >= 2) {
            holder.rewardAvatar2.setVisibility(View.VISIBLE);
            String avatar = ((RewardInfoBean) reward.getList().get(1)).getAvatar();
            holder.rewardAvatar2.setTag(avatar);

            ImageViewAware imageAware = new ImageViewAware(holder.rewardAvatar2, false);
            ImageLoader.getInstance().displayImage(avatar, imageAware, avatarOptions, null);
        }
        if (num >= 3) {
            holder.rewardAvatar3.setVisibility(View.VISIBLE);
            String avatar = ((RewardInfoBean) reward.getList().get(2)).getAvatar();
            holder.rewardAvatar3.setTag(avatar);

            ImageViewAware imageAware = new ImageViewAware(holder.rewardAvatar3, false);
            ImageLoader.getInstance().displayImage(avatar, imageAware, avatarOptions, null);
        }
        // Tapping anywhere in the reward block opens the ranking screen, with type 1 and the post
        // id as extras.
        holder.rewardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RewardRankingActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("post_id", article.getPost_id());
                context.startActivity(intent);
            }
        });
    }


    private void bindWriting(WritingHolder holder, int position) {
        addTags(holder, article.getIs_essence(), article.getIs_hot(), article.getIs_top());

        holder.writing.setText(EmotionSpanUtils.replaceEmotionTextWithImages(context, holder.writing, article.getSaying()));
    }

    /**
     * Tags are added only when a flag equals the exact string "1", in the order top, hot, essence.
     * removeAllViews runs first because a recycled holder would otherwise keep the previous tags.
     */
    private void addTags(WritingHolder holder, String is_essence, String is_hot, String is_top) {
        // Spacing is 8 dp converted to pixels by hand. At density 3 this is 24 px in each
        // direction.
        holder.tagLayout.setVerticalSpacing(metrics.density * 8);
        holder.tagLayout.setHorizontalSpacing(metrics.density * 8);

        holder.tagLayout.removeAllViews();

        if ("1".equals(is_top)) {
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(R.drawable.post_top_icon);
            applyTagLayout(imageView);

            holder.tagLayout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        if ("1".equals(is_hot)) {
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(R.drawable.post_hot_icon);
            applyTagLayout(imageView);

            holder.tagLayout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        if ("1".equals(is_essence)) {
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(R.drawable.post_essence_icon);
            applyTagLayout(imageView);

            holder.tagLayout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Sizes a tag at 48 by 16 dp. At density 2 this gives 96 by 32 px.
     */
    private void applyTagLayout(ImageView tagView) {
        tagView.setLayoutParams(new ViewGroup.MarginLayoutParams(DensityUtil.dp2px(context, 48),
                DensityUtil.dp2px(context, 16)));
    }


    /**
     * Every view wired to this listener carries a user id as its tag, set in bindLikes or
     * bindAuthor. The tag is posted as the payload of message 1584.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            EventBusHelper.getInstance().sendMessage(1584, view.getTag());
        }
    };


    /**
     * position is already an index into images, not an adapter position. The listener resizes the
     * view once the bitmap arrives.
     */
    private void bindImage(ImageHolder imageHolder, final int position) {

        final Context ctx = imageHolder.itemView.getContext();

        imageHolder.image.setTag(images[position]);

        ImageViewAware imageAware = new ImageViewAware(imageHolder.image, false);

        ImageLoader.getInstance().displayImage(images[position], imageAware, imageOptions, new SimpleImageLoadingListener() {

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);

                if (loadedImage == null)
                    return;

                // 调整大小
                int desiredWidth = imageWidth;
                // Height is scaled to keep the bitmap's aspect ratio at imageWidth. With
                // imageWidth 1080 and an 800 by 600 bitmap, the height is 1080 × 600 / 800 = 810.
                int desiredHeight = (int) (desiredWidth * loadedImage.getHeight() * 1.0f / loadedImage.getWidth());

                ViewGroup.LayoutParams params = view.getLayoutParams();
                // The new size is written straight into the existing params object, and only when
                // the view has params.
                if (params != null) {
                    params.width = desiredWidth;
                    params.height = desiredHeight;
                }
                ((ImageView) view).setImageBitmap(loadedImage);
            }
        });


        // The viewer receives the whole unsplit content string together with the tapped index, not
        // the single URL.
        imageHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.trackEvent(ctx, R.string.eventid_zizi_check_original);
                Intent intent = new Intent(ctx, ImageShowActivity.class);
                intent.putExtra("url", article.getContent());
                intent.putExtra("imgType", "community");
                intent.putExtra("index", position);
                ctx.startActivity(intent);

            }
        });
    }


    /**
     * Fills the row only when user is set. Otherwise a recycled holder keeps whatever it showed
     * before.
     */
    private void bindAuthor(AuthorHolder holder, int position) {
        holder.itemView.getContext();
        if (user != null) {
            holder.name.setText(user.getUsername());
            // The author row's time comes from the article's add_time, in seconds multiplied by
            // 1000, not from the user bean.
            holder.time.setText(DateUtils.formatRelativeTime(((long) article.getAdd_time()) * 1000));
            holder.avatar.setTag(user.getAvatar());

            ImageViewAware imageAware = new ImageViewAware(holder.avatar, false);
            ImageLoader.getInstance().displayImage(user.getAvatar(), imageAware, avatarOptions, null);

            String userId = user.getUser_id();
            holder.name.setTag(userId);
            holder.name.setOnClickListener(clickListener);

            // This replaces the avatar URL tag set above. The avatar's tag ends up as the user id
            // that clickListener posts.
            holder.avatar.setTag(userId);
            holder.avatar.setOnClickListener(clickListener);
        }
    }


    /**
     * Holds the reward block's button, count label, clickable layout and three avatar slots. The
     * other views looked up in the constructor are kept only as local variables.
     */
    public static class RewardHolder extends RecyclerView.ViewHolder {
        private Button rewardButton;
        private TextView rewardNum;
        private RelativeLayout rewardLayout;
        private ImageView rewardAvatar1;
        private ImageView rewardAvatar2;
        private ImageView rewardAvatar3;

        public RewardHolder(View itemView) {
            super(itemView);

            ImageView rewardImage = (ImageView) itemView.findViewById(R.id.iv_reward);
            TextView rewardText = (TextView) itemView.findViewById(R.id.tv_reward_text);
            rewardButton = (Button) itemView.findViewById(R.id.btn_reward);
            rewardNum = (TextView) itemView.findViewById(R.id.tv_reward_num);
            rewardLayout = (RelativeLayout) itemView.findViewById(R.id.rl_reward);
            rewardAvatar1 = (ImageView) itemView.findViewById(R.id.iv_reward1);
            rewardAvatar2 = (ImageView) itemView.findViewById(R.id.iv_reward2);
            rewardAvatar3 = (ImageView) itemView.findViewById(R.id.iv_reward3);
            TextView no_reward = (TextView) itemView.findViewById(R.id.tv_no_reward);
        }
    }

    /**
     * Holds five fixed slots for one row of likers. bindLikes fills and hides them by index.
     */
    public static class TaLikeHolder extends RecyclerView.ViewHolder {
        public ImageView avatar1;
        public ImageView avatar2;
        public ImageView avatar3;
        public ImageView avatar4;
        public ImageView avatar5;

        public TextView name1;
        public TextView name2;
        public TextView name3;
        public TextView name4;
        public TextView name5;

        public LinearLayout likeLayout1;
        public LinearLayout likeLayout2;
        public LinearLayout likeLayout3;
        public LinearLayout likeLayout4;
        public LinearLayout likeLayout5;


        public TaLikeHolder(View view) {
            super(view);

            likeLayout1 = (LinearLayout) view.findViewById(R.id.ta_like_layout_1);
            likeLayout2 = (LinearLayout) view.findViewById(R.id.ta_like_layout_2);
            likeLayout3 = (LinearLayout) view.findViewById(R.id.ta_like_layout_3);
            likeLayout4 = (LinearLayout) view.findViewById(R.id.ta_like_layout_4);
            likeLayout5 = (LinearLayout) view.findViewById(R.id.ta_like_layout_5);

            avatar1 = (ImageView) view.findViewById(R.id.ta_icon_1);
            avatar2 = (ImageView) view.findViewById(R.id.ta_icon_2);
            avatar3 = (ImageView) view.findViewById(R.id.ta_icon_3);
            avatar4 = (ImageView) view.findViewById(R.id.ta_icon_4);
            avatar5 = (ImageView) view.findViewById(R.id.ta_icon_5);

            name1 = (TextView) view.findViewById(R.id.ta_name_1);
            name2 = (TextView) view.findViewById(R.id.ta_name_2);
            name3 = (TextView) view.findViewById(R.id.ta_name_3);
            name4 = (TextView) view.findViewById(R.id.ta_name_4);
            name5 = (TextView) view.findViewById(R.id.ta_name_5);
        }
    }

    /**
     * The footer frame gets bottom padding equal to the new_top_bar_height dimension.
     */
    public static class FooterHolder extends RecyclerView.ViewHolder {
        public LinearLayout loadingView;
        public LinearLayout finishedView;
        public FrameLayout footerLayout;

        public FooterHolder(View itemView) {
            super(itemView);
            ProgressBar localProgressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            TextView localTextView = (TextView) itemView.findViewById(R.id.loadMore_tv);
            loadingView = (LinearLayout) itemView.findViewById(R.id.loading);
            finishedView = (LinearLayout) itemView.findViewById(R.id.finishLoading);
            footerLayout = (FrameLayout) itemView.findViewById(R.id.footer_layout);

            int customViewHeight = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.new_top_bar_height);
            footerLayout.setPadding(0, 0, 0, customViewHeight);
        }
    }

    public static class AuthorHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView time;
        public ImageView avatar;

        public AuthorHolder(View view) {
            super(view);

            RelativeLayout authorItem = (RelativeLayout) view.findViewById(R.id.mood_author_item);
            avatar = (ImageView) view.findViewById(R.id.mood_author_icon_iv);
            name = (TextView) view.findViewById(R.id.mood_author_name_tv);
            time = (TextView) view.findViewById(R.id.mood_report_time_tv);
        }
    }

    /**
     * The picture frame is set to full width and imageWidth tall, with a top margin. The cast to
     * RecyclerView.LayoutParams needs rl_good_view to be the inflated root, because only the root
     * receives params from the RecyclerView.
     */
    public static class GoodsHolder extends RecyclerView.ViewHolder {
        public FrameLayout frame;
        public ImageView picture;
        public TextView goodsName;
        public TextView sku;

        public GoodsHolder(View view, int imageWidth, final ItemClickListener callback, int viewType) {
            super(view);

            frame = (FrameLayout) view.findViewById(R.id.rl_good_view);
            picture = (ImageView) view.findViewById(R.id.iv_good_pict);
            goodsName = (TextView) view.findViewById(R.id.tv_good_name);
            sku = (TextView) view.findViewById(R.id.tv_good_sku);

            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) frame.getLayoutParams();
            params.setMargins(0, view.getResources().getDimensionPixelSize(R.dimen.common_space_ms), 0, 0);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = imageWidth;
            frame.setLayoutParams(params);

            // Clicks report the holder's current layout position and the view type given at
            // creation. The position is an adapter position, not an index into products.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onItemClick(v, getLayoutPosition(), viewType);
                }
            });
        }
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ImageHolder(View view, int imageWidth, final ItemClickListener callback, int viewType) {
            super(view);

            image = (ImageView) view.findViewById(R.id.mood_img);

            // The cast needs mood_img to sit directly inside a LinearLayout in that layout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image.getLayoutParams();

            // Type 1 rows only get a top margin, and bindImage sets their height once the bitmap
            // loads. Types 8 and 9 get a fixed full-width, imageWidth-tall frame.
            if (viewType == 1) {
                params.setMargins(0, view.getResources().getDimensionPixelSize(R.dimen.common_space_ms), 0, 0);

            } else {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = imageWidth;
            }

            image.setLayoutParams(params);
        }
    }

    /**
     * The FlowLayout holds the tag icons that addTags rebuilds on each bind.
     */
    public static class WritingHolder extends RecyclerView.ViewHolder {
        public TextView writing;
        private FlowLayout tagLayout; // 标签

        public WritingHolder(View view) {
            super(view);
            writing = (TextView) view.findViewById(R.id.mood_writing);
            tagLayout = (FlowLayout) view.findViewById(R.id.fl_post_label);
        }
    }

    public static class CommentHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView time;
        public TextView content;
        public ImageView avatar;

        public CommentHolder(View view, final ItemClickListener callback, int viewType) {
            super(view);

            RelativeLayout commentItem = (RelativeLayout) view.findViewById(R.id.mood_comment_list_item);
            avatar = (ImageView) view.findViewById(R.id.commentator_icon_iv);
            name = (TextView) view.findViewById(R.id.commentator_name_tv);
            time = (TextView) view.findViewById(R.id.comment_time_tv);
            content = (TextView) view.findViewById(R.id.comment_content_tv);

            // A click on the whole comment row reports the holder's layout position and type 6 to
            // the ItemClickListener. The avatar has its own click handler, set in bindComment.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onItemClick(v, getLayoutPosition(), viewType);
                }
            });
        }
    }

    /**
     * Holds the tab bar's two clickable halves and their count labels. bindClick restyles them and
     * attaches their listeners.
     */
    public static class ClickHolder extends RecyclerView.ViewHolder {
        public TextView likeText;
        public TextView commentText;
        public LinearLayout likeLayout;
        public LinearLayout commentLayout;

        public ClickHolder(View view) {
            super(view);

            likeLayout = (LinearLayout) view.findViewById(R.id.mood_like_click_layout);
            commentLayout = (LinearLayout) view.findViewById(R.id.mood_comment_click_layout);
            likeText = (TextView) view.findViewById(R.id.mood_like_tv);
            commentText = (TextView) view.findViewById(R.id.mood_comment_tv);
        }
    }
}
