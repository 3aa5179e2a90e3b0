/*
 * Binds ShezhiActivity's four view fields by id from a source view. It attaches a listener that
 * forwards to onViewClicked on five views: the three field views plus two ids that have no field.
 * Each listener captures the activity directly, so the binding keeps its own reference to every
 * clicked view for unbind. unbind clears the activity's fields, then detaches and drops the five
 * listeners; a second call throws IllegalStateException.
 */
package com.ixsavo.best.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import shoujiyaokq.com.R;

public class ShezhiActivity_ViewBinding implements Unbinder {
  public ShezhiActivity target;

  public View llYinsiView;

  public View llUserView;

  public View ivBackView;

  /**
   * issueHelpView and manualView exist only for unbind, since the activity has no fields for these
   * two views.
   */
  public View issueHelpView;

  public View manualView;

  @UiThread
  public ShezhiActivity_ViewBinding(final ShezhiActivity target, View source) {
    this.target = target;

    View view;
    // Gets no listener; it is the container onCreate passes to the info ad.
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.zmwtc9, "field 'mFrameLayout'", FrameLayout.class);
    // The description names both the field and the method, so a failed lookup says which binding
    // broke.
    view = Utils.findRequiredView(source, R.id.lbnsda, "field 'llYinsi' and method 'onViewClicked'");
    target.llYinsi = Utils.castView(view, R.id.lbnsda, "field 'llYinsi'", RelativeLayout.class);
    llYinsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ffacd_, "field 'llUser' and method 'onViewClicked'");
    target.llUser = Utils.castView(view, R.id.ffacd_, "field 'llUser'", RelativeLayout.class);
    llUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iajyco, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iajyco, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These ids must match cases in onViewClicked, or a click on them does nothing.
    view = Utils.findRequiredView(source, R.id.chxjd5, "method 'onViewClicked'");
    issueHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.yjnad2, "method 'onViewClicked'");
    manualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShezhiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameLayout = null;
    target.llYinsi = null;
    target.llUser = null;
    target.ivBack = null;

    // Listeners are removed before the views are dropped, since otherwise they would keep calling
    // onViewClicked on the activity after unbind.
    llYinsiView.setOnClickListener(null);
    llYinsiView = null;
    llUserView.setOnClickListener(null);
    llUserView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    issueHelpView.setOnClickListener(null);
    issueHelpView = null;
    manualView.setOnClickListener(null);
    manualView = null;
  }
}
