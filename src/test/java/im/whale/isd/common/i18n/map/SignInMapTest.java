package im.whale.isd.common.i18n.map;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tellalor.base.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import im.whale.isd.R;
import im.whale.isd.i18n.I18nManager;
import im.whale.isd.mine.bean.ShopDetail;
import im.whale.isd.task.ui.activity.TaskSignInOfflineActivity;

/**
 * Sign-in location: the offline inspection's sign-in screen holds the map, whose location client
 * (AMap's, from the registry) turns the device's GPS fixes into the position on the map; a fix
 * within the shop's range enables sign-in, one outside it disables it again.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInMapTest {

    /**
     * The location client works on its own threads, with delays on the shared clock: move the
     * clock on while they run, at most a minute of real time.
     */
    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.yield();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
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
    public void aFixWithinTheShopsRangeEnablesSignIn() {
        Application app = RuntimeEnvironment.getApplication();
        // what MApp does once privacy is agreed, and what the screen asks for before it locates
        I18nManager.initMap(app);
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        // the space picker saves the chosen shop before the offline sign-in opens
        ShopDetail.ShopBean shop = new ShopDetail.ShopBean();
        shop.id = "s1";
        shop.shop_name = "Orchard";
        shop.latitude = 31.2290;
        shop.longitude = 121.4782;
        shop.scope = 300;
        SpUtils.saveObject("appraisalSpace", shop);

        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TaskSignInOfflineActivity.Companion.startActivity(home, "Patrol", 9L, true, "s1");
        Intent open = shadowOf(home).getNextStartedActivity();
        TaskSignInOfflineActivity screen = Robolectric.buildActivity(TaskSignInOfflineActivity.class, open).setup().get();
        TextView signIn = screen.findViewById(R.id.tv_sign_in);
        assertFalse(signIn.isEnabled());
        assertEquals("Orchard", ((TextView) screen.findViewById(R.id.tv_space_name)).getText().toString());

        LocationManager gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        await(() -> !shadowOf(gps).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        gpsFix(gps, 31.2304, 121.4737); // on the map (GCJ-02) about 55 m from the shop
        await(signIn::isEnabled);
        assertTrue(signIn.isEnabled());

        gpsFix(gps, 31.2504, 121.4737); // about 2.2 km away
        await(() -> !signIn.isEnabled());
        assertFalse(signIn.isEnabled());
    }
}
