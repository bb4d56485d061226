/*
 * Emoji picker that splits the code list for the current emojiType into pages of 20, each shown as
 * a 7-column grid inside a ViewPager with a point indicator. Tapping a code inserts it at the
 * cursor of the EditText given through setInputEditText and redraws the text with images through
 * EmotionSpanUtils. The slot just past a page's last code sends a delete key. onAttach supplies
 * the activity, onCreate reads param1 and creates pageViews, initView links page changes to the
 * indicator, and loadData builds the pages. setInputEditText must be called before any tap.
 */
package com.sellavan.app.fragment.community;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sellavan.app.emotion.EmotionGridAdapter;
import com.sellavan.app.emotion.EmotionPagerAdapter;
import com.sellavan.app.fragment.BaseFragment;
import com.sellavan.app.ui.listener.OnItemClickListener;
import com.sellavan.app.ui.emotion.EmojiIndicatorView;
import com.sellavan.app.util.EmotionSpanUtils;
import com.sellavan.app.util.EmojiResources;
import com.sellavan.app.util.LogUtil;
import com.sellavan.hxg.R;

import java.util.ArrayList;
import java.util.List;

public class EmojiComplateFragment extends BaseFragment implements OnItemClickListener {
    ViewPager vpEmotionComplate;

    EmojiIndicatorView llPointGroup;

    private AppCompatActivity activity;
    private String paramValue;

    private List<RecyclerView> pageViews;
    private EmotionPagerAdapter pagerAdapter;

    private List<String>  emojiCodes;
    private EditText inputEditText;

    private int emojiType;
    /**
     * A null or empty paramValue or "1" gives type 1, and "0" gives type 2. Any other value keeps
     * the current emojiType.
     */
    private void updateEmojiType() {
        if(paramValue != null && !"".equals(paramValue)){
            if("1".equals(paramValue)){
                emojiType = 1;
            }else if("0".equals(paramValue)){
                emojiType = 2;
            }
        }else{
            emojiType = 1;
        }
    }


    public EmojiComplateFragment() {
    }

    public void setInputEditText(EditText inputEditText) {
        this.inputEditText = inputEditText;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_emotion_complate;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void loadData() {
        updateEmojiType();
        emojiCodes= EmojiResources.getEmojiList(emojiType);
        LogUtil.log("Emoji"," emojiCodes size = "+emojiCodes.size());
        List<String> pageCodes=new ArrayList<String>();
        // Fills a page every 20 codes and starts a new one. For example, 45 codes give pages of
        // 20, 20 and 5.
        for(int i=0;i<emojiCodes.size();i++){
            pageCodes.add(emojiCodes.get(i));
            if(pageCodes.size()==20){
                RecyclerView rv_group_list = createPageView(pageCodes);
                pageViews.add(rv_group_list);
                pageCodes=new ArrayList<String>();
            }
        }
        if(pageCodes.size()>0){
            RecyclerView rv_group_list = createPageView(pageCodes);
            pageViews.add(rv_group_list);
        }
        // One indicator point per page.
        llPointGroup.setPointCount(pageViews.size());
        //数据适配
        pagerAdapter = new EmotionPagerAdapter(pageViews);
        vpEmotionComplate.setAdapter(pagerAdapter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (AppCompatActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paramValue = getArguments().getString("param1");
            String param2 = getArguments().getString("param2");
        }
        //组别适配
        pageViews = new ArrayList<RecyclerView>();
    }

    public static EmojiComplateFragment newInstance(String param1, String param2) {
        EmojiComplateFragment fragment = new EmojiComplateFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView(View view) {
        vpEmotionComplate.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Starts at 0 to match the ViewPager's initial page.
            int previousPosition = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                llPointGroup.selectPoint(previousPosition, position);
                previousPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    @Override
    public void onItemClick(View view, int position) {
        int currentIndex=llPointGroup.getSelectedIndex();
        // Rebuilds the current page's codes from the selected index. Page 2 covers indices 40 to
        // 59, clipped to the list size.
        List<String> subList=getEmojiSublist(currentIndex * 20, (currentIndex + 1) * 20);
        // A position equal to the page's code count is the slot after the last emoji, and it sends
        // only a DEL key-down.
        if (position == subList.size()) {
            inputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            String emotionKey=subList.get(position);
            // setText replaces the whole text, so the cursor is put back just after the inserted
            // key.
            int cursor=inputEditText.getSelectionStart();
            StringBuilder builder=new StringBuilder(inputEditText.getText().toString());
            builder.insert(cursor,emotionKey);
            inputEditText.setText(EmotionSpanUtils.replaceEmotionTextWithImages(activity,inputEditText,builder.toString()));
            inputEditText.setSelection(cursor+emotionKey.length());
        }
    }
    private RecyclerView createPageView(List<String> list) {
        RecyclerView recyclerView = (RecyclerView) activity.getLayoutInflater().inflate(R.layout.adapter_recyclerview, vpEmotionComplate, false)
                .findViewById(R.id.rv);
        RecyclerView.Adapter adapter = new EmotionGridAdapter(this.activity, list, this,emojiType);
        // The grid has 7 columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this.activity,7));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return recyclerView;
    }

    /**
     * Returns codes in the half-open range [startPos, endPos), clipped to the list size.
     */
    private List<String> getEmojiSublist(int startPos,int endPos){
        List<String> pageCodes=new ArrayList<String>();
        for(int i=startPos;i<emojiCodes.size()&&i<endPos;i++){
            pageCodes.add(emojiCodes.get(i));
        }
        return pageCodes;
    }
}
