/*
 * Feeds a RecyclerView from a mixed list in which each element's runtime class picks its row:
 * operation cards, article posts, or a banner carousel given as a list of banners. One footer row
 * always follows the last element. Binding reads state stored by the setters (channel mode, load
 * flags, banner page), and most setters do not refresh rows on their own. Like taps go out through
 * LikeRequestHandler, and updateLike applies a like change to an article and redraws that row. The
 * carousel pads its pages with copies so it can loop, and re-arms a delayed handler message 11
 * each time the pager settles.
 */
package com.sellavan.app.emotion;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sellavan.app.activity.community.CommentsListActivity;
import com.sellavan.app.activity.community.UserInfoDetailActivity;
import com.sellavan.app.adapter.home.BannerPagerAdapter;
import com.sellavan.app.bean.community.CommArticleBean;
import com.sellavan.app.bean.community.CommArticleListBean;
import com.sellavan.app.bean.community.CommOperBean;
import com.sellavan.app.bean.home.BannerBean;
import com.sellavan.app.bean.live.MySelfInfo;
import com.sellavan.app.community.LikeRequestHandler;
import com.sellavan.app.community.UgcAuthHandler;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.tool.display.RoundedBitmapDisplayer;
import com.sellavan.app.ui.listener.OnItemClickListener;
import com.sellavan.app.ui.flowview.FlowLayout;
import com.sellavan.app.ui.holder.BannerViewHolder;
import com.sellavan.app.util.AnalyticsHelper;
import com.sellavan.app.util.DateUtils;
import com.sellavan.app.util.EmotionSpanUtils;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.PreferenceHelper;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * T is unchecked: each element is cast at bind time to the class getItemViewType found, so any
 * element that is neither an operation nor an article bean ends up in the banner branch and must
 * then be a List of BannerBean.
 */
