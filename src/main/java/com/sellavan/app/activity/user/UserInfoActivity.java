/*
 * Shows the signed-in user's profile and runs the avatar replacement flow. loadData asks the
 * server for the profile, and onEventMainThread sends each incoming Message, by its what code, to
 * a small handler that fills the views, shows a toast or moves the avatar flow along. The avatar
 * flow is: pick an image (request 5), crop it to a 400x400 JPEG in a temp file (request 6), upload
 * the file, then on message 3 save the returned URL together with the current name, email and QQ.
 * Messages 1710, 1711 and 1712 end the flow. Password reset, phone binding, editing and re-login
 * are child screens, and their RESULT_OK triggers a fresh profile request; back() reports
 * RESULT_OK to the caller once an avatar or an edit has been saved.
 */
package com.sellavan.app.activity.user;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.activity.login.ForgetPwdActivity;
import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.app.activity.login.ResetPwdActivity;
import com.sellavan.app.bean.UserBean;
import com.sellavan.app.net.UserInfoApi;
import com.sellavan.app.community.PostUploadHandler;
import com.sellavan.app.tool.display.ImageOptions;
import com.sellavan.app.tool.image.ImageFileUtils;
import com.sellavan.app.tool.image.ImageSelectorOptions;
import com.sellavan.app.ui.dialog.ChangePwdDialog;
import com.sellavan.app.util.AnalyticsHelper;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.PreferenceHelper;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.app.util.permission.PermissionHelper;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 用户中心-个人资料
 */

public class UserInfoActivity extends BasicActivity {
    /**
     * Assigned by UserInfoActivity_ViewBinding from the layout, and set back to null by its
     * unbind.
     */
    TextView mTitleTv;
    TextView mRightBtn;
    TextView tv_user_account;
    TextView tv_user_name;
    TextView tv_user_email;
    TextView tv_user_qq;
    ImageView iv_head;
    RelativeLayout rel_bind_phone;
    RelativeLayout rel_reset_password;
    // ====================================================================================
    // 视图
    private View progressView = null;
    /**
     * Built lazily by showProgressDialog and reused for every later status text; the success and
     * failure handlers dismiss it.
     */
    private Dialog progressDialog;
    private TextView progressText;
    // ====================================================================================
    private Intent intent = new Intent();
    private ToastHelper<UserInfoActivity> toastHelper;
    /**
     * The "userInfo" preferences file, read and written here under the "phone" key.
     */
    private SharedPreferences prefs;
    private UserInfoApi httpClient;
    /**
     * Stored phone from preferences, "" when none is stored. onUserInfoLoaded fills it once from
     * the server, and initViews uses it to hide the password reset row.
     */
    private String phone;
    private UserBean userBean;
    /**
     * Set only by a head click, then read again by onPermissionGranted and by request code 7, so
     * those paths depend on a head click having happened first.
     */
    private String[] permissions;
    private ImageFileUtils tempFileHelper;
    /**
     * Target of the crop tool's output and source file of the avatar upload.
     */
    private File avatarTempFile;
    /**
     * URL returned by the upload on message 3; it stays "" until then, and saveUserInfo sends an
     * avatar only when it is non-empty.
     */
    private String uploadedAvatarUrl = "";
    /**
     * Last avatar URL loaded from the server. The failure handlers show it again, or the default
     * icon when it is "", to undo the preview shown on message 3.
     */
    private String avatarUrl = "";
    /**
     * Becomes true after a saved avatar or a saved edit; back() turns it into the activity result.
     */
    private boolean avatarChanged;

    /**
     * Each what code picks one handler, and codes not listed are ignored. obj holds a String for
     * the toast and URL cases and a UserBean for 1715.
     */
    public void onEventMainThread(Message msg) {
        switch (msg.what) {
            case 3:
                // 头像已上传，保存用户信息
                showProgressDialog("正在保存用户信息。。。");
                toastHelper.showToast("头像上传成功!");
                uploadedAvatarUrl = (String) msg.obj;
                iv_head.setTag(uploadedAvatarUrl);
                ImageLoader.getInstance().displayImage(uploadedAvatarUrl, iv_head, ImageOptions.getDisplayOptions());
                if (userBean == null) {
                    onSaveAvatarFailed(msg);
                    break;
                }
                saveUserInfo();
                break;
            case 1715:
                onUserInfoLoaded(msg);
                break;
            case 400:
            case 1716:
            case 1717:
                showMessage(msg);
                break;
            case 1714:
                finishWithMessage(msg);
                break;
            case 12:
                onLoginExpired();
                break;
            case 1700:
                uploadAvatar(msg);
                break;
            case 1701:
                showUploadFailed(msg);
                break;
            case 20:
                onUploadAvatarError();
                break;
            case 1711:
            case 1712:
                onSaveAvatarFailed(msg);
                break;
            case 1710:
                onAvatarUpdated(msg);
                break;
        }
    }

