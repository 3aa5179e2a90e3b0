/*
 * Binds the views of a YingdiejiActivity layout into the activity's fields and routes clicks on
 * thirteen views to its onViewClicked method, then undoes all of that in unbind. The constructor
 * looks up each view by id in the given source view, casts it to the declared widget type, and
 * keeps its own reference to every clickable view so unbind can detach that view's listener later.
 * Every listener forwards the clicked View itself, so onViewClicked has to tell the views apart by
 * id. unbind may run once after construction; a second call throws.
 */
package com.ixsavo.best.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import shoujiyaokq.com.R;

public class YingdiejiActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  public YingdiejiActivity target;

  /**
   * Kept only so unbind can remove the listener; the activity's rlJingyin field holds the same
   * view cast to RelativeLayout.
   */
  public View rlJingyinView;

  public View rlPowerView;

  /**
   * clickView1 to clickView11 hold views that have a click handler but no field in the activity,
   * so these references exist only for unbind to clear.
   */
  public View clickView1;

  public View clickView2;

  public View clickView3;

  public View clickView4;

  public View clickView5;

  public View clickView6;

  public View clickView7;

  public View clickView8;

  public View clickView9;

  public View clickView10;

  public View clickView11;

  /**
   * Must run on the UI thread. Each required lookup throws if the id is absent from source or the
   * view is not of the requested class, and the quoted description names the field or method in
   * that error.
   */
  @UiThread
  public YingdiejiActivity_ViewBinding(final YingdiejiActivity target, View source) {
    this.target = target;

    // Reused for every clickable lookup; each value is copied into a field before the next lookup
    // overwrites it.
    View view;
    target.toolBarOnBack = Utils.findRequiredViewAsType(source, R.id.kyrkk8, "field 'toolBarOnBack'", ImageView.class);
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.eefkk_, "field 'toolBarTitle'", TextView.class);
    target.toolBarSetting = Utils.findRequiredViewAsType(source, R.id.uodlk9, "field 'toolBarSetting'", ImageView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.kmwqk6, "field 'toolBar'", Toolbar.class);
    target.mRlVisible = Utils.findRequiredViewAsType(source, R.id.qzxsf_, "field 'mRlVisible'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.zahla1, "field 'recyclerView'", RecyclerView.class);
    target.mRlShuzi = Utils.findRequiredViewAsType(source, R.id.wqgmf6, "field 'mRlShuzi'", ScrollView.class);
    // Found and then cast in two steps, because the same view needs both a typed activity field
    // and a click listener.
    view = Utils.findRequiredView(source, R.id.mydbey, "field 'rlJingyin' and method 'onViewClicked'");
    target.rlJingyin = Utils.castView(view, R.id.mydbey, "field 'rlJingyin'", RelativeLayout.class);
    rlJingyinView = view;
    // The listener captures the final target parameter, not this.target, so it keeps reaching the
    // activity after unbind nulls the field; this is why unbind removes each listener explicitly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.frameAd = Utils.findRequiredViewAsType(source, R.id.zmwtc9, "field 'frameAd'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.isbjf3, "field 'rl_power' and method 'onViewClicked'");
    target.rl_power = Utils.castView(view, R.id.isbjf3, "field 'rl_power'", ImageView.class);
    rlPowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on the views only get a click handler, so there is no cast and the description
    // names only the method.
    view = Utils.findRequiredView(source, R.id.eleker, "method 'onViewClicked'");
    clickView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wbuqt1, "method 'onViewClicked'");
    clickView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qwsff2, "method 'onViewClicked'");
    clickView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mnwnsh, "method 'onViewClicked'");
    clickView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mkcheq, "method 'onViewClicked'");
    clickView5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.osovev, "method 'onViewClicked'");
    clickView6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mtwyep, "method 'onViewClicked'");
    clickView7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.defdeu, "method 'onViewClicked'");
    clickView8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ikehes, "method 'onViewClicked'");
    clickView9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.yprvt9, "method 'onViewClicked'");
    clickView10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lwlmt_, "method 'onViewClicked'");
    clickView11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Reads target into a local and nulls the field before clearing anything, so a second call fails
   * at the null check instead of touching released views.
   */
  @Override
  @CallSuper
  public void unbind() {
    YingdiejiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so it no longer references the views; these must be the
    // same fields the constructor set.
    target.toolBarOnBack = null;
    target.toolBarTitle = null;
    target.toolBarSetting = null;
    target.toolBar = null;
    target.mRlVisible = null;
    target.recyclerView = null;
    target.mRlShuzi = null;
    target.rlJingyin = null;
    target.frameAd = null;
    target.rl_power = null;

    // None of these references can be null here, since the constructor either sets all of them or
    // throws; each listener is removed before its view is dropped.
    rlJingyinView.setOnClickListener(null);
    rlJingyinView = null;
    rlPowerView.setOnClickListener(null);
    rlPowerView = null;
    clickView1.setOnClickListener(null);
    clickView1 = null;
    clickView2.setOnClickListener(null);
    clickView2 = null;
    clickView3.setOnClickListener(null);
    clickView3 = null;
    clickView4.setOnClickListener(null);
    clickView4 = null;
    clickView5.setOnClickListener(null);
    clickView5 = null;
    clickView6.setOnClickListener(null);
    clickView6 = null;
    clickView7.setOnClickListener(null);
    clickView7 = null;
    clickView8.setOnClickListener(null);
    clickView8 = null;
    clickView9.setOnClickListener(null);
    clickView9 = null;
    clickView10.setOnClickListener(null);
    clickView10 = null;
    clickView11.setOnClickListener(null);
    clickView11 = null;
  }
}
