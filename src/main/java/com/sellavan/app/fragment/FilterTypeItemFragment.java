/*
 * Shows product categories as an expandable list in a filter panel and records the user's choice
 * in a ScreenInfoBean. updateScreenInfo hands in the current criteria and calls requestCatalog
 * while no categories are held. The catalog then arrives as message 1451 in onEventMainThread, and
 * onCatalogLoaded rebuilds the list behind a leading "全部" row with id -1. Group and child clicks
 * write ids and a display name into screenInfo and refresh the adapter. The right and left buttons
 * post event 1403, carrying screenInfo or null.
 */
package com.sellavan.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sellavan.app.adapter.filter.ProductTypeExpandableAdapter;
import com.sellavan.app.bean.filter.ScreenInfoBean;
import com.sellavan.app.bean.product.ProductSecondTypeBean;
import com.sellavan.app.bean.product.ProductTypeBean;
import com.sellavan.app.net.shop.ProductTypeRequest;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Filter panel fragment listing the product categories.
 */
public class FilterTypeItemFragment extends BaseFragment {

    /**
     * Used both as the request tag in requestCatalog and as the name logged in onDestroy.
     */
    private final String tag = FilterTypeItemFragment.class.getSimpleName();

    private ToastHelper<AppCompatActivity> toaster;

    private AppCompatActivity activity;

    /**
     * Group rows, refilled in place by onCatalogLoaded, so this stays the same list instance that
     * was handed to the adapter in onCreate.
     */
    private List<ProductTypeBean> productTypes = new ArrayList<>();

    private ProductTypeExpandableAdapter<ProductTypeBean> adapter;

    ExpandableListView mListView;

    TextView mTitleTv;

    /**
     * Current criteria: replaced by updateScreenInfo, changed by the click listeners, shared with
     * the adapter and sent with event 1403.
     */
    private ScreenInfoBean screenInfo = new ScreenInfoBean();


    private void showNoDataToast() {
        toaster.showToast("没有相关数据");
    }

    /**
     * Bound to tv_right_btn and tv_left_btn. Both post 1403 with the same extra arguments, the
     * right button with the current criteria and the left with null.
     */
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right_btn:

                EventBusHelper.getInstance().sendMessage(1403, screenInfo,
                        2, 0);
                break;
            case R.id.tv_left_btn:
                EventBusHelper.getInstance().sendMessage(1403, null,
                        2, 0);
                break;
        }
    }

    public void requestCatalog() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("is_spec", "1");
        String path = "c=shop&a=getCatalogInFormByCid";
        ProductTypeRequest.create().send("GET", path, paramsMap, tag);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for onCreate, which runs after onAttach. A host that is not an AppCompatActivity
        // fails here with a ClassCastException.
        this.activity = (AppCompatActivity) activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filtertypeitem_list;
    }


    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public FilterTypeItemFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toaster = new ToastHelper<>(activity);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
        adapter = new ProductTypeExpandableAdapter<>(activity, productTypes);
    }

    @Override
    public void onDestroy() {
        AppInitializer.logEvent(tag);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void onEventMainThread(Message msg) {
        // Messages are dropped while the user-visible hint is false, so no toast or list change
        // happens then.
        if (!getUserVisibleHint()) return;
        switch (msg.what) {
            case 1450:
                showNoDataToast();
                break;
            case 1451:
                onCatalogLoaded(msg);
                break;
            case 1452:
            case 1453:
                showError(msg);
                break;
        }
    }

    @SuppressWarnings("unchecked")
    private void onCatalogLoaded(Message msg) {
        // Example: a reply of 3 categories gives 4 groups, with "全部" (id -1) at index 0 and the
        // server items at 1 to 3. msg.obj must be a List<ProductTypeBean>.
        productTypes.clear();
        ProductTypeBean allType = new ProductTypeBean();
        allType.setP_catalog_id(-1);
        allType.setName("全部");
        productTypes.add(0, allType);
        productTypes.addAll((List<ProductTypeBean>) msg.obj);
        if (adapter != null) {
            adapter.setScreenInfo(screenInfo);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The caller's bean becomes screenInfo, so later click selections change that same object. A
     * fetch is made only while the list is empty, so a call after a load that yielded nothing asks
     * again.
     */
    public void updateScreenInfo(ScreenInfoBean info) {
        this.screenInfo = info;
        if (productTypes.isEmpty()) {
            requestCatalog();
        }
        if (adapter != null) {
            adapter.setScreenInfo(screenInfo);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initView(View view) {
        // 拦截面板上的所有触摸事件
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mTitleTv.setText("类别");
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // On a child pick, the ids become strings and the name joins group and child, e.g.
                // group "A" and child "B" give "A.B". The child object must be a
                // ProductSecondTypeBean, and returning true consumes the click.
                String p_catalog_name = productTypes.get(groupPosition).getName();
                String typeName = ((ProductSecondTypeBean) productTypes.get(groupPosition).getChild()
                        .get(childPosition)).getName();
                String typeId = ((ProductSecondTypeBean) productTypes.get(groupPosition).getChild()
                        .get(childPosition)).getP_catalog_id() + "";
                String parentTypeId = productTypes.get(groupPosition).getP_catalog_id() + "";
                screenInfo.setCriteriaTypeId(typeId);
                screenInfo.setCriteriaParentTypeId(parentTypeId);
                screenInfo.setCriteriaTypeName(p_catalog_name + "." + typeName);
                adapter.setScreenInfo(screenInfo);
                adapter.notifyDataSetChanged();
                return true;
            }
        });
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Only the "全部" row (id -1) is handled here: all three criteria reset, and
                // returning true keeps the row from expanding. Any other group returns false, so
                // the list expands or collapses it as usual.
                String typeId = productTypes.get(groupPosition).getP_catalog_id() + "";
                if ("-1".equals(typeId)) {
                    screenInfo.setCriteriaParentTypeId("-1");
                    screenInfo.setCriteriaTypeId("-1");
                    screenInfo.setCriteriaTypeName("全部");
                    adapter.setScreenInfo(screenInfo);
                    adapter.notifyDataSetChanged();
                    return true;
                }
                return false;
            }
        });
    }

    private void showError(Message msg) {
        // A null obj shows nothing; a non-null obj must be a String.
        if (msg.obj == null) return;
        String msgInfo = (String) msg.obj;
        toaster.showToast(msgInfo);
    }
}
