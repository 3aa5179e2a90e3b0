/*
 * Holds process-wide ad and agreement settings in static fields and keeps the user and privacy
 * agreement texts current. loadConfigs decrypts the bundled configs.json once, checks the
 * signature on release builds, and picks the section for the build's channel; it copies that
 * section into the fields, or falls back to defaults or a delayed exit on failure. Agreement
 * refresh is a step machine persisted in AgreementPrefs: 0 none, 1 private text next, 2 user text
 * next, 3 both downloaded. reloadNetworkAgrts asks the server for a newer version, async download
 * callbacks advance the step, and migrateAgrtPrefs later promotes step-3 texts to current.
 * userAgrtPending lets only one refresh chain run, and the paths that end the chain set it back to
 * true.
 */
package ad.agreement;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.by.zhangying.adhelper.ADHelper;
import com.by.zhangying.adhelper.activity.AgreementActivity;
import com.by.zhangying.adhelper.application.RequestApplication;
import com.by.zhangying.adhelper.https.entity.AgrtsBean;
import com.by.zhangying.adhelper.https.entity.ConfigInfo;
import com.google.gson.JsonParseException;

import ad.core.util.AdPrefs;
import ad.core.util.AdUtils;
import ad.core.util.AdUtils.AppInfo;
import ad.core.util.AdUtils.AppStateChecker;
import ad.core.util.AdUtils.FileUtils;
import ad.core.util.AgreementPrefs;
import ad.core.util.AesDecryptor;
import ad.core.util.BackgroundRunner;
import ad.core.util.BackgroundRunner.BackgroundTask;
import ad.core.util.ContextProvider;
import ad.network.client.AdRequest;
import ad.network.client.model.AgreementCallback;
import ad.network.client.model.ResponseCallback;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import static ad.core.util.AdUtils.AppStateChecker.isContextAlive;
import static ad.core.util.AdUtils.DateFormatter.formatChinaTime;
import static ad.core.util.AdUtils.hasNonWhitespace;
import static ad.core.util.AdUtils.isBlank;
import static ad.core.util.AdUtils.isEmpty;
import static ad.core.util.AdUtils.logDebug;
import static ad.core.util.AdUtils.logError;
import static ad.core.util.AdUtils.logInfo;
import static ad.core.util.AdUtils.logWarn;
import static ad.core.util.AdUtils.showToast;

/**
 * Unified manager for agreement, config and flag settings.
 */
public class AdAgreementManager {

	// ===========================================
	// Static configuration values
	// ===========================================
	public static String deviceModel = "";
	/**
	 * deviceId and the deviceModel above start empty, and their getters treat an empty value as
	 * not yet computed and fill it lazily.
	 */
	public static String deviceId = "";
	/**
	 * appId and sid stay null until loadConfigs or their getters set them; the getters turn a
	 * remaining null into "", so they do not trigger another load later.
	 */
	public static String appId;
	public static String packageName;
	public static String sid;
	/**
	 * 0 marks the version code as unread; getAppVersionCode replaces it once a context is
	 * available.
	 */
	public static Integer appVersionCode = 0;
	public static String dpScheme;
	public static String umengAppKey;
	/**
	 * null means undecided: isDebugMode resolves it from the app's debuggable state, and the
	 * zytest channel forces it to true.
	 */
	public static Boolean debugMode;
	/**
	 * Null until read from the UMENG_CHANNEL meta-data; loadConfigs overwrites a channel it does
	 * not know with "huawei".
	 */
	public static String umengChannel;
	public static String agrtPhone;
	public static String agrtCompanyName;
	public static String agrtAddress;

	// ===========================================
	// Agreement/Flag bit operations
	// ===========================================
	public static int switchFlags = 0x2f;
	/**
	 * Both start empty, so every flag starts unblocked and not allowed until added.
	 */
	public static int blockFlags = 0;
	public static int allowFlags = 0;

	// adEnabled: ADHelper may still override the network switches (cleared once the ad-status
	// service has set them); useDefaultAdStyle: ADHelper may still set the show type and video id
	// (cleared once configs.json has a section for the channel).
	public static boolean adEnabled = true;
	public static boolean useDefaultAdStyle = true;

	// ===========================================
	// Ad configuration
	// ===========================================
	public static int defaultAdMode = 1;
	public static int defaultShowType = 1;
	// try the other network when the preferred one is switched off / when its load fails
	public static boolean offFallbackEnabled = true;
	public static boolean errorFallbackEnabled = true;
	public static boolean fixTencentFlowLayout = true;
	public static boolean fixJrttFlowLayout = true;

	/**
	 * isVideoJumpEnabled treats only 2 and 4 as on; loadConfigs resets this to 0 when no channel
	 * section is loaded.
	 */
	public static int vJumpType = 0;
	// the short-video (content SDK) feature; flag 4 is switched on only with it and a dpScheme
	public static boolean ttVideoEnabled = true;

