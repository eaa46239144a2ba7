package im.whale.isd.common.i18n.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.function.BooleanSupplier;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.Screens;
import im.whale.isd.task.ui.activity.TaskEvaluationSignInOfflineActivity;
import im.whale.isd.task.ui.activity.TaskOfflineInspectionRefactorActivityTest;

/**
 * Sign-in location: the onsite evaluation's sign-in screen holds the map, whose location client
 * (AMap's, from the registry) turns the device's GPS fixes into the position on the map; a fix
 * within the picked store's range enables sign-in, one outside it disables it again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignInMapTest {
    @Rule
    public final AppSession session = new AppSession();

    /**
     * The location client works on its own threads, with delays on the shared clock: move the
     * clock on while they run, at most a minute of real time.
     */
    private static void await(BooleanSupplier done) {
        try {
            AppSession.waitFor(done, 200);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The GPS at (latitude, longitude) until done holds: as a phone's, it sends its fix again while
     * the client asks, so a fix sent while the client renews its requests (as it does) is not the
     * last; Robolectric's GPS drops one that comes sooner than the interval asked for.
     */
    private static void gpsAt(LocationManager gps, double latitude, double longitude, BooleanSupplier done) {
        await(() -> {
            gpsFix(gps, latitude, longitude);
            return done.getAsBoolean();
        });
    }

    private static void gpsFix(LocationManager gps, double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(gps).simulateLocation(fix);
    }

    @Test
    public void aFixWithinTheShopsRangeEnablesSignIn() throws Exception {
        TaskEvaluationSignInOfflineActivity screen = TaskOfflineInspectionRefactorActivityTest.openSignIn(session, "Onsite safety check").get();
        TextView signIn = screen.findViewById(R.id.tv_sign_in);
        assertFalse(signIn.isEnabled());
        assertEquals("Hangzhou West Lake Store", ((TextView) screen.findViewById(R.id.tv_space_name)).getText().toString());

        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        await(() -> !shadowOf(gps).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        gpsAt(gps, 30.2455, 120.1503, signIn::isEnabled); // on the map (GCJ-02) about 20 m from the store
        assertTrue(signIn.isEnabled());
        Screens.picture(Screens.front(screen), "target/screens/onsite_sign_in.png");

        gpsAt(gps, 30.2655, 120.1503, () -> !signIn.isEnabled()); // about 2.2 km away
        assertFalse(signIn.isEnabled());
    }
}
