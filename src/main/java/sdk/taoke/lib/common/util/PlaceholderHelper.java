/*
 * Keeps three parallel lists by index: the registered views, and for each its saved background and
 * text colour. show covers every view and saves its state, hide restores from those lists, and
 * views added while shown are covered at once so the indices stay aligned.
 */
package sdk.taoke.lib.common.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Loading placeholder of a screen: while shown, the views handed to it are grey blocks (their
 * text and pictures hidden); hide gives them back their own look.
 */
public class PlaceholderHelper {

    public static final int PLACEHOLDER_COLOR = Color.parseColor("#EEEEEE");

    public final Activity activity;
    private final List<View> views = new ArrayList<>();
    private final List<Drawable> backgrounds = new ArrayList<>();
    private final List<Integer> textColors = new ArrayList<>();
    private boolean shown;

    public PlaceholderHelper(Activity activity) {
        this.activity = activity;
    }

    public void addViews(View... list) {
        for (View view : list) {
            // Null and already registered views are skipped, so a view is saved and covered only
            // once per show.
            if (view != null && !views.contains(view)) {
                views.add(view);
                if (shown) {
                    cover(views.size() - 1);
                }
            }
        }
    }

    public void show() {
        if (shown) {
            return;
        }
        shown = true;
        // Saved state is taken afresh on each show, so changes made to a view between shows are
        // kept.
        backgrounds.clear();
        textColors.clear();
        for (int i = 0; i < views.size(); i++) {
            cover(i);
        }
    }

    public void hide() {
        if (!shown) {
            return;
        }
        shown = false;
        // Restores by index from the lists filled by cover; hide does not clear them.
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            view.setBackground(backgrounds.get(i));
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(textColors.get(i));
            }
            if (view instanceof ImageView) {
                ((ImageView) view).setImageAlpha(255);
            }
        }
    }

    private void cover(int i) {
        View view = views.get(i);
        backgrounds.add(view.getBackground());
        // 0 is a filler for views that are not TextViews, keeping the lists the same length.
        textColors.add(view instanceof TextView ? ((TextView) view).getCurrentTextColor() : 0);
        GradientDrawable block = new GradientDrawable();
        block.setColor(PLACEHOLDER_COLOR);
        // Radius in pixels.
        block.setCornerRadius(8);
        view.setBackground(block);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(Color.TRANSPARENT);
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageAlpha(0);
        }
    }
}
