/*
 * Signs in, grants the location and Bluetooth permissions, and opens the badge centre through the
 * router with an app id and a name. Tapping the top-right "more" then shows the menu dialog, found
 * by its tag "whale_web_menus". One test taps the single grid item and expects the report screen
 * to start with the app id and the dialog to be gone. The other cancels and expects no screen to
 * start.
 */
package im.whale.isd.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.gridlayout.widget.GridLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import im.whale.device.bluetooth.BLEDeviceManager;
import im.whale.isd.R;
import im.whale.isd.deviceCenter.ui.activity.DeviceCenterActivity;
import im.whale.isd.newlogin.ui.NewLoginActivity;
import im.whale.isd.AppSession;
import im.whale.isd.router.Router;
import im.whale.isd.workbench.WebAppReportActivity;

/**
 * The native bottom menu of an app screen (the badge centre's "more"): its title and items, an item
 * tap reaching the screen's action (the problem report for this app), and cancel closing it.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeBottomMenuDialogTest {
    @Rule
    public final AppSession session = new AppSession();

    @Before
    public void startScreens() {
        // Readies ActivityUtils with the application before each test opens any screen.
        ActivityUtils.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopDevices() {
        // Disconnects every Bluetooth device after each test, so no connection carries into the
        // next test in this JVM.
        BLEDeviceManager.getInstance().disConnectAllDevice();
    }

    private DeviceCenterActivity openBadgeCentre() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Granting these up front lets the badge centre's permission checks pass without a prompt
        // in the test.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        assertNotNull(session.logIn("alice@whale.test", "Alice@2024"));
        // The router starts the badge centre from the login screen, so that is where the started
        // intent is read.
        NewLoginActivity login = session.loginScreen();
        Map<String, Object> body = new HashMap<>();
        body.put("appId", "badge");
        body.put("name", "Badges");
        // The body's appId "badge" is what the report screen must later receive as its appId
        // extra.
        Router.getSharedInstance().open("whale://word_card_device_manager", body);
        ShadowLooper.idleMainLooper();
        Intent centre = shadowOf(login).getNextStartedActivity();
        assertNotNull(centre);
        return Robolectric.buildActivity(DeviceCenterActivity.class, centre).setup().get();
    }

    /**
     * Returns null when no dialog with the menu's tag was added, which the tests use to tell a
     * shown menu from a closed one.
     */
    private static DialogFragment menu(DeviceCenterActivity page) {
        AppSession.tap(page.findViewById(R.id.iv_top_right_menu_more));
        ShadowLooper.idleMainLooper();
        return (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("whale_web_menus");
    }

    @Test
    public void anItemOfTheScreensMenuOpensItsAction() throws InterruptedException {
        DeviceCenterActivity page = openBadgeCentre();
        DialogFragment menu = menu(page);
        assertNotNull(menu);
        assertEquals(page.getString(R.string.device_manager_title),
                ((TextView) menu.requireView().findViewById(R.id.whale_web_bottom_menus_title)).getText().toString());
        GridLayout items = menu.requireView().findViewById(R.id.whale_web_bottom_menus_grid_layout);
        // Exactly one item shows, the problem report, so child 0 is the one tapped below.
        assertEquals(1, items.getChildCount());

        AppSession.tap(items.getChildAt(0));
        ShadowLooper.idleMainLooper();
        Intent report = shadowOf(page).getNextStartedActivity();
        assertEquals(WebAppReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("badge", report.getStringExtra("appId"));
        // After an item tap the dialog must have been dismissed and removed from the fragment
        // manager.
        assertNull(page.getSupportFragmentManager().findFragmentByTag("whale_web_menus"));
    }

    @Test
    public void cancelClosesTheMenuWithoutAnAction() throws InterruptedException {
        DeviceCenterActivity page = openBadgeCentre();
        DialogFragment menu = menu(page);
        AppSession.tap(menu.requireView().findViewById(R.id.whale_web_bottom_menus_cancel));
        ShadowLooper.idleMainLooper();
        assertNull(page.getSupportFragmentManager().findFragmentByTag("whale_web_menus"));
        // No started activity after cancel shows that cancel runs no item's action.
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
