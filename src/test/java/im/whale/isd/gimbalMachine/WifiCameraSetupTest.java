package im.whale.isd.gimbalMachine;

import static im.whale.isd.gimbalMachine.AddDeviceFlow.next;
import static im.whale.isd.gimbalMachine.AddDeviceFlow.step;
import static im.whale.isd.gimbalMachine.AddDeviceFlow.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;


import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.Screens;
import im.whale.isd.gimbalMachine.activity.ScanDevice2Activity;
import im.whale.isd.gimbalMachine.activity.WirelessConnection2Activity;
import im.whale.isd.gimbalMachine.activity.WirelessConnection2DeviceDetailActivity;
import im.whale.isd.gimbalMachine.fragment.gimbal.Wireless2StepFiveFragment;
import im.whale.isd.gimbalMachine.fragment.gimbal.Wireless2StepFourFragment;
import im.whale.isd.gimbalMachine.fragment.gimbal.Wireless2StepOneFragment;
import im.whale.isd.mine.ui.activity.CustomerServiceActivity;
import stubs.device.WifiCamera;

/**
 * A Wi-Fi AI camera added through its own hotspot: the pan-tilt choice of the add-device picker
 * opens its scan screen, the scanned camera's set-up checks the home Wi-Fi typed in by joining it,
 * joins the camera's hotspot and hands the home Wi-Fi to the camera's HTTP API at the hotspot's
 * gateway (here loopback), binds it to the shop and waits for the platform to see it online; a
 * hotspot never joined ends at customer service.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WifiCameraSetupTest {
    private static final String CODE = "AW20260001";
    @Rule
    public final AppSession session = new AppSession();
    private WifiCamera camera;
    private ConnectivityManager connectivity;
    private List<ScanResult> inRange;
    private final java.util.Set<ConnectivityManager.NetworkCallback> others = new java.util.HashSet<>();

    @Before
    public void startCamera() {
        camera = WifiCamera.start();
    }

    @After
    public void cleanUp() {
        camera.stop();
    }

    /** The phone as the set-up finds it: Wi-Fi on, the home network and the camera's hotspot in range. */
    private void phone() {
        phone("ShopWiFi", "IPCWiFi" + CODE);
    }

    private void phone(String... ssids) {
        Application app = AddDeviceFlow.grant(Manifest.permission.CHANGE_WIFI_STATE);
        WifiManager wifi = app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        List<ScanResult> inRange = new ArrayList<>();
        for (String ssid : ssids) {
            ScanResult result = new ScanResult();
            result.SSID = ssid;
            result.frequency = 2437;
            inRange.add(result);
        }
        shadowOf(wifi).setScanResults(inRange);
        this.inRange = inRange;
        // On the camera's hotspot the phone gets an address and the camera is the gateway: loopback here.
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0200007F;
        dhcp.gateway = 0x0100007F;
        shadowOf(wifi).setDhcpInfo(dhcp);
        connectivity = app.getSystemService(ConnectivityManager.class);
    }

    /** The network the set-up asks the phone to join (the app's other network callbacks aside). */
    private ConnectivityManager.NetworkCallback requested() throws InterruptedException {
        ConnectivityManager.NetworkCallback[] asked = new ConnectivityManager.NetworkCallback[1];
        AppSession.waitFor(() -> {
            for (ConnectivityManager.NetworkCallback c : shadowOf(connectivity).getNetworkCallbacks()) {
                if (asked[0] == null && !others.contains(c)) asked[0] = c;
            }
            return asked[0] != null;
        });
        return asked[0];
    }

    /** What the phone does once a network the app asked for is joined. */
    private void joinRequestedNetwork(int id) throws InterruptedException {
        ConnectivityManager.NetworkCallback request = requested();
        assertNotNull("the set-up asked for no network", request);
        request.onAvailable(ShadowNetwork.newInstance(id));
    }

    /** Logged in, the pan-tilt camera's scan screen opened from the add-device picker, this code scanned. */
    private WirelessConnection2Activity openSetup() throws InterruptedException {
        ScanDevice2Activity page = AddDeviceFlow.scan(AddDeviceFlow.pick(session, R.id.btn_connect_pan_tilt), ScanDevice2Activity.class, CODE);
        Intent setup = next(page);
        assertNotNull("the Wi-Fi camera's set-up did not open", setup);
        assertEquals(WirelessConnection2Activity.class.getName(), setup.getComponent().getClassName());
        others.addAll(shadowOf(connectivity).getNetworkCallbacks());
        WirelessConnection2Activity wifiSetup = Robolectric.buildActivity(WirelessConnection2Activity.class, setup).setup().get();
        // The phone's scan the set-up started has its results (the screen asks its own Wi-Fi manager).
        shadowOf((WifiManager) wifiSetup.getBaseContext().getSystemService(android.content.Context.WIFI_SERVICE)).setScanResults(inRange);
        wifiSetup.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION).putExtra(WifiManager.EXTRA_RESULTS_UPDATED, true));
        ShadowLooper.idleMainLooper();
        return wifiSetup;
    }

    /** Steps one (the camera) and two (reset done) passed, the home Wi-Fi typed in step three. */
    private Fragment homeWifi(WirelessConnection2Activity page, String password) throws IOException {
        AppSession.tap(step(page).requireView().findViewById(R.id.bt_network_settings));
        AppSession.tap(step(page).requireView().findViewById(R.id.bt_device_rested));
        Fragment three = step(page);
        // Nothing typed yet, so no error is shown.
        ShadowLooper.idleMainLooper();
        Screens.picture(Screens.front(page), "target/screens/wifi_camera_step_three.png");
        assertFalse("an error shows before any input", three.requireView().findViewById(R.id.tv_phone_error).isShown());
        ((EditText) three.requireView().findViewById(R.id.et_wifi_name_input)).setText("ShopWiFi");
        ((EditText) three.requireView().findViewById(R.id.et_psw)).setText(password);
        AppSession.tap(three.requireView().findViewById(R.id.bt_next_step));
        ShadowLooper.idleMainLooper();
        return three;
    }

    @Test
    public void cameraGetsTheHomeWifiThroughItsHotspotAndIsBound() throws Exception {
        phone();
        WirelessConnection2Activity page = openSetup();
        homeWifi(page, "shop-secret");
        // The user agrees to the phone joining the Wi-Fi; the home Wi-Fi is joined (its password holds).
        DialogFragment consent = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("connect_wifi_request_dialog");
        assertNotNull(consent);
        AppSession.tap(consent.requireView().findViewById(R.id.btn_right));
        joinRequestedNetwork(1);
        // Step four joins the camera's hotspot, then hands it the home Wi-Fi.
        AddDeviceFlow.waitFor(() -> step(page) instanceof Wireless2StepFourFragment);
        joinRequestedNetwork(2);
        String added = page.getString(R.string.add_success);
        assertEquals(added, toast(added));
        assertEquals("ShopWiFi", camera.ssid());
        assertEquals("shop-secret", camera.key());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent detail = next(page);
        assertNotNull(detail);
        assertEquals(WirelessConnection2DeviceDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    /** The phone turned on step one: each step one the screen shows still lists the scanned camera. */
    @Test
    public void stepOneKeepsTheCameraWhenThePageIsMadeAnew() throws Exception {
        phone();
        WirelessConnection2Activity page = AppSession.remade(openSetup());
        View shown = page.findViewById(R.id.fragment);
        int steps = 0;
        for (Fragment step : page.getSupportFragmentManager().getFragments()) {
            if (!(step instanceof Wireless2StepOneFragment) || step.getView() == null || step.getView().getParent() != shown) continue;
            steps++;
            View row = AppSession.row(step.requireView().findViewById(R.id.rv_step_one), 0);
            assertNotNull(row);
            assertEquals(CODE, ((TextView) row.findViewById(R.id.rv_tv_step_one_devices_ssid)).getText().toString());
        }
        assertTrue(steps > 0);
    }

    /** The phone turned while step four joins the camera: the set-up comes back with step four in it. */
    @Test
    public void stepFourComesBackWhenThePageIsMadeAnew() throws Exception {
        phone();
        WirelessConnection2Activity page = openSetup();
        homeWifi(page, "shop-secret");
        AppSession.tap(((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("connect_wifi_request_dialog"))
                .requireView().findViewById(R.id.btn_right));
        joinRequestedNetwork(1);
        AddDeviceFlow.waitFor(() -> step(page) instanceof Wireless2StepFourFragment);
        boolean four = false;
        for (Fragment step : AppSession.remade(page).getSupportFragmentManager().getFragments()) {
            four |= step instanceof Wireless2StepFourFragment && step.getView() != null;
        }
        assertTrue("step four did not come back", four);
    }

    @Test
    public void wrongHomeWifiPasswordKeepsTheStep() throws Exception {
        phone();
        WirelessConnection2Activity page = openSetup();
        Fragment three = homeWifi(page, "wrong-pass");
        AppSession.tap(((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("connect_wifi_request_dialog"))
                .requireView().findViewById(R.id.btn_right));
        // The phone can't join the home Wi-Fi with this password.
        requested().onUnavailable();
        String check = page.getString(R.string.tv_check_wifi_password);
        assertEquals(check, toast(check));
        assertEquals(three, step(page));
        assertNull(camera.ssid());
    }

    @Test
    public void cameraHotspotNotSeenWaitsForTheUsersWord() throws Exception {
        phone("ShopWiFi");
        WirelessConnection2Activity page = openSetup();
        homeWifi(page, "shop-secret");
        DialogFragment notSeen = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("wireless2_wifi_password_is_null_dialog");
        assertNotNull("the missing hotspot was not reported", notSeen);
        assertNull(page.getSupportFragmentManager().findFragmentByTag("connect_wifi_request_dialog"));
        // The user goes on anyway: the phone asks to join the home Wi-Fi as before.
        AppSession.tap(notSeen.requireView().findViewById(R.id.tv_confirm));
        ShadowLooper.idleMainLooper();
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("connect_wifi_request_dialog"));
    }

    /**
     * The phone joins the camera's hotspot neither time it tries: the set-up's last step offers
     * customer service, whose QR code the user saves to the gallery.
     */
    @Test
    public void aHotspotNotJoinedLeadsToCustomerServiceWhoseCodeIsSaved() throws Exception {
        phone();
        WirelessConnection2Activity page = openSetup();
        homeWifi(page, "shop-secret");
        AppSession.tap(((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("connect_wifi_request_dialog"))
                .requireView().findViewById(R.id.btn_right));
        ConnectivityManager.NetworkCallback home = requested();
        home.onAvailable(ShadowNetwork.newInstance(1));
        others.add(home);
        AddDeviceFlow.waitFor(() -> step(page) instanceof Wireless2StepFourFragment);
        for (int attempt = 0; attempt < 2; attempt++) {
            ConnectivityManager.NetworkCallback hotspot = requested();
            assertNotNull("the set-up asked for no hotspot", hotspot);
            others.add(hotspot);
            hotspot.onUnavailable();
        }
        AddDeviceFlow.waitFor(() -> step(page) instanceof Wireless2StepFiveFragment);
        assertNull(camera.ssid());

        AppSession.tap(step(page).requireView().findViewById(R.id.bt_contact_support));
        Intent service = next(page);
        assertEquals(CustomerServiceActivity.class.getName(), service.getComponent().getClassName());
        CustomerServiceActivity screen = Robolectric.buildActivity(CustomerServiceActivity.class, service).setup().get();
        Screens.picture(Screens.front(screen), "target/screens/customer_service.png");
        Application app = AddDeviceFlow.grant(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        AppSession.tap(screen.findViewById(R.id.iv_save_to_local));
        ShadowLooper.idleMainLooper();

        ShadowContentResolver gallery = shadowOf(app.getContentResolver());
        assertEquals(1, gallery.getInsertStatements().size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getInsertStatements().get(0).getUri());
        assertEquals(app.getString(R.string.task_img_save_success), ShadowToast.getTextOfLatestToast());
    }
}
