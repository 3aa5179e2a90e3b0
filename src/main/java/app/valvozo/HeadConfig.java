/*
 * Carries the colors and the translucent flag for a page header. It is Serializable so it can
 * travel as an Intent extra, as ValvoZoSdk.openShopHome does.
 */
package app.valvozo;

import android.support.annotation.ColorInt;

import java.io.Serializable;

public class HeadConfig implements Serializable {

    /**
     * 背景
     */
    @ColorInt
    public int backgroundColor;
    /**
     * 标题
     */
    @ColorInt
    public int titleColor;
    @ColorInt
    public int textColor;
    /**
     * 是否沉浸式
     */
    public boolean translucent;

    public HeadConfig() {
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public boolean isTranslucent() {
        return translucent;
    }

    /**
     * translucent is not set here; it stays false unless the public field is assigned directly.
     */
    public HeadConfig(int tkBackgroundColor, int tkTitleColor, int tkTextColor) {
        this.backgroundColor = tkBackgroundColor;
        this.titleColor = tkTitleColor;
        this.textColor = tkTextColor;
    }
}
