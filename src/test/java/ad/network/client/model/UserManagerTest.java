/*
 * Robolectric tests of UserManager's account cancellation and of FeedbackStore's list loading.
 * Logins are written straight into AdPrefs, the outcomes of the asynchronous cancellation land in
 * results through the callback, and each test clears the cached currentUser so UserManager reads
 * the prefs again.
 */
package ad.network.client.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.JsonParseException;

import ad.core.util.AdPrefs;
import testsupport.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    /**
     * Collects each callback as text in arrival order, so a test can compare the whole sequence at
     * once.
     */
    private final List<String> results = new ArrayList<>();
    private final LogoutCallback callback = new LogoutCallback() {
        @Override
        public void succeed(Boolean result) {
            results.add("succeed " + result);
        }

        @Override
        public void fail(int code, Throwable e) {
            results.add("fail " + code);
        }
    };

    @Before
    public void setUp() {
        TestEnv.start();
        TestEnv.resetAdLibrary();
        TestEnv.markDebuggable();
        UserManager.getInstance().currentUser = null;
    }

    private static void storeLogin(String uid, String phone, String dtoken) {
        // data before the flag: UserManager's background getUser clears a login flag that has no data yet
        AdPrefs.getInstance().editor.putString("sp_user_data",
                "{\"uid\":\"" + uid + "\",\"uname\":\"" + phone + "\",\"dtoken\":\"" + dtoken + "\"}").commit();
        AdPrefs.getInstance().saveBoolean("sp_user_login", true);
    }

    @Test
    public void logoutCancelsTheAccountAndClearsTheStoredLogin() {
        // A uid, phone number and device token that the service accepts for cancellation.
        storeLogin("10002", "13800000002", "dt10002c41e");
        assertEquals("10002", UserManager.getInstance().getUid());
        // The result arrives later, hence the wait for the first entry.
        UserManager.fetchAuthorized("req-1", callback);
        TestEnv.waitFor(() -> !results.isEmpty());
        assertEquals("[succeed true]", results.toString());
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertNull(UserManager.getInstance().getUser());
        // Success also wipes the stored user data to an empty string, not only the in-memory
        // login.
        assertEquals("", AdPrefs.getInstance().getString("sp_user_data"));
    }

    @Test
    public void aRefusedOrMissingLoginIsReportedAndNothingIsCleared() {
        storeLogin("10001", "13800000001", "expired");
        UserManager.fetchAuthorized("req-2", callback);
        TestEnv.waitFor(() -> !results.isEmpty());
        // A refused token reports code -3 and, unlike success, leaves the login in place.
        assertEquals("[fail -3]", results.toString());
        assertTrue(UserManager.getInstance().isLoggedIn());

        UserManager.logout();
        UserManager.fetchAuthorized("req-3", callback);
        // With no login the call fails with -1102 at once, without any wait.
        assertEquals("[fail -3, fail -1102]", results.toString());
    }

    @Test
    public void aMalformedFeedbackListLeavesLaterLoadsFree() {
        // FeedbackStore fills its cache in the background on start; waiting for it keeps that load
        // from overlapping the ones below.
        TestEnv.waitFor(() -> FeedbackStore.feedbackCache != null);
        AdPrefs.getInstance().editor.putString("sp_feedback_list", "{").commit();
        try {
            FeedbackStore.loadFeedback();
            fail();
        } catch (JsonParseException expected) {
            // the stored text is not a list
        }
        AdPrefs.getInstance().editor.putString("sp_feedback_list", "[\"12\"]").commit();
        // The failed load released the lock, so this load runs and reads the new one-element list.
        assertTrue(FeedbackStore.lock.get());
        assertEquals(Collections.singletonList("12"), FeedbackStore.loadFeedback());
    }
}
