/*
 * Sends a ShareBean to QQ, Qzone, Weibo or WeChat, chosen by an integer share type, and builds
 * each SDK's own message from the bean's title, content, URL and image fields. share() records the
 * type so the QQ listener can report it later through ShareCallback. The QQ client and listener
 * are created on the first QQ or Qzone share and reused after that. handleQQResult must receive
 * the activity result so the SDK can reach that listener. Weibo shares read and save the OAuth
 * token through WeiboTokenStore.
 */
package com.sellavan.app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.sellavan.app.MyApplication;
import com.sellavan.app.auth.WeiboTokenStore;
import com.sellavan.app.bean.ShareBean;
import com.sellavan.app.qrcode.QrCodeDialog;
import com.sellavan.app.share.callback.ShareCallback;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.ToastUtils;
import com.sellavan.app.wxapi.WechatApi;
import com.sellavan.hxg.R;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class ShareManager extends ShareHandlerBase {

	/**
	 * The QQ, Qzone and Weibo sends cast this to Activity, and the listener's toasts use it.
	 * clearContext sets it to null.
	 */
	private Context context;
	public  Tencent tencent;
	public IWeiboShareAPI weiboApi;
	public IWXAPI wxApi;
	private ShareCallback callback;
	/**
	 * Holds the type from the most recent share() call and stays 0 if share() was never called.
	 * Direct shareToQQ or shareToQzone calls don't update it, yet the listener reports it.
	 */
	private int shareType;
	public QQUiListener   qqListener;

	public ShareManager(Context context, ShareCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	public ShareManager(Context context) {
		this.context = context;
	}

	/**
	 * Passes an activity result to the QQ SDK, which calls qqListener. qqListener is null until
	 * the first QQ or Qzone share.
	 */
	public void handleQQResult(Intent data) {
		Tencent.handleResultData(data, qqListener);
	}

	public void clearContext() {
		this.context = null;
	}

	/**
	 * @param shareType 1-QQ,2-QQ空间,3-微博,4-微信,5-微信朋友圈
	 */
	public void share(int shareType, ShareBean shareBean) {
		// The type is stored before dispatch. Unknown types, for example 6, reach default and send
		// nothing, but they still overwrite shareType.
		this.shareType = shareType;
		switch (shareType) {
		case 1:
			shareToQQ(shareBean);
			break;
		case 2:
			shareToQzone(shareBean);
			break;
		case 3:
			shareToWeibo(shareBean);
			break;
		case 4:
			shareToWeChat(shareBean, false);
			break;
		case 5:
			shareToWeChat(shareBean, true);
			break;
		default:

			break;
		}
	}

	public void shareToQQ(ShareBean shareModel) {
		Bundle params = buildQQBundle(shareModel);
		// Created lazily; QQ and Qzone shares then use the same Tencent instance and listener.
		if ( tencent == null ) {
			tencent = Tencent.createInstance("YOUR_QQ_APP_ID", MyApplication.getInstance());
			qqListener = new QQUiListener();
		}
		tencent.shareToQQ((Activity) context, params, qqListener);
	}

	/**
	 * 分享qq空间
     */
	public void shareToQzone(ShareBean shareModel) {
		Bundle params = buildQzoneBundle(shareModel);
		if ( tencent == null ) {
			tencent = Tencent.createInstance("YOUR_QQ_APP_ID", MyApplication.getInstance());
			qqListener = new QQUiListener();
		}
		tencent.shareToQzone((Activity) context, params, qqListener);
	}

	private Bundle buildQzoneBundle(ShareBean shareModel){
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", shareModel.shareTitle);
		params.putString("summary", shareModel.shareContext);
		params.putString("targetUrl", shareModel.shareUrl);
		ArrayList<String> imageUrls = new ArrayList<>();
		// Qzone takes a list of image URLs. Here it is a one-element list holding shareBitmapUrl,
		// added even when that URL is empty.
		imageUrls.add(shareModel.shareBitmapUrl);
		params.putStringArrayList("imageUrl", imageUrls);
		return params;
	}

	private Bundle buildQQBundle(ShareBean shareModel){
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", shareModel.shareTitle);
		params.putString("summary",shareModel.shareContext);
		params.putString("targetUrl",shareModel.shareUrl);
		// imageUrl is set only when shareBitmapUrl differs from ""; a null URL passes this check
		// and is stored.
		if ( !"".equals(shareModel.shareBitmapUrl)){
			params.putString("imageUrl", shareModel.shareBitmapUrl);
		}
		params.putString("appName", "幻箱购APP");
		params.putInt("cflag", 2);
		return params;
	}
	/**
	 * 分享微博
     */
	public void shareToWeibo(ShareBean shareBean) {
		WeiboMultiMessage weiboMessage = buildWeiboMessage(shareBean);
		// 初始化微博分享实例
		weiboApi = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
		weiboApi.registerApp();
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;
		AuthInfo authInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		// loadToken returns a token for any non-null context, with empty strings when nothing is
		// saved. So before the first authorization an empty token is sent.
		Oauth2AccessToken accessToken = WeiboTokenStore.loadToken(context.getApplicationContext());
		String token = "";
		if (accessToken != null) {
			token = accessToken.getToken();
		}

		LogUtil.info("yueshan", "getWeiboAppSupportAPI =="+ weiboApi.getWeiboAppSupportAPI());
		weiboApi.sendRequest(
				(Activity) context,
				request,
				authInfo,
				token,
				new WeiboAuthListener() {
					@Override
					public void onCancel() {
						LogUtil.info("Invitation", "shareSinaWeibo -- onCancel");
					}

					@Override
					public void onComplete(Bundle bundle) {
						LogUtil.info("Invitation", "shareSinaWeibo -- onComplete");
						Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
						WeiboTokenStore.saveToken(context.getApplicationContext(),newToken);
					}

					@Override
					public void onWeiboException(WeiboException e) {
						LogUtil.info("Invitation", "shareSinaWeibo -- onWeiboException");
					}
				});
	}

	private WeiboMultiMessage buildWeiboMessage(ShareBean shareBean) {
		// The ImageObject is attached even without a bitmap; it just carries no image data.
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息
		TextObject textObject = new TextObject();
		textObject.text = shareBean.shareContext;
		ImageObject imageObject = new ImageObject();
		if (shareBean.shareBitmap != null){
			imageObject.setImageObject(shareBean.shareBitmap);
		}

		weiboMessage.textObject = textObject;
		weiboMessage.imageObject = imageObject;
		return weiboMessage;
	}
	/**
	 * 调用分享
	 * @param isScene 分享还是分享到朋友圈
	 */
	public void shareToWeChat(ShareBean shareModel, boolean isScene) {
		// Without WeChat installed, a toast is shown and nothing is sent.
		if (!WechatApi.isWechatInstalled()) {
			LogUtil.info("Invitation", "shareWeChat -- 微信没安装");
			ToastUtils.showToast(context,context.getString(R.string.wechat_app_no_exist));
			return;
		}

		// Uses the shared IWXAPI held by AppInitializer rather than creating one here.
		wxApi = AppInitializer.getWxApi();
		WXMediaMessage msg = buildWeChatMessage(isScene, shareModel);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = uniqueTransaction("webPage");
		req.message = msg;
		req.scene = isScene ? SendMessageToWX.Req.WXSceneTimeline // 分享到朋友圈
				: SendMessageToWX.Req.WXSceneSession; // 分享到微信

		LogUtil.info("shareClick",  "shareWindow sendReq ");
		// 用户在触发分享的时候，调用这句代码，调起微信分享界面
		wxApi.sendReq(req);
	}

	/**
	 * Appends the current time in milliseconds to type, for example "webPage" followed by the
	 * millis; a null type yields the millis alone.
	 */
	private String uniqueTransaction(String type) {
		return type == null ? String.valueOf(System.currentTimeMillis()) : type+ System.currentTimeMillis();
	}

	public void showMessageDialog(String content) {
		QrCodeDialog dialog = new QrCodeDialog(context, R.style.dialog,content);
		dialog.show();
	}

	private WXMediaMessage buildWeChatMessage(boolean isScene, ShareBean shareModel){
		WXWebpageObject weixinWebpageObject = new WXWebpageObject();
		weixinWebpageObject.webpageUrl = shareModel.shareUrl;

		WXMediaMessage weiXinMsg = new WXMediaMessage(weixinWebpageObject);

		weiXinMsg.title = shareModel.shareTitle;
		weiXinMsg.description = shareModel.shareContext;

		// For the timeline (isScene true), title and description swap: the content becomes the
		// title and the title becomes the description.
		if (isScene) {
			weiXinMsg.title = shareModel.shareContext;
			weiXinMsg.description = shareModel.shareTitle;
		} else {
			weiXinMsg.title = shareModel.shareTitle;
			weiXinMsg.description = shareModel.shareContext;
		}
		if (shareModel.shareBitmap != null ){
			weiXinMsg.setThumbImage(shareModel.shareBitmap);
		}
		return weiXinMsg;
	}

	/**
	 * Cancel and error report false with the shareType of the last share() call. Success shows a
	 * toast and reports true.
	 */
	class QQUiListener implements IUiListener {
		@Override
		public void onCancel() {
			LogUtil.info("Invitation", "BaseUiListener -- onCancel");
			Toast.makeText(context, "QQ取消分享", Toast.LENGTH_LONG).show();
			// callback is null when the one-argument constructor was used, so then only the toast
			// appears.
			if (callback != null){
				callback.onShareFinished(shareType, false);
			}
		}

		@Override
		public void onComplete(Object result) {
			LogUtil.info("Invitation", "BaseUiListener -- onComplete");
			Toast.makeText(context, "QQ分享成功", Toast.LENGTH_LONG).show();
			if (callback != null){
				callback.onShareFinished(shareType, true);
			}
		}

		@Override
		public void onError(UiError e) {
			LogUtil.info("Invitation", "BaseUiListener -- onError");
			Toast.makeText(context, "QQ分享失败", Toast.LENGTH_LONG).show();
			if (callback != null){
				callback.onShareFinished(shareType, false);
			}
		}
	}
}
