/*
 * Runs work off the main thread on RequestApplication's executor and hands each result back to the
 * main looper through one shared Handler.
 */
package ad.core.util;

import android.os.Handler;
import android.os.Looper;

import com.by.zhangying.adhelper.application.RequestApplication;

public class BackgroundRunner {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * A null task is ignored rather than throwing.
     */
    public static <T> void execute(BackgroundTask<T> task) {
        if (task != null) {
            BackgroundTask.startTask(task);
        }
    }

    // runs doInBackground on the application's executor and delivers the result on the main thread
    public static abstract class BackgroundTask<Result> implements Runnable {
        public abstract Result doInBackground();

        public void onPostExecute(Result result) {
        }

        public static void startTask(BackgroundTask task) {
            task.executeAsync();
        }

        public final void executeAsync() {
            RequestApplication.getExecutor().execute(this);
        }

        @Override
        public void run() {
            // The result is captured before posting, so onPostExecute (a no-op unless overridden)
            // gets doInBackground's value on the main thread.
            Result result = doInBackground();
            getMainHandler().post(() -> {
                onPostExecute(result);
            });
        }
    }
}
