/*
 * Robolectric tests of the app's dialogs, each shown over a plain Activity after the ad library is
 * started the way the app starts it. show() opens a dialog, runs posted work and asserts that the
 * ad box holds exactly one child, so each dialog shown through it also checks its info ad. Taps go
 * through the dialogs' own views, and clicks records the callbacks that fire, in order. The last
 * test follows the policy dialog from MainActivity into LauncherActivity.
 */
package ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.by.zhangying.adhelper.view.CustomDialog;
import com.ixsavo.best.ui.activity.LauncherActivity;
import com.ixsavo.best.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ad.agreement.AdAgreementManager;
import ad.agreement.DialogConfig;
import app.util.PrefsHelper;
import shoujiyaokq.com.R;
import testsupport.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private Activity activity;
    /**
     * JUnit makes a new instance per test, so the list starts empty each time.
     */
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        // The ad library's statics and preferences outlive each test, so it is reset and started
        // again here.
        TestEnv.startAdLibrary();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Shows the dialog; its info ad fills the ad box. */
    private <D extends Dialog> D show(D dialog) {
        dialog.show();
        // Runs the work that show() posted before the ad box is checked.
        ShadowLooper.idleMainLooper();
        ViewGroup ad = dialog.findViewById(R.id.zmwtc9);
        assertEquals(1, ad.getChildCount());
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void confirmDialogsReportTheirConfirmAndBothButtonsClose() {
        Dialog action = show(new ActionDialog(activity, () -> clicks.add("action")));
        action.findViewById(R.id.smtztd).performClick();
        assertFalse(action.isShowing());
        Dialog confirm = show(new ConfirmDialog(activity, "保存到常用遥控器？", () -> clicks.add("confirm")));
        assertEquals("保存到常用遥控器？", text(confirm, R.id.carpt7));
        // This button closes the dialog without running its callback, which is why "confirm" never
        // reaches clicks.
        confirm.findViewById(R.id.eblpsv).performClick();
        assertFalse(confirm.isShowing());
        Dialog delete = show(new DeleteConfirmDialog(activity, () -> clicks.add("delete"), "客厅空调"));
        assertEquals("确定要删除'客厅空调'吗？", text(delete, R.id.qadwsm));
        delete.findViewById(R.id.smtztd).performClick();
        Dialog prompt = show(new PromptDialog(activity, () -> clicks.add("prompt")));
        assertEquals(activity.getString(R.string.bojrm), text(prompt, R.id.carpt7));
        prompt.findViewById(R.id.smtztd).performClick();
        assertFalse(prompt.isShowing());
        // Only action, delete and prompt ran, in the order tapped.
        assertEquals("[action, delete, prompt]", clicks.toString());

        Dialog exit = show(new ExitDialog(activity));
        exit.findViewById(R.id.eblpsv).performClick();
        assertFalse(exit.isShowing());
    }

    @Test
    public void messageAndQuestionDialogsShowTheirText() {
        Dialog message = show(new MessageDialog(activity, "已提交，感谢反馈"));
        assertEquals("已提交，感谢反馈", text(message, R.id.carpt7));
        message.findViewById(R.id.smtztd).performClick();
        assertFalse(message.isShowing());

        // Shown directly rather than through show(), so its ad box is not checked.
        Dialog question = new QuestionDialog(activity, "空调无反应", "请对准空调重试");
        question.show();
        assertEquals("问题:\n空调无反应\n答复:\n请对准空调重试", text(question, R.id.jrplss));
    }

    @Test
    public void customDialogReportsWhichButtonOfItsLayoutWasTapped() {
        CustomDialog dialog = new CustomDialog(activity, DialogConfig.createLogoutDialog().build());
        // The event passed is 0 for cancel and 1 for ok, as the expected list shows.
        dialog.setOnDialogEvent((v, event) -> clicks.add(v.getId() == R.id.ok ? "ok " + event : "cancel " + event));
        dialog.show();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cancel).performClick();
        dialog.findViewById(R.id.ok).performClick();
        assertEquals("[cancel 0, ok 1]", clicks.toString());
    }

    @Test
    public void agreeingInTheHomeScreensPolicyDialogIsHonouredByTheLauncher() {
        // A new helper reads the current preferences, in which the policy has not been agreed, so
        // MainActivity shows the dialog.
        PrefsHelper.instance = null;
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy instanceof PolicyDialog && policy.isShowing());
        // Tapping the agree view closes the dialog.
        policy.findViewById(R.id.krresn).performClick();
        assertFalse(policy.isShowing());

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The latest dialog is still the policy one, so the launcher showed no dialog of its own
        // after the agreement.
        assertEquals(policy, ShadowDialog.getLatestDialog());
        // the launcher goes straight to the ad-status session and on to the splash
        TestEnv.waitFor(() -> shadowOf(launcher).getNextStartedActivity() != null);
        // Waits for the agreement refresh to finish, so it writes nothing into a later test.
        TestEnv.waitFor(() -> AdAgreementManager.getUserAgrtPending().get());
    }
}
