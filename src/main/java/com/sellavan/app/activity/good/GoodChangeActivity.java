/*
 * Lists a shop's exchange-purchase goods in two modes chosen by the "viewType" extra. Mode 1 loads
 * the shop's offer read-only; any other value loads the cart's exchange goods with selection and a
 * submit button. loadData sends one request by mode, and onEventMainThread receives every answer:
 * list payloads go through showGoods, messages 1 and 2 toggle a row's selection or open product
 * details, and a successful submit flags the cart for refresh and finishes with RESULT_OK. The
 * goods list is shared by the adapter, the selection counter and onClick, which builds the
 * submitted ids from it.
 */
package com.sellavan.app.activity.good;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.adapter.good.CartGoodAdapter;
import com.sellavan.app.bean.cart.CartChangeGoodBean;
import com.sellavan.app.bean.product.ChangeBean;
import com.sellavan.app.bean.product.ChangeGoodBean;
import com.sellavan.app.bean.product.ChangeTradeInfoBean;
import com.sellavan.app.net.shop.CartChangeHandler;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.PreferenceHelper;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 换购商品。viewType 1（商品详情）只展示店铺的换购活动商品；viewType 2（购物车）可勾选换购商品并提交，成功后 RESULT_OK。
 */
public class GoodChangeActivity extends BasicActivity implements View.OnClickListener {
    ProgressBar mProgressBar;
    TextView mTitleTv;
    TextView explainTv;
    TextView changeNumTv;

    private int viewType;
    private String supplierCode;
    private String total;
    /**
     * Starts empty, so the counter reads "/件" until trade info supplies the allowed number of
     * picks.
     */
    private String chances = "";
    private List<ChangeGoodBean> goods = new ArrayList<>();
    private CartGoodAdapter adapter;
    private ToastHelper<GoodChangeActivity> toaster;

    /**
     * total is shown as-is in the counter text, so callers pass it already formatted.
     */
    public static Intent createIntent(Context context, int viewType, String supplierCode, String total) {
        Intent intent = new Intent(context, GoodChangeActivity.class);
        intent.putExtra("viewType", viewType);
        intent.putExtra("supplier_code", supplierCode);
        intent.putExtra("total", total);
        return intent;
    }

    public static Intent newIntent(Context context, int viewType, String supplierCode, String total) {
        return createIntent(context, viewType, supplierCode, total);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_change_pick;
    }

    @Override
    protected void initParams() {
        viewType = getIntent().getIntExtra("viewType", 1);
        supplierCode = getIntent().getStringExtra("supplier_code");
        total = getIntent().getStringExtra("total");
        toaster = new ToastHelper<>(this);
    }

    @Override
    protected void initViews() {
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mTitleTv.setText("换购商品");
        mProgressBar = (ProgressBar) findViewById(R.id.progress_list);
        explainTv = (TextView) findViewById(R.id.tv_change_explain);
        changeNumTv = (TextView) findViewById(R.id.tv_change_num);
        // The counter row is hidden in mode 1, where nothing can be picked; the adapter's edit
        // mode follows the same rule.
        findViewById(R.id.ll_change_num).setVisibility(viewType == 1 ? View.GONE : View.VISIBLE);
        findViewById(R.id.btn_change_confirm).setOnClickListener(this);
        adapter = new CartGoodAdapter(this, goods);
        adapter.setEditMode(viewType != 1);
        ((ListView) findViewById(R.id.lv_list)).setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("supplier_code", supplierCode);
        // registered before the first answer can arrive (BasicActivity registers only in onResume)
        EventBusHelper.getInstance().register(this);
        mProgressBar.setVisibility(View.VISIBLE);
        // Mode 1 asks for one page of up to 100 offer goods; the cart request carries only
        // supplier_code.
        if (viewType == 1) {
            params.put("page", "1");
            params.put("page_size", "100");
            CartChangeHandler.newInstance().send("GET", "c=shop&a=getFullTradeList", params, "GoodChangeActivity");
        } else {
            CartChangeHandler.newInstance().send("GET", "c=buy&a=getCartTradeList", params, "GoodChangeActivity");
        }
    }

