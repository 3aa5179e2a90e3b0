/*
 * Binds the four toolbar and list views of a TianjiaActivity by id and clears them again on
 * unbind; no click listeners are attached here, because that screen sets its own.
 */
package com.ixsavo.best.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import shoujiyaokq.com.R;

public class TianjiaActivity_ViewBinding implements Unbinder {
  public TianjiaActivity target;

  @UiThread
  public TianjiaActivity_ViewBinding(TianjiaActivity target, View source) {
    this.target = target;

    target.toolBarOnBack = Utils.findRequiredViewAsType(source, R.id.kyrkk8, "field 'toolBarOnBack'", ImageView.class);
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.eefkk_, "field 'toolBarTitle'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.kmwqk6, "field 'toolBar'", Toolbar.class);
    // Throws if the id is missing or the class differs, so a layout without these views fails
    // before setupToolbar runs.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.zahla1, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TianjiaActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a second unbind throw at the check above.
    this.target = null;

    target.toolBarOnBack = null;
    target.toolBarTitle = null;
    target.toolBar = null;
    target.recyclerView = null;
  }
}
