package im.whale.isd.common.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import im.whale.analytics.WhaleAnalytics;
import im.whale.isd.common.utils.TrackUtil;
import im.whale.isd.i18n.I18nManager;
import im.whale.isd.task.ui.activity.TaskSignInOfflineActivity;

/**
 * Page tracking, once the user has agreed to the privacy notice: a screen reports its visit when
 * it shows and its leave when it goes, under the page name its WhalePage gives, each event
 * numbered in the start's batch.
 */
@RunWith(RobolectricTestRunner.class)
public class PageTrackingTest {

    @Test
    public void aScreenReportsItsVisitAndLeaveUnderItsPageName() throws Exception {
        // what MApp's initDataSDK does once the user has agreed to the privacy notice
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(new AnalyticsActivityLifecycleCallback());
        TrackUtil.initAnalytics(app, "YOUR_CN_ANALYTICS_KEY");
        // (the map, which the screen below shows, starts then too)
        I18nManager.initMap(app);
        List<String> names = new ArrayList<>();
        List<JSONObject> events = new ArrayList<>();
        WhaleAnalytics.registerDataTrackListener((name, properties) -> {
            names.add(name);
            events.add(properties);
        });

        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TaskSignInOfflineActivity.Companion.startActivity(home, "T1", "Patrol", "s1", false);
        Intent open = shadowOf(home).getNextStartedActivity();
        ActivityController<TaskSignInOfflineActivity> screen = Robolectric.buildActivity(TaskSignInOfflineActivity.class, open).setup();
        screen.pause();

        int visit = names.lastIndexOf("PageVisit");
        int leave = names.lastIndexOf("PageLeave");
        assertTrue(names.toString(), visit >= 0 && leave > visit);
        assertEquals("task_onsite_sign", events.get(visit).getString("page_name"));
        assertEquals("task_onsite_sign", events.get(leave).getString("page_name"));
        assertTrue(events.get(leave).has("duration"));
        assertEquals(events.get(visit).getString("batch_id"), events.get(leave).getString("batch_id"));
        assertTrue(events.get(leave).getInt("batch_no") > events.get(visit).getInt("batch_no"));
    }
}
