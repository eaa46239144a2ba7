/*
 * Follows an AI event's link to a camera's screen, then waits for a single-screen player fragment
 * whose AI event list has filled, and checks that the list holds exactly one span lasting 30
 * seconds. It reuses the link and polling helpers of the AI tab tests. It passes false so the
 * helper does not wait for the tab's own event list, because the marks are read from the player
 * fragment and not from the tab.
 */
package im.whale.isd.aienable;

import static im.whale.isd.aienable.AiEnableFragmentTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import im.whale.isd.AppSession;
import im.whale.isd.aienable.ui.AiEnableFragment;
import im.whale.isd.common.utils.ActivityUtils;
import im.whale.isd.task.ui.fragment.VideoInspectionSingleScreenFragment;
import im.whale.isd.videoDevice.widget.p2p.PortraitNormalTimeRuleVideoPlayer;

/**
 * The AI captures of the camera an event's link opens mark the player's timeline.
 */
@RunWith(RobolectricTestRunner.class)
public class AiCaptureTimelineTest {
    /**
     * Handed to openEventLink, which logs in and follows the link through it.
     */
    @Rule
    public final AppSession session = new AppSession();

    @Before
    public void trackScreens() {
        // Set up with the test application before the link opens any screen, as in the other AI
        // tab tests.
        ActivityUtils.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theCamerasOnlineInspectionCapturesMarkItsTimeline() throws InterruptedException {
        AiEnableFragment tab = openEventLink(session, "WC10010001", "s1001", "ai-search-car", 7002, false);
        // A one-element array lets the lambda below record the fragment it finds, since a lambda
        // may only capture effectively final locals.
        VideoInspectionSingleScreenFragment[] marked = {null};
        idleUntil(() -> {
            // Every fragment is scanned on each poll, so if several qualify, the last one in the
            // manager's list is kept.
            for (Fragment f : tab.requireActivity().getSupportFragmentManager().getFragments()) {
                if (f instanceof VideoInspectionSingleScreenFragment
                        && !((VideoInspectionSingleScreenFragment) f).getAIEventList().isEmpty()) marked[0] = (VideoInspectionSingleScreenFragment) f;
            }
            return marked[0] != null;
        });
        assertNotNull("no player marked", marked[0]);
        // The online inspection seen 3 minutes ago, 30 s long (seconds of its day).
        assertEquals(1, marked[0].getAIEventList().size());
        PortraitNormalTimeRuleVideoPlayer.AIEventTime seen = marked[0].getAIEventList().get(0);
        // The span's length in seconds of the day is end minus start, here 30, wherever in the day
        // the capture falls.
        assertEquals(30, seen.endTime - seen.startTime);
    }
}
