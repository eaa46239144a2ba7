/*
 * Runs one upload through WOSManager against a MockWebServer that answers the token call, the
 * store PUT and the object call, then takes the three recorded requests to check what the client
 * sent. start wires the dispatcher, builds an XApp with a company id and points the manager at the
 * server; stop clears the company id and shuts the server down. assertSigned recomputes the token
 * call's signature and body hash and compares them with the headers.
 */
package im.whale.wos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.tellalor.XApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import im.whale.isd.AppSession;

/**
 * An upload goes to a loopback stand-in of the WOS gateway and of the store: the signed token
 * call, the PUT of the file to the store the token names, and the /object call whose URL is what
 * the upload reports.
 */
@RunWith(RobolectricTestRunner.class)
public class WOSManagerTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets a fresh server.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * The one-slot array lets the anonymous callback, which runs off the test thread, hand back
     * its result; it stays null until onSuccess or onFail fires.
     */
    private final String[] result = new String[1];

    @Before
    public void start() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every path under /bucket1/ is a store upload whatever its object key, so all of
                // them fold into "/put"; other paths must match exactly.
                switch (request.getPath().startsWith("/bucket1/") ? "/put" : request.getPath()) {
                    case "/v2/token":
                        // The token reply names one store whose endpoint is this server with the
                        // trailing slash cut, so the client's PUT to the endpoint plus the bucket
                        // comes back here under /bucket1/.
                        return new MockResponse().setBody("{\"errno\":10000,\"data\":{\"expired_in_sec\":3600,"
                                + "\"token\":{\"credentials\":{\"accessKeyId\":\"ak\",\"accessKeySecret\":\"sk\",\"securityToken\":\"st\"}},"
                                + "\"store\":[{\"store_name\":\"s1\",\"bucket\":\"bucket1\",\"endpoint\":\"" + server.url("").toString().replaceAll("/$", "") + "\",\"cloud_type\":2}]}}");
                    case "/put":
                        return new MockResponse();
                    case "/object":
                        return new MockResponse().setBody("{\"errno\":10000,\"data\":{\"url\":\"https://files.example/a.jpg\"}}");
                    default:
                        // Any other path gets 404, so a call the test doesn't expect makes the
                        // upload fail.
                        return new MockResponse().setResponseCode(404);
                }
            }
        });
        server.start();
        // XApp is subclassed to return an empty server URL, and its onCreate is called by hand
        // because this instance is built here and not by the system.
        XApp app = new XApp(RuntimeEnvironment.getApplication()) {
            @Override
            public String getServerUrl() {
                return "";
            }
        };
        app.onCreate();
        app.setCompanyID("C9");
        // The manager gets the server's root URL as its gateway, so the token and object calls
        // reach the dispatcher above.
        WOSManager.getInstance().init(RuntimeEnvironment.getApplication(), WOSType.BOS, server.url("/").toString());
    }

    @After
    public void stop() throws Exception {
        // XApp.self() is shared, so the company id is cleared to keep it from leaking into later
        // tests.
        XApp.self().setCompanyID(null);
        server.shutdown();
    }

    @Test
    public void uploadReportsTheUrlTheGatewayGives() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        // The PUT body must equal exactly these bytes.
        Files.write(file.toPath(), "jpeg-bytes".getBytes(StandardCharsets.UTF_8));
        WOSManager.getInstance().asyncUploadFile("app1", "ext1", file, new WosUploadCallback() {
            @Override
            public void onSuccess(String url) {
                result[0] = url;
            }

            @Override
            public void onProgress(long currentSize, long totalSize) {
            }

            @Override
            public void onFail(int errorCode, String msg) {
                result[0] = "fail " + errorCode + " " + msg;
            }
        });
        // asyncUploadFile returns before the calls finish, so waitFor polls until a callback fills
        // the slot; a failure shows up as text in the assertion below.
        AppSession.waitFor(() -> result[0] != null);
        assertEquals("https://files.example/a.jpg", result[0]);

        // takeRequest hands back requests in arrival order, so the order of these checks also
        // asserts that the token call comes first, then the PUT, then the object call.
        RecordedRequest token = server.takeRequest();
        assertEquals("/v2/token", token.getPath());
        String tokenBody = token.getBody().readUtf8();
        assertTrue(tokenBody, tokenBody.contains("\"company_id\":\"C9\""));
        assertSigned(token, tokenBody);

        RecordedRequest put = server.takeRequest();
        assertEquals("PUT", put.getMethod());
        // The object key is the company id, then "mobile", then a name of hex digits and dashes
        // with the file's extension.
        assertTrue(put.getPath(), put.getPath().matches("/bucket1/C9/mobile/[0-9a-f-]+\\.jpg"));
        assertEquals("jpeg-bytes", put.getBody().readUtf8());

        RecordedRequest object = server.takeRequest();
        assertEquals("/object", object.getPath());
        String body = object.getBody().readUtf8();
        // The object call must report the key the PUT used, which is its path without the bucket
        // prefix.
        assertTrue(body, body.contains("\"filename\":\"" + put.getPath().substring("/bucket1/".length()) + "\""));
        assertTrue(body, body.contains("\"mime_type\":\"image/jpeg\"") && body.contains("\"service\":\"isd\""));
    }

    /**
     * The authorization header holds the HMAC-SHA256, under the app's WOS secret, of method, path,
     * date, host and body hash.
     */
    private void assertSigned(RecordedRequest request, String body) throws Exception {
        String bodyHash = request.getHeader("x-whale-content-sha256");
        String host = request.getRequestUrl().host();
        // The signed text is the method, a newline, a colon, the port and path, another newline,
        // then date, host and body hash joined by semicolons; for port 54321 this begins
        // "POST\n:54321/v2/token\n".
        String base = "POST\n:" + request.getRequestUrl().port() + request.getPath() + "\n"
                + request.getHeader("x-whale-date") + ";" + host + ";" + bodyHash;
        Mac mac = Mac.getInstance("HmacSHA256");
        // The key is the Base64-decoded secret from WOSManager.isdConfig.
        mac.init(new SecretKeySpec(Base64.decode(WOSManager.isdConfig.secret, Base64.DEFAULT), "HmacSHA256"));
        String sign = Base64.encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        assertEquals("HMAC-SHA256 Credential=YOUR_WOS_CREDENTIAL&SignedHeaders=x-whale-date;host;x-whale-content-sha256&Signature=" + sign,
                request.getHeader("x-whale-authorization"));
        // The body hash header must be the Base64 SHA-256 of the exact body received, so the
        // signature also binds the body.
        String sha = Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(body.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        assertEquals(sha, bodyHash);
    }
}
