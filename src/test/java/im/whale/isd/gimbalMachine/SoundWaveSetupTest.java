package im.whale.isd.gimbalMachine;

import static im.whale.isd.gimbalMachine.AddDeviceFlow.next;
import static im.whale.isd.gimbalMachine.AddDeviceFlow.step;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.jaltatia.sdk.tpopensdk.TPOpenSDK;
import com.jaltatia.sdk.tpopensdk.bean.IPCDeviceDefines;
import com.jaltatia.sdk.tpopensdk.openctx.IPCDiscoverContext;
import com.jaltatia.sdk.tpopensdk.openctx.IPCOnboardContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.Screens;
import im.whale.isd.gimbalMachine.activity.ConnectTypeActivity;
import im.whale.isd.gimbalMachine.activity.ScanDeviceActivity;
import im.whale.isd.gimbalMachine.activity.WirelessConnectionActivity;

/**
 * A gimbal camera not yet on the LAN set up over Wi-Fi by sound: scanned on the gimbal scan screen,
 * the wireless choice leads through the steps; the Wi-Fi typed in is played to the camera as tones,
 * the camera then found on the LAN is set up and bound.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SoundWaveSetupTest {
    private static final String CODE = "GM20260001";
    @Rule
    public final AppSession session = new AppSession();

    /** Logged in, the phone on Wi-Fi, the gimbal camera scanned and the wireless set-up chosen. */
    private WirelessConnectionActivity openWireless() throws InterruptedException {
        return openWirelessScreen(CODE).get();
    }

    private ActivityController<WirelessConnectionActivity> openWirelessScreen(String code) throws InterruptedException {
        ConnectivityManager connectivity = AddDeviceFlow.grant(Manifest.permission.RECORD_AUDIO).getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);

        ScanDeviceActivity scan = AddDeviceFlow.scan(AddDeviceFlow.pick(session, R.id.btn_connect_ptz), ScanDeviceActivity.class, code);
        Intent choice = next(scan);
        assertNotNull("the scanned gimbal camera did not open the connection choice", choice);
        ConnectTypeActivity type = Robolectric.buildActivity(ConnectTypeActivity.class, choice).setup().get();
        AppSession.tap(type.findViewById(R.id.cl_wireless_connection));
        Intent wireless = next(type);
        assertNotNull(wireless);
        assertEquals(WirelessConnectionActivity.class.getName(), wireless.getComponent().getClassName());
        return Robolectric.buildActivity(WirelessConnectionActivity.class, wireless).setup();
    }

    /** Steps one to three passed with this Wi-Fi typed in and the reminder agreed: step four plays it. */
    private Fragment playing(WirelessConnectionActivity page) {
        AppSession.tap(step(page).requireView().findViewById(R.id.tv_next_step));
        AppSession.tap(step(page).requireView().findViewById(R.id.tv_next_step));
        Fragment wifi = step(page);
        ((EditText) wifi.requireView().findViewById(R.id.et_wifi_name)).setText("ShopWiFi");
        ((EditText) wifi.requireView().findViewById(R.id.et_psw)).setText("shop-secret");
        AppSession.tap(wifi.requireView().findViewById(R.id.tv_next_step));
        ShadowLooper.idleMainLooper();
        DialogFragment reminder = (DialogFragment) wifi.getChildFragmentManager().findFragmentByTag("connect-tip");
        AppSession.tap(reminder.requireView().findViewById(R.id.btn_right));
        return step(page);
    }

    /** The app sent to the background while the tones play and brought back: the countdown goes on. */
    @Test
    public void soundStepGoesOnAfterTheAppComesBack() throws Exception {
        // Another camera than the one the other test puts on the LAN (which would take the LAN set-up).
        ActivityController<WirelessConnectionActivity> screen = openWirelessScreen("GM20260002");
        Fragment four = playing(screen.get());
        TextView tip = four.requireView().findViewById(R.id.tv_connect_tip);
        screen.pause().stop();
        ShadowLooper.idleMainLooper();
        String left = tip.getText().toString();
        screen.restart().resume();
        AppSession.waitFor(() -> !left.equals(tip.getText().toString()));
        assertNotEquals("the countdown stood still after the app came back", left, tip.getText().toString());
    }

    @Test
    public void wifiTypedInIsPlayedToTheCameraWhichIsThenSetUp() throws Exception {
        WirelessConnectionActivity page = openWireless();
        Screens.picture(Screens.front(page), "target/screens/gimbal_wireless_step_one.png");
        AppSession.tap(step(page).requireView().findViewById(R.id.tv_next_step));
        // Step two goes on while the phone is on Wi-Fi.
        AppSession.tap(step(page).requireView().findViewById(R.id.tv_next_step));
        Fragment wifi = step(page);
        Screens.picture(page.getWindow().getDecorView(), "target/screens/gimbal_wireless_step_three.png");
        ((EditText) wifi.requireView().findViewById(R.id.et_wifi_name)).setText("ShopWiFi");
        ((EditText) wifi.requireView().findViewById(R.id.et_psw)).setText("shop-secret");
        AppSession.tap(wifi.requireView().findViewById(R.id.tv_next_step));
        ShadowLooper.idleMainLooper();
        DialogFragment reminder = (DialogFragment) wifi.getChildFragmentManager().findFragmentByTag("connect-tip");
        Screens.picture(reminder.getDialog().getWindow().getDecorView(), "target/screens/gimbal_wireless_reminder.png");
        AppSession.tap(reminder.requireView().findViewById(R.id.btn_right));

        // Step four plays the Wi-Fi as the sound the camera hears.
        step(page);
        IPCOnboardContext heard = new IPCOnboardContext();
        heard.setOnboardWifiInfo("ShopWiFi", "shop-secret");
        assertArrayEquals(heard.audioConfigGenerator(), TPOpenSDK.getInstance().getSDKContext().getOnboardCtx().audioConfigGenerator());
        AppSession.tap(step(page).requireView().findViewById(R.id.tv_next_step));

        // The camera joins the Wi-Fi and answers on the LAN; the set-up goes on with it.
        IPCDiscoverContext.announce(new IPCDeviceDefines.IPCDevInfo(CODE, "127.0.0.1", 8080, "admin"));
        String added = page.getString(R.string.add_success);
        assertEquals(added, AddDeviceFlow.toast(added));
        Screens.picture(page.getWindow().getDecorView(), "target/screens/gimbal_wireless_added.png");
    }
}