	// Ad ids, as ADHelper.setID fills them (coopen: splash, screen: interstitial); videoAdId is the
	// Pangle (jrtt) reward video, tkId the shop (tk) id.
	public static String jrttAppId = "0";
	public static String jrttCoopenId = "0";
	public static String videoAdId = "0";
	public static String jrttInfoFlowId = "0";
	public static String jrttInfoFlowLeftId = "0";
	public static String jrttBannerId = "0";
	public static String jrttScreenId = "0";
	public static int jrttSeconds = 0;
	public static String tencentAppId = "0";
	public static String tencentCoopenId = "0";
	public static String tencentBannerId = "0";
	public static String tencentScreenId = "0";
	public static String tencentVideoId = "0";
	public static String tencentInfoFlowId = "0";
	public static String tencentInfoFlowLeftId = "0";
	public static int tencentSeconds = 0;
	public static String tkId = "";

	// ===========================================
	// Config loading
	// ===========================================
	// umengInitDelayMillis: delay before the Umeng start-up; rewardUserId: user id handed to reward
	// videos; agrtUpdateEnabled: agreement updates (refresh at start-up, badge and update dialog).
	public static long umengInitDelayMillis = 10000;
	public static String rewardUserId = "";
	public static boolean agrtUpdateEnabled = true;
	/**
	 * Number of retries after a failed agreement download, per file; the default 3 allows up to
	 * four requests for each URL.
	 */
	public static int retryCount = 3;

	// ===========================================
	// Runtime state
	// ===========================================
	public static AtomicBoolean userAgrtPending = new AtomicBoolean(true);
	public static boolean personalAdsOn = false;
	/**
	 * true until the first loadConfigs call, which clears it.
	 */
	public static AtomicBoolean loadPending = new AtomicBoolean(true);
	// set by ADHelper.initSDK once the SDK start-up has run; the show* calls wait for it
	public static boolean sdkInitialized = false;

	// Config validation
	public static boolean showErrorStrict = true;
	public static boolean showErrorLoose = true;
	public static boolean exitOnConfigError = false;

	// ===========================================
	// Agreement data
	// ===========================================
	public static ConfigInfo.ZYPer zyPerConfig;
	/**
	 * Both are kept after loading so reapplyAgrtConfig and buildAgrtText can use them without
	 * parsing configs.json again.
	 */
	public static ConfigInfo.Channel.AgrtDTO agrtDto;

	// ===========================================
	// Exit state (shared by config validation)
	// ===========================================
	public static AtomicBoolean exitScheduled = new AtomicBoolean(false);

	public static boolean isExitScheduled() {
		return exitScheduled.get();
	}

	public static AtomicBoolean getUserAgrtPending() {
		return userAgrtPending;
	}

	// ===========================================
	// Promote downloaded agreements to the current ones
	// ===========================================
	public static void migrateAgrtPrefs() {
		// Only step 3 (both texts downloaded) is promoted; partial downloads stay in place for
		// downloadAgrts to resume.
		if (!isNewAgrtReady()) return;
		AgreementPrefs.getInstance().applyTo(new AgreementPrefs.PrefsAccessor() {
			@Override
			public void configure(PrefsReader reader, PrefsWriter writer) {
				String agrtUser = reader.getString("SP_AGRT_NEW_USER");
				String agrtPrivate = reader.getString("SP_AGRT_NEW_PRIVATE");
				int vid = reader.getInt("SP_AGRT_NEW_VERSION_CODE", 0);
				// A blank new text leaves the current one in place, but the new version code is
				// copied regardless.
				if (hasNonWhitespace(agrtUser)) {
					writer.putString("SP_AGRT_CURRENT_USER", agrtUser);
				}
				if (hasNonWhitespace(agrtPrivate)) {
					writer.putString("SP_AGRT_CURRENT_PRIVATE", agrtPrivate);
				}
				writer.putInt("SP_AGRT_CURRENT_VERSION_CODE", vid);
				// Removing SP_AGRT_NEW_STEP returns the machine to step 0, so isNewAgrtReady is
				// false until another full download.
				writer.remove("SP_AGRT_NEW_USER");
				writer.remove("SP_AGRT_NEW_USER_URL");
				writer.remove("SP_AGRT_NEW_PRIVATE");
				writer.remove("SP_AGRT_NEW_PRIVATE_URL");
				writer.remove("SP_AGRT_NEW_VERSION_CODE");
				writer.remove("SP_AGRT_NEW_STEP");
			}
		});
	}