@SuppressWarnings("unchecked") public class ArticleAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<T> items;
    private Handler handler;
    /**
     * Serves as the banner width and as the height of each article's image area, which makes that
     * area square.
     */
    private int screenWidth;
    private DisplayMetrics displayMetrics;
    private OnItemClickListener itemClickListener;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOTER = 2;
    private LikeRequestHandler networkRequester;
    private DisplayImageOptions bannerOptions;
    private DisplayImageOptions avatarOptions;
    /**
     * loading and finished are read only by bindFooter, so a change shows only after the footer
     * row is rebound.
     */
    private boolean loading = false;
    private boolean finished = false;
    private float density;
    /**
     * imageWidth and imageHeight are handed to every BannerViewHolder to size the carousel.
     */
    private int imageWidth;
    private int imageHeight;
    private static final int TYPE_BANNER = 4;
    private static final int TYPE_OPER = 3;
    private int tabIndex = 0;
    private boolean showChannel = false;//显示频道
    private boolean headerShown = false;

    /**
     * Pager page index, not banner index: page 0 holds a copy of the last banner, so 1 is the
     * first real banner.
     */
    private int bannerPosition = 1;
    /**
     * One pager adapter shared by every banner row this adapter binds; each bind swaps in a fresh
     * list of views.
     */
    BannerPagerAdapter bannerAdapter;
    /**
     * True from the moment the user starts dragging the carousel until the pager goes idle again.
     */
    private boolean bannerScrolling = false;
    private OnBannerClickListener bannerClickListener;
    /**
     * Keeps the listener attached to each ViewPager so a rebind can detach it before adding a new
     * one; otherwise a recycled pager would collect one listener per bind.
     */
    private final Map<ViewPager, ViewPager.OnPageChangeListener> bannerPageListeners = new HashMap<>();

    public ArticleAdapter(Context context, Handler handler, List<T> items, OnItemClickListener itemClickListener, DisplayMetrics displayMetrics) {
        this.context = context;
        this.handler = handler;
        this.items = items;
        this.displayMetrics = displayMetrics;
        screenWidth = displayMetrics.widthPixels;
        this.itemClickListener = itemClickListener;
        this.density = displayMetrics.density;
        this.imageWidth = screenWidth;
        // Banner height keeps a 83:31 ratio with integer division, e.g. a width of 1080 gives 1080
        // * 31 / 83 = 403 px.
        this.imageHeight = imageWidth * 31 / 83;
        // White placeholder for loading, empty and failed images; also used for article pictures
        // and operation icons.
        bannerOptions = new DisplayImageOptions.Builder().cloneFrom(AppInitializer.defaultDisplayOptions).showImageOnLoading(R.drawable.white_bg).showImageForEmptyUri(R.drawable.white_bg).showImageOnFail(R.drawable.white_bg).build();
        // Avatars fall back to the default user icon and are drawn rounded with a white border of
        // width 1.5f.
        avatarOptions = new DisplayImageOptions.Builder().cloneFrom(AppInitializer.defaultDisplayOptions).showImageOnLoading(R.drawable.community_default_user_icon).showImageForEmptyUri(R.drawable.community_default_user_icon).showImageOnFail(R.drawable.community_default_user_icon).displayer(new RoundedBitmapDisplayer(Color.WHITE, 1.5f)).build();
        networkRequester = LikeRequestHandler.create(handler);
    }

    /**
     * Sends empty message 12 to the handler and returns false when PreferenceHelper reports no
     * login; callers must stop when it returns false.
     */
    private boolean ensureLoggedIn() {
        if (!PreferenceHelper.isLogin()) {
            handler.sendEmptyMessage(12);
            return false;
        }
        return true;
    }

    public int getBannerPosition() {
        return bannerPosition;
    }

    /**
     * Only stores the index; no rows are rebound.
     */
    public void setTabIndex(int index) {
        if (tabIndex != index) {
            tabIndex = index;
        }
    }

    public boolean isBannerScrolling() {
        return bannerScrolling;
    }

    /**
     * Rebinds every row, but only when the value actually changes.
     */
    public void setHeaderShown(boolean shown) {
        if (shown != headerShown) {
            headerShown = shown;
            notifyDataSetChanged();
        }
    }

    public void setShowChannel(boolean showChannel) {
        this.showChannel = showChannel;
    }

    /**
     * Takes a pager page index; it only takes effect at the next bindBanner.
     */
    public void setBannerPosition(int bannerPosition) {
        this.bannerPosition = bannerPosition;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setBannerClickListener(OnBannerClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            //Inflating recycle view item layout
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_footer_view, parent, false);
            return new FooterViewHolder(itemView);
        } else if (viewType == TYPE_BANNER) {
            //Inflating recycle view item layout
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_banner_view, parent, false);
            return new BannerViewHolder(itemView, imageWidth, imageHeight);
        } else if (viewType == TYPE_ITEM) {
            //Inflating recycle view item layout
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_community_articles_item, parent, false);
            return new ArticleViewHolder(itemView, itemClickListener, screenWidth);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_community_oper_item, parent, false);
            return new OperViewHolder(itemView, itemClickListener);
        }
    }

    /**
     * Replaces the list reference without notifying; the caller must trigger a refresh. The
     * adapter reads the list it is given directly, so later changes to it show on the next bind.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    /**
     * Stores the footer flags only; the footer reflects them after it is rebound.
     */
    public void setLoadState(boolean loading, boolean finished) {
        this.loading = loading;
        this.finished = finished;
    }

    /**
     * Fills an article row and rewires every listener, since recycled holders keep the ones set
     * for an earlier row. The listeners capture the bound position and like state, so a tap acts
     * on the values from the row's last bind.
     */
    private void bindArticle(final ArticleViewHolder holder, final int position) {
        // The assignment compiles only because CommArticleListBean is a CommArticleBean; a
        // non-article element here throws ClassCastException.
        CommArticleBean article = (CommArticleListBean) items.get(position);
        if (showChannel) {
            holder.channelView.setVisibility(View.VISIBLE);
            // An empty channel name is replaced by the fallback text; a null name is not equal to
            // "" and would be concatenated as the text null.
            holder.channelView.setText("来自频道" + "\t\t" + ("".equals(article.getChannel_name()) ? "来自遥远的星球" : article.getChannel_name()));
        } else {
            holder.channelView.setVisibility(View.GONE);
        }
        holder.avatarView.setTag(article.getAvatar());
        // Only an exact empty string uses the default icon without the loader; a null avatar is
        // not equal to "" and goes to the loader branch.
        if (!"".equals(article.getAvatar())) {
            ImageViewAware imageAware = new ImageViewAware(holder.avatarView, false);
            final ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(article.getAvatar(), imageAware, avatarOptions, null);
        } else {
            holder.avatarView.setImageResource(R.drawable.community_default_user_icon);
        }
        final String userId = article.getUser_id();
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = UserInfoDetailActivity.newIntent(context, userId);
                context.startActivity(intent);
            }
        });
        // Scales seconds to milliseconds, e.g. 1000 s becomes 1000000 ms; the long literal keeps
        // the product in long arithmetic.
        holder.timeView.setText(DateUtils.formatRelativeTime(article.getAdd_time() * 1000L));
        holder.authorNameView.setText(article.getUsername()); // 用户昵称
        holder.authorNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = UserInfoDetailActivity.newIntent(context, userId);
                context.startActivity(intent);
            }
        });
        String isEssence = article.getIs_essence();
        String isHot = article.getIs_hot();
        String isTop = article.getIs_top();
        bindTags(holder, isEssence, isHot, isTop);
        // The count from the bean is shown only if it parses to zero or more: "12" stays "12",
        // while "-3", "abc" or null all show "0" and the exception is only logged.
        String likes = "0";
        try {
            if (Integer.parseInt(article.getLikes()) >= 0) {
                likes = article.getLikes();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.likeCountView.setText(likes); // 点赞数量
        holder.commentCountView.setText(article.getComments()); // 评论数量
        // Only the exact value "1" counts as liked; anything else, null included, shows the
        // unliked icon and gray count.
        if ("1".equals(article.getIs_like())) {
            holder.likeIcon.setImageResource(R.drawable.community_like_icon_pressed);
            holder.likeCountView.setTextColor(context.getResources().getColor(R.color.tv_color_green));
        } else {
            holder.likeIcon.setImageResource(R.drawable.community_like_icon);
            holder.likeCountView.setTextColor(context.getResources().getColor(R.color.tv_color_gray));
        }
        holder.likeLayout.setTag(article.getPost_id());
        // Like state is captured at bind time: a tap sends "-1" when it was "1" and "1" otherwise.
        // The row changes only after updateLike edits the element and redraws it.
        final String isLikeF = article.getIs_like();
        holder.likeLayout.setOnClickListener(v -> {
            if (!ensureLoggedIn()) {
                return;
            }
            if ("1".equals(isLikeF)) {
                // The post id comes from the tag set on likeLayout above, not from the captured
                // bean.
                postLike(((String) v.getTag()), "-1", position);
            } else {
                postLike(((String) v.getTag()), "1", position);
            }
        });

        holder.commentLayout.setTag(article.getPost_id());
        holder.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshes the cached MySelfInfo before its auth flag is read.
                MySelfInfo.getInstance().getCache(context.getApplicationContext());
                // When the user lacks auth and the AppInitializer flag is on, message 30 carrying
                // the post id goes to the handler and an auth check GET is sent; the comment
                // screen is not opened on this path.
                if (!MySelfInfo.getInstance().getAuth() && AppInitializer.imageCacheEnabled) {
                    Message msg = handler.obtainMessage();
                    msg.what = 30;
                    msg.obj = v.getTag();
                    handler.sendMessage(msg);
                    UgcAuthHandler uah = UgcAuthHandler.create(handler);
                    uah.send("GET", "c=ugc&a=checkUgcAuth", null, "");
                    return;
                }
                // Otherwise the tap is recorded with AnalyticsHelper and CommentsListActivity
                // opens with the post id under the extra "postId".
                AnalyticsHelper.trackEvent(context, R.string.eventid_zizi_comment, R.string.label_zizi_post_detail);
                Intent intent = new Intent(context, CommentsListActivity.class);
                intent.putExtra("postId", (String) v.getTag());
                context.startActivity(intent);
            }
        });
        holder.summaryView.setText(EmotionSpanUtils.replaceEmotionTextWithImages(context, holder.summaryView, article.getSaying())); // 【内容描述】
        // 如果有畅聊帖子图
        if (!"".equals(article.getFigure())) {
            // With a picture the summary is capped at 2 lines, without one at 3. A null figure is
            // not equal to "", so it also takes this branch.
            holder.summaryView.setMaxLines(2);
            holder.imageLayout.setVisibility(View.VISIBLE);
            holder.articleImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.articleImage.setTag(article.getFigure());
            ImageViewAware imageAware = new ImageViewAware(holder.articleImage, false);
            final ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(article.getFigure(), imageAware, bannerOptions, null);
        } else {
            holder.imageLayout.setVisibility(View.GONE);
            holder.summaryView.setMaxLines(3);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type is worked out again from the position, so each cast below matches the holder
        // that onCreateViewHolder made for that type.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_FOOTER) {
            bindFooter((FooterViewHolder) holder);
        } else if (viewType == TYPE_ITEM) {
            bindArticle((ArticleViewHolder) holder, position);
        } else if (viewType == TYPE_BANNER) {
            // Unchecked cast: a banner element is itself the whole list of banners for the
            // carousel.
            bindBanner((BannerViewHolder) holder, (List<BannerBean>) items.get(position));
        } else {
            bindOper((OperViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // An empty or null list yields no rows at all, not even the footer; otherwise one extra
        // row is counted for the footer, e.g. 5 elements give 6 rows with the footer at position
        // 5.
        if (items == null || items.size() == 0) {
            return 0;
        } else {
            return items.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check comes first, so items.get is never called with position equal to
        // items.size().
        if (getItemCount() - 1 == position) {
            return TYPE_FOOTER;
        }
        if (items.get(position) instanceof CommOperBean) {
            return TYPE_OPER;
        }
        if (items.get(position) instanceof CommArticleListBean) {
            return TYPE_ITEM;
        }
        // Any element that is neither an operation nor an article bean is treated as a banner
        // list.
        return TYPE_BANNER;
    }

    /**
     * The icon URL is stored as the view tag before the load starts, and the icon uses the white
     * banner placeholders.
     */
    private void bindOper(OperViewHolder holder, int position) {
        CommOperBean bean = (CommOperBean) items.get(position);
        holder.iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.iconView.setTag(bean.getIcon_url());
        ImageViewAware imageAware = new ImageViewAware(holder.iconView, false);
        final ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(bean.getIcon_url(), imageAware, bannerOptions, null);
        holder.titleView.setText(bean.getName());
        holder.subtitleView.setText(bean.getSubtitle());
    }

    /**
     * Hides the tag strip in channel mode or when all three flags are exactly "0". A null flag is
     * not "0", so the strip can then show with no chips. Old chips are removed first because a
     * recycled strip keeps earlier ones; chips are added in the order top, hot, essence.
     */
    private void bindTags(ArticleViewHolder holder, String isEssence, String isHot, String isTop) {
        if (showChannel || ("0".equals(isTop) && "0".equals(isHot) && "0".equals(isEssence))) {
            holder.tagLayout.setVisibility(View.GONE);
        } else {
            holder.tagLayout.setVisibility(View.VISIBLE);
            // Spacing of 8 dp converted to pixels, e.g. 24 px at density 3.
            holder.tagLayout.setHorizontalSpacing(8 * displayMetrics.density);
            holder.tagLayout.removeAllViews();

            if ("1".equals(isTop)) {
                TextView topTag = new TextView(context);
                topTag.setText("置顶");
                styleTag(topTag);
                topTag.setBackgroundResource(R.drawable.shape_red_4_bg);
                holder.tagLayout.addView(topTag, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if ("1".equals(isHot)) {
                TextView hotTag = new TextView(context);
                hotTag.setText("热门");
                styleTag(hotTag);
                hotTag.setBackgroundResource(R.drawable.shape_yellow_4_bg);
                holder.tagLayout.addView(hotTag, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if ("1".equals(isEssence)) {
                TextView essenceTag = new TextView(context);
                essenceTag.setText("精华");
                styleTag(essenceTag);
                essenceTag.setBackgroundResource(R.drawable.shape_orange_4_bg);
                holder.tagLayout.addView(essenceTag, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * Padding is 5 dp horizontally and 1 dp vertically, e.g. 15 px and 3 px at density 3; text is
     * 14 sp white with fake bold.
     */
    private void styleTag(TextView tag) {
        tag.setGravity(Gravity.CENTER);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        float density = displayMetrics.density;
        tag.setPadding((int) (5 * density), (int) density, (int) (5 * density), (int) density);
        tag.setTextColor(context.getResources().getColor(R.color.white));
        tag.getPaint().setFakeBoldText(true);
    }

    /**
     * loading and finished together show the loading layout; loading alone hides both; not loading
     * shows the finished layout whatever finished is.
     */
    private void bindFooter(FooterViewHolder holder) {
        if (loading && finished) {
            holder.loadingLayout.setVisibility(View.VISIBLE);
            holder.finishedLayout.setVisibility(View.GONE);
        } else if (loading && !finished) {
            holder.loadingLayout.setVisibility(View.GONE);
            holder.finishedLayout.setVisibility(View.GONE);
        } else {
            holder.loadingLayout.setVisibility(View.GONE);
            holder.finishedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up the article row's views once and forwards taps on the row and on its image area to
     * the shared item listener.
     */
    public static class ArticleViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public TextView authorNameView; // 用户名字
        public FrameLayout imageLayout; // 展示图片的布局
        public ImageView articleImage; // 展示图片
        public TextView summaryView; // 文章概要
        public LinearLayout likeLayout; // 包裹点赞图标和文字的容器
        public LinearLayout commentLayout;
        private ImageView likeIcon; // 点赞图标
        public TextView likeCountView;
        public TextView commentCountView;
        private TextView timeView;
        private TextView channelView;
        private FlowLayout tagLayout;
        private View imageClickView;

        public ArticleViewHolder(View itemView, OnItemClickListener listener, int screenWidth) {
            super(itemView);
            // 用户头像
            avatarView = itemView.findViewById(R.id.author_icon_iv);
            authorNameView = itemView.findViewById(R.id.author_name_tv);
            channelView = itemView.findViewById(R.id.tv_post_channel);
            imageLayout = itemView.findViewById(R.id.article_img_layout);
            articleImage = itemView.findViewById(R.id.article_img_view);
            summaryView = itemView.findViewById(R.id.article_summary_tv);
            likeLayout = itemView.findViewById(R.id.like_click_layout);
            commentLayout = itemView.findViewById(R.id.comment_click_layout);
            likeCountView = itemView.findViewById(R.id.like_tv);
            commentCountView = itemView.findViewById(R.id.comment_tv);
            ImageView commentIconView = itemView.findViewById(R.id.comment_icon_iv);
            likeIcon = itemView.findViewById(R.id.like_icon_iv);
            timeView = itemView.findViewById(R.id.article_time_tv);
            tagLayout = itemView.findViewById(R.id.fl_post_label);
            imageClickView = itemView.findViewById(R.id.article_img_click_view);
            // The image area is as tall as the screen is wide, so with match_parent width it is
            // square.
            imageLayout.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, screenWidth));
            imageClickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION while an update is
                    // pending; the listener receives it unchanged and can tell image taps from row
                    // taps by the view passed.
                    listener.onItemClick(v, getAdapterPosition());
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }

    /**
     * Operation row holder; a tap anywhere on the row reports the current adapter position to the
     * item listener.
     */
    public static class OperViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView titleView;
        private TextView subtitleView;

        public OperViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_oper_img);
            titleView = itemView.findViewById(R.id.tv_oper_title);
            subtitleView = itemView.findViewById(R.id.tv_oper_vice_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }

    /**
     * Keeps only the two layouts that bindFooter toggles.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout loadingLayout;
        public LinearLayout finishedLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ProgressBar proHomeFooter = itemView.findViewById(R.id.progressBar);
            TextView tvHomeFooterReqStatus = itemView.findViewById(R.id.loadMore_tv);
            loadingLayout = itemView.findViewById(R.id.loading);
            finishedLayout = itemView.findViewById(R.id.finishLoading);
        }
    }

    /**
     * Rebuilds the carousel pages on each bind, restores the saved page and indicator, and swaps
     * in a fresh page listener that keeps bannerPosition in step and handles the looping jumps.
     */
    private void bindBanner(BannerViewHolder holder, List<BannerBean> list) {
        final List<BannerBean> banners = list;
        List<View> viewList = createBannerViews(banners, holder.itemView.getContext());
        holder.indicator.setIndicatorCount(banners.size());
        holder.indicator.setCircleRadius((int) (3 * density));
        holder.indicator.setPadding((int) (6 * density));

        // The shared adapter is created on the first bind; later binds only replace its views.
        if (bannerAdapter == null) {
            bannerAdapter = new BannerPagerAdapter(viewList, 0.0F);
        } else {
            bannerAdapter.setViews(viewList);
        }
        holder.viewPager.setAdapter(bannerAdapter);
        bannerAdapter.notifyDataSetChanged();
        // The indicator index is the page index minus 1, because page 0 is the padded copy.
        holder.indicator.setCurPosition(bannerPosition - 1);
        // Staying on the same page needs no animation; moving to a different saved page scrolls
        // there smoothly.
        if (bannerPosition == holder.viewPager.getCurrentItem()) {
            holder.viewPager.setCurrentItem(bannerPosition, false);
        } else {
            holder.viewPager.setCurrentItem(bannerPosition, true);
        }
        // Detaches the listener from this pager's previous bind before adding the new one.
        ViewPager.OnPageChangeListener oldListener = bannerPageListeners.get(holder.viewPager);
        if (oldListener != null) {
            holder.viewPager.removeOnPageChangeListener(oldListener);
        }
        ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
            // Set when a padded copy page is selected and cleared once the pager goes idle.
            boolean atEdge = false;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With zero or one banner, page changes are ignored; a repeat of the current page
                // is skipped too.
                if (banners.size() > 1 && bannerPosition != position) {
                    // Example with 3 banners: pages 0..4 show [b3, b1, b2, b3, b1], so only 0 and
                    // 4 are copies.
                    if (position == 0 || position == banners.size() + 1) {
                        atEdge = true;
                    } else {
                        atEdge = false;
                    }
                    bannerPosition = position;
                    holder.indicator.setCurPosition(bannerPosition - 1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtil.debug("homeFragment", "state==" + state);
                // Pending message 11 is removed while the user drags and posted again 3000 ms after
                // the pager settles.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    bannerScrolling = true;
                    if (handler.hasMessages(11)) {
                        handler.removeMessages(11);
                    }
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Jumps without animation from a copy to the real page it shows: page 0 to
                    // page n, page n+1 to page 1. That setCurrentItem fires onPageSelected, which
                    // updates bannerPosition and the indicator; e.g. with 3 banners, settling on
                    // page 4 jumps to page 1.
                    if (atEdge) {
                        atEdge = false;
                        if (bannerPosition == 0) {
                            holder.viewPager.setCurrentItem(banners.size(), false);
                        } else if (bannerPosition == banners.size() + 1) {
                            holder.viewPager.setCurrentItem(1, false);
                        }
                    }
                    // Clears the drag flag and queues message 11 after 3000 ms unless one is
                    // already pending.
                    bannerScrolling = false;
                    if (!handler.hasMessages(11)) {
                        handler.sendEmptyMessageDelayed(11, 3000);
                    }
                }
            }
        };
        bannerPageListeners.put(holder.viewPager, pageListener);
        holder.viewPager.addOnPageChangeListener(pageListener);
    }

    /**
     * With n > 1 banners, builds n + 2 pages: a copy of the last, all n in order, then a copy of
     * the first. One banner gives a single page and none gives an empty list. Each page carries
     * its image URL as a tag, and a tap reports its banner to bannerClickListener, which is looked
     * up at tap time and skipped if null.
     */
    private List<View> createBannerViews(List<BannerBean> list, Context context) {
        List<View> views = new ArrayList<>();
        if (list.size() > 0) {
            ImageView view = new ImageView(context);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            // The leading copy of the last banner; with a single banner this is the only page.
            final BannerBean lastBanner = list.get(list.size() - 1);
            view.setTag(lastBanner.getImage());
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerClickListener != null) {
                        bannerClickListener.onBannerClick(lastBanner);
                    }
                }
            });
            views.add(view);
        }
        if (list.size() > 1) {
            for (final BannerBean bean : list) {
                ImageView view = new ImageView(context);
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                view.setTag(bean.getImage());
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bannerClickListener != null) {
                            bannerClickListener.onBannerClick(bean);
                        }
                    }
                });
                views.add(view);
            }

            ImageView view = new ImageView(context);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            // The trailing copy of the first banner, reached by swiping past the last real page.
            final BannerBean firstBanner = list.get(0);
            view.setTag(firstBanner.getImage());
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerClickListener != null) {
                        bannerClickListener.onBannerClick(firstBanner);
                    }
                }
            });
            views.add(view);
        }

        return views;
    }

    // 点赞和取消点赞
    private void postLike(String articleId, String like, int position) {
        // act is "1" to like or "-1" to unlike, as chosen in bindArticle; the like value and row
        // position are also passed to sendLike with the request.
        Map<String, String> mParam = new HashMap<String, String>();
        mParam.put("post_id", articleId);
        mParam.put("act", like);
        networkRequester.sendLike("POST", "c=ugc&a=toLike", mParam, "CommunityHotFragment", like, position);
    }

    /**
     * "+" adds one to the count and marks the post liked, "-" subtracts one and marks it unliked,
     * "=" only marks it liked; e.g. a count of "5" with "+" becomes "6". Any other code changes
     * nothing, but the row is still redrawn.
     */
    public void updateLike(String like, int position) {
        if (items == null) {
            return;
        }
        try {

            // A position that is not an article, or out of range, throws here; the exception is
            // caught and the row is not refreshed.
            CommArticleBean article = (CommArticleListBean) items.get(position);
            // A count that is not numeric throws NumberFormatException, which leaves the bean
            // unchanged.
            int count = Integer.valueOf(article.getLikes());
            if ("+".equals(like)) {
                count++;
                article.setLikes("" + count);
                article.setIs_like("1");
            } else if ("-".equals(like)) {
                count--;
                article.setLikes("" + count);
                article.setIs_like("0");
            } else if ("=".equals(like)) {
                article.setIs_like("1");
            }
            notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the banner behind a tapped carousel page, including the padded copies.
     */
    public interface OnBannerClickListener {
        public void onBannerClick(BannerBean bean);
    }
}
