/*
 * Drives the app from its launcher intent through every screen it opens, under a SecurityManager
 * that turns System.exit into an exception so the run ends with a report instead of ending the
 * JVM. open starts one activity, steps the main looper, screenshots the activity and its latest
 * dialog, and taps the agree view. nextScreen polls every screen opened so far for an intent it
 * started; that intent is opened next, until 10 s pass with none. idle, shoot and toasts all write
 * through say, whose lines end up in start.txt.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import irstub.RecordingConsumerIrService;
import shoujiyaokq.com.R;
import testsupport.TestEnv;

/**
 * The start command (README "Start"), not a test: starts the stub server, registers the IR emitter
 * stand-in, launches the manifest's launcher activity in Robolectric (the app's host) and follows
 * the screens the app opens, tapping "agree" where the first start waits for the user. For each
 * screen and dialog it prints the visible texts and saves a PNG under target/start/; the account is
 * also written to target/start/start.txt. The package is not marked debuggable, so the signature
 * check of configs.json fails and the app takes its own path for that case.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * Uses the basedir system property when it is set, otherwise the working directory.
     */
    private final File out = new File(System.getProperty("basedir", "."), "target/start");
    /**
     * Every activity opened so far is kept, so nextScreen can ask each one for intents it starts
     * later, not only the newest.
     */
    private final List<Activity> screens = new ArrayList<>();
    private final List<String> log = new ArrayList<>();
    /**
     * Counts the screenshots taken, giving the files a numbered prefix in order.
     */
    private int shots;
    /**
     * The number of toasts already logged, so each poll logs only a newly shown one.
     */
    private int toasts;

    @Test
    public void start() throws Exception {
        out.mkdirs();
        // The server and the IR service must be ready before the launcher starts; ir keeps the
        // transmits reported at the end.
        RecordingConsumerIrService ir = TestEnv.start();
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives null when the manifest has no launcher activity, and the
        // loop then opens nothing.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Kept so it can be restored in finally, leaving the JVM under its previous manager.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allowing every permission means the new manager changes nothing but exit.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The exception unwinds out of the loop into the catch, which logs its message
                // alone.
                throw new SecurityException("the app ended the process: System.exit(" + status + ")");
            }
        });
        try {
            // Each pass opens one intent; the loop ends when nextScreen comes back with null after
            // 10 s without a start.
            for (Intent next = launch; next != null; next = nextScreen()) {
                open(next);
            }
            say("the app opens no further screen; IR transmits: " + ir.getTransmits());
        } catch (Throwable t) {
            // Any SecurityException, the one from checkExit included, is logged by its message
            // only.
            say(t instanceof SecurityException ? t.getMessage() : "the app crashed: " + t);
            for (StackTraceElement e : t.getStackTrace()) {
                // Frames from classes whose package starts with org, java, jdk or sun are dropped
                // from the log.
                if (!e.getClassName().matches("(org|java|jdk|sun)\\..*")) {
                    say("    at " + e);
                }
            }
        } finally {
            System.setSecurityManager(before);
            // One last poll, so a toast shown just before the end is still logged.
            toasts();
            say(shots + " screenshots in " + out.getAbsolutePath());
            // Sits in finally, so the log is written after a crash as well.
            Files.write(new File(out, "start.txt").toPath(), log, StandardCharsets.UTF_8);
        }
    }

    /** Starts a screen as the app starts it, lets posted work run, and shows it and its dialog. */
    private void open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        say("open " + type.getName());
        // setup takes the activity through create, start, postCreate, resume and visible with the
        // app's own intent.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        screens.add(activity);
        // Ten rounds of 100 ms looper time and 20 ms real sleep: about 1 s of posted and delayed
        // work, plus time for background threads.
        for (int i = 0; i < 10; i++) {
            idle();
        }
        shoot(type.getSimpleName(), activity.getWindow().getDecorView());
        // The latest dialog of the whole run, not of this activity; isShowing skips one that was
        // already closed on an earlier screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            shoot(type.getSimpleName() + "-" + dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView());
            // The same id that DialogsTest taps to agree in PolicyDialog; a dialog without it is
            // captured but not tapped.
            View agree = dialog.findViewById(R.id.krresn);
            if (agree instanceof TextView) {
                say("tap \"" + ((TextView) agree).getText() + "\"");
                agree.performClick();
            }
        }
    }

    /** The next screen one of the open screens starts, waiting up to 10 s for background work. */
    private Intent nextScreen() {
        // A 10 s real-time deadline; between rounds, idle moves looper time forward so delayed
        // starts can fire.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            for (Activity activity : screens) {
                // getNextStartedActivity consumes the intent, so each start is returned once.
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null) {
                    return next;
                }
            }
            idle();
        }
        return null;
    }

    private void idle() {
        // Advances the main looper's clock by 100 ms and runs what falls due, then gives
        // background threads 20 ms of real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        toasts();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of swallowing it.
            Thread.currentThread().interrupt();
        }
    }

    private void shoot(String name, View root) throws IOException {
        // A view never laid out has width 0. It is then measured to exactly the screen width and
        // at most the screen height; with w360dp-h640dp-xhdpi that is 720 px wide and up to 1280
        // px tall.
        if (root.getWidth() == 0) {
            DisplayMetrics screen = root.getResources().getDisplayMetrics();
            root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        say("screen " + name + ": " + texts);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // White is drawn first because views without a background would otherwise leave
        // transparent pixels.
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        // ++shots numbers the files 01, 02 and so on, so they sort in the order taken, e.g.
        // 03-MainActivity.png.
        File png = new File(out, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        say("  saved " + png.getPath());
    }

    /** Visible texts, and the descriptions of visible views without text (icons), in drawing order. */
    private static void texts(View view, List<String> texts) {
        // A hidden or gone view hides its whole subtree, so the recursion stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Trimmed text comes first. A content description is used only for a non-group view
        // without text, so icons show as [description].
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        } else if (view.getContentDescription() != null && !(view instanceof ViewGroup)) {
            texts.add("[" + view.getContentDescription() + "]");
        }
        // Children are visited in index order, the order they are drawn by default.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private void toasts() {
        // The count only grows, and only the latest text is read, so two toasts within one poll
        // give a single line.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            say("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void say(String line) {
        // Printed at once for the console and kept for start.txt.
        System.out.println("[start] " + line);
        log.add(line);
    }
}
