/*
 * Abstract hook called for each banner picture; path is an Object, so each subclass decides which
 * sources it accepts.
 */
package sdk.taoke.lib.common.util;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * Draws one picture of a banner into its ImageView.
 */
public abstract class BannerLoader implements Serializable {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
