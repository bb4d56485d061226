/*
 * Drives a home screen built on one RecyclerView whose rows come from a HomeModuleBean drawn by
 * HomeAdapter, on a 30-span grid whose span size and spacing per position depend on the type
 * ItemTypeResolver reports. Loading starts in loadData, which registers for bus events, parses any
 * cached home info, requests fresh home data and starts location. Results come back as Messages to
 * onEventMainThread, which switches on msg.what to the handlers below. Paging state (moreStartId,
 * hasMore, loadingMore, loadType, hotStart) is shared by the scroll listener, requestMore and the
 * load-more result handlers. A MainHandler reposts what 11 every 3000 ms to advance the banner,
 * and the lifecycle and hidden-state callbacks remove or restart that loop.
 */
package com.sellavan.app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.sellavan.app.activity.HotKeyActivity;
import com.sellavan.app.activity.community.ZiziSubjectActivity;
import com.sellavan.app.activity.good.GoodsDetailH5Activity;
import com.sellavan.app.activity.good.GoodsDetailsActivity;
import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.app.activity.news.NewsTypesActivity;
import com.sellavan.app.activity.user.UserInfoBindPhoneActivity;
import com.sellavan.app.adapter.home.HomeAdapter;
import com.sellavan.app.adapter.home.ItemTypeResolver;
import com.sellavan.app.bean.home.BannerBean;
import com.sellavan.app.bean.home.ChannelBean;
import com.sellavan.app.bean.home.HomeModuleBean;
import com.sellavan.app.bean.home.HomeZiziBeans;
import com.sellavan.app.bean.home.OperationBean;
import com.sellavan.app.bean.home.SeckillBean;
import com.sellavan.app.bean.home.SeckillListBean;
import com.sellavan.app.request.home.HomeRequest;
import com.sellavan.app.net.misc.AddressHandler;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.tool.LinkRouter;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.ui.ErrorHintView;
import com.sellavan.app.ui.listener.ItemClickListener;
import com.sellavan.app.util.AnalyticsHelper;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.PreferenceHelper;
import com.sellavan.app.util.StringUtils;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the adapter's item click listener and the error view's retry listener; onItemClick
 * and errorRefreshClick are those entry points.
 */
