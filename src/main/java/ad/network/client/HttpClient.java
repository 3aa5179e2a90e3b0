/*
 * Holds the single Retrofit ApiService for the backend and the request methods built on it.
 * getApiService builds an OkHttp client on first use and caches the service, so the base URL and
 * timeouts in effect at that first call stay for the process. Each request method subscribes the
 * given ParsedCallback to an RxJava stream, on the supplied schedulers or on Schedulers.io() and
 * the Android main thread when they are null. Agreement, logout and session calls add a random
 * nonce and an MD5 sign over the values they send.
 */
package ad.network.client;

import com.by.zhangying.adhelper.ADHelper;
import com.by.zhangying.adhelper.https.entity.ZYOFF;

import ad.agreement.AdAgreementManager;
import ad.core.util.AdUtils;
import app.net.api.ApiService;
import app.net.callback.ParsedCallback;
import app.net.interceptor.CustomInterceptor;
import app.net.observer.StatusObserver;
import app.net.status.StatusListener;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 网络客户端
 *
 */
public class HttpClient {
	public static Retrofit retrofit;
	public static ApiService apiService;
	/**
	 * Read only when the client is first built, so changing these afterwards has no effect on the
	 * cached service.
	 */
	public static int connectTimeout = 5;
	public static int readTimeout = 5;
	public static int writeTimeout = 5;
	/**
	 * Evaluated once at class load from the app version code, and sent as the platform field of
	 * logout requests.
	 */
	public static final int platformId = AdUtils.AppInfo.getVersionCode();

	public static int getConnectTimeout() {
		return connectTimeout;
	}

	public static int getReadTimeout() {
		return readTimeout;
	}

	public static int getWriteTimeout() {
		return writeTimeout;
	}

	public static class HttpClientHolder {
		public static final HttpClient INSTANCE = new HttpClient();

		public static HttpClient getInstance() {
			return INSTANCE;
		}
	}

	/**
	 * 获取单例
	 */
	public static HttpClient getInstance() {
		return HttpClientHolder.getInstance();
	}

	public static ApiService getApiService() {
		// Double-checked creation under the class lock means that concurrent first callers build
		// the service only once.
		if (apiService == null) {
			synchronized (HttpClient.class) {
				if (apiService == null) {
					// ServerConfig.getBaseUrl() is read only here, so ServerConfig.environment and
					// customBaseUrl must be set before the first request.
					Retrofit.Builder builder = new Retrofit.Builder().baseUrl(ServerConfig.getBaseUrl());
					OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
					clientBuilder.connectTimeout(getConnectTimeout(), TimeUnit.SECONDS);
					clientBuilder.readTimeout(getReadTimeout(), TimeUnit.SECONDS);
					clientBuilder.writeTimeout(getWriteTimeout(), TimeUnit.SECONDS);
					// Interceptors run in the order they are added, so the body logger sees each
					// request as CustomInterceptor passes it on.
					clientBuilder.addInterceptor(new CustomInterceptor());
					HttpLoggingInterceptor logger = new HttpLoggingInterceptor(message -> AdUtils.logInfo("", message));
					logger.setLevel(HttpLoggingInterceptor.Level.BODY);
					clientBuilder.addInterceptor(logger);

					// Retrofit tries converters in order: the scalars converter handles String and
					// primitive bodies, and Gson takes the rest.
					retrofit = builder.client(clientBuilder.build())
							.addConverterFactory(ScalarsConverterFactory.create())
							.addConverterFactory(GsonConverterFactory.create())
							.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
							.build();
					apiService = retrofit.create(ApiService.class);
				}
			}
		}
		return apiService;
	}

	@SuppressWarnings("unchecked")
	public void postForm(final Map<String, Object> params, Map<String, Object> extras,
	                     ParsedCallback callback, Scheduler subscribeScheduler,
	                     Scheduler observeScheduler) {
		getApiService().postForm(params, extras)
				.subscribeOn(subscribeScheduler != null ? subscribeScheduler : Schedulers.io())
				.observeOn(observeScheduler != null ? observeScheduler : AndroidSchedulers.mainThread())
				.subscribe(callback);
	}

	/**
	 * Sends params and extras through the service's getWithQuery call; ApiRequest.execute uses
	 * this path when retryCount is 0.
	 */
	@SuppressWarnings("unchecked")
	public void postData(final Map<String, Object> params, Map<String, Object> extras,
	                     ParsedCallback callback, Scheduler subscribeScheduler,
	                     Scheduler observeScheduler) {
		getApiService().getWithQuery(params, extras)
				.subscribeOn(subscribeScheduler != null ? subscribeScheduler : Schedulers.io())
				.observeOn(observeScheduler != null ? observeScheduler : AndroidSchedulers.mainThread())
				.subscribe(callback);
	}