	// ===========================================
	// Config initialization
	// ===========================================
	public static void loadConfigs() {
		// loadPending is cleared on the first call, so the body runs at most once per process, and
		// later calls, including those from the getters, return at once.
		if (!(loadPending.getAndSet(false) && ensureContext()))
			return;

		String json = FileUtils.readAssetText("configs.json");

		// The raw and decoded config text is logged only in debug mode; otherwise a mask is
		// logged.
		logInfo("AD", "json encode " + (isDebugMode() ? json : "xxxxxx"), true);

		if (isEmpty(json)) {
			// The error display depends on build type: debuggable builds follow showErrorStrict,
			// release builds showErrorLoose.
			if ((AppStateChecker.isDebuggable(getAppPackageName()) && showErrorStrict)
					|| (!AppStateChecker.isDebuggable(getAppPackageName()) && showErrorLoose)) {
				showErrorAndExit("configs.json文件加载失败(file is empty),请重新打包.");
			}
			logError("AD", "checkAndSetAdStyleOFF configs.json error, file is empty", true);
		} else {
			// AesDecryptor.decrypt receives the package name together with the asset text.
			String decode = AesDecryptor.decrypt(getAppPackageName(), json);
			logInfo("AD", "json decode " + (isDebugMode() ? decode : "xxxxxx"), true);
			try {
				ConfigInfo info = GsonProvider.getGson().fromJson(decode, ConfigInfo.class);
				if (info != null) {
					// release builds must carry the signature md5 of this apk
					if (!AppStateChecker.isDebuggable(getAppPackageName()) && (isBlank(info.getSmd5())
							|| !info.getSmd5().toUpperCase().equals(AppInfo.getSignatureMd5().toUpperCase()))) {
						showErrorAndExit("configs.json文件加载失败(info is null.),请重新打包.");
						logError("AD", "checkAndSetAdStyleOFF configs.json error, info is null.", true);
						return;
					}

					setAppId(info.getAppid());
					sid = info.getSid();
					ConfigInfo.Channel that = null;
					logInfo("AD", "checkAndSetAdStyleOFF configs.json success, 配置渠道：" + getChannelName(), true);
					// The section is chosen by the UMENG_CHANNEL meta-data. zytest also forces
					// debug mode and shows a toast, and any other name is rewritten to huawei and
					// uses that section.
					switch (getChannelName()) {
						case "vivo":
							that = info.getVivo();
							break;
						case "oppo":
							that = info.getOppo();
							break;
						case "other":
							that = info.getOther();
							break;
						case "huawei":
							that = info.getHuawei();
							break;
						case "xiaomi":
							that = info.getXiaomi();
							break;
						case "zytest":
							debugMode = true;
							showToast("当前为测试模式，默认开启DEBUG调试");
							that = info.getZytest();
							break;
						default:
							umengChannel = "huawei";
							that = info.getHuawei();
							break;
					}

					// Overwrites the sid set above; a blank sid becomes "empty".
					sid = isBlank(info.getSid()) ? "empty" : info.getSid();

					if (that != null) {
						useDefaultAdStyle = false;
						// With a section present, its values replace the ad defaults, and personal
						// == 1 enables the per-user personal-ads choice read by isPersonalAdsOn.
						defaultShowType = that.getShow();
						videoAdId = that.getVideo();
						vJumpType = that.getVjump();
						tencentSeconds = that.getTencent_sec();
						jrttSeconds = that.getJrtt_sec();
						dpScheme = that.getDpscheme();
						umengAppKey = that.getUm();
						personalAdsOn = that.getPersonal() == 1;
						applyAgrtConfig(info.getZyper(), that.getAgrt());
						logInfo("AD", "checkAndSetAdStyleOFF configs.json load success: " + (isDebugMode() ? that.getDpscheme() : ""), true);
						return;
					} else {
						// Without a channel section, the jump type, delays and scheme are reset,
						// while show type and video id keep their defaults and useDefaultAdStyle
						// stays true. The agreement placeholders from zyper are still applied.
						vJumpType = 0;
						tencentSeconds = 0;
						jrttSeconds = 0;
						dpScheme = "";
						applyAgrtConfig(info.getZyper(), null);
						logInfo("AD", "checkAndSetAdStyleOFF configs.json bean is null, initialize defaults continue", true);
						return;
					}
				} else {
					if ((AppStateChecker.isDebuggable(getAppPackageName()) && showErrorStrict)
							|| (!AppStateChecker.isDebuggable(getAppPackageName()) && showErrorLoose)) {
						showErrorAndExit("configs.json文件加载失败(info is null),请重新打包.");
					}
					logError("AD", "checkAndSetAdStyleOFF configs.json error, info is null", true);
				}
			} catch (JsonParseException e) {
				if ((AppStateChecker.isDebuggable(getAppPackageName()) && showErrorStrict)
						|| (!AppStateChecker.isDebuggable(getAppPackageName()) && showErrorLoose)) {
					showErrorAndExit("configs.json文件加载失败(json parse error),请重新打包.");
				}
				logError("AD", "checkAndSetAdStyleOFF configs.json gson error, " + e.getMessage(), true);
				e.printStackTrace();
			}
		}

		// Only the failure paths reach here, because every successful load returns earlier;
		// defaults are applied only when one of the error switches is off. Example: a release
		// build with showErrorLoose false and an empty file continues with sid "configserror".
		if (!showErrorStrict || !showErrorLoose) {
			if(!exitOnConfigError){
				showToast("正式包时请移除[AD.CONFIGS_ERROR_EXIT/AD.CONFIGS_ERROR_EXIT_RELEASE=false]配置", Toast.LENGTH_LONG);
			}
			vJumpType = 0;
			sid = "configserror";
			tencentSeconds = 0;
			jrttSeconds = 0;
			dpScheme = "";
			// With null arguments vcBuild is 0, so the bundled texts are written only when no
			// agreement version has been saved yet (-1).
			applyAgrtConfig(null, null);
			logError("AD", "checkAndSetAdStyleOFF configs.json load error, initialize defaults continue", true);
		}
	}

