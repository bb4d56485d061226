/*
 * Shows one prize record, chosen by the prize_record_id extra, and lets the user set a delivery
 * address for a physical prize. loadData and the error view's refresh both send a GET through a
 * lazily created PrizeApi, and replies arrive as Message objects at onEventMainThread, which
 * dispatches on what. The shared prizeDetail decides which view stubs get inflated: address and
 * transport panels for physical prizes, the virtual panel otherwise. Address edits go through
 * AddressListActivity (request 4) and a POST, and an expired login goes through LoginActivity
 * (request 110) before the detail is fetched again.
 */
package com.sellavan.app.activity.user.prize;

import android.content.Intent;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.app.activity.user.AddressListActivity;
import com.sellavan.app.activity.user.ImageShowActivity;
import com.sellavan.app.bean.address.AddressBean;
import com.sellavan.app.bean.prize.PrizeDetailBean;
import com.sellavan.app.net.PrizeApi;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.ui.ErrorHintView;
import com.sellavan.app.ui.MyListView;
import com.sellavan.app.util.DateUtils;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 奖品详情界面
 */
public class PrizeDetailActivity extends BasicActivity implements ErrorHintView.ErrorRefreshListener {

    /**
     * 标题
     */
    TextView mTitleTv;
    /**
     * 进度条
     */
    ProgressBar mProgressBar;
    /**
     * 内容区域
     */
    ScrollView mScrollView;
    /**
     * 奖品信息背景
     */
    LinearLayout mPrizeItemBg;
    /**
     * 右侧显示标签
     */
    ImageView mRightLabelIv;
    /**
     * name
     */
    TextView mPrizeNameTv;
    /**
     * 价格
     */
    TextView mPrizePriceTv;
    /**
     * 数量
     */
    TextView mPrizeNumTv;
    /**
     * 时间
     */
    TextView mPrizeTimeTv;
    /**
     * 奖品图片
     */
    ImageView mPrizeImgIv;

    /**
     * The four stubs are inflated on demand by the ensure methods; a ViewStub can be inflated only
     * once, which is why each ensure method checks its holder for null first.
     */
    ViewStub mAddressViewStub;

    ViewStub mTransportViewStub;

    ViewStub mVirtualViewStub;

    ViewStub mErrorViewStub;

    /**
     * Null until the first error reply inflates the error stub; after that, errors and successes
     * only toggle its root visibility.
     */
    private ErrorHintView errorView;

    private ToastHelper<PrizeDetailActivity> toaster;
    /**
     * The last detail loaded; onAddressSaved also writes the new receiver fields into it so the
     * address panel can be rebound without a new request.
     */
    private PrizeDetailBean prizeDetail;
    /**
     * Created on the first request and reused for both the detail GET and the address POST.
     */
    private PrizeApi requester;
    /**
     * Shared between the image click and handleLoginExpired; the login path reuses whatever Intent
     * is here and retargets it with setClass, so extras put on it earlier remain.
     */
    private Intent intent;
    private PrizeTransportView transportView;

    private PrizeAddressView addressView;
    private VirtualPrizeView virtualView;
    private String prizeRecordId;
    /**
     * The address returned by AddressListActivity, kept from the POST in updatePrizeAddress until
     * the what 4 message copies it into prizeDetail.
     */
    private AddressBean address;

    @Override
    public void back(View view) {
        super.back(view);
    }

    @Override
    public void errorRefreshClick(View v) {
        requestDetail();
    }

    @Override
    protected void loadData() {
        requestDetail();
    }

    @Override
    protected void initParams() {
        toaster = new ToastHelper<>(this);
        // May be null if the extra is absent, in which case requestDetail sends no prize_record_id
        // parameter.
        prizeRecordId = getIntent().getStringExtra("prize_record_id");
    }

    @Override
    protected void initViews() {
        mTitleTv.setText("奖品详情");
        // The content stays hidden until the first detail reply arrives; onDetailLoaded makes it
        // visible.
        mScrollView.setVisibility(View.GONE);
        mPrizeItemBg.setBackgroundResource(R.color.white);
        mRightLabelIv.setVisibility(View.GONE);
        mPrizeImgIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(PrizeDetailActivity.this,ImageShowActivity.class);
                // Reads prizeDetail at click time, so it uses the figure from the most recent
                // detail reply.
                intent.putExtra("url", prizeDetail.getFigure());
                intent.putExtra("imgType", "prize");
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prize_detail;
    }

