/*
 * Drives the web module's JS bridge the way a loaded page would: each test logs in through the
 * AppSession rule, routes a web link through the Router, builds the ISDWebActivity from the intent
 * the router started, and then calls the object the page's web view holds under
 * WhaleJsBridge.JS_INSTANCE. Asynchronous actions go through call, with the main looper idled
 * afterwards, and their answers are read from the web view's last evaluated JavaScript, a dialog
 * fragment, a toast or a started intent. Synchronous actions come back as JSON text from callSync.
 * Intents started during login are drained first, so next() sees only intents the test itself
 * causes.
 */
package im.whale.isd.web.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tellalor.flutter.whale_page_router.router.OpenInfo;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.common.DataCenter;
import im.whale.isd.common.utils.ActivityUtils;
import im.whale.isd.flutter.MyFlutterActivity;
import im.whale.isd.flutter.MyFlutterFragmentActivity;
import im.whale.isd.router.Router;
import im.whale.isd.web.ISDWebActivityTest;
import im.whale.isd.web.ISDWebActivity;
import im.whale.isd.web.WebCallPhoneDialog;
import im.whale.isd.web.impl.jsbridge.WhaleJsBridge;

/**
 * The JS calls the web module registers, each answering its action as an H5 app in the app's web
 * page calls it on `whaleAndroidJS`: on the call, back on the page, or in the screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppJsCallsTest {
    @Rule
    public final AppSession session = new AppSession();

    @Before
    public void logIn() throws InterruptedException {
        ActivityUtils.getInstance().init(RuntimeEnvironment.getApplication());
        assertNotNull(session.logIn("alice@whale.test", "Alice@2024"));
        // The loop body is empty because getNextStartedActivity removes each intent it returns, so
        // this drains every activity start left by login until none is left.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /**
     * Runs posted main-thread work first, so a route or bridge call that starts its activity from
     * a posted task has done so, then removes and returns the oldest started intent, or null if
     * there is none.
     */
    private static Intent next() {
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The name in the body goes along with the link into the Router, which starts an
     * ISDWebActivity. The activity is built from that intent and taken through create, start and
     * resume, and the looper is idled so the work it posted during setup has run before any bridge
     * call.
     */
    private static ISDWebActivity openApp() {
        Map<String, Object> body = new HashMap<>();
        body.put("name", "Store report");
        Router.getSharedInstance().open("https://isd.app.example/h5/report.html", body);
        ISDWebActivity page = Robolectric.buildActivity(ISDWebActivity.class, next()).setup().get();
        ShadowLooper.idleMainLooper();
        return page;
    }

    /**
     * Finds the page's web view in its decor view and reads, through the Robolectric shadow, the
     * object registered under JS_INSTANCE. Every call below goes straight to this object, as page
     * script would.
     */
    private static WhaleJsBridge.WhaleJsInstance bridge(ISDWebActivity page) {
        return (WhaleJsBridge.WhaleJsInstance) shadowOf(ISDWebActivityTest.webView(page.getWindow().getDecorView())).getJavascriptInterface(WhaleJsBridge.JS_INSTANCE);
    }

    /** The page's call of an action with its callback id and data. */
    private static void call(ISDWebActivity page, String action, String callbackId, String data) {
        // The envelope is built by concatenation. data is inserted raw, so it must already be JSON
        // text such as {}, while action and callbackId are wrapped in quotes and must not contain
        // any. Idling afterwards lets the dialogs, toasts and callbacks the call posts run before
        // the test checks them.
        bridge(page).call("{\"action\":\"" + action + "\",\"callbackId\":\"" + callbackId + "\",\"data\":" + data + "}");
        ShadowLooper.idleMainLooper();
    }

    /**
     * Same envelope but with no callbackId. The string callSync returns is parsed as a JSON object
     * whose code and data fields the tests read.
     */
    private static JsonObject callSync(ISDWebActivity page, String action, String data) {
        return JsonParser.parseString(bridge(page).callSync("{\"action\":\"" + action + "\",\"data\":" + data + "}")).getAsJsonObject();
    }

    /**
     * Looks the dialog up by its fragment tag and fails with that tag as the message if it is not
     * shown. It then taps the given button inside the dialog and idles, so the click's answer to
     * the page runs.
     */
    private static void tapDialogButton(ISDWebActivity page, String tag, int button) {
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        AppSession.tap(dialog.getDialog().findViewById(button));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachRegisteredJsCallAnswersItsAction() {
        ISDWebActivity page = openApp();

        assertEquals(DataCenter.getInstance().token,
                callSync(page, "getUserInfo", "{}").getAsJsonObject("data").get("access_token").getAsString());
        // An empty action matches no registered call, and call answers it synchronously with a
        // JSON object whose code is -1.
        assertEquals(-1, JsonParser.parseString(bridge(page).call("{\"action\":\"\"}")).getAsJsonObject().get("code").getAsInt());
        // the signed-in token, also written to the token cookies
        JsonObject token = callSync(page, "getToken", "{}");
        assertEquals(0, token.get("code").getAsInt());
        assertEquals(DataCenter.getInstance().token, token.get("data").getAsString());
        // Both token cookie names must hold the current token under the domain the cookies were
        // written for.
        String cookies = CookieManager.getInstance().getCookie(".vendor.example");
        assertTrue(cookies, cookies.contains("_t_v2=" + DataCenter.getInstance().token));
        assertTrue(cookies, cookies.contains("_t_v2_LOCAL=" + DataCenter.getInstance().token));
        // Only the requested keys are asked for. timezone must match the JVM's default zone, and
        // base_domain must not end in a slash.
        JsonObject env = callSync(page, "getEnvParams", "{\"keys\":[\"timezone\",\"base_domain\"]}").getAsJsonObject("data");
        assertEquals(TimeZone.getDefault().getID(), env.get("timezone").getAsString());
        assertFalse(env.get("base_domain").getAsString(), env.get("base_domain").getAsString().endsWith("/"));

        // setWebTitle shows in the page's title view. setWebAppfyId is kept in the web view's
        // config extras under whale_appfy_id.
        call(page, "setWebTitle", "cb1", "{\"title\":\"Shop A\"}");
        assertEquals("Shop A", ((TextView) page.findViewById(R.id.isd_web_title)).getText().toString());
        call(page, "setWebAppfyId", "cb2", "{\"appfyId\":\"a-9\"}");
        assertEquals("a-9", bridge(page).getWebView().getWebConfig().getExtras().getString("whale_appfy_id"));
        call(page, "showToast", "cb3", "{\"message\":\"Saved\"}");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        // The alert's right button makes the page evaluate cb4's callback with no argument,
        // through a javascript: URL.
        call(page, "showAlert", "cb4", "{\"title\":\"Note\",\"message\":\"Done\"}");
        tapDialogButton(page, "WebAlertDialog-JS", R.id.btn_right);
        assertEquals("javascript:window.whaleCallbacks['cb4']()", shadowOf(ISDWebActivityTest.webView(page.getWindow().getDecorView())).getLastEvaluatedJavascript());
        // The confirm's right button answers cb5 with a success envelope whose data.action is
        // confirm, passed as a backtick template string.
        call(page, "showConfirm", "cb5", "{\"title\":\"Delete?\",\"content\":\"The plan goes\"}");
        tapDialogButton(page, "WebConfirmDialog-JS", R.id.btn_right);
        assertTrue(shadowOf(ISDWebActivityTest.webView(page.getWindow().getDecorView())).getLastEvaluatedJavascript()
                .contains("whaleCallbacks['cb5'](`{\"msg\":\"success\",\"code\":0,\"data\":{\"action\":\"confirm\"}}`)"));

        call(page, "callNumber", "cb6", "{\"phoneNumber\":\"4008001234\"}");
        assertTrue(page.getSupportFragmentManager().findFragmentByTag("callPhoneDialog") instanceof WebCallPhoneDialog);
        // start and end are epoch milliseconds exactly 86,400,000 apart, one day. The check stops
        // at the date dialog being shown under its tag.
        call(page, "selectDate", "cb7", "{\"type\":\"day\",\"start\":1765843200000,\"end\":1765929600000}");
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("WebSelectDateDialog-JS"));

        // openUrl starts another ISDWebActivity whose url extra is the given address unchanged.
        call(page, "openUrl", "cb8", "{\"url\":\"https://shop.site-one.example/h5/detail.html\",\"title\":\"Detail\"}");
        Intent detail = next();
        assertEquals(ISDWebActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("https://shop.site-one.example/h5/detail.html", detail.getStringExtra("url"));
        // materialsPre opens the Flutter fragment activity. The media list reaches it as a string
        // in the OpenInfo body, so the check looks for the file name inside that string.
        call(page, "materialsPre", "cb9", "{\"media\":[{\"url\":\"https://oss.example/cms/a.jpg\",\"document_type\":1}]}");
        Intent preview = next();
        assertEquals(MyFlutterFragmentActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(((String) ((OpenInfo) preview.getParcelableExtra("openInfo")).getBody().get("media")).contains("a.jpg"));
        call(page, "selectCustomer", "cb10", "{}");
        Intent customers = next();
        // The customer picker is matched by its route head alone, without any query part.
        assertEquals("whale://flutter/workbench_customer_customer_center",
                ((OpenInfo) customers.getParcelableExtra("openInfo")).getUrlHeadPart());

        // After injectCloseConfirm, back is held: the page does not finish and instead shows a
        // confirm whose left button uses the black_a_45 colour.
        call(page, "injectCloseConfirm", "cb11", "{\"title\":\"Leave?\",\"content\":\"Unsaved\"}");
        page.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(page.isFinishing());
        DialogFragment confirm = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("WebConfirmDialog-JS");
        assertEquals(ContextCompat.getColor(page, R.color.black_a_45),
                ((TextView) confirm.getDialog().findViewById(R.id.btn_left)).getCurrentTextColor());
        // The left button dismisses the confirm. Once cancelInjectCloseConfirm drops the guard,
        // the next back finishes the page directly, so isFinishing is checked without idling.
        tapDialogButton(page, "WebConfirmDialog-JS", R.id.btn_left);
        call(page, "cancelInjectCloseConfirm", "cb12", "{}");
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theCallsThatEndAnAppsTaskCloseItsPage() {
        // Each call that ends a task runs on a fresh page, so one page's closing cannot hide
        // another's.
        for (String[] call : new String[][]{{"setLineSuccess", "{}"}, {"addCustomerSuccess", "{\"customerId\":\"c7\"}"},
                {"finishStudyCourse", "{\"courseId\":3}"}}) {
            ISDWebActivity page = openApp();
            call(page, call[0], "cb1", call[1]);
            // Advances the main looper's clock by 200 ms, so work the call posts with a delay of
            // up to that length also runs before the check.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            assertTrue(call[0], page.isFinishing());
        }
    }

    /** The device manager's Flutter page opened an H5 app to add a device; the app's success goes back to it, which refreshes. */
    @Test
    public void anAddedDeviceGoesBackToTheDeviceManagerWhichRefreshes() throws InterruptedException {
        // The device manager's Flutter route is opened first, so its activity exists behind the
        // web page that reports the new device.
        Router.getSharedInstance().open("whale://flutter/workbench_device_manager");
        MyFlutterActivity manager = Robolectric.buildActivity(MyFlutterActivity.class, next()).setup().get();
        List<Object> events = new ArrayList<>();
        StandardMethodCodec codec = StandardMethodCodec.INSTANCE;
        // The page's UI listens to its page events and to the notifications.
        for (String channel : new String[]{"WhalePageEventChannel", "NotificationEventChannel"}) {
            // Only messages on the notification channel are recorded, decoded as result envelopes.
            // Page-event messages are received and dropped.
            manager.getFlutterEngine().getDartExecutor().setUiMessageHandler(channel, (message, reply) -> {
                if (message != null && channel.startsWith("Notification")) events.add(codec.decodeEnvelope(message));
            });
            // A listen method call is how a Flutter event channel stream is opened from Dart, so
            // events sent after this reach the handlers above.
            manager.getFlutterEngine().getDartExecutor().sendFromUi(channel, codec.encodeMethodCall(new MethodCall("listen", null)), reply -> { });
        }
        ISDWebActivity page = openApp();

        call(page, "addDeviceSuccess", "cb1", "{}");
        assertTrue(page.isFinishing());
        assertFalse(manager.isFinishing());
        // The refresh does not arrive within the call, so waitFor polls until one event has been
        // recorded before its name is read.
        AppSession.waitFor(() -> !events.isEmpty());
        assertEquals("appfyDeviceManagerPageRefresh", ((Map<?, ?>) events.get(0)).get("name"));
    }
}
