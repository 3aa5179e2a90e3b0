package testsupport;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.IConsumerIrService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowServiceManager;


import irstub.RecordingConsumerIrService;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the stub server, the IR emitter stand-in, and stepping the main looper. */
public final class TestEnv {
    private TestEnv() {
    }

    /** Starts the stub server (once per JVM) and registers a fresh IR emitter stand-in, which it returns. */
    public static RecordingConsumerIrService start() {
        StubServer.start();
        RecordingConsumerIrService ir = new RecordingConsumerIrService();
        ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class, ir);
        return ir;
    }

    /**
     * Marks the installed package debuggable in Robolectric's package manager: the test's own step
     * past the signature check of configs.json (the app itself carries no key for it).
     */
    public static void markDebuggable() {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.applicationInfo.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    }

    /** Runs the main looper until `condition` holds, letting background threads (HTTP) finish; fails after 10 s. */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
