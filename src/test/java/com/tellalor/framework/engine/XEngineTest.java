/*
 * A ShopEngine subclass of XEngine issues one Retrofit call against a MockWebServer and records,
 * as text, which callback was reached and with which ids. The test runs it online, then takes the
 * device offline by clearing the active network info and delivering a connectivity broadcast to
 * DynamicNetChangeBroadcastReceiver. It runs the call again and checks the offline callback fired
 * while the server saw no second request. Finally it restores the network and broadcasts once
 * more.
 */
package com.tellalor.framework.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tellalor.XApp;
import com.tellalor.framework.interceptor.NetWorkCheckInterceptor;
import com.tellalor.framework.netmonitor.DynamicNetChangeBroadcastReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import im.whale.isd.AppSession;

/**
 * An engine's call reaches its success callback with the body and the id it was sent with; while
 * the device is offline the call fails before it goes out.
 */
@RunWith(RobolectricTestRunner.class)
public class XEngineTest {
    interface ShopApi {
        @GET("/shops")
        Call<String> shops();
    }

    static class ShopEngine extends XEngine {
        final List<String> results = new ArrayList<>();

        void load(String url) {
            // 77 and 5 go to enqueue and come back as uniqueId and businessId, which is why the
            // online result reads "ok 77 5".
            enqueue(create(ShopApi.class, url).shops(), 77, 5);
        }

        @Override
        public void onHttpSuccessResponse(String data, int code, long uniqueId, int businessId, Object requestVar, String cacheKey, Response<String> response) {
            // The body arrives as the String data, so the raw JSON text ends up in the result
            // unchanged.
            results.add("ok " + uniqueId + " " + businessId + " " + data);
        }

        @Override
        public void onNetUnAvailableException(long uniqueId, int businessId, Object requestVar, String cacheKey, NetWorkCheckInterceptor.NetUnAvailableException t) {
            results.add("offline " + uniqueId);
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final ShopEngine engine = new ShopEngine();

    @Before
    public void start() throws Exception {
        server.start();
        new XApp(RuntimeEnvironment.getApplication()) {
            @Override
            public String getServerUrl() {
                // Points the app's server URL at the mock server for this test.
                return server.url("/").toString();
            }
        }.onCreate();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private void load() throws Exception {
        engine.load(server.url("/").toString());
        // Waits for the first callback entry, success or offline.
        AppSession.waitFor(() -> !engine.results.isEmpty());
    }

    @Test
    public void answerReachesTheEngineUnlessOffline() throws Exception {
        server.enqueue(new MockResponse().setBody("[\"s1\"]"));
        load();
        assertEquals("[ok 77 5 [\"s1\"]]", engine.results.toString());

        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network info is what ConnectivityManager reports with no connection.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        // The receiver is called directly with the connectivity action so the app sees the change
        // before the next load.
        new DynamicNetChangeBroadcastReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Clearing first leaves only the offline call's entry for the next assertion.
        engine.results.clear();
        load();
        assertEquals("[offline 77]", engine.results.toString());
        // Still one request: the offline call failed before reaching the server.
        assertTrue(server.getRequestCount() == 1);

        // Puts back the network info captured earlier and tells the receiver, undoing the offline
        // state.
        Shadows.shadowOf(cm).setActiveNetworkInfo(online);
        new DynamicNetChangeBroadcastReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
