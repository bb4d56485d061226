/*
 * Drives a search screen with three areas: a flow of tag words from historyWords, a flow of saved
 * past searches held in hotkeys (type 1 entries loaded from CacheDao), and a suggestion list that
 * replaces the word panel while the input has text. Typing posts event code 50 with the text,
 * which onEventMainThread routes to requestSuggest, and that sends a GET through SearchKeyHandler;
 * replies come back as event messages, and the handler drops them while the fragment is not user
 * visible. Every search path ends in doSearch, which logs two analytics events and posts code 1404
 * with the word. onAttach must run before onCreate and initView, because both use activity, and
 * initView relies on displayMetrics from onCreate.
 */
package com.sellavan.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sellavan.app.MyApplication;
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

public class SearchFragment extends BaseFragment implements AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
    private SearchHistoryAdapter tipsAdapter;
    LinearLayout ll_search_word;
    ListView lv_search_tips;
    FlowLayout flowLayout;
    FlowLayout fl_history;
    LinearLayout userContentLayout;
    EditText et_search;
    /**
     * Saved searches shown in fl_history; addHotkey keeps key names unique when entries are added
     * at runtime.
     */
    List<HotkeyBean> hotkeys = new ArrayList<>();
    /**
     * Tag words shown in flowLayout; updateHistory replaces the whole list when a code 1411
     * message arrives.
     */
    List<String> historyWords = new ArrayList();
    DisplayMetrics displayMetrics;
    /**
     * Set in onAttach and cleared in onDetach; TextView creation, the toast helper and the input
     * service all depend on it.
     */
    private FragmentActivity activity;

    private SearchKeyHandler httpClient;
    /**
     * Reused for every suggestion request and cleared before each one, so earlier keywords never
     * leak into a later request.
     */
    private Map<String, String> requestParams = new HashMap<>();
    private Map<String, Object> eventParams = new HashMap<>();
    private ToastHelper<FragmentActivity> toastHelper;
    /**
     * tipsAdapter is built on this same list object, so updates must mutate it in place;
     * reassigning it would leave the adapter showing the old list.
     */
    private List<String> tips;
    InputMethodManager imm;
    private CacheDao hotkeyDao;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }


    @Override
    protected void loadData() {
        // Fetches hot keys from the server, then rebuilds both flows from whatever is already in
        // memory.
        requestHotKeys();
        refreshHistoryVisibility();
    }

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }


    /*
        添加搜索历史
     */
    public void addHistoryViews() {
        if (hotkeys == null) {
            return;
        }
        for (int index = 0; index < hotkeys.size(); index++) {
            final String i = hotkeys.get(index).getKey_name();

            TextView tv = new TextView(activity);
            tv.setText(i);
            tv.setTag(i);
            tv.setTextColor(getResources().getColor(R.color.black_half));
            tv.setBackgroundResource(R.drawable.tv_bg);
            tv.setTextSize(14);
            // Padding is 5dp per side, truncated to whole pixels: density 2.0 gives 10px, and
            // density 1.5 gives 7px (7.5 truncated).
            float density = displayMetrics.density;
            tv.setPadding(((int) (5 * density)), ((int) (5 * density)), ((int) (5 * density)), ((int) (5 * density)));
            tv.setSingleLine();
            // The index is captured for the listener, which reads hotkeys at click time rather
            // than keeping the bean it was built from.
            final int position = index;
            tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    //存入搜索关键词
                    HotkeyBean bean = hotkeys.get(position);
                    // Re-saves the existing entry as type 1 with a new timestamp; it is not
                    // re-added to hotkeys and the views are not rebuilt.
                    bean.setKey_type(1);
                    bean.setKey_time(System.currentTimeMillis());
                    hotkeyDao.saveHotkey(bean);
                    doSearch(hotkeys.get(position).getKey_name(), R.string.label_name_hot_key, R.string.eventid_search_history_word);
                }
            });
            fl_history.addView(tv, index, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }


    public void refresh() {
        //刷新视图
        refreshHistoryVisibility();
    }

    public SearchFragment() {

    }

    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.search_header_back:
                // Back posts code 1404 with a null payload, while doSearch posts the same code
                // with the search word.
                EventBusHelper.getInstance().sendMessage(1404, null);
                break;
            case R.id.search_header_search:
                hideKeyboard();
                String searchWord = et_search.getText().toString().trim();
                // An empty word still goes through doSearch and analytics, but only non-empty
                // words are saved to history.
                doSearch(searchWord, R.string.label_name_search_frame, R.string.eventid_search_frame);
                if (!searchWord.isEmpty()) {
                    saveSearchHistory(searchWord);
                }
                break;
            case R.id.clearBtn:
                // Deletes all type 1 rows; the in-memory list is cleared and the section hidden
                // only when the delete reports success, otherwise a toast is shown.
                boolean delResult = hotkeyDao.deleteHotkeys(1);
                if (delResult) {
                    //清除成功，更新视图
                    hotkeys.clear();
                    refreshHistoryVisibility();
                } else {
                    toastHelper.showToast("删除数据失败");
                }
                break;
        }

    }

    //保存搜索关键词
    private void saveSearchHistory(String keyname) {
        // Persists the word first, then adds it to the in-memory list if the name is new; views
        // are rebuilt only on the next refreshHistoryVisibility.
        HotkeyBean bean = new HotkeyBean();
        bean.setKey_type(1);
        bean.setKey_name(keyname);
        bean.setKey_time(System.currentTimeMillis());
        hotkeyDao.saveHotkey(bean);
        addHotkey(bean);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a FragmentActivity, otherwise this cast throws ClassCastException.
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toastHelper = new ToastHelper<>(activity);
        displayMetrics = getResources().getDisplayMetrics();
        imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }


    @Override
    public void onDestroy() {
        AppInitializer.logEvent("SearchFragment");
        super.onDestroy();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        //搜索处理
        if (actionId == EditorInfo.IME_ACTION_GO
                || actionId == EditorInfo.IME_ACTION_SEARCH) {
            final Context context = v.getContext();
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses its own InputMethodManager from the view's context, and hides the keyboard only
            // when the manager reports it active.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            String searchWord = v.getText().toString().trim();
            doSearch(searchWord, R.string.label_name_search_frame, R.string.eventid_search_frame);
            if (!searchWord.isEmpty()) {
                saveSearchHistory(searchWord);
            }
            return true;
        }
        return false;
    }

    public void onEventMainThread(Message msg) {
        // Messages that arrive while the fragment is not user visible are discarded, not queued.
        if (getUserVisibleHint() == false) {
            return;
        }
        switch (msg.what) {
            case 50:
                requestSuggest(msg);
                break;
            case 1410:
                showMessageToast(msg);
                break;
            case 1411:
                updateHistory(msg);
                break;
            case 1412:
                showMessageToast(msg);
                break;
            case 1413:
                showMessageToast(msg);
                break;
            case 1415:
            // Codes 1415, 1417 and 1418 all just switch back to the word panel.
            case 1417:
            case 1418:
                showSearchWords();
                break;
            case 1416:
                updateSuggestions(msg);
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        hideKeyboard();
        // Positions line up with the list rows because the adapter is backed by this same tips
        // list.
        String searchWord = tips.get(position);
        // setText fires afterTextChanged, which for non-empty text keeps the suggestion list
        // visible and posts code 50 again.
        et_search.setText(searchWord);
        doSearch(searchWord, R.string.label_name_search_frame, R.string.eventid_search_history_word);

    }


    public void addTagViews(List<String> list) {
        // Clears the layout first, so repeated calls replace the tags instead of appending to
        // them.
        flowLayout.removeAllViews();

        for (int index = 0; index < list.size(); index++) {
            String tag = list.get(index);
            TextView tv = new TextView(activity);
            tv.setText(tag);
            tv.setTag(tag);
            tv.setTextColor(getResources().getColor(R.color.black_half));
            tv.setBackgroundResource(R.drawable.tv_bg);
            tv.setTextSize(14);
            float density = displayMetrics.density;
            tv.setPadding(((int) (5 * density)), ((int) (5 * density)), ((int) (5 * density)), ((int) (5 * density)));
            tv.setSingleLine();
            tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Reads the word from the view tag set above rather than from the loop
                    // variable.
                    String tag = (String) view.getTag();
                    doSearch(tag, R.string.label_name_hot_key, R.string.eventid_search_hot_word);
                    // Tag clicks are saved to history, but unlike search-box input they are not
                    // checked for an empty string.
                    saveSearchHistory(tag);

                }
            });
            flowLayout.addView(tv, index, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void initView(View rootView) {
        // Returning true consumes every touch on the root, so touches do not pass through to views
        // beneath the fragment.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        hotkeyDao = CacheDao.getInstance(activity.getApplicationContext());
        // Loads up to 100 stored type 1 entries; addAll appends to whatever the list already
        // holds.
        hotkeys.addAll(hotkeyDao.getHotkeys(1, 100));
        initSearchInput();
        initFlowViews();
    }

    private void requestHotKeys() {
        // Created on first use and shared by the hot key and suggestion requests.
        if (httpClient == null) {
            httpClient = SearchKeyHandler.create();
        }
        httpClient.send("GET", "c=shop&a=getHotKeys", null, "SearchFragment");
    }

    private void requestSuggest(Message msg) {

        if (!requestParams.isEmpty()) {
            requestParams.clear();
        }
        // msg.obj is the raw input text posted by afterTextChanged; it is not trimmed.
        requestParams.put("keyword", (String) msg.obj);
        requestParams.put("ver", "20.0");

        if (httpClient == null) {
            httpClient = SearchKeyHandler.create();
        }
        httpClient.send("GET", "c=shop&a=getSearchSuggest", requestParams, "SearchFragment");
    }

    private void hideKeyboard() {
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
    }

    /**
     * 更新历史按钮的显示状态
     */
    private void refreshHistoryVisibility() {
        if (historyWords != null) {
            refreshSearchFlow();

        }
        //搜索历史
        if (hotkeys != null && !hotkeys.isEmpty()) {
            userContentLayout.setVisibility(View.VISIBLE);
            refreshHistoryFlow();
        } else {
            userContentLayout.setVisibility(View.GONE);
        }
    }

    private void refreshHistoryFlow() {
        fl_history.removeAllViews();
        addHistoryViews();
        fl_history.invalidate();
    }

    private void refreshSearchFlow() {
        flowLayout.removeAllViews();
        addTagViews(historyWords);
        flowLayout.invalidate();
    }

    private void initSearchInput() {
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
                String inputKeywords = s.toString();
                // Empty input shows the word panel; any text switches to suggestions and asks for
                // new ones, so each keystroke triggers a request.
                if (s.length() == 0) {
                    ll_search_word.setVisibility(View.VISIBLE);
                    lv_search_tips.setVisibility(View.GONE);
                } else {
                    ll_search_word.setVisibility(View.GONE);
                    lv_search_tips.setVisibility(View.VISIBLE);
                    EventBusHelper.getInstance().sendMessage(50, inputKeywords);
                }
            }
        });
        et_search.setFocusable(true);
    }

    private void initFlowViews() {
        float density = displayMetrics.density;
        // Gaps are 10dp horizontally and 20dp vertically; at density 3.0 that gives 30px and 60px.
        flowLayout.setHorizontalSpacing(density * 10);
        flowLayout.setVerticalSpacing(density * 20);
        fl_history.setHorizontalSpacing(density * 10);
        fl_history.setVerticalSpacing(density * 20);

        // Starts visible; loadData's refreshHistoryVisibility hides the section again if no saved
        // searches were loaded.
        userContentLayout.setVisibility(View.VISIBLE);

        lv_search_tips.setOnItemClickListener(this);
        if (tips == null) {
            tips = new ArrayList<>();
        }
        tipsAdapter = new SearchHistoryAdapter(activity, tips);
        lv_search_tips.setAdapter(tipsAdapter);
    }

    private void showSearchWords() {
        ll_search_word.setVisibility(View.VISIBLE);
        lv_search_tips.setVisibility(View.GONE);
    }


    private void showMessageToast(Message msg) {
        // A message with a null payload shows no toast.
        if (msg.obj != null) {
            toastHelper.showToast((String) msg.obj);
        }
    }

    private void doSearch(String searchWord, int labelId, int eventId) {
        //统计统一处理
        eventParams.clear();
        eventParams.put(getResources().getString(R.string.key_search_word), searchWord);
        // The first event carries the word under key_search_word with an empty label; the map is
        // then rewritten under key_name_search_word for the page event, which uses labelId.
        AnalyticsHelper.trackEvent(MyApplication.getInstance(), eventId, "", eventParams);
        AnalyticsHelper.replaceEventParam(eventParams, getResources().getString(R.string.key_name_search_word), searchWord);
        AnalyticsHelper.trackEvent(MyApplication.getInstance(), R.string.eventid_search_page, labelId, eventParams);

        EventBusHelper.getInstance().sendMessage(1404, searchWord);
    }

    private void addHotkey(HotkeyBean bean1) {

        if (hotkeys != null) {
            boolean contains = false;
            for (HotkeyBean bean : hotkeys) {
                // Matching is by exact, case-sensitive key name, so "Van" and "van" are kept as
                // separate entries.
                if (bean1.getKey_name().equals(bean.getKey_name())) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                hotkeys.add(bean1);
            }
        }
    }


    private void updateSuggestions(Message msg) {
        // msg.obj must be a non-null List of strings; the list is refilled in place and the
        // adapter told to redraw.
        if (!tips.isEmpty()) {
            tips.clear();
        }
        tips.addAll((List<String>) msg.obj);
        tipsAdapter.notifyDataSetChanged();

    }

    private void updateHistory(Message msg) {
        if (!historyWords.isEmpty()) {
            historyWords.clear();
        }
        // msg.obj must be a non-null collection of strings; the tag flow is rebuilt straight after
        // the refill.
        historyWords.addAll((Collection<? extends String>) msg.obj);
        refreshSearchFlow();
    }
}
