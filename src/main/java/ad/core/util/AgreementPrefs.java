/*
 * Keeps agreement data in the private "zy_agrts" SharedPreferences file behind a lazily built
 * singleton, with getters and setters that commit at once. To make several changes in one commit,
 * applyTo hands the singleton's prefs and editor to a PrefsAccessor. Its configure callback reads
 * and stages writes through shared PrefsReader and PrefsWriter objects, and a single commit
 * follows.
 */
package ad.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.by.zhangying.adhelper.ADHelper;

public class AgreementPrefs {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public static Context appContext;

    public AgreementPrefs() {
        appContext = ADHelper.getContext();
        prefs = appContext.getSharedPreferences("zy_agrts", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static class AgreementHolder {
        public final static AgreementPrefs instance = new AgreementPrefs();

        public static AgreementPrefs getInstance() {
            return instance;
        }
    }

    public static AgreementPrefs getInstance() {
        return AgreementHolder.getInstance();
    }


    /**
     * Returns the empty string, not null, for a missing key.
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

    public void saveString(String cKey, String cValue) {
        editor.putString(cKey, cValue);
        editor.commit();
    }

    public static abstract class PrefsAccessor {
        /**
         * These are static, so after the first bind creates them they keep wrapping that first
         * prefs and editor for every later accessor, whatever a later call passes in.
         */
        public static PrefsReader reader;
        public static PrefsWriter writer;

        public static void invokeWith(PrefsAccessor accessor, SharedPreferences prefs, SharedPreferences.Editor editor) {
            accessor.bind(prefs, editor);
        }

        // the reader and writer are created once and shared by all accessors
        public final void bind(SharedPreferences prefs, SharedPreferences.Editor editor) {
            if (writer == null) {
                writer = new PrefsWriter(editor);
            }
            if (reader == null) {
                reader = new PrefsReader(prefs);
            }
            // configure runs before the commit, so everything it stages through the writer is
            // saved together; writes staged after bind returns wait in the editor for a later
            // commit.
            configure(reader, writer);
            editor.commit();
        }

        public abstract void configure(PrefsReader reader, PrefsWriter writer);

        public static class PrefsReader {
            public SharedPreferences prefs;

            public PrefsReader(SharedPreferences prefs) {
                this.prefs = prefs;
            }

            public int getInt(String cKey, int defv) {
                return prefs.getInt(cKey, defv);
            }

            public String getStringWithDefault(String cKey, String defaultv) {
                return prefs.getString(cKey, defaultv);
            }

            public String getString(String cKey) {
                return getStringWithDefault(cKey, "");
            }
        }

        public static class PrefsWriter {
            public SharedPreferences.Editor editor;

            public PrefsWriter(SharedPreferences.Editor editor) {
                this.editor = editor;
            }

            /**
             * This only stages the change on the editor; it is saved when bind commits after
             * configure returns.
             */
            public void putString(String key, String value) {
                this.editor.putString(key, value);
            }

            public void putInt(String key, int value) {
                this.editor.putInt(key, value);
            }

            public void remove(String key) {
                this.editor.remove(key);
            }
        }
    }

    /**
     * Runs the accessor's configure synchronously on the calling thread against this singleton's
     * file.
     */
    public void applyTo(AgreementPrefs.PrefsAccessor accessor) {
        AgreementPrefs.PrefsAccessor.invokeWith(accessor, prefs, editor);
    }
}
