/*
 * Opens the car rule tab with event 7002 and reports that event invalid through its card's
 * operations sheet. It then refreshes the list and checks that the reloaded event is still
 * invalid. Object identity tells the reloaded model apart from the one that was changed locally.
 */
package im.whale.isd.aienable;

import static im.whale.isd.aienable.AiEnableFragmentTest.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.aienable.mode.AiEnableResponse;
import im.whale.isd.aienable.ui.AiEnableFragment;
import im.whale.isd.common.utils.ActivityUtils;

/**
 * An AI event reported invalid from its card's operations sheet: the server keeps it invalid.
 */
@RunWith(RobolectricTestRunner.class)
public class AiEventFeedbackTest {
    @Rule
    public final AppSession session = new AppSession();

    @Before
    public void trackScreens() {
        ActivityUtils.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void anEventReportedInvalidStaysInvalidOnTheServer() throws InterruptedException {
        AiEnableFragment tab = openEventLink(session, "WC10010001", "s1001", "ai-search-car", 7002, true);
        assertFalse(event(tab, 7002).isInvalid());

        AppSession.tap(operations(tab, 7002).requireDialog().findViewById(R.id.ll_feedback_invalid));
        // The flag is read from the event model the list holds now, which is looked up afresh on
        // each poll.
        idleUntil(() -> event(tab, 7002).isInvalid());
        assertTrue(event(tab, 7002).isInvalid());

        // A refresh reads the list again from the server.
        ((com.scwang.smart.refresh.layout.api.RefreshLayout) tab.requireView().findViewById(R.id.refresh_layout)).autoRefresh();
        // Holds the current model in an array for the lambda. A different instance afterwards
        // shows the refresh replaced the list.
        AiEnableResponse.AiActorEvent[] before = {event(tab, 7002)};
        idleUntil(() -> event(tab, 7002) != before[0]);
        assertTrue(event(tab, 7002) != before[0]);
        // Since the model is a new instance, its flag comes from the reloaded list and not from
        // the local change.
        assertTrue(event(tab, 7002).isInvalid());
    }

}
