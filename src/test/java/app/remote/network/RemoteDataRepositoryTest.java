/*
 * Exercises the RemoteDataRepository singleton, either against the services TestEnv.start brings
 * up or against Service, a RemoteApiManager stub placed in RemoteApiManager.instance. Every result
 * arrives at Answers, which records each callback as a line of text. next() blocks until a line
 * exists and takes the oldest one, so each request is followed by exactly one next(). tearDown
 * clears the stub so the repository builds its real manager again in the next test.
 */
package app.remote.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.ixsavo.best.bean.Help;
import com.ixsavo.best.bean.HelpData;
import com.ixsavo.best.bean.OtherDevice;
import com.ixsavo.best.bean.RemoteData;
import com.ixsavo.best.bean.RemotePinpai;
import com.ixsavo.best.bean.RemoteXinghao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.remote.network.callback.BrandCallback;
import app.remote.network.callback.FeedbackCallback;
import app.remote.network.callback.HelpCallback;
import app.remote.network.callback.IrDataCallback;
import app.remote.network.callback.ModelCallback;
import app.remote.network.callback.RemoteStateCallback;
import app.util.AppConfig;
import io.reactivex.Observable;
import okhttp3.ResponseBody;
import testsupport.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class RemoteDataRepositoryTest {

    /** Every callback the screens hand the repository, noting each answer as text. */
    private static final class Answers implements BrandCallback, ModelCallback, IrDataCallback,
            RemoteStateCallback, FeedbackCallback, HelpCallback {
        private final List<String> answers = new ArrayList<>();

        /** Waits for the next answer and returns it. */
        String next() {
            TestEnv.waitFor(() -> !answers.isEmpty());
            // Removes the oldest line, so lines are consumed in arrival order; an unexpected extra
            // answer would shift every later assertion.
            return answers.remove(0);
        }

        @Override public void onBrandsLoaded(List<RemotePinpai> brands) { answers.add("brands " + brands.size()); }
        @Override public void onModelsLoaded(List<RemoteXinghao> models) { answers.add("models " + models.size()); }
        @Override public void onIrDataLoaded(OtherDevice data) { answers.add("irdata " + data.getIrdata()); }
        @Override public void onStateLoaded(RemoteData data) { answers.add("state " + data.getIrdata()); }
        @Override public void onFailure(int code, String message) { answers.add(code + " " + message); }
        @Override public void onSuccess(Help help) { answers.add(help.getData()); }
        @Override public void onSuccess(HelpData data) { answers.add(data.getData().getQ() + " | " + data.getData().getA()); }
        @Override public void onFailure(String message) { answers.add("failure " + message); }
    }

    /** The IR code service answering every call with text, encoded as the service sends it. */
    private static final class Service extends RemoteApiManager {
        private final String text;

        Service(String text) {
            this.text = text;
        }

        private Observable<ResponseBody> answer() {
            // The body is "1" followed by text, Base64-encoded without line breaks; e.g. "[]" is
            // sent as the Base64 of "1[]".
            String body = Base64.encodeToString(("1" + text).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            return Observable.just(ResponseBody.create(null, body));
        }

        @Override public Observable<ResponseBody> getBrandList(HashMap<String, Object> map, String url) { return answer(); }
        @Override public Observable<ResponseBody> getModelList(HashMap<String, Object> map, String url) { return answer(); }
        @Override public Observable<ResponseBody> sendKeyEvent(HashMap<String, Object> map, String url) { return answer(); }
    }

    private final Answers answers = new Answers();
    /**
     * The singleton is shared across tests; only the manager instance is reset between them.
     */
    private final RemoteDataRepository repository = RemoteDataRepository.getInstance();

    @After
    public void tearDown() {
        RemoteApiManager.instance = null; // the next test takes the real service again
    }

    @Test
    public void helpKeepsATicketWhoseAnswerFeedbackFetchesOnceThereIsOne() {
        TestEnv.start();
        repository.submitHelp("格力空调按了没反应", "13800000001", answers);
        // submitHelp's success (onSuccess(Help)) records the ticket, which must be all digits.
        String ticket = answers.next();
        assertTrue(ticket, ticket.matches("\\d+"));
        repository.submitFeedback(ticket, answers);
        // onSuccess(HelpData) records "question | answer", so the check covers both the stored
        // question and the start of the answer.
        String answer = answers.next();
        assertTrue(answer, answer.startsWith("格力空调按了没反应 | 请确认手机带有红外发射器"));

        // not answered yet, and a ticket the service refuses (no contact), both end as "data is null"
        repository.submitHelp("希望以后支持机顶盒", "user@example.com", answers);
        // The ticket from this submitHelp goes straight into submitFeedback; the failure comes
        // from the feedback call.
        repository.submitFeedback(answers.next(), answers);
        assertEquals("failure data is null", answers.next());
        repository.submitHelp("没有联系方式", "", answers);
        assertEquals("failure data is null", answers.next());
    }

    @Test
    public void theSignedIrCallsEndInTheirFailureBecauseOkHttpRefusesTheBlankHeaderNames() {
        TestEnv.start();
        repository.loadBrands(1, answers);
        // Brands, models and IR data report code 1 and the state call reports -1, each with the
        // same message.
        assertEquals("1 name is empty", answers.next());
        repository.loadModels(1, "1001", answers);
        assertEquals("1 name is empty", answers.next());
        repository.loadIrData("1", "101701", answers);
        assertEquals("1 name is empty", answers.next());
        repository.loadRemoteState("0-3-8-2-2-0", "100101", answers);
        assertEquals("-1 name is empty", answers.next());

        // the Rtype lookup only logs its failure, so the version flag keeps its value
        AppConfig.remoteType = "1";
        ShadowLog.clear();
        repository.loadRemoteType("100101");
        // The failure is logged under the empty tag, which is where the wait looks for the
        // message.
        TestEnv.waitFor(() -> ShadowLog.getLogsForTag("").stream().anyMatch(l -> "name is empty".equals(l.msg)));
        assertEquals("1", AppConfig.remoteType);
    }

    @Test
    public void anAnswerThatIsNotTheExpectedJsonEndsInTheFailure() {
        TestEnv.start();
        AppConfig.remoteType = "1";
        // Valid JSON but not the shape the parser expects; only the code prefix is checked because
        // the message comes from the parser.
        RemoteApiManager.instance = new Service("{\"code\":0}");
        repository.loadBrands(1, answers);
        assertTrue(answers.next().startsWith("1 "));
        repository.loadModels(1, "1001", answers);
        assertTrue(answers.next().startsWith("1 "));
        repository.loadIrData("1", "101701", answers);
        assertTrue(answers.next().startsWith("1 "));
        repository.loadRemoteState("0-3-8-2-2-0", "100101", answers);
        assertTrue(answers.next().startsWith("-1 "));
    }

    @Test
    public void aBrandWithoutModelsAnswersAnEmptyList() {
        TestEnv.start();
        // "[]" parses to an empty list, so the model callback reports 0 models instead of failing.
        RemoteApiManager.instance = new Service("[]");
        repository.loadModels(1, "1001", answers);
        assertEquals("models 0", answers.next());
    }
}