	/**
	 * Context sources are tried in order: the ADHelper context, the RequestApplication context,
	 * then ContextProvider's application. The one that is chosen is stored back into ADHelper;
	 * false when none is alive.
	 */
	public static boolean ensureContext() {
		if (!isContextAlive(ADHelper.getContext())) {
			Context context = RequestApplication.getContext();
			if (!isContextAlive(context)) {
				Application app = null;
				try {
					app = ContextProvider.getApplication();
				} catch (Exception exception) {
					logWarn("AD", "checkAndGetContext", exception);
				}
				if (app != null) {
					ADHelper.setContext(app);
					return isContextAlive(ADHelper.getContext());
				}
				return false;
			} else {
				ADHelper.setContext(context);
			}
		}
		return true;
	}

	// ---- Getters (delegate to static fields) ----
	public static String getAppId() {
		// loadConfigs may set appId through setAppId. If the config id is blank, it stays null and
		// "" is cached, so later calls skip loading.
		if (appId == null) {
			loadConfigs();
			if (appId == null) {
				appId = "";
			}
		}
		return appId;
	}

	public static String getAppPackageName() {
		if (packageName == null) {
			// Reads the package name straight from the ADHelper context without calling
			// ensureContext first.
			packageName = ADHelper.getContext().getPackageName().trim();
		}
		return packageName;
	}

	public static String getDeviceModel() {
		if (isEmpty(deviceModel)) {
			// For example "brand model 12" is kept whole; only strings longer than 100 characters
			// are cut to their first 100.
			deviceModel = Build.BRAND + " " + Build.MODEL + " " + Build.VERSION.RELEASE;
			if (deviceModel.length() > 100) {
				deviceModel = deviceModel.substring(0, 100);
			}
		}
		return deviceModel;
	}

	public static String getDeviceId() {
		// Filled from the signing certificate's SHA-1; without a live context "" is returned, and
		// the next call tries again.
		if (isEmpty(deviceId) && ensureContext()) {
			deviceId = AdUtils.AppInfo.getSignatureSha1();
		}
		return deviceId;
	}

	public static Integer getAppVersionCode() {
		// equals on the boxed value compares with 0 without unboxing the field.
		if (Integer.valueOf(0).equals(appVersionCode) && ensureContext()) {
			appVersionCode = AdUtils.AppInfo.getVersionCode();
		}
		return appVersionCode;
	}

	public static String getUmengChannel() {
		if (umengChannel == null) {
			umengChannel = AdUtils.AppInfo.getMetaData("UMENG_CHANNEL");
		}
		return umengChannel;
	}

	public static String getChannelName() {
		// Same lookup and caching as getUmengChannel; both read and write the same field.
		if (umengChannel == null) {
			umengChannel = AdUtils.AppInfo.getMetaData("UMENG_CHANNEL");
		}
		return umengChannel;
	}

	/**
	 * Maps a channel name to its numeric code; unknown channels give 999.
	 */
	public static int getChannelCode(String channel) {
		// Example: "xiaomi" gives 10, while "other" and "zytest" fall to 999.
		switch (channel) {
			case "oppo":
				return 6;
			case "vivo":
				return 7;
			case "huawei":
				return 8;
			case "xiaomi":
				return 10;
			default:
				return 999;
		}
	}

	public static String getSid() {
		// Same lazy scheme as getAppId: null triggers the one-time load, and a still-missing sid
		// is cached as "".
		if (sid == null) {
			loadConfigs();
			if (sid == null) {
				sid = "";
			}
		}
		return sid;
	}