	@SuppressWarnings("unchecked")
	public void requestAgreements(Integer agrtVersion, ParsedCallback callback,
	                            int connectTimeOut, int readTimeOut, int writeTimeOut,
	                            Scheduler subscribeScheduler,
	                            Scheduler observeScheduler) {
		// A fresh nonce on each call makes the sign differ even when every other field repeats.
		String nonce = AdUtils.HashUtils.randomId();
		// The sign covers show type, app id, channel, agreement version, nonce and app version
		// code in this order; each value is also sent as its own field.
		String sign = AdUtils.HashUtils.md5Joined(AdAgreementManager.defaultShowType, AdAgreementManager.getAppId(), AdAgreementManager.getChannelName(), agrtVersion, nonce, AdAgreementManager.getAppVersionCode());
		getApiService().getAgreements(
				String.format("", connectTimeOut, readTimeOut, writeTimeOut),
				AdAgreementManager.getAppId(),
				AdAgreementManager.getChannelName(),
				AdAgreementManager.defaultShowType,
				sign,
				nonce,
				AdAgreementManager.getAppVersionCode(),
				agrtVersion
		)
				.subscribeOn(subscribeScheduler != null ? subscribeScheduler : Schedulers.io())
				.observeOn(observeScheduler != null ? observeScheduler : AndroidSchedulers.mainThread())
				.subscribe(callback);

	}

	@SuppressWarnings("unchecked")
	public void uploadMultipart(Map<String, Object> params, Map<String, Object> extras,
	                            ParsedCallback callback, Scheduler subscribeScheduler,
	                            Scheduler observeScheduler) {
		final List<MultipartBody.Part> parts = new ArrayList<>();
		// A File value is sent with its file name and a MIME type derived from its path; any other
		// value is sent as its toString, so values must be non-null.
		for (String key : extras.keySet()) {
			Object value = extras.get(key);
			if (value instanceof File) {
				File file = (File) value;
				parts.add(MultipartBody.Part.createFormData(key, file.getName(),
						RequestBody.create(MediaType.parse(AdUtils.FileUtils.getMimeType(file.getAbsolutePath())), file)));
			} else {
				parts.add(MultipartBody.Part.createFormData(key, value.toString()));
			}
		}
		getApiService().uploadMultipart(params, parts)
				.subscribeOn(subscribeScheduler != null ? subscribeScheduler : Schedulers.io())
				.observeOn(observeScheduler != null ? observeScheduler : AndroidSchedulers.mainThread())
				.subscribe(callback);
	}

	@SuppressWarnings("unchecked")
	public void requestLogout(String reqId, String ruid, String name, String dToken,
	                        ParsedCallback callback,
	                        int connectTimeOut, int readTimeOut, int writeTimeOut,
	                        Scheduler subscribeScheduler,
	                        Scheduler observeScheduler) {
		String nonce = AdUtils.HashUtils.randomId();
		// The logout sign is built from show type, session id, app id, nonce, token and name, a
		// different set of fields from the agreement sign.
		String sign = AdUtils.HashUtils.md5Joined(
				AdAgreementManager.defaultShowType, AdAgreementManager.getSid(), AdAgreementManager.appId, nonce, dToken, name);
		getApiService().logout(
				String.format("", connectTimeOut, readTimeOut, writeTimeOut),
				AdAgreementManager.appId, dToken, name, reqId, AdAgreementManager.defaultShowType,
				AdAgreementManager.getSid(), sign, ruid, nonce, platformId)
				.subscribeOn(subscribeScheduler != null ? subscribeScheduler : Schedulers.io())
				.observeOn(observeScheduler != null ? observeScheduler : AndroidSchedulers.mainThread())
				.subscribe(callback);
	}

	/**
	 * Sets the start stamp and calls ensureContext before reading app id, channel and version from
	 * AdAgreementManager. A null appId falls back to getAppId(). Show type is fixed at 1 in both
	 * the sign and the request, and the schedulers are always io and the main thread.
	 */
	public void startSession(StatusListener listener, String appId) {
		ADHelper.getInstance().setCoopenStarStamp();
		AdAgreementManager.ensureContext();

		if (appId == null) {
			appId = AdAgreementManager.getAppId();
		}
		String channel = AdAgreementManager.getChannelName();
		int version = AdAgreementManager.getAppVersionCode();
		String nonce = AdUtils.HashUtils.randomId();
		String sign = AdUtils.HashUtils.md5Joined(1, appId, channel, nonce, version);
		getApiService().getAdStatus(appId, channel, 1, sign, nonce, version)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new StatusObserver() {
					@Override
					public void succeed(ZYOFF _OFF) {
						if (listener != null) {
							listener.onStatus(_OFF);
						}
					}

					@Override
					public void fail(int errorCode, Throwable t) {
						// A null listener drops the failure; otherwise only the throwable's
						// message is passed on.
						if (listener != null) {
							listener.onStatusFailure(errorCode, t.getMessage());
						}
					}

					@Override
					public void onComplete() {

					}
				});
	}
}
