/*
 * Tests drive the reception screen's data tab, a Flutter page, from the native side. openFilter
 * opens the screen by its link, finds the resumed Flutter fragment and sends a method call as that
 * page's UI would, carrying two scenes with scene 1 picked and range "today". The reply callback
 * stores the decoded answer in an AtomicReference that each test reads after tapping a scene or
 * range and confirming. One test checks that the picked scene and range come back, and the other
 * checks that this month's range ends no earlier than the tap.
 */
package im.whale.isd.customerService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.Screens;
import im.whale.isd.customerService.ui.activity.CustomerReceptionServiceActivity;
import im.whale.isd.deviceCenter.service.DevicesService;
import im.whale.isd.flutter.MyFlutterFragment;

/**
 * The reception screen's data tab (a Flutter page) opens the native data filter: the scenes it
 * hands over and the app's day ranges are listed, and the scene and range picked go back to it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomerServiceDataFilterTest {
    @Rule
    public final AppSession session = new AppSession();

    /**
     * Builds one scene entry keyed scene_id and scene_name, the shape the filter call lists its
     * scenes in.
     */
    private static Map<String, Object> scene(int id, String name) {
        Map<String, Object> scene = new HashMap<>();
        scene.put("scene_id", id);
        scene.put("scene_name", name);
        return scene;
    }

    /**
     * Opens the reception screen by its link and taps the data tab's filter button (as its page
     * calls the app); the Flutter page's reply lands in reply.
     */
    private View openFilter(AtomicReference<Object> reply) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // Hands a created DevicesService's binder to bindService, as the system would, so the
        // screen's device binding completes without a running service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DevicesService.class),
                Robolectric.buildService(DevicesService.class).create().get().onBind(null));
        Map<String, Object> body = new HashMap<>();
        body.put("appId", "reception");
        body.put("name", "Reception");
        Intent opened = session.openLink("whale://customer_service", body);
        CustomerReceptionServiceActivity page = Robolectric.buildActivity(CustomerReceptionServiceActivity.class, opened).setup().get();
        // Runs queued main-thread work so the tabs' fragments are attached and resumed before they
        // are searched.
        ShadowLooper.idleMainLooper();
        MyFlutterFragment data = null;
        // Only a resumed Flutter fragment counts as the tab on screen; if several are resumed, the
        // last one wins, and none fails the assertion below.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFlutterFragment && f.isResumed()) data = (MyFlutterFragment) f;
        }
        assertNotNull("the data tab shows no Flutter page", data);

        // The page's filter button, as its UI calls the app.
        Map<String, Object> call = new HashMap<>();
        call.put("uniqueId", data.getUniqueId());
        call.put("scenes", Arrays.asList(scene(1, "Greeting"), scene(2, "Checkout")));
        call.put("sceneId", 1);
        call.put("dateRangeType", "today");
        // The call is encoded with the standard method codec and sent as if from Dart; the answer
        // callback decodes the reply envelope into its result, which is stored in reply.
        data.getFlutterEngine().getDartExecutor().sendFromUi("com.tellalor.flutter",
                StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall("CustomerService/showDataFilterDialog", call)),
                answer -> reply.set(StandardMethodCodec.INSTANCE.decodeEnvelope(answer)));
        // Lets the app's handler run so the filter dialog is shown and can be found by its tag.
        ShadowLooper.idleMainLooper();
        DialogFragment filter = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("CustomerServiceDataFilterStrategy");
        assertNotNull(filter);
        View window = filter.requireDialog().getWindow().getDecorView();
        ShadowLooper.idleMainLooper();
        Screens.picture(window, "target/screens/customer-service-data-filter.png");
        return window;
    }

    @Test
    public void theDataTabsFilterHandsBackThePickedSceneAndRange() throws Exception {
        AtomicReference<Object> reply = new AtomicReference<>();
        View window = openFilter(reply);
        RecyclerView scenes = window.findViewById(R.id.scenes_list);
        assertEquals(2, scenes.getAdapter().getItemCount());
        AppSession.tap(AppSession.row(scenes, 1));
        RecyclerView ranges = window.findViewById(R.id.list);
        // Twelve day ranges are listed, independent of the two scenes sent.
        assertEquals(12, ranges.getAdapter().getItemCount());
        // the second range: yesterday
        AppSession.tap(AppSession.row(ranges, 1));
        AppSession.tap(window.findViewById(R.id.btn_date_day_range_confirm));
        ShadowLooper.idleMainLooper();
        // The result is a map whose data entry holds the pick: row 1 of the scenes is the second
        // scene sent, id 2, replacing the sceneId 1 the call started with.
        Map<?, ?> picked = (Map<?, ?>) ((Map<?, ?>) reply.get()).get("data");
        assertEquals("filter_confirm", picked.get("type"));
        assertEquals(2, picked.get("sceneId"));
        assertEquals("yesterday", picked.get("dateRangeType"));
    }

    @Test
    public void thisMonthRunsUpToNowSoTodayIsIn() throws Exception {
        AtomicReference<Object> reply = new AtomicReference<>();
        View window = openFilter(reply);
        RecyclerView ranges = window.findViewById(R.id.list);
        // Taken before the tap, so a range end computed at confirm time can only be equal or
        // later.
        long beforeTap = System.currentTimeMillis();
        // the fifth range: this month
        AppSession.tap(AppSession.row(ranges, 4));
        AppSession.tap(window.findViewById(R.id.btn_date_day_range_confirm));
        ShadowLooper.idleMainLooper();
        Map<?, ?> picked = (Map<?, ?>) ((Map<?, ?>) reply.get()).get("data");
        assertEquals("month", picked.get("dateRangeType"));
        long start = ((Number) picked.get("startTime")).longValue();
        long end = ((Number) picked.get("endTime")).longValue();
        // An end before the tap, such as the start of today, would leave today's receptions out of
        // this month.
        assertTrue("this month ends before now, so today is left out", end >= beforeTap);
        assertTrue(start < end);
    }
}
