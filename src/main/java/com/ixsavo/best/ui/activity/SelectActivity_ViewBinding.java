/*
 * Wires a SelectActivity to its inflated layout. The constructor looks up six views by resource id
 * and stores them in the activity's fields. It then attaches click listeners to five more views,
 * and every listener forwards to the activity's onViewClicked. The five clickable views are kept
 * in this object's own fields so that unbind can later detach their listeners and null every
 * reference, after which the binding cannot be used again.
 */
package com.ixsavo.best.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import shoujiyaokq.com.R;

public class SelectActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  public SelectActivity target;

  /**
   * Held only so unbind can remove the click listener, because the activity has no field for this
   * view.
   */
  public View rmkbd6View;

  public View chxjd5View;

  public View vftzd7View;

  public View yjnad2View;

  public View ubnpexView;

  @UiThread
  public SelectActivity_ViewBinding(final SelectActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted text names the member in that error message.
    target.toolBarOnBack = Utils.findRequiredViewAsType(source, R.id.kyrkk8, "field 'toolBarOnBack'", ImageView.class);
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.eefkk_, "field 'toolBarTitle'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.kmwqk6, "field 'toolBar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.zahla1, "field 'recyclerView'", RecyclerView.class);
    target.llSettings = Utils.findRequiredViewAsType(source, R.id.vamdd8, "field 'llSettings'", LinearLayout.class);
    target.toolBarSetting = Utils.findRequiredViewAsType(source, R.id.uodlk9, "field 'toolBarSetting'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rmkbd6, "method 'onViewClicked'");
    rmkbd6View = view;
    // The debouncing listener drops a second click that arrives before the main thread has
    // finished handling the first, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chxjd5, "method 'onViewClicked'");
    chxjd5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.vftzd7, "method 'onViewClicked'");
    vftzd7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.yjnad2, "method 'onViewClicked'");
    yjnad2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ubnpex, "method 'onViewClicked'");
    ubnpexView = view;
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
    SelectActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the views so that a second unbind call fails at the check above instead of
    // touching fields that were already nulled.
    this.target = null;

    target.toolBarOnBack = null;
    target.toolBarTitle = null;
    target.toolBar = null;
    target.recyclerView = null;
    target.llSettings = null;
    target.toolBarSetting = null;

    // Removing the listener breaks the view's path back to the activity through the anonymous
    // class, which captured target.
    rmkbd6View.setOnClickListener(null);
    rmkbd6View = null;
    chxjd5View.setOnClickListener(null);
    chxjd5View = null;
    vftzd7View.setOnClickListener(null);
    vftzd7View = null;
    yjnad2View.setOnClickListener(null);
    yjnad2View = null;
    ubnpexView.setOnClickListener(null);
    ubnpexView = null;
  }
}
