/*
 * Runs the settings screen. It shows the app version and the cache size, and routes taps from the
 * bound views into OnClick. Logout and cache clearing go through one confirmation dialog, keyed by
 * the id of the tapped view. Asynchronous results arrive as Message objects in onEventMainThread
 * and are dispatched by their what code to toasts, the update dialog, a reload of the recommend
 * page, or an external browser. The recommend web view is built on the first tap only. Its
 * JavaScript bridge posts those same messages, and the view is torn down in onDestroy.
 */
package com.sellavan.app.activity.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.sellavan.app.MyApplication;
import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.activity.MainActivity;
import com.sellavan.app.auth.WeiboTokenStore;
import com.sellavan.app.bean.VersionBean;
import com.sellavan.app.bean.live.MySelfInfo;
import com.sellavan.app.net.misc.VersionCheckHandler;
import com.sellavan.app.service.UpdateService;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.ui.yswebview.MyWebView;
import com.sellavan.app.util.AnalyticsHelper;
import com.sellavan.app.util.AppInfoUtils;
import com.sellavan.app.util.CacheUtils;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.MarketUtil;
import com.sellavan.app.util.PreferenceHelper;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 
 * 设置
 *
 */
public class SettingActivity  extends BasicActivity {
	/**
	 * Set by showUpdateDialog from the message object and read by startUpdateService, so the
	 * update service can only be started after a dialog was shown for a non-null version.
	 */
	private VersionBean version;
	private AlertDialog.Builder confirmDialogBuilder;
	/**
	 * Shared and reassigned by openBrowser, logout2 and back; each one builds a fresh Intent
	 * before starting an activity.
	 */
	private Intent intent = new Intent();
	TextView mTitleTv;
	TextView mVersionTv;
	LinearLayout mRecommendLay;
	private ToastHelper messageHelper;
	Button mLogoutBtn;
	/**
	 * Package-visible so ProgressChromeClient can update it; initViews hides it until a page
	 * starts loading.
	 */
	ProgressBar myProgressBar;//进度条
	TextView mCleanTv;//缓存数据的大小显示
	/**
	 * Null until the first tap on the recommend entry, and set back to null in onDestroy after the
	 * view is destroyed.
	 */
	private MyWebView webView;

	@Override
	protected int getLayoutId() {
		return R.layout.appset_activity;
	}

