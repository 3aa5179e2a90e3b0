/*
 * Connects PipeiActivity's bound fields and click handler to the views under a given root. The
 * constructor looks up each required view and casts it into the matching field. It also gives each
 * of the eight clickable views a debouncing listener that forwards to onViewClicked. unbind undoes
 * this, and only once.
 */
package com.ixsavo.best.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import shoujiyaokq.com.R;

public class PipeiActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; a second unbind call finds it null and throws.
   */
  public PipeiActivity target;

  /**
   * These eight fields keep the clickable views so that unbind can detach their listeners. They
   * are assigned only in the constructor.
   */
  public View view2131231279;

  public View view2131230916;

  public View view2131230810;

  public View view2131230808;

  public View view2131230919;

  public View view2131231043;

  public View view2131230811;

  public View view2131230809;

  @UiThread
  public PipeiActivity_ViewBinding(final PipeiActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id. The description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.kyrkk8, "field 'toolBarOnBack' and method 'onViewClicked'");
    // castView throws, naming the field, if the found view is not of the requested type.
    target.toolBarOnBack = Utils.castView(view, R.id.kyrkk8, "field 'toolBarOnBack'", ImageView.class);
    view2131231279 = view;
    // DebouncingOnClickListener ignores clicks on every such listener until a runnable it posts to
    // the view has run, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler are found and cast in a single call.
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.eefkk_, "field 'toolBarTitle'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.kmwqk6, "field 'toolBar'", Toolbar.class);
    target.llCard = Utils.findRequiredViewAsType(source, R.id.eaiad3, "field 'llCard'", LinearLayout.class);
    target.llCardTwo = Utils.findRequiredViewAsType(source, R.id.xepsd4, "field 'llCardTwo'", LinearLayout.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.pkafsx, "field 'tvNumber'", TextView.class);
    target.tvNumberTwo = Utils.findRequiredViewAsType(source, R.id.hffdsy, "field 'tvNumberTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ayzdb0, "field 'btnYes' and method 'onViewClicked'");
    target.btnYes = Utils.castView(view, R.id.ayzdb0, "field 'btnYes'", Button.class);
    view2131230916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imxfb2, "field 'btnNo' and method 'onViewClicked'");
    target.btnNo = Utils.castView(view, R.id.imxfb2, "field 'btnNo'", Button.class);
    view2131230810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlTiaoshi = Utils.findRequiredViewAsType(source, R.id.drrnt6, "field 'rlTiaoshi'", TextView.class);
    // ykcwcs, obqpb1, exwgaz, lavjcu and daysf8 have no activity field. Their views are held only
    // in this class, for unbind.
    view = Utils.findRequiredView(source, R.id.ykcwcs, "method 'onViewClicked'");
    view2131230808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.obqpb1, "method 'onViewClicked'");
    view2131230919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.exwgaz, "method 'onViewClicked'");
    view2131231043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lavjcu, "method 'onViewClicked'");
    view2131230811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.daysf8, "method 'onViewClicked'");
    view2131230809 = view;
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
    PipeiActivity target = this.target;
    // target is cleared before anything else, so each binding can be unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the ten bound fields; activity code that touches them after unbind would dereference
    // null.
    target.toolBarOnBack = null;
    target.toolBarTitle = null;
    target.toolBar = null;
    target.llCard = null;
    target.llCardTwo = null;
    target.tvNumber = null;
    target.tvNumberTwo = null;
    target.btnYes = null;
    target.btnNo = null;
    target.rlTiaoshi = null;

    // Each clickable view loses its listener before its reference is dropped, so a later click no
    // longer reaches the activity.
    view2131231279.setOnClickListener(null);
    view2131231279 = null;
    view2131230916.setOnClickListener(null);
    view2131230916 = null;
    view2131230810.setOnClickListener(null);
    view2131230810 = null;
    view2131230808.setOnClickListener(null);
    view2131230808 = null;
    view2131230919.setOnClickListener(null);
    view2131230919 = null;
    view2131231043.setOnClickListener(null);
    view2131231043 = null;
    view2131230811.setOnClickListener(null);
    view2131230811 = null;
    view2131230809.setOnClickListener(null);
    view2131230809 = null;
  }
}
