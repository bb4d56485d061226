/*
 * Binds the upload screen's views: the constructor finds each view in source by id, casts it and
 * stores it in the matching package-visible field of UploadActivity. It also routes clicks on the
 * publish text and the choose-goods button to UploadActivity.OnClick. unbind reverses this by
 * nulling every field and detaching both click listeners, and it can run only once per binding.
 */
package com.sellavan.app.activity.community;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.app.ui.MyScrollView;
import com.sellavan.hxg.R;

public class UploadActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind finds it null and throws.
   */
  private UploadActivity target;

  /**
   * The clickable views are also kept here so unbind can remove their listeners after the
   * activity's fields are nulled.
   */
  private View rightBtnView;

  private View choiceGoodsView;

  public UploadActivity_ViewBinding(final UploadActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted field description when the id is missing from source or the view has
    // another type.
    target.flUpload = Utils.findRequiredViewAsType(source, R.id.fl_upload, "field 'flUpload'", FrameLayout.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.et_upload_text = Utils.findRequiredViewAsType(source, R.id.et_upload_text, "field 'et_upload_text'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_right_btn, "field 'tv_right_btn' and method 'OnClick'");
    target.tv_right_btn = Utils.castView(view, R.id.tv_right_btn, "field 'tv_right_btn'", TextView.class);
    rightBtnView = view;
    // DebouncingOnClickListener ignores a further click that arrives before the previous one has
    // been handled, so a quick double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.rvSelectPicture = Utils.findRequiredViewAsType(source, R.id.rv_select_picture, "field 'rvSelectPicture'", RecyclerView.class);
    target.rv_upload_good = Utils.findRequiredViewAsType(source, R.id.rv_upload_good, "field 'rv_upload_good'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_choice_goods, "field 'btn_choice_goods' and method 'OnClick'");
    target.btn_choice_goods = Utils.castView(view, R.id.btn_choice_goods, "field 'btn_choice_goods'", Button.class);
    choiceGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.sc_upload_scroll = Utils.findRequiredViewAsType(source, R.id.sc_upload_scroll, "field 'sc_upload_scroll'", MyScrollView.class);
    target.gv_channel_list = Utils.findRequiredViewAsType(source, R.id.gv_channel_list, "field 'gv_channel_list'", GridView.class);
    target.llEmotion = Utils.findRequiredViewAsType(source, R.id.layout_emotion, "field 'llEmotion'", LinearLayout.class);
    target.rlEmotionBtnView = Utils.findRequiredViewAsType(source, R.id.rl_emotion_view, "field 'rlEmotionBtnView'", RelativeLayout.class);
    target.btnEmotion = Utils.findRequiredViewAsType(source, R.id.ib_emotion, "field 'btnEmotion'", Button.class);
    target.llCommentSend = Utils.findRequiredViewAsType(source, R.id.view_send, "field 'llCommentSend'", LinearLayout.class);
    target.vEmotion = Utils.findRequiredViewAsType(source, R.id.v_emotion, "field 'vEmotion'", Space.class);
  }

  @Override
  public void unbind() {
    UploadActivity target = this.target;
    // Guards against a second call, which would otherwise reach the already nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flUpload = null;
    target.flContent = null;
    target.mTitleTv = null;
    target.et_upload_text = null;
    target.tv_right_btn = null;
    target.rvSelectPicture = null;
    target.rv_upload_good = null;
    target.btn_choice_goods = null;
    target.sc_upload_scroll = null;
    target.gv_channel_list = null;
    target.llEmotion = null;
    target.rlEmotionBtnView = null;
    target.btnEmotion = null;
    target.llCommentSend = null;
    target.vEmotion = null;

    // Detached through the views held here, because the activity's fields were nulled above.
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    choiceGoodsView.setOnClickListener(null);
    choiceGoodsView = null;
  }
}
