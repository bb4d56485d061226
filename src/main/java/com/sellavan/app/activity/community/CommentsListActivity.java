/*
 * Shows the comments of one post as a paged, pull-to-refresh list and lets the signed-in user post
 * a comment, reply to another user, or delete their own comment. Each request goes out through
 * commentManager.send tagged with TAG. Results come back as Messages to onEventMainThread, which
 * routes each message code to a handler that updates the shared comments list, the paging fields
 * and the empty or error views. startOffset, isLoading and hasMore are shared by loadData, the
 * scroll listener and the list handlers. A posted comment is built locally first and only inserted
 * at the top once the success message brings its id.
 */
package com.sellavan.app.activity.community;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.legacy.widget.Space;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.app.emotion.CommCommentAdapter;
import com.sellavan.app.bean.community.CommCommentBean;
import com.sellavan.app.community.CommentHandler;
import com.sellavan.app.fragment.community.EmotionFragment;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.PreferenceHelper;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class CommentsListActivity extends BasicActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Passed as the last argument of every commentManager.send call in this class.
	 */
	private final String TAG = CommentsListActivity.class.getSimpleName();

	private CommentHandler commentManager;
	private ToastHelper<CommentsListActivity> toastHelper;

	/**
	 * The same list instance is handed to commentAdapter, so every change here must be followed by
	 * notifyDataSetChanged to show on screen.
	 */
	private List<CommCommentBean> comments = new ArrayList<CommCommentBean>();
	private String userId, username, avatar;
	/**
	 * Index of the first comment requested. Refresh resets it to 0, and each scroll-triggered page
	 * adds pageSize, so the third page asks for start=20, nums=10.
	 */
	private int startOffset = 0;
	private int pageSize = 10;
	private Map<String, String> commentListParams;
	private String postId;

	FrameLayout rlCommentsList;

	RelativeLayout rlComments;

	Button expressionBtn;

	Button sendBtn;

	EditText inputEt;

	TextView tvTitle;

	ProgressBar loadProgressBar;

	ListView commentsView;

	SwipeRefreshLayout refreshLayout;

	LinearLayout noContentLayout;

	ImageView hintIv;

	Button refreshLoadBtn;

	Button emotionButton;

	Space vEmotion;

	FrameLayout flEmotionView;

	private EmotionFragment emotionFragment;

	/**
	 * isLoading stops the scroll listener from firing overlapping page requests; hasMore is
	 * recomputed from the size of each returned page.
	 */
	private boolean isLoading = false;
	private boolean hasMore = true;

	private String commentedName;

	private TextView loadMoreTv;
	private ProgressBar loadMoreProgressBar;
	private View footerView;

	/**
	 * User id of the comment being replied to. After a successful post it becomes "-1", which
	 * keeps author_id out of the next request.
	 */
	private String authorId;
	private String inputContent;
	private CommCommentAdapter<CommCommentBean> commentAdapter;
	/**
	 * selectedComment is the last comment tapped and is the one removed when a delete succeeds;
	 * newComment is the comment waiting for the server's add result.
	 */
	private CommCommentBean selectedComment;
	private CommCommentBean newComment;

	@Override
	public void back(View view) {
		super.back(view);
	}

	/**
	 * Builds the list query from startOffset, pageSize and postId, reusing one map whose keys are
	 * overwritten on each call. The central progress bar is shown only when the swipe spinner is
	 * not already running, so a pull-to-refresh never shows two indicators.
	 */
	@Override
	public void loadData() {
		isLoading = true;

		if (refreshLayout != null && !refreshLayout.isRefreshing()) {
			if (loadProgressBar != null && loadProgressBar.getVisibility() != View.VISIBLE) {
				loadProgressBar.setVisibility(View.VISIBLE);
			}
		}

		if (commentListParams == null)
			commentListParams = new HashMap<String, String>();
		commentListParams.put("start", "" + startOffset);
		commentListParams.put("nums", "" + pageSize);
		commentListParams.put("post_id", postId);
		String getCommentUrl = "c=ugc&a=getCommentList";
		commentListParams.put("is_get_detail", "1");
		commentManager.send("GET", getCommentUrl, commentListParams, TAG);
	}

	@Override
	protected void initParams() {
		InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// postId is required by every request. commentedName is optional and, when present,
		// pre-fills the reply prefix in initViews.
		postId = getIntent().getStringExtra("postId");
		commentedName = (getIntent().hasExtra("commentedName") ? getIntent()
				.getStringExtra("commentedName") : null);
		commentManager = CommentHandler.create();
		toastHelper = new ToastHelper<>(CommentsListActivity.this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_comments_list;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 110 is the request code ensureLoggedIn uses for the login screen. After a successful
		// login, the cached user fields are reread so new comments carry the right id, name and
		// avatar.
		if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
			loadUserInfo();
		}
	}

	@Override
	public void onBackPressed() {
		if (emotionFragment.isEmotionVisible()) {
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// loadData uses commentManager and postId, so both must already be set when this runs.
		loadData();
		loadUserInfo();
	}

	// Request results arrive here keyed by message code
	public void onEventMainThread(Message msg) {
		// Codes that share a handler are grouped here. 8888 also sends the user to real-name
		// verification. Any other code is ignored.
		switch (msg.what) {
			case 1590:
				handleCommentListError(msg);
				break;
			case 1591:
				handleCommentListSuccess(msg);
				break;
			case 1592:
			case 1593:
				handleLoadError(msg);
				break;
			case 1594:
				handleCommentSuccess(msg);
				break;
			case 1595:
			case 1596:
				handleToastError(msg);
				break;
			case 1597:
				handleDeleteSuccess(msg);
				break;
			case 1598:
			case 1599:
				handleError(msg);
				break;
			case 8888:
				goToRealNameVerify(msg);
				break;
		}
	}

	/**
	 * Shows the server message, clears the cached is_ugc_auth flag to 0, then opens
	 * RealNameVerifyActivity with from=2 and type=2.
	 */
	private void goToRealNameVerify(Message msg) {
		handleError(msg);
		PreferenceHelper.saveValue("userInfo", "is_ugc_auth", 0);
		Intent verifyIntent = new Intent(this, RealNameVerifyActivity.class);
		verifyIntent.putExtra("from", 2);
		verifyIntent.putExtra("type", 2);
		startActivity(verifyIntent);
	}

	/**
	 * When the user is not logged in, it opens the login screen with request code 110 and returns
	 * false so the caller skips its action. The action is not resumed after login, so the user has
	 * to tap again.
	 */
	private boolean ensureLoggedIn() {
		if (PreferenceHelper.isLogin()) {
			return true;
		}
		Intent login = new Intent(CommentsListActivity.this, LoginActivity.class);
		startActivityForResult(login, 110);
		return false;
	}

	private void hideLoading() {
		if (refreshLayout != null && refreshLayout.isRefreshing()) {
			refreshLayout.setRefreshing(false);
		}
		if (loadProgressBar != null) {
			if (loadProgressBar.getVisibility() == View.VISIBLE) {
				loadProgressBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Read at creation and again after login. These values fill newComment and the username
	 * request parameter.
	 */
	private void loadUserInfo() {
		userId = PreferenceHelper.getPrefString("userInfo", "user_id");
		username = PreferenceHelper.getPrefString("userInfo", "username");
		avatar = PreferenceHelper.getPrefString("userInfo", "avatar");
	}

	private void sendComment() {
		inputContent = inputEt.getText().toString();
		// Rejects empty input. It also rejects a reply prefix with nothing after it. For "回复 ＠Li："
		// the full-width colon is at index 6 and the length is 7, so 7 <= 7 shows the same prompt.
		if (TextUtils.isEmpty(inputContent)) {
			toastHelper.showToast("请输入评论~~");
			return;
		}
		if (inputContent.contains("回复 ＠")) {
			int colonlen = inputContent.indexOf("：");
			if (inputContent.length() <= colonlen + 1) {
				toastHelper.showToast("请输入评论~~");
				return;
			}
		}
		// The 100-character limit counts the reply prefix as well.
		if (inputContent.length() <= 100) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("post_id", postId);
			if (!"-1".equals(authorId))
				params.put("author_id", authorId);
			params.put("username", username);
			LogUtil.log("inputContent", inputContent);
			params.put("content", inputContent);
			// The local copy is stamped with the current time in seconds and the cached user
			// fields. It is added to the list only in handleCommentSuccess.
			newComment = new CommCommentBean();
			newComment.setAdd_time(System.currentTimeMillis() / 1000);
			newComment.setUser_id(userId);
			newComment.setUsername(username);
			newComment.setAvatar(avatar);
			newComment.setContent(inputContent);
			commentManager.send("POST", "c=ugc&a=addComment",
					params, TAG);

			if (loadProgressBar != null) {
				if (loadProgressBar.getVisibility() != View.VISIBLE) {
					loadProgressBar.setVisibility(View.VISIBLE);
				}
			}
		} else {
			toastHelper.showToast("评论字数不能超过100个字哦~~");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, final long id) {
		if (parent instanceof GridView) {
		} else if (parent instanceof ListView) {
			try {
				if (comments != null && pos >= 0 && pos < comments.size()) {
					CommCommentBean comment = comments.get(pos);
					selectedComment = comment;
					if (userId.equals(comment.getUser_id())) {
						confirmDeleteComment(comment.getComment_id(), comment);
					} else {
						authorId = comment.getUser_id();
						String preReply = "回复 ＠" + comment.getUsername() + "：";
						inputEt.setText(preReply);
						inputEt.setSelection(preReply.length());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void initViews() {
		emotionButton.setBackgroundResource(R.drawable.emotion_icon);
		emotionButton.setVisibility(View.VISIBLE);

		tvTitle.setText("评论");
		loadProgressBar.setVisibility(View.GONE);
		noContentLayout.setVisibility(View.GONE);
		// The empty or error overlay consumes every touch, so the list underneath receives none
		// while it is shown.
		noContentLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return true;
			}
		});
		// Retry after a first-page failure reloads from offset 0.
		refreshLoadBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startOffset = 0;
				loadData();
			}
		});

		if (commentedName != null) {
			String pref = "回复 ＠" + commentedName + "：";
			inputEt.setText(pref);
			inputEt.setSelection(pref.length());
		}

		// Sends only when logged in, then resets the emotion panel.
		sendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ensureLoggedIn()) {
					sendComment();
					emotionFragment.isEmotionVisible();
					emotionFragment.resetEmotionView();
				}
			}
		});
		refreshLayout.setColorSchemeResources(R.color.holo_red_light);
		refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				startOffset = 0;
				loadData();
			}
		});

		initFooterView();
		commentsView.addFooterView(footerView);
		commentsView.setOnItemClickListener(this);
		commentAdapter = new CommCommentAdapter<CommCommentBean>(CommentsListActivity.this, comments);

		commentsView.setAdapter(commentAdapter);

		// isBottom becomes true once the last visible row reaches the last index. For example,
		// with 10 comments plus the footer the total is 11; first 3 plus 8 visible gives 11 > 10.
		// The next page is requested only on a scroll-state change, not on every onScroll. Image
		// loading is paused during a fling and resumed otherwise.
		commentsView.setOnScrollListener(new AbsListView.OnScrollListener() {
			boolean isBottom = false;

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
						int totalItemCount) {
				isBottom = (firstVisibleItem + visibleItemCount > totalItemCount - 1);
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
						ImageLoader.getInstance().resume();
						break;
					case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					default:
						ImageLoader.getInstance().pause();
						break;
				}
				if (isBottom && !isLoading && hasMore) {
					LogUtil.log("request", "isRefreshing initData");
					isLoading = true;
					// Setting isLoading here, before loadData, blocks a second trigger from
					// another state change.
					startOffset += pageSize;
					loadData();
				}
			}
		});

		setupEmotionFragment();
	}

	/**
	 * Connects the emotion panel to the input field, the toggle button and the placeholder space,
	 * then puts it in the fl_emotion_view container.
	 */
	public void setupEmotionFragment() {
		emotionFragment = EmotionFragment.newInstance("", "");
		emotionFragment.setRootView(vEmotion);
		emotionFragment.setEditText(inputEt);
		emotionFragment.setButton(emotionButton);

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.fl_emotion_view, emotionFragment);
		transaction.commit();
	}

	/**
	 * The footer's text and spinner are updated later by the list handlers to show "loading more"
	 * or "end of list".
	 */
	public void initFooterView() {
		footerView = LayoutInflater.from(this).inflate(R.layout.new_footer_layout, null, false);
		loadMoreTv = (TextView) footerView.findViewById(R.id.loadmore_tv);
		loadMoreProgressBar = (ProgressBar) footerView.findViewById(R.id.progressBar);
		loadMoreTv.setText("拉到底了哟");
		loadMoreProgressBar.setVisibility(View.GONE);
	}

	/**
	 * msg.obj holds the new comment's id. The input is cleared and authorId reset, the comment is
	 * put at index 0, and the list scrolls to the top.
	 */
	private void handleCommentSuccess(Message msg) {
		hideLoading();
		toastHelper.showToast("评论成功啦");
		inputEt.setText("");
		authorId = "-1";

		if (noContentLayout.getVisibility() == View.VISIBLE)
			noContentLayout.setVisibility(View.GONE);
		if (commentsView.getVisibility() != View.VISIBLE)
			commentsView.setVisibility(View.VISIBLE);
		String commentId = (String) msg.obj;
		newComment.setComment_id(commentId);
		comments.add(0, newComment);
		commentAdapter.notifyDataSetChanged();
		commentsView.smoothScrollToPosition(0);
	}

	/**
	 * Any list error stops further paging. On the first page it shows the no-data image without a
	 * retry button; on later pages it only sets the footer to its end state.
	 */
	private void handleCommentListError(Message msg) {
		hideLoading();
		isLoading = false;
		hasMore = false;
		if (startOffset == 0) {
			if (msg.obj != null) {
				Toast.makeText(CommentsListActivity.this, (CharSequence) msg.obj, Toast.LENGTH_SHORT)
					.show();
			}
		
			if (noContentLayout != null && noContentLayout.getVisibility() != View.VISIBLE) {
				noContentLayout.setVisibility(View.VISIBLE);
				hintIv.setImageResource(R.drawable.comm_comment_no_data_bg);
				refreshLoadBtn.setVisibility(View.GONE);
			}
		} else {
			toastHelper.showToast("没有更多评论信息啦！");
			loadMoreTv.setText("拉到底了哟");
			loadMoreProgressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * A first-page result replaces the current list. A full page keeps paging on: with pageSize
	 * 10, 10 items leave hasMore true, while 7 or 0 items end it.
	 */
	private void handleCommentListSuccess(Message msg) {
		hideLoading();
		isLoading = false;

		if (noContentLayout.getVisibility() == View.VISIBLE)
			noContentLayout.setVisibility(View.GONE);
		if (commentsView.getVisibility() != View.VISIBLE)
			commentsView.setVisibility(View.VISIBLE);
		if (startOffset == 0 && !comments.isEmpty()) {
			comments.clear();
		}
		List<CommCommentBean> list = (List<CommCommentBean>) msg.obj;
		if (list.size() != 0 && list.size() % pageSize == 0) {
			hasMore = true;
			loadMoreProgressBar.setVisibility(View.VISIBLE);
			loadMoreTv.setText("正在加载更多");
		} else {
			hasMore = false;
			loadMoreTv.setText("拉到底了哟");
			loadMoreProgressBar.setVisibility(View.GONE);
		}

		comments.addAll(list);
		commentAdapter.notifyDataSetChanged();
	}

	private void handleError(Message msg) {
		hideLoading();
		if (msg.obj != null) {
			toastHelper.showToast((String) msg.obj);
		}
	}

	private void deleteComment(String commentId) {
		if (loadProgressBar != null) {
			if (loadProgressBar.getVisibility() != View.VISIBLE) {
				loadProgressBar.setVisibility(View.VISIBLE);
			}
		}
		Map<String, String> map = new HashMap<>();
		map.put("comment_id", commentId);
		commentManager.send("POST", "c=ugc&a=delComment", map, TAG);
	}

	/**
	 * A first-page failure hides the list and shows the error image with the retry button. A later
	 * failure rolls startOffset back a page, so offset 20 becomes 10 and the next scroll asks for
	 * 20 again.
	 */
	private void handleLoadError(Message msg) {
		hideLoading();
		if (msg.obj != null) {
			toastHelper.showToast((String) msg.obj);
		}
		isLoading = false;
		if (startOffset == 0) {
			commentsView.setVisibility(View.GONE);
			noContentLayout.setVisibility(View.VISIBLE);
			hintIv.setImageResource(R.drawable.comm_comment_data_error_bg);
			refreshLoadBtn.setVisibility(View.VISIBLE);
		} else {
			startOffset -= pageSize;
		}
	}

	private void handleToastError(Message msg) {
		hideLoading();
		if (msg.obj != null) {
			toastHelper.showToast((String) msg.obj);
		}
	}

	/**
	 * Removes the tapped comment from the list. If that empties the list, the no-data view is
	 * shown without a retry button.
	 */
	private void handleDeleteSuccess(Message msg) {
		hideLoading();
		if (msg.obj != null) {
			toastHelper.showToast((String) msg.obj);
		}
		try {
			comments.remove(selectedComment);
			if (comments.isEmpty()
					&& noContentLayout.getVisibility() != View.VISIBLE) {
				noContentLayout.setVisibility(View.VISIBLE);
				hintIv.setImageResource(R.drawable.comm_comment_no_data_bg);
				refreshLoadBtn.setVisibility(View.GONE);
			}
			commentAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Login is checked again on confirm because the session may have ended while the dialog was
	 * open. Both buttons dismiss the dialog.
	 */
	private void confirmDeleteComment(final String commentId,
			final CommCommentBean comment) {
		new AlertDialog.Builder(this)
				.setMessage("确定删除此评论吗？")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {
								if (ensureLoggedIn()) {

									deleteComment(commentId);
								}
								dialog.dismiss();
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create().show();
	}

}
