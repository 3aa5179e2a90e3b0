/*
 * A Glide BitmapTransformation that centre-crops to the smaller output side, paints the picture
 * inside a circle and strokes a coloured ring around it. Its identity for Glide's caches is one
 * string of class id, pixel border width and colour. The disk cache key, equals and hashCode all
 * use it.
 */
package app.valvozo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: the picture cropped to a circle inside a ring of the given width (dp)
 * and colour.
 */
public class RoundedBorderDrawable extends BitmapTransformation {

    private static final String ID = "app.valvozo.util.RoundedBorderDrawable";

    private final float borderWidth;
    private final int borderColor;

    public RoundedBorderDrawable(Context context, int borderWidth, int borderColor) {
        // The width is converted to pixels once here, so the stored width and the cache key depend
        // on the device density.
        this.borderWidth = Logger.dpToPx(context, borderWidth);
        this.borderColor = borderColor;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A 300×200 target gives a 200 px square, so the circle always fits.
        int size = Math.min(outWidth, outHeight);
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, size, size);
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        float radius = size / 2f;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The picture circle shrinks by the whole border width, leaving room for the ring.
        canvas.drawCircle(radius, radius, radius - borderWidth, paint);
        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        // A stroke is centred on its path, so radius minus half the width makes the ring run from
        // radius - borderWidth out to the edge. With size 200 and a 6 px border, it covers 94 to
        // 100.
        canvas.drawCircle(radius, radius, radius - borderWidth / 2f, borderPaint);
        return result;
    }

    private String key() {
        return ID + borderWidth + borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        // Equal settings make equal transformations, which lets Glide reuse cached results.
        return o instanceof RoundedBorderDrawable && ((RoundedBorderDrawable) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }
}
