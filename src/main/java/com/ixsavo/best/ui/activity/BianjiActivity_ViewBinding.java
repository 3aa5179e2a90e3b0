/*
 * Wires BianjiActivity's annotated fields and click handler to the views of its layout.
 * ButterKnife.bind(this) in the activity finds this class by name and runs the constructor with
 * the activity's window view as the source. The constructor assigns each field and attaches a
 * debounced listener that forwards to onViewClicked on the six room buttons and the confirm
 * button. unbind reverses this by clearing the fields and detaching all seven listeners, and it
 * may run only once per binding.
 */
package com.ixsavo.best.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import shoujiyaokq.com.R;

public class BianjiActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as released.
   */
  public BianjiActivity target;

  /**
   * The clickable views are kept in their own fields, apart from the activity's fields, so unbind
   * can remove their listeners. This matters for the confirm view, which has no activity field.
   */
  public View viewMoren;

  public View viewCanting;

  public View viewWoshi;

  public View viewBangongshi;

  public View viewWeishengjian;

  public View viewShufang;

  public View viewConfirm;

  @UiThread
  public BianjiActivity_ViewBinding(final BianjiActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view has
    // another type. A layout change therefore fails at bind time rather than as a null field
    // later.
    target.toolBarOnBack = Utils.findRequiredViewAsType(source, R.id.kyrkk8, "field 'toolBarOnBack'", ImageView.class);
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.eefkk_, "field 'toolBarTitle'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.kmwqk6, "field 'toolBar'", Toolbar.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.cgpxbs, "field 'editText'", EditText.class);
    // A single lookup serves both the field and the click handler; castView then checks the type
    // of that same view.
    view = Utils.findRequiredView(source, R.id.qnfnej, "field 'rbMoren' and method 'onViewClicked'");
    target.rbMoren = Utils.castView(view, R.id.qnfnej, "field 'rbMoren'", TextView.class);
    viewMoren = view;
    // DebouncingOnClickListener drops further clicks until a re-enable it posts to the main thread
    // has run, so a double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bqdhei, "field 'rbCanting' and method 'onViewClicked'");
    target.rbCanting = Utils.castView(view, R.id.bqdhei, "field 'rbCanting'", TextView.class);
    viewCanting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiqvem, "field 'rbWoshi' and method 'onViewClicked'");
    target.rbWoshi = Utils.castView(view, R.id.jiqvem, "field 'rbWoshi'", TextView.class);
    viewWoshi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rfpmeh, "field 'rbBangongshi' and method 'onViewClicked'");
    target.rbBangongshi = Utils.castView(view, R.id.rfpmeh, "field 'rbBangongshi'", TextView.class);
    viewBangongshi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ocpwel, "field 'rbWeishengjian' and method 'onViewClicked'");
    target.rbWeishengjian = Utils.castView(view, R.id.ocpwel, "field 'rbWeishengjian'", TextView.class);
    viewWeishengjian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.buwiek, "field 'rbShufang' and method 'onViewClicked'");
    target.rbShufang = Utils.castView(view, R.id.buwiek, "field 'rbShufang'", TextView.class);
    viewShufang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.frameAd = Utils.findRequiredViewAsType(source, R.id.zmwtc9, "field 'frameAd'", FrameLayout.class);
    // The confirm button is looked up only to attach its listener.
    view = Utils.findRequiredView(source, R.id.knkvew, "method 'onViewClicked'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BianjiActivity target = this.target;
    // Because target was nulled by the first call, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBarOnBack = null;
    target.toolBarTitle = null;
    target.toolBar = null;
    target.editText = null;
    target.rbMoren = null;
    target.rbCanting = null;
    target.rbWoshi = null;
    target.rbBangongshi = null;
    target.rbWeishengjian = null;
    target.rbShufang = null;
    target.frameAd = null;

    // Removing the listeners stops the views from holding the anonymous classes, which reference
    // target.
    viewMoren.setOnClickListener(null);
    viewMoren = null;
    viewCanting.setOnClickListener(null);
    viewCanting = null;
    viewWoshi.setOnClickListener(null);
    viewWoshi = null;
    viewBangongshi.setOnClickListener(null);
    viewBangongshi = null;
    viewWeishengjian.setOnClickListener(null);
    viewWeishengjian = null;
    viewShufang.setOnClickListener(null);
    viewShufang = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
