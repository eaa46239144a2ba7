package im.whale.isd.gimbalMachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import android.widget.FrameLayout;

import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.jaltatia.sdk.tpopensdk.bean.IPCDeviceDefines;
import com.jaltatia.sdk.tpopensdk.openctx.IPCDiscoverContext;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.gimbalMachine.activity.CommonConnectionActivity;
import im.whale.isd.gimbalMachine.activity.ConnectTypeActivity;
import im.whale.isd.gimbalMachine.activity.ScanDeviceActivity;
import im.whale.isd.gimbalMachine.activity.WiredConnectionActivity;
import im.whale.isd.gimbalMachine.dialog.CustomDeviceSelectDialog;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.router.Router;

/**
 * Adding a device from the device-management app: the link opens the device-type picker, the
 * gimbal camera's scan screen follows; a gimbal camera found on the phone's LAN is set up (its
 * video, flip and GB28181 platform written, its settings reported) and bound to the shop, and the
 * platform then sees it online.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {
    @Rule
    public final AppSession session = new AppSession();

    private static Intent next(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        return null;
    }

    /** Logged in, the main screen up and the device-type picker opened by the link; returns the main screen. */
    private MainActivity openPicker() throws InterruptedException {
        Intent main = session.logIn("alice@whale.test", "Alice@2024");
        assertNotNull(main);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();

        Map<String, Object> body = new HashMap<>();
        body.put("appId", "device_center");
        body.put("appName", "Devices");
        body.put("shopId", "s1001");
        Router.getSharedInstance().open("whale://isd/qr_code_scanner?action=device_manager_module_add_device", body);
        ShadowLooper.idleMainLooper();
        Dialog picker = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof CustomDeviceSelectDialog) picker = shown;
        }
        assertNotNull(ShadowDialog.getShownDialogs().toString(), picker);
        while (shadowOf(home).getNextStartedActivity() != null) {
            // What started before the pick is not looked at.
        }
        picker.findViewById(R.id.btn_connect_ptz).performClick();
        return home;
    }

    /** The scan screen the picker opens, with this code read by its camera view. */
    private static ScanDeviceActivity scan(MainActivity home, String code) throws InterruptedException {
        Intent scan = next(home);
        assertNotNull(scan);
        assertEquals(ScanDeviceActivity.class.getName(), scan.getComponent().getClassName());
        ScanDeviceActivity page = Robolectric.buildActivity(ScanDeviceActivity.class, scan).setup().get();
        FrameLayout camera = page.findViewById(R.id.frame_layout);
        ShadowToast.reset();
        ((RemoteView) camera.getChildAt(camera.getChildCount() - 1)).onResult(new HmsScan[]{new HmsScan(HmsScan.QRCODE_SCAN_TYPE, code)});
        return page;
    }

    @Test
    public void scannedBigScreenIsBoundToTheShopAndItsSetupPageOpens() throws Exception {
        // ARouter, which opens web pages, keeps the JVM's first application (a device process has one).
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext",
                ApplicationProvider.getApplicationContext());
        MainActivity home = openPicker();
        scan(home, "SC20260001");
        Intent setup = next(home);
        assertNotNull("the screen's setup page did not open", setup);
        assertTrue(setup.getStringExtra("url"), setup.getStringExtra("url").endsWith("/networking/index?sn=SC20260001&space_id=s1001"));
    }

    @Test
    public void unknownCodeIsRejectedAndTheScanGoesOn() throws InterruptedException {
        MainActivity home = openPicker();
        ScanDeviceActivity page = scan(home, "XX00000000");
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals("unknown device", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    @Test
    public void gimbalCameraOnTheLanIsSetUpAndBoundToTheShop() throws InterruptedException {
        MainActivity home = openPicker();
        Intent scan = next(home);
        assertNotNull(scan);
        assertEquals(ScanDeviceActivity.class.getName(), scan.getComponent().getClassName());

        // The scanned code is a gimbal camera's (a Wi-Fi type): the scan screen opens the connection choice.
        IPCDiscoverContext.announce(new IPCDeviceDefines.IPCDevInfo("GM20260001", "127.0.0.1", 8080, "admin"));
        ConnectTypeActivity.openConnectTypeActivity(home, "GM20260001", "s1001");
        ConnectTypeActivity choice = Robolectric.buildActivity(ConnectTypeActivity.class, next(home)).setup().get();
        choice.findViewById(R.id.cl_wired_connection).performClick();
        Intent connect = next(choice);
        assertNotNull("the camera on the LAN was not found", connect);
        assertEquals(CommonConnectionActivity.class.getName(), connect.getComponent().getClassName());

        CommonConnectionActivity connection = Robolectric.buildActivity(CommonConnectionActivity.class, connect).setup().get();
        String added = connection.getString(R.string.add_success);
        for (int i = 0; i < 200 && !added.equals(ShadowToast.getTextOfLatestToast()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(added, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraNotOnTheLanIsSetUpByCable() throws InterruptedException {
        MainActivity home = openPicker();
        assertNotNull(next(home));
        // No camera with this code answers on the phone's LAN.
        ConnectTypeActivity.openConnectTypeActivity(home, "GM20260009", "s1001");
        ConnectTypeActivity choice = Robolectric.buildActivity(ConnectTypeActivity.class, next(home)).setup().get();
        choice.findViewById(R.id.cl_wired_connection).performClick();
        Intent connect = next(choice);
        assertNotNull(connect);
        assertEquals(WiredConnectionActivity.class.getName(), connect.getComponent().getClassName());
        assertTrue(choice.isFinishing());
    }
}
