/*
 * Shows one e-ticket. initParams reads ticket_id from the launching intent, and loadData shows the
 * spinner and requests the ticket. The reply comes back as a Message in onEventMainThread.
 * Depending on its what code, the screen renders the code text, used stamp and QR image, shows a
 * retryable error view, finishes with a toast, or opens login with request 110 and reloads once
 * login succeeds.
 */
package com.sellavan.app.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.app.bean.ticket.TicketDetailBean;
import com.sellavan.app.net.TicketHandler;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.ui.ErrorHintView;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 电子票详情
 * 
 *
 */

public class TicketDetailActivity  extends BasicActivity implements ErrorHintView.ErrorRefreshListener{

	TextView mTitleTv;
	TextView ticketCode;
	ImageView ticketQRCode;
	ImageView ticketStatus;
	ProgressBar loaderProgressBar;
	ViewStub mErrorViewStub;
	private ErrorHintView errorHintView;
	/**
	 * May be null; loadData then sends the request without a ticket_id parameter.
	 */
	private String ticketId;


	private TicketDetailBean ticketDetail;
	private Intent intent;
	private ToastHelper messageHelper;

	/**
	 * The same placeholder is used while loading, for an empty URI and on failure; images are
	 * cached in memory and on disk, and EXIF orientation is honoured.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.new_img_loading_3)
			.showImageForEmptyUri(R.drawable.new_img_loading_3)
			.showImageOnFail(R.drawable.new_img_loading_3)
			.displayer(new SimpleBitmapDisplayer())
			.cacheInMemory(true).cacheOnDisk(true)
			.considerExifParams(true)
			.build();


	@Override
	protected int getLayoutId() {
		return R.layout.activity_ticket_detail_view;
	}

	/**
	 * arg1 of 1 selects the network icon and any other value the unknown-error icon. The retry
	 * button is enabled again, and a non-null obj is toasted.
	 */
	private void showError(Message msg) {
		hideLoading();
		ensureErrorView();
		errorHintView.rootLayout.setVisibility(View.VISIBLE);
		if (msg.arg1 == 1) {
			errorHintView.mErrorIcon.setImageResource(R.drawable.error_network_iv);
		} else {
			errorHintView.mErrorIcon.setImageResource(R.drawable.error_unknown_iv);
		}
		errorHintView.mErrorBtn.setImageResource(R.drawable.error_network_btn);
		//可再按
		errorHintView.mErrorBtn.setEnabled(true);
		if(null!= msg.obj){
			Toast.makeText(this,(String)msg.obj,Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Used for what 9: hides the spinner, shows an optional toast and closes the screen.
	 */
	private void finishWithMessage(Message msg) {
		hideLoading();
		if(null!=msg.obj){
			Toast.makeText(this,(String)msg.obj,Toast.LENGTH_SHORT).show();
		}
		finish();
	}

	private void showTicket(Message msg){
		hideLoading();
		// The error view exists only after a failure, so it is hidden when a retry succeeds.
		if(null!=errorHintView){
			if(errorHintView.rootLayout.getVisibility()==View.VISIBLE){
				errorHintView.rootLayout.setVisibility(View.GONE);
			}
		}

		ticketDetail =(TicketDetailBean)msg.obj;
		// A null ticket leaves the views as they were.
		if(null==ticketDetail){
			return;
		}
		String code = ticketDetail.getQrcode();
        StringBuffer buffer = new StringBuffer();
        // Groups the code as 4, 4 and the rest, so "123456789012" becomes "1234 5678 9012". A code
        // shorter than 8 chars throws in substring, and the catch replaces the partial text with
        // the raw code.
        try {
            buffer.append(code.substring(0, 4)).append(" ");
            buffer.append(code.substring(4, 8)).append(" ");
            buffer.append(code.substring(8, code.length()));
        }catch (Exception e){
            e.printStackTrace();
            buffer.setLength(0);
            buffer.append(code);
        }
		ticketCode.setText(buffer.toString());
		
		// Status "1" hides the stamp; OnClick treats any other status as already used.
		if("1".equals(ticketDetail.getStatus())){
			ticketStatus.setVisibility(View.GONE);
		}else{
			ticketStatus.setVisibility(View.VISIBLE);
		}
		// With checkActualViewSize false, the loader sizes the image from the view's layout
		// parameters rather than its measured size.
		ImageViewAware imageAware = new ImageViewAware(ticketQRCode, false);
		ImageLoader.getInstance().displayImage(ticketDetail.getQrcode_url(), imageAware, displayOptions);

	}

	/**
	 * A ViewStub can be inflated only once, so the resulting ErrorHintView is kept and reused on
	 * later errors.
	 */
	private void ensureErrorView() {
		if (errorHintView == null) {
			errorHintView = new ErrorHintView(TicketDetailActivity.this,
					mErrorViewStub.inflate());
		}
	}

	/**
	 * Used for what 0: toasts that no ticket was found and closes the screen.
	 */
	private void showNoTicket() {
		hideLoading();
		messageHelper.showToast("没有此票相关信息");
		finish();
	}

	/**
	 * Request code 110 is matched in onActivityResult, which reloads the ticket after a successful
	 * login.
	 */
	private void requireLogin() {
		messageHelper.showToast(R.string.error_login_exp);
		intent = new Intent(this,LoginActivity.class);
		startActivityForResult(intent, 110);
	}

	/**
	 * Taps before a ticket has loaded are ignored; only a status "1" ticket opens the full-size QR
	 * view.
	 */
	public void OnClick(View v){
		switch (v.getId()){
			case R.id.ticket_QR_Code:
				if(ticketDetail!=null){
					if( "1".equals(ticketDetail.getStatus())  ){
						intent = new Intent(this, ImageShowActivity.class);
						intent.putExtra("url", ticketDetail.getQrcode_url());
						intent.putExtra("imgType", "ticket");
						startActivity(intent);
					}else{
						Toast.makeText(this, "此票已被使用！", Toast.LENGTH_SHORT).show();
					}
				}
				break;
		}
	}

	@Override
	public void back(View v) {
		super.back(v);
	}

	/**
	 * Retry from the error view repeats the whole request.
	 */
	@Override
	public void errorRefreshClick(View v) {
		loadData();
	}

	@Override
	protected void loadData() {
		// The progress bar may be null if the bindings were cleared.
		if (null!=loaderProgressBar) {
			if ( !(loaderProgressBar.getVisibility()==View.VISIBLE)){
				loaderProgressBar.setVisibility(View.VISIBLE);
			}
		}
		Map<String, String> params = new HashMap<String, String>();
		if(null!=ticketId){
			params.put("ticket_id", ticketId);
		}
		TicketHandler.create().send(	"GET","c=i&a=getTicket",params, "TicketDetailActivity");
	}

	@Override
	protected void initParams() {
		messageHelper = new ToastHelper(this);
		ticketId = getIntent().getStringExtra("ticket_id");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 110) {
			if(resultCode == Activity.RESULT_OK){
				LogUtil.info("tester", getResources().getString(R.string.login_success));
				loadData();
			}else{
				messageHelper.showToast(R.string.error_reLogin);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		AppInitializer.logEvent("TicketDetailActivity");
		super.onDestroy();
	}
	
	/**
	 * Unknown codes fall through to the empty default and are ignored.
	 */
	public void onEventMainThread(Message msg) {
		switch(msg.what){
		case 10:
			showError(msg);
			break;
		case 9:
			finishWithMessage(msg);
			break;
		case 1:
			showTicket(msg);
			break;
		case 0:
			showNoTicket();
			break;
		case 12:
			requireLogin();
			break;
		default:;
		}
	}

	@Override
	protected void initViews() {
		mTitleTv.setText("电子票详情");
		// The used stamp stays hidden until showTicket decides from the status.
		ticketStatus.setVisibility(View.GONE);
	}

	public void hideLoading(){
		if (null!=loaderProgressBar) {
			if ( !(loaderProgressBar.getVisibility()==View.GONE)){
				loaderProgressBar.setVisibility(View.GONE);
			}
		}
	}
}