	public static String getUmengAppKey() {
		// loadConfigs does nothing after its first run. A blank key from the config falls back to
		// the UMENG_APPKEY meta-data.
		loadConfigs();
		if (isBlank(umengAppKey)) {
			umengAppKey = AdUtils.AppInfo.getMetaData("UMENG_APPKEY");
		}
		return umengAppKey;
	}

	// ---- Setters ----
	public static void setAppId(String s) {
		// A blank id is ignored, so an id already set is kept.
		if (!isBlank(s))
			appId = s;
	}

	public static void addAllowFlag(int flag) {
		allowFlags |= flag;
	}

	// ---- isAllow / isDisabled checks ----
	public static boolean isNotAllowed(int flag) {
		// Any shared bit counts: with allowFlags 2, isNotAllowed(3) sees 3 & 2 = 2 and returns
		// false.
		return (allowFlags & flag) <= 0;
	}

	public static boolean isAllowFlagSet(int flag) {
		return !isNotAllowed(flag);
	}

	public static boolean isNotBlocked(int flag) {
		// Like the allow check, a flag of several bits counts as blocked if any one of them is
		// set.
		return (blockFlags & flag) <= 0;
	}

	public static boolean isBlockSet(int flag) {
		return (blockFlags & flag) > 0;
	}

	// ---- Block flag management ----
	public static void removeBlockFlag(int flag) {
		blockFlags &= ~flag;
	}

	public static void addBlockFlag(int flag) {
		blockFlags |= flag;
	}

	// ---- Switch flag management ----
	public static void clearSwitchFlags() {
		// Clears bits 1, 2, 4 and 8 and keeps the rest: from the default 0x2f this leaves 0x20.
		switchFlags &= ~0xf;
		refreshFlags();
	}

	public static void removeSwitchFlag(int flag) {
		switchFlags &= ~flag;
		// Only these exact values update the convenience booleans; for example 32, or a
		// combination such as 6, changes switchFlags without a refresh.
		if (flag == 1 || flag == 2 || flag == 3 || flag == 4 || flag == 8 || flag == 14 || flag == 15 || flag == 16) {
			refreshFlags();
		}
	}

	public static void setSwitchFlag(int flag) {
		switchFlags |= flag;
		if (flag == 1 || flag == 2 || flag == 3 || flag == 4 || flag == 8 || flag == 14 || flag == 15 || flag == 16) {
			refreshFlags();
		}
	}

	public static void setSwitch(int flag, boolean on) {
		if (on) {
			setSwitchFlag(flag);
		} else {
			removeSwitchFlag(flag);
		}
	}

	public static boolean isSwitchOn(int flag) {
		return (switchFlags & flag) > 0;
	}

	public static boolean isSwitchOff(int flag) {
		return (switchFlags & flag) <= 0;
	}

	// =================================================================
	//  Agreement download logic
	// =================================================================

	public static void reloadNetworkAgrts(final boolean force) {
		logDebug("AD", "reloadNetworkAgrts vid:" + getSavedVersionCode() + " force:" + force);

		// Only the caller that flips the flag from true to false proceeds; concurrent calls return
		// at once.
		if (userAgrtPending.getAndSet(false)) {

			loadConfigs();
			// Unless forced, the server is asked at most once for each date string, and the date
			// is formatted in China time.
			final String ymd = formatChinaTime("yyyy-MM-dd");
			// Unless forced, the server is asked at most once per date string in China time.
			// SP_AGRT_YMD is written only in succeed, so a failed request is retried on the next
			// call.
			if (force || !AgreementPrefs.getInstance().getStringWithDefault("SP_AGRT_YMD", "").equals(ymd)) {
				AdRequest.AdRequestBuilder builder = AdRequest.builder();
				builder.setSubscribeScheduler(Schedulers.io());
				builder.setObserveScheduler(Schedulers.io());
				AdRequest requestClient = builder.build();
				// The saved current version is sent, which is -1 when none has been stored.
				requestClient.requestAgreement(getSavedVersionCode(), new AgreementCallback() {

					@Override
					public void succeed(AgrtsBean bean) {
						logDebug("AD", "reloadNetworkAgrts onSuccess " + bean.getVid());
						if (bean.getVid() > getCurrentVersionCode()) {
							// URLs are stored and step 1 is started only when no download is in
							// progress or the server version differs from the one in progress.
							// Otherwise the saved step is resumed. A missing new-version key
							// defaults to bean.getVid(), so it counts as equal.
							if (AgreementPrefs.getInstance().getInt("SP_AGRT_NEW_STEP", 0) == 0
									|| bean.getVid() != AgreementPrefs.getInstance().getInt("SP_AGRT_NEW_VERSION_CODE", bean.getVid())) {
								AgreementPrefs.getInstance().saveString("SP_AGRT_NEW_PRIVATE_URL", bean.getYurl());
								AgreementPrefs.getInstance().saveString("SP_AGRT_NEW_USER_URL", bean.getUurl());
								AgreementPrefs.getInstance().saveInt("SP_AGRT_NEW_VERSION_CODE", bean.getVid());
								AgreementPrefs.getInstance().saveInt("SP_AGRT_NEW_STEP", 1);
							}
							startAgrtDownload();
						} else {
							// Not newer than the current texts, so any partial download step is
							// dropped and the guard is released.
							AgreementPrefs.getInstance().saveInt("SP_AGRT_NEW_STEP", 0);
							getUserAgrtPending().set(true);
						}
						AgreementPrefs.getInstance().saveString("SP_AGRT_YMD", ymd);
					}

					@Override
					public void fail(int errorCode, Throwable cause) {
						logError("AD", "reloadNetworkAgrts onError " + errorCode, cause);
						getUserAgrtPending().set(true);
					}
				});
			} else {
				// Same day and not forced: no request, only the persisted step is resumed, or the
				// guard is released at step 0 or 3.
				downloadAgrts();
			}
		}

	}