    /**
     * Used by both list answers. A null list leaves the screen empty, and a null info keeps the
     * previous title, explanation and chances.
     */
    private void showGoods(List<ChangeGoodBean> list, ChangeTradeInfoBean info) {
        mProgressBar.setVisibility(View.GONE);
        goods.clear();
        if (list != null) {
            goods.addAll(list);
        }
        if (info != null) {
            mTitleTv.setText(info.getTrade_name());
            explainTv.setText(info.getRemark());
            chances = info.getChances();
        }
        adapter.notifyDataSetChanged();
        updateChangeNum();
    }

    private void updateChangeNum() {
        // Recounts rows whose is_selected is 1 over the whole list on every change; e.g. total
        // "120.00", two selected and chances "3" give 本店商品原价合计￥120.00，已选2/3件.
        int selected = 0;
        for (ChangeGoodBean good : goods) {
            if (good.getIs_selected() == 1) {
                selected++;
            }
        }
        // total is the shop's origin_total the cart hands over (its selected goods before discounts), below the trade minimum as well as past it
        changeNumTv.setText("本店商品原价合计￥" + total + "，已选" + selected + "/" + chances + "件");
    }

    public void onEventMainThread(Message msg) {
        switch (msg.what) {
            case 1826: {
                // Either list answer may carry a null bean, which showGoods treats as an empty
                // list with an unchanged header.
                ChangeBean bean = (ChangeBean) msg.obj;
                showGoods(bean == null ? null : bean.getList(), bean == null ? null : bean.getTrade_info());
                break;
            }
            case 1831: {
                CartChangeGoodBean bean = (CartChangeGoodBean) msg.obj;
                showGoods(bean == null ? null : bean.getTrade_list(), bean == null ? null : bean.getTrade_info());
                break;
            }
            case 1825:
            case 1830:
                // 1825 and 1830 show a fixed no-goods toast, while the error codes below toast the
                // String in msg.obj.
                mProgressBar.setVisibility(View.GONE);
                toaster.showToast("暂无换购商品");
                break;
            case 1827:
            case 1828:
            case 1832:
            case 1833:
            case 1836:
            case 1837:
                mProgressBar.setVisibility(View.GONE);
                toaster.showToast((String) msg.obj);
                break;
            case 1835:
                toaster.showToast("换购成功");
                // the cart tab gets no activity result (MainActivity started this screen): it reloads on resume
                PreferenceHelper.setCartRefresh(true);
                // RESULT_OK carries no data, so a caller waiting for the result only learns that
                // the cart changed.
                setResult(RESULT_OK);
                finish();
                break;
            case 1:
                // arg1 is the row index and obj a Boolean; the bean stores selection as 1 or 0,
                // the form onClick and updateChangeNum test.
                goods.get(msg.arg1).setIs_selected((Boolean) msg.obj ? 1 : 0);
                updateChangeNum();
                break;
            case 2: {
                Intent intent = new Intent(this, GoodsDetailsActivity.class);
                intent.putExtra("product_id", (String) msg.obj);
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Joins the selected fulltrade_detail_id values with commas and no leading separator: ids
        // 11 and 15 give "11,15", and with nothing selected an empty string is sent.
        StringBuilder ids = new StringBuilder();
        for (ChangeGoodBean good : goods) {
            if (good.getIs_selected() == 1) {
                ids.append(ids.length() == 0 ? "" : ",").append(good.getFulltrade_detail_id());
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("supplier_code", supplierCode);
        params.put("fulltrade_detail_ids", ids.toString());
        mProgressBar.setVisibility(View.VISIBLE);
        CartChangeHandler.newInstance().send("POST", "c=buy&a=editCartTrade", params, "GoodChangeActivity");
    }
}
