// Stand-in for the guide-highlight library: a small working overlay that dims the activity, cuts a
// highlight around an anchor view and shows a tip layout beside it, one step at a time.
package guide.highlight.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import guide.highlight.view.position.Position;
import guide.highlight.view.shape.Shape;

public class HighlightGuide {
    private final Activity activity;
    private final List<Step> steps = new ArrayList<>();
    private boolean autoRemove = true;
    private int current = -1;
    private GuideView guideView;

    public HighlightGuide(Activity activity) {
        this.activity = activity;
    }

    /**
     * true: a tap anywhere on the dimmed area moves to the next step (or removes the guide after the
     * last). false: only the tip's own buttons move it on.
     */
    public HighlightGuide setAutoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
        return this;
    }

    public HighlightGuide addHighlight(View anchor, @LayoutRes int tipLayoutId, Position position, Shape shape) {
        steps.add(new Step(anchor, tipLayoutId, position, shape));
        return this;
    }

    /**
     * Shows the first step over the activity's content. One guide shows at a time in an activity:
     * a guide still showing there is taken away first.
     */
    public void show() {
        if (steps.isEmpty()) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if (child instanceof GuideView) {
                ((GuideView) child).owner.remove();
            }
        }
        guideView = new GuideView(activity, this);
        content.addView(guideView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showStep(0);
    }

    public boolean isShowing() {
        return guideView != null && guideView.getParent() != null;
    }

    public boolean hasNext() {
        return current < steps.size() - 1;
    }

    public void next() {
        if (isShowing() && hasNext()) {
            showStep(current + 1);
        } else {
            remove();
        }
    }

    public void remove() {
        if (guideView != null && guideView.getParent() != null) {
            ((ViewGroup) guideView.getParent()).removeView(guideView);
        }
    }

    /**
     * The overlay holding the current step's tip, so callers can find the tip's views in it.
     */
    public View getGuideView() {
        return guideView;
    }

    private void showStep(int index) {
        current = index;
        guideView.setStep(steps.get(index));
    }

    private void onOverlayTapped() {
        if (autoRemove) {
            next();
        }
    }

    private static final class Step {
        final View anchor;
        final int tipLayoutId;
        final Position position;
        final Shape shape;

        Step(View anchor, int tipLayoutId, Position position, Shape shape) {
            this.anchor = anchor;
            this.tipLayoutId = tipLayoutId;
            this.position = position;
            this.shape = shape;
        }
    }

    /**
     * Dims everything, clears the step's shape around the anchor and lays the tip out where the
     * step's position puts it (kept inside the overlay).
     */
    private static final class GuideView extends FrameLayout implements View.OnLayoutChangeListener {
        private static final int DIM_COLOR = 0xB3000000;
        final HighlightGuide owner;
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF anchorRect = new RectF();
        private final PointF tipOrigin = new PointF();
        private Step step;
        private View tip;

        GuideView(Context context, HighlightGuide owner) {
            super(context);
            this.owner = owner;
            setWillNotDraw(false);
            setClickable(true);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        void setStep(Step next) {
            if (step != null) {
                step.anchor.removeOnLayoutChangeListener(this);
            }
            if (tip != null) {
                removeView(tip);
            }
            step = next;
            // Inflated with the activity as context, so android:onClick in the tip reaches it.
            tip = LayoutInflater.from(getContext()).inflate(step.tipLayoutId, this, false);
            addView(tip);
            step.anchor.addOnLayoutChangeListener(this);
            requestLayout();
            invalidate();
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            requestLayout();
            invalidate();
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            if (step != null) {
                step.anchor.removeOnLayoutChangeListener(this);
            }
        }

        private void locateAnchor() {
            int[] anchorLoc = new int[2];
            int[] ownLoc = new int[2];
            step.anchor.getLocationInWindow(anchorLoc);
            getLocationInWindow(ownLoc);
            float left = anchorLoc[0] - ownLoc[0];
            float top = anchorLoc[1] - ownLoc[1];
            anchorRect.set(left, top, left + step.anchor.getWidth(), top + step.anchor.getHeight());
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            if (step == null || tip == null) {
                return;
            }
            locateAnchor();
            int tipWidth = tip.getMeasuredWidth();
            int tipHeight = tip.getMeasuredHeight();
            step.position.place(anchorRect, tipWidth, tipHeight, getResources().getDisplayMetrics().density, tipOrigin);
            int x = (int) Math.max(0, Math.min(tipOrigin.x, getWidth() - tipWidth));
            int y = (int) Math.max(0, Math.min(tipOrigin.y, getHeight() - tipHeight));
            tip.layout(x, y, x + tipWidth, y + tipHeight);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
            canvas.drawColor(DIM_COLOR);
            if (step != null) {
                step.shape.draw(canvas, clearPaint, anchorRect, getResources().getDisplayMetrics().density);
            }
            canvas.restoreToCount(saved);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                owner.onOverlayTapped();
            }
            // The dimmed area keeps touches from the screen below.
            return true;
        }
    }
}
