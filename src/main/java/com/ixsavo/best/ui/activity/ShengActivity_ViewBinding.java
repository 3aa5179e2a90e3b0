/*
 * Binds a ShengActivity to its layout. The constructor fills twelve view fields on the activity
 * and attaches seven debounced click listeners, all routed to onViewClicked. Five of the clickable
 * views are also stored in activity fields through castView, while the two key buttons are kept
 * only here. unbind reverses both steps and may run only once, because a second call throws.
 */
package com.ixsavo.best.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import shoujiyaokq.com.R;

public class ShengActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it as its run-once flag.
   */
  public ShengActivity target;

  /**
   * Each listener view is kept here so unbind can detach it; the field names follow the activity's
   * roles rather than the ids.
   */
  public View powerView;

  public View jingyinView;

  public View xinhaoView;

  public View reduceView;

  public View addView;

  /**
   * Holds the view whose clicks send key "6" in onViewClicked; key7View likewise holds the view
   * that sends key "7".
   */
  public View key6View;

  public View key7View;

  @UiThread
  public ShengActivity_ViewBinding(final ShengActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another class; the quoted text names the field
    // in that error message.
    target.toolBarOnBack = Utils.findRequiredViewAsType(source, R.id.kyrkk8, "field 'toolBarOnBack'", ImageView.class);
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.eefkk_, "field 'toolBarTitle'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.kmwqk6, "field 'toolBar'", Toolbar.class);
    target.toolBarSetting = Utils.findRequiredViewAsType(source, R.id.uodlk9, "field 'toolBarSetting'", ImageView.class);
    target.toolBarLl = Utils.findRequiredViewAsType(source, R.id.xklrk7, "field 'toolBarLl'", LinearLayout.class);
    // The view is looked up once as a plain View, then castView checks its class for the field,
    // and the same object gets the listener, so the field and the listener always refer to one
    // view.
    view = Utils.findRequiredView(source, R.id.isbjf3, "field 'rlPower' and method 'onViewClicked'");
    target.rlPower = Utils.castView(view, R.id.isbjf3, "field 'rlPower'", RelativeLayout.class);
    powerView = view;
    // The debouncing listener ignores a repeat click that arrives before the main thread has
    // handled the previous one, so a double tap on power opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mydbey, "field 'rlJingyin' and method 'onViewClicked'");
    target.rlJingyin = Utils.castView(view, R.id.mydbey, "field 'rlJingyin'", RelativeLayout.class);
    jingyinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.jwjuf1, "field 'rlXinhao' and method 'onViewClicked'");
    target.rlXinhao = Utils.castView(view, R.id.jwjuf1, "field 'rlXinhao'", RelativeLayout.class);
    xinhaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wbuqt1, "field 'tvReduce' and method 'onViewClicked'");
    target.tvReduce = Utils.castView(view, R.id.wbuqt1, "field 'tvReduce'", ImageView.class);
    reduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mnwnsh, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.mnwnsh, "field 'tvAdd'", ImageView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.frameAd = Utils.findRequiredViewAsType(source, R.id.zmwtc9, "field 'frameAd'", FrameLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.fzytfe, "field 'seekBar'", SeekBar.class);
    // These two ids have no activity field, so only the listener is bound.
    view = Utils.findRequiredView(source, R.id.ojvzf0, "method 'onViewClicked'");
    key6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lwvaf5, "method 'onViewClicked'");
    key7View = view;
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
    ShengActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulled first so a repeated call fails at the check above rather than touching views that
    // were already cleared.
    this.target = null;

    target.toolBarOnBack = null;
    target.toolBarTitle = null;
    target.toolBar = null;
    target.toolBarSetting = null;
    target.toolBarLl = null;
    target.rlPower = null;
    target.rlJingyin = null;
    target.rlXinhao = null;
    target.tvReduce = null;
    target.tvAdd = null;
    target.frameAd = null;
    target.seekBar = null;

    // Detaching the listeners drops each view's reference to the activity, which the anonymous
    // classes captured.
    powerView.setOnClickListener(null);
    powerView = null;
    jingyinView.setOnClickListener(null);
    jingyinView = null;
    xinhaoView.setOnClickListener(null);
    xinhaoView = null;
    reduceView.setOnClickListener(null);
    reduceView = null;
    addView.setOnClickListener(null);
    addView = null;
    key6View.setOnClickListener(null);
    key6View = null;
    key7View.setOnClickListener(null);
    key7View = null;
  }
}
