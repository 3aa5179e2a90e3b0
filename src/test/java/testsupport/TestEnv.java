/*
 * Brings process-wide state to a known start before each test, because Robolectric keeps statics
 * between tests in one JVM. start is the base layer the other setups call. startAdLibrary resets
 * the ad library's statics and preferences, marks the package debuggable, reads configs and runs
 * ADHelper.init to the end. startShop destroys shop homes that openShopHome left open, remakes the
 * shop client and clears the category statics. drag and waitFor step the main looper in small
 * slices so that posted work and background HTTP both move forward.
 */
package testsupport;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.IConsumerIrService;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowServiceManager;

import com.by.zhangying.adhelper.ADHelper;
import com.zx.taokesdk.core.activity.TKShopHomeActivity;

import ad.agreement.AdAgreementManager;
import ad.core.util.AdPrefs;
import ad.core.util.AgreementPrefs;
import app.ads.infoflow.CoopenHelper;
import app.home.HomeFragment;
import app.util.AppConfig;
import app.util.PrefsHelper;
import app.valvozo.ValvoZoClient;
import app.valvozo.ValvoZoSdk;
import irstub.RecordingConsumerIrService;
import stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the stub server, the IR emitter stand-in, and stepping the main looper. */
public final class TestEnv {
    private TestEnv() {
    }

    /** Starts the stub server (once per JVM) and registers a fresh IR emitter stand-in, which it returns. */
    public static RecordingConsumerIrService start() {
        StubServer.start();
        RecordingConsumerIrService ir = new RecordingConsumerIrService();
        // Each call registers a new recorder, so the one returned holds only transmits made after
        // this call.
        ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class, ir);
        return ir;
    }

    /**
     * Marks the installed package debuggable in Robolectric's package manager: the test's own step
     * past the signature check of configs.json (the app itself carries no key for it).
     */
    public static void markDebuggable() {
        Context app = RuntimeEnvironment.getApplication();
        // Both the package manager's record and the live Application's info are changed, since
        // code may read either.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.applicationInfo.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    }

    /**
     * Puts the ad library's process-wide state back to a fresh install: Robolectric keeps static
     * fields (and the preference singletons made with an earlier test's Application) between tests.
     * configs.json is read again on the next use.
     */
    public static void resetAdLibrary() {
        // The AtomicBooleans are set in place, so any holder of the same reference also sees the
        // reset.
        AdAgreementManager.loadPending.set(true);
        AdAgreementManager.userAgrtPending.set(true);
        AdAgreementManager.exitScheduled.set(false);
        AdAgreementManager.appId = null;
        AdAgreementManager.sid = null;
        AdAgreementManager.umengChannel = null;
        AdAgreementManager.debugMode = null;
        AdAgreementManager.switchFlags = 0x2f;
        AdAgreementManager.blockFlags = 0;
        AdAgreementManager.allowFlags = 0;
        // Runs after switchFlags, blockFlags and allowFlags are all reset, so it reads the reset
        // values.
        AdAgreementManager.refreshFlags();
        AdAgreementManager.adEnabled = true;
        AdAgreementManager.useDefaultAdStyle = true;
        AdAgreementManager.defaultShowType = 1;
        AdAgreementManager.sdkInitialized = false;
        AdAgreementManager.personalAdsOn = false;
        AdAgreementManager.dpScheme = null;
        AdAgreementManager.zyPerConfig = null;
        AdAgreementManager.agrtPhone = null;
        AdAgreementManager.agrtCompanyName = null;
        AdAgreementManager.agrtAddress = null;
        // commit writes synchronously, so the cleared preferences are in place before init runs.
        AdPrefs.getInstance().clear();
        AgreementPrefs.getInstance().editor.clear().commit();
        CoopenHelper.shouldClose.set(true);
        // The singleton outlives the test; clearing activity and listener drops references to an
        // earlier test's activity.
        CoopenHelper.getInstance().startStamp = 0;
        CoopenHelper.getInstance().activity = null;
        CoopenHelper.getInstance().coopenListener = null;
    }

    /**
     * The ad library started as the app starts it: configs.json read (the ad-status session does it
     * first in the app), ADHelper.init with LauncherActivity's id string, the SDK stand-ins answered
     * and the agreement refresh that init starts finished (so it writes nothing into a later test).
     */
    public static void startAdLibrary() {
        // start is included, so callers do not call it first.
        start();
        resetAdLibrary();
        markDebuggable();
        // Configs are read after markDebuggable, so the signature check sees a debuggable package.
        AdAgreementManager.loadConfigs();
        ADHelper.init(RuntimeEnvironment.getApplication(), true, true, 1, AppConfig.buildInfoString());
        // Runs the work init posted to the main looper before the wait begins.
        ShadowLooper.idleMainLooper();
        // resetAdLibrary set this flag to true; waitFor fails after 10 s if it does not read true
        // again.
        waitFor(() -> AdAgreementManager.getUserAgrtPending().get());
    }

    /**
     * The shop module started as the app starts it (ValvoZoClient, which also makes ValvoZoSdk with
     * the screen size), as in a fresh process; the home's category statics and the preferences
     * helper (which Robolectric would keep from an earlier test's Application) start empty.
     */
    public static void startShop() {
        // an earlier test's shop home would still count the shared categories at its next frame
        for (ActivityController<?> screen : shopHomes) {
            // Runs pause, stop and destroy in lifecycle order; the list is cleared after, so each
            // controller is closed once.
            screen.pause().stop().destroy();
        }
        shopHomes.clear();
        start();
        ValvoZoSdk.instance = null;
        ValvoZoClient.instance = null;
        // Both instances were nulled just above, so getInstance builds the client and, with it,
        // ValvoZoSdk afresh.
        ValvoZoClient.getInstance(AdAgreementManager.tkId);
        HomeFragment.catsLoaded = false;
        HomeFragment.categories.clear();
        // The next getInstance call builds a new helper, so data cached by an earlier test is not
        // seen.
        PrefsHelper.instance = null;
    }

    /**
     * Static so it lasts from one test to the next, which lets the next startShop destroy homes
     * that an earlier test opened.
     */
    private static final List<ActivityController<?>> shopHomes = new ArrayList<>();

    /** Opens TKShopHomeActivity (with `intent`, or none); the next startShop() closes it. */
    public static TKShopHomeActivity openShopHome(Intent intent) {
        ActivityController<TKShopHomeActivity> screen =
                Robolectric.buildActivity(TKShopHomeActivity.class, intent).setup();
        shopHomes.add(screen);
        return screen.get();
    }

    /** A finger dragging over `view` by 380 px and letting go: down (pull to refresh) or up (load more). */
    public static void drag(View view, boolean down) {
        // Down starts at y 20 and moves +10 per step, up starts at y 400 and moves -10; 38 moves
        // go 20→400 or 400→20, 380 px either way.
        int from = down ? 20 : 400;
        int step = down ? 10 : -10;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 38; i++) {
            // Each move is 16 ms later, about one frame, and the looper runs the same 16 ms so
            // scrolling and animation keep pace.
            t += 16;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, from + i * step, 0));
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        // The UP is sent at the last move's time and position, so it adds no extra distance.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, from + 38 * step, 0));
    }

    /** Runs the main looper until `condition` holds, letting background threads (HTTP) finish; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        // The condition is checked before any stepping, so one that already holds returns at once.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            // 50 ms of looper time per round, plus 20 ms of real sleep so threads that post back
            // to the main looper get to run.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
