/*
 * Hosts an OrderListFragment in list type 2 below a search header and passes the trimmed text of
 * header_edit to its search method. A search starts either from the search button through OnClick
 * or from the keyboard's search or go action through onEditorAction. Both paths hide the soft
 * keyboard first. loadData has to run before either path, since searchFragment is only assigned
 * there.
 */
package com.sellavan.app.activity.user.order;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.fragment.OrderListFragment;
import com.sellavan.hxg.R;

/**
 * 搜索订单activity
 */

public class OrderSearchActivity extends BasicActivity implements TextView.OnEditorActionListener {

    /**
     * Assigned in showSearchFragment and used by both search paths.
     */
    private OrderListFragment searchFragment;

    EditText header_edit;

    @Override
    protected void loadData() {
        showSearchFragment();
    }

    /**
     * A fragment restored after a recreation is reused; otherwise a new one is built and added.
     */
    private void showSearchFragment(){//显示搜索订单的fragment
        FragmentManager fm = getSupportFragmentManager();
        // The tag "order" lets a fragment kept by the FragmentManager be found again instead of
        // adding a second one.
        searchFragment = (OrderListFragment) fm.findFragmentByTag("order");
        if (searchFragment == null) {
            searchFragment = new OrderListFragment();
        }
        // The list type is set on restored and new fragments alike, before any transaction.
        searchFragment.setListType(2);
        FragmentTransaction ft = fm.beginTransaction();
        // A new fragment is added and shown; one already added but hidden is only shown; one
        // already visible needs no commit.
        if(!searchFragment.isAdded()){
            ft.add(R.id.orderListFragment,searchFragment,"order");
            ft.show(searchFragment);
            ft.commit();
        }else if(searchFragment.isHidden()){
            ft.show(searchFragment);
            ft.commit();
        }
    }

    public void OnClick(View view){
        switch (view.getId()){
            case R.id.header_back:
                finish();
                break;
            case R.id.header_search:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()){
                    imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),0);
                }
                // Surrounding spaces are trimmed, so "  shoes " searches for "shoes", and empty
                // text still calls search with "".
                String keyword = header_edit.getText().toString().trim();
                searchFragment.search(keyword);
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId){
            case EditorInfo.IME_ACTION_SEARCH:
            case EditorInfo.IME_ACTION_GO:
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm.isActive()){
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);
                }
                String keyword = v.getText().toString().trim();
                searchFragment.search(keyword);

                // Returning true consumes the search and go actions; any other action returns
                // false so the default editor handling runs.
                return true;
        }
        return false;
    }

    @Override
    protected void initViews() {
        // Sends the keyboard action on header_edit to onEditorAction.
        header_edit.setOnEditorActionListener(this);
        header_edit.setFocusable(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_search_activity;
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected boolean isPageTracked() {
        return false;
    }
}
