/*
 * Sends the push SDK's feedback broadcast to this app twice with the same link in its custom
 * content, differing only in action type, and after each one idles the main looper and reads what
 * the shadow application started: nothing for action type 2, the offline sign-in screen for action
 * type 0.
 */
package im.whale.isd.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import im.whale.isd.common.TestApps;

/**
 * A clicked push notification opens the page its link names, here the offline inspection's
 * sign-in for the task in the link; a notification swiped away opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    /**
     * Every broadcast built here is marked as clicked, so only the custom content and the action
     * type vary between calls; setPackage limits delivery to this app's own receivers.
     */
    private static Intent feedback(String custom, long actionType) {
        Application app = RuntimeEnvironment.getApplication();
        return new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(app.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TITLE, "Inspection")
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, custom)
                .putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK_TYPE, XGPushBaseReceiver.FEEDBACK_CLICKED)
                .putExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, actionType);
    }

    @Test
    public void clickedPushOpensTheLinkedSignInAndSwipedOneOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        TestApps.start(app);
        String link = "{\"url\":\"isd://task-onsite-inspection-signin?proc_id=42\"}";

        app.sendBroadcast(feedback(link, 2L));
        // Broadcasts are delivered on the main looper, so it must be idled before anything started
        // can be seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // Same link, action type 0: this time a screen must be started.
        app.sendBroadcast(feedback(link, 0L));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The link's proc_id=42 arrives as the string extra taskId.
        assertEquals("42", opened.getStringExtra("taskId"));
        assertTrue(opened.getBooleanExtra("needRead", false));
        // The target is checked by resolving the intent through the package manager and comparing
        // the activity's name as a string.
        ResolveInfo screen = app.getPackageManager().resolveActivity(opened, 0);
        assertEquals("im.whale.isd.task.ui.activity.TaskSignInOfflineActivity", screen.activityInfo.name);
    }
}
