/*
 * First stage of the card swap started by PipeiActivity.swapCards. When swapAnim ends, the
 * outgoing card is hidden and the incoming card plays the activity's shared cardOutAnim.
 * SecondStepListener handles the end of that animation.
 */
package com.ixsavo.best.ui.activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

public class CardSwapListener implements Animation.AnimationListener {
    public final PipeiActivity activity;
    public final LinearLayout outCard;
    public final LinearLayout inCard;

    public CardSwapListener(PipeiActivity activity, LinearLayout outCard, LinearLayout inCard) {
        this.activity = activity;
        this.outCard = outCard;
        this.inCard = inCard;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        outCard.setVisibility(View.INVISIBLE);
        inCard.startAnimation(activity.cardOutAnim);
        activity.cardOutAnim.setAnimationListener(new SecondStepListener(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
