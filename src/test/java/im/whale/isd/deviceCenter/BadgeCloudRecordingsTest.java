/*
 * Drives the badge centre's cloud tab end to end: the centre is opened by link, the cloud tab is
 * tapped, and the one listed recording is checked. Its effective flag is then toggled, with the
 * toast and the redrawn label checked. Last, it is deleted through its confirmation dialog, and
 * the tab is reloaded to show nothing is left. The list and dialog update asynchronously, so each
 * step first waits on a condition through AppSession.waitFor and then asserts it. The page field
 * is only set by openCenter, so the test must call it before touching any view.
 */
package im.whale.isd.deviceCenter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.deviceCenter.ui.activity.DeviceCenterActivity;

/**
 * The badge centre's cloud tab, opened by its workbench link: the recordings badges uploaded are
 * listed, one is flagged invalid, then deleted from the platform.
 */
@RunWith(RobolectricTestRunner.class)
public class BadgeCloudRecordingsTest {
    /**
     * The rule supplies the session whose openLink turns the workbench link and its body into the
     * intent the centre starts from.
     */
    @Rule
    public final AppSession session = new AppSession();
    /**
     * Null until openCenter runs.
     */
    private DeviceCenterActivity page;

    /** Logged in, the badge centre opened by its link. */
    private void openCenter() throws InterruptedException {
        Map<String, Object> body = new HashMap<>();
        body.put("appId", "badge");
        body.put("name", "Badges");
        Intent center = session.openLink("whale://word_card_device_manager", body);
        // setup() takes the activity through create, start and resume, so its views exist for
        // findViewById.
        page = Robolectric.buildActivity(DeviceCenterActivity.class, center).setup().get();
    }

    @Test
    public void uploadedRecordingIsFlaggedInvalidThenDeleted() throws InterruptedException {
        openCenter();
        AppSession.tap(page.findViewById(R.id.ll_cloud));
        RecyclerView data = page.findViewById(R.id.data_list);
        // A changed row is redrawn in place (no change animation keeping the old row on screen).
        data.setItemAnimator(null);
        // The wait only needs some row to arrive; the assertion after it then requires exactly
        // one, so a second recording fails the test.
        AppSession.waitFor(() -> data.getAdapter().getItemCount() > 0);
        assertEquals(1, data.getAdapter().getItemCount());
        TextView effective = AppSession.row(data, 0).findViewById(R.id.tv_is_effective);
        assertEquals(page.getString(R.string.device_bade_data_effective), effective.getText().toString());

        // Cleared so the toast checked below can only come from this tap.
        ShadowToast.reset();
        AppSession.tap(AppSession.row(data, 0).findViewById(R.id.ll_set_is_effective));
        String invalid = page.getString(R.string.device_bade_data_invalid);
        // The row is looked up again on every check rather than reusing the earlier label, since a
        // rebound row may be a different view.
        AppSession.waitFor(() -> ShadowToast.getLatestToast() != null && invalid.contentEquals(((TextView) AppSession.row(data, 0).findViewById(R.id.tv_is_effective)).getText()));
        assertEquals(page.getString(R.string.device_bade_data_set_is_effective_success), ShadowToast.getTextOfLatestToast());
        assertEquals(invalid, ((TextView) AppSession.row(data, 0).findViewById(R.id.tv_is_effective)).getText().toString());

        AppSession.tap(AppSession.row(data, 0).findViewById(R.id.ll_delete));
        // Idling lets the dialog fragment's transaction commit, so it can be found by its tag.
        ShadowLooper.idleMainLooper();
        // requireView throws if the dialog's view has not been created yet.
        AppSession.tap(((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("delete_bade_data_dialog"))
                .requireView().findViewById(R.id.btn_right));
        AppSession.waitFor(() -> data.getAdapter().getItemCount() == 0);
        assertEquals(0, data.getAdapter().getItemCount());
        // The platform no longer lists it.
        AppSession.tap(page.findViewById(R.id.ll_local));
        // Switching to the local tab and back makes the cloud list load again from the platform.
        AppSession.tap(page.findViewById(R.id.ll_cloud));
        AppSession.waitFor(() -> page.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_no_data).getVisibility());
    }
}
