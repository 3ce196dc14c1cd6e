/*
 * Exercises the response cache of RetrofitManager's client, driven by the cache_time_millis_esg
 * query parameter. A GET with a positive, unexpired time and a code-200 body is answered from the
 * cache when it is repeated. Every other case asks the server again.
 */
package com.dalvira.baselib.http;

import static org.junit.Assert.assertEquals;

import com.dalvira.baselib.http.download.FileProgressRequestBody;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiCacheInterceptorTest {

    @Rule
    public final MockWebServer server = new MockWebServer();

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private final OkHttpClient client = RetrofitManager.getOkHttpClient();

    private static final String OK = "{\"code\":200,\"data\":\"first\"}";

    /**
     * Responses are queued in order. If the server is asked twice, the second call gets the second
     * body, which is how each assertion tells a cache hit from a server call.
     */
    private void serve(String... bodies) {
        for (String body : bodies) {
            server.enqueue(new MockResponse().setBody(body));
        }
    }

    private String call(Request request) throws Exception {
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }

    private Request get(String time) {
        return new Request.Builder().url(server.url("/list?page=1&cache_time_millis_esg=" + time)).build();
    }

    @Test
    public void aCachedTimeServesTheStoredBodyWithoutTheServer() throws Exception {
        serve(OK, "second");
        call(get("60000"));
        assertEquals(OK, call(get("60000")));
        // The second call never reached the server, so it was served from the cache.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void theServerIsAskedWhenTheCacheMustNotServe() throws Exception {
        // A time of -1 and a time that is not a number both mean the response is not cached.
        for (String time : new String[]{"-1", "soon"}) {
            serve(OK, "b");
            call(get(time));
            assertEquals("b", call(get(time)));
        }
        // A body whose code is not 200 is not stored, even with a valid time.
        serve("{\"code\":401}", "b");
        call(get("60000"));
        assertEquals("b", call(get("60000")));

        serve(OK, "b");
        call(get("1"));
        // A one-millisecond entry has expired after 5 ms of sleep, so the server is asked again.
        Thread.sleep(5);
        assertEquals("b", call(get("1")));

        File file = folder.newFile();
        Files.write(file.toPath(), "cache_time_millis_esg=60000".getBytes(StandardCharsets.UTF_8));
        // The POST body contains the parameter text, but only the URL is read, and a
        // FileProgressRequestBody upload is never cached.
        Request upload = new Request.Builder().url(server.url("/upload"))
                .post(new FileProgressRequestBody(file, MediaType.parse("text/plain"))).build();
        serve(OK, "b");
        call(upload);
        assertEquals("b", call(upload));
        // Each of the five cases above reached the server twice: 2 × 5 = 10.
        assertEquals(10, server.getRequestCount());
    }
}
