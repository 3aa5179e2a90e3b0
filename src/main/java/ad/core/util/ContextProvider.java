/*
 * Reaches the running Application through reflection on the framework's ActivityThread, for code
 * that holds no Context.
 */
package ad.core.util;

import android.app.Application;

/** Finds the running Application when no context was handed in. */
public class ContextProvider {
    public static Application getApplication() throws Exception {
        return (Application) Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication").invoke(null);
    }
}
