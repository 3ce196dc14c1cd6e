/*
 * Checks the HTTP stack against MockWebServer: BaseRepository's privacy call, the converter's
 * envelope check, BaseUrlManager's URL list and RetrofitManager's service factories. Calls use
 * blockingFirst, so a failed request throws where it is called instead of reaching an observer.
 */
package com.dalvira.baselib.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.preference.PreferenceManager;

import com.dalvira.baselib.Testing;
import com.dalvira.baselib.http.err.ResponseExcetion;
import com.dalvira.baselib.utils.dalvira.DalviraUtils;

import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {

    private static final String OK = "{\"code\":200,\"msg\":\"ok\",\"data\":\"d\"}";

    @Rule
    public final MockWebServer server = new MockWebServer();

    /**
     * A second server standing in for another host.
     */
    @Rule
    public final MockWebServer other = new MockWebServer();

    @Before
    public void setUp() {
        Testing.pointAt(server);
    }

    @SuppressWarnings("unchecked")
    private static BaseResponse<String> changePrivacy() {
        // Unchecked cast to the envelope type the assertions read.
        return (BaseResponse<String>) BaseRepository.getInstance()
                .changePrivacyNoResopnsePrase(Collections.singletonMap("agree", 1)).blockingFirst();
    }

    @Test
    public void changePrivacyPostsTheMapWithTheToken() throws Exception {
        DalviraUtils.setUserToken("t1");
        server.enqueue(new MockResponse().setBody(OK));

        BaseResponse<String> response = changePrivacy();

        assertEquals(200, response.getCode());
        assertEquals("d", response.getData());
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/user/privacy", request.getPath());
        assertEquals("t1", request.getHeader("token"));
        // The map is sent as a JSON body.
        assertEquals("{\"agree\":1}", request.getBody().readUtf8());
    }

    @Test
    public void aServerCodeOtherThan200BecomesAResponseExcetion() {
        server.enqueue(new MockResponse().setBody("{\"code\":606,\"msg\":\"changed\"}"));
        try {
            // blockingFirst rethrows the converter's ResponseExcetion, which is a
            // RuntimeException, so it is caught directly.
            changePrivacy();
            fail();
        } catch (ResponseExcetion e) {
            assertEquals(606, e.code);
            assertEquals("changed", e.msg);
        }
    }

    @Test
    public void appUrlListKeepsAListedStoredUrlAndElseSwitchesToTheFirst() throws Exception {
        String first = other.url("/").toString();
        BaseUrlManager manager = BaseUrlManager.getInstance();
        // The stored URL (this server, from setUp) is the list's second entry, so it is kept.
        manager.setAppUrlList(first + "," + server.url("/"));
        server.enqueue(new MockResponse().setBody(OK));
        assertEquals(200, changePrivacy().getCode());
        assertEquals(server.url("/").toString(), manager.getBaseUrl());

        // Now the stored URL is not listed, so the next request switches to the first entry. The
        // switch is saved under app_http_base_url in the default preferences.
        manager.setAppUrlList(first);
        other.enqueue(new MockResponse().setBody(OK));

        assertEquals(200, changePrivacy().getCode());
        assertEquals(1, other.getRequestCount());
        // The earlier request is this server's only one; the latest went to the other server.
        assertEquals(1, server.getRequestCount());
        assertEquals(first, manager.getBaseUrl());
        assertEquals(first, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("app_http_base_url", null));

        // The socket and H5 URLs are read back exactly as they were set.
        manager.setmBaseSocketUrl("ws://socket/");
        manager.setmBaseH5tUrl("http://h5/");
        assertEquals("ws://socket/", manager.getmBaseSocketUrl());
        assertEquals("http://h5/", manager.getmBaseH5Url());
    }

    @Test
    public void createOtherPointsNewServicesAtAnotherServerAndLeavesTheBaseOne() throws Exception {
        other.enqueue(new MockResponse().setBody(OK));
        server.enqueue(new MockResponse().setBody(OK));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{}");

        // createOther builds a service against another base URL, and a createBase service
        // afterwards still reaches the base server.
        assertEquals(200, RetrofitManager.createOther(other.url("/").toString(), BaseApiService.class)
                .changeprivacy(body).blockingFirst().getCode());
        assertEquals(200, RetrofitManager.createBase(BaseApiService.class).changeprivacy(body).blockingFirst().getCode());

        assertEquals("/user/privacy", other.takeRequest().getPath());
        assertEquals("/user/privacy", server.takeRequest().getPath());
        OkHttpClient client = RetrofitManager.getOkHttpClient();
        // The shared client has a disk cache and a 10-second read timeout.
        assertNotNull(client.cache());
        assertEquals(10_000, client.readTimeoutMillis());
    }
}
