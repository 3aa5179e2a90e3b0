/*
 * Tracks the logged-in user from a login flag and a JSON user record in AdPrefs. getUser parses
 * the record and caches the UserBean in the singleton. The token, uid, name and extras accessors
 * all go through hasValidUser, so reading them may parse the record. If the record is missing or
 * invalid, that read also clears the login and notifies logout listeners. A server logout goes
 * through AdRequest, and a code 1 reply calls onLogoutResult, which clears local state and
 * notifies the weakly held listeners.
 */
package ad.network.client.model;

import com.by.zhangying.adhelper.https.entity.UserBean;
import com.google.gson.JsonParseException;

import ad.agreement.GsonProvider;
import ad.core.util.AdPrefs;
import ad.core.util.AdUtils;
import ad.core.util.BackgroundRunner;
import ad.network.client.AdRequest;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;
import java.util.Stack;

/**
 * 用户登录状态管理
 */
public class UserManager {

	public UserBean currentUser;
	/**
	 * Weak references let listeners be garbage-collected; notifyListeners walks the stack from
	 * bottom to top and removes entries that have been cleared.
	 */
	public static Stack<WeakReference<LogoutListener>> weakListeners;

	static {
		weakListeners = new Stack<>();
	}

	public static class UserManagerHolder {
		public static final UserManager INSTANCE = new UserManager();

		public static UserManager getInstance() {
			return INSTANCE;
		}
	}

	public static class LogoutEvent {
		public Throwable cause;

		public LogoutEvent(boolean fromServer) {
		}

		public LogoutEvent(boolean fromServer, int code, Throwable t) {
			this.cause = t;
		}
	}

	public interface LogoutListener {

		void onLogout(LogoutEvent event);
	}

	public static UserManager getInstance() {
		return UserManagerHolder.getInstance();
	}

	/**
	 * When not logged in, no request is made and the callback, if any, fails with -1102; otherwise
	 * the stored uid, name and token are sent for logout.
	 */
	public static void fetchAuthorized(String reqId, LogoutCallback callback) {
		if (getInstance().isLoggedIn()) {
			AdRequest.getInstance().logout(
					reqId, getInstance().getUid(),
					getInstance().getUname(),
					getInstance().getToken(),
					callback);
		} else {
			if (callback != null) {
				callback.handleFailure(-1102, GsonProvider.loginRequiredError);
			}
		}
	}

	/**
	 * Clears local state only; unlike onLogoutResult, it notifies no listeners.
	 */
	public static void logout() {
		getInstance().doLogoff();
	}

	/**
	 * The Boolean from the server is not inspected: any code 1 reply logs the user off.
	 */
	public static void onLogoutResult(Boolean data) {
		getInstance().doLogoff();
		notifyListeners(new LogoutEvent(false));
	}

	public static void notifyListeners(LogoutEvent event) {
		for (ListIterator<WeakReference<LogoutListener>> it = weakListeners.listIterator(); it.hasNext(); ) {
			LogoutListener listener = it.next().get();
			if (listener == null) {
				it.remove();
			} else {
				listener.onLogout(event);
			}
		}
	}

	public static void onAuthError(int code, Throwable t) {
		getInstance().doClear();
		notifyListeners(new LogoutEvent(false, code, t));
	}

	public final void doLogoff() {
		AdUtils.logInfo("UserManager", "doLogoff ");
		AdPrefs.getInstance().remove("sp_user_login");
		AdPrefs.getInstance().remove("sp_user_data");
		currentUser = null;
	}

	/**
	 * Loads the user in the background at construction, so later getUser calls can return the
	 * cached bean.
	 */
	public UserManager() {
		BackgroundRunner.execute(new BackgroundRunner.BackgroundTask<Void>() {

			@Override
			public Void doInBackground() {
				getUser();
				return null;
			}
		});
	}

	public final boolean hasValidUser() {
		return isLoggedIn() && getUser() != null;
	}

	/**
	 * Reads only the stored flag; hasValidUser also requires a record that parses.
	 */
	public boolean isLoggedIn() {
		return AdPrefs.getInstance().getBoolean("sp_user_login", false);
	}

	public String getToken() {
		return hasValidUser() ?
				getUser().getDtoken() :
				"";
	}

	public Map<String, Object> getExtras() {
		return hasValidUser() ?
				getUser().getExt() :
				null;
	}

	public Object getExtra(String key) {
		return getExtras() == null ?
				null :
				getUser().getExt().get(key);
	}

	public String getExtraString(String key) {
		return getExtraOrDefault(key, "");
	}

	/**
	 * A String comes back as stored and a Number through toString (an Integer 5 gives "5"); any
	 * other type, or a missing key, gives defVal.
	 */
	public String getExtraOrDefault(String key, String defVal) {
		Object val = getExtra(key);
		if (val != null) {
			if (val instanceof String) {
				return (String) val;
			} else if (val instanceof Number) {
				return val.toString();
			}
		}
		return defVal;
	}

	public String getUid() {
		return hasValidUser() ?
				getUser().getUid() :
				"";
	}

	public String getUname() {
		return hasValidUser() ?
				getUser().getUname() :
				"";
	}

	public synchronized UserBean getUser() {
		AdUtils.logInfo("UserManager", "getUser ");
		// Returns null whenever the flag is off, without reading the record; the lock makes the
		// lazy parse happen once.
		if (currentUser != null || !isLoggedIn()) {
			return currentUser;
		}
		final String storedUser = AdPrefs.getInstance().getString("sp_user_data");
		// An empty value or the literal text null counts as a missing record. onAuthError then
		// clears the flag and record and notifies listeners while this lock is still held.
		if (!AdUtils.isEmpty(storedUser) && !"null".equals(storedUser)) {
			try {
				currentUser = GsonProvider.getGson().fromJson(storedUser, UserBean.class);
				if (currentUser == null) {
					AdUtils.logInfo("UserManager", "getUser error sp is empty");
					onAuthError(0, new Exception("logoff"));
				} else {
					String extra = getExtraString("self");
					Map<String, Object> map = AdUtils.allNotNull(new Object[]{}) ?
							GsonProvider.getGson().fromJson(extra, HashMap.class) :
							new HashMap<String, Object>();
				}
			} catch (JsonParseException e) {
				e.printStackTrace();
				AdUtils.logInfo("UserManager", "getUser error " + e.getMessage());
				onAuthError(0, e);
			}
		} else {
			AdUtils.logInfo("UserManager", "getUser error sp is empty");
			onAuthError(0, new Exception("logoff"));
		}
		return currentUser;
	}

	/**
	 * Removes the same two keys as doLogoff; onAuthError calls it before notifying listeners.
	 */
	public final void doClear() {
		AdUtils.logInfo("UserManager", "doLogoff ");
		AdPrefs.getInstance().remove("sp_user_login");
		AdPrefs.getInstance().remove("sp_user_data");
		currentUser = null;
	}

}
