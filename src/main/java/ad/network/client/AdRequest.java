/*
 * Gives callers one way into the ad backend. A shared or builder-made AdRequest carries timeouts
 * and RxJava schedulers, and passes them with each logout or agreement call to the HttpClient
 * singleton. ApiRequest gathers a URL, params and headers for a generic call. A logout reply comes
 * back through a LogoutCallback tagged so that a code 1 reply also clears the stored login in
 * UserManager. ApiRequest picks its transport from retryCount, and it writes the url and exclude
 * keys into its own params map before sending.
 */
package ad.network.client;

import ad.agreement.GsonProvider;
import ad.core.util.AdUtils;
import ad.network.client.model.AgreementCallback;
import ad.network.client.model.LogoutCallback;
import ad.network.client.model.ResponseCallback;

import io.reactivex.Scheduler;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {
	/**
	 * Timeouts stay 0 on the shared instance and on builder-made ones unless these public fields
	 * are assigned; they are only forwarded to HttpClient with each call.
	 */
	public int connectTimeout;
	public int readTimeout;
	public int writeTimeout;
	/**
	 * A null scheduler makes HttpClient fall back to Schedulers.io() for subscribing and the
	 * Android main thread for observing.
	 */
	public Scheduler subscribeScheduler;
	public Scheduler observeScheduler;

	public AdRequest() {

	}

	public AdRequest(int connectTimeout, int readTimeout, int writeTimeout,
	                 Scheduler subscribeScheduler, Scheduler observeScheduler) {

		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
		this.writeTimeout = writeTimeout;
		this.subscribeScheduler = subscribeScheduler;
		this.observeScheduler = observeScheduler;
	}

	public static class AdRequestBuilder {
		public int connectTimeout;
		public int readTimeout;
		public int writeTimeout;
		public Scheduler subscribeScheduler;
		public Scheduler observeScheduler;

		public AdRequestBuilder() {

		}

		public AdRequestBuilder setSubscribeScheduler(Scheduler subscribeScheduler) {
			this.subscribeScheduler = subscribeScheduler;
			return this;
		}

		public AdRequestBuilder setObserveScheduler(Scheduler observeScheduler) {
			this.observeScheduler = observeScheduler;
			return this;
		}

		/**
		 * The builder has no timeout setters, so its three timeout fields pass through as 0 unless
		 * assigned directly.
		 */
		public AdRequest build() {
			return new AdRequest(connectTimeout, readTimeout, writeTimeout,
					subscribeScheduler, observeScheduler);
		}

	}

	public static class AdRequestHolder {
		public static final AdRequest INSTANCE = new AdRequest();

		public static AdRequest getInstance() {
			return INSTANCE;
		}
	}

	public static AdRequest getInstance() {
		return AdRequestHolder.getInstance();
	}

	public static AdRequestBuilder builder() {
		return new AdRequestBuilder();
	}

	public void logout(String reqId, String ruid, String name, String dToken, LogoutCallback cb) {
		// The wrapper lets cb be null and still gives the logout flow a callback that can carry
		// the tag.
		LogoutCallback logoutCallback = new LogoutCallback() {
			@Override
			public void succeed(Boolean result) {
				if (cb != null) {
					cb.succeed(result);
				}

			}

			@Override
			public void fail(int code, Throwable t) {
				if (cb != null) {
					cb.fail(code, t);
				}

			}
		};
		// LogoutCallback.handleResult compares this body with the tag and, on a code 1 reply,
		// calls UserManager.onLogoutResult after succeed has run.
		logoutCallback.setBody("zy_tag_logout");
		HttpClient.getInstance().requestLogout(
				reqId, ruid, name, dToken, logoutCallback,
				connectTimeout, readTimeout, writeTimeout,
				subscribeScheduler, observeScheduler);
	}

	public void requestAgreement(int agrtVersion, AgreementCallback cb) {
		HttpClient.getInstance().requestAgreements(agrtVersion, cb,
				connectTimeout, readTimeout, writeTimeout,
				subscribeScheduler, observeScheduler);
	}

	/**
	 * 通用请求
	 *
	 */
	public static class ApiRequest {
		public Map<String, Object> params = new HashMap<>();
		public Map<String, Object> headers = new HashMap<>();
		public String url;
		public boolean includeArgs;
		public Scheduler subscribeScheduler;
		public Scheduler observeScheduler;
		public int retryCount = 0;

		public ApiRequest() {

		}

		/**
		 * A blank url is ignored and the previous value is kept, so execute fails with -1202 only
		 * if no usable url was ever set.
		 */
		public ApiRequest setUrl(String url) {
			if (!AdUtils.isBlank(url)) {
				this.url = url;
			}
			return this;
		}

		public ApiRequest setSubscribeScheduler(Scheduler scheduler) {
			this.subscribeScheduler = scheduler;
			return this;
		}

		public ApiRequest setObserveScheduler(Scheduler scheduler) {
			this.observeScheduler = scheduler;
			return this;
		}

		/**
		 * With retryCount above 0 the call goes through post and ends as a multipart upload;
		 * otherwise it goes to postData, which HttpClient sends as getWithQuery. Example:
		 * retryCount 0 and includeArgs false adds exclude=args and url to params before sending.
		 */
		public void execute(ResponseCallback callback) {
			// A null or empty url fails at once with -1202 and GsonProvider.urlNullError; with a
			// null callback nothing is reported.
			if (AdUtils.isEmpty(url)) {
				if (callback != null) {
					callback.fail(-1202, GsonProvider.urlNullError);
				}
			} else {
				if (retryCount > 0) {
					post(callback);
				} else {
					if (!includeArgs) {
						params.put("exclude", "args");
					}
					params.put("url", url);
					HttpClient.getInstance().postData(params, headers, callback, subscribeScheduler,
							observeScheduler);
				}
			}

		}

		public void post(ResponseCallback callback) {
			if (AdUtils.isEmpty(url)) {
				if (callback != null) {
					callback.fail(-1202, GsonProvider.urlNullError);
				}
			} else {
				// Both keys go into the caller-visible params map, so repeated calls overwrite the
				// same entries rather than adding new ones.
				if (!includeArgs) {
					params.put("exclude", "args");
				}
				params.put("url", url);
				// With retryCount 0, params go as a form post; above 0, each headers entry becomes
				// a multipart part and params are sent alongside.
				if (retryCount > 0) {
					HttpClient.getInstance().uploadMultipart(params, headers, callback, subscribeScheduler, observeScheduler);
				} else {
					HttpClient.getInstance().postForm(params, headers, callback, subscribeScheduler, observeScheduler);
				}
			}
		}
	}

	public static ApiRequest newRequest() {
		return new ApiRequest();
	}
}
