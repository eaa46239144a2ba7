package im.whale.isd.common.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import im.whale.analytics.WhaleAnalytics;
import im.whale.isd.AppSession;
import im.whale.isd.task.ui.activity.TaskOfflineInspectionRefactorActivityTest;

/**
 * Page tracking, once the user has agreed to the privacy notice: a screen reports its visit when
 * it shows and its leave when it goes, under the page name its WhalePage gives, each event
 * numbered in the start's batch.
 */
@RunWith(RobolectricTestRunner.class)
public class PageTrackingTest {
    @Rule
    public final AppSession session = new AppSession();

    @Test
    public void aScreenReportsItsVisitAndLeaveUnderItsPageName() throws Exception {
        List<String> names = new ArrayList<>();
        List<JSONObject> events = new ArrayList<>();
        WhaleAnalytics.registerDataTrackListener((name, properties) -> {
            if ("task_onsite_sign".equals(properties.optString("page_name"))) {
                names.add(name);
                events.add(properties);
            }
        });

        // the onsite evaluation's sign-in screen shows, then goes
        TaskOfflineInspectionRefactorActivityTest.openSignIn(session, "Onsite safety check").pause();

        int visit = names.lastIndexOf("PageVisit");
        int leave = names.lastIndexOf("PageLeave");
        assertTrue(names.toString(), visit >= 0 && leave > visit);
        assertTrue(events.get(leave).has("duration"));
        assertEquals(events.get(visit).getString("batch_id"), events.get(leave).getString("batch_id"));
        assertTrue(events.get(leave).getInt("batch_no") > events.get(visit).getInt("batch_no"));
    }
}