	public static void refreshAgrts() {

		reloadNetworkAgrts(false);
	}

	/**
	 * The booleans are copies of switchFlags, updated only when this runs, so they lag if the bits
	 * change without a refresh.
	 */
	public static void refreshFlags() {
		adSwitchOn = isSwitchOn(3);
		tkSwitchOn = isSwitchOn(16);
		jrttSwitchOn = isSwitchOn(2);
		tencentSwitchOn = isSwitchOn(1);
		jrttVideoSwitchOn = isSwitchOn(4);
	}

	public static void startAgrtDownload() {
		downloadAgrts();
	}

	public static void downloadAgrts() {
		logDebug("AD", "downloadAgrts");

		// Step 1 starts from the private text and step 2 from the user text, each with the full
		// retry count.
		switch (AgreementPrefs.getInstance().getInt("SP_AGRT_NEW_STEP", 0)) {
			case 1:
				downloadPrivateAgrts(AgreementPrefs.getInstance().getString("SP_AGRT_NEW_PRIVATE_URL"), retryCount);
				break;
			case 2:
				downloadUserAgrts(AgreementPrefs.getInstance().getString("SP_AGRT_NEW_USER_URL"), retryCount);
				break;
			// Step 0 or 3: nothing left to download, so the chain ends here.
			default:
				userAgrtPending.set(true);
				break;
		}
	}

	public static void startUserAgrtDownload(String urlUser, int retryCount) {
		downloadUserAgrts(urlUser, retryCount);
	}

	public static void startPrivateAgrtDownload(String urlPrivate, int retryCount) {
		downloadPrivateAgrts(urlPrivate, retryCount);
	}

	public static void downloadPrivateAgrts(final String urlPrivate, final int retryCount) {
		logDebug("AD", "downloadPrivateAgrts " + retryCount + " " + urlPrivate);

		// A blank private URL is taken as an empty private text and the chain moves to the user
		// text. migrateAgrtPrefs then keeps the current private text.
		if (isBlank(urlPrivate)) {

			AgreementPrefs.getInstance().saveString("SP_AGRT_NEW_PRIVATE", "");
			AgreementPrefs.getInstance().saveInt("SP_AGRT_NEW_STEP", 2);

			downloadUserAgrts(AgreementPrefs.getInstance().getString("SP_AGRT_NEW_USER_URL"), AdAgreementManager.retryCount);

		} else {

			AdRequest.ApiRequest apiRequest = AdRequest.newRequest();
			apiRequest.setUrl(urlPrivate);
			apiRequest.setSubscribeScheduler(Schedulers.io());
			apiRequest.setObserveScheduler(Schedulers.io());
			apiRequest.execute(new ResponseCallback<String>() {

				@Override
				public void succeed(String s) {
					logDebug("AD", "downloadPrivateAgrts onSuccess ");

					AgreementPrefs.getInstance().saveString("SP_AGRT_NEW_PRIVATE", s);
					AgreementPrefs.getInstance().saveInt("SP_AGRT_NEW_STEP", 2);

					// The user download starts with the full retryCount, not what remained from
					// the private attempts.
					startUserAgrtDownload(AgreementPrefs.getInstance().getString("SP_AGRT_NEW_USER_URL"), AdAgreementManager.retryCount);
				}

				@Override
				public void fail(int errorCode, Throwable cause) {
					logError("AD", "downloadPrivateAgrts onError " + errorCode, cause);
					// Each retry passes one less: starting at 3 the attempts run with 3, 2, 1 and
					// 0, and the fourth failure releases the guard with the step still at 1.
					if (retryCount > 0) {
						startPrivateAgrtDownload(urlPrivate, retryCount - 1);
					} else {
						getUserAgrtPending().set(true);
					}
				}
			});
		}
	}

