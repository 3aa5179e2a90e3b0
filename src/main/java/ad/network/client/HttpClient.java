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

import e.a.t;

import g.b0;
import g.v;
import g.w;
import g.x;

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
	public static int connectTimeout = 5;
	public static int readTimeout = 5;
	public static int writeTimeout = 5;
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
		if (apiService == null) {
			synchronized (HttpClient.class) {
				if (apiService == null) {
					Retrofit.Builder builder = new Retrofit.Builder().baseUrl(ServerConfig.getBaseUrl());
					x.b_2 builder1 = new x.b_2();
					builder1.a(getConnectTimeout(), TimeUnit.SECONDS);
					builder1.b(getReadTimeout(), TimeUnit.SECONDS);
					builder1.c(getWriteTimeout(), TimeUnit.SECONDS);
					builder1.a(new CustomInterceptor());
					g.h0.a_2 logger = new g.h0.a_2(message -> AdUtils.logInfo("", message));
					logger.a(g.h0.a_2.a_3.BODY);
					builder1.a(logger);

					retrofit = builder.client(builder1.a())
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
	                     ParsedCallback callback, t subscribeScheduler,
	                     t observeScheduler) {
		getApiService().postForm(params, extras)
				.subscribeOn(subscribeScheduler != null ? subscribeScheduler : e.a.f0.a_2.b())
				.observeOn(observeScheduler != null ? observeScheduler : e.a.x.b.a_2.a())
				.subscribe(callback);
	}

	@SuppressWarnings("unchecked")
	public void postData(final Map<String, Object> params, Map<String, Object> extras,
	                     ParsedCallback callback, t subscribeScheduler,
	                     t observeScheduler) {
		getApiService().getWithQuery(params, extras)
				.subscribeOn(subscribeScheduler != null ? subscribeScheduler : e.a.f0.a_2.b())
				.observeOn(observeScheduler != null ? observeScheduler : e.a.x.b.a_2.a())
				.subscribe(callback);
	}

	@SuppressWarnings("unchecked")
	public void reportStatistic(Integer requrid, ParsedCallback callback,
	                            int connectTimeOut, int readTimeOut, int writeTimeOut,
	                            t subscribeScheduler,
	                            t observeScheduler) {
		String nonce = AdUtils.HashUtils.randomId();
		String sign = AdUtils.HashUtils.md5Joined(AdAgreementManager.defaultShowType, AdAgreementManager.getAppId(), AdAgreementManager.getChannelName(), requrid, nonce, AdAgreementManager.getAppVersionCode());
		getApiService().getAgreements(
				String.format("", connectTimeOut, readTimeOut, writeTimeOut),
				AdAgreementManager.getAppId(),
				AdAgreementManager.getChannelName(),
				AdAgreementManager.defaultShowType,
				sign,
				nonce,
				AdAgreementManager.getAppVersionCode(),
				requrid
		)
				.subscribeOn(subscribeScheduler != null ? subscribeScheduler : e.a.f0.a_2.b())
				.observeOn(observeScheduler != null ? observeScheduler : e.a.x.b.a_2.a())
				.subscribe(callback);

	}

	@SuppressWarnings("unchecked")
	public void uploadMultipart(Map<String, Object> params, Map<String, Object> extras,
	                            ParsedCallback body, t subscribeScheduler,
	                            t observeScheduler) {
		final List<w.b_2> simpleList = new ArrayList<>();
		for (String key : params.keySet()) {
			Object value = extras.get(key);
			if (value instanceof File) {
				File file = (File) value;
				simpleList.add(w.b_2.a(key, file.getName(),
						b0.create(v.a(AdUtils.FileUtils.getMimeType(file.getAbsolutePath())), file)));
			} else {
				simpleList.add(w.b_2.a(key, value.toString()));
			}
		}
		getApiService().uploadMultipart(params, simpleList)
				.subscribeOn(subscribeScheduler != null ? subscribeScheduler : e.a.f0.a_2.b())
				.observeOn(observeScheduler != null ? observeScheduler : e.a.x.b.a_2.a())
				.subscribe(body);
	}

	@SuppressWarnings("unchecked")
	public void reportEvent(String reqId, String ruid, String name, String dToken,
	                        ParsedCallback callback,
	                        int connectTimeOut, int readTimeOut, int writeTimeOut,
	                        t subscribeScheduler,
	                        t observeScheduler) {
		String nonce = AdUtils.HashUtils.randomId();
		String sign = AdUtils.HashUtils.md5Joined(
				AdAgreementManager.defaultShowType, AdAgreementManager.getSid(), AdAgreementManager.appId, nonce, dToken, name);
		getApiService().logout(
				String.format("", connectTimeOut, readTimeOut, writeTimeOut),
				AdAgreementManager.appId, dToken, name, reqId, AdAgreementManager.defaultShowType,
				AdAgreementManager.getSid(), sign, ruid, nonce, platformId)
				.subscribeOn(subscribeScheduler != null ? subscribeScheduler : e.a.f0.a_2.b())
				.observeOn(observeScheduler != null ? observeScheduler : e.a.x.b.a_2.a())
				.subscribe(callback);
	}

	public void startSession(StatusListener listener, String appides) {
		ADHelper.getInstance().setCoopenStarStamp();
		AdAgreementManager.ensureContext();

		if (appides == null) {
			appides = AdAgreementManager.getAppId();
		}
		String channel = AdAgreementManager.getChannelName();
		int version = AdAgreementManager.getAppVersionCode();
		String nonce = AdUtils.HashUtils.randomId();
		String sign = AdUtils.HashUtils.md5Joined(1, appides, channel, nonce, version);
		getApiService().getAdStatus(appides, channel, 1, sign, nonce, version)
				.subscribeOn(e.a.f0.a_2.b())
				.observeOn(e.a.x.b.a_2.a())
				.subscribe(new StatusObserver() {
					@Override
					public void onNext(ZYOFF _OFF) {
						if (listener != null) {
							listener.onStatus(_OFF);
						}
					}

					@Override
					public void onError(int errorCode, Throwable t) {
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
