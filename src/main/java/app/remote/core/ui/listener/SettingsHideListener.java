/*
 * Reorders views once the settings panel's hide animation finishes; the start and repeat events
 * are ignored.
 */
package app.remote.core.ui.listener;

import android.view.animation.Animation;

import com.ixsavo.best.ui.activity.SelectActivity;

/**
 * End of the settings panel's hide animation: puts the device grid back above the panel.
 */
public class SettingsHideListener implements Animation.AnimationListener {
    public final SelectActivity activity;

    public SettingsHideListener(SelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Done only at the end, so the panel keeps drawing above the grid while it animates away.
        activity.recyclerView.bringToFront();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
