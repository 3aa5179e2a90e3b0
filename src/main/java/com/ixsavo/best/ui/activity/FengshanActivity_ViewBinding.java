/*
 * Connects a fan-remote screen's layout to its activity: the toolbar views and the ad frame are
 * stored in fields of the target. Clicks on seven views (the back icon plus six buttons) are all
 * routed to the target's onViewClicked. The constructor does all lookups at once, and unbind
 * undoes them. unbind must be called only once after construction, because a second call throws.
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

public class FengshanActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind call is detected.
   */
  public FengshanActivity target;

  /**
   * Each View field below keeps a reference to a clicked view so unbind can detach its listener
   * later; the six button fields have no matching field on the target.
   */
  public View toolBarOnBackView;

  public View powerButton;

  public View speedButton;

  public View timerButton;

  public View swingButton;

  public View lightButton;

  public View modeButton;

  @UiThread
  public FengshanActivity_ViewBinding(FengshanActivity target, View view) {
    this.target = target;

    View backView;
    // findRequiredView throws with the given description if the id is absent from the layout, so a
    // missing view fails here rather than later in a click handler.
    backView = Utils.findRequiredView(view, R.id.kyrkk8, "field 'toolBarOnBack' and method 'onViewClicked'");
    // castView reuses the view already found for the click listener and checks that it is an
    // ImageView before storing it on the target.
    target.toolBarOnBack = Utils.castView(backView, R.id.kyrkk8, "field 'toolBarOnBack'", ImageView.class);
    toolBarOnBackView = backView;
    // The debouncing listener collapses rapid repeated taps into one call, so onViewClicked is not
    // run twice for a double tap.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolBarTitle = Utils.findRequiredViewAsType(view, R.id.eefkk_, "field 'toolBarTitle'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(view, R.id.kmwqk6, "field 'toolBar'", Toolbar.class);
    target.toolBarSetting = Utils.findRequiredViewAsType(view, R.id.uodlk9, "field 'toolBarSetting'", ImageView.class);
    target.frameAd = Utils.findRequiredViewAsType(view, R.id.zmwtc9, "field 'frameAd'", FrameLayout.class);
    // The local variable is reused for each button; these views are never stored on the target,
    // only remembered here so their listeners can be removed.
    backView = Utils.findRequiredView(view, R.id.isbjf3, "method 'onViewClicked'");
    powerButton = backView;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    backView = Utils.findRequiredView(view, R.id.wrlzfa, "method 'onViewClicked'");
    speedButton = backView;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    backView = Utils.findRequiredView(view, R.id.lxbdf9, "method 'onViewClicked'");
    timerButton = backView;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    backView = Utils.findRequiredView(view, R.id.zcqqfb, "method 'onViewClicked'");
    swingButton = backView;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    backView = Utils.findRequiredView(view, R.id.ykcwcs, "method 'onViewClicked'");
    lightButton = backView;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    backView = Utils.findRequiredView(view, R.id.lavjcu, "method 'onViewClicked'");
    modeButton = backView;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the target's view fields and every listener so the views no longer reference the
   * activity through the anonymous listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    FengshanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a failure further down still leaves the binding
    // marked as cleared.
    this.target = null;

    target.toolBarOnBack = null;
    target.toolBarTitle = null;
    target.toolBar = null;
    target.toolBarSetting = null;
    target.frameAd = null;

    // Each listener captures the target, so detaching it breaks the link from the view hierarchy
    // back to the activity.
    toolBarOnBackView.setOnClickListener(null);
    toolBarOnBackView = null;
    powerButton.setOnClickListener(null);
    powerButton = null;
    speedButton.setOnClickListener(null);
    speedButton = null;
    timerButton.setOnClickListener(null);
    timerButton = null;
    swingButton.setOnClickListener(null);
    swingButton = null;
    lightButton.setOnClickListener(null);
    lightButton = null;
    modeButton.setOnClickListener(null);
    modeButton = null;
  }
}
