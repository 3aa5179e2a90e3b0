/*
 * Fills xieyiActivity's four TextView fields by id and type from the given source view, and clears
 * them again in unbind. There are no click handlers, so unbind only nulls the fields, and calling
 * it a second time throws IllegalStateException because target is already null.
 */
package com.ixsavo.best.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import shoujiyaokq.com.R;

public class xieyiActivity_ViewBinding implements Unbinder {
  public xieyiActivity target;

  @UiThread
  public xieyiActivity_ViewBinding(xieyiActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent or the view is not a
    // TextView.
    target.mTvYinsiTitle = Utils.findRequiredViewAsType(source, R.id.yrejtf, "field 'mTvYinsiTitle'", TextView.class);
    target.mTvYinsi = Utils.findRequiredViewAsType(source, R.id.ajijte, "field 'mTvYinsi'", TextView.class);
    target.mTvYonghu = Utils.findRequiredViewAsType(source, R.id.potctg, "field 'mTvYonghu'", TextView.class);
    target.tvCaozuo = Utils.findRequiredViewAsType(source, R.id.pewwsk, "field 'tvCaozuo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    xieyiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvYinsiTitle = null;
    target.mTvYinsi = null;
    target.mTvYonghu = null;
    target.tvCaozuo = null;
  }
}
