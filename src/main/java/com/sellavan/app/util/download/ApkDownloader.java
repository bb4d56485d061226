/*
 * Downloads an APK through the inherited download routine into the cyc/apkFile cache directory.
 * Each stage is reported to the caller's handler as 1754 (started), 1755 (succeeded) or 1756
 * (failed). While downloading, it keeps a single ongoing notification with id 1 whose custom view
 * shows a progress bar. On success it replaces that notification with a tappable one and opens the
 * package installer on the saved file. On failure it shows an error notification instead.
 */
package com.sellavan.app.util.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.sellavan.app.activity.MainActivity;
import com.sellavan.app.tool.download.ImageDownloader;
import com.sellavan.hxg.R;

import okhttp3.Response;

import java.io.File;
import java.io.IOException;

public class ApkDownloader extends ImageDownloader {
	private Context context;
	private Notification notification;
	private NotificationManager notificationManager;
	private Handler handler;
	private RemoteViews remoteViews;
	private PendingIntent contentIntent;
	/**
	 * Starting at -1 makes the first progress callback, even at 0%, post the notification.
	 */
	private int lastProgress = -1;
	private String channelId = "com.sellavan.app";
	private String channelName = "Channel One";

	public ApkDownloader() {}

	/**
	 * 下载apk
	 * 
	 * @param saveName
	 *            存储的文件名称
	 */
	public ApkDownloader(Context context, Handler handler, String url, String saveName) {
		// onDownloadProgress writes into the notification and remoteViews that
		// showDownloadNotification creates, so that call must run before download starts.
		this.context = context;
		this.handler = handler;
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		showDownloadNotification();
		download("GET", url, saveName, "cyc" + File.separator + "apkFile", "ApkFileDownLoad");
	}

	/**
	 * 显示下载中的通知
	 */
	private void showDownloadNotification() {
		// From Android O a notification needs an existing channel, so the channel is registered
		// before anything is posted on channelId.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
			notificationManager.createNotificationChannel(channel);
		}

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setSmallIcon(android.R.drawable.stat_sys_download);
		builder.setTicker("示例商城APP下载中");
		builder.setWhen(System.currentTimeMillis());
		builder.setChannelId(channelId);

		notification = builder.build();
		// Assigning flags replaces whatever the builder set. The ongoing and no-clear flags keep
		// the user from swiping the progress notification away.
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		notification.flags |= Notification.FLAG_NO_CLEAR;
		notification.number = 1;

		// The custom layout is only prepared here. It becomes visible when the first progress
		// callback sets it as contentView and calls notify.
		remoteViews = new RemoteViews(context.getPackageName(), R.layout.download_notifiction);
		remoteViews.setImageViewResource(R.id.downLoadIcon, R.drawable.cyc_logo);
		contentIntent = PendingIntent.getActivity(context, 0, new Intent(), 0);
		// 1754: 开始下载
		handler.sendEmptyMessage(1754);
	}

	@Override
	public String writeResponse(String url, Response response) throws IOException {
		String filePath = super.writeResponse(url, response);
		// A null path means nothing was saved, so no success notification or install prompt
		// follows.
		if (filePath != null) {
			prepareFile(filePath);
		}

		return filePath;
	}

	/**
	 * 通知下载成功并打开安装界面
	 */
	private void prepareFile(String filePath) {
		// Clears every notification this app posted, including the ongoing progress one, before
		// the success notice is posted under the same id 1.
		notificationManager.cancelAll();
		// 1755: 下载成功
		handler.sendEmptyMessage(1755);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context);
		builder.setSmallIcon(R.drawable.cyc_logo);
		builder.setTicker("示例商城新版APP下载成功！");
		builder.setWhen((System.currentTimeMillis()));
		builder.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0));
		builder.setContentTitle("示例商城App下载成功！");
		builder.setContentText("快来看看吧！");
		builder.setChannelId(channelId);

		Notification notification = builder.build();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.number = 1;
		notificationManager.notify(1, notification);

		Intent intent = new Intent(Intent.ACTION_VIEW);
		// From Android N, passing a file URI to another app throws FileUriExposedException. A
		// content URI from the FileProvider authority is used instead, with a read grant for the
		// installer.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			Uri contentUri = FileProvider.getUriForFile(context, "com.sellavan.hxg.fileprovider", new File(filePath));
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
		} else {
			intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
		}

		// The context may not be an Activity, and starting an activity from a non-Activity context
		// needs FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public void onDownloadError(String url, Exception e) {
		super.onDownloadError(url, e);
		notifyDownloadFailed();
	}

	private void notifyDownloadFailed() {
		// 1756: 下载失败
		handler.sendEmptyMessage(1756);
		notificationManager.cancelAll();

		NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context);
		builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
		builder.setTicker("示例商城新版APP下载失败！");
		builder.setWhen((System.currentTimeMillis()));
		builder.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0));
		builder.setContentTitle("示例商城App下载失败！");
		builder.setContentText("示例商城新版App下载失败,请稍后重试！");
		builder.setChannelId(channelId);

		Notification notification = builder.build();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.number = 1;
		notificationManager.notify(1, notification);
	}

	@Override
	public void onDownloadProgress(long sum, long contentLength, boolean done) {
		super.onDownloadProgress(sum, contentLength, done);
		// Worked example: 512 of 2048 bytes gives 25.0, cast to 25.
		int progress = (int) (sum * 100.0 / contentLength);
		synchronized (this) {
			// Updating only when the whole percent changes caps the notification updates at about
			// 101. The check and the update share one lock so overlapping callbacks don't post the
			// same percent twice.
			if (lastProgress != progress) {
				remoteViews.setTextViewText(R.id.progressPercent, progress + "%");
				remoteViews.setProgressBar(R.id.downLoadProgress, 100, progress, false);
				notification.contentView = remoteViews;
				notification.contentIntent = contentIntent;
				notificationManager.notify(1, notification);
				lastProgress = progress;
			}

		}

	}

}
