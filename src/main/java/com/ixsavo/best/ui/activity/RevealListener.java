/*
 * Last stage of the card swap: it makes the outgoing card visible again both when the activity's
 * cardInAnim starts on that card and when it ends.
 */
package com.ixsavo.best.ui.activity;

import android.view.View;
import android.view.animation.Animation;

public class RevealListener implements Animation.AnimationListener {
    public final SecondStepListener step;

    public RevealListener(SecondStepListener step) {
        this.step = step;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        step.listener.outCard.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        step.listener.outCard.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
