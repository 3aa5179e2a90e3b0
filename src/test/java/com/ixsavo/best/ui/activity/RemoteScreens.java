/*
 * Shared helpers for the remote-screen tests. fresh() resets app singletons and installs a
 * Requests repository, and open() builds a device screen with the extras the matcher passes. tap()
 * and ok() drive clicks and dialogs with a main-looper pass after each. save() adds the remote
 * through the back icon and reads the newest database row. Requests wraps every IR and state
 * request so a test can compare what was sent with how each request ended.
 */
package com.ixsavo.best.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ixsavo.best.bean.OtherDevice;
import com.ixsavo.best.bean.Remote;
import com.ixsavo.best.bean.RemoteData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.remote.core.db.RemoteDatabase;
import app.remote.network.RemoteDataRepository;
import app.remote.network.callback.IrDataCallback;
import app.remote.network.callback.RemoteStateCallback;
import app.util.PrefsHelper;
import shoujiyaokq.com.R;
import testsupport.TestEnv;

/** What the tests of the six remote screens share (not a test itself). */
final class RemoteScreens {
    private RemoteScreens() {
    }

    /**
     * The app's repository, noting each IR request a screen makes ("keyid kfid") and the failure it
     * ends in ("code message") before the screen's own callback gets it.
     */
    static final class Requests extends RemoteDataRepository {
        /**
         * Both request kinds share one sent list, so order across kinds is kept. Entries are
         * "keyid kfid", for example "4 102701".
         */
        final List<String> sent = new ArrayList<>();
        final List<String> failures = new ArrayList<>();

        @Override
        public void loadIrData(String keyid, String kfid, IrDataCallback callback) {
            // Recording happens before delegating, so the entry exists even if the request ends at
            // once.
            sent.add(keyid + " " + kfid);
            // The wrapper notes a failure before passing it on, so by the time the screen reacts,
            // the failure is already listed.
            super.loadIrData(keyid, kfid, new IrDataCallback() {
                @Override
                public void onIrDataLoaded(OtherDevice data) {
                    callback.onIrDataLoaded(data);
                }

                @Override
                public void onFailure(int code, String message) {
                    failures.add(code + " " + message);
                    callback.onFailure(code, message);
                }
            });
        }

        @Override
        public void loadRemoteState(String keyid, String kfid, RemoteStateCallback callback) {
            // Same pattern for state requests, whose keyid is the dash-separated state string.
            sent.add(keyid + " " + kfid);
            super.loadRemoteState(keyid, kfid, new RemoteStateCallback() {
                @Override
                public void onStateLoaded(RemoteData data) {
                    callback.onStateLoaded(data);
                }

                @Override
                public void onFailure(int code, String message) {
                    failures.add(code + " " + message);
                    callback.onFailure(code, message);
                }
            });
        }

        /** Waits until every request sent so far has ended. */
        void settle() {
            // Only failures are counted, so this returns only once as many requests have failed as
            // were sent.
            TestEnv.waitFor(() -> failures.size() == sent.size());
        }
    }

    /** A fresh app state with the request log in place of the repository. */
    static Requests fresh() {
        TestEnv.start();
        PrefsHelper.instance = null; // the singletons would keep the previous test's Application
        RemoteDatabase.instance = null;
        Requests requests = new Requests();
        // Installed before any screen opens, so screens that go through the repository singleton
        // reach the logger.
        RemoteDataRepository.instance = requests;
        return requests;
    }

    /** The device screen as PipeiActivity opens it once a model is matched. */
    static <T extends Activity> T open(Class<T> screen, String deviceTitle, String kfid) {
        // bn is "1001" plus the kfid; for example, kfid "100101" gives "1001100101", matching the
        // brandId extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("deviceTitle", deviceTitle).putExtra("bn", "1001" + kfid)
                .putExtra("kfid", kfid).putExtra("brandId", "1001");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A tap, then a main-loop pass (ButterKnife drops a second tap before it). */
    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps OK on the dialog that is showing, after checking its text when given. */
    static void ok(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails the test if the dialog was already dismissed instead of clicking a dead view.
        assertTrue(dialog.isShowing());
        if (message != null) {
            assertEquals(message, ((TextView) dialog.findViewById(R.id.carpt7)).getText().toString());
        }
        // smtztd is the OK button; the idle afterwards runs whatever the confirm posts.
        dialog.findViewById(R.id.smtztd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the message dialog a locked key shows. */
    static String latestDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when the latest dialog is no longer showing, so a dismissed dialog's text
        // is never reported.
        return dialog.isShowing() ? ((TextView) dialog.findViewById(R.id.carpt7)).getText().toString() : null;
    }

    /** "Add to favourites" from the screen's back icon, confirmed; answers the saved row. */
    static Remote save(Activity screen) {
        tap(screen, R.id.kyrkk8);
        ok("添加至常用列表");
        // The last row of queryAll is taken as the one just saved.
        List<Remote> rows = RemoteDatabase.getInstance(screen).queryAll();
        return rows.get(rows.size() - 1);
    }
}
