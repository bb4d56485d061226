/*
 * Switches one activity's input area between a custom emotion panel and the soft keyboard without
 * making the content area jump. create, the setters and the bind methods wire up the views. build
 * then makes the window resize for the keyboard and hides the keyboard. After that, the toggle
 * button, a tap on the edit text and the back key swap the panel and the keyboard. During a swap
 * the content area is pinned at its current pixel height, and its weight is given back after a
 * delay. The last measured keyboard height is kept in shared preferences, so the panel can match
 * it while the keyboard is closed.
 */
package com.sellavan.app.ui.emotion;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sellavan.app.util.LogUtil;

public class EmotionKeyboard {
	private static final String SP_NAME = "EmotionKeyboard";
	private static final String SP_KEY_SOFT_INPUT_HEIGHT = "soft_input_height";

	private Activity activity;
	private InputMethodManager inputMethodManager;
	private SharedPreferences preferences;

	private View emotionLayout;// 表情布局
	private View contentLayout;// 内容布局
	private EditText editText;

	private EmotionKeyboard() {
	}

	/**
	 * This is the only way to construct the class. The views must still be supplied through the
	 * setters and bind methods, and emotionLayout must be set before any touch or click, because
	 * both listeners read it.
	 */
	public static EmotionKeyboard create(Activity activity) {
		EmotionKeyboard emotionInputDetector = new EmotionKeyboard();
		emotionInputDetector.activity = activity;
		emotionInputDetector.inputMethodManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		emotionInputDetector.preferences = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		return emotionInputDetector;
	}

