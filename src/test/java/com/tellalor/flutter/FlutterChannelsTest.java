/*
 * Starts Flutter engines under Robolectric and plays the part of the Dart UI. callFromUi and
 * awaitFromUi encode a MethodCall with the standard codec, send it through the engine's
 * DartExecutor and decode the reply envelope; listen installs a UI-side handler on an event
 * channel and sends "listen" so the app starts streaming. The tests drive the cache, notification,
 * page router, network, crash, log, tracking and image channels. They check replies, the events
 * each UI receives and effects on the app side: the router's page table, started activities, log
 * lines and tracked events. The AppSession rule also supplies waitFor, used wherever an answer or
 * event comes later.
 */
package com.tellalor.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.tellalor.flutter.whale_base_kit.plugin.notification.bridge.NotificationBridge;
import com.tellalor.flutter.whale_page_router.page.WhaleFlutterActivity;
import com.tellalor.flutter.whale_page_router.router.OpenInfo;
import com.tellalor.flutter.whale_page_router.router.PageManager;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineGroup;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import im.whale.isd.AppSession;
import im.whale.isd.common.DataCenter;
import im.whale.isd.common.toolbox.AppToolbox;
import im.whale.isd.newlogin.ui.NewLoginActivity;

/**
 * The Flutter UI's calls on the app's channels, made the way the engine delivers them.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterChannelsTest {

    /**
     * Returned for a null reply, which a Flutter channel sends when no handler answered the
     * method, so it can be told apart from a decoded null result.
     */
    private static final Object NOT_IMPLEMENTED = new Object();
    private static final StandardMethodCodec CODEC = StandardMethodCodec.INSTANCE;
    @Rule
    public final AppSession session = new AppSession();

    /**
     * Each page gets a new FlutterEngineGroup; the third argument is the id later calls use, and
     * PageActivity passes its getUniqueId().
     */
    private static FlutterEngine newPage(String uniqueId) {
        Application app = RuntimeEnvironment.getApplication();
        return new FlutterEngineGroup(app).createAndRunEngine(app, DartExecutor.DartEntrypoint.createDefault(), uniqueId);
    }

    /** What the UI does: a method call on a channel, answered with the decoded reply. */
    private static Object callFromUi(FlutterEngine engine, String channel, String method, Object arguments) {
        // A one-slot array, because the lambda cannot assign a local; the reply has to arrive
        // during sendFromUi, or null is returned, so replies that come later go through
        // awaitFromUi.
        Object[] answer = {null};
        engine.getDartExecutor().sendFromUi(channel, CODEC.encodeMethodCall(new MethodCall(method, arguments)),
                reply -> answer[0] = reply == null ? NOT_IMPLEMENTED : CODEC.decodeEnvelope(reply));
        return answer[0];
    }

    private static Map<String, Object> args(Object... keyValues) {
        // Keys and values alternate: args("key", "shop") gives {key=shop}, an odd count throws
        // ArrayIndexOutOfBoundsException, and a repeated key keeps its last value; a HashMap
        // compares equal to the decoded maps by content.
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    @Test
    public void cacheCallsFromTheUiReachTheRegisteredPlugin() {
        FlutterEngine page = newPage("page-1");

        assertEquals(true, callFromUi(page, "WhaleCacheMethodChannel", "memory_save", args("key", "shop", "data", args("id", 7))));
        assertEquals(args("id", 7), callFromUi(page, "WhaleCacheMethodChannel", "memory_read", args("key", "shop")));
        // A save with no "data" is refused and answers false rather than storing a null.
        assertEquals(false, callFromUi(page, "WhaleCacheMethodChannel", "memory_save", args("key", "empty")));
        assertEquals(true, callFromUi(page, "WhaleCacheMethodChannel", "memory_remove", args("key", "shop")));
        assertNull(callFromUi(page, "WhaleCacheMethodChannel", "memory_read", args("key", "shop")));
        // disk_read has no handler behind this channel, so the reply is null.
        assertEquals(NOT_IMPLEMENTED, callFromUi(page, "WhaleCacheMethodChannel", "disk_read", args("key", "shop")));

        page.destroy();
        // After destroy, nothing on the channel answers, even for a method that worked before.
        assertEquals(NOT_IMPLEMENTED, callFromUi(page, "WhaleCacheMethodChannel", "memory_read", args("key", "shop")));
    }

    @Test
    public void aNotificationFromOnePageReachesEveryPageAndTheApp() throws InterruptedException {
        FlutterEngine sender = newPage("page-a");
        FlutterEngine receiver = newPage("page-b");
        List<Object> senderEvents = new ArrayList<>();
        List<Object> receiverEvents = new ArrayList<>();
        List<String> appEvents = new ArrayList<>();
        // The delegate is a static field, so it is cleared again at the end so no later test sees
        // this one's recorder.
        NotificationBridge.delegate = (name, info) -> appEvents.add(name);
        listen(sender, "NotificationEventChannel", senderEvents);
        listen(receiver, "NotificationEventChannel", receiverEvents);

        Map<String, Object> info = args("from", "page-a");
        // The sending page is also a listener and gets its own notification back, as the sender
        // assertion shows.
        assertEquals(true, callFromUi(sender, "NotificationMethodChannel", "sendNotification", args("name", "task.center.refresh.list", "info", info)));

        // The events are delivered later rather than inside the call, hence the wait until both
        // pages have one.
        AppSession.waitFor(() -> !senderEvents.isEmpty() && !receiverEvents.isEmpty());
        Map<String, Object> expected = args("name", "task.center.refresh.list", "info", info);
        assertEquals(List.of(expected), receiverEvents);
        assertEquals(List.of(expected), senderEvents);
        // The app side gets only the name through the delegate, while each page gets name and info
        // together.
        assertEquals(List.of("task.center.refresh.list"), appEvents);

        NotificationBridge.delegate = null;
        sender.destroy();
        receiver.destroy();
    }

    /** A page closed before its UI listened drops the notification it was holding; a later page still gets its own. */
    @Test
    public void aPageClosedBeforeItsUiListenedDoesNotHoldBackLaterPages() throws InterruptedException {
        FlutterEngine closed = newPage("page-closed");
        FlutterEngine open = newPage("page-open");
        List<Object> events = new ArrayList<>();
        listen(open, "NotificationEventChannel", events);

        // The closed page never listened; it is destroyed after the send, while it may still hold
        // the notification.
        callFromUi(open, "NotificationMethodChannel", "sendNotification", args("name", "shop.changed"));
        closed.destroy();
        AppSession.waitFor(() -> !events.isEmpty());
        assertEquals(List.of(args("name", "shop.changed")), events);
        open.destroy();
    }

    /** A page left open whose UI never listened does not hold back a later page's notification. */
    @Test
    public void aPageOpenWhoseUiNeverListensDoesNotHoldBackLaterPages() throws InterruptedException {
        FlutterEngine quiet = newPage("page-quiet");
        FlutterEngine open = newPage("page-open");
        List<Object> events = new ArrayList<>();
        listen(open, "NotificationEventChannel", events);

        // The quiet page stays open and never listens through the whole exchange, and is destroyed
        // only after the check.
        callFromUi(open, "NotificationMethodChannel", "sendNotification", args("name", "shop.changed"));
        AppSession.waitFor(() -> !events.isEmpty());
        assertEquals(List.of(args("name", "shop.changed")), events);
        quiet.destroy();
        open.destroy();
    }

    /** A Flutter page whose engine's UI records what the page router sends it. */
    public static class PageActivity extends WhaleFlutterActivity {
        final List<Object> uiEvents = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The engine and its listener are set up before super.onCreate, so they are in place
            // when the first page events, onCreate then onAppear, are sent.
            mEngine = newPage(getUniqueId());
            listen(mEngine, "WhalePageEventChannel", uiEvents);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void aFlutterPageIsKnownToTheRouterAndTheUiClosesIt() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PageActivity.class)
                .putExtra(WhaleFlutterActivity.INTENT_OPEN_INFO, new OpenInfo("whale://flutter/task_detail"));
        // setup drives the activity through create, start and resume, so the router has registered
        // it and sent its first events by the next line.
        ActivityController<PageActivity> controller = Robolectric.buildActivity(PageActivity.class, intent).setup();
        PageActivity page = controller.get();
        String uniqueId = page.getUniqueId();
        assertSame(page, PageManager.page(uniqueId));

        // Waits for the first two page events; the first carries the page's unique id in its info
        // map.
        AppSession.waitFor(() -> page.uiEvents.size() >= 2);
        assertEquals("onCreate", ((Map<?, ?>) page.uiEvents.get(0)).get("name"));
        assertEquals(uniqueId, ((Map<?, ?>) ((Map<?, ?>) page.uiEvents.get(0)).get("info")).get("uniqueId"));
        assertEquals("onAppear", ((Map<?, ?>) page.uiEvents.get(1)).get("name"));
        Map<?, ?> pageInfo = (Map<?, ?>) callFromUi(page.getFlutterEngine(), "WhalePageMethodChannel", "getPageInfo", null);
        assertEquals(uniqueId, pageInfo.get("uniqueId"));
        assertEquals("whale://flutter/task_detail", ((Map<?, ?>) pageInfo.get("openInfo")).get("url"));

        // close answers true and finishes the activity; the router drops the page once the
        // activity has been destroyed.
        assertEquals(true, callFromUi(page.getFlutterEngine(), "WhalePageMethodChannel", "close", args("uniqueId", uniqueId, "animated", true)));
        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();
        assertNull(PageManager.page(uniqueId));
    }

    /** A call whose answer comes later (from another thread or a later turn of the main loop). */
    private static Object awaitFromUi(FlutterEngine engine, String channel, String method, Object arguments) throws InterruptedException {
        // An AtomicReference, because the answer may be set on another thread; the wait ends at
        // the first non-null decoded answer.
        AtomicReference<Object> answer = new AtomicReference<>();
        engine.getDartExecutor().sendFromUi(channel, CODEC.encodeMethodCall(new MethodCall(method, arguments)),
                reply -> answer.set(CODEC.decodeEnvelope(reply)));
        AppSession.waitFor(() -> answer.get() != null);
        return answer.get();
    }

    /** A page's request that the gateway answers "session expired" (65002) logs out and restarts at login, as a native request's does. */
    @Test
    public void anExpiredSessionOnAPagesRequestLeadsBackToLogin() throws InterruptedException {
        // Logs in first so the page's request carries a session the server will then no longer
        // know.
        assertNotNull(session.logIn("alice@whale.test", "Alice@2024"));
        // A restarted server has forgotten every session.
        session.restartServer();
        FlutterEngine page = newPage("page-net");
        Object[] answer = {null};
        // The reply is only recorded; the test checks it stays null, because an expired session
        // must not reach the page as data.
        page.getDartExecutor().sendFromUi("NetworkMethodChannel", CODEC.encodeMethodCall(new MethodCall("request",
                args("requestId", "1", "method", "GET", "url", "/bapi/alivia/user/info"))), reply -> answer[0] = CODEC.decodeEnvelope(reply));

        Intent[] started = new Intent[1];
        // Polls until an activity start is recorded, storing it in the one-slot array from inside
        // the lambda.
        AppSession.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Intent next = started[0];
        assertNotNull("no screen after the expired session", next);
        assertEquals(NewLoginActivity.class.getName(), next.getComponent().getClassName());
        // Logging out has cleared the stored login info.
        assertNull(DataCenter.getInstance().loginInfo);
        assertNull("the expired session reached the page as data", answer[0]);
        page.destroy();
    }

    /** The UI's crash reports, log lines and tracking events go to the app's crash tracking, log and analytics. */
    @Test
    public void theUisCrashesLogsAndEventsReachTheAppsLogAndTracking() {
        FlutterEngine page = newPage("page-log");
        List<String> tracked = new ArrayList<>();
        // Records the event name followed by the params map's toString, so a crash with no params
        // is "flutter_crash{}".
        AppToolbox.setTrackRecorder((event, params) -> tracked.add(event + params));

        assertEquals(true, callFromUi(page, "WhaleCrashMethodChannel", "post", args("exception", "StateError: no shop", "stack", "#0 main")));
        assertEquals(List.of("flutter_crash{}"), tracked);
        // A crash post with an empty exception still answers true but adds no tracked event.
        assertEquals(true, callFromUi(page, "WhaleCrashMethodChannel", "post", args("exception", "", "stack", "#0 main")));
        assertEquals(1, tracked.size());

        // Level 2 logs at Log.ERROR, and the message carries the page and tag1 joined as
        // "page=isd|draft"; a line with no level logs at Log.DEBUG.
        assertEquals(true, callFromUi(page, "LogMethodChannel", "nativeLog", args("level", 2, "module", "taskCenter", "msg", "submit failed", "tag1", "draft")));
        assertEquals(true, callFromUi(page, "LogMethodChannel", "nativeLog", args("module", "taskCenter", "msg", "list shown")));
        List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag("taskCenter");
        assertEquals(2, lines.size());
        assertEquals(Log.ERROR, lines.get(0).type);
        assertTrue(lines.get(0).msg, lines.get(0).msg.startsWith("submit failed") && lines.get(0).msg.contains("page=isd|draft"));
        assertEquals(Log.DEBUG, lines.get(1).type);

        assertEquals(true, callFromUi(page, "LogMethodChannel", "nativeUserTrack", args("event", "shop_tab_click", "extra", args("shop", "s1001"), "config", args())));
        // The extra map becomes the params, giving "shop_tab_click{shop=s1001}" as the second
        // tracked entry.
        assertEquals("shop_tab_click{shop=s1001}", tracked.get(1));
        page.destroy();
    }

    /** An image file the UI shows: its pixels, or a texture sized to the space the UI gives it, until the UI releases it. */
    @Test
    public void aFileImageReachesTheUiAsPixelsOrATexture() throws Exception {
        String url = "file://" + png(320, 180).getPath();
        FlutterEngine page = newPage("page-img");

        Map<?, ?> bytes = (Map<?, ?>) awaitFromUi(page, "whale_image/method", "requestImageBytes", args("requestId", "1", "url", url, "scale", 1.0));
        assertEquals(320, bytes.get("width"));
        assertEquals(180, bytes.get("height"));
        // 320 pixels times 4 bytes per pixel is 1280 bytes per row.
        assertEquals(1280, bytes.get("rowBytes"));
        assertEquals(args("success", true), callFromUi(page, "whale_image/method", "releaseImageBytes", args("requestId", "1", "url", url, "scale", 1.0)));

        // Drawn to fit 80 x 80: scaled by the larger of 80/320 and 80/180.
        Map<?, ?> texture = (Map<?, ?>) awaitFromUi(page, "whale_image/method", "requestImageTexture",
                args("requestId", "2", "url", url, "scale", 1.0, "width", 80, "height", 80));
        // The scale is max(80/320, 80/180) = 0.444, so 320 x 0.444 = 142.2 becomes 142 and 180 x
        // 0.444 gives 80.
        assertEquals(texture.toString(), 142, texture.get("textureWidth"));
        assertEquals(80, texture.get("textureHeight"));
        assertTrue(texture.get("textureId") instanceof Number);
        assertEquals(args("success", true), callFromUi(page, "whale_image/method", "releaseImageTexture",
                args("requestId", "2", "url", url, "scale", 1.0, "width", 80, "height", 80)));
        page.destroy();
    }

    /** A missing file, an image released before it loaded, and a call without its request id answer the UI with an error. */
    @Test
    public void imageRequestsThatCannotBeShownAnswerWithAnError() throws Exception {
        FlutterEngine page = newPage("page-img");
        // A path in the cache directory that is never written, so loading it fails.
        String missing = "file://" + new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png").getPath();
        Map<?, ?> failed = (Map<?, ?>) awaitFromUi(page, "whale_image/method", "requestImageBytes", args("requestId", "1", "url", missing));
        // The error text begins with the app's fixed prefix for a failed native load.
        assertTrue(String.valueOf(failed), String.valueOf(failed.get("error")).startsWith("Native加载失败"));

        String url = "file://" + png(20, 20).getPath();
        AtomicReference<Object> late = new AtomicReference<>();
        // Sent without waiting, so the release on the next line arrives while the load is still
        // pending.
        page.getDartExecutor().sendFromUi("whale_image/method", CODEC.encodeMethodCall(new MethodCall("requestImageBytes",
                args("requestId", "2", "url", url))), reply -> late.set(CODEC.decodeEnvelope(reply)));
        callFromUi(page, "whale_image/method", "releaseImageBytes", args("requestId", "2", "url", url));
        AppSession.waitFor(() -> late.get() != null);
        // The pending request, released before it loaded, is answered with the invalid-id error
        // rather than the pixels.
        assertEquals(args("error", "requestId is invalid."), late.get());

        // A call with no requestId is refused at once, so the synchronous callFromUi sees the
        // error.
        assertEquals(args("error", "requestId is null."), callFromUi(page, "whale_image/method", "requestImageTexture", args("url", url)));
        page.destroy();
    }

    /** The device's network changes reach an open page's UI: validated WiFi as 2, a network not validated as unavailable. */
    @Test
    public void networkChangesReachThePagesUi() {
        FlutterEngine page = newPage("page-net");
        List<Object> changes = new ArrayList<>();
        // Plays the UI's handler for calls the app makes on this channel, recording each method
        // and its arguments in turn and replying null.
        page.getDartExecutor().setUiMessageHandler("NetworkMethodChannel", (message, reply) -> {
            MethodCall call = CODEC.decodeMethodCall(message);
            changes.add(call.method);
            changes.add(call.arguments);
            reply.reply(null);
        });
        // WiFi is marked validated; the cellular capabilities below are not.
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        NetworkCapabilities cellular = ShadowNetworkCapabilities.newInstance();
        shadowOf(cellular).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);

        // Both changes are reported for the same network id, 1.
        Network network = ShadowNetwork.newInstance(1);
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (NetworkCapabilities capabilities : List.of(wifi, cellular)) {
            // Calls every network callback registered with the connectivity manager, as the system
            // would when capabilities change.
            for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
                callback.onCapabilitiesChanged(network, capabilities);
            }
            // Runs the main looper after each change, so its update reaches the UI before the next
            // change is reported.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Validated WiFi gives isAvailable true and state 2; cellular without validation gives
        // isAvailable false and state 0.
        assertEquals(List.of("onNetworkChanged", args("isAvailable", true, "networkState", 2),
                "onNetworkChanged", args("isAvailable", false, "networkState", 0)), changes);
        page.destroy();
    }

    /** A PNG file of the given size in the app's cache. */
    private static File png(int width, int height) throws IOException {
        // Named by size, so a second request for the same size overwrites the same file;
        // TYPE_INT_ARGB pixels start fully transparent.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image-" + width + "x" + height + ".png");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), "png", file);
        return file;
    }

    /** What the UI does: listens on an event channel. */
    private static void listen(FlutterEngine engine, String channel, List<Object> events) {
        engine.getDartExecutor().setUiMessageHandler(channel, (message, reply) -> {
            // A null message, which Flutter event channels send to end a stream, is not recorded
            // as an event.
            if (message != null) {
                events.add(CODEC.decodeEnvelope(message));
            }
        });
        Object[] listening = {null};
        // Sending "listen" starts the stream on the app side; the reply must come back during the
        // send, or the assertion fails.
        engine.getDartExecutor().sendFromUi(channel, CODEC.encodeMethodCall(new MethodCall("listen", null)),
                reply -> listening[0] = reply);
        assertTrue(listening[0] != null);
    }
}