	public static void downloadUserAgrts(final String urlUser, final int retryCount) {
		logDebug("AD", "downloadUserAgrts " + retryCount + " " + urlUser);

		// A blank user URL finishes the download at step 3 with an empty user text, which
		// migrateAgrtPrefs skips.
		if (isBlank(urlUser)) {

			AgreementPrefs.getInstance().saveString("SP_AGRT_NEW_USER", "");
			AgreementPrefs.getInstance().saveInt("SP_AGRT_NEW_STEP", 3);

			userAgrtPending.set(true);
		} else {

			AdRequest.ApiRequest apiRequest = AdRequest.newRequest();
			apiRequest.setUrl(urlUser);
			apiRequest.setSubscribeScheduler(Schedulers.io());
			apiRequest.setObserveScheduler(Schedulers.io());
			apiRequest.execute(new ResponseCallback<String>() {

				@Override
				public void succeed(String s) {
					logDebug("AD", "downloadUserAgrts onSuccess ");

					AgreementPrefs.getInstance().saveString("SP_AGRT_NEW_USER", s);
					// Step 3 makes isNewAgrtReady true; the texts become current only when
					// migrateAgrtPrefs runs.
					AgreementPrefs.getInstance().saveInt("SP_AGRT_NEW_STEP", 3);

					getUserAgrtPending().set(true);
				}

				@Override
				public void fail(int errorCode, Throwable cause) {
					logError("AD", "downloadUserAgrts onError " + errorCode, cause);
					if (retryCount > 0) {
						startUserAgrtDownload(urlUser, retryCount - 1);
					} else {
						getUserAgrtPending().set(true);
					}
				}
			});
		}
	}

	/**
	 * 保存配置中的协议信息，配置版本较新时用apk中的协议文本覆盖当前协议
	 */
	public static void applyAgrtConfig(ConfigInfo.ZYPer zyper, ConfigInfo.Channel.AgrtDTO agrt) {

		// Stays 0 when zyper is null, which still exceeds the -1 read when no version is saved.
		int vcBuild = 0;
		if (zyper != null) {
			zyPerConfig = zyper;
			vcBuild = zyper.getV();
		}
		if (agrt != null) {
			agrtDto = agrt;
			agrtAddress = agrt.getAddr();
			agrtCompanyName = agrt.getName();
			agrtPhone = agrt.getPhone();
		}
		// Example: saved version 2 and config version 3 replace the current texts with the bundled
		// asset files and save version 3; equal or lower versions leave the saved texts alone.
		if (vcBuild > AgreementPrefs.getInstance().getInt("SP_AGRT_CURRENT_VERSION_CODE", -1)) {
			AgreementPrefs.getInstance().saveString("SP_AGRT_CURRENT_PRIVATE", FileUtils.readAssetText(AgreementActivity.privacyPolicyFile));
			AgreementPrefs.getInstance().saveString("SP_AGRT_CURRENT_USER", FileUtils.readAssetText(AgreementActivity.userAgreementFile));
			AgreementPrefs.getInstance().saveInt("SP_AGRT_CURRENT_VERSION_CODE", vcBuild);
		}

	}

	public static void reapplyAgrtConfig() {
		applyAgrtConfig(zyPerConfig, agrtDto);
	}

	/**
	 * 判断新的协议是否下载成功
	 */
	public static boolean isNewAgrtReady() {
		// Step 3 is written only after both texts have been handled, blank or downloaded.
		return AgreementPrefs.getInstance().getInt("SP_AGRT_NEW_STEP", 0) == 3;
	}

	public static int getCurrentVersionCode() {
		return getSavedVersionCode();
	}

	public static int getSavedVersionCode() {
		// -1 when nothing has been saved, so any version of 0 or higher counts as newer.
		return AgreementPrefs.getInstance().getInt("SP_AGRT_CURRENT_VERSION_CODE", -1);
	}

	public static boolean isDebugMode() {
		// Resolved once; without a live context it is fixed at false for the rest of the process.
		if (debugMode == null) {
			if (ensureContext()) {
				debugMode = AppStateChecker.isDebuggable(ADHelper.getContext().getPackageName());
			} else {
				debugMode = false;
			}
		}
		return debugMode;
	}

	/**
	 * 个人广告开关，未启用时始终为开
	 */
	public static boolean isPersonalAdsOn() {
		if (personalAdsOn) {
			// When the config enables the choice, the stored user setting decides, and it defaults
			// to on when never saved.
			return AdPrefs.getInstance().getBoolean("SP_AD_PERSONAL_ON", true);
		}
		return true;
	}

	public static void setPersonalAdsOn(boolean on) {
		AdPrefs.getInstance().saveBoolean("SP_AD_PERSONAL_ON", on);
	}

