/*
 * Shows the user's orders in one list fragment, filtered by five tabs, with an animated underline
 * and an optional app-rating dialog. The starting tab comes from the "item" intent extra. loadData
 * finds or creates the OrderListFragment tagged "order". selectTab then turns the tab index into a
 * pay and logistics status pair, and filterOrders passes that pair to the fragment, marks the
 * chosen tab and slides the underline from the old index to the new one. Tab clicks arrive through
 * OnClick from the view binding, rating-dialog buttons through onClick, and payment results
 * through onNewIntent.
 */
package com.sellavan.app.activity.user.order;

import android.app.Dialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.activity.cart.PayFinishActivity;
import com.sellavan.app.fragment.OrderListFragment;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.MarketUtil;
import com.sellavan.app.util.PreferenceHelper;
import com.sellavan.app.util.AnalyticsHelper;
import com.sellavan.hxg.R;

import java.util.List;

public class OrderListActivity extends BasicActivity
    implements View.OnClickListener {

  /**
   * Assigned by OrderListActivity_ViewBinding, which needs these fields to be non-private.
   */
  TextView tv_title;
  ImageView iv_search;
  View line;

  private Dialog gradeDialog;
  private boolean showGrade;
  /**
   * Tab index from 0 to 4; filterOrders updates it only after moveLine has used the old value as
   * the animation start.
   */
  private int position = 0;
  private OrderListFragment orderFragment;
  private FragmentManager fragmentManager;
  /**
   * One fifth of the screen width in pixels, that is, one tab's width; it is used both as the
   * underline's width and as the step for its translation.
   */
  private float lineWidth;
  private DisplayMetrics displayMetrics;
  /**
   * Holds tab1 to tab5 in order, so list index i is the tab that selectTab(i) selects.
   */
  List<TextView> textViewList;

  @Override public void back(View v) {
    finish();
  }

  @Override protected void initViews() {
    tv_title.setText("我的订单");
    iv_search.setVisibility(View.VISIBLE);

    // The underline gets one tab's width and a fixed height of 3 px; it depends on lineWidth from
    // initScreenMetrics, and while lineWidth is still 0 the line has zero width.
    line.setLayoutParams(new LinearLayout.LayoutParams((int) lineWidth, 3));
    updateTabs(position);
    // Animates from offset 0 directly to the starting tab; fillAfter keeps the line where the
    // animation ends.
    moveLine(0, position);
  }

  @Override protected void loadData() {
    initFragment();
    // The rating dialog appears only when the launching intent set "isGrade" to true and
    // PreferenceHelper also reports that it is needed.
    if (showGrade && PreferenceHelper.isGradeNeeded()) {
      gradeDialog = showGradeDialog();
    }
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_all_order;
  }

  @Override protected boolean isPageTracked() {
    return false;
  }

  @Override protected void initParams() {
    position = getIntent().getIntExtra("item", 0);
    showGrade = getIntent().getBooleanExtra("isGrade", false);
    initScreenMetrics();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Each call records an analytics event labelled with the tab's name and marks only the tab at
   * this index as selected; an out-of-range index is logged with the "all" label and leaves no tab
   * selected.
   */
  private void updateTabs(int position) {
    int textId;
    switch (position) {
      case 0:
        textId = R.string.label_name_all;
        break;
      case 1:
        textId = R.string.label_name_obligation;
        break;
      case 2:
        textId = R.string.label_name_no_goods_deliver;
        break;
      case 3:
        textId = R.string.label_name_no_goods_receive;
        break;
      case 4:
        textId = R.string.label_name_after_sale_and_refund;
        break;
      default:
        textId = R.string.label_name_all;
    }
    AnalyticsHelper.trackEvent(this, R.string.eventid_select_order_type, textId);
    for (int i = 0; textViewList != null && i < textViewList.size(); i++) {
      if (i == position) {
        textViewList.get(i).setSelected(true);
      } else {
        textViewList.get(i).setSelected(false);
      }
    }
  }

  /**
   * Both arguments are tab indices, and multiplying by lineWidth turns them into pixel offsets.
   * For example, on a 1080 px screen lineWidth is 216, so moving from tab 1 to tab 3 slides the
   * line from 216 to 648 px over 100 ms.
   */
  private void moveLine(int position, int endposition) {
    TranslateAnimation trans =
        new TranslateAnimation(lineWidth * position, lineWidth * endposition, 0, 0);
    trans.setDuration(100);
    trans.setFillAfter(true);
    line.startAnimation(trans);
  }

  public void OnClick(View v) {
    Intent intent;
    switch (v.getId()) {
      case R.id.iv_search:
        intent = new Intent(this, OrderSearchActivity.class);
        startActivity(intent);
        break;
      case R.id.tab1:
        selectTab(0);
        break;
      case R.id.tab2:
        selectTab(1);
        break;
      case R.id.tab3:
        selectTab(2);
        break;
      case R.id.tab4:
        selectTab(3);
        break;
      case R.id.tab5:
        selectTab(4);
        break;
    }
  }

  /**
   * Maps the tab index to the pay and logistics status strings handed to the fragment; several
   * logistics values are joined with "|". Tab 0 and any unknown index both pass two empty strings,
   * and an unknown index is also rewritten to 0 so that the selection and the underline follow tab
   * 0.
   */
  private void selectTab(int position) {
    String payStatus;
    String logisticsStatus;
    switch (position) {
      case 0: {
        payStatus = "";
        logisticsStatus = "";
      }
      break;
      case 1:
        payStatus = "0";
        logisticsStatus = "0";
        break;
      case 2:
        payStatus = "1";
        logisticsStatus = "0|6";
        break;
      case 3:
        payStatus = "1";
        logisticsStatus = "1";
        break;
      case 4:
        payStatus = "1";
        logisticsStatus = "2|5|7";
        break;
      default: {
        position = 0;
        payStatus = "";
        logisticsStatus = "";
      }
    }
    filterOrders(payStatus, logisticsStatus, position);
  }

  private void openAppMarket() {
    AnalyticsHelper.trackEvent(this, R.string.eventid_grade, R.string.label_name_after_pay);
    MarketUtil.openMarket(this, "com.sellavan.app", "");
  }

  private void initScreenMetrics() {
    displayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    int screenWidth = displayMetrics.widthPixels;
    float screenDensity = displayMetrics.density;
    // The division is done on ints before widening to float, so the remainder is dropped: a width
    // of 1080 gives 216, and so does 1082.
    lineWidth = screenWidth / 5;
  }

  /**
   * Handles the rating dialog's three buttons; each one closes the dialog and stores a different
   * grade type, and only grade_yes also opens the market page. gradeDialog is set here because
   * these listeners are attached only in showGradeDialog, whose result is stored in it.
   */
  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.grade_yes:
        gradeDialog.dismiss();
        openAppMarket();
        PreferenceHelper.saveGradeType(4);
        break;
      case R.id.grade_next:
        gradeDialog.dismiss();
        PreferenceHelper.saveGradeType(2);
        break;

      case R.id.grade_no:
        gradeDialog.dismiss();
        PreferenceHelper.saveGradeType(3);
        break;
    }
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    return super.onKeyDown(keyCode, event);
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent makes getIntent return the new intent, which is where handlePayResult reads the
    // payment extras.
    setIntent(intent);
    handlePayResult();
  }

  private void handlePayResult() {
    // A missing WX_PAY_CODE extra counts as failure, and a missing WX_PAY_STR falls back to a
    // fixed success or failure text.
    boolean isSuccess = getIntent().getBooleanExtra("WX_PAY_CODE", false);
    String payMsg = getIntent().getStringExtra("WX_PAY_STR");
    if (isSuccess) {
      Toast.makeText(this, payMsg == null ? "支付成功" : payMsg, Toast.LENGTH_SHORT).show();
      Intent intent = new Intent(this, PayFinishActivity.class);
      intent.putExtra("trade_no", PreferenceHelper.getWechatTradeNo());
      startActivity(intent);
      // The fragment is told about the payment only if loadData has already created it.
      if (orderFragment != null) {
        orderFragment.reportPaySuccess();
      }
    } else {
      Toast.makeText(this, payMsg == null ? "支付失败" : payMsg, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * orderFragment must exist before selectTab runs, because filterOrders calls setData on it. For
   * a new fragment that call happens before it is added; a restored fragment is reused.
   */
  private void initFragment() {
    fragmentManager = getSupportFragmentManager();
    orderFragment = (OrderListFragment) fragmentManager.findFragmentByTag("order");
    if (orderFragment == null) {
      orderFragment = new OrderListFragment();
    }
    orderFragment.setListType(1);
    selectTab(this.position);
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    // A fragment restored from saved state is already added, so it is only shown again if hidden;
    // adding it a second time under the same tag would throw.
    if (!orderFragment.isAdded()) {
      fragmentTransaction.add(R.id.orderListFragment, orderFragment, "order");
      fragmentTransaction.show(orderFragment);
      fragmentTransaction.commit();
    } else {
      if (orderFragment.isHidden()) {
        fragmentTransaction.show(orderFragment);
        fragmentTransaction.commit();
      }
    }
  }

  private Dialog showGradeDialog() {
    Dialog dialog = new Dialog(this, R.style.gradeDialog);
    View view = View.inflate(this, R.layout.dialog_grade_view, null);
    TextView tvgradeYes = (TextView) view.findViewById(R.id.grade_yes);
    TextView tvgradeNext = (TextView) view.findViewById(R.id.grade_next);
    TextView tvgradeNo = (TextView) view.findViewById(R.id.grade_no);
    tvgradeYes.setOnClickListener(this);
    tvgradeNext.setOnClickListener(this);
    tvgradeNo.setOnClickListener(this);

    dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    // Neither the back key nor an outside touch closes the dialog, so the user must pick one of
    // its three buttons.
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(false);
    dialog.show();
    return dialog;
  }

  private void filterOrders(String payStatus, String logisticsStatus, int position) {
    LogUtil.log("orderList",
        "payStatus--" + payStatus + ";" + "logisticsStatus--" + logisticsStatus + ";" + "position--"
            + position);
    // orderFragment must already be set by initFragment, or this call fails.
    orderFragment.setData(payStatus, logisticsStatus);
    updateTabs(position);
    // Uses the old this.position as the start offset, then stores the new index as the start for
    // the next move.
    moveLine(this.position, position);
    this.position = position;
  }
}
