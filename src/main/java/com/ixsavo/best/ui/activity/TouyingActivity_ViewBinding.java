/*
 * Binds TouyingActivity's views through ButterKnife. The constructor looks up four fields in the
 * source view and gives nine views a DebouncingOnClickListener. Each listener forwards the clicked
 * view to onViewClicked, which switches on its id. The nine views are kept here so unbind can
 * remove their listeners and null the activity's fields, which breaks the links from the views
 * back to the activity.
 */
package com.ixsavo.best.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import shoujiyaokq.com.R;

public class TouyingActivity_ViewBinding implements Unbinder {

  /**
   * Set to null by unbind; a null value means the bindings are already released.
   */
  public TouyingActivity target;

  /**
   * Each view field here is kept only so unbind can remove that view's click listener.
   */
  public View viewOnBack;

  public View viewSetting;

  public View viewKey1;

  public View viewKey2;

  public View viewScreenUp;

  public View viewScreenDown;

  public View viewVolumeUp;

  public View viewVolumeDown;

  public View viewKey3;

  @UiThread
  public TouyingActivity_ViewBinding(final TouyingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.kyrkk8, "field 'toolBarOnBack' and method 'onViewClicked'");
    target.toolBarOnBack = Utils.castView(view, R.id.kyrkk8, "field 'toolBarOnBack'", ImageView.class);
    viewOnBack = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.eefkk_, "field 'toolBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.uodlk9, "field 'toolBarSetting' and method 'onViewClicked'");
    target.toolBarSetting = Utils.castView(view, R.id.uodlk9, "field 'toolBarSetting'", ImageView.class);
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.kmwqk6, "field 'toolBar'", Toolbar.class);
    // Views bound only for clicks get no activity field; onViewClicked tells them apart by id.
    view = Utils.findRequiredView(source, R.id.isbjf3, "method 'onViewClicked'");
    viewKey1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.jwjuf1, "method 'onViewClicked'");
    viewKey2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mnwnsh, "method 'onViewClicked'");
    viewScreenUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wbuqt1, "method 'onViewClicked'");
    viewScreenDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.yprvt9, "method 'onViewClicked'");
    viewVolumeUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lwlmt_, "method 'onViewClicked'");
    viewVolumeDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ikehes, "method 'onViewClicked'");
    viewKey3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TouyingActivity target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and listeners lets the activity be collected even if the views outlive
    // it.
    target.toolBarOnBack = null;
    target.toolBarTitle = null;
    target.toolBarSetting = null;
    target.toolBar = null;

    viewOnBack.setOnClickListener(null);
    viewOnBack = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewKey1.setOnClickListener(null);
    viewKey1 = null;
    viewKey2.setOnClickListener(null);
    viewKey2 = null;
    viewScreenUp.setOnClickListener(null);
    viewScreenUp = null;
    viewScreenDown.setOnClickListener(null);
    viewScreenDown = null;
    viewVolumeUp.setOnClickListener(null);
    viewVolumeUp = null;
    viewVolumeDown.setOnClickListener(null);
    viewVolumeDown = null;
    viewKey3.setOnClickListener(null);
    viewKey3 = null;
  }
}
