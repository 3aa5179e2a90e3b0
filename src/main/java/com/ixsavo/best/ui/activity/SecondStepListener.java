/*
 * Second stage of the card swap: when cardOutAnim ends on the incoming card, that card is brought
 * to the front. The outgoing card then plays cardInAnim, which RevealListener handles.
 */
package com.ixsavo.best.ui.activity;

import android.view.animation.Animation;

public class SecondStepListener implements Animation.AnimationListener {
    public final CardSwapListener listener;

    public SecondStepListener(CardSwapListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        listener.inCard.bringToFront();
        listener.outCard.startAnimation(listener.activity.cardInAnim);
        listener.activity.cardInAnim.setAnimationListener(new RevealListener(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
