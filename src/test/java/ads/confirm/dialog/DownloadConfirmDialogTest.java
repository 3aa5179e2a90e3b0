/*
 * Robolectric tests of the download-confirmation dialog that AdDownloadConfirm's listener shows
 * before the Tencent SDK downloads an app. The listener opens a DownloadConfirmDialog whose loader
 * reads app info from the given URL and fills the title, version and developer views on the main
 * looper. Confirm, close and back each report exactly one answer to the SDK callback.
 */
package ads.confirm.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.ads.helper.core.common.AdDownloadConfirm;

@RunWith(RobolectricTestRunner.class)
public class DownloadConfirmDialogTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Records the SDK answers in order; a single click on one dialog must add exactly one entry.
     */
    private final List<String> answers = new ArrayList<>();
    private final DownloadConfirmCallBack sdk = new DownloadConfirmCallBack() {
        @Override
        public void onConfirm() {
            answers.add("confirm");
        }

        @Override
        public void onCancel() {
            answers.add("cancel");
        }
    };

    @Before
    public void readInfoOnTheSpot() {
        // AsyncLoader reads the info URL as it is started; its answer still comes on the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** What the Tencent SDK does before a download: asks the project's listener with the app-info URL. */
    private DownloadConfirmDialog ask(Activity activity, String infoUrl) {
        AdDownloadConfirm.downloadConfirmListener.onDownloadConfirm(activity, 1, infoUrl, sdk);
        // The listener shows the dialog itself, so the test picks it up as the most recent dialog.
        return (DownloadConfirmDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void appInfoFromTheUrlIsShownAndEachAnswerGoesBackToTheSdk() throws Exception {
        File info = folder.newFile("info.json");
        // The app info is served from a local JSON file through a file URI.
        Files.write(info.toPath(), ("{\"iconUrl\":\"\",\"appName\":\"空调助手\",\"versionName\":\"2.3.1\","
                + "\"developer\":\"示例软件\"}").getBytes(StandardCharsets.UTF_8));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        DownloadConfirmDialog dialog = ask(activity, info.toURI().toString());
        // Runs the loader's posted result, so the views hold the parsed fields before they are
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals("空调助手", dialog.titleView.getText().toString());
        assertEquals("2.3.1", dialog.versionView.getText().toString());
        // The developer name is shown after a fixed label, not on its own.
        assertEquals("开发者：示例软件", dialog.devView.getText().toString());
        dialog.confirmButton.performClick();
        // Confirming also dismisses the dialog.
        assertFalse(dialog.isShowing());

        ask(activity, info.toURI().toString()).closeButton.performClick();
        DownloadConfirmDialog backed = ask(activity, info.toURI().toString());
        // A back press counts as a cancel, the same as the close button.
        backed.onBackPressed();
        assertEquals("[confirm, cancel, cancel]", answers.toString());
    }

    @Test
    public void unreadableInfoLeavesThePlaceholdersAndTheDialogStillAnswers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DownloadConfirmDialog dialog = ask(activity, new File(folder.getRoot(), "missing.json").toURI().toString());
        ShadowLooper.idleMainLooper();
        // With no file to read, the title keeps its placeholder text.
        assertEquals("应用下载", dialog.titleView.getText().toString());
        dialog.confirmButton.performClick();
        assertEquals("[confirm]", answers.toString());
    }
}
