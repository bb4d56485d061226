/*
 * Search entry screen that shows hot keywords and saved history as tappable chips in two flow
 * layouts, and swaps to a suggestion list while the box has text. Typing posts event 50 with the
 * text on EventBusHelper. onEventMainThread receives it and sends a GET for suggestions, and other
 * message codes fill the keyword chips or the suggestion list, or show toasts. Every search path
 * ends in performSearch, which logs analytics, saves a non-empty keyword, opens
 * GoodAndBrandActivity and finishes this screen. History is read from CacheDao once in initParams
 * and drawn as chips by refreshViews.
 */
package com.sellavan.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sellavan.app.activity.good.GoodAndBrandActivity;
import com.sellavan.app.adapter.filter.SearchHistoryAdapter;
import com.sellavan.app.bean.HotkeyBean;
import com.sellavan.app.data2.CacheDao;
import com.sellavan.app.net.misc.SearchKeyHandler;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.ui.flowview.FlowLayout;
import com.sellavan.app.util.AnalyticsHelper;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotKeyActivity extends BasicActivity implements View.OnClickListener, TextView.OnEditorActionListener, AdapterView.OnItemClickListener {
    /**
     * Full class name, used as the tag on each SearchKeyHandler request and passed to
     * AppInitializer.logEvent on destroy.
     */
    private final String tag = HotKeyActivity.class.getName();

    LinearLayout ll_search_word;
    ListView lv_search_tips;
    EditText et_search;
    FlowLayout flowLayout;
    FlowLayout fl_history;
    LinearLayout userContentLayout;
    Button clearBtn;

    /**
     * Saved history loaded from CacheDao in initParams and drawn into fl_history.
     */
    List<HotkeyBean> historyBeans = new ArrayList<HotkeyBean>();
    /**
     * Words for the keyword chips in flowLayout, filled by onSearchHistoryReceived on message
     * 1411.
     */
    List<String> historyWords = new ArrayList<String>();
    /**
     * Shared with suggestionAdapter, so handleSuggestions edits this list in place and then
     * notifies the adapter.
     */
    private List<String> suggestions;
    private SearchHistoryAdapter suggestionAdapter;
    private ToastHelper<HotKeyActivity> toaster;
    private CacheDao historyDao;
    /**
     * Optional "value" intent extra, forwarded to the result screen only when non-empty.
     */
    private String extraValue = "";
    /**
     * True only if the "isCartFrom" extra is present and true; performSearch forwards it every
     * time.
     */
    private boolean fromCart = false;
    DisplayMetrics displayMetrics;
    /**
     * Reused for every analytics call and cleared at the start of performSearch.
     */
    private Map<String, Object> searchParams = new HashMap<String, Object>();
    private Map<String, String> requestParams = new HashMap<String, String>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_key;
    }

    /**
     * 获取联想搜索词
     *
     * @param message
     */
    private void requestSuggestions(Message message) {
        // Rebuilt per request so only keyword and ver are sent; message.obj is the text posted by
        // afterTextChanged.
        if (!requestParams.isEmpty()) {
            requestParams.clear();
        }
        requestParams.put("keyword", (String) message.obj);
        requestParams.put("ver", "20.0");
        SearchKeyHandler.create()
                .send("GET", "c=shop&a=getSearchSuggest", requestParams, tag);
    }

    /**
     * 弹出提示信息
     *
     * @param message
     */
    private void showMessage(Message message) {
        if (message.obj != null) {
            toaster.showToast((String) message.obj);
        }
    }

    private void fetchHotKeys() {
        SearchKeyHandler.create().send("GET", "c=shop&a=getHotKeys", null, tag);
    }

    private void bindSearchListeners() {
        et_search.setOnEditorActionListener(this);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String word = s.toString();
                // Empty text shows the keyword and history area. Any text hides it, shows the
                // suggestion list and posts event 50, so onEventMainThread requests suggestions on
                // every change.
                if (s.length() == 0) {
                    ll_search_word.setVisibility(View.VISIBLE);
                    lv_search_tips.setVisibility(View.GONE);
                } else {
                    ll_search_word.setVisibility(View.GONE);
                    lv_search_tips.setVisibility(View.VISIBLE);
                    EventBusHelper.getInstance().sendMessage(50, word);
                }
            }
        });
        et_search.setFocusable(true);
    }

    private void setupViews() {
        // Spacing is 12 dp converted to pixels, e.g. 24 px at density 2.
        flowLayout.setHorizontalSpacing(12 * displayMetrics.density);
        flowLayout.setVerticalSpacing(12 * displayMetrics.density);
        fl_history.setHorizontalSpacing(12 * displayMetrics.density);
        fl_history.setVerticalSpacing(12 * displayMetrics.density);
        userContentLayout.setVisibility(View.VISIBLE);
        lv_search_tips.setOnItemClickListener(this);
        // Created only once, so the adapter and handleSuggestions keep sharing the same list.
        if (suggestions == null) {
            suggestions = new ArrayList<String>();
        }
        suggestionAdapter = new SearchHistoryAdapter(this, suggestions);
        lv_search_tips.setAdapter(suggestionAdapter);
    }

    /**
     * 显示搜索词
     */
    private void showSearchWords() {
        ll_search_word.setVisibility(View.VISIBLE);
        lv_search_tips.setVisibility(View.GONE);
    }

    private void refreshHistoryFlow() {
        fl_history.removeAllViews();
        addHistoryViews();
        fl_history.invalidate();
    }

    private void refreshKeywordFlow() {
        flowLayout.removeAllViews();
        addKeywordViews(historyWords);
        flowLayout.invalidate();
    }

    /**
     * Target of the ButterKnife click bindings; unlike onClick, it also handles the clear button.
     */
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.clearBtn:
                // Deletes stored history of key type 1, the type every save here uses. On success
                // the in-memory list is emptied, so refreshViews hides the history area.
                if (historyDao.deleteHotkeys(1)) {
                    historyBeans.clear();
                    refreshViews();
                } else {
                    toaster.showToast("删除数据失败");
                }
                break;
            case R.id.header_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.header_search:
                performSearch(et_search.getText().toString().trim(), R.string.label_name_search_frame, R.string.eventid_search_frame);
                break;
        }
    }

    /**
     * Always rebuilds the keyword chips. The history section is shown and rebuilt only when there
     * is history, and hidden otherwise.
     */
    protected void refreshViews() {
        if (historyWords != null) {
            refreshKeywordFlow();
        }

        if (null != historyBeans && !historyBeans.isEmpty()) {
            userContentLayout.setVisibility(View.VISIBLE);
            refreshHistoryFlow();
        } else {
            userContentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * addView at index i assumes flowLayout was emptied first, as refreshKeywordFlow does.
     */
    public void addKeywordViews(final List<String> datas) {
        for (int i = 0; i < datas.size(); i++) {
            final String key_name = datas.get(i);
            TextView tv = new TextView(this);
            tv.setText(key_name);
            // The word is kept as the tag so the click listener can read it back from the view.
            tv.setTag(key_name);
            tv.setTextColor(getResources().getColor(R.color.black_half));// 字体颜色
            tv.setBackgroundResource(R.drawable.tv_bg);
            tv.setTextSize(14);
            // Padding is 5 dp on each side, truncated to int, e.g. 13 px at density 2.75 (13.75).
            tv.setPadding((int) (5 * displayMetrics.density), (int) (5 * displayMetrics.density),
                    (int) (5 * displayMetrics.density), (int) (5 * displayMetrics.density));
            tv.setSingleLine();
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new type-1 bean stamped with the current time is stored before searching.
                    HotkeyBean bean = new HotkeyBean();
                    bean.setKey_type(1);
                    bean.setKey_time(System.currentTimeMillis());
                    bean.setKey_name((String) v.getTag());
                    historyDao.saveHotkey(bean);

                    performSearch(bean.getKey_name(), R.string.label_name_hot_key, R.string.eventid_search_hot_word);
                }
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            flowLayout.addView(tv, i, layoutParams);
        }
    }

    /**
     * Stores the keyword as a type-1 entry stamped with the current time.
     */
    public void saveKeyword(String key_name) {
        HotkeyBean bean = new HotkeyBean();
        bean.setKey_type(1);
        bean.setKey_name(key_name);
        bean.setKey_time(System.currentTimeMillis());
        historyDao.saveHotkey(bean);
    }

    @Override
    protected void loadData() {
        // Hot keys are requested first. refreshViews then draws the history loaded in initParams,
        // and the keyword chips stay empty until a 1411 message fills historyWords.
        fetchHotKeys();
        refreshViews();
    }

    @Override
    protected void initParams() {
        // Density is read here because chip padding and spacing are scaled by it later.
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        toaster = new ToastHelper<HotKeyActivity>(this);
        Intent intent = getIntent();
        historyDao = CacheDao.getInstance(getApplicationContext());

        // Copied only if present; otherwise extraValue keeps its empty default.
        if(intent.hasExtra("value"))
            extraValue = intent.getStringExtra("value");
        fromCart =(intent.hasExtra("isCartFrom") && intent.getBooleanExtra("isCartFrom",false));

        // Runs before views are bound, so only the list is loaded here; refreshViews draws it
        // during loadData.
        historyBeans = historyDao.getHotkeys(1, 100);
    }

    /**
     * Handles back and search only; the clear button is covered by OnClick.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.header_search:
                performSearch(et_search.getText().toString().trim(), R.string.label_name_search_frame, R.string.eventid_search_frame);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_hot_key, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Logs with the class-name tag before super.onDestroy runs.
        AppInitializer.logEvent(tag);
        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search and go actions trigger a search. Other actions return false
        // so default handling continues.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO) {

            InputMethodManager manager = (InputMethodManager) v.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager.isActive()) {
                manager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }

            // Returning true marks the editor action as consumed.
            performSearch(v.getText().toString().trim(), R.string.label_name_search_frame, R.string.eventid_search_frame);
            return true;
        }
        return false;
    }

    /**
     * Receives messages only while registered, which BasicActivity does between onResume and
     * onPause; message.obj must be of the type the chosen branch casts it to.
     */
    public void onEventMainThread(Message message) {
        switch (message.what) {
            case 50:// 向服务器请求搜索建议
                requestSuggestions(message);
                break;
            case 1410:
                showMessage(message);
                break;
            case 1411:
                onSearchHistoryReceived(message);
                break;
            case 1412:
                showMessage(message);
                break;
            case 1413:
                showMessage(message);
                break;
            case 1415:
                showSearchWords();
                break;
            case 1416:
                handleSuggestions(message);
                break;
            case 1417:
                showSearchWords();
                break;
            case 1418:
                showSearchWords();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes straight into suggestions, the list backing the adapter.
        String key_name = suggestions.get(position);

        // Setting the text also runs the TextWatcher, which posts event 50 again.
        et_search.setText(key_name);
        performSearch(key_name, R.string.label_name_search_frame, R.string.eventid_search_history_word);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initViews() {
        bindSearchListeners();
        setupViews();
    }

    /**
     * Adds one chip per saved entry to fl_history; like addKeywordViews, it expects the layout to
     * be emptied first.
     */
    public void addHistoryViews() {
        if (null == historyBeans) {
            return;
        }

        for (int i = 0; i < historyBeans.size(); i++) {
            final String key_name = historyBeans.get(i).getKey_name();
            TextView tv = new TextView(this);
            tv.setText(key_name);
            tv.setTag(key_name);
            tv.setTextColor(getResources().getColor(R.color.black_half));// 字体颜色
            tv.setBackgroundResource(R.drawable.tv_bg);
            tv.setTextSize(14);
            tv.setPadding((int) (5 * displayMetrics.density), (int) (5 * displayMetrics.density),
                    (int) (5 * displayMetrics.density), (int) (5 * displayMetrics.density));
            tv.setSingleLine();
            // The click reads historyBeans again at this index, so the list must not shrink while
            // these chips are shown.
            final int position = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reuses the stored bean, refreshing its time before saving it again.
                    HotkeyBean bean = historyBeans.get(position);
                    bean.setKey_type(1);
                    bean.setKey_time(System.currentTimeMillis());

                    historyDao.saveHotkey(bean);

                    performSearch(bean.getKey_name(), R.string.label_name_history_key, R.string.eventid_search_history_word);
                }
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            fl_history.addView(tv, i, layoutParams);
        }
    }

    private void performSearch(String key_name, int lableName, int eventName) {
        // The same map is sent twice, the second time after AnalyticsHelper.replaceEventParam
        // adjusts it for the search-page event.
        searchParams.clear();
        searchParams.put(getResources().getString(R.string.key_search_word), key_name);
        AnalyticsHelper.trackEvent(this, eventName, "", searchParams);
        AnalyticsHelper.replaceEventParam(searchParams, getString(R.string.key_name_search_word), key_name);
        AnalyticsHelper.trackEvent(this, R.string.eventid_search_page, lableName, searchParams);

        Intent intent = GoodAndBrandActivity.createIntent(this, 2);
        intent.putExtra("keyword", key_name);
        intent.putExtra("isCartFrom", fromCart);
        // extraValue starts empty, so it is forwarded only when the caller supplied a non-empty
        // "value".
        if(!"".equals(extraValue))
            intent.putExtra("value", extraValue);
        // key_name is trimmed by callers, so a blank search still opens the result screen but is
        // not saved. For example, "  shoes " is saved as "shoes" and "   " is not saved.
        if (!key_name.equals("")) {
            saveKeyword(key_name);
        }
        startActivity(intent);
        // finish follows startActivity, so going back from the results skips this screen.
        finish();
    }

    private void handleSuggestions(Message message) {
        // Clears and refills the shared list; message.obj must be a List<String>.
        if (!suggestions.isEmpty()) {
            suggestions.clear();
        }
        List<String> suggestionList = (List<String>) message.obj;
        suggestions.addAll(suggestionList);
        suggestionAdapter.notifyDataSetChanged();
    }

    private void onSearchHistoryReceived(Message message) {
        // Replaces the keyword words with the strings in message.obj and redraws only the keyword
        // chips.
        if (!historyWords.isEmpty()) {
            historyWords.clear();
        }
        historyWords.addAll((Collection<? extends String>) message.obj);
        refreshKeywordFlow();
    }
}
