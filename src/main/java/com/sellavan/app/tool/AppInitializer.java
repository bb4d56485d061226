/*
 * Starts the app's third-party libraries and keeps the results in static state that other code
 * reads. init2 sets up Utils and the crash handler, then TalkingData, Universal Image Loader,
 * JPush and the WeChat API, in that order. initServices runs on its own: it tags the push
 * registration with the app version and then makes the g.a call, whose callback sets or clears
 * meChatReady. Static fields hold the WeChat handle, that flag, a channel id and the default image
 * options, and getWxApi returns null until init2 has run.
 */
package com.sellavan.app.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import b.c.a.o.g;

import cn.jpush.android.api.JPushInterface;

import com.sellavan.app.receiver.JPushResultDispatcher;
import com.sellavan.app.tool.net.HttpManager;
import com.sellavan.app.util.AppInfoUtils;
import com.sellavan.app.util.CrashHandler;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.Utils;
import com.sellavan.hxg.R;
import com.meiqia.core.z0.l;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class AppInitializer {
	private static AppInitializer instance;
	private static IWXAPI wxApi;
	public static boolean meChatReady;
	public static boolean imageCacheEnabled = true;
	private static int channelId = 0;
	public static boolean debugEnabled = false;

	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static AppInitializer getInstance() {
		if (instance == null) {
			instance = new AppInitializer();
		}
		return instance;
	}

	public void init2(Context context) {
		Utils.init(context);
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(context);
		initTalkingData(context);
		initImageLoader(context);
		initJPush(context);
		initWeChat(context);
	}

	/**
	 * Default options passed to the loader configuration below. One placeholder drawable covers
	 * loading, an empty URI and failure, images are cached in memory and on disk, and RGB_565 uses
	 * two bytes per pixel instead of the four that ARGB_8888 uses.
	 */
	public static DisplayImageOptions defaultDisplayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loadingpic) // resource
			.showImageForEmptyUri(R.drawable.loadingpic).showImageOnFail(R.drawable.loadingpic).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).build();

	public void initImageLoader(Context context) {
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, "cyc/imageCache");
		ImageLoaderConfiguration imageLoaderConfig = new ImageLoaderConfiguration.Builder(context)
				.memoryCacheExtraOptions(480, 800) // maxwidth, max height,即保存的每个缓存文件的最大长宽
				.threadPoolSize(3)// 线程池内加载的数量
				.threadPriority(3) // 设置当前线程的优先级
				.denyCacheImageMultipleSizesInMemory()// 不在内存中缓存同一图像的多种尺寸
				.memoryCache(new UsingFreqLimitedMemoryCache(5 * 1024 * 1024))
				.memoryCacheSize(5 * 1024 * 1024) // 5M
				.diskCacheSize(50 * 1024 * 1024) // 50M
				.tasksProcessingOrder(QueueProcessingType.LIFO).diskCacheFileCount(100) // 缓存的文件数量
				.diskCache(new UnlimitedDiskCache(cacheDir)).defaultDisplayImageOptions(defaultDisplayOptions)
				.imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000)) // connectTimeout(5 s),
																						// readTimeout(30 s)超时时间
				.build();// 开始构建
		// 单例模式
		ImageLoader.getInstance().init(imageLoaderConfig);

	}

	public void initServices(Context context) {	
		registerVersion(context);
		initMeChat(context);
	}

	private void initMeChat(Context context) {
		// The callback's single-string method sets meChatReady to true and its int-and-message
		// method sets it to false. CustomerServiceHelper reads this flag to decide whether to
		// repeat the call before it opens a conversation.
		g.a(context, "YOUR_MEIQIA_APP_KEY", new l() {

			@Override
			public void a(String s) {
				LogUtil.log("AppInit", "initMeChat success");
				meChatReady = true;

			}

			@Override
			public void a(int errorCode, String msg) {
				LogUtil.log("AppInit", "initMeChat fail");
				meChatReady = false;
			}
		});
	}

	private void initTalkingData(Context context) {
		// The local starts empty, so the isEmpty check always takes the fallback and TalkingData
		// receives the channel cyc_pc.
		String channel = "";
		if (TextUtils.isEmpty(channel))
			channel = "cyc_pc";
		TCAgent.init(context, "YOUR_TALKINGDATA_APP_ID", channel);
		// TalkingData also reports uncaught exceptions, in addition to the CrashHandler that init2
		// installs.
		TCAgent.setReportUncaughtExceptions(true);
	}

	private void initJPush(Context context) {
		JPushInterface.setDebugMode(false);
		JPushInterface.init(context);

	}

	/**
	 * Cancels the HttpManager requests that match the given tag; no event is recorded.
	 */
	public static void logEvent(String notSendData) {
		HttpManager.getInstance().cancelRequests(notSendData);
	}

	/**
	 * Kept in a static field that stays 0 until this is called.
	 */
	public static void setChannelId(int channelId) {
		AppInitializer.channelId = channelId;
	}

	public static IWXAPI getWxApi() {
		return wxApi;
	}

	private void initWeChat(Context context) {
		// The handle is created without an app id and registered with one on the next line;
		// getWxApi returns this same instance.
		wxApi = WXAPIFactory.createWXAPI(context, null);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");

	}

	public static int getChannelId() {
		return channelId;
	}

	private void registerVersion(Context context) {
		Set<String> tags = new HashSet<String>();
		String version = AppInfoUtils.getVersionName(context);
		// Dots become underscores, so a version name such as 2.3.1 yields the single tag 2_3_1.
		version = version.replace('.', '_');
		LogUtil.log("ver", version);
		tags.add(version);

		JPushResultDispatcher.PushConfig config = new JPushResultDispatcher.PushConfig();
		config.type = 2;
		// The shared counter is incremented before the dispatch, so the dispatch carries the new
		// value, for example 4 when the previous value was 3.
		JPushResultDispatcher.sequence++;
		config.tags = tags;
		config.enabled = false;
		JPushResultDispatcher.getInstance().dispatch(context.getApplicationContext(), JPushResultDispatcher.sequence,
				config);
	}
}