    /**
     * Caches the profile in userBean, which the edit button and saveUserInfo read. When no phone
     * was stored yet, the server's phone is committed to preferences, so the next creation of this
     * screen shows the password reset row.
     */
    private void onUserInfoLoaded(Message msg) {
        this.userBean = (UserBean) msg.obj;
        if (phone.equals("")) {
            phone = userBean.getPhone();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("phone", phone);
            editor.commit();
        }
        LogUtil.log("avatar",userBean.getAvatar());
        // A null or empty avatar falls back to the bundled default icon, and avatarUrl keeps its
        // previous value.
        if(userBean.getAvatar()!=null&&!"".equals(userBean.getAvatar())) {
            avatarUrl = userBean.getAvatar();
            iv_head.setTag(avatarUrl);
            ImageLoader.getInstance().displayImage(avatarUrl, iv_head, ImageOptions.getDisplayOptions());
        }else{
            iv_head.setImageResource(R.drawable.new_user_icon);
        }
        tv_user_account.setText(userBean.getPhone());
        tv_user_email.setText(userBean.getEmail());
        tv_user_name.setText(userBean.getUsername());
        tv_user_qq.setText(userBean.getQq());

    }

    /**
     * Shows a toast only when obj carries text, then closes this screen.
     */
    private void finishWithMessage(Message msg) {
        if (msg.obj != null) {
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    private void showMessage(Message msg) {
        toastHelper.showToast((String) msg.obj);
    }

    /**
     * Uploads the cropped avatarTempFile. Case 3 expects the uploaded URL in obj, while cases 1701
     * and 20 handle failure.
     */
    private void uploadAvatar(Message msg) {
        showProgressDialog("正在上传头像。。。");
        PostUploadHandler.newInstance().upload("c=upload&a=uploadAvatar", avatarTempFile, "UserInfoActivity");
    }

    /**
     * Accepts null, which onActivityResult passes for a failed pick or crop. The avatar view is
     * left alone because no preview has been shown yet.
     */
    private void showUploadFailed(Message msg) {
        Toast.makeText(this, "哎呦，上传头像失败~", Toast.LENGTH_SHORT).show();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Each child screen that returns RESULT_OK ends up here, so the profile is rebuilt from the
     * server rather than from returned data.
     */
    private void requestUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("ver", "20.0");
        httpClient.send("GET", "c=i&a=getUserInfo", params,
                "UserInfoActivity");
    }

    /**
     * Request code 3; onActivityResult reloads the profile on RESULT_OK.
     */
    private void gotoBindPhone() {
        intent = new Intent(this, UserInfoBindPhoneActivity.class);
        startActivityForResult(intent, 3);
    }

    /**
     * Both choices use request code 1, so either path reloads the profile when it returns
     * RESULT_OK. Each listener dismisses the chooser after launching its screen.
     */
    private void showResetPasswordDialog() {
        ChangePwdDialog.ChangePwdBuilder builder = new ChangePwdDialog.ChangePwdBuilder(UserInfoActivity.this);
        builder.setUsePwdListener(new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int which) {
                intent = new Intent(UserInfoActivity.this, ResetPwdActivity.class);
                startActivityForResult(intent, 1);
                dialog.dismiss();
            }
        });
        builder.setPhoneListener(new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int which) {
                intent = new Intent(UserInfoActivity.this, ForgetPwdActivity.class);
                startActivityForResult(intent, 1);
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * Passes 1 to applyOptions; the case 5 handler accepts only a result list with exactly one
     * item.
     */
    private void pickImage() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        ImageSelectorOptions.applyOptions(intent, 1);
        startActivityForResult(intent, 5);
    }

    /**
     * Dismisses any visible progress dialog so it does not stay up over the login screen, then
     * starts login with request code 110. On return, RESULT_OK reloads the profile and any other
     * result shows the re-login toast.
     */
    private void onLoginExpired() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        toastHelper.showToast(R.string.error_login_exp);
        intent.putExtra("from", 1);
        intent.setClass(this, LoginActivity.class);
        startActivityForResult(intent, 110);
    }

