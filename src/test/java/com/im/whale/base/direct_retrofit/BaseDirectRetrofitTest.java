/*
 * Robolectric tests that point a BaseDirectRetrofit service at a MockWebServer and record each
 * callback outcome as a string. Setup builds an XApp with device SN1, company C7 and digest auth
 * on. It also supplies the app's OkHttp client and installs a token handler that records "token".
 * Teardown clears those static settings so they do not leak into other tests. Each test queues one
 * reply, makes the call, waits for its outcome, then checks the recorded outcomes and, where
 * relevant, the request the server received.
 */
package com.im.whale.base.direct_retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tellalor.HttpAuthorization;
import com.tellalor.XApp;
import com.tellalor.base.utils.MD5;
import com.tellalor.base.utils.TimeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Call;
import retrofit2.http.GET;
import im.whale.isd.AppSession;

/**
 * A direct-retrofit call goes out through the app's client with the routing and auth headers of
 * the signed-in session, and its answer is routed to success, API error (with the shared token
 * handler for an expired token) or network failure.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseDirectRetrofitTest {
    /**
     * A single GET /info endpoint that returns the shared BaseResponse envelope.
     */
    interface InfoApi {
        @GET("/info")
        Call<BaseResponse> info();
    }

    /**
     * Exposes create, which binds the interface to the mock server's base URL.
     */
    static class InfoApiImpl extends BaseDirectRetrofit {
        InfoApi api(String url) {
            return create(InfoApi.class, url);
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final List<String> outcomes = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server.start();
        XApp app = new XApp(RuntimeEnvironment.getApplication()) {
            @Override
            public String getServerUrl() {
                return "";
            }
        };
        app.onCreate();
        app.setDeviceSn("SN1");
        app.setCompanyID("C7");
        app.enableDigest();
        // Passed as a supplier, so the client is fetched when BaseDirectRetrofit asks for it,
        // after the XApp setup above.
        BaseDirectRetrofit.initOkHttpClient(com.tellalor.framework.client.OkHttpClientUtil::getClient);
        BaseDirectRetrofitCallback.setTokenErrorDefaultHandler(() -> {
            outcomes.add("token");
            return kotlin.Unit.INSTANCE;
        });
    }

    @After
    public void stop() throws Exception {
        XApp.self().setDeviceSn(null);
        XApp.self().setCompanyID(null);
        // Resets HttpAuthorization's static flag to zero so the next test starts from that state.
        HttpAuthorization.flag = 0;
        server.shutdown();
    }

    private void call() throws Exception {
        new InfoApiImpl().api(server.url("/").toString()).info().enqueue(new BaseDirectRetrofitCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                outcomes.add("success");
            }

            @Override
            public void onUnSuccess(Call<BaseResponse> call, String errmsg, int errno) {
                outcomes.add("unsuccess " + errno + " " + errmsg);
            }

            @Override
            public void onFail(Call<BaseResponse> call, String errBody, int httpCode) {
                outcomes.add("fail " + httpCode);
            }
        });
        // the token handler's entry comes first: wait for the call's own outcome
        AppSession.waitFor(() -> outcomes.stream().anyMatch(o -> !o.equals("token")));
    }

    @Test
    public void requestCarriesSessionHeadersAndSucceeds() throws Exception {
        // With errno 10000, the callback reports success.
        server.enqueue(new MockResponse().setBody("{\"errno\":10000,\"errmsg\":\"\"}"));
        call();
        assertEquals("[success]", outcomes.toString());
        RecordedRequest request = server.takeRequest();
        assertEquals("SN1", request.getHeader(HttpAuthorization.ROUTER_DEICE_SN));
        assertEquals("C7", request.getHeader(HttpAuthorization.ROUTER_COMPANY_ID));
        // X_TOKEN is the MD5 of the device SN, today's date and the salt, so the test recomputes
        // it for the current day.
        assertEquals(MD5.toMD5("SN1" + TimeUtil.getDateOnly(System.currentTimeMillis()) + "YOUR_AUTH_SALT"),
                request.getHeader(HttpAuthorization.X_TOKEN));
    }

    @Test
    public void expiredTokenRunsTheSharedHandlerBeforeTheApiError() throws Exception {
        // errno 65002 makes the callback run the shared token handler first and then onUnSuccess
        // with the errno and errmsg, giving the order asserted below.
        server.enqueue(new MockResponse().setBody("{\"errno\":65002,\"errmsg\":\"expired\"}"));
        call();
        assertEquals("[token, unsuccess 65002 expired]", outcomes.toString());
    }

    @Test
    public void httpErrorGoesToFailWithItsStatus() throws Exception {
        // A 500 with no body goes to onFail with its status, not to onUnSuccess.
        server.enqueue(new MockResponse().setResponseCode(500));
        call();
        assertEquals("[fail 500]", outcomes.toString());
        // Confirms the failure caused exactly one request, with no retry.
        assertTrue(server.getRequestCount() == 1);
    }
}
