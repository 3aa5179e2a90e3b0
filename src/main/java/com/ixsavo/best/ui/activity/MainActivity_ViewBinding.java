/*
 * Fills MainActivity's four view fields from a source view and routes clicks on three views to
 * MainActivity.onViewClicked. Those three views use the ids listed in its @OnClick. Each view with
 * a listener is kept in a field here so unbind can detach it, including the one with no activity
 * field. unbind nulls target first, so a second call throws IllegalStateException.
 */
package com.ixsavo.best.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsavo.best.view.SpeedRecyclerView;

import shoujiyaokq.com.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind detects this and throws.
     */
    public MainActivity target;

    // Views wired to onViewClicked, kept so unbind() can detach their listeners
    public View viewIvAdd;

    public View viewIvSetting;

    /**
     * Holds the view with id xxztcm, which takes clicks but has no field in MainActivity.
     */
    public View viewSelect;

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // ivAdd is both a field and a click source, so the untyped view is kept for unbind and a
        // cast copy goes to the field.
        view = Utils.findRequiredView(source, R.id.otcgcl, "field 'ivAdd' and method 'onViewClicked'");
        target.ivAdd = Utils.castView(view, R.id.otcgcl, "field 'ivAdd'", ImageView.class);
        viewIvAdd = view;
        // Debouncing suppresses rapid repeat taps, so a double tap does not open two copies of the
        // next screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.hpiecv, "field 'ivSetting' and method 'onViewClicked'");
        target.ivSetting = Utils.castView(view, R.id.hpiecv, "field 'ivSetting'", ImageView.class);
        viewIvSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.fauseo, "field 'recyclerview'", SpeedRecyclerView.class);
        target.tvAdd = Utils.findRequiredViewAsType(source, R.id.mnwnsh, "field 'tvAdd'", TextView.class);
        // Only the method is named in the description, so no activity field is assigned for this
        // view.
        view = Utils.findRequiredView(source, R.id.xxztcm, "method 'onViewClicked'");
        viewSelect = view;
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
        MainActivity target = this.target;
        // Blocks a repeated unbind before anything is nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind these fields read null, so code running later in the activity must not
        // touch them.
        target.ivAdd = null;
        target.ivSetting = null;
        target.recyclerview = null;
        target.tvAdd = null;

        // Removing the listeners drops the anonymous objects that hold the activity.
        viewIvAdd.setOnClickListener(null);
        viewIvAdd = null;
        viewIvSetting.setOnClickListener(null);
        viewIvSetting = null;
        viewSelect.setOnClickListener(null);
        viewSelect = null;
    }
}
