/*
 * Dialog that shows a QR code for the given content. It opens with a loading picture, starts a
 * QrCodeTask on the first show, and gets the result through the QrCodeLoader callbacks. loadTask
 * also serves as an in-flight flag: showing again while a load runs starts nothing, but a show
 * after the load finishes starts a new load.
 */
package com.sellavan.app.qrcode;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sellavan.app.tool.qrcode.QrCodeLoader;
import com.sellavan.app.tool.qrcode.QrCodeTask;
import com.sellavan.app.util.LogUtil;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class QrCodeDialog extends Dialog implements QrCodeLoader.Callback<String>{
	private final String tag = QrCodeDialog.class.getSimpleName();
	private ImageView qrImage;
	private Context context;
	private String content;
	private QrCodeTask loadTask;
	public QrCodeDialog(Context context, int theme, String content) {
		super(context, theme);
		this.context = context;
		this.content = content;
		initView(context);
	}
	
	@Override
	public void cancel() {
		super.cancel();
		LogUtil.log(tag,"cancel");
	}

	@Override
	public void dismiss() {
		super.dismiss();
		LogUtil.log(tag,"dismiss");
	}

	@Override
	public void show() {
		super.show();
		LogUtil.log(tag,"show");
		if (null == loadTask) {
			QrCodeTask loader = new QrCodeTask(this, context, content);
			loader.load();
			loadTask = loader;
		}
	}
	
	private void initView(Context context){
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_qrcode_view, null);
		qrImage = (ImageView)view.findViewById(R.id.qrcode_iv);
		qrImage.setImageResource(R.drawable.loadingpic);

		// The layout is inflated without a parent, so wrap-content layout params are given here.
		setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	@Override
	public void onCodeLoaded(String data) {
		if (null != data) {
			// A non-null result is passed to ImageLoader as the image URI to show. A null result
			// shows the no-code picture instead.
			ImageLoader.getInstance().displayImage(data, qrImage);
		} else {
			qrImage.setImageResource(R.drawable.share_no_code);
		}
		loadTask = null;
	}

	@Override
	public void onLoadFailed() {
		// On failure the loading picture is put back and loadTask is cleared, so the next show
		// tries again.
		qrImage.setImageResource(R.drawable.loadingpic);
		loadTask = null;
	}

}
