/*
 * A Glide BitmapTransformation that centre-crops to the exact output size, paints the result as a
 * rounded rectangle, then repaints chosen corners square. Its cache identity joins the class id,
 * the radius and the four corner flags, and equals and hashCode follow it.
 */
package app.valvozo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: centre crop with rounded corners of the given radius in pixels.
 * setCorners names the corners to leave square.
 */
public class RoundedCornerTransform extends BitmapTransformation {

    private static final String ID = "app.valvozo.util.RoundedCornerTransform";

    private final float radius;
    /**
     * The corner flags default to false, so all four corners are rounded until setCorners is
     * called.
     */
    private boolean exceptTopLeft;
    private boolean exceptTopRight;
    private boolean exceptBottomLeft;
    private boolean exceptBottomRight;

    public RoundedCornerTransform(Context context, int radius) {
        this.radius = radius;
    }

    /**
     * The corners passed true stay square: (false, false, true, true) rounds the top corners only,
     * for a picture on top of a card.
     */
    public void setCorners(boolean exceptTopLeft, boolean exceptTopRight, boolean exceptBottomLeft,
                           boolean exceptBottomRight) {
        // These flags are part of the cache key, so set them before handing the transformation to
        // Glide; changing them later alters equals and hashCode.
        this.exceptTopLeft = exceptTopLeft;
        this.exceptTopRight = exceptTopRight;
        this.exceptBottomLeft = exceptBottomLeft;
        this.exceptBottomRight = exceptBottomRight;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The shader draws the picture's own pixels, so only the four corners outside the rounding
        // end up transparent.
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // square corners are painted over the rounding
        float r = Math.min(radius, Math.min(width, height) / 2f);
        if (exceptTopLeft) {
            // Filling the corner square with the same shader paint puts back the picture's pixels
            // that the rounding cut off.
            canvas.drawRect(0, 0, r, r, paint);
        }
        if (exceptTopRight) {
            canvas.drawRect(width - r, 0, width, r, paint);
        }
        if (exceptBottomLeft) {
            canvas.drawRect(0, height - r, r, height, paint);
        }
        if (exceptBottomRight) {
            canvas.drawRect(width - r, height - r, width, height, paint);
        }
        return result;
    }

    private String key() {
        // Radius 10 with all flags false gives a different key from radius 10 with any flag set,
        // so their results are cached separately.
        return ID + radius + exceptTopLeft + exceptTopRight + exceptBottomLeft + exceptBottomRight;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornerTransform && ((RoundedCornerTransform) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }
}
