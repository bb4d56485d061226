/*
 * Connects UserFragment to its inflated layout. The constructor finds each required view by id,
 * stores it in the fragment's fields and gives the clickable ones a debouncing listener that
 * forwards to OnClick. The clickable views are also kept here, so unbind can detach their
 * listeners and null the fragment's fields. BaseFragment's ButterKnife.bind call constructs it,
 * and onDestroyView calls unbind.
 */
package com.sellavan.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.app.ui.MyScrollView;
import com.sellavan.hxg.R;

import java.util.ArrayList;
import java.util.List;

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the already-unbound marker.
   */
  private UserFragment target;

  private View viewLeftBtn;

  private View viewRightBtn;

  private View viewNickName;

  private View viewAvatar;

  private View viewAllOrders;

  private View viewOrder;

  private View viewOrderStatus1;

  private View viewOrderStatus2;

  private View viewOrderStatus3;

  private View viewOrderStatus4;

  private View viewOrderStatus5;

  /**
   * Holds the ten menu rows bound in the loop; unbind clears their listeners and empties the list.
   */
  private final List<View> viewMenuRows = new ArrayList<>();

  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so every id listed must exist;
    // the quoted text names the field in that error.
    target.mHeaderLayout = Utils.findRequiredViewAsType(source, R.id.rel_new_common_bar, "field 'mHeaderLayout'", RelativeLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mMsgNumTv = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'mMsgNumTv'", TextView.class);
    // The btn_ok view becomes mLeftBtn, and OnClick treats btn_ok as the settings entry.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mLeftBtn' and method 'OnClick'");
    target.mLeftBtn = Utils.castView(view, R.id.btn_ok, "field 'mLeftBtn'", ImageView.class);
    viewLeftBtn = view;
    // The debouncing listener drops clicks that arrive in quick succession after one it has just
    // handled, so a rapid double tap does not call OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_btn_right, "field 'mRightBtn' and method 'OnClick'");
    target.mRightBtn = Utils.castView(view, R.id.iv_btn_right, "field 'mRightBtn'", ImageView.class);
    viewRightBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_register, "field 'mNickNameTv' and method 'OnClick'");
    target.mNickNameTv = Utils.castView(view, R.id.btn_login_register, "field 'mNickNameTv'", TextView.class);
    viewNickName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_icon, "field 'mAvatarIv' and method 'OnClick'");
    target.mAvatarIv = Utils.castView(view, R.id.iv_user_icon, "field 'mAvatarIv'", ImageView.class);
    viewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The badge views and the scroll view get no click handling.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sc_new_user_scroll, "field 'mScrollView'", MyScrollView.class);
    target.orderCount1 = Utils.findRequiredViewAsType(source, R.id.tv_order_count_status1, "field 'orderCount1'", TextView.class);
    target.orderCount2 = Utils.findRequiredViewAsType(source, R.id.tv_order_count_status2, "field 'orderCount2'", TextView.class);
    target.orderCount3 = Utils.findRequiredViewAsType(source, R.id.tv_order_count_status3, "field 'orderCount3'", TextView.class);
    // These ids only get click listeners; the fragment has no field for them.
    view = Utils.findRequiredView(source, R.id.tv_btn_all_orders, "method 'OnClick'");
    viewAllOrders = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_order, "method 'OnClick'");
    viewOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_btn_order_status1, "method 'OnClick'");
    viewOrderStatus1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_btn_order_status2, "method 'OnClick'");
    viewOrderStatus2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_btn_order_status3, "method 'OnClick'");
    viewOrderStatus3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_btn_order_status4, "method 'OnClick'");
    viewOrderStatus4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_btn_order_status5, "method 'OnClick'");
    viewOrderStatus5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // These are the same ten ids that OnClick routes to entryIntent; each view is kept in
    // viewMenuRows for unbind.
    for (int id : new int[]{R.id.lay_btn_coupon, R.id.lay_btn_score, R.id.lay_btn_balance, R.id.lay_btn_address, R.id.lay_btn_ticket, R.id.lay_btn_prize, R.id.lay_btn_invitation, R.id.lay_btn_collect, R.id.lay_btn_footprint, R.id.lay_btn_feedback}) {
      view = Utils.findRequiredView(source, id, "method 'OnClick'");
      viewMenuRows.add(view);
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    UserFragment target = this.target;
    // A second unbind throws IllegalStateException, so each binding may be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields become null; its null checks in refreshUserInfo, hideMsgNum,
    // hideOrderCounts and updateHeaderAlpha rely on this after the view is destroyed.
    target.mHeaderLayout = null;
    target.mTitleTv = null;
    target.mMsgNumTv = null;
    target.mLeftBtn = null;
    target.mRightBtn = null;
    target.mNickNameTv = null;
    target.mAvatarIv = null;
    target.mScrollView = null;
    target.orderCount1 = null;
    target.orderCount2 = null;
    target.orderCount3 = null;

    // Clearing each listener removes the reference each view holds, through its anonymous
    // listener, back to the fragment.
    viewLeftBtn.setOnClickListener(null);
    viewLeftBtn = null;
    viewRightBtn.setOnClickListener(null);
    viewRightBtn = null;
    viewNickName.setOnClickListener(null);
    viewNickName = null;
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewAllOrders.setOnClickListener(null);
    viewAllOrders = null;
    viewOrder.setOnClickListener(null);
    viewOrder = null;
    viewOrderStatus1.setOnClickListener(null);
    viewOrderStatus1 = null;
    viewOrderStatus2.setOnClickListener(null);
    viewOrderStatus2 = null;
    viewOrderStatus3.setOnClickListener(null);
    viewOrderStatus3 = null;
    viewOrderStatus4.setOnClickListener(null);
    viewOrderStatus4 = null;
    viewOrderStatus5.setOnClickListener(null);
    viewOrderStatus5 = null;
    for (View row : viewMenuRows) {
      row.setOnClickListener(null);
    }
    viewMenuRows.clear();
  }
}
