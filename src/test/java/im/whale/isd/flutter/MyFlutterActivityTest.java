package im.whale.isd.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tellalor.flutter.whale_page_router.router.PageManager;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import im.whale.isd.common.utils.ActivityUtils;
import im.whale.isd.newlogin.ui.NewLoginActivity;
import im.whale.isd.AppSession;
import im.whale.isd.router.Router;
import im.whale.isd.web.ISDWebActivity;

/**
 * A Flutter page opened by its whale://flutter link: the app hosts it in its own Flutter activity,
 * the page router knows it, its UI reads the signed-in user and opens an H5 app through the router.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFlutterActivityTest {
    /**
     * The same codec encodes each call and decodes each reply envelope, so the handlers on the app
     * side must speak the standard codec.
     */
    private static final StandardMethodCodec CODEC = StandardMethodCodec.INSTANCE;
    @Rule
    public final AppSession session = new AppSession();

    @Before
    public void startScreens() {
        // Runs before each test, so ActivityUtils holds the application before openPage starts any
        // screen.
        ActivityUtils.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * The answer is read right after sendFromUi returns, so only a reply delivered during the send
     * is seen; a later reply leaves null. A null reply also yields null, and an error envelope
     * makes decodeEnvelope throw FlutterException.
     */
    private static Object callFromUi(FlutterEngine engine, String channel, String method, Object arguments) {
        // A one-element array lets the reply lambda assign the result.
        Object[] answer = {null};
        engine.getDartExecutor().sendFromUi(channel, CODEC.encodeMethodCall(new MethodCall(method, arguments)),
                reply -> answer[0] = reply == null ? null : CODEC.decodeEnvelope(reply));
        return answer[0];
    }

    /** Logs alice in and follows a Flutter page's link; returns the page the app hosts it in. */
    private MyFlutterActivity openPage() throws InterruptedException {
        assertNotNull(session.logIn("alice@whale.test", "Alice@2024"));
        NewLoginActivity login = session.loginScreen();

        Router.getSharedInstance().open("whale://flutter/store_ranking");
        // Idling runs the start the router posted, so the login screen has a started intent to
        // read.
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(login).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(MyFlutterActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(MyFlutterActivity.class, open).setup().get();
    }

    @Test
    public void aFlutterLinkOpensAPageWhoseUiReadsTheUserAndOpensAnH5App() throws InterruptedException {
        MyFlutterActivity page = openPage();
        assertEquals("whale://flutter/store_ranking", page.getOpenInfo().getUrl());
        // The page router must hold this very activity under its unique id.
        assertSame(page, PageManager.page(page.getUniqueId()));

        // The user-info reply is a map whose data entry holds the user's fields.
        Map<?, ?> user = (Map<?, ?>) ((Map<?, ?>) callFromUi(page.getFlutterEngine(), "com.tellalor.flutter",
                "userInfo/getUserInfo", null)).get("data");
        assertEquals("u2001", user.get("userId"));
        assertEquals("c1001", user.get("companyId"));

        Map<String, Object> body = new HashMap<>();
        body.put("name", "Store report");
        Map<String, Object> link = new HashMap<>();
        link.put("url", "https://isd.app.example/h5/report.html");
        link.put("body", body);
        // fromPageId names the page the open comes from, and the test expects the web screen to be
        // started by this page.
        link.put("fromPageId", page.getUniqueId());
        // The open call answers true on success.
        assertEquals(true, callFromUi(page.getFlutterEngine(), "WhalePageMethodChannel", "open", link));
        ShadowLooper.idleMainLooper();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertNotNull(web);
        assertEquals(ISDWebActivity.class.getName(), web.getComponent().getClassName());
        // Both the url and the body's name reach the web screen as string extras.
        assertEquals("https://isd.app.example/h5/report.html", web.getStringExtra("url"));
        assertEquals("Store report", web.getStringExtra("name"));
    }

    /** What the UI's network layer does: a request through the app, answered from OkHttp's thread. */
    private static AtomicReference<Object> request(MyFlutterActivity page, String method, String url) {
        // The call's arguments are one map of requestId, method and url.
        Map<String, Object> call = new HashMap<>();
        call.put("requestId", "1");
        call.put("method", method);
        call.put("url", url);
        AtomicReference<Object> answer = new AtomicReference<>();
        // The reply is kept in an AtomicReference handed back to the caller, so the set made on
        // another thread is seen by the waiting test thread.
        page.getFlutterEngine().getDartExecutor().sendFromUi("NetworkMethodChannel", CODEC.encodeMethodCall(new MethodCall("request", call)),
                reply -> answer.set(CODEC.decodeEnvelope(reply)));
        return answer;
    }

    /**
     * Delegates to AppSession.waitFor.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        AppSession.waitFor(done);
    }

    @Test
    public void aPagesRequestGoesOutInTheSessionAndItsAnswerReachesTheUi() throws InterruptedException {
        MyFlutterActivity page = openPage();
        AtomicReference<Object> reply = request(page, "GET", "/bapi/alivia/user/info");
        idleUntil(() -> reply.get() != null);
        Map<?, ?> answer = (Map<?, ?>) reply.get();
        // Code "10000" and the user id u2001 match what the user-info channel reported for the
        // same session.
        assertEquals("10000", answer.get("code"));
        assertEquals("u2001", ((Map<?, ?>) ((Map<?, ?>) answer.get("data")).get("user_info")).get("id"));
    }
}
