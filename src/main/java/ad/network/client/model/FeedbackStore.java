/*
 * Reads a list of feedback strings stored as JSON in AdPrefs. Class initialisation starts a
 * background load into feedbackCache, and each load holds a spin lock built on an AtomicBoolean.
 */
package ad.network.client.model;

import com.google.gson.reflect.TypeToken;

import ad.agreement.GsonProvider;
import ad.core.util.AdPrefs;
import ad.core.util.BackgroundRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 读写本地保存的反馈记录
 */
public class FeedbackStore {

	public static TypeToken<? extends ArrayList> feedbackType;
	public static List<String> feedbackCache;
	/**
	 * true means free; waitForUnlock takes the lock by flipping it to false, and unlock sets it
	 * back.
	 */
	public static AtomicBoolean lock = new AtomicBoolean(true);
	public static FeedbackListener listener;

	public interface FeedbackListener {

	}

	static {
		listener = new FeedbackListener() {

		};
		if (feedbackCache == null) {
			BackgroundRunner.execute(new BackgroundRunner.BackgroundTask<Void>() {

				@Override
				public Void doInBackground() {
					setCache(new ArrayList(getFeedbackList()));
					return null;
				}
			});
		}
	}

	public static List getFeedbackList() {
		return loadFeedback();
	}

	public static List setCache(List loaded) {
		feedbackCache = loaded;
		return loaded;
	}

	public static List<String> loadFeedback() {
		if (feedbackType == null) {
			feedbackType = TypeToken.get(new ArrayList<String>().getClass());
		}
		waitForUnlock();
		List<String> list;
		try {
			list = GsonProvider.getGson().fromJson(AdPrefs.getInstance().getString("sp_feedback_list"),
					feedbackType.getType());
		} finally {
			// Released in finally, so a parse exception does not leave the lock taken and block
			// later loads.
			unlock();
		}
		// A missing value yields an immutable empty list; the static loader wraps every result in
		// a new ArrayList, so the cache stays mutable.
		return list == null ? Collections.emptyList() : list;
	}

	/**
	 * 清除缓存的汇报记录
	 * */
	public static void clearFeedback() {
		AdPrefs.getInstance().remove("sp_feedback_list");
		AdPrefs.getInstance().remove("sp_feedback_index");
	}

	public static void waitForUnlock() {
		// Polls every 100 ms until getAndSet sees true, so only one caller at a time gets past; an
		// interrupt is printed and polling goes on.
		while (!lock.getAndSet(false)) {
			try {
				TimeUnit.MILLISECONDS.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public static void unlock() {
		lock.set(true);
	}
}
