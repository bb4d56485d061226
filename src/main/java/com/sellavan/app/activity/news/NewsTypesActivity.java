/*
 * Builds the message center rows from local cache: on each resume it reads unread counts and the
 * latest message per type from CacheDao and turns them into SimpleAdapter rows. Row position links
 * three parallel arrays: the cache key, the option extra for NotificationListActivity and the row
 * title. No network request is made.
 */
package com.sellavan.app.activity.news;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.bean.NotificationMsgBean;
import com.sellavan.app.data2.CacheDao;
import com.sellavan.hxg.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息中心：每类消息的最新一条与未读数，点击打开 NotificationListActivity（extra "option"）。
 */
public class NewsTypesActivity extends BasicActivity implements AdapterView.OnItemClickListener {
    /** CacheDao 统计用的键，与 NotificationListActivity 的 option 一一对应 */
    private static final int[] KEYS = {1, 2, 3, 4, 7};
    /**
     * Row i uses KEYS[i], OPTIONS[i] and NAMES[i], so all three arrays must keep the same length
     * (five) and order; e.g. the second row looks up key 2 and opens option 5.
     */
    private static final int[] OPTIONS = {4, 5, 3, 12, 7};
    private static final int[] NAMES = {R.string.news_zhizhi, R.string.news_post, R.string.news_channel,
            R.string.news_goods, R.string.news_services};

    /**
     * Each row maps the adapter's "name", "content" and "count" keys to the three text views bound
     * in initViews.
     */
    private List<Map<String, String>> rows = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain_list;
    }

    @Override
    protected void initParams() {
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("消息中心");
        ListView listView = (ListView) findViewById(R.id.lv_list);
        adapter = new SimpleAdapter(this, rows, R.layout.item_news_type,
                new String[]{"name", "content", "count"},
                new int[]{R.id.tv_news_type_name, R.id.tv_news_type_content, R.id.tv_news_type_count});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume rather than in loadData, so counts read after returning from a
        // message list are current.
        Map<Integer, Integer> counts = CacheDao.getInstance(getApplicationContext()).getUnreadCounts();
        Map<Integer, NotificationMsgBean> lasts = CacheDao.getInstance(getApplicationContext()).getLastNotiMsgs();
        rows.clear();
        for (int i = 0; i < KEYS.length; i++) {
            Map<String, String> row = new HashMap<>();
            row.put("name", getString(NAMES[i]));
            NotificationMsgBean last = lasts.get(KEYS[i]);
            // A type with no cached message, or one with null content, shows 暂无消息.
            row.put("content", last == null || last.getMsgContent() == null ? "暂无消息" : last.getMsgContent());
            Integer count = counts.get(KEYS[i]);
            // Zero or missing counts show nothing, 1 to 99 show the number and larger counts are
            // capped: 5 gives "5", 120 gives "99+".
            row.put("count", count == null || count == 0 ? "" : count > 99 ? "99+" : "" + count);
            rows.add(row);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected boolean isPageTracked() {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, NotificationListActivity.class);
        // Position maps straight into OPTIONS, because rows are added in array order.
        intent.putExtra("option", OPTIONS[position]);
        startActivity(intent);
    }
}
