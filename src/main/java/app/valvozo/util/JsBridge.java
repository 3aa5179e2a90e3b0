/*
 * Only stores the screen and head config passed to its constructor; both fields are public and can
 * be replaced later.
 */
package app.valvozo.util;

import android.app.Activity;

import app.valvozo.HeadConfig;

/**
 * The "base" JavaScript interface that the shop's web pages are given, with the screen that shows
 * them and its head config.
 */
public class JsBridge {

    public Activity activity;
    public HeadConfig config;

    public JsBridge(Activity activity, HeadConfig config) {
        this.activity = activity;
        this.config = config;
    }
}