	/**
	 * 绑定editText回复框
	 * 
	 * @param editText
	 * @return
	 */
	public EmotionKeyboard bindEditText(EditText editText) {
		this.editText = editText;
		this.editText.requestFocus();
		editText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Acts only when the finger lifts and the panel is showing. It returns false, so
				// the edit text still handles the touch itself, placing the cursor and taking
				// focus.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (emotionLayout.isShown()) {
						lockContentHeight();// 显示软件盘时，锁定内容高度
						LogUtil.debug("emotionkeyboard", "mEditText  OnTouchListener");
						hideEmotionLayout(true);// 隐藏表情布局，显示软件盘
						// 软件盘显示后，释放内容高度
						editText.postDelayed(new Runnable() {

							@Override
							public void run() {
								restoreContentWeight();
							}
						}, 200L);
					}
				}
				return false;
			}
		});
		return this;
	}

	/**
	 * 绑定内容区，即非表情内容区
	 * 
	 * @param contentLayout
	 * @return
	 */
	public EmotionKeyboard setContentLayout(View contentLayout) {
		this.contentLayout = contentLayout;
		return this;
	}

	/**
	 * 绑定表情pageview布局容器
	 * 
	 * @param emotionLayout
	 * @return
	 */
	public EmotionKeyboard setEmotionLayout(View emotionLayout) {
		this.emotionLayout = emotionLayout;
		return this;
	}

	/**
	 * 绑定表情开关按钮
	 * 
	 * @param toggleView
	 * @return
	 */
	public EmotionKeyboard bindToggleView(View toggleView) {
		toggleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Three cases: if the panel is open it switches to the keyboard; if the keyboard
				// is open it switches to the panel; if neither is open it shows the panel
				// directly. In the last case no height is locked, because nothing is being swapped
				// out.
				if (emotionLayout.isShown()) {
					lockContentHeight(); // 显示软件盘时，锁定内容高度
					LogUtil.debug("emotionkeyboard", "隐藏表情布局，显示软件盘");
					hideEmotionLayout(true); // 隐藏表情布局，显示软件盘
					// restoreContentWeight waits 200 ms before acting, which gives the keyboard
					// time to appear before the content area can stretch again.
					restoreContentWeight();

				} else if (isSoftInputShown()) {// 同上
					lockContentHeight();
					LogUtil.debug("emotionkeyboard", "隐藏软件盘，显示表情布局");
					showEmotionLayout();
					LogUtil.debug("emotionkeyboard", "mEmotionLayout.isShown() = " + emotionLayout.isShown());
					LogUtil.debug("emotionkeyboard", "mEmotionLayout.getHeight() = " + emotionLayout.getHeight());
					restoreContentWeight();// 释放内容高度
				} else {
					LogUtil.debug("emotionkeyboard", "直接显示表情布局");
					showEmotionLayout();
				}
			}
		});
		return this;
	}

	/**
	 * 是否拦截返回键，表情面板显示时返回键会隐藏表情面板
	 * 
	 * @return
	 */
	public boolean interceptBackPress() {
		LogUtil.debug("emotionkeyboard", "interceptBackPress");
		boolean internal = false;
		// Returns true only when the panel was visible and has just been hidden without opening
		// the keyboard, meaning this call consumed the back press.
		if (emotionLayout.isShown()) {
			internal = true;
			hideEmotionLayout(false);
		}
		return internal;
	}

	/**
	 * 初始化
	 * 
	 * @return
	 */
	public EmotionKeyboard build() {
		LogUtil.debug("emotionkeyboard", "build");
		// ADJUST_RESIZE shrinks the window when the keyboard opens instead of panning it.
		// STATE_ALWAYS_HIDDEN keeps the keyboard closed when the window gains focus.
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// The edit text must already be bound, because hideSoftInput reads its window token.
		hideSoftInput();
		return this;
	}

	public void hideSoftInput() {
		LogUtil.debug("emotionkeyboard", "hideSoftInput");
		inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	private void showEmotionLayout() {
		LogUtil.debug("emotionkeyboard", "showEmotionLayout");
		// A live measurement is preferred. It is 0 while the keyboard is closed, and then the
		// stored height is used instead, which is 787 pixels if none has been saved yet.
		int softInputHeight = getSupportSoftInputHeight();
		if (softInputHeight == 0) {
			softInputHeight = getSoftInputHeight();
		}
		// The height is measured before the keyboard is hidden, because afterwards the live
		// measurement would read 0.
		hideSoftInput();
		LogUtil.debug("emotionkeyboard", "softInputHeight" + softInputHeight);
		emotionLayout.getLayoutParams().height = softInputHeight;
		// If the panel has no measured height yet, new LinearLayout params with the same height
		// are assigned through setLayoutParams, which also requests a new layout.
		if (emotionLayout.getHeight() == 0) {
			emotionLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, softInputHeight));
		}
		emotionLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏表情布局
	 * 
	 * @param showSoftInput
	 *            是否显示软件盘
	 */
	private void hideEmotionLayout(boolean showSoftInput) {
		LogUtil.debug("emotionkeyboard", "hideEmotionLayout");
		if (emotionLayout.isShown()) {
			emotionLayout.setVisibility(View.GONE);
			if (showSoftInput) {
				showSoftInput();
			}
		}
	}

	private void showSoftInput() {
		LogUtil.debug("emotionkeyboard", "showSoftInput");
		editText.requestFocus();
		// Posting to the edit text's queue makes the request run after the current event and the
		// focus change have been handled.
		editText.post(new Runnable() {
			public void run() {
				inputMethodManager.showSoftInput(editText, 0);
			}
		});

	}

	private boolean isSoftInputShown() {
		LogUtil.debug("emotionkeyboard", "isSoftInputShown");
		// Any nonzero result counts as shown, including a negative one.
		return getSupportSoftInputHeight() != 0;
	}

	/**
	 * 锁定内容高度
	 */
	private void lockContentHeight() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
		// Copies the current pixel height and drops the weight, so the content area keeps its size
		// while the panel or keyboard below it changes. The fields are edited in place and take
		// effect on the next layout pass.
		params.height = contentLayout.getHeight();// 使用固定高度
		params.weight = 0.0F;
	}

	/**
	 * 释放被锁定的内容高度
	 */
	private void restoreContentWeight() {
		editText.postDelayed(new Runnable() {

			@Override
			public void run() {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
				// Only the weight is reset; the height field keeps the value that
				// lockContentHeight wrote.
				params.weight = 1.0F;
			}
		}, 200L);
	}

	/**
	 * 读取软件盘的高度
	 * 
	 * @return
	 */
	public int getSoftInputHeight() {
		// The 787-pixel default applies until a positive keyboard height has been measured and
		// saved.
		return preferences.getInt(SP_KEY_SOFT_INPUT_HEIGHT, 787);
	}

	/**
	 * 获取软件盘的高度
	 * 
	 * @return
	 */
	private int getSupportSoftInputHeight() {
		LogUtil.debug("emotionkeyboard", "getSupportSoftInputHeight");
		Rect r = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
		LogUtil.debug("emotionkeyboard", "r.bottom = " + r.bottom);

		// Example: a root view 1920 high with a visible frame bottom of 1080 gives 840 before the
		// button bar is subtracted.
		int softInputHeight = activity.getWindow().getDecorView().getRootView().getHeight() - r.bottom;

		LogUtil.debug("emotionkeyboard", "softInputHeight = " + softInputHeight);

		// Continuing the example, a 120-pixel button bar brings 840 down to 720.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
			// 减去底部虚拟按键栏的高度
			softInputHeight = softInputHeight - getSoftButtonsBarHeight();
		}

		if (softInputHeight < 0) {
			LogUtil.warn("EmotionKeyboard--Warning: value of softInputHeight is below zero!");
		}

		// Only positive results are saved, so a closed keyboard (0) or a negative result never
		// overwrites the stored height.
		if (softInputHeight > 0) {
			preferences.edit().putInt(SP_KEY_SOFT_INPUT_HEIGHT, softInputHeight).apply();// 保存软件盘的高度
		}

		return softInputHeight;
	}

	// 获取底部虚拟按键栏的高度
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private int getSoftButtonsBarHeight() {
		LogUtil.debug("emotionkeyboard", "getSoftButtonsBarHeight");
		DisplayMetrics metrics = new DisplayMetrics();
		// 这个方法获取可能不是真实屏幕的高度
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The bar height is the real display height minus the usable height; for example, 1920
		// real and 1800 usable gives 120. getRealMetrics requires API 17, which matches the
		// TargetApi annotation.
		int usableHeight = metrics.heightPixels;
		// 获取当前屏幕的真实高度
		activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
		int realHeight = metrics.heightPixels;
		if (realHeight > usableHeight) {
			return realHeight - usableHeight;
		} else {
			return 0;
		}
	}
}
