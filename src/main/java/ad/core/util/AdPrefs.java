/*
 * Keeps ad settings in the private "zy_ad" SharedPreferences file behind a singleton that its
 * holder class builds on the first getInstance call. Reads go straight to prefs, and writes go
 * through one shared editor that commits after every change. ADHelper.getContext must already
 * supply a context when that first call happens.
 */
package ad.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.by.zhangying.adhelper.ADHelper;

public class AdPrefs {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public static Context appContext;

    public AdPrefs() {
        // This also overwrites the static appContext, so it holds the context seen by the latest
        // construction.
        appContext = ADHelper.getContext();
        prefs = appContext.getSharedPreferences("zy_ad", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static class AdHolder {
        public final static AdPrefs instance = new AdPrefs();

        public static AdPrefs getInstance() {
            return instance;
        }
    }

    public static AdPrefs getInstance() {
        return AdHolder.getInstance();
    }


    /**
     * A missing key reads as the empty string rather than null.
     */
    public String getString(String cKey) {
        return getStringWithDefault(cKey, "");
    }

    public String getStringWithDefault(String cKey, String defaultv) {
        return prefs.getString(cKey, defaultv);
    }

    public void saveInt(String cKey, int cValue) {
        editor.putInt(cKey, cValue);
        editor.commit();
    }

    public int getInt(String cKey, int defv) {
        return prefs.getInt(cKey, defv);
    }

    public boolean getBoolean(String cKey, boolean defv) {
        return prefs.getBoolean(cKey, defv);
    }

    public void saveBoolean(String cKey, boolean cValue) {
        editor.putBoolean(cKey, cValue);
        editor.commit();
    }

    public void clear() {
        editor.clear();
        editor.commit();
    }

    public void remove(String cKey) {
        editor.remove(cKey);
        editor.commit();
    }
}
