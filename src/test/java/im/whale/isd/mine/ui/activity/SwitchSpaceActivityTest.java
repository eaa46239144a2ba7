package im.whale.isd.mine.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.newlogin.ui.NewLoginActivity;
import im.whale.isd.task.ui.fragment.TaskFragmentTest;

/**
 * The task centre's space picker as a rectification asks for it: a picked shop space, from the list
 * or from those within 5 km of the device's location, comes back as the result.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchSpaceActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    /** The location client works on its own threads, with delays on the shared clock: the clock moves on meanwhile. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        AppSession.waitFor(done, 200);
        assertTrue(done.getAsBoolean());
    }

    /** Erin's picker as a rectification opens it; nearby spaces are looked for once the device has a fix. */
    private SwitchSpaceActivity openPicker() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        assertNotNull(session.logIn("erin@whale.test", "Erin@2024"));
        NewLoginActivity login = session.loginScreen();
        SwitchSpaceActivity.startActivityForResult(login, 3, 2, true, 7);
        Intent open = shadowOf(login).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(SwitchSpaceActivity.class, open).setup().get();
    }

    /**
     * The device's GPS at (latitude, longitude) until done holds: as a phone's, it sends its fix
     * again while the client asks, so a fix sent while the client renews its requests is not the last.
     */
    private static void gpsAt(double latitude, double longitude, BooleanSupplier done) throws InterruptedException {
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        await(() -> !shadowOf(gps).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        await(() -> {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(latitude);
            fix.setLongitude(longitude);
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(gps).simulateLocation(fix);
            return done.getAsBoolean();
        });
    }

    @Test
    public void aPickedShopSpaceIsHandedBack() throws InterruptedException {
        SwitchSpaceActivity picker = openPicker();
        RecyclerView list = picker.findViewById(R.id.list);
        await(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);

        AppSession.tap(list.findViewHolderForAdapterPosition(0).itemView);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("s4001", shadowOf(picker).getResultIntent().getStringExtra("shopId"));
        assertEquals("Xiamen Harbour Bakery", shadowOf(picker).getResultIntent().getStringExtra("shopName"));
    }

    @Test
    public void aSpaceNearTheDeviceIsPickedFromTheNearbyList() throws InterruptedException {
        SwitchSpaceActivity picker = openPicker();
        RecyclerView nearby = picker.findViewById(R.id.around_list);
        // about 1 km south of the bakery
        gpsAt(24.470, 118.085, () -> nearby.getAdapter().getItemCount() == 1 && nearby.findViewHolderForAdapterPosition(0) != null);
        View row = nearby.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(((TextView) row.findViewById(R.id.distance)).getText().toString().matches("\\d+m|\\d+\\.\\dkm"));

        AppSession.tap(row);

        assertTrue(picker.isFinishing());
        assertEquals("s4001", shadowOf(picker).getResultIntent().getStringExtra("shopId"));
    }

    @Test
    public void noSpaceWithin5KilometresShowsTheEmptyNearbyList() throws InterruptedException {
        SwitchSpaceActivity picker = openPicker();
        // The location client's state is static: an earlier test's fix in this JVM is still taken as
        // the device's for a while, as it would be in one process. Ten minutes on, the new one counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        View nearby = picker.findViewById(R.id.around_list);
        View none = picker.findViewById(R.id.include_empty2);
        // about 13 km north of the bakery
        gpsAt(24.600, 118.089, () -> nearby.getVisibility() == View.GONE && none.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.include_empty2).getVisibility());
    }

    /** The picker a self-run evaluation opens from the task tab's add menu lists the spaces with no empty view beside them. */
    @Test
    public void aListOfSpacesShowsNoEmptyView() throws InterruptedException {
        MainActivity home = TaskFragmentTest.openTaskTab(session);
        AppSession.tap(TaskFragmentTest.taskTab(home).requireView().findViewById(R.id.float_button));
        ShadowLooper.idleMainLooper();
        DialogFragment chooser = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("task_bottom");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        AppSession.tap(((ViewGroup) chooser.requireView().findViewById(R.id.ll_autonomous_report)).getChildAt(0));
        Intent[] open = new Intent[1];
        AppSession.waitFor(() -> (open[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        SwitchSpaceActivity picker = Robolectric.buildActivity(SwitchSpaceActivity.class, open[0]).setup().get();
        RecyclerView list = picker.findViewById(R.id.list);
        AppSession.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(picker.findViewById(R.id.tv_all_shop).isShown());
        assertFalse(picker.findViewById(R.id.include_empty).isShown());
        assertFalse(picker.findViewById(R.id.include_empty2).isShown());
    }
}
