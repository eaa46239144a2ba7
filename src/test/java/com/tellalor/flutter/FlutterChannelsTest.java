package com.tellalor.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.tellalor.flutter.whale_base_kit.plugin.notification.bridge.NotificationBridge;
import com.tellalor.flutter.whale_page_router.page.WhaleFlutterActivity;
import com.tellalor.flutter.whale_page_router.router.OpenInfo;
import com.tellalor.flutter.whale_page_router.router.PageManager;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineGroup;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

/**
 * The Flutter UI's calls on the app's channels, made the way the engine delivers them.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterChannelsTest {

    private static final Object NOT_IMPLEMENTED = new Object();
    private static final StandardMethodCodec CODEC = StandardMethodCodec.INSTANCE;

    private static FlutterEngine newPage(String uniqueId) {
        Application app = RuntimeEnvironment.getApplication();
        return new FlutterEngineGroup(app).createAndRunEngine(app, DartExecutor.DartEntrypoint.createDefault(), uniqueId);
    }

    /** What the UI does: a method call on a channel, answered with the decoded reply. */
    private static Object callFromUi(FlutterEngine engine, String channel, String method, Object arguments) {
        Object[] answer = {null};
        engine.getDartExecutor().sendFromUi(channel, CODEC.encodeMethodCall(new MethodCall(method, arguments)),
                reply -> answer[0] = reply == null ? NOT_IMPLEMENTED : CODEC.decodeEnvelope(reply));
        return answer[0];
    }

    private static Map<String, Object> args(Object... keyValues) {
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
        assertEquals(false, callFromUi(page, "WhaleCacheMethodChannel", "memory_save", args("key", "empty")));
        assertEquals(true, callFromUi(page, "WhaleCacheMethodChannel", "memory_remove", args("key", "shop")));
        assertNull(callFromUi(page, "WhaleCacheMethodChannel", "memory_read", args("key", "shop")));
        assertEquals(NOT_IMPLEMENTED, callFromUi(page, "WhaleCacheMethodChannel", "disk_read", args("key", "shop")));

        page.destroy();
        assertEquals(NOT_IMPLEMENTED, callFromUi(page, "WhaleCacheMethodChannel", "memory_read", args("key", "shop")));
    }

    @Test
    public void aNotificationFromOnePageReachesEveryPageAndTheApp() throws InterruptedException {
        FlutterEngine sender = newPage("page-a");
        FlutterEngine receiver = newPage("page-b");
        List<Object> senderEvents = new ArrayList<>();
        List<Object> receiverEvents = new ArrayList<>();
        List<String> appEvents = new ArrayList<>();
        NotificationBridge.delegate = (name, info) -> appEvents.add(name);
        listen(sender, "NotificationEventChannel", senderEvents);
        listen(receiver, "NotificationEventChannel", receiverEvents);

        Map<String, Object> info = args("from", "page-a");
        assertEquals(true, callFromUi(sender, "NotificationMethodChannel", "sendNotification", args("name", "task.center.refresh.list", "info", info)));

        for (int i = 0; i < 200 && (senderEvents.isEmpty() || receiverEvents.isEmpty()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Map<String, Object> expected = args("name", "task.center.refresh.list", "info", info);
        assertEquals(List.of(expected), receiverEvents);
        assertEquals(List.of(expected), senderEvents);
        assertEquals(List.of("task.center.refresh.list"), appEvents);

        NotificationBridge.delegate = null;
        sender.destroy();
        receiver.destroy();
    }

    /** A Flutter page whose engine's UI records what the page router sends it. */
    public static class PageActivity extends WhaleFlutterActivity {
        final List<Object> uiEvents = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            mEngine = newPage(getUniqueId());
            listen(mEngine, "WhalePageEventChannel", uiEvents);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void aFlutterPageIsKnownToTheRouterAndTheUiClosesIt() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PageActivity.class)
                .putExtra(WhaleFlutterActivity.INTENT_OPEN_INFO, new OpenInfo("whale://flutter/task_detail"));
        ActivityController<PageActivity> controller = Robolectric.buildActivity(PageActivity.class, intent).setup();
        PageActivity page = controller.get();
        String uniqueId = page.getUniqueId();
        assertSame(page, PageManager.page(uniqueId));

        for (int i = 0; i < 200 && page.uiEvents.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("onCreate", ((Map<?, ?>) page.uiEvents.get(0)).get("name"));
        assertEquals(uniqueId, ((Map<?, ?>) ((Map<?, ?>) page.uiEvents.get(0)).get("info")).get("uniqueId"));
        assertEquals("onAppear", ((Map<?, ?>) page.uiEvents.get(1)).get("name"));
        Map<?, ?> pageInfo = (Map<?, ?>) callFromUi(page.getFlutterEngine(), "WhalePageMethodChannel", "getPageInfo", null);
        assertEquals(uniqueId, pageInfo.get("uniqueId"));
        assertEquals("whale://flutter/task_detail", ((Map<?, ?>) pageInfo.get("openInfo")).get("url"));

        assertEquals(true, callFromUi(page.getFlutterEngine(), "WhalePageMethodChannel", "close", args("uniqueId", uniqueId, "animated", true)));
        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();
        assertNull(PageManager.page(uniqueId));
    }

    /** What the UI does: listens on an event channel. */
    private static void listen(FlutterEngine engine, String channel, List<Object> events) {
        engine.getDartExecutor().setUiMessageHandler(channel, (message, reply) -> {
            if (message != null) {
                events.add(CODEC.decodeEnvelope(message));
            }
        });
        Object[] listening = {null};
        engine.getDartExecutor().sendFromUi(channel, CODEC.encodeMethodCall(new MethodCall("listen", null)),
                reply -> listening[0] = reply);
        assertTrue(listening[0] != null);
    }
}
