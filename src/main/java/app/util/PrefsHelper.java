/*
 * Wraps one SharedPreferences file, IReader_pref, in a lazily created shared instance that keeps a
 * single Editor. Every put and clearAll commits synchronously through that editor, and reads fall
 * back to the given default or to an empty string. The brand list is kept as JSON text through the
 * same string get and put.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixsavo.best.App;
import com.ixsavo.best.bean.RemotePinpai;

import java.util.ArrayList;
import java.util.List;

public class PrefsHelper {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public static PrefsHelper instance;

    public PrefsHelper() {
        // Needs App.getContext() to return a context, so getInstance must not run before the
        // application has one.
        prefs = App.getContext().getSharedPreferences("IReader_pref",
                Context.MODE_MULTI_PROCESS);
        editor = prefs.edit();
    }

    /**
     * The second check under the class lock keeps concurrent first calls from each building an
     * instance.
     */
    public static PrefsHelper getInstance() {
        if (instance == null) {
            synchronized (PrefsHelper.class) {
                if (instance == null) {
                    instance = new PrefsHelper();
                }
            }
        }

        return instance;
    }

    public String getString(String key) {
        // A missing key gives an empty string, which AppConfig.getMacAddress and getBrandList
        // treat as absent.
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        // commit writes on the calling thread before returning.
        editor.commit();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }
    /**
     * The brand list is stored as a JSON array under the given key. A missing or empty value gives
     * null, so the caller asks the service.
     */
    public List<RemotePinpai> getBrandList(String key){
        List<RemotePinpai> brands = new ArrayList<RemotePinpai>();
        String value = getString(key);
        if (value == null || value.isEmpty()) return null;
        Gson gson = new Gson();
        // Malformed JSON makes Gson throw instead of returning null.
        brands = gson.fromJson(value, new TypeToken<List<RemotePinpai>>(){}.getType());
        return brands;
    }

    /**
     * Stores the brand list as a JSON array under the given key, the form getBrandList reads.
     */
    public void putBrandList(String key, List<RemotePinpai> brands) {
        putString(key, new Gson().toJson(brands));
    }
    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void clearAll(){
        // Removes every key in the file, including the stored mac value that AppConfig reuses;
        // AppConfig's in-memory copy stays until the process restarts.
        editor.clear();
        editor.commit();
    }
}
