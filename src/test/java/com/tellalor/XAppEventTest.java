/*
 * Creates an XApp over the Robolectric application and runs onCreate before each test, then
 * registers a listener on the app's event controller for a code. The listener keeps a copy of
 * every message it gets. One test sends events by code and checks that none arrives until the main
 * looper runs, that only the registered code arrives, and that nothing arrives after removal. The
 * other checks that setAppFront posts its event only after its delay has passed.
 */
package com.tellalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.tencent.event.UIEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * XApp's start in the main process sets up the event bus; events sent through it reach, on the
 * main thread, the listeners registered for their code and no others.
 */
@RunWith(RobolectricTestRunner.class)
public class XAppEventTest {
    private final List<Message> received = new ArrayList<>();
    /**
     * Stores a copy made with Message.obtain rather than the delivered instance, so what and obj
     * are read from a message the test holds.
     */
    private final UIEventListener listener = msg -> received.add(Message.obtain(msg));

    @Before
    public void start() {
        new XApp(RuntimeEnvironment.getApplication()) {
            @Override
            public String getServerUrl() {
                return "";
            }
        }.onCreate();
        // Every check below relies on the main-process setup having run, so a failure here points
        // at the process check rather than at delivery.
        assertTrue(XApp.self().isMainProcess());
    }

    @Test
    public void eventReachesOnlyListenersOfItsCode() {
        XApp.self().getEventController().addUIEventListener(13001, listener);
        XApp.sendEvent(13001, "ok");
        XApp.sendEvent(13002, "other");
        // Delivery is posted to the main looper, which Robolectric does not run until it is idled,
        // so nothing has arrived yet.
        assertEquals(0, received.size());
        ShadowLooper.idleMainLooper();
        // Of the two sends only 13001 arrives; 13002 has no listener.
        assertEquals(1, received.size());
        assertEquals(13001, received.get(0).what);
        assertEquals("ok", received.get(0).obj);

        XApp.self().getEventController().removeUIEvent(listener, 13001);
        XApp.sendEvent(13001, "late");
        ShadowLooper.idleMainLooper();
        // Still one message: after removeUIEvent, the later 13001 event is not delivered to this
        // listener.
        assertEquals(1, received.size());
    }

    @Test
    public void goingToTheFrontPostsItsEventAfterTheDelay() {
        XApp.self().getEventController().addUIEventListener(10001, listener);
        XApp.self().setAppFront(true, 20);
        ShadowLooper.idleMainLooper();
        // Idling without moving the clock runs only tasks already due, so the 20 ms delayed post
        // has not run.
        assertEquals(0, received.size());
        // Moving the clock forward by the same 20 ms makes the delayed post due, and the listener
        // gets it.
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(1, received.size());
        assertNotNull(received.get(0));
        XApp.self().getEventController().removeUIEvent(listener, 10001);
    }
}
