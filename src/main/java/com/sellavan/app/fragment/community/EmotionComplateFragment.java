/*
 * Text-emoticon picker that picks one of four EmojiGroups lists by param1 and splits it into pages
 * by a weighted count of 16. In group "2", codes that also appear in the fifth group count twice.
 * Each page is a 4-column grid where view type 2 spans two columns, shown in a ViewPager with a
 * point indicator. Tapping inserts the code at the cursor of the EditText set through
 * setInputEditText and redraws the text through EmotionSpanUtils. onCreate must read param1 and
 * create pageViews before loadData runs.
 */
package com.sellavan.app.fragment.community;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sellavan.app.emotion.EmotionPagerAdapter;
import com.sellavan.app.emotion.EmotionTextAdapter;
import com.sellavan.app.fragment.BaseFragment;
import com.sellavan.app.ui.RecyclerViewOptions;
import com.sellavan.app.ui.listener.OnItemClickListener;
import com.sellavan.app.ui.emotion.EmojiIndicatorView;
import com.sellavan.app.util.EmojiGroups;
import com.sellavan.app.util.EmotionSpanUtils;
import com.sellavan.app.util.LogUtil;
import com.sellavan.hxg.R;

import java.util.ArrayList;
import java.util.List;

public class EmotionComplateFragment extends BaseFragment implements OnItemClickListener {
    ViewPager vpEmotionComplate;

    EmojiIndicatorView llPointGroup;

    private AppCompatActivity activity;
    private String paramValue;

    private List<RecyclerView> pageViews;
    private EmotionPagerAdapter pagerAdapter;

    private List<String> emotionCodes;
    private EditText inputEditText;

    /**
     * Linear scan over the fifth group; true if any entry equals code.
     */
    private boolean containsEmotion(String code) {
        boolean contains=false;
        for(String emotionCode: EmojiGroups.getFifthGroup()){
            if(emotionCode.equals(code)){
                contains=true;
            }
        }
        return contains;
    }

    public EmotionComplateFragment() {}

    private List<String> getEmotionsByType(){
        LogUtil.log("emotion"," emotionType"+" = "+paramValue);
        // parseInt throws NumberFormatException for a null or non-numeric paramValue; numbers
        // outside 0 to 3 fall back to the first group.
        switch (Integer.parseInt(paramValue)){
            case 0:
                return EmojiGroups.getFirstGroup();
            case 1:
                return EmojiGroups.getSecondGroup();
            case 2:
                return EmojiGroups.getThirdGroup();
            case 3:
                return EmojiGroups.getFourthGroup();
            default:
                return EmojiGroups.getFirstGroup();
        }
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
            emotionCodes= getEmotionsByType();
            List<String> pageCodes=new ArrayList<String>();
            // Counts grid slots used, not codes.
            int length=0;
            for(String emotionCode: emotionCodes){
                    pageCodes.add(emotionCode);
                    length++;
                    // For example, in group "2", 14 single codes plus one code from the fifth
                    // group reach 16, so that page holds 15 codes.
                    if("2".equals(paramValue) && containsEmotion(emotionCode))
                        length++;
                    if(length==16){
                        RecyclerView rv_group_list = createPageView(pageCodes);
                        pageViews.add(rv_group_list);
                        pageCodes=new ArrayList<String>();
                        length=0;
                    }
            }
            // Leftover codes become the last page.
            if(length>0){
                RecyclerView rv_group_list = createPageView(pageCodes);
                pageViews.add(rv_group_list);
            }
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

    public static EmotionComplateFragment newInstance(String param1, String param2) {
        EmotionComplateFragment fragment = new EmotionComplateFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        vpEmotionComplate.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
        int keyCodeCount=0;
        // Maps a tap back to a code by assuming 15 codes per page for group "2" and 16 for the
        // others.
        if("2".equals(paramValue))
             keyCodeCount=15;
        else
            keyCodeCount=16;
        List<String> subList=getEmotionSublist(currentIndex * keyCodeCount, (currentIndex + 1) * keyCodeCount);

            String emotionKey=subList.get(position);
            int cursor=inputEditText.getSelectionStart();
            StringBuilder builder=new StringBuilder(inputEditText.getText().toString());
            // setText replaces the whole text, so the cursor is put back just after the inserted
            // key.
            builder.insert(cursor,emotionKey);
            inputEditText.setText(EmotionSpanUtils.replaceEmotionTextWithImages(activity,inputEditText,builder.toString()));
            inputEditText.setSelection(cursor+emotionKey.length());
    }
    private RecyclerView createPageView(List<String> list) {
        RecyclerView recyclerView = (RecyclerView) activity.getLayoutInflater().inflate(R.layout.adapter_recyclerview, vpEmotionComplate, false)
                .findViewById(R.id.rv);
        EmotionTextAdapter adapter = new EmotionTextAdapter(this.activity, list, this);
        // Four columns, with spans set per item below.
        GridLayoutManager layoutManager = new GridLayoutManager(this.activity,4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // The adapter's view type decides the width: type 2 takes two of the four columns,
                // and every other type takes one.
                int viewType = adapter.getItemViewType(position);
                // view type 2 spans two columns, all others one
                switch (viewType) {
                    case 1:
                        return 1;
                    case 2:
                        return 2;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerViewOptions.ListDividerDecoration(this.activity));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return recyclerView;
    }

    /**
     * Returns codes in the half-open range [startPos, endPos), clipped to the list size.
     */
    private List<String> getEmotionSublist(int startPos,int endPos){
        List<String> pageCodes=new ArrayList<String>();
        for(int i=startPos;i<emotionCodes.size()&&i<endPos;i++){
            pageCodes.add(emotionCodes.get(i));
        }
        return pageCodes;
    }
}