    @Override
    protected void onDestroy() {
        AppInitializer.logEvent("PrizeDetailActivity");
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 110 is the login started by handleLoginExpired; on success the detail is fetched
        // again, otherwise only a toast is shown.
        if (requestCode == 110) {
            //重新登录之后重新加载该界面
            if (resultCode == RESULT_OK) {
                LogUtil.log("xiaoming",getResources().getString(R.string.login_success));
                requestDetail();
                return;
            }
            toaster.showToast(R.string.error_reLogin);
        } else if (requestCode == 4) {
            if (resultCode == RESULT_OK) {
                address = (AddressBean) data.getSerializableExtra("address");
                if (address != null) {
                    updatePrizeAddress(address);
                }
            } else {
                toaster.showToast("编辑收货人信息失败-_-!");
            }
        }
    }

    public void onEventMainThread(Message msg) {
        // Message codes not listed here are ignored.
        switch (msg.what) {
            case 0:
                onDetailLoaded(msg);
                break;
            case 10:
                showErrorView(msg);
                break;
            case 5:
                showMessageToast(msg);
                break;
            case 12:
                handleLoginExpired();
                break;
            case 4:
                onAddressSaved(msg);
                break;
        }
    }

    private void onAddressSaved(Message msg) {
        // Handles what 4: the local copy takes the same address values that were sent, bindAddress
        // re-decides the edit button from status, and the success toast is shown even when nothing
        // was copied.
        hideProgress();
        if (prizeDetail != null && address != null) {
            prizeDetail.setReceiver(address.getName());
            prizeDetail.setPhone(address.getPhone());
            prizeDetail.setArea_id(address.getArea_id());
            prizeDetail.setAddress(address.getAddress());
            bindAddress(prizeDetail);
        }
        toaster.showToast("编辑收货人信息成功");
    }

    private void handleLoginExpired() {
        hideProgress();
        toaster.showToast(R.string.error_login_exp);
        if (intent == null) {
            intent = new Intent();
        }
        intent.putExtra("from", 1);
        intent.setClass(this, LoginActivity.class);
        // The result returns to onActivityResult under request code 110.
        startActivityForResult(intent, 110);
    }

    private void showErrorView(Message msg) {
        hideProgress();
        toaster.showToast((String) msg.obj);
        // An arg1 of 1 selects the network-error icon; any other value shows the unknown-error
        // icon.
        int code = msg.arg1;
        if (mScrollView != null && mScrollView.getVisibility() == View.VISIBLE) {
            mScrollView.setVisibility(View.GONE);
        }
        // On the first error errorView is still null, so this is skipped and ensureErrorView
        // inflates the stub, which is visible once inflated; on later errors the existing root is
        // shown again.
        if (errorView != null && errorView.rootLayout.getVisibility() == View.GONE) {
            errorView.rootLayout.setVisibility(View.VISIBLE);
        }
        ensureErrorView();
        errorView.mErrorIcon.setImageResource(code == 1 ? R.drawable.error_network_iv : R.drawable.error_unknown_iv);
        errorView.mErrorBtn.setImageResource(R.drawable.error_network_btn);
    }

    private void onDetailLoaded(Message msg) {
        // Success hides any error view and shows the content before binding.
        prizeDetail = (PrizeDetailBean) msg.obj;
        if (errorView != null && errorView.rootLayout.getVisibility() == View.VISIBLE) {
            errorView.rootLayout.setVisibility(View.GONE);
        }
        if (mScrollView != null && mScrollView.getVisibility() == View.GONE) {
            mScrollView.setVisibility(View.VISIBLE);
        }
        bindPrizeInfo(prizeDetail);
        // An is_virtual of 0 means a physical prize, and the address panel is always inflated.
        // With status 0 and an area_id other than "0", or with status 1, both the address and
        // transport panels are filled; with status 0 and area_id "0" only the edit button is
        // shown; other status values leave the address panel unfilled. Any other is_virtual value
        // fills the virtual panel instead.
        if (prizeDetail.getIs_virtual() == 0) {
            ensureAddressView();
            if (prizeDetail.getStatus() == 0) {
                if (!"0".equals(prizeDetail.getArea_id())) {
                    ensureTransportView();
                    bindAddress(prizeDetail);
                    bindTransport(prizeDetail);
                } else {
                    addressView.mReceiverEditBtn.setVisibility(View.VISIBLE);
                }
            } else if (prizeDetail.getStatus() == 1) {
                ensureTransportView();
                bindAddress(prizeDetail);
                bindTransport(prizeDetail);
            }
        } else {
            ensureVirtualView();
            bindVirtualPrize(prizeDetail);
        }
        hideProgress();
    }

