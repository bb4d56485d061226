/*
 * Binds the fragment's progress bar, text box and commit button from the inflated layout by id,
 * and forwards commit clicks to the fragment's OnClick method. unbind reverses this, and a second
 * unbind throws because target is already null.
 */
package com.sellavan.app.fragment.complain;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class FeedbackSuggestFragment_ViewBinding implements Unbinder {
  private FeedbackSuggestFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View commitView;

  public FeedbackSuggestFragment_ViewBinding(final FeedbackSuggestFragment target, View source) {
    this.target = target;

    View view;
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressBar'", ProgressBar.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.suggest_text, "field 'mEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.commit_btn, "field 'mCommitBtn' and method 'OnClick'");
    target.mCommitBtn = Utils.castView(view, R.id.commit_btn, "field 'mCommitBtn'", Button.class);
    commitView = view;
    // DebouncingOnClickListener ignores clicks arriving in quick succession before passing one on
    // to OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackSuggestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mEditText = null;
    target.mCommitBtn = null;

    commitView.setOnClickListener(null);
    commitView = null;
  }
}
