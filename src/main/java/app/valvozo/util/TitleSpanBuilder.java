/*
 * Builds a title with an image span over its first character: a placeholder space is put in front
 * of the title, and a badge drawable chosen by shopType is scaled to a square and attached to that
 * one character.
 */
package app.valvozo.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;

import com.by.zhangying.adhelper.R;
import com.zx.taokesdk.core.util.widget.CenterAlignImageSpan;

/**
 * A goods title led by its shop badge: Tmall for shop type "1", Taobao for any other.
 */
public class TitleSpanBuilder {

    public static CharSequence build(Context context, String shopType, String title) {
        // The leading space is a placeholder that the badge image span covers.
        SpannableString spannable = new SpannableString(" " + (title == null ? "" : title));
        // "1".equals(shopType) is null-safe, so a null or any other shopType picks the second
        // badge.
        int resId = "1".equals(shopType) ? R.drawable.tk_tmall : R.drawable.tk_taobao;
        Drawable drawable = context.getResources().getDrawable(resId);
        int size = Logger.getUnitSize(context) / 3;
        drawable.setBounds(0, 0, size, size);
        spannable.setSpan(new CenterAlignImageSpan(drawable), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
