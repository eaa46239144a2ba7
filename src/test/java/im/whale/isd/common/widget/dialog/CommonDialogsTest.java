package im.whale.isd.common.widget.dialog;

import im.whale.isd.AppSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import im.whale.isd.R;
import im.whale.isd.common.TestApps;
import im.whale.isd.i18n.I18nManager;
import im.whale.isd.task.ui.activity.TaskSignInOfflineActivity;

/**
 * The common confirm dialog, as the offline sign-in screen asks with it before giving up: what it
 * shows and what its confirm does. (The sign-in screen's offline mode, the only one with that close
 * button, is started by nothing in the app, so this test starts it itself.)
 */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogsTest {
    private FragmentActivity activity;

    @Before
    public void setUp() {
        TestApps.start(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void theSignInScreensCloseAsksBeforeGivingUp() {
        // MApp starts the map once privacy is agreed; the offline sign-in screen shows one
        I18nManager.initMap(RuntimeEnvironment.getApplication());
        TaskSignInOfflineActivity.Companion.startActivity(activity, "Patrol", 9L, true, "s1");
        TaskSignInOfflineActivity screen = Robolectric.buildActivity(TaskSignInOfflineActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();

        AppSession.tap(screen.findViewById(R.id.iv_close));
        ShadowLooper.idleMainLooper();
        CommonDialog dialog = (CommonDialog) screen.getSupportFragmentManager().findFragmentByTag("record_confirm");
        TextView title = dialog.requireView().findViewById(R.id.tv_title);
        assertEquals(screen.getString(R.string.task_online_give_up_appraisal), title.getText().toString());
        TextView right = dialog.requireView().findViewById(R.id.btn_right);
        assertEquals(screen.getString(R.string.video_record_dialog_button_2), right.getText().toString());
        AppSession.tap(right);
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
        assertFalse(dialog.isAdded());
    }
}
