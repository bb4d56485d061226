/*
 * Binds ReportSuggestActivity's title, progress bar and text field by id, throwing if any id is
 * missing or has another type, and nulls them on unbind. A second unbind throws
 * IllegalStateException because target is cleared first.
 */
package com.sellavan.app.activity.user.complain;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class ReportSuggestActivity_ViewBinding implements Unbinder {
  private ReportSuggestActivity target;

  public ReportSuggestActivity_ViewBinding(ReportSuggestActivity target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", ProgressBar.class);
    // The text field must be an EditText in the layout, since commit reads its text and toggles
    // its enabled state.
    target.suggestText = Utils.findRequiredViewAsType(source, R.id.suggest_text, "field 'suggestText'", EditText.class);
  }

  @Override
  public void unbind() {
    ReportSuggestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.progressView = null;
    target.suggestText = null;
  }
}