	public static int getAdSetting(String key) {
		// Settings that were never saved read as 1.
		return AdPrefs.getInstance().getInt(key, 1);
	}

	public static void setAdSetting(String key, int value) {
		AdPrefs.getInstance().saveInt(key, value);
	}

	/**
	 * 获取协议内容并替换其中的占位符
	 *
	 * @param type 1 -> private, 3 -> user (new if ready), 4 -> private (new if ready), other -> user
	 */
	public static String buildAgrtText(int type) {

		// Types 1 and 4 read the private text. Types 3 and 4 switch to the new text only once both
		// downloads are done and that new text is not blank, as migrateAgrtPrefs keeps the current
		// one for a blank new text.
		String key = "SP_AGRT_CURRENT_PRIVATE";
		switch (type) {
			case 4:
				if (isNewAgrtReady() && hasNonWhitespace(AgreementPrefs.getInstance().getString("SP_AGRT_NEW_PRIVATE"))) {
					// new private agreement
					key = "SP_AGRT_NEW_PRIVATE";
				}
				break;
			case 3:
				if (isNewAgrtReady() && hasNonWhitespace(AgreementPrefs.getInstance().getString("SP_AGRT_NEW_USER"))) {
					// new user agreement
					key = "SP_AGRT_NEW_USER";
				} else {
					key = "SP_AGRT_CURRENT_USER";
				}
				break;
			case 1:

				break;
			default:
				// get current user agreement
				key = "SP_AGRT_CURRENT_USER";
				break;
		}
		String text = AgreementPrefs.getInstance().getString(key);

		// A blank text is retried after loading the config, then after reapplying the saved
		// agreement config; "UNKNOW" is returned only if all three reads are blank.
		if (isBlank(text)) {

			loadConfigs();
			text = AgreementPrefs.getInstance().getString(key);
			if (isBlank(text)) {

				reapplyAgrtConfig();
				text = AgreementPrefs.getInstance().getString(key);
				if (isBlank(text)) {
					return "UNKNOW";
				}
			}
		} else {
			// Ensures the config has been loaded so the phone, company and address fields are set
			// before substitution.
			loadConfigs();
		}

		if (zyPerConfig != null) {
			// replaceAll reads each placeholder name as a regular expression and each value as a
			// replacement string, where $ and backslash have special meaning.
			for (ConfigInfo.ZYPer.Per per : zyPerConfig.getPers()) {
				text = text.replaceAll(per.getRname(), per.getInfo());
			}
		}
		// Missing values get fixed fallbacks: the app label falls back to a generic app name and
		// the contact fields to a short placeholder.
		return text.replaceAll("ZYAPPNAME", AppInfo.getAppLabel() == null ? "本软件" : AppInfo.getAppLabel())
				.replaceAll("ZYPHONE", agrtPhone == null ? "略" : agrtPhone)
				.replaceAll("ZYCOMPANY", agrtCompanyName == null ? "略" : agrtCompanyName)
				.replaceAll("ZYADDRESS", agrtAddress == null ? "略" : agrtAddress);
	}

	// =================================================================
	//  Misc
	// =================================================================

	public static boolean isVideoJumpEnabled() {
		// Only jump types 2 and 4 enable video jump; 0, the value after a failed or partial load,
		// does not.
		return vJumpType == 2 || vJumpType == 4;
	}

	public static String getVideoAdId() {
		return videoAdId;
	}

	public static int getJrttSeconds() {
		return jrttSeconds;
	}

	public static int getTencentSeconds() {
		return tencentSeconds;
	}

	public static int getShowType() {
		return defaultShowType;
	}

	// Switch convenience flags, refreshed from bits 1 tencent, 2 jrtt, 3 either, 4 video, 16 tk
	public static boolean adSwitchOn = true;
	public static boolean tkSwitchOn = false;
	public static boolean jrttSwitchOn = true;
	public static boolean tencentSwitchOn = true;
	public static boolean jrttVideoSwitchOn = true;

	public static void showErrorAndExit(String msg) {
		// Only the first call schedules an exit; later calls, including other config errors, do
		// nothing.
		if (!exitScheduled.getAndSet(true)) {
			showToast(msg, Toast.LENGTH_LONG);
			BackgroundRunner.execute(new BackgroundTask<Void>() {
				@Override
				public Void doInBackground() {
					try {
						// The wait of 3.5 s matches the display time of a long toast, so the
						// message can be seen before the exit.
						TimeUnit.MILLISECONDS.sleep(3500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					return null;
				}

				@Override
				public void onPostExecute(Void param) {
					super.onPostExecute(param);
					// The exit runs in onPostExecute, after the background wait has finished.
					System.exit(0);
				}
			});
		}
	}

}
