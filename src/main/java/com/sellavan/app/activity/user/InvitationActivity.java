/*
 * Shows the user's invitation code and shares an invite link built from it. loadData asks the
 * server for the code, and replies come back as EventBus Messages to onEventMainThread, which
 * picks a handler by the what code. A code reply fills the text view and appends the encoded name
 * and the code to shareUrl. Tapping the button opens the share popup, and this activity is the
 * ShareCallback for both the popup and the ShareManager. For share types 3, 4 and 5, onShareDone
 * first loads a logo bitmap on a background thread, and the what 6 message carries it back into
 * onShareDone.
 */
package com.sellavan.app.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.app.bean.ShareBean;
import com.sellavan.app.net.ShareCodeApi;
import com.sellavan.app.share.ShareManager;
import com.sellavan.app.share.callback.ShareCallback;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.ui.SharePopupWindow;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.tendcloud.tenddata.TCAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class InvitationActivity extends BasicActivity implements ShareCallback {

  private final String tag = InvitationActivity.class.getSimpleName();

  private ToastHelper<InvitationActivity> messenger;
  private Intent loginIntent = new Intent();
  private SharePopupWindow sharePopup;
  private ShareBean shareBean;

  /**
   * The URL ends in "name=" so showInvitationCode can append the encoded name and the invite code.
   * Each code reply appends again to the string that is already there.
   */
  private String shareUrl = "http://shop.example/act.php?c=appDownload&a=invite&name=";
  private String shareLogoUrl = "http://cdn.shop.example/app/img/app_share_default_logo.jpg";

  private String defaultShareText = "下载乐淘盒app并注册，你和基友都能获得优惠券啦~\\(≧▽≦)/~";
  private String shareTitle = "来自基友的走心安利";
  // 分享图标
  private Bitmap logoBitmap = null;
  private ShareManager presenter;
  private List<String> imageUrls = new ArrayList<>();
  /**
   * Set after a share call is handed to the manager, then cleared and logged on the next onResume.
   */
  private boolean pendingShareResult = false;

  TextView mTitleTv;

  TextView mInvitationCodeTv;

  public void OnClick(View view) {
    switch (view.getId()) {
      case R.id.tv_invitation_btn:
        showSharePopup();
        break;
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.user_invitation_view;
  }

  /**
   * loadImageSync blocks, so it runs on a new thread. The result goes back through EventBus as
   * what 6, with arg1 carrying the share type so handleShareBitmap can resume the same share. obj
   * may be null, and handleShareBitmap covers that case.
   */
  public void loadShareImage(final String imageUrl, final int type) {
    Thread thread = new Thread() {
      @Override
      public void run() {
        ImageSize imageSize = new ImageSize(150, 150);
        Message message = new Message();
        message.what = 6;
        message.arg1 = type;
        message.obj = ImageLoader.getInstance().loadImageSync(imageUrl, imageSize);
        EventBus.getDefault().post(message);
      }
    };
    thread.start();
  }

  @Override
  public void back(View view) {
    finish();
  }

  @Override
  protected void loadData() {
    requestShareCode();
  }

  @Override
  protected void initParams() {
    messenger = new ToastHelper<>(this);
    presenter = new ShareManager(this, this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only request code 10103 with RESULT_OK is passed to the share manager, and every result
    // still reaches super.
    if (requestCode == 10103 && resultCode == RESULT_OK) {
      presenter.handleQQResult(data);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onDestroy() {
    try {
      // Frees the logo bitmap's pixels. Both the network bitmap and the fallback copy belong to
      // this activity only.
      if (null != logoBitmap) {
        logoBitmap.recycle();
        logoBitmap = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (null != presenter) {
      presenter.clearContext();
    }
    AppInitializer.logEvent(tag);
    super.onDestroy();
  }

  /**
   * Dispatch by message code: 1 carries the invitation data in its Bundle, 9 is a connection
   * failure, 10 and 400 carry error text in obj, 6 carries the loaded logo, and 12 asks the user
   * to log in again.
   */
  public void onEventMainThread(Message msg) {
    switch (msg.what) {
      case 1:
        showInvitationCode(msg);
        break;
      case 9:
        showConnectError(msg);
        break;
      case 10:
      case 400:
        showError(msg);
        break;
      case 6:
        handleShareBitmap(msg);
        break;
      case 12:
        redirectToLogin();
      default:
        break;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (pendingShareResult) {
      pendingShareResult = false;
      LogUtil.log(tag, "分享完成");
    }
  }

  @Override
  protected void initViews() {
    mTitleTv.setText("我的邀请码");
  }

  public void showSharePopup() {
    // When image URLs exist, the first one replaces the default logo URL used for loading and for
    // the share bean.
    if (imageUrls != null && !imageUrls.isEmpty()) {
      shareLogoUrl = imageUrls.get(0);
    }
    LogUtil.log("popupwindow", "显示");
    TCAgent.onPageStart(this, "share");
    // The popup is built once and reused. The dismiss listener is set on every show so that each
    // onPageStart is paired with an onPageEnd.
    if (sharePopup == null) {
      sharePopup =
          new SharePopupWindow(
              this,
              this,
              false,
              R.string.eventid_share,
              R.string.eventid_invite_friend);
    }
    sharePopup.setOnDismissListener(
        new PopupWindow.OnDismissListener() {
          @Override
          public void onDismiss() {
            LogUtil.log("popupwindow", "消失");
            TCAgent.onPageEnd(InvitationActivity.this, "share");
          }
        });
    sharePopup.showAtLocation((View) findViewById(R.id.lay_main), Gravity.BOTTOM, 0, 0);
  }

  /**
   * 错误处理
   */
  private void showError(Message msg) {
    messenger.showToast((String) msg.obj);
  }

  @Override
  public void onShareDone(int type) {
    // Example: type 4 with no bitmap starts a load and returns. handleShareBitmap then sets
    // logoBitmap, so the second call to onShareDone(4) skips this branch and shares. Other types
    // share right away, possibly with a null bitmap.
    if (logoBitmap == null) {
      if (type == 3 || type == 4 || type == 5) {
        loadShareImage(shareLogoUrl, type);
        return;
      }
    }
    buildShareBean(type);
    shareBean.shareBitmap = logoBitmap;
    try {
      presenter.share(type, shareBean);
      pendingShareResult = true;
    } catch (Exception e) {
      e.printStackTrace();
      onShareFinished(type, false);
    }
  }

  @Override
  public void onShareFinished(int type, boolean success) {
    LogUtil.log(tag, "type== " + type + "--" + success);
  }

  private void buildShareBean(int type) {
    String title = shareTitle;
    // Type 3 gets its own text with the link in the body. Every other type uses the default text.
    String content =
        (type == 3)
            ? "刚发现个野生好玩的APP呢，下载@星河铺app并注册，你和基友都能获得优惠券啦~" + " 链接：" + shareUrl
            : defaultShareText;
    String targetUrl = shareUrl;
    String imagePath = shareLogoUrl;
    shareBean = new ShareBean(0, title, content, targetUrl, imagePath);
  }

  private void showConnectError(Message msg) {
    messenger.showToast("连接服务器失败，请检查网络！"); // 连服务器失败
  }

  private void requestShareCode() {
    String query = "c=i&a=getShareCode";
    ShareCodeApi.newInstance().send("GET", query, null, tag);
  }

  private void redirectToLogin() {
    messenger.showToast(R.string.error_login_exp);
    loginIntent.putExtra("from", 1);
    loginIntent.setClass(this, LoginActivity.class);
    // Request code 110 with the extra "from" set to 1.
    startActivityForResult(loginIntent, 110);
  }

  /**
   * 显示邀请码
   */
  private void showInvitationCode(Message msg) {
    Bundle bundle = msg.getData();
    String name = bundle.getString("name");
    String shareCode = bundle.getString("shareCode");
    mInvitationCodeTv.setText(shareCode);
    try {
      // Example: a name "A B" and code "X1" give "...name=A+B&invite_code=X1", because URLEncoder
      // turns a space into "+".
      shareUrl += URLEncoder.encode(name, "UTF-8") + "&invite_code=" + shareCode;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void handleShareBitmap(Message msg) {
    // When the load gave no bitmap, a bundled drawable is used instead. It is copied so that
    // recycling it in onDestroy does not touch the resource's own bitmap.
    if (msg.obj != null) {
      logoBitmap = (Bitmap) msg.obj;
    }
    if (logoBitmap == null) {
      logoBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.share_cyc_logo))
          .getBitmap().copy(Bitmap.Config.ARGB_8888, false);
    }
    onShareDone(msg.arg1);
  }
}
