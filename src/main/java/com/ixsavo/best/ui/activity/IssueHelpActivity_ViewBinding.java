/*
 * Attaches the feedback screen's views to the activity's fields and sends clicks on the back icon
 * and the commit button to onViewClicked through debouncing listeners. The constructor performs
 * every lookup immediately and throws if a required id is missing from the layout or has the wrong
 * type. unbind reverses this and may run only once.
 */
package com.ixsavo.best.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import shoujiyaokq.com.R;

public class IssueHelpActivity_ViewBinding implements Unbinder {
  public IssueHelpActivity target;

  public View toolBarOnBackView;

  public View commitView;

  @UiThread
  public IssueHelpActivity_ViewBinding(IssueHelpActivity target, View view) {
    this.target = target;

    View backView;
    // A single lookup serves both the mOnBack field and the click handler; castView then checks
    // that the view is an ImageView.
    backView = Utils.findRequiredView(view, R.id.kyrkk8, "field 'mOnBack' and method 'onViewClicked'");
    target.mOnBack = Utils.castView(backView, R.id.kyrkk8, "field 'mOnBack'", ImageView.class);
    toolBarOnBackView = backView;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(view, R.id.eefkk_, "field 'mTitle'", TextView.class);
    target.mEtInputSuggestion = Utils.findRequiredViewAsType(view, R.id.uwkwbz, "field 'mEtInputSuggestion'", EditText.class);
    target.mTvCount = Utils.findRequiredViewAsType(view, R.id.rxpzsl, "field 'mTvCount'", TextView.class);
    target.mEtInputContact = Utils.findRequiredViewAsType(view, R.id.ytroby, "field 'mEtInputContact'", EditText.class);
    // Same pattern as the back icon: the commit view becomes btn_commit and also gets the click
    // listener.
    backView = Utils.findRequiredView(view, R.id.cumgax, "field 'btn_commit' and method 'onViewClicked'");
    target.btn_commit = Utils.castView(backView, R.id.cumgax, "field 'btn_commit'", Button.class);
    commitView = backView;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IssueHelpActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbind.
    target.mOnBack = null;
    target.mTitle = null;
    target.mEtInputSuggestion = null;
    target.mTvCount = null;
    target.mEtInputContact = null;
    target.btn_commit = null;

    // Listeners capture the target, so they are removed before the references are dropped.
    toolBarOnBackView.setOnClickListener(null);
    toolBarOnBackView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
