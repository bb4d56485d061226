/*
 * Binds the comment screen's views for ButterKnife. The constructor looks up each view by id in
 * source, casts it to the field's declared type and assigns it to the activity's package-private
 * fields. findRequiredViewAsType reports the field name if a view is missing or of another type.
 * unbind clears those fields and may run only once per binding.
 */
package com.sellavan.app.activity.community;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.legacy.widget.Space;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class CommentsListActivity_ViewBinding implements Unbinder {
  private CommentsListActivity target;

  public CommentsListActivity_ViewBinding(CommentsListActivity target, View source) {
    this.target = target;

    // Several ids differ from the field names they fill: voice_or_send fills sendBtn, camera_btn
    // fills emotionButton, and list fills commentsView.
    target.rlCommentsList = Utils.findRequiredViewAsType(source, R.id.rl_comments_list, "field 'rlCommentsList'", FrameLayout.class);
    target.rlComments = Utils.findRequiredViewAsType(source, R.id.rl_comments, "field 'rlComments'", RelativeLayout.class);
    target.expressionBtn = Utils.findRequiredViewAsType(source, R.id.comment_expression_btn, "field 'expressionBtn'", Button.class);
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.voice_or_send, "field 'sendBtn'", Button.class);
    target.inputEt = Utils.findRequiredViewAsType(source, R.id.comment_edit, "field 'inputEt'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.loadProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'loadProgressBar'", ProgressBar.class);
    target.commentsView = Utils.findRequiredViewAsType(source, R.id.list, "field 'commentsView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.noContentLayout = Utils.findRequiredViewAsType(source, R.id.layout_no_content, "field 'noContentLayout'", LinearLayout.class);
    target.hintIv = Utils.findRequiredViewAsType(source, R.id.hint_iv, "field 'hintIv'", ImageView.class);
    target.refreshLoadBtn = Utils.findRequiredViewAsType(source, R.id.refresh_load_btn, "field 'refreshLoadBtn'", Button.class);
    target.emotionButton = Utils.findRequiredViewAsType(source, R.id.camera_btn, "field 'emotionButton'", Button.class);
    target.vEmotion = Utils.findRequiredViewAsType(source, R.id.v_emotion, "field 'vEmotion'", Space.class);
    target.flEmotionView = Utils.findRequiredViewAsType(source, R.id.fl_emotion_view, "field 'flEmotionView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CommentsListActivity target = this.target;
    // Clearing target first makes any second unbind call throw instead of silently nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCommentsList = null;
    target.rlComments = null;
    target.expressionBtn = null;
    target.sendBtn = null;
    target.inputEt = null;
    target.tvTitle = null;
    target.loadProgressBar = null;
    target.commentsView = null;
    target.refreshLayout = null;
    target.noContentLayout = null;
    target.hintIv = null;
    target.refreshLoadBtn = null;
    target.emotionButton = null;
    target.vEmotion = null;
    target.flEmotionView = null;
  }
}
