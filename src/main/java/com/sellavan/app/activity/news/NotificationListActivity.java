/*
 * Shows one category of cached notifications, picked by the "option" intent extra, and lets the
 * user open, delete or clear them. initViews chooses the title and adapter from newsType, so it
 * relies on initParams having set it first. loadData queries the cache on a worker thread, refills
 * the list on the main thread and posts code 0 or 1. onEventMainThread turns codes 0, 1 and 2 into
 * the empty view, the list view, or deletion of one row. Tapping a row opens a page chosen by
 * category and marks the row read. Category 4 also keeps a comment list parsed from each row's
 * JSON, index-aligned with the notifications.
 */
package com.sellavan.app.activity.news;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.activity.MainActivity;
import com.sellavan.app.activity.community.ComShowMoodActivity;
import com.sellavan.app.activity.good.GoodsDetailH5Activity;
import com.sellavan.app.activity.user.complain.ComplainReplyActivity;
import com.sellavan.app.activity.user.order.OrderDetailActivity;
import com.sellavan.app.adapter2.ChannelNewsAdapter;
import com.sellavan.app.adapter2.CommentAdapter;
import com.sellavan.app.adapter2.GoodsNewsAdapter;
import com.sellavan.app.adapter2.PostNewsAdapter;
import com.sellavan.app.adapter2.ServiceNewsAdapter;
import com.sellavan.app.bean.NotificationMsgBean;
import com.sellavan.app.bean.news.ZhizhiCommentBean;
import com.sellavan.app.data2.CacheDao;
import com.sellavan.app.tool.LinkRouter;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.AnalyticsHelper;
import com.sellavan.app.util.JsonUtil;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationListActivity extends BasicActivity implements
        AdapterView.OnItemClickListener {

    /**
     * The view fields below are filled by NotificationListActivity_ViewBinding from the layout, so
     * they stay non-private.
     */
    TextView mTitleTv;
    TextView tv_right_btn;
    LinearLayout ll_news_no_resource_iv;
    ProgressBar progress_news;

    ListView lv_news;

    private BaseAdapter adapter;

    private ToastHelper<NotificationListActivity> toaster;

    /**
     * Category from the "option" extra. Only 3, 4, 5, 7 and 12 get an adapter and click handling,
     * and 12 reads and clears cache options 1 and 2 together.
     */
    private int newsType;
    /**
     * Rows read from the cache. The adapters for types 3, 5, 7 and 12 display this list directly,
     * so it is only mutated on the main thread and then followed by notifyDataSetChanged.
     */
    private List<NotificationMsgBean> notifications = new ArrayList<NotificationMsgBean>();

    /**
     * For type 4 this holds one ZhizhiCommentBean per notification, in the same order, and backs
     * CommentAdapter; other types leave it empty.
     */
    private List<Object> zhizhiComments = new ArrayList<Object>();


    @Override
    protected int getLayoutId() {
        return R.layout.news_list_activity;
    }

    @Override
    protected void initParams() {

        toaster = new ToastHelper<NotificationListActivity>(this);

        // A missing extra yields -1, which closes the screen because no category can be shown.
        this.newsType = getIntent().getIntExtra("option", -1);

        if (this.newsType == -1) {
            this.finish();
        }

    }

    public void onEventMainThread(Message msg) {

        // Codes: 0 hides the list and shows the empty placeholder, 1 shows the list, 2 deletes the
        // row whose position is in arg1.
        switch (msg.what) {
            case 0:

                showEmptyView();
                break;
            case 1:
                showListView();
                break;
            case 2:
                deleteMessage(msg);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        try {
            // Row positions index notifications, and for type 4 also zhizhiComments, which
            // parseZhizhiComments fills one entry per notification.
            switch (newsType) {
                case 7:
                    openRelatedPage(position);
                    break;
                case 5:
                    // Post rows hide their unread marker at once, without waiting for a reload.
                    TextView tv_read_flag = (TextView) view
                            .findViewById(R.id.tv_read_flag);
                    tv_read_flag.setVisibility(View.GONE);
                    openPostDetail(position);
                    break;
                case 3:
                    openGoodsH5(position);

                    break;
                case 4:
                    openZhizhiComment((ZhizhiCommentBean) zhizhiComments
                            .get(position));
                    break;
                case 12:
                    openGoodDetail(position);
                    break;
            }
            // Runs for every category once navigation returns normally; if openRelatedPage throws
            // on bad JSON, the catch below skips this, so the row stays unread.
            markAsRead(notifications.get(position));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 社区动态消息，type 4 不跳转
     *
     * @param position
     */
    private void openPostDetail(int position) {
        // Notifications of type 4 in the post category have no target page, so the click only
        // marks them read.
        if (notifications.get(position).getType() != 4) {
            String jsonStr = notifications.get(position).getValue();
            try {
                // The value field is a JSON object; a missing or malformed "post_id" throws and is
                // printed, so nothing opens.
                String postId = new JSONObject(jsonStr)
                        .getString("post_id");

                Map<String, Object> map = new HashMap<String, Object>();
                map.put(getString(R.string.key_zizi_post_id), postId);
                AnalyticsHelper.trackEvent(this, R.string.eventid_zizi_post_detail,
                        R.string.label_zizi_post_list, map);

                Intent intent = new Intent(this, ComShowMoodActivity.class);
                intent.putExtra("postId", postId);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 滋滋评论消息
     */
    private void openZhizhiComment(ZhizhiCommentBean comment) {
        Map<String, Object> map = new HashMap<String, Object>();
        // The post id comes from the parsed comment rather than from the raw notification value.
        map.put(getString(R.string.key_zizi_post_id), comment.getPost_id());
        AnalyticsHelper.trackEvent(this, R.string.eventid_zizi_post_detail,
                R.string.label_zizi_post_list, map);

        Intent intent = new Intent(this, ComShowMoodActivity.class);
        intent.putExtra("postId", comment.getPost_id());
        startActivity(intent);
    }
    
    /**
     * 推送消息
     */
    private void openGoodDetail(int position){
       
    	NotificationMsgBean bean = notifications.get(position);
    	
    	// LinkRouter turns the stored option, type and value into an intent; the target pair tags
    	// the click for analytics.
    	LinkRouter.Builder builer = new LinkRouter.Builder(this);
    	builer.setOption(bean.getOption());
    	builer.setType(bean.getType());
    	builer.setValue(bean.getValue());
    	builer.setTarget(R.string.eventid_good_detail, R.string.label_name_message_cencel);

    	Intent intent = builer.build().build();
    	// When the router finds no page for this combination, the main screen opens instead, so a
    	// tap always leaves this list.
    	if (intent==null) {
    		intent=new Intent(this, MainActivity.class);
		}
    	startActivity(intent);
	}
    

    /**
     * 解析消息通知，打开 H5 页面
     *
     * @param position
     */
    private void openGoodsH5(int position) {
        try {
            String jsonStr = notifications.get(position).getValue();

            // An empty value opens nothing; a value that fails to parse or lacks "url" lands in
            // the catch and opens the main screen.
            if (!"".equals(jsonStr)) {

                String url = new JSONObject(jsonStr).getString("url");

                startActivity(GoodsDetailH5Activity.createIntent(this, url, ""));
            }

        } catch (Exception e) {
            e.printStackTrace();

            startActivity(new Intent(this, MainActivity.class));
        }

    }

    /**
     * 打开服务和订单消息通知
     *
     * @param position
     * @throws JSONException
     */
    private void openRelatedPage(int position) throws JSONException {
        // Type 1 or 2 opens an order and type 3 a complaint reply, both keyed by the JSON "id"; a
        // missing "id" throws JSONException to the caller.
        int type = notifications.get(position).getType();
        String jsonStr = notifications.get(position).getValue();
        String code = new JSONObject(jsonStr).getString("id");

        Intent intent = new Intent();

        switch (type) {
            case 1:
            case 2:
                intent = OrderDetailActivity.createIntent(this, code);
                break;
            case 3:
                intent.setClass(this, ComplainReplyActivity.class);
                intent.putExtra("suggest_code", code);
                break;
        }


        startActivity(intent);
    }


    /**
     * 确认清空消息
     */
    private void confirmClear() {

        // Nothing to clear: the button is disabled so further taps do nothing until the screen is
        // recreated.
        if (notifications == null || notifications.isEmpty()) {
            this.tv_right_btn.setEnabled(false);
            return;
        }

        // Comment rows can be empty even when notifications are not, when parsing failed, so this
        // category checks its own list too.
        if (this.newsType == 4) { // 滋滋评论消息
            if (zhizhiComments == null || zhizhiComments.isEmpty()) {
                this.tv_right_btn.setEnabled(false);
                return;
            }
        }

        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage("确定要删除历史消息吗？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();

                        // Deletion mirrors loadData: type 12 removes options 1 and 2, other types
                        // only their own option.
                        boolean isCleared = newsType == 12 ? CacheDao.getInstance(getApplicationContext()).deleteNotiMsgsByOptions(1, 2) :
                                CacheDao.getInstance(getApplicationContext()).deleteNotiMsgsByOption(
                                        newsType);
                        // On success the visible list is emptied in memory and code 0 switches to
                        // the empty view; on failure the list is left as it was.
                        if (isCleared) {

                            if (newsType == 4) {
                                zhizhiComments.clear();
                            } else {
                                notifications.clear();
                            }
                            EventBusHelper.getInstance().sendMessage(0);
                            broadcastUpdate();
                        } else {
                            toaster.showToast("清空失败，请稍后重试");
                        }
                    }
                }).create();
        alertDialog.show();

    }

    @Override
    protected void initViews() {
        tv_right_btn.setText("清空");
        tv_right_btn.setVisibility(View.VISIBLE);

        tv_right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.trackEvent(NotificationListActivity.this, R.string.eventid_message_list,
                        R.string.label_name_clear_btn);
                confirmClear();
            }
        });

        lv_news.setOnItemClickListener(this);

        // Fallback title; an unknown type leaves adapter null, which the list accepts and shows as
        // empty.
        String title = "消息中心";

        switch (newsType) {
            case 5:
                title = getResources().getString(R.string.news_post);

                adapter = new PostNewsAdapter<>(this, notifications);
                break;
            case 7:
                title = getResources().getString(R.string.news_services);

                adapter = new ServiceNewsAdapter<>(this, notifications);
                break;
            case 3:
                title = getResources().getString(R.string.news_channel);

                adapter = new ChannelNewsAdapter<>(this, notifications);
                break;
            case 4:
                title = getResources().getString(R.string.news_zhizhi);

                adapter = new CommentAdapter<>(this, zhizhiComments);
                break;
            case 12:
                title = getResources().getString(R.string.news_goods);

                adapter = new GoodsNewsAdapter<>(this, notifications);
                break;
            default:

                break;
        }

        mTitleTv.setText(title);
        lv_news.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        progress_news.setVisibility(View.VISIBLE);
        // The cache query runs off the main thread. The lists behind the adapter change on the
        // main thread only, and the result reaches the UI through the code 0 or 1 message below.
        new Thread() {
            public void run() {
                // Example: newsType 12 merges options 1 and 2 into one list, while newsType 5
                // loads only option 5.
                final List<NotificationMsgBean> list = newsType == 12 ? CacheDao.getInstance(getApplicationContext()).findNotiMsgs(1, 2) :
                        CacheDao.getInstance(
                                getApplicationContext()).findNotiMsgsByOption(newsType);

                runOnUiThread(new Runnable() {
                    public void run() {
                        if (!notifications.isEmpty()) {
                            notifications.clear();
                        }
                        // The old contents are replaced, not appended, so calling loadData again
                        // does not duplicate rows.
                        notifications.addAll(list);

                        // Comments are parsed before the message is posted, so the adapter sees
                        // both lists filled when it refreshes.
                        if (newsType == 4) {
                            parseZhizhiComments();
                        }

                        if (notifications.isEmpty()) {
                            EventBusHelper.getInstance().sendMessage(0);
                        } else {
                            EventBusHelper.getInstance().sendMessage(1);
                        }
                    }
                });
            }
        }.start();

    }

    private void showEmptyView() {

        progress_news.setVisibility(View.GONE);
        lv_news.setVisibility(View.GONE);

        // The null check covers categories without an adapter; refreshing lets it drop rows that
        // were just cleared.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        ll_news_no_resource_iv.setVisibility(View.VISIBLE);
    }

    private void showListView() {
        progress_news.setVisibility(View.GONE);
        ll_news_no_resource_iv.setVisibility(View.GONE);
        lv_news.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    private void broadcastUpdate() {
        // Every call, including the one from markAsRead, sends the category with isDelete set to
        // true.
        Intent intent = new Intent("com.sellavan.app.notification");
        intent.putExtra("news_type", newsType);
        intent.putExtra("isDelete", true);
        sendBroadcast(intent);
    }

    /**
     * 标记已读
     */
    private void markAsRead(NotificationMsgBean notification) {
        LogUtil.debug("msgid", "" + notification.getMsgId());
        // Only unread rows are written and broadcast, so tapping a row twice sends a single
        // update. The flag is set on the bean too, so the adapter shows it read without reloading.
        if (notification.getIsRead() == 0) {
            notification.setIsRead(1);
            CacheDao.getInstance(getApplicationContext()).markNotiMsgRead(
                    notification.getMsgId());
            broadcastUpdate();
        }
    }

    /**
     * 删除消息通知
     */
    private void deleteMessage(Message msg) {

        try {
            NotificationMsgBean notification = notifications.get(msg.arg1);

            // The cache deletes by getId, while marking read uses getMsgId.
            boolean isDeleted = CacheDao.getInstance(getApplicationContext())
                    .deleteNotiMsg(notification.getId());

            if (isDeleted) {

                // An unread row also sends a bare broadcast without extras, followed by the one
                // from broadcastUpdate.
                if (notification.getIsRead() == 0) {
                    sendBroadcast(new Intent("com.sellavan.app.notification"));
                }

                notifications.remove(msg.arg1);
                // The comment screen lists the parsed comments, one per notification.
                if (newsType == 4) {
                    zhizhiComments.remove(msg.arg1);
                }
                toaster.showToast("删除成功");

                broadcastUpdate();

                // Removing the last row switches to the empty view; otherwise only the adapter is
                // refreshed.
                if (notifications.isEmpty()) {
                    EventBusHelper.getInstance().sendMessage(0);
                } else {
                    adapter.notifyDataSetChanged();
                }

            } else {
                toaster.showToast("抱歉删除失败，请稍后重试");
            }
        } catch (Exception e) {
            e.printStackTrace();
            toaster.showToast("抱歉删除失败，请稍后重试");
        }
    }

    /**
     * 解析滋滋评论消息
     */
    private void parseZhizhiComments() {
        // Comments are rebuilt from scratch on every load so their positions match the
        // notifications.
        if (!zhizhiComments.isEmpty()) {
            zhizhiComments.clear();
        }

        try {
            String jsonStr;
            ZhizhiCommentBean bean;

            // If one value fails to parse, the loop stops and only the comments parsed before it
            // remain.
            for (int i = 0; i < notifications.size(); i++) {
                jsonStr = notifications.get(i).getValue();
                bean = JsonUtil.parseZhizhiComment(jsonStr);

                zhizhiComments.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