    private void showMessageToast(Message msg) {
        hideProgress();
        if (msg != null && msg.obj != null) {
            String obj = (String) msg.obj;
            toaster.showToast(obj);
        }
    }

    private void showProgress() {
        // Both progress helpers change visibility only when it differs, and do nothing if the bar
        // is null.
        if (mProgressBar != null && mProgressBar.getVisibility() == View.GONE) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgress() {
        if (mProgressBar != null && mProgressBar.getVisibility() == View.VISIBLE) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    private void requestDetail() {
        showProgress();
        Map<String, String> params = new HashMap<String, String>();

        if (prizeRecordId != null) {
            params.put("prize_record_id", prizeRecordId);
        }
        // 添加版本号
        params.put("ver", "20.0");
        if (requester == null) {
            requester = PrizeApi.newInstance();
        }
        // The reply is not returned here; its result reaches onEventMainThread as a Message, and
        // each handler there hides the progress bar shown above.
        requester.send("GET", "c=i&a=getMyPrize", params, "PrizeDetailActivity");
    }

    private void ensureAddressView() {
        if (addressView == null) {
            // inflate swaps the stub for the panel and returns its root, which the holder binds;
            // the edit listener is attached only on this first inflation.
            addressView = new PrizeAddressView(mAddressViewStub.inflate());
            addressView.mReceiverEditBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(PrizeDetailActivity.this, AddressListActivity.class);
                    intent.putExtra("fromWhere", 3);
                    startActivityForResult(intent, 4);
                }
            });
        }
    }

    private void ensureErrorView() {
        if (errorView == null) {
            errorView = new ErrorHintView(this, mErrorViewStub.inflate());
        }
    }

    private void ensureTransportView() {
        if (transportView == null) {
            transportView = new PrizeTransportView(mTransportViewStub.inflate());

        }
    }

    private void ensureVirtualView() {
        if (virtualView == null) {
            virtualView = new VirtualPrizeView(mVirtualViewStub.inflate());
        }
    }

    private void updatePrizeAddress(AddressBean address) {
        showProgress();
        Map<String, String> params = new HashMap<String, String>();
        // Needs prizeDetail to be loaded, since the record id comes from it; the four address
        // fields come from the picked AddressBean.
        params.put("prize_record_id", prizeDetail.getPrize_record_id());
        params.put("area_id", address.getArea_id());
        params.put("address", address.getAddress());
        params.put("phone", address.getPhone());
        params.put("receiver", address.getName());

        if (requester == null) {
            requester = PrizeApi.newInstance();
        }
        requester.send("POST", "c=i&a=updatePrizeRecord", params, "PrizeDetailActivity");
    }

    /**
     * Requires ensureAddressView to have run, since addressView is read directly. The edit button
     * is shown only while status is 0.
     */
    private void bindAddress(PrizeDetailBean prizeDetail) {
        addressView.mReceiverNameTv.setText(prizeDetail.getReceiver());
        addressView.mReceiverPhoneTv.setText(prizeDetail.getPhone());
        addressView.mReceiverAddressTv.setText(prizeDetail.getAddress());
        if (prizeDetail.getStatus() == 0) {
            addressView.mReceiverEditBtn.setVisibility(View.VISIBLE);
        } else {
            addressView.mReceiverEditBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定物流信息
     * @param prizeDetail 奖品详情
     */
    private void bindTransport(PrizeDetailBean prizeDetail) {
        List<Map<String, String>> list = prizeDetail.getTransport_info();
        // A null or empty tracking list shows placeholder text on all three lines and hides the
        // list.
        if (list == null || list.isEmpty()) {

            String winTransportName = getString(R.string.transport_name_value, "等待发货");
            String transportCode = getString(R.string.transport_code_value, "暂无快递单号");
            String tansportDetail = getString(R.string.transport_detail_value, "暂无物流详情");

            SpannableString spannableString01 = new SpannableString(winTransportName);
            // The gray span starts after the label prefix, five characters for each of the three
            // labels, so only the value after the label is gray; this relies on each string
            // resource beginning with its label.
            spannableString01.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_color_gray)),
                    "物流公司：".length(), winTransportName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            SpannableString spannableString02 = new SpannableString(transportCode);
            spannableString02.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_color_gray)),
                    "物流单号：".length(), transportCode.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            SpannableString spannableString03 = new SpannableString(tansportDetail);
            spannableString03.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_color_gray)),
                    "物流详情：".length(), tansportDetail.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            transportView.mTransportNameTv.setText(spannableString01);
            transportView.mTransportCodeTv.setText(spannableString02);
            transportView.mTransportDetailTv.setText(spannableString03);
            transportView.mTransportDetailList.setVisibility(View.GONE);
        } else {
            // Non-empty list: carrier and tracking number are shown, the placeholder detail line
            // is hidden, and each map fills one logistics_item row from its context and time keys.
            transportView.mTransportNameTv.setText(getString(R.string.transport_name_value, prizeDetail.getTransport_name()));
            transportView.mTransportCodeTv.setText(getString(R.string.transport_code_value, prizeDetail.getTransport_no()));
            transportView.mTransportDetailTv.setVisibility(View.GONE);
            SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.logistics_item, new String[]{"context",
                    "time"}, new int[]{R.id.tv_logistics_context, R.id.tv_logistics_time});
            transportView.mTransportDetailList.setAdapter(adapter);
        }
    }

    private void bindPrizeInfo(PrizeDetailBean prizeDetail) {
        mPrizeNameTv.setText(getString(R.string.prize_name, prizeDetail.getName()));
        mPrizeNumTv.setText(getString(R.string.prize_num, prizeDetail.getNums()));
        mPrizePriceTv.setText(getString(R.string.prize_price, prizeDetail.getPrice()));
        // add_time is treated as seconds and multiplied by 1000 as a long; for example,
        // 1,500,000,000 becomes 1,500,000,000,000 milliseconds, which would not fit in an int.
        String time = DateUtils.format2(prizeDetail.getAdd_time() * 1000l, "yyyy-MM-dd");
        mPrizeTimeTv.setText(getString(R.string.prize_time, time));
        // No image is requested when the figure is null, so the view keeps whatever it already
        // shows.
        if (prizeDetail.getFigure() != null) {
            // The URL is set as the tag before loading, and passing false to ImageViewAware skips
            // checking the view's actual size.
            mPrizeImgIv.setTag(prizeDetail.getFigure());
            ImageViewAware awareImage = new ImageViewAware(mPrizeImgIv, false);
            ImageLoader.getInstance().displayImage(prizeDetail.getFigure(), awareImage, AppInitializer.defaultDisplayOptions);
        }
    }

    private void bindVirtualPrize(PrizeDetailBean prizeDetail) {
        virtualView.mVirtualDescriptionTv.setText(prizeDetail.getDescribes());
        // Both null and empty URLs hide the picture instead of loading it.
        if (prizeDetail.getVirtual_figure() != null && !TextUtils.isEmpty(prizeDetail.getVirtual_figure())) {

            virtualView.mVirtualPictureIv.setTag(prizeDetail.getVirtual_figure());
            ImageViewAware awareImage = new ImageViewAware(virtualView.mVirtualPictureIv, false);
            ImageLoader.getInstance().displayImage(prizeDetail.getVirtual_figure(), awareImage, AppInitializer.defaultDisplayOptions);
        } else {
            virtualView.mVirtualPictureIv.setVisibility(View.GONE);
        }

    }

    /**
     * Holder for the inflated address panel; ButterKnife fills its fields through the generated
     * binding for this class.
     */
    static class PrizeAddressView {
        TextView mReceiverNameTv;

        TextView mReceiverPhoneTv;

        TextView mReceiverAddressTv;

        TextView mReceiverEditBtn;

        public PrizeAddressView(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the inflated transport panel, with its fields filled by the generated binding.
     */
    static class PrizeTransportView {
        TextView mTransportNameTv;
        TextView mTransportCodeTv;
        TextView mTransportDetailTv;
        MyListView mTransportDetailList;

        public PrizeTransportView(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the inflated virtual-prize panel, with its fields filled by the generated
     * binding.
     */
    static class VirtualPrizeView {
        TextView mVirtualDescriptionTv;
        ImageView mVirtualPictureIv;

        public VirtualPrizeView(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
