/*
 * Binds ReshuiqiActivity's views. The constructor finds each required view in source, stores five
 * of them in the activity's fields, and gives nine clickable views a debouncing listener that
 * forwards to onViewClicked. It keeps its own reference to each clickable view so that unbind can
 * detach those listeners, null the activity's fields and drop the target; unbind may run only
 * once.
 */
package com.ixsavo.best.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import shoujiyaokq.com.R;

public class ReshuiqiActivity_ViewBinding implements Unbinder {
  public ReshuiqiActivity target;

  /**
   * Held only so unbind can clear listeners. Each viewCommandN is the button whose click sends
   * code string N in onViewClicked; for example, viewCommand8 is orolf7, which sends "8".
   */
  public View viewOnBack;

  public View viewSetting;

  public View viewCommand1;

  public View viewCommand2;

  public View viewCommand3;

  public View viewCommand4;

  public View viewCommand8;

  public View viewCommand6;

  public View viewCommand5;

  @UiThread
  public ReshuiqiActivity_ViewBinding(final ReshuiqiActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source. The quoted text names the field
    // and method for that error message.
    view = Utils.findRequiredView(source, R.id.kyrkk8, "field 'toolBarOnBack' and method 'onViewClicked'");
    target.toolBarOnBack = Utils.castView(view, R.id.kyrkk8, "field 'toolBarOnBack'", ImageView.class);
    viewOnBack = view;
    // DebouncingOnClickListener drops a click that arrives before its posted re-enable has run, so
    // a quick double tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title only needs a field; it has no click binding and so no saved view.
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.eefkk_, "field 'toolBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.uodlk9, "field 'toolBarSetting' and method 'onViewClicked'");
    target.toolBarSetting = Utils.castView(view, R.id.uodlk9, "field 'toolBarSetting'", ImageView.class);
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.kmwqk6, "field 'toolBar'", Toolbar.class);
    target.frameAd = Utils.findRequiredViewAsType(source, R.id.zmwtc9, "field 'frameAd'", FrameLayout.class);
    // The command buttons are found but not cast, because the activity has no field for them and
    // only their clicks are bound.
    view = Utils.findRequiredView(source, R.id.isbjf3, "method 'onViewClicked'");
    viewCommand1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jwjuf1, "method 'onViewClicked'");
    viewCommand2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lxbdf9, "method 'onViewClicked'");
    viewCommand3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.kxgeet, "method 'onViewClicked'");
    viewCommand4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.orolf7, "method 'onViewClicked'");
    viewCommand8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wbuqt1, "method 'onViewClicked'");
    viewCommand6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mnwnsh, "method 'onViewClicked'");
    viewCommand5 = view;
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
    ReshuiqiActivity target = this.target;
    // A second unbind fails here instead of dereferencing nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so any later call hits the check above.
    this.target = null;

    target.toolBarOnBack = null;
    target.toolBarTitle = null;
    target.toolBarSetting = null;
    target.toolBar = null;
    target.frameAd = null;

    // Passing null removes whatever listener the view holds at that moment, including the one
    // setupToolbar installed on the back icon over the bound listener.
    viewOnBack.setOnClickListener(null);
    viewOnBack = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewCommand1.setOnClickListener(null);
    viewCommand1 = null;
    viewCommand2.setOnClickListener(null);
    viewCommand2 = null;
    viewCommand3.setOnClickListener(null);
    viewCommand3 = null;
    viewCommand4.setOnClickListener(null);
    viewCommand4 = null;
    viewCommand8.setOnClickListener(null);
    viewCommand8 = null;
    viewCommand6.setOnClickListener(null);
    viewCommand6 = null;
    viewCommand5.setOnClickListener(null);
    viewCommand5 = null;
  }
}