    /**
     * Same restore logic as onSaveAvatarFailed, used when the upload itself fails (message 20).
     */
    private void onUploadAvatarError() {
        Toast.makeText(this, "哎呦，上传头像失败~", Toast.LENGTH_SHORT).show();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (iv_head != null) {
            if (!"".equals(avatarUrl)) {
                ImageLoader.getInstance().displayImage(avatarUrl, iv_head, ImageOptions.getDisplayOptions());
            } else {
                iv_head.setImageResource(R.drawable.new_user_icon);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity;
    }

    /**
     * Called by UserInfoActivity_ViewBinding for the edit button, both rows and the head row, so
     * it switches on the view id.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_user_head:
                // Both storage read and camera are required. If either is missing, permission
                // request 1 is made and the answer comes back through onPermissionGranted or
                // onPermissionDenied.
                permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                if (PermissionHelper.hasPermissions(this, permissions)) {
                    pickImage();
                } else {
                    PermissionHelper.requestPermissions(this, 1, permissions);
                }
                break;
            case R.id.rel_reset_password:
                AnalyticsHelper.trackEvent(this, R.string.eventid_update_password);
                showResetPasswordDialog();
                break;
            case R.id.rel_bind_phone:
                AnalyticsHelper.trackEvent(this, R.string.eventid_band_phone);
                gotoBindPhone();
                break;
            case R.id.tv_right_btn:
                AnalyticsHelper.trackEvent(this, R.string.eventid_edit_user_info);
                // Editing waits until a profile has loaded. The edit screen receives the current
                // values, with "" in place of a null avatar.
                if (userBean == null) return;
                intent = new Intent(this, UserInfoEditActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("user_email", userBean.getEmail());
                bundle.putString("user_name", userBean.getUsername());
                bundle.putString("user_qq", userBean.getQq());
                bundle.putString("avatar", null == userBean.getAvatar() ? "" : userBean.getAvatar());
                intent.putExtras(bundle);
                startActivityForResult(intent, 2);
                break;
        }
    }

    @Override
    public void back(View v) {
        // RESULT_OK tells the caller the avatar or profile changed; RESULT_CANCELED means nothing
        // changed.
        if (avatarChanged) {
            UserInfoActivity.this.setResult(RESULT_OK);
        } else {
            UserInfoActivity.this.setResult(RESULT_CANCELED);
        }
        UserInfoActivity.this.finish();
    }

    /**
     * The back key goes through back(null) so that the result code is set, and returning true
     * consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * initViews reads phone, so these fields must be set first.
     */
    @Override
    protected void initParams() {
        toastHelper = new ToastHelper<>(this);
        prefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        avatarChanged = false;
        phone = prefs.getString("phone", "");
        httpClient = UserInfoApi.newInstance();
    }

    /**
     * Row visibility is decided once, from the stored phone. A phone learned later from the server
     * only shows the row the next time this screen is created.
     */
    @Override
    protected void initViews() {
        if ("".equals(phone)) {
            rel_reset_password.setVisibility(View.GONE);
        } else {
            rel_reset_password.setVisibility(View.VISIBLE);
        }
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setText("编辑");
        mTitleTv.setText("个人资料");
    }

    @Override
    protected void loadData() {
        requestUserInfo();
    }

    /**
     * Request codes: 1 password, 2 edit, 3 bind phone, 5 image pick, 6 crop, 7 permission dialog,
     * 110 login.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3:
                if (resultCode == RESULT_OK) {
                    requestUserInfo();
                }
                break;
            case 110:
                if (resultCode == RESULT_OK) {
                    requestUserInfo();
                } else {
                    toastHelper.showToast(R.string.error_reLogin);
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    requestUserInfo();
                }
                break;
            case 5://设置图片额
                // resultCode is not checked here. A null data, a temp file that cannot be created,
                // or a selection other than one image all end in the upload-failed toast. For
                // example, two returned paths give size 2, so no crop starts.
                if (data != null) {
                    List<String> images = data.getStringArrayListExtra("select_result");
                    if (tempFileHelper == null) {
                        tempFileHelper = new ImageFileUtils();
                    }
                    avatarTempFile = tempFileHelper.getTempFile("avatarTemp.jpeg");
                    if (avatarTempFile != null && images.size() == 1) {
                        cropImage(new File(images.get(0)));
                    } else {
                        showUploadFailed(null);
                    }
                } else {
                    showUploadFailed(null);
                }
                break;
            case 6://裁剪图片
                // The crop tool wrote into avatarTempFile through EXTRA_OUTPUT, so OK means the
                // file is ready to upload.
                if (resultCode == RESULT_OK) {
                    uploadAvatar(null);
                } else {
                    showUploadFailed(null);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    requestUserInfo();
                    // A saved edit also marks the avatar as changed, so back() returns RESULT_OK.
                    avatarChanged = true;
                }
                break;
            case 7:
                // Rechecks permissions after the dialog started with code 7 returns; nothing
                // happens if they are still missing.
                if (PermissionHelper.hasPermissions(this, permissions)) {
                    pickImage();
                }
                break;
        }

    }

    /**
     * The first call creates a dialog that cannot be cancelled by touch or back. Later calls reuse
     * it, update its text and show it again, and a null info keeps the previous text.
     */
    public void showProgressDialog(String info) {
        if (progressDialog == null || progressView == null) {
            progressView = View.inflate(this, R.layout.progress_dialog, null);
            progressText = (TextView) progressView.findViewById(R.id.showmsg);
            progressDialog = new Dialog(UserInfoActivity.this, R.style.dialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        if (info != null) {
            progressText.setText(info);
        }
        progressDialog.setContentView(progressView, new ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.FILL_PARENT,
                android.view.ViewGroup.LayoutParams.FILL_PARENT));
        progressDialog.show();
    }

    /**
     * Sends the loaded username, email and QQ unchanged alongside the avatar. No avatar key is
     * sent while no upload URL exists.
     */
    public void saveUserInfo() {
        if (userBean == null) return;
        Map<String, String> params = new HashMap<>();
        params.put("username", userBean.getUsername());
        params.put("email", userBean.getEmail());
        params.put("qq", userBean.getQq());
        if (!"".equals(uploadedAvatarUrl)) {
            params.put("avatar", uploadedAvatarUrl);
        }
        httpClient.send("POST", "c=i&a=changeUserInfo", params,
                "UserInfoActivity");
    }

    /**
     * Starts the crop action on file through this app's FileProvider authority (package name plus
     * ".fileprovider"). It asks for a 1:1, 400x400 JPEG written to avatarTempFile instead of
     * returned as data; the result arrives as request code 6.
     */
    public void cropImage(File file) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(avatarTempFile));
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Below Lollipop, each activity that can handle the crop intent is also granted read and
        // write access to the content Uri by package, on top of the intent flags.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            List<ResolveInfo> resInfoList = getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        startActivityForResult(intent, 6);
    }

    /**
     * Covers a missing userBean on message 3 and the failure codes 1711 and 1712; it puts
     * avatarUrl or the default icon back over the preview.
     */
    private void onSaveAvatarFailed(Message msg) {
        Toast.makeText(this, "保存头像失败啦，请重新上传~", Toast.LENGTH_SHORT).show();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (iv_head != null) {
            if (!"".equals(avatarUrl)) {
                ImageLoader.getInstance().displayImage(avatarUrl, iv_head, ImageOptions.getDisplayOptions());
            } else {
                iv_head.setImageResource(R.drawable.new_user_icon);
            }
        }
    }

    /**
     * Persists the uploaded URL under userInfo/avatar and sets avatarChanged so that back()
     * reports RESULT_OK.
     */
    private void onAvatarUpdated(Message msg) {
        avatarChanged = true;
        Toast.makeText(this, "头像更换成功啦~", Toast.LENGTH_SHORT).show();
        PreferenceHelper.saveValue("userInfo", "avatar", uploadedAvatarUrl);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Opens the picker only when the granted list is as long as the requested array. Example: with
     * storage and camera both granted, 2 == 2; with only camera granted, 1 != 2 and nothing opens.
     */
    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        LogUtil.log("onPermissionGranted", perms.size() + " permissions granted.");

        if (perms.size() == permissions.length) {
            pickImage();
        }
    }

    /**
     * Shows a permission dialog tied to code 7, which onActivityResult uses to recheck permissions
     * before picking.
     */
    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        LogUtil.log("onPermissionDenied", perms.size() + " permissions denied.");

        String title = getString(R.string.permission_camera);
        String message = getString(R.string.permission_title);
        String ok = getString(android.R.string.ok);
        String cancel = getString(android.R.string.cancel);
        PermissionHelper.showPermissionDialog(this, title, message, ok, cancel, null,
                7);
    }
}
