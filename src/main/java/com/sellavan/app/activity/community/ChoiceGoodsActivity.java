/*
 * Lets the user pick one to three goods from a list fetched with getBoughtGoodsList and returns
 * them to the caller as a JSON string. loadData shows a spinner and sends the request, and
 * onEventMainThread routes each result code to a handler that switches between the list, the empty
 * view and an error state. Taps toggle a selection flag on items in mGoods. The right title-bar
 * button runs commitSelection, which counts the flags, enforces the limit and finishes with
 * RESULT_OK.
 */
package com.sellavan.app.activity.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.app.emotion.GoodsChoiceAdapter;
import com.sellavan.app.bean.community.GoodsInfoBean;
import com.sellavan.app.community.PostAndGoodsHandler;
import com.sellavan.app.util.JsonUtil;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ChoiceGoodsActivity extends BasicActivity implements AdapterView.OnItemClickListener {

    TextView mTitleTv;

    ListView mProductListView;

    LinearLayout mEmptyViewLayout;

    ImageView mEmptyIconIv;

    ImageView mEmptyBtnIv;

    ProgressBar mProgressBar;

    TextView mChoiceCommitTv;

    private GoodsChoiceAdapter mGoodsAdapter;

    private List<GoodsInfoBean> mGoods;

    /**
     * Created on the first commit and cleared and refilled on every commit, so it only reflects
     * the selection at the last commit attempt.
     */
    List<GoodsInfoBean> mSelectedGoods;

    private ToastHelper<ChoiceGoodsActivity> mToast;

    /**
     * Click handler for the right title-bar button. Only tv_right_btn does anything here; every
     * other id is ignored.
     */
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.tv_right_btn:
                commitSelection();
                break;
            default:
                break;
        }
    }

    @Override
    protected void loadData() {
        // The list, empty and error handlers below hide the spinner again. The login-expired path
        // leaves it as it is.
        mProgressBar.setVisibility(View.VISIBLE);
        PostAndGoodsHandler.newInstance().send("GET",
                "c=i&a=getBoughtGoodsList", null, ChoiceGoodsActivity.class.getSimpleName());
    }

    @Override
    protected void initParams() {
        mToast = new ToastHelper<ChoiceGoodsActivity>(this);
        // This same list object is handed to the adapter in initViews and is later cleared and
        // refilled in place, so it must exist before initViews runs and should not be replaced by
        // a new list.
        mGoods = new ArrayList<GoodsInfoBean>();
    }

    public void onEventMainThread(Message message) {
        switch (message.what) {
            // goods list loaded
            case 1630:
                showGoodsList(message);
                break;

            // no goods
            case 1631:
                showEmptyView();
                break;

            // request failed or response could not be parsed
            case 1632:
            case 1633:
                showRequestError(message);
                break;

            // login expired
            case 6001:
                showLoginExpired();
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The position indexes mGoods directly, so the list view must have no header rows. An
            // out-of-range position throws, is caught below and is only logged.
            GoodsInfoBean bean = mGoods.get(position);
            // Tapping a selected item deselects it and tapping an unselected one selects it. No
            // limit applies here; the cap of three is checked only on commit.
            if (bean.isSelecte()) {
                bean.setIsSelecte(false);
                mGoods.set(position, bean);
            } else {
                bean.setIsSelecte(true);
                mGoods.set(position, bean);
            }

            mGoodsAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        mTitleTv.setText("挑选要晒的商品");
        mChoiceCommitTv.setVisibility(View.VISIBLE);
        mChoiceCommitTv.setText("确定");
        mChoiceCommitTv.setTextColor(getResources().getColor(R.color.tv_color_red));
        mProductListView.setOnItemClickListener(this);
        mGoodsAdapter = new GoodsChoiceAdapter(this, mGoods, 1);
        mProductListView.setAdapter(mGoodsAdapter);
        // The empty view starts hidden, and showEmptyView is the only method that shows it.
        mEmptyViewLayout.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comm_choice_goods;
    }

    /**
     * 展示请求错误
     */
    private void showRequestError(Message msg) {
        // msg.obj is expected to be the error text as a String. With no object, no toast appears,
        // but the views are still hidden.
        if (null != msg && null != msg.obj)
            mToast.showToast((String)msg.obj);
        mProgressBar.setVisibility(View.GONE);
        mEmptyViewLayout.setVisibility(View.GONE);
        // After a failure the screen shows neither the goods nor the empty view.
        mProductListView.setVisibility(View.GONE);
    }

    /**
     * 显示商品列表
     */
    private void showGoodsList(Message msg) {
        mProgressBar.setVisibility(View.GONE);
        mEmptyViewLayout.setVisibility(View.GONE);
        mProductListView.setVisibility(View.VISIBLE);
        // msg.obj must be a collection of GoodsInfoBean, or the unchecked cast or addAll throws.
        // Any earlier items are replaced, along with their selection flags.
        if (!mGoods.isEmpty())
            mGoods.clear();
        mGoods.addAll((Collection<? extends GoodsInfoBean>) msg.obj);
        mGoodsAdapter.notifyDataSetChanged();
    }

    /**
     * 确定挑选
     */
    private void commitSelection() {
        if (null == mSelectedGoods) {
            mSelectedGoods = new ArrayList<>();
        }

        if (!mSelectedGoods.isEmpty())
            mSelectedGoods.clear();

        int count = 0;
        // count always ends equal to mSelectedGoods.size(). For example, flags on items 0, 2 and 5
        // give a count of 3 and a three-element list.
        for (int i = 0; i < mGoods.size(); i++) {
            if (mGoods.get(i).isSelecte()) {
                count++;
                mSelectedGoods.add(mGoods.get(i));
            }
        }
        // More than three is rejected and the activity stays open with the flags kept, so the user
        // can deselect items and commit again. With four selected, count is 4 and only a toast
        // appears.
        if (count > 3) {
            mToast.showToast("挑选商品不能超过3件，请重新挑选！");
            return;
        }
        if (count == 0) {
            mToast.showToast("请挑选要晒商品！");
        } else {
            // For one to three items the selection goes back as a JSON string under the
            // choiceGoods extra. If the conversion throws, the error is only logged, no result is
            // set and the activity stays open.
            try {
                Intent data = new Intent();
                data.putExtra("choiceGoods", JsonUtil.toJsonGoodsInfos(mSelectedGoods));
                setResult(Activity.RESULT_OK, data);
                finish();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 没有商品显示
     */
    private void showEmptyView() {
        mProgressBar.setVisibility(View.GONE);
        mEmptyViewLayout.setVisibility(View.VISIBLE);
        mProductListView.setVisibility(View.GONE);
    }

    /**
     * 显示登录过期
     */
    private void showLoginExpired() {
        mToast.showToast("登录信息已过期，请重新登录！");
        // Opens the login screen for a result with request code 110, without finishing this
        // activity.
        Intent i = new Intent(this, LoginActivity.class);
        startActivityForResult(i, 110);
    }

}
