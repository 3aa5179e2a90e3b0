/*
 * Binds views from a KongtiaoActivity layout into fourteen fields of the activity and routes
 * clicks on seven views to the activity's onViewClicked. unbind reverses both steps. The
 * constructor looks up each view in the source view by resource id. Each view that gets a listener
 * is also kept in a field of this object so unbind can detach it. unbind may run once per
 * instance: it nulls target first, so a second call throws IllegalStateException.
 */
package com.ixsavo.best.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import shoujiyaokq.com.R;

public class KongtiaoActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is how a repeated unbind is detected.
     */
    public KongtiaoActivity target;

    // Views wired to onViewClicked, kept so unbind() can detach their listeners
    public View viewRlPower;

    public View viewRlModel;

    /**
     * Like the next three fields, this holds a view that only takes clicks and has no matching
     * activity field, so this reference is unbind's only way to reach its listener.
     */
    public View viewWbuqt1;

    public View viewMnwnsh;

    public View viewWrlzfa;

    public View viewIkdhta;

    public View viewRwoatb;

    @UiThread
    public KongtiaoActivity_ViewBinding(final KongtiaoActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong type makes the lookup fail with an exception whose
        // message includes the quoted description.
        target.toolBarOnBack = Utils.findRequiredViewAsType(source, R.id.kyrkk8, "field 'toolBarOnBack'", ImageView.class);
        target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.eefkk_, "field 'toolBarTitle'", TextView.class);
        target.toolBarSetting = Utils.findRequiredViewAsType(source, R.id.uodlk9, "field 'toolBarSetting'", ImageView.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.kmwqk6, "field 'toolBar'", Toolbar.class);
        // rlPower is both a field and a click source, so the view is found once untyped, then cast
        // for the field, and the untyped reference is kept for unbind.
        view = Utils.findRequiredView(source, R.id.isbjf3, "field 'rlPower' and method 'onViewClicked'");
        target.rlPower = Utils.castView(view, R.id.isbjf3, "field 'rlPower'", RelativeLayout.class);
        viewRlPower = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a fast double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All seven listeners call the same onViewClicked with the clicked view, so the
                // activity has to tell them apart by view id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.jwjuf1, "field 'rlModel' and method 'onViewClicked'");
        target.rlModel = Utils.castView(view, R.id.jwjuf1, "field 'rlModel'", RelativeLayout.class);
        viewRlModel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvSheshidu = Utils.findRequiredViewAsType(source, R.id.fewmt4, "field 'tvSheshidu'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.ssbcw, "field 'progressBar'", ProgressBar.class);
        target.ivWindOne = Utils.findRequiredViewAsType(source, R.id.pumbcx, "field 'ivWindOne'", ImageView.class);
        target.ivWindTwo = Utils.findRequiredViewAsType(source, R.id.debacz, "field 'ivWindTwo'", ImageView.class);
        target.ivWindThree = Utils.findRequiredViewAsType(source, R.id.llmwcy, "field 'ivWindThree'", ImageView.class);
        target.ivWindFour = Utils.findRequiredViewAsType(source, R.id.tsogcw, "field 'ivWindFour'", ImageView.class);
        target.tvWindrank = Utils.findRequiredViewAsType(source, R.id.dtastc, "field 'tvWindrank'", TextView.class);
        target.tvModel = Utils.findRequiredViewAsType(source, R.id.owjcst, "field 'tvModel'", TextView.class);
        // From here the five views are click sources only: the description names just the method
        // and no target field is assigned.
        view = Utils.findRequiredView(source, R.id.wbuqt1, "method 'onViewClicked'");
        viewWbuqt1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mnwnsh, "method 'onViewClicked'");
        viewMnwnsh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.wrlzfa, "method 'onViewClicked'");
        viewWrlzfa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ikdhta, "method 'onViewClicked'");
        viewIkdhta = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rwoatb, "method 'onViewClicked'");
        viewRwoatb = view;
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
        KongtiaoActivity target = this.target;
        // Guards against a second unbind, or one after a failed construction left target unset.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later call sees null and throws.
        this.target = null;

        // After this the activity's view fields read as null, so code running after unbind must
        // not touch them.
        target.toolBarOnBack = null;
        target.toolBarTitle = null;
        target.toolBarSetting = null;
        target.toolBar = null;
        target.rlPower = null;
        target.rlModel = null;
        target.tvSheshidu = null;
        target.progressBar = null;
        target.ivWindOne = null;
        target.ivWindTwo = null;
        target.ivWindThree = null;
        target.ivWindFour = null;
        target.tvWindrank = null;
        target.tvModel = null;

        // Removing the listeners drops the anonymous objects that hold the activity, so the views
        // no longer keep it reachable.
        viewRlPower.setOnClickListener(null);
        viewRlPower = null;
        viewRlModel.setOnClickListener(null);
        viewRlModel = null;
        viewWbuqt1.setOnClickListener(null);
        viewWbuqt1 = null;
        viewMnwnsh.setOnClickListener(null);
        viewMnwnsh = null;
        viewWrlzfa.setOnClickListener(null);
        viewWrlzfa = null;
        viewIkdhta.setOnClickListener(null);
        viewIkdhta = null;
        viewRwoatb.setOnClickListener(null);
        viewRwoatb = null;
    }
}
