/*
 * Robolectric tests of AdAgreementManager's agreement download and of its smaller accessors. The
 * refresh runs off the test thread, so the tests poll through TestEnv.waitFor until
 * getUserAgrtPending reads true, and they write the SP_AGRT_* prefs by hand to put the manager
 * part-way through a download. buildAgrtText falls back to built-in texts that start with the
 * app's label.
 */
package ad.agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import ad.core.util.AdUtils;
import ad.core.util.AgreementPrefs;
import testsupport.TestEnv;

/** The agreement refresh's rules: once a day unless forced, and only a complete download is taken over. */
@RunWith(RobolectricTestRunner.class)
public class AdAgreementManagerTest {

    @Before
    public void setUp() {
        TestEnv.start();
        TestEnv.resetAdLibrary();
        TestEnv.markDebuggable();
    }

    /**
     * Blocks until the pending flag is set again, which the tests take as the end of the refresh
     * chain; without it the assertions would race the background work.
     */
    private static void awaitChainEnd() {
        TestEnv.waitFor(() -> AdAgreementManager.getUserAgrtPending().get());
    }

    @Test
    public void theServiceIsAskedOnceADayUnlessForced() {
        AdAgreementManager.refreshAgrts();
        // The first refresh of the day contacts the service and leaves a complete new set behind.
        TestEnv.waitFor(() -> AdAgreementManager.isNewAgrtReady() && AdAgreementManager.getUserAgrtPending().get());

        // the downloaded set is dropped: a second refresh today does not ask again, a forced one does
        AgreementPrefs.getInstance().saveInt("SP_AGRT_NEW_STEP", 0);
        // With the set dropped and the day's request already made, this refresh does not ask
        // again, so nothing new becomes ready.
        AdAgreementManager.refreshAgrts();
        awaitChainEnd();
        assertFalse(AdAgreementManager.isNewAgrtReady());
        // Passing true ignores the once-a-day rule and downloads the set again.
        AdAgreementManager.reloadNetworkAgrts(true);
        TestEnv.waitFor(AdAgreementManager::isNewAgrtReady);
    }

    @Test
    public void aTextThatCannotBeFetchedLeavesTheCurrentOnesAndReleasesTheRefresh() {
        AgreementPrefs prefs = AgreementPrefs.getInstance();
        AdAgreementManager.loadConfigs();
        // a download of version 3 was under way today; its privacy text is gone from the server
        prefs.saveString("SP_AGRT_YMD", AdUtils.DateFormatter.formatChinaTime("yyyy-MM-dd"));
        prefs.saveInt("SP_AGRT_NEW_VERSION_CODE", 3);
        prefs.saveString("SP_AGRT_NEW_PRIVATE_URL", "http://yk10482.server.backend.example/zy/v1/app/comms/agrts/text/privacy/3");
        prefs.saveInt("SP_AGRT_NEW_STEP", 1);

        AdAgreementManager.refreshAgrts();
        awaitChainEnd();
        // The step stays at 1 because the missing privacy text stops the download from advancing.
        assertEquals(1, prefs.getInt("SP_AGRT_NEW_STEP", 0));
        AdAgreementManager.migrateAgrtPrefs();
        // Migrating takes over only a finished download, so the saved version stays at 1 and the
        // built-in privacy text is still served.
        assertEquals(1, AdAgreementManager.getSavedVersionCode());
        assertTrue(AdAgreementManager.buildAgrtText(1).startsWith("万能遥控器隐私政策\n"));
    }

    @Test
    public void aVersionPublishedWithOneDocumentKeepsTheCurrentOtherOne() {
        AgreementPrefs prefs = AgreementPrefs.getInstance();
        AdAgreementManager.loadConfigs();
        prefs.saveString("SP_AGRT_NEW_USER", "新用户协议");
        prefs.saveString("SP_AGRT_NEW_PRIVATE", "");
        // Step 3 with an empty new privacy text stands for a version published with only its user
        // agreement.
        prefs.saveInt("SP_AGRT_NEW_STEP", 3);
        assertEquals("新用户协议", AdAgreementManager.buildAgrtText(3));
        // The empty new text falls back to the built-in privacy text instead of showing nothing.
        assertTrue(AdAgreementManager.buildAgrtText(4).startsWith("万能遥控器隐私政策\n"));
    }

    @Test
    public void theShopSwitchIsSeenByItsFlag() {
        AdAgreementManager.setSwitch(16, true);
        assertTrue(AdAgreementManager.tkSwitchOn);
        AdAgreementManager.setSwitch(16, false);
        assertFalse(AdAgreementManager.tkSwitchOn);
    }

    @Test
    public void anAppWithoutMetaDataTakesTheDefaultChannel() {
        Context app = RuntimeEnvironment.getApplication();
        // Removes the meta-data bundle from Robolectric's package record, so loadConfigs finds no
        // channel entry at all.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = null;
        AdAgreementManager.loadConfigs();
        assertEquals("huawei", AdAgreementManager.getChannelName());
    }

    @Test
    public void aLiteralAppLabelFillsTheTexts() {
        ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
        // A zero labelRes makes the system take the nonLocalizedLabel string as the app label.
        info.labelRes = 0;
        info.nonLocalizedLabel = "遥控器";
        assertTrue(AdAgreementManager.buildAgrtText(1).startsWith("遥控器隐私政策\n"));
    }
}