@SuppressLint("SetJavaScriptEnabled") 
public class HomeFragment extends BaseFragment implements ItemClickListener, 
		ErrorHintView.ErrorRefreshListener{
	RecyclerView productListView;
	ImageButton backTopView;
	ProgressBar mProgressView;
	SwipeRefreshLayout refreshLayout;
	private ErrorHintView errorHintView;
	/**
	 * Offset of the next guess-list page. It is stepped up by moreNums before each
	 * scroll-triggered request, stepped back on failure and reset to 0 by requestHomeData. With
	 * moreNums 10, the first scroll load asks for start 10.
	 */
	private int moreStartId = 0;
	private int moreNums = 10;
	/**
	 * Sent as hot_start with each load-more request; it grows by one on each hot-list reload (code
	 * 1512) and is not reset here.
	 */
	private int hotStart = 0;
	private FragmentActivity activity;
	/**
	 * 1 means the pending load-more appends to the guess list, 2 means it replaces the hot list;
	 * onLoadMoreSuccess and onLoadMoreFailed read it to pick the list and to decide whether to
	 * undo the offset.
	 */
	private int loadType = 1;

	private HomeModuleBean homeModule;
	private HomeAdapter<HomeModuleBean> adapter;

	private GridLayoutManager layoutManager;
	/**
	 * Blocks overlapping load-more requests: set before requestMore and cleared when a success,
	 * empty or failure result is handled.
	 */
	private boolean loadingMore = false;
	/**
	 * When false, scroll paging stops; set true on each home load and false when a page comes back
	 * short or empty.
	 */
	private boolean hasMore = true;

	private long seckillStart;
	private long seckillEnd;
	/**
	 * Banner count from the last home data. A value of 0 or 1 stops auto-scroll, and it is the
	 * modulus for the next banner position.
	 */
	private int bannerCount;

	private long groupStart;
	private long groupEnd;

	/**
	 * Reused for analytics parameters; each user clears it before filling, so all calls share one
	 * map.
	 */
	private Map<String, Object> paramsMap = new HashMap<String, Object>();

	ViewStub mErrorViewStub; // 出错后显示的错误界面Stub
	TextView mMsgNumTv;
	TextView mTitleTv;
	
	private int spacingM, spacingS,spacingXl;
	private int screenWidth;
	private float density;
	/**
	 * Last unread-count text; "0" hides the badge.
	 */
	private String msgNum="0";
	private HomeRequest apiRequester;
	private ToastHelper<FragmentActivity>toastUtil;
	
	private LocationClient locationClient;
	private BDLocationListener locationListener;
	
	private MainHandler handler;
	
	/**
	 * Holds the fragment through a WeakReference so queued delayed messages do not keep it
	 * reachable; messages handled after it is collected are dropped.
	 */
	static class MainHandler extends Handler{
		WeakReference<HomeFragment>fragmentRef;
		
		MainHandler(HomeFragment fragment){
			this.fragmentRef = new WeakReference<>(fragment);
		}
		
		@Override
		public void handleMessage(Message msg) {
			HomeFragment fragment=fragmentRef.get();
			if(fragment==null){
				return;
			}
			switch (msg.what) {
			// The banner tick: scheduleBannerScroll posts the same code again, which forms the
			// loop.
			case 11:
				fragment.scheduleBannerScroll();
				break;
			// Both codes only redraw the whole list.
			case 1519:
			case 1511:
				fragment.refreshAdapter();
				break;
			default:
				break;
			}
		}
		
	}
	
	/**
	 * Pull-to-refresh reruns the full home request, which also resets the paging offset and
	 * hasMore.
	 */
	private void initRefresh(){
		refreshLayout.setColorSchemeResources(R.color.holo_red_light);
		refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				requestHomeData();
			}
		});
	}
	
	/**
	 * Must run after initDimens, since every width below derives from screenWidth, spacingM and
	 * density; initView calls them in that order.
	 */
	private void initViews(){
		
		backTopView.setVisibility(View.GONE);
		backTopView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsHelper.trackEvent(activity, R.string.eventid_return_head,R.string.label_name_list);
				AnalyticsHelper.trackEvent(activity, R.string.eventid_main_back_top);
				productListView.scrollToPosition(0);
			}
		});
		initRefresh();
		//设置adapter
		int gap=this.screenWidth-this.spacingM*3;
		int itemWidth = gap / 2;
		int headHeight = this.screenWidth / 10;
		// Four spacings split into three parts: (1080 - 120) / 3 = 320 for the same numbers.
		int marginEdge=(this.screenWidth-this.spacingM*4)/3;
		int titleSize = getResources().getDimensionPixelSize(
				R.dimen.home_tv_l_size);
		int subSize = getResources().getDimensionPixelSize(
				R.dimen.home_tv_m_size);
		int marginL = getResources()
				.getDimensionPixelSize(R.dimen.common_space_m);
		int marginS = getResources()
				.getDimensionPixelSize(R.dimen.common_space_s);

		// With screenWidth 1080 and marginL 30, (1080 - 120) * 4 / 13 = 295 by integer division;
		// the height adds that width, both text sizes, margins and about 6 dp (19 px at density
		// 3).
		int channelWidth = (screenWidth - marginL * 4) * 4 / 13;
		int channelItemHeight = channelWidth + marginL + titleSize
				+ subSize + marginS + marginL * 2
				+ (int) (density * 6.0F + 1.0F);
		// Integer arithmetic: 1080 * 31 / 83 = 403.
		int mWidth_new = screenWidth * 31 / 83;

		int spaceL = getResources().getDimensionPixelSize(
				R.dimen.common_space_l);
		// Hot items take 2/5 of the screen (432 at 1080); guessWidth removes four spaceL margins,
		// and guess items take 2/5 of that.
		int itemWidth_hot = screenWidth * 2 / 5;
		int guessWidth = screenWidth - spaceL * 4;
		int itemWidth_guess = guessWidth * 2 / 5;

		adapter = new HomeAdapter<HomeModuleBean>(
				this, 
				this.homeModule,
				headHeight,
				marginEdge,
				itemWidth,
				channelWidth,
				channelItemHeight,
				screenWidth,
				mWidth_new,
				this.spacingM,
				this.density,
				this.spacingXl,
				spaceL,
				itemWidth_hot,
				guessWidth,
				itemWidth_guess,
				handler
				);

		// 30 spans let a row hold 1 (span 30), 2 (15), 3 (10) or 5 (6) cells.
		this.layoutManager = new GridLayoutManager(activity, 30);
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

			@Override
			public int getSpanSize(int position) {
				// The listed types take a full row; type 1 fits five per row, type 5 three per
				// row, and every other type, 7 and 13 included, two per row.
				switch (ItemTypeResolver.resolveItemType(position)) {
				case 0:
				case 2:
				case 3:
				case 4:
				case 6:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
				case 14:
				case 15:
				case 16:
					return 30;
				case 1:
					return 6;

				case 5:
					return 10;

				default:
					break;
				}
				return 15;
			}

		});
		this.productListView.setLayoutManager(this.layoutManager);

		this.productListView
				.addItemDecoration(new RecyclerView.ItemDecoration() {

					@Override
					public void getItemOffsets(Rect outRect,
							View view, RecyclerView parent,
							RecyclerView.State state) {
						int position = parent
								.getChildAdapterPosition(view);

						// Full-width types and types 1 and 5 get no offset; 2, 4 and 15 get top
						// spacing only; the two-column types are spaced by their index inside
						// their own section.
						switch (ItemTypeResolver
								.resolveItemType(position)) {
						case 0:
						case 1:
						case 3:
						case 5:
						case 6:
						case 8:
						case 9:
						case 10:
						case 11:
						case 12:
						case 14:
						case 16:

							outRect.set(0, 0, 0, 0);
							break;
						case 2:
						case 4:
						case 15:
							outRect.set(0, spacingM, 0, 0);
							break;
						case 7:
							// Index inside the hot section. Even indexes are left cells (spacingM
							// outside, spacingS inside) and odd ones are right cells; indexes 0
							// and 1 form the first row and get no top gap. Example: index 3 is a
							// right cell in row two, so (spacingS, spacingM, spacingM, 0).
							int segPosition = position
									- ItemTypeResolver
											.computeEleventhLevel();
							if (segPosition % 2 == 0) {
								if (segPosition == 0) {
									outRect.set(spacingM, 0, spacingS, 0);
								} else {
									outRect.set(spacingM,spacingM, spacingS, 0);
								}
							} else {
								if (segPosition == 1) {
									outRect.set(spacingS, 0, spacingM, 0);
								} else {
									outRect.set(spacingS,spacingM, spacingM,0);
								}
							}
							
							break;

						default:
							// Any other type is offset against computeTenthLevel with the same
							// left/right pattern; onItemClick subtracts the same value for type
							// 13.
							segPosition = position
									- ItemTypeResolver
											.computeTenthLevel();
							if (segPosition % 2 == 0) {
								if (segPosition == 0) {
									outRect.set(spacingM, 0,spacingS, 0);
								} else {
									outRect.set(spacingM, spacingM,
											spacingS, 0);
								}
							} else {
								if (segPosition == 1) {
									outRect.set(spacingS, 0,spacingM, 0);
								} else {
									outRect.set(spacingS, spacingM,spacingM, 0);
								}
							}
							break;
						}
					}
				});

		this.productListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			// Direction of the latest onScrolled delta; paging is only checked when the last
			// movement went down.
			boolean isScrollingDown = false;

			@Override
			public void onScrollStateChanged(
					RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView,
						newState);

				// Image loading pauses while the list settles after a fling and resumes while
				// dragging or idle.
				if (newState == RecyclerView.SCROLL_STATE_DRAGGING
						|| newState == RecyclerView.SCROLL_STATE_IDLE) {

					ImageLoader.getInstance().resume();
				} else {
					ImageLoader.getInstance().pause();
				}

				if (!isScrollingDown || loadingMore) {
					return;
				}

				int lastItemPosition = layoutManager
						.findLastVisibleItemPosition();
				// Fires when the last visible position plus one reaches computeFifteenthLevel. If
				// that is 40 and position 39 is visible, moreStartId moves from 0 to 10 and a
				// 10-item page is requested.
				if (ItemTypeResolver.computeFifteenthLevel() <= lastItemPosition + 1 && hasMore) {
					loadingMore = true;
					moreStartId += moreNums;
					AnalyticsHelper.trackEvent(activity, R.string.eventid_main_hot_load);
					loadType = 1;
					requestMore(moreStartId, moreNums);
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx,
					int dy) {
				super.onScrolled(recyclerView, dx, dy);
				isScrollingDown = dy > 0;

				// The back-to-top button shows once the first visible position is past 5.
				if (layoutManager
						.findFirstVisibleItemPosition() > 5)
					backTopView
							.setVisibility(View.VISIBLE);
				else
					backTopView.setVisibility(View.GONE);
				
			}
			
		});

		this.productListView.setAdapter(this.adapter);
	}

	/**
	 * Returns true when the user is not logged in, after opening login with request code 110;
	 * callers go on only when it returns false.
	 */
	private boolean checkLogin() {

		boolean hasLogin = PreferenceHelper
				.isLogin();
		if (!hasLogin) {
			Intent intent = new Intent();
			intent.putExtra("from", 2);
			intent.setClass(this.activity, LoginActivity.class);
			startActivityForResult(intent, 110);
			return true;
		}
		return false;
	}

	private void refreshAll() {
		stopRefresh();
		this.hideProgress();
		adapter.notifyDataSetChanged();
	}
	
    /**
     * Hides the footer and redraws only the footer row at computeNinthLevel; nothing happens while
     * zeroEnabled is false.
     */
    private void resetAdapter(){
    	if(adapter!=null&&ItemTypeResolver.zeroEnabled){
			adapter.setFooterVisibility(false, true);
			adapter.notifyItemChanged(ItemTypeResolver.computeNinthLevel());
		}
    }
    
    /**
     * An empty answer while moreStartId is still 0 changes nothing but the flags; for a later page
     * it ends paging, hides the footer and tells the user.
     */
    private void onLoadMoreEmpty(){
    	LogUtil.log("loadMore", "loadMore 加载无数据...");
    	hideProgress();
    	loadingMore = false;
    	if(moreStartId!=0){
            hasMore=false;
    		resetAdapter();
    		toastUtil.showToast("拉到底了哦！");
    	}
    	
    }
    
    /**
     * Logged-in users without a stored phone go to bind one (request 12, continued in
     * onActivityResult); everyone else opens redbag_url directly.
     */
    private void onRedbagClick(){
	     if (!checkLogin()) {
	    	 if("".equals(PreferenceHelper.getPrefString(
						"userInfo", "phone"))){
					startActivityForResult(new Intent(activity, UserInfoBindPhoneActivity.class), 12);
	    	 }else{
	    		 startActivity(GoodsDetailH5Activity.createIntent
	    				 (activity, homeModule.redbag_url, "拆红包"));
	    	 }
	     }
    }
    
    private void refreshAdapter(){
    	adapter.notifyDataSetChanged();
    }
    
    /**
     * Advances the banner unless the user is dragging it, then queues the next tick 3000 ms later;
     * the loop ends once adapter is null or zeroEnabled is false. Positions run 1..bannerCount:
     * with 3 banners, 1 goes to 2, 2 to 3 and 3 to 1 (3 % 3 = 0, plus 1).
     */
    private void scheduleBannerScroll(){
    	if(adapter!=null&&ItemTypeResolver.zeroEnabled){
   		 int position=adapter.getCurrentPosition();
   		 if(!adapter.isDragging()){
   	 		 if(bannerCount!=0){
   	 		  adapter.setCurrentPosition(1+position%bannerCount);
   	 		 }
   			 adapter.notifyItemChanged(0);
   		 }
   		 handler.sendEmptyMessageDelayed(11, 3000);
		}
    }
    
    private void showProgress(){
    	if(mProgressView!=null&&mProgressView.getVisibility()==View.GONE){
    		mProgressView.setVisibility(View.VISIBLE);
    	}
    }
	
	/**
	 * Dispatches the title-bar views by id: message list, scroll to top or search.
	 */
	public void OnClick(View view) {
		switch (view.getId()) {
		case R.id.right_btn:
		case R.id.iv_btn_msg:
			AnalyticsHelper.trackEvent(activity, R.string.eventid_message_btn,R.string.label_name_homepage);
			AnalyticsHelper.trackEvent(activity, R.string.eventid_main_news);
			startActivity(new Intent(activity,
					NewsTypesActivity.class));
			break;
		case R.id.btn_top_fire:
			AnalyticsHelper.trackEvent(activity, R.string.eventid_return_head,R.string.label_name_list);
			this.productListView.scrollToPosition(0);
			break;
			
		case R.id.header_tv:
			AnalyticsHelper.trackEvent(activity, R.string.eventid_search,R.string.label_name_homepage);
			AnalyticsHelper.trackEvent(activity, R.string.eventid_main_search);
			startActivity(new Intent(activity,
					HotKeyActivity.class));
			break;

		default:
			break;
		}
	}
	
	@Override
	public void errorRefreshClick(View v) {
		showProgress();
		requestHomeData();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK is the result from the bind-phone screen started in onRedbagClick.
		if(requestCode==12&&resultCode==Activity.RESULT_OK){
			startActivity(GoodsDetailH5Activity.createIntent
					(activity, homeModule.redbag_url, "拆红包"));
		}
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.log("TestLogin", "HomeFragment--onActivityResult");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Cached activity used throughout the fragment; onDetach sets it back to null.
		this.activity = (FragmentActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		toastUtil=new ToastHelper<>(this.activity);
		homeModule=new HomeModuleBean();
		handler=new MainHandler(this);
		this.apiRequester=HomeRequest.create();
		locationClient=new LocationClient(this.activity.getApplicationContext());
		locationListener=new LocationReceiver();
		this.locationClient.registerLocationListener(this.locationListener);
		
	}

	@Override
	public void onDestroy() {
		AppInitializer.logEvent("HomeFragment");
		super.onDestroy();
		if (this.locationClient != null) {
			this.locationClient.unRegisterLocationListener(this.locationListener);
			this.locationClient.stop();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		this.toastUtil=null;
		this.activity=null;
	}

	/**
	 * Event bus entry point: routes request results and adapter actions by msg.what. Every message
	 * is ignored while the fragment is hidden.
	 */
	public void onEventMainThread(Message msg) {
		if (this.isHidden()) {
			return;
		}
		
		int type = msg.what;

		switch (type) {
		case 1508:
			onBannerMessage(msg);
			break;
		case 1509:
			onSeckillMessage(msg);
			break;
		case 1510:
			onOperationMessage(msg);
			break;
		case 1512:
			// Hot-list reload: asks from start 0 for as many items as the hot list now holds, with
			// hotStart raised; loadType 2 makes the result replace the list instead of appending.
			if (loadingMore) {
				break;
			}
			loadingMore = true;
			hotStart++;
			AnalyticsHelper.trackEvent(activity, R.string.eventid_main_hot_other);
			loadType = 2;
			this.requestMore(0, homeModule.hotProductList.size());
			break;
		case 1513:
			Intent intent = new Intent(activity, ZiziSubjectActivity.class);
			startActivity(intent);
			break;
        case 1514:
        	onJumpMessage(msg);
			break;
        case 1515:
        	onAdHeight(msg);
			break;
			
			case 1517:
			AnalyticsHelper.trackEvent(activity, R.string.eventid_main_new_other);
			this.requestNewRecommend();
			break;
		case 1518:
			//拆红包
			onRedbagClick();
			break;

		case 1516:
			refreshAll();
			break;
		case 1501: // 获取主页数据成功
			onHomeDataLoaded(msg);
			break;
		// All three codes store the location result; a missing obj stores an empty code.
		case 1801:
		case 1802:
		case 1803:
			saveLocation(msg);
			break;
		case 1500:
			showError("获取数据失败，请稍后重试！", 0);
			break;
		case 1502:
			showError((String) msg.obj, 0);
			break;
		case 1503:
			showError((String) msg.obj, msg.arg1);
			break;
		case 1505: // 加载更多请求成功
			onLoadMoreSuccess(msg);
			break;
		case 1504:
			onLoadMoreEmpty();
			break;
		case 1506:
			this.onLoadMoreFailed(msg);
			break;
		// Handled the same way as 1506.
		case 1507:
			this.onLoadMoreFailed(msg);
			break;
			
		case 1851:
			onNewProductList(msg);
			break;
			
			
		default:
			break;
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			if (handler != null && handler.hasMessages(11)) {
				handler.removeMessages(11);
			}
			
			Intent intent = new Intent("HomeCountTimeAction");
			this.activity.sendBroadcast(intent);
			
			Intent intent2 = new Intent("com.sellavan.app.main.stop");
			this.activity.sendBroadcast(intent2);
		}else{
			if (handler != null && !handler.hasMessages(11)) {
				handler.sendEmptyMessageDelayed(11, 3000);
			}
			if(this.adapter!=null){
				this.adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtil.log("run", "isAlive "+" is onPause");
		TCAgent.onPageEnd(this.activity, "HomeFragment");
		Intent intent = new Intent("HomeCountTimeAction");
		this.activity.sendBroadcast(intent);
		
		Intent intent2=new Intent("com.sellavan.app.main.stop");
		this.activity.sendBroadcast(intent2);
		
		if(this.handler!=null&&this.handler.hasMessages(11)){
			this.handler.removeMessages(11);
		}
		
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.log("run", "isAlive "+" is onResume");
		TCAgent.onPageStart(this.activity, "HomeFragment");
		if(!isHidden()){
			if(this.handler!=null&&!this.handler.hasMessages(11)){
				this.handler.sendEmptyMessageDelayed(11, 3000);
			}
		}
		if(!this.isHidden()&&this.adapter!=null){
			this.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Opens the banner's target through jumpTo, then logs two events keyed by the banner's option.
	 */
	private void onBannerMessage(Message msg) {
		BannerBean bean = (BannerBean) msg.obj;
		jumpTo(bean.getOption(), bean.getType(), bean.getValue());

		paramsMap.clear();
		paramsMap.put(this.activity.getString(R.string.key_name_positionId), bean.getOption());
		AnalyticsHelper.trackEvent(this.activity, R.string.eventid_banner, "", paramsMap);
		AnalyticsHelper.trackEvent(this.activity, R.string.eventid_main_banner, "", paramsMap);
	}

	private void requestNewRecommend(){
		apiRequester.send("GET","c=shop&a=getNewRecommendProductList",null,"HomeFragment");
	}
	
	
	/**
	 * Location code slot 1 gets the text from msg.obj, or an empty string when there is none.
	 */
	private void saveLocation(Message msg) {
		if (msg == null||msg.obj==null) {
			PreferenceHelper.saveLocationCode(1, "");
		} else {
			LogUtil.log("location",((String)msg.obj));
			PreferenceHelper.saveLocationCode(1,(String)msg.obj);
		}
	}
	
	/**
	 * A scan span of 1000 ms makes the client report every second; LocationReceiver stops it after
	 * the first fix it accepts.
	 */
	private void startLocation(){
		LocationClientOption option=new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//高精度定位模式
		option.setCoorType("bd09ll");//返回的定位结果坐标系
		option.setScanSpan(1000);//定位请求的间隔，单位ms
		option.setIsNeedAddress(true);//需要地址信息
		option.setNeedDeviceDirect(true);//需要设备方向结果
		this.locationClient.setLocOption(option);
		this.locationClient.start();
	}
	
	
	private void hideProgress(){
		if(mProgressView!=null&&mProgressView.getVisibility()==View.VISIBLE){
			mProgressView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Resets paging before the request so the first scroll load after a refresh starts from offset
	 * 10 again; hot_start is sent as 0 here though the hotStart field keeps its value.
	 */
	private void requestHomeData(){
		moreStartId = 0;
		hasMore = true;
		Map<String, String> params=new HashMap<String, String>();
		params.put("channel_nums", "10");
		params.put("seckill_nums", "6");
		params.put("hot_nums", "20");
		params.put("hot_start", "0");
		params.put("ver", "20.0");
		apiRequester.send("GET","c=shop&a=getIndexPageInfo",params,"HomeFragment");
	}
	
	
	/**
	 * A ViewStub can be inflated only once, so the view is inflated on the first error and reused
	 * after that.
	 */
	private void ensureErrorView(){
		if(errorHintView==null){
			errorHintView=new ErrorHintView(this,mErrorViewStub.inflate());
		}
	}
	

	private void showTitle() {
		mTitleTv.setVisibility(View.VISIBLE);
		this.updateMsgBadge(this.msgNum);
	}

	/**
	 * Reads density, spacings and screen width in pixels; initViews depends on all of them.
	 */
	private void initDimens(){
		this.density=this.getResources().getDisplayMetrics().density;
		this.spacingM=this.getResources().getDimensionPixelSize(R.dimen.common_space_m);
		this.spacingS=this.getResources().getDimensionPixelSize(R.dimen.common_space_s);
		this.spacingXl=this.getResources().getDimensionPixelSize(R.dimen.common_space_xl);
		
		screenWidth = getResources().getDisplayMetrics().widthPixels;
	}

	@Override
	protected void loadData() {
		super.loadData();
		EventBusHelper.getInstance().register(this);
		showProgress();
		refreshLayout.setVisibility(View.GONE);
		final String homeInfo =PreferenceHelper.getHomeInfo();
		LogUtil.log("HomeInfo", "11");
		if(!"".equals(homeInfo)){
			try {
				LogUtil.log("HomeInfo", "22");
				apiRequester.parseHomeInfo(homeInfo);
				LogUtil.log("HomeInfo", "33");
			} catch (Exception e) {
				e.printStackTrace();
				PreferenceHelper.saveHomeInfo("");
			}
		} 
		LogUtil.log("HomeInfo", "44");
		requestHomeData();
		startLocation();//开始定位
	}

	/**
	 * arg1 == 1 marks a flash-sale item; any other value is sent as a group item.
	 */
	private void onSeckillMessage(Message msg) {
		Intent intent = new Intent(activity,
				GoodsDetailsActivity.class);
		SeckillBean bean = (SeckillBean) msg.obj;
		int seckillType = msg.arg1;
		intent.putExtra("product_id", bean.getProduct_id());
		// 设置是秒杀还是团购商品
		if(seckillType ==1){
			intent.putExtra("isSeckill", true);
		}else{
			intent.putExtra("isGroup", true);
		}
		startActivity(intent);
		trackProduct(1, bean.getProduct_id());
	}
	
	/**
	 * Stores the count so showTitle can reapply it later, and updates the badge now.
	 */
	public void setMsgNum(String msgNum){
		this.msgNum=msgNum;
		this.updateMsgBadge(msgNum);
	}


	/**
	 * With loadType 2 the hot list is replaced. Otherwise the page is appended to the guess list,
	 * and hasMore stays true only when exactly moreNums items came back: 10 of 10 keeps paging, 7
	 * stops it.
	 */
	private void onLoadMoreSuccess(Message msg) {
		LogUtil.log("loadMore", "loadMore 加载完成...");
		this.stopRefresh();
		this.hideProgress();

		Object obj = msg.obj;
		if (obj == null) {
			return;
		}
		List beans = (List) obj;
		if (loadType == 2) {

			if (homeModule != null && homeModule.hotProductList != null) {
				this.homeModule.hotProductList.clear();
				this.homeModule.hotProductList.addAll(beans);
			}

		} else {
			if (homeModule != null && homeModule.guessProductList != null) {
				hasMore = beans.isEmpty() ? false : beans.size() == moreNums ? true
						: false;
				homeModule.guessProductList.addAll(beans);
				adapter.setFooterVisibility(this.hasMore, true);
			}
		}

		adapter.setHomeModule(homeModule);
		adapter.notifyDataSetChanged();
		loadingMore = false;
	}

	/**
	 * Replaces homeModule with the new bean and switches ItemTypeResolver sections on or off by
	 * which parts are present, so positions computed afterward match the new data; the full redraw
	 * comes last.
	 */
	private void onHomeDataLoaded(Message msg) {
		// 请求成功
		LogUtil.log("HomeInfo", "processViewData2");
		stopRefresh();
		hideProgress();
		if(errorHintView!=null&&errorHintView.rootLayout.getVisibility()==View.VISIBLE){
			errorHintView.rootLayout.setVisibility(View.GONE);
		}
		refreshLayout.setVisibility(View.VISIBLE);
		homeModule = (HomeModuleBean) msg.obj;
		SeckillListBean seckillListBean = homeModule.seckillListBean;
		// The section is enabled when the holder and its inner list are non-null; an empty inner
		// list still counts as present.
		if (seckillListBean != null
				&& seckillListBean.getSeckillBeanList() != null) {
			ItemTypeResolver.setFourthEnabled(true);
			seckillStart = seckillListBean.getStart_time();
			seckillEnd = seckillListBean.getEnd_time();
			adapter.setSeckillState( true, seckillStart, seckillEnd);
		} else {
			ItemTypeResolver.setFourthEnabled(false);
			seckillStart = 0;
			seckillEnd = 0;
			adapter.setSeckillState( false, seckillStart, seckillEnd);
		}

		SeckillListBean grouplListBean = homeModule.grouplListBean;
		if (grouplListBean != null
				&& grouplListBean.getSeckillBeanList() != null) {
			ItemTypeResolver.setFifthEnabled(true);
			groupStart = grouplListBean.getStart_time();
			groupEnd = grouplListBean.getEnd_time();
			adapter.setGroupState( true, groupStart, groupEnd);
		} else {
			ItemTypeResolver.setFifthEnabled(false);
			groupStart = 0;
			groupEnd = 0;
			adapter.setGroupState( false, groupStart, groupEnd);
		}
		
		if (StringUtils.isEmpty(homeModule.opening_ad)) {
			ItemTypeResolver.setThirdEnabled(false);
		} else {
			ItemTypeResolver.setThirdEnabled(true);
		}
		
		if (StringUtils.isEmpty(homeModule.redbag_url)) {
			ItemTypeResolver.setEleventhEnabled(false);
		}else{
			ItemTypeResolver.setEleventhEnabled(true);
		}
		
		List<HomeZiziBeans>ziziBeanList=homeModule.ziziBeanList;
		if(ziziBeanList!=null&&!ziziBeanList.isEmpty()){
			ItemTypeResolver.setSecondEnabled(true);
		}else{
			ItemTypeResolver.setSecondEnabled(false);
		}

		// A fresh load always allows paging again and clears any pending load flag.
		hasMore = true;
		loadingMore = false;
		
		this.adapter.setHomeModule(homeModule);
		this.adapter.setFooterVisibility(true, true);
		// Banner positions start at 1, the same range scheduleBannerScroll produces.
		this.adapter.setCurrentPosition(1);
		this.adapter.setDragging(false);
		
		List<BannerBean>bannerList=homeModule.bannerBeanList;
		// With no banner or one banner, the tick is removed; with two or more it is started only
		// if not already queued, so repeated loads don't stack ticks.
		if(bannerList==null||bannerList.isEmpty()){
			if(handler.hasMessages(11)){
				handler.removeMessages(11);
			}
			bannerCount=0;
		}else{
			this.bannerCount=homeModule.bannerBeanList.size();
			if(bannerCount==1){
				if(handler.hasMessages(11)){
					 handler.removeMessages(11);
				 }
			}else{
				 if(!handler.hasMessages(11)){
					 handler.sendEmptyMessageDelayed(11, 3000);
				 }
			}
		}
		
		adapter.notifyDataSetChanged();
		
	}
	
	/**
	 * The height arrives as text and is parsed with Integer.parseInt, which throws on non-numeric
	 * text. A full redraw happens only when getAdHeight2 returns 0; otherwise the value is just
	 * stored.
	 */
	private void onAdHeight(Message msg){
		 String height=(String)msg.obj;
		 if(StringUtils.isEmpty(height)){
			 return;
		 }
		 LogUtil.log("homeAd", "getAdHeight"+height);
		 if(adapter.getAdHeight2()==0){
			 adapter.setAdHeight(Integer.parseInt(height));
			 adapter.notifyDataSetChanged();
		 }else{
			 adapter.setAdHeight(Integer.parseInt((height)));
		 }
		 
	}

	private void stopRefresh() {
		if (this.refreshLayout.isRefreshing()) {
			this.refreshLayout.setRefreshing(false);
		}
	}

	@Override
	protected void initView(View rootView) {
		this.initDimens();
		this.showTitle();
		this.initViews();
	}
	
	/**
	 * Receives location fixes and turns the first accepted one into a geo lookup.
	 */
	private class LocationReceiver implements BDLocationListener{

		@Override
		public void onReceiveLocation(BDLocation location) {
			if(location==null){
				return;
			}
			double latitude=location.getLatitude();
			double longitude=location.getLongitude();
			// The client is stopped after the first fix whose latitude is not Double.MIN_VALUE.
			if(locationClient.isStarted()&& (latitude!= Double.MIN_VALUE)){
				// Stopping before the request gives one geo lookup per start; the isStarted check
				// drops fixes that arrive after stop.
				locationClient.stop();
				requestGeoInfo(latitude, longitude);
				LogUtil.log("location", " latitude:"+latitude+" longitude:"+longitude+"---");
			}
			
		}

		@Override
		public void onConnectHotSpotMessage(String arg0, int arg1) {
			
		}
	
	}
	
	/**
	 * Coordinates are sent as decimal text; the answer comes back through the event bus and ends
	 * in saveLocation.
	 */
	private void requestGeoInfo(double latitude,double longitude){
		LogUtil.log("location", "latitude="+latitude+";altitude="+longitude);
		Map<String, String>params=new HashMap<String,String>();
		params.put("lng", longitude+"");
		params.put("lat", latitude+"");
		AddressHandler.create().send("GET","c=address&a=getGeoInfo",params,"HomeFragment");
	}

	private void onLoadMoreFailed(Message msg) {
		LogUtil.log("loadMore", "loadMore 加载失败...");
		this.stopRefresh();
		this.hideProgress();
		loadingMore = false;
		// For a guess-list page, takes back the offset added before the request, so the next
		// scroll asks for the same page again.
		if (loadType == 1) {
			moreStartId -= moreNums;
		}
		
		// The footer stays visible, with false as the second flag where requestMore passes true;
		// only the footer row is redrawn.
		if (this.adapter != null && ItemTypeResolver.zeroEnabled) {
			this.adapter.setFooterVisibility(true, false);
			this.adapter.notifyItemChanged(ItemTypeResolver.computeNinthLevel());
		}

		Object obj = msg.obj;
		if (obj != null) {
			toastUtil.showToast(((String) obj));
		}
	}

	/**
	 * An empty list leaves the current new-product list in place.
	 */
	private void onNewProductList(Message msg){
		if(msg==null||msg.obj==null){
			return;
		}
		List dataList=(List)msg.obj;
		if(!dataList.isEmpty()){
			 homeModule.newProductList.clear();
			 homeModule.newProductList.addAll(dataList);
			 adapter.setHomeModule(homeModule);
			 adapter.notifyDataSetChanged();
		 }
	}
	
	/**
	 * Shows the footer row before sending. start and nums come from the caller, hot_start from the
	 * field.
	 */
	private void requestMore(int start, int nums) {
		if (adapter != null && ItemTypeResolver.zeroEnabled) {
			adapter.setFooterVisibility(true, true);
			adapter.notifyItemChanged(ItemTypeResolver.computeNinthLevel());
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("start", start + "");
		params.put("nums", nums + "");
		params.put("hot_start", hotStart+"");
		params.put("ver", "20.0");
		LogUtil.log("loadMore", "moreStartId--" + moreStartId + ";;moreNums-- "
				+ moreNums);
		apiRequester.send("GET","c=shop&a=loadMore",params,"HomeFragment");
	}

	/**
	 * Any text other than "0", null included, shows the badge; nothing happens while the view is
	 * missing.
	 */
	private void updateMsgBadge(String msgNum) {
		if (!"0".equals(msgNum) && mMsgNumTv != null) {
			mMsgNumTv.setVisibility(View.VISIBLE);
		} else if (mMsgNumTv != null) {
			mMsgNumTv.setVisibility(View.GONE);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.main_home_view;
	}

	/**
	 * msg.obj holds JSON for LinkRouter. When the built intent carries a product_id extra, a
	 * guess-like event is logged before the intent starts.
	 */
	private void onJumpMessage(Message msg) {
		if (msg == null || StringUtils.isEmpty((String) msg.obj)) {
			return;
		}

		String url = (String) msg.obj;
		LogUtil.log("jump", url);
		LinkRouter.Builder builder = new LinkRouter.Builder(activity);
		builder.setJson(url);
		Intent intent = builder.build().build();
		if (intent != null) {
			if (intent.hasExtra("product_id")) {
				String productId = intent.getStringExtra("product_id");
				Map<String, Object> params = new HashMap<String, Object>();
				params.put(activity.getString(R.string.key_name_good_productId), productId);
				AnalyticsHelper.trackEvent(activity, R.string.eventid_guess_like,R.string.label_name_good_detail,params);
			}

			activity.startActivity(intent);
		}
	}

	@Override
	public void onItemClick(View view, int position, int type) {
		try {
			if(homeModule==null){
				return;
			}
			if (type == 1 && homeModule.channelBeanList != null) {
				position -= ItemTypeResolver.computeBaseValue();
				if (position < homeModule.channelBeanList.size()) {
					ChannelBean channelBean = homeModule.channelBeanList.get(position);
					jumpTo(channelBean.getOption(), channelBean.getType(),
							channelBean.getValue());
					
					paramsMap.clear();
					paramsMap.put(activity.getString(R.string.key_name_channel),
							channelBean.getChannel_name());
					AnalyticsHelper.trackEvent(activity, R.string.eventid_channel, "", paramsMap);
					AnalyticsHelper.trackEvent(activity, R.string.eventid_main_channel, "", paramsMap);
				}
			} else if (type == 5 && homeModule.newProductList != null) {
				position -= ItemTypeResolver.computeTwelfthLevel();
				Intent intent = new Intent(activity,
						GoodsDetailsActivity.class);
				intent.putExtra("product_id", homeModule.newProductList.get(position)
						.getProduct_id());
				intent.putExtra("isSeckill", false);
				startActivity(intent);
				trackProduct(2, homeModule.newProductList.get(position).getProduct_id());
			}else if (type == 7 && homeModule.hotProductList != null) {
				// 今日爆款点击
				position -= ItemTypeResolver.computeEleventhLevel();
				Intent intent = new Intent(activity,
						GoodsDetailsActivity.class);
				intent.putExtra("product_id", homeModule.hotProductList.get(position)
						.getProduct_id());
				intent.putExtra("isSeckill", false);
				startActivity(intent);
				trackProduct(3, homeModule.hotProductList.get(position).getProduct_id());
			}else if (type == 13 && homeModule.guessProductList != null) {
				position -= ItemTypeResolver.computeTenthLevel();
				Intent intent = new Intent(activity,
						GoodsDetailsActivity.class);
				intent.putExtra("product_id", homeModule.guessProductList.get(position)
						.getProduct_id());
				intent.putExtra("isSeckill", false);
				startActivity(intent);
				// 猜你喜欢产品点击
				trackProduct(4, homeModule.guessProductList.get(position).getProduct_id());
			}

		} catch (Exception e) {
			e.printStackTrace();
			TCAgent.onError(this.activity, e);
		}

	}

	/**
	 * Always logs one product-detail event, then a pair per source: 1 flash sale, 2 new, 3 hot, 4
	 * guess, matching the calls in onSeckillMessage and onItemClick.
	 */
	private void trackProduct(int type, String productId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(activity.getString(R.string.key_name_good_productId), productId);
		AnalyticsHelper.trackEvent(activity, R.string.eventid_good_detail, R.string.label_name_first_page, params);
		switch (type) {
		case 1:
			paramsMap.clear();
			paramsMap.put(activity.getString(R.string.key_name_good_productId), productId);
			AnalyticsHelper.trackEvent(activity, R.string.eventid_seckilling, R.string.label_name_home_seckill_list,paramsMap);
			AnalyticsHelper.trackEvent(activity, R.string.eventid_main_skill_list, "", paramsMap);
			break;
		case 2:
			paramsMap.clear();
			paramsMap.put(activity.getString(R.string.key_name_good_productId), productId);
			AnalyticsHelper.trackEvent(activity, R.string.eventid_new_recommend, "", paramsMap);
			AnalyticsHelper.trackEvent(activity, R.string.eventid_main_new_list, "", paramsMap);
			break;
		case 3:
			paramsMap.clear();
			paramsMap.put(activity.getString(R.string.key_name_good_productId), productId);
			AnalyticsHelper.trackEvent(activity, R.string.eventid_main_hot, "", paramsMap);
			AnalyticsHelper.trackEvent(activity, R.string.eventid_main_hot_good, "", paramsMap);
			break;
		case 4:
			// 猜你喜欢产品点击
			paramsMap.clear();
			paramsMap.put(activity.getString(R.string.key_name_good_productId), productId);
			AnalyticsHelper.trackEvent(activity, R.string.eventid_guess_like, "", paramsMap);
			AnalyticsHelper.trackEvent(activity, R.string.eventid_main_guess_good, "", paramsMap);
			break;
		default:
			break;
		}
	}

	/**
	 * Logs the activity id, then opens the bean's URL in the H5 page; any exception is printed and
	 * reported rather than thrown.
	 */
	private void onOperationMessage(Message msg) {
		try {
			OperationBean bean = (OperationBean) msg.obj;
			if (paramsMap == null) {
				paramsMap = new HashMap<String, Object>();
			}
			paramsMap.clear();
			paramsMap.put(activity.getString(R.string.key_name_actID), bean.getAct_id());
			AnalyticsHelper.trackEvent(activity, R.string.eventid_operation, "", paramsMap);
			AnalyticsHelper.trackEvent(activity, R.string.eventid_main_operation);
			startActivity(GoodsDetailH5Activity.createIntent
					(activity, bean.getUrl(), "活动专场"));
		} catch (Exception e) {
			e.printStackTrace();
			TCAgent.onError(this.activity, e);
		}
	}

	/**
	 * The full error view appears only when no cached home info exists or error is null; otherwise
	 * only a toast is shown and the list stays as it is. errorType 1 selects the network icon, any
	 * other value the unknown icon.
	 */
	private void showError(String error, int errorType) {

			LogUtil.log("HomeInfo", "55--" + error);
			String homeInfo = PreferenceHelper.getHomeInfo();
			stopRefresh();
			this.hideProgress();
			if ("".equals(homeInfo) || error == null) {
				ensureErrorView();
				errorHintView.rootLayout.setVisibility(View.VISIBLE);
				errorHintView.mErrorIcon
						.setImageResource(errorType == 1 ? R.drawable.error_network_iv
								: R.drawable.error_unknown_iv);
				errorHintView.mErrorBtn.setImageResource(R.drawable.error_network_btn);

				if (refreshLayout.getVisibility() == View.VISIBLE) {
					refreshLayout.setVisibility(View.GONE);
				} 
				if (error != null) {
					toastUtil.showToast(error);
				}
			} else {
				if (error != null) {
					toastUtil.showToast(error);
				}
			}

	}

	/**
	 * Builds the target from option, type and value; nothing starts if the router returns null or
	 * the fragment is detached.
	 */
	private void jumpTo(int option, int type, String value) {
		LinkRouter.Builder builder = new LinkRouter.Builder(activity);
		builder.setOption(option);
		builder.setType(type);
		builder.setValue(value);
		Intent intent = builder.build().build();
		if (activity != null && intent != null) {
			activity.startActivity(intent);
		}

	}
}
