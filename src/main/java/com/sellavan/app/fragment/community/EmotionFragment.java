/*
 * Hosts an emoji and emotion picker: a ViewPager of six child pages that all type into one shared
 * EditText, with a horizontal strip of tabs kept in step with the pager. initView builds an
 * EmotionKeyboard helper that handles the soft keyboard and panel switching. loadData first
 * creates the pages and then one tab model per page, so page index and tab index always match.
 * selectedIndex is shared by the page-change listener and the tab-click listener; each clears the
 * old tab before marking the new one. resetEmotionView and isEmotionVisible only delegate to the
 * helper.
 */
package com.sellavan.app.fragment.community;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sellavan.app.bean.community.ImageModel;
import com.sellavan.app.emotion.EmotionTypeAdapter;
import com.sellavan.app.emotion.FragmentListAdapter;
import com.sellavan.app.fragment.BaseFragment;
import com.sellavan.app.ui.emotion.EmotionKeyboard;
import com.sellavan.app.util.LogUtil;
import com.sellavan.hxg.R;

import java.util.ArrayList;
import java.util.List;

public class EmotionFragment extends BaseFragment {

    /**
     * These three views are assigned by EmotionFragment_ViewBinding, which is why they are
     * package-private rather than private.
     */
    RelativeLayout llEmotionLayout;
    RecyclerView rvEmotionType;
    ViewPager vpEmotionView;
    private EditText editText;
    private Button button;
    private FragmentActivity activity;
    /**
     * Index of the highlighted tab; both listeners use it to find the model whose isSelected must
     * be cleared.
     */
    private int selectedIndex = 0;
    private List<Fragment> fragments;
    private FragmentManager childFragmentManager;
    private EmotionTypeAdapter typeAdapter;
    private FragmentListAdapter pagerAdapter;
    /**
     * One model per pager page, in the same order as fragments, so a pager position can be used
     * directly as a tab position.
     */
    private List<ImageModel> emotionModels = new ArrayList<>();
    private View contentView;

    /**
     * Tab labels indexed by page; the first two are empty because those tabs show the icons from
     * emotionIcons instead.
     */
    private static String emotionFlags[] = {"", "", "卖萌", "开心", "生气", "普通"};

    /**
     * Parallel to emotionFlags; 0 means the tab has no icon, and loadData then leaves the model's
     * icon unset.
     */
    private static Integer emotionIcons[] = {R.drawable.cycface, R.drawable.emoji_icon, 0, 0, 0, 0};

    private EmotionKeyboard emotionHelper;

    /**
     * Pages 0 and 1 are emoji pages with type strings "0" and "1"; pages 2 to 5 are emotion pages
     * with types "0" to "3", so a page's type string is not its pager index. Each page receives
     * editText when it is created, so setEditText must run before this.
     */
    private void initPagers() {
        for (int i = 0; i < 2; i++) {

            LogUtil.log("Emoji", " EmojiType = " + i);
            EmojiComplateFragment emoji = EmojiComplateFragment.newInstance("" + i, null);
            emoji.setInputEditText(editText);
            fragments.add(emoji);
        }

        for (int i = 0; i < 4; i++) {
            LogUtil.log("emotion", " tlEmotionType = " + i);
            EmotionComplateFragment emotion = EmotionComplateFragment.newInstance("" + i, null);
            emotion.setInputEditText(editText);
            fragments.add(emotion);
        }
        // Pages are managed by the child fragment manager, which ties their lifecycle to this
        // fragment.
        pagerAdapter = new FragmentListAdapter(childFragmentManager, fragments);
        vpEmotionView.setAdapter(pagerAdapter);
        vpEmotionView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping from page 0 to page 3 clears model 0, sets model 3, records 3, and then
                // redraws the whole tab strip.
                emotionModels.get(selectedIndex).isSelected = false;
                emotionModels.get(position).isSelected = true;
                selectedIndex = position;
                typeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void resetEmotionView() {
        emotionHelper.hideSoftInput();
    }

    /**
     * Returns whatever the helper's interceptBackPress reports; the helper only exists after
     * initView has run.
     */
    public boolean isEmotionVisible() {
        return emotionHelper.interceptBackPress();
    }

    public EmotionFragment() {
        // Required empty public constructor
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
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
        // The page list and the child manager must exist before loadData calls initPagers.
        fragments = new ArrayList<>();
        childFragmentManager = getChildFragmentManager();
    }

    public void setRootView(View v) {
        contentView = v;
    }

    @Override
    protected void loadData() {
        // Pages are built first because fragments.size(), six here, sets how many tab models are
        // made, which matches the six entries in emotionFlags and emotionIcons.
        initPagers();
        for (int i = 0; i < fragments.size(); i++) {
            ImageModel emotionModel = new ImageModel();
            emotionModel.flag = emotionFlags[i];
            if (emotionIcons[i] != 0)
                emotionModel.icon = emotionIcons[i];
            // Only the first tab starts selected, matching the pager's initial page 0 and the
            // reset of selectedIndex below.
            if (i == 0) {
                emotionModel.isSelected = true;
            } else {
                emotionModel.isSelected = false;
            }
            emotionModels.add(emotionModel);
        }
        selectedIndex = 0;
        typeAdapter = new EmotionTypeAdapter(this.activity, emotionModels);
        rvEmotionType.setHasFixedSize(true);
        rvEmotionType.setAdapter(typeAdapter);
        // A grid with one span in horizontal orientation lays the tabs out in a single scrolling
        // row.
        rvEmotionType.setLayoutManager(new GridLayoutManager(activity, 1, GridLayoutManager.HORIZONTAL, false));
        typeAdapter.setListener(new EmotionTypeAdapter.OnEmotionTypeClickListener() {
            @Override
            public void onItemClick(View itemView, int position, List<ImageModel> list) {
                // Only the two rows that changed are refreshed. The pager jumps without animation,
                // and selectedIndex is written last so that the old index is still available while
                // the selection moves.
                list.get(selectedIndex).isSelected = false;
                list.get(position).isSelected = true;

                typeAdapter.notifyItemChanged(selectedIndex);
                typeAdapter.notifyItemChanged(position);
                vpEmotionView.setCurrentItem(position, false);
                selectedIndex = position;
            }

            @Override
            public void onItemLongClick(View itemView, int position, List<ImageModel> list) {

            }
        });
    }

    /**
     * The two parameters travel in the argument bundle under "param1" and "param2", where onCreate
     * looks them up.
     */
    public static EmotionFragment newInstance(String param1, String param2) {
        EmotionFragment fragment = new EmotionFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void setButton(Button button) {
        this.button = button;
    }

    @Override
    protected void initView(View rootView) {
        // The helper binds whatever contentView, editText and button hold now. setRootView,
        // setEditText and setButton must be called before this runs.
        EmotionKeyboard emotionHelper = EmotionKeyboard.create(getActivity());
        emotionHelper.setEmotionLayout(llEmotionLayout);
        emotionHelper.setContentLayout(contentView);
        emotionHelper.bindEditText(editText);
        emotionHelper.bindToggleView(button);
        emotionHelper.build();
        // The helper is configured through a local variable and stored in the field only after
        // build() has run.
        this.emotionHelper = emotionHelper;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_emotion;
    }

    @Override
    protected boolean isEventBusEnabled() {
        // This fragment does not subscribe to the event bus.
        return false;
    }
}