	/**
	 * Precondition: msg.obj must be a URL String; it is wrapped in an ACTION_VIEW intent for
	 * whatever app handles it.
	 */
	private void openBrowser(Message message){
		Uri uri = Uri.parse((String)message.obj);
		intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	/**
	 * Called from loadData and again after clearing, so the label always reflects the latest
	 * CacheUtils result.
	 */
	private void updateCacheSize(){
		String size=CacheUtils.getCacheSize(this);
		mCleanTv.setText(size);
	}

	//退出登录
	private void logout2(){
		// Clears every local session source in turn: user info, cookies, Weibo token, Tencent
		// session, QQ info and user token.
		MySelfInfo.getInstance().clearCache(getApplicationContext());
		PreferenceHelper.clearCookies(this);
		WeiboTokenStore.clearToken(this);
		PreferenceHelper.getTencent().logout(getApplicationContext());
		PreferenceHelper.clearQqInfo();
		PreferenceHelper.clearUserToken();
	  // 推送删除别名
	  JPushInterface.setAlias(MyApplication.getInstance(), "", new TagAliasCallback(){
			@Override
			public void gotResult(int responseCode, String alias, Set<String> tags){
				LogUtil.debug("push set alias","设置用户:" + alias + "返回:" + responseCode);
			}
		});
		// Restarts MainActivity with from=4 and finishes this screen, so back cannot return to
		// settings.
		intent = new Intent();
		intent.putExtra("from", 4);//主界面来源参数
		intent.setClass(this,MainActivity.class);
	    startActivity(intent);  
	    finish();
	}

	//	开启更新服务
	private void startUpdateService(){
		// Passes the download URL and APK name of the version chosen in showUpdateDialog to
		// UpdateService under the "updateapk" action.
		Intent intent = new Intent(getApplicationContext(),UpdateService.class);
		intent.setAction("updateapk");
		Bundle bundle = new Bundle();
		bundle.putString("downloadUrl",version.getDownload_url());
		bundle.putString("apkname",version.getApk_name());
		intent.putExtras(bundle);
		startService(intent);

	}
	 /**
     * 已经是最新版本
     */
    private void showLatestVersion() {
        messageHelper.showToast("当前版本已是最新版本， \\(^o^)/");
    }

	/**
	 * 重新加载推荐页面
	 */
	private void reloadRecommendPage(){
		// The fail URL is set in initWebView to the same page the recommend tap loads, so this
		// reloads the recommend page.
		webView.loadUrl(webView.getFailUrl());
	}

	/**
	 * Must run before the view is added and loaded. It exposes the bridge to page scripts as
	 * "cyc", attaches the progress client bound to this activity, and uses the view's own inner
	 * MyWebViewClient.
	 */
	private void initWebView(){
		webView.setFailUrl("https://app.shop.example/app.php?a=appRecommend");
		webView.configureSettings();
		webView.addJavascriptInterface(new RecommendJsBridge(), "cyc"); // 对应html的变量名

		webView.setWebChromeClient(new ProgressChromeClient(this, webView));
		webView.setWebViewClient(webView.new MyWebViewClient());
	}

	/**
	 * Bridge methods are called from page script on the WebView's background thread, so they post
	 * through EventBusHelper instead of touching views; onEventMainThread handles the posts.
	 */
	public class RecommendJsBridge extends com.sellavan.app.ui.yswebview.JsBridge{
		RecommendJsBridge() {}

		@JavascriptInterface
		public void jumpTo(){
			LogUtil.debug("tester", "jiazai");
			// Posts what 0, which onEventMainThread maps to reloadRecommendPage.
			EventBusHelper.getInstance().sendMessage(0);
		}

		//打开推荐应用链接
		@JavascriptInterface
		public void getInfo(String url){
			LogUtil.info("推荐url",url);
			
			// Null, "0" and "undefined" are dropped; any other value is posted as what 1 and
			// handed to openBrowser.
			if ( url!= null && !url.equals("0") && !url.equals("undefined")){
				EventBusHelper.getInstance().sendMessage(1,url);
			}
		}

		@JavascriptInterface
		public void sessionTimeout(){
			// Clears the login through PreferenceHelper only; the screen itself is not changed.
			PreferenceHelper.logout();
		}
	}

	//按钮点击
	public void OnClick(View v){
		// Each of the five bound views routes here; ids not listed fall to default and do nothing.
		switch (v.getId()){
			case R.id.Recommend_apps://加载推荐界面
                // The web view is created and configured once; later taps reuse it and just show
                // the layout and reload.
                if (webView == null) {
                    webView = new MyWebView(this);
                    webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
					initWebView();
					mRecommendLay.addView(webView);
				}

				mRecommendLay.setVisibility(View.VISIBLE);
				webView.loadUrl("https://app.shop.example/app.php?a=appRecommend");
				break;
			case R.id.btn_logout://退出登录
				// The view id is passed along so the confirm button can tell logout from cache
				// clearing.
				showConfirmDialog("确定退出登陆",R.id.btn_logout);
				break;
			case R.id.rel_clean://清除缓存
				showConfirmDialog("确定清除本地缓存",R.id.rel_clean);
				break;
			case R.id.tv_btn_grade: //去给好评
				AnalyticsHelper.trackEvent(this, R.string.eventid_grade, R.string.label_name_setting);
				MarketUtil.openMarket(SettingActivity.this, "com.sellavan.app", "");
				// Records grade type 4 after opening the market page for this package.
				PreferenceHelper.saveGradeType(4);
				break;
			case R.id.tv_check:
				checkVersion();
				break;
			default:
				break;
		}
	}
	@Override
	public void back(View v) {
		// Back first closes the recommend overlay if it is visible or invisible. Only when the
		// overlay is already GONE does it open MainActivity with from=0 and finish.
		if (mRecommendLay.getVisibility()!=View.GONE){
			mRecommendLay.setVisibility(View.GONE);
		}else {
			intent = new Intent(this, MainActivity.class);
			intent.putExtra("from", 0);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void loadData() {
	    updateCacheSize();
	}

	@Override
	protected void initParams() {
		messageHelper = new ToastHelper(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode , Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On a successful result for request 110, the logout button is shown or hidden again from
		// the current login state. Any other result only shows a toast.
		if (requestCode == 110) {
			if(resultCode == Activity.RESULT_OK){
				LogUtil.info("tester", getResources().getString(R.string.login_success));
				if(PreferenceHelper.isLogin()){
					mLogoutBtn.setVisibility(View.VISIBLE);
				}else {
					mLogoutBtn.setVisibility(View.GONE);
				}
			}else{
				messageHelper.showToast(R.string.error_reLogin);
			}
		}
	}
	
	
	@Override
	protected void onDestroy() {
		// The view is detached before destroy and then nulled, so later code sees no destroyed
		// view.
		if (webView!=null){
			mRecommendLay.removeView(webView);
			webView.removeAllViews();
			webView.destroy();
			webView=null;
		}
		AppInitializer.logEvent("SettingActivity");
		super.onDestroy();
	}

	/**
	 * Dispatches on what. Codes 0 and 1 come from the bridge. Code 1301 shows the latest-version
	 * toast and then tries the update dialog, which returns without showing anything when obj is
	 * null. Code 10 casts obj to String without a null check, while 400 and 1302 skip a null obj.
	 */
	public void onEventMainThread(Message msg) {
		switch(msg.what){
		    case  0:
			    reloadRecommendPage();
			break;
			case 10:
				showMessage(msg);
				break;
			case 400:
			case 1302:
				showToast(msg);
				break;
			case 1301:
				showLatestVersion();
				showUpdateDialog(msg);
				break;
			case 1303:
                showUpdateDialog(msg);
                break;
			case 1:
				openBrowser(msg);
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is routed through back(null), which ignores its argument, and is consumed
		// by returning true.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back(null);
			return true;
		}else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void initViews() {
		mTitleTv.setText("设置");
		mVersionTv.setText(AppInfoUtils.getVersionName(this));
		// The logout button is visible only while logged in.
		if(PreferenceHelper.isLogin()){
			mLogoutBtn.setVisibility(View.VISIBLE);
		}else {
			mLogoutBtn.setVisibility(View.GONE);
		}
		myProgressBar.setVisibility(View.GONE);
	}


	/**
	 * Sends the installed version code as a decimal string plus the OS name, tagged with this
	 * class name.
	 */
	public void checkVersion(){
		Map<String, String> params = new HashMap<>();
		params.put("cyc_version",
				""+AppInfoUtils.getVersionCode(this));
		params.put("mobile_os", "android");
		VersionCheckHandler.create().send("GET", "c=app&a=getLastVersion", params, "SettingActivity");
	}


	private void showMessage(Message msg) {
		messageHelper.showToast((String) msg.obj);
	}

	
	private  void showUpdateDialog(Message msg){
		// The field is overwritten even when obj is null; the early return then skips the dialog.
		version = (VersionBean) msg.obj;
		if(version==null)
			return;
		final  Dialog dialog = new Dialog(SettingActivity.this, R.style.dialog1);
		View view = View.inflate(SettingActivity.this, R.layout.dialog_version_view, null);
		TextView update_tv = (TextView) view.findViewById(R.id.update_tv);
		update_tv.setText(version.getMarks());
		update_tv.setMovementMethod(ScrollingMovementMethod.getInstance());
		// The ignore-version checkbox is hidden, so this dialog offers only update or later.
		CheckBox ignore_checkbox_btn =(CheckBox) view.findViewById(R.id.ignore_checkbox);
		//隐藏忽略版本选项
		ignore_checkbox_btn.setVisibility(View.GONE);
		//更新按钮
		TextView positiveButtonTv = (TextView) view.findViewById(R.id.positiveButtonTv);
		//以后更新
		TextView negativeButtonTv = (TextView) view.findViewById(R.id.negativeButtonTv);
		//用户点击更新
		positiveButtonTv.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dialog.dismiss();
			SettingActivity.this.startUpdateService();
		}
	    });

		negativeButtonTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// With both cancel paths off, only the two buttons close the dialog.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
		// Width is three quarters of the display, multiplied before dividing: a 1080 px screen
		// gives 1080*3/4 = 810. It is applied to the window attributes after show.
		Display d = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.width = (d.getWidth()*3/4);
		dialog.getWindow().setAttributes(p);
	}

	/**
	 * Any viewId other than btn_logout takes the cache-clearing branch.
	 */
	public void showConfirmDialog(String message,final int viewId){
		confirmDialogBuilder = new AlertDialog.Builder(SettingActivity.this);
		confirmDialogBuilder.setMessage(message);
		confirmDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (viewId==R.id.btn_logout){
					AnalyticsHelper.trackEvent(SettingActivity.this, R.string.eventid_exit);
					logout2();
				}else {
					AnalyticsHelper.trackEvent(SettingActivity.this,R.string.eventid_clear_cache);
					CacheUtils.clearCache(SettingActivity.this);
					// Refreshes the size label right after clearing.
					updateCacheSize();
				}
			}
		});
		confirmDialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		confirmDialogBuilder.show();
	}



	/**
	 * A null obj shows nothing.
	 */
	private void showToast(Message msg) {
		String message = (String) msg.obj;
		if (null!=message) {
			Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
		}
  }
}
