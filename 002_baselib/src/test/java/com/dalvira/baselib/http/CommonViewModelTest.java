/*
 * Drives CommonViewModel.request against a MockWebServer inside Robolectric activities and checks
 * what each outcome does. It checks which LoadSir page replaces the content, what the callback
 * receives, and the extra effects of codes 401, 300 and 605. The request helper enqueues one
 * response, starts the request, and checks that the loading dialog is showing. It then runs the
 * main looper until the callback has fired and the dialog is gone. Subclasses override
 * reSignInRoute to test a module's own CommonViewModel against its route.
 */
package com.dalvira.baselib.http;

import static com.dalvira.baselib.Testing.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalvira.baselib.R;
import com.dalvira.baselib.Testing;
import com.dalvira.baselib.http.callback.LoadingCallback;
import com.dalvira.baselib.http.callback.ObserverCallback;
import com.dalvira.baselib.http.err.ResponseExcetion;
import com.dalvira.baselib.utils.PathManager;
import com.dalvira.baselib.utils.dalvira.DalviraUtils;
import com.dalvira.common.view.login.LoginActivity;
import com.kingja.loadsir.core.LoadService;

import java.util.HashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommonViewModelTest {

    @Rule
    public final MockWebServer server = new MockWebServer();

    private Application app;
    private CommonViewModel<BaseResponse<String>, Object> viewModel;
    private FrameLayout page;
    private LoadService<Object> loadService;

    public static class ScreenActivity extends Activity {
        /**
         * Nested in the activity under test. A Recorder declared elsewhere gets no toast for code
         * 300, while this class gets one.
         */
        static class Callback extends Recorder {
        }
    }

    /**
     * Keeps the last success or failure; done lets await stop.
     */
    static class Recorder implements ObserverCallback<BaseResponse<String>> {
        BaseResponse<String> body;
        ResponseExcetion error;
        boolean done;

        @Override
        public void success(BaseResponse<String> response) {
            body = response;
            done = true;
        }

        @Override
        public void failure(ResponseExcetion e) {
            error = e;
            done = true;
        }
    }

    /**
     * The route that a 401 opens in this variant of CommonViewModel.
     */
    protected String reSignInRoute() {
        // ModuleBaseCommonViewModelTest returns DalviraPathManager's route here instead.
        return PathManager.ReadeSignAty;
    }

    @Before
    public void setUp() {
        // Each test has a fresh server port, so the base URL is pointed at it before the view
        // model is built.
        Testing.pointAt(server);
        app = RuntimeEnvironment.getApplication();
        viewModel = new CommonViewModel<>(app);
    }

    private Activity open(Class<? extends Activity> type) {
        // setup creates, starts and resumes the activity, which makes it the top activity
        // ActivityUtils reports to the view model.
        Activity activity = Robolectric.buildActivity(type).setup().get();
        page = new FrameLayout(activity);
        page.addView(new View(activity));
        activity.setContentView(page);
        // LoadService wraps the placeholder child, so each page it shows replaces child 0, which
        // shownPage reads.
        loadService = new LoadService<>(page.getChildAt(0));
        return activity;
    }

    private Recorder request(Recorder callback, MockResponse response) throws Exception {
        server.enqueue(response);
        viewModel.request(loadService, BaseRepository.getInstance().changePrivacyNoResopnsePrase(new HashMap<>()), callback);
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog must already be showing when request returns.
        assertTrue(loading.isShowing());
        // Waits for both the callback and the dismissal.
        await(() -> callback.done && !loading.isShowing());
        return callback;
    }

    private static MockResponse body(int code, String msg) {
        return new MockResponse().setBody("{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":\"d\"}");
    }

    private String shownPage() {
        View shown = page.getChildAt(0);
        // Every status page is a TextView (see PageCallbacksTest); any other view is the content.
        return shown instanceof TextView ? ((TextView) shown).getText().toString() : "content";
    }

    @Test
    public void successShowsThePageAndDeliversTheBody() throws Exception {
        open(ScreenActivity.class);
        // The loading page comes first, so success must switch back to the content.
        loadService.showCallback(LoadingCallback.class);

        Recorder callback = request(new Recorder(), body(200, "ok"));

        assertEquals("ok", callback.body.getMsg());
        assertEquals("d", callback.body.getData());
        assertNull(callback.error);
        assertEquals("content", shownPage());
    }

    @Test
    public void failuresShowTheirPageAndReachTheCallback() throws Exception {
        open(ScreenActivity.class);
        // Code -1 shows the empty page, HTTP 500 the http page, and a dropped connection (1000)
        // the error page.
        assertEquals(-1, request(new Recorder(), body(-1, "none")).error.code);
        assertEquals(app.getString(R.string.page_empty), shownPage());

        assertEquals(500, request(new Recorder(), new MockResponse().setResponseCode(500)).error.code);
        assertEquals(app.getString(R.string.page_http), shownPage());

        assertEquals(1000, request(new Recorder(), new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START)).error.code);
        assertEquals(app.getString(R.string.page_error), shownPage());
    }

    @Test
    public void unauthorizedClearsTheTokenAndOpensReSignIn() throws Exception {
        // Lets ARouter resolve the re-sign-in path, as an app build would.
        Testing.registerRoute(reSignInRoute(), LoginActivity.class);
        DalviraUtils.setUserToken("abc");
        Activity activity = open(ScreenActivity.class);

        assertEquals(401, request(new Recorder(), body(401, "expired")).error.code);

        // The header carried the stored token from before the 401 cleared it.
        assertEquals("abc", server.takeRequest().getHeader("token"));
        assertEquals("", DalviraUtils.getUserToken());
        assertEquals(app.getString(R.string.page_token), shownPage());
        // A 401 finishes the current page and starts the sign-in activity.
        assertTrue(activity.isFinishing());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void otherCodesToastOnlyForTheTopActivitysCallback() throws Exception {
        open(ScreenActivity.class);
        // A Recorder from outside the top activity gets no toast for code 300.
        request(new Recorder(), body(300, "busy"));
        assertNull(ShadowToast.getTextOfLatestToast());

        assertEquals(300, request(new ScreenActivity.Callback(), body(300, "busy")).error.code);
        assertEquals("busy", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRequestWithoutCallbackEndsOnOtherCodes() throws Exception {
        open(ScreenActivity.class);
        server.enqueue(body(300, "busy"));
        // With a null callback the request must still end and dismiss its dialog.
        viewModel.request(loadService, BaseRepository.getInstance().changePrivacyNoResopnsePrase(new HashMap<>()), null);
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> !loading.isShowing());
    }

    @Test
    public void agreementChangeAsksToAgreeOutsideLoginPages() throws Exception {
        open(LoginActivity.class);
        // On the login page a 605 shows no agree dialog; the latest AlertDialog is still the
        // loading ProgressDialog.
        assertEquals(605, request(new Recorder(), body(605, "agree")).error.code);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);

        open(ScreenActivity.class);
        request(new Recorder(), body(605, "agree"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.agreement_title), shadowOf(dialog).getTitle());
        server.enqueue(body(200, "ok"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Three requests: the two 605 calls, then the agree post; the first two are taken off the
        // queue below.
        await(() -> server.getRequestCount() == 3);
        server.takeRequest();
        server.takeRequest();
        // The agree request sends the empty map as JSON.
        assertEquals("{}", server.takeRequest().getBody().readUtf8());
        assertFalse(dialog.isShowing());
    }
}
