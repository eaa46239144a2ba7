package im.whale.isd.deviceCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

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
import java.util.function.BooleanSupplier;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.deviceCenter.ui.activity.DeviceCenterActivity;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.router.Router;

/**
 * The badge centre's cloud tab, opened by its workbench link: the recordings badges uploaded are
 * listed, one is flagged invalid, then deleted from the platform.
 */
@RunWith(RobolectricTestRunner.class)
public class BadgeCloudRecordingsTest {
    @Rule
    public final AppSession session = new AppSession();
    private DeviceCenterActivity page;

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    private static View row(RecyclerView list, int index) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildCount() > index ? list.getChildAt(index) : null;
    }

    /** The first row as the list shows it now (a changed row is bound anew). */
    private static View shown(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        return holder == null ? row(list, 0) : holder.itemView;
    }

    /** Logged in, the badge centre opened by its link. */
    private void openCenter() throws InterruptedException {
        Intent main = session.logIn("alice@whale.test", "Alice@2024");
        assertNotNull(main);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Map<String, Object> body = new HashMap<>();
        body.put("appId", "badge");
        body.put("name", "Badges");
        while (shadowOf(home).getNextStartedActivity() != null) {
            // What started before the link is not looked at.
        }
        Router.getSharedInstance().open("whale://word_card_device_manager", body);
        ShadowLooper.idleMainLooper();
        Intent center = shadowOf(home).getNextStartedActivity();
        assertNotNull(center);
        page = Robolectric.buildActivity(DeviceCenterActivity.class, center).setup().get();
    }

    @Test
    public void uploadedRecordingIsFlaggedInvalidThenDeleted() throws InterruptedException {
        openCenter();
        page.findViewById(R.id.ll_cloud).performClick();
        RecyclerView data = page.findViewById(R.id.data_list);
        // A changed row is redrawn in place (no change animation keeping the old row on screen).
        data.setItemAnimator(null);
        waitFor(() -> data.getAdapter().getItemCount() > 0);
        assertEquals(1, data.getAdapter().getItemCount());
        TextView effective = row(data, 0).findViewById(R.id.tv_is_effective);
        assertEquals(page.getString(R.string.device_bade_data_effective), effective.getText().toString());

        ShadowToast.reset();
        row(data, 0).findViewById(R.id.ll_set_is_effective).performClick();
        String invalid = page.getString(R.string.device_bade_data_invalid);
        waitFor(() -> ShadowToast.getLatestToast() != null && invalid.contentEquals(((TextView) shown(data).findViewById(R.id.tv_is_effective)).getText()));
        assertEquals(page.getString(R.string.device_bade_data_set_is_effective_success), ShadowToast.getTextOfLatestToast());
        assertEquals(invalid, ((TextView) shown(data).findViewById(R.id.tv_is_effective)).getText().toString());

        shown(data).findViewById(R.id.ll_delete).performClick();
        ShadowLooper.idleMainLooper();
        ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("delete_bade_data_dialog"))
                .requireView().findViewById(R.id.btn_right).performClick();
        waitFor(() -> data.getAdapter().getItemCount() == 0);
        assertEquals(0, data.getAdapter().getItemCount());
        // The platform no longer lists it.
        page.findViewById(R.id.ll_local).performClick();
        page.findViewById(R.id.ll_cloud).performClick();
        waitFor(() -> page.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_no_data).getVisibility());
    }
}
