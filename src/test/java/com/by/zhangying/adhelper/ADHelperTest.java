/*
 * Checks the ad library's startup. setUp starts TestEnv and resets the library's static state, so
 * each test reads fresh AdAgreementManager fields. The first test follows the status session into
 * ADHelper.init and reads the results from AdAgreementManager's statics. It advances the main
 * looper in steps to let the posted and delayed SDK starts run. The second test, not marked
 * debuggable, calls loadConfigs directly and checks the defaults left when the configs are
 * refused.
 */
package com.by.zhangying.adhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.by.zhangying.adhelper.https.entity.ZYOFF;

import ad.agreement.AdAgreementManager;
import ad.core.util.AgreementPrefs;
import ad.network.client.HttpClient;
import app.net.status.StatusListener;
import app.util.AppConfig;
import testsupport.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class ADHelperTest {

    @Before
    public void setUp() {
        TestEnv.start();
        TestEnv.resetAdLibrary();
    }

    @Test
    public void initReadsConfigsStartsTheSdksAndRefreshesAgreements() {
        TestEnv.markDebuggable();
        // as LauncherActivity starts it: the ad-status session first, ADHelper.init on its answer
        ZYOFF[] status = new ZYOFF[1];
        HttpClient.getInstance().startSession(new StatusListener() {
            @Override
            public void onStatus(ZYOFF off) {
                status[0] = off;
                ADHelper.init(RuntimeEnvironment.getApplication(), true, true, AppConfig.showType, AppConfig.buildInfoString());
            }

            @Override
            public void onStatusFailure(int code, String msg) {
                // A status failure ends the test at once, showing its code and message.
                throw new AssertionError(code + " " + msg);
            }
        }, "YOUR_APP_ID");
        TestEnv.waitFor(() -> status[0] != null);
        assertFalse(AdAgreementManager.adEnabled);
        assertTrue(AdAgreementManager.isSwitchOn(16));

        // configs.json: app id, sid and the huawei section (the manifest's channel "default" falls back to it)
        assertEquals("yk10482", AdAgreementManager.getAppId());
        assertEquals("zy6f2a91c3", AdAgreementManager.getSid());
        assertEquals("huawei", AdAgreementManager.getChannelName());
        assertEquals(1, AdAgreementManager.getShowType());
        assertEquals("946123457", AdAgreementManager.getVideoAdId());
        assertEquals("0571-88000000", AdAgreementManager.agrtPhone);
        // the id string: Tencent app id first, Pangle app id eighth
        assertEquals("Appid", AdAgreementManager.tencentAppId);
        assertEquals("Info_left", AdAgreementManager.jrttInfoFlowLeftId);
        assertTrue(AdAgreementManager.sdkInitialized);
        // Block 1 is set inside init itself; blocks 2 and 4 are set only after the main looper is
        // idled, so those steps are posted.
        assertTrue(AdAgreementManager.isBlockSet(1));

        ShadowLooper.idleMainLooper();
        // Pangle answered, then its second pass started the short-video SDK (dpscheme is set)
        assertTrue(AdAgreementManager.isBlockSet(2));
        assertTrue(AdAgreementManager.isBlockSet(4));
        // Advances the looper clock by exactly the manager's delay, so the step posted with that
        // delay (block 32) has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdAgreementManager.umengInitDelayMillis));
        assertTrue(AdAgreementManager.isBlockSet(32));

        // the agreement service has version 2 against the apk's 1: both texts are downloaded
        TestEnv.waitFor(AdAgreementManager::isNewAgrtReady);
        // The downloaded version 2 texts sit in AgreementPrefs while the saved version stays 1;
        // taking them over is left to the user.
        assertEquals(1, AdAgreementManager.getSavedVersionCode());
        assertTrue(AgreementPrefs.getInstance().getString("SP_AGRT_NEW_USER").contains("（第2版）"));
        assertTrue(AgreementPrefs.getInstance().getString("SP_AGRT_NEW_PRIVATE").contains("（第2版）"));
    }

    @Test
    public void releaseBuildRejectsConfigsWithoutTheApksSignature() {
        // not debuggable: the signature check refuses configs.json (it carries no digest). The exit
        // it schedules is marked as already scheduled, so the test JVM lives on.
        AdAgreementManager.exitScheduled.set(true);
        AdAgreementManager.loadConfigs();
        // A refused config leaves an empty app id, the default ad style and personalised ads off.
        assertEquals("", AdAgreementManager.getAppId());
        assertTrue(AdAgreementManager.useDefaultAdStyle);
        assertFalse(AdAgreementManager.personalAdsOn);
    }
}
