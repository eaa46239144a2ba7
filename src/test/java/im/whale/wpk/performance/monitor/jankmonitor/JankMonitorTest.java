package im.whale.wpk.performance.monitor.jankmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.util.Printer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * A main-thread message that runs over 200 ms is reported with its time, the page shown and the
 * main-thread stacks sampled while it ran; a short one is not.
 */
@RunWith(RobolectricTestRunner.class)
public class JankMonitorTest {

    private static boolean sampled(Map<?, ?> samples) {
        synchronized (samples) {
            return !samples.isEmpty();
        }
    }

    @Test
    public void longMessageIsReportedWithItsStack() throws Exception {
        List<JankInfo> janks = new ArrayList<>();
        List<String> pages = new ArrayList<>();
        JankMonitor monitor = new JankMonitor(RuntimeEnvironment.getApplication(), null, (info, page) -> {
            janks.add(info);
            pages.add(page);
            return Unit.INSTANCE;
        });
        monitor.initMonitor();
        monitor.onResume("TaskPage");
        Field logging = Looper.class.getDeclaredField("mLogging");
        logging.setAccessible(true);
        Printer printer = (Printer) logging.get(Looper.getMainLooper());

        printer.println(">>>>> Dispatching short");
        printer.println("<<<<< Finished short");
        assertTrue(janks.isEmpty());

        printer.println(">>>>> Dispatching long");
        // The sampler's thread runs on the shadowed clock, which moves only when told: the message
        // runs 350 ms, and on until the sampler (a thread a busy machine may run late) has taken the
        // main thread's stack, for up to a minute.
        Map<?, ?> samples = ReflectionHelpers.getField(ReflectionHelpers.getField(ReflectionHelpers.getField(monitor, "jankCore"), "mStackSampler"), "samples");
        for (long end = System.nanoTime() + TimeUnit.MINUTES.toNanos(1), ran = 0; ran < 350 || (!sampled(samples) && System.nanoTime() < end); ran += 50) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        printer.println("<<<<< Finished long");
        monitor.release();

        assertEquals(1, janks.size());
        assertEquals("TaskPage", pages.get(0));
        assertTrue(janks.get(0).getTimeCost() > 200);
        assertTrue(janks.get(0).toString(), janks.get(0).toString().contains("longMessageIsReportedWithItsStack"));
    }
}
