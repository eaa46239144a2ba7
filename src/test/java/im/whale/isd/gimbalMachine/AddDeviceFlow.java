package im.whale.isd.gimbalMachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.jaltatia.sdk.tpopensdk.bean.IPCDeviceDefines;
import com.jaltatia.sdk.tpopensdk.openctx.IPCDiscoverContext;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.gimbalMachine.activity.CommonConnectionActivity;
import im.whale.isd.gimbalMachine.activity.ConnectTypeActivity;
import im.whale.isd.gimbalMachine.activity.ScanDeviceActivity;
import im.whale.isd.gimbalMachine.dialog.CustomDeviceSelectDialog;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.router.Router;

/** The steps the device set-up tests share, from the device app's add-device link on. */
public final class AddDeviceFlow {
    private AddDeviceFlow() {
    }

    /** Grants the location and Wi-Fi state the set-ups ask for, and these. */
    static Application grant(String... more) {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE);
        shadowOf(app).grantPermissions(more);
        return app;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        AppSession.waitFor(done);
    }

    /** The latest toast once it reads this (or when the wait is over). */
    static String toast(String expected) throws InterruptedException {
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next screen this one starts, within a minute. */
    public static Intent next(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        AppSession.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The step a set-up screen shows. */
    static Fragment step(FragmentActivity page) {
        ShadowLooper.idleMainLooper();
        return page.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    /**
     * Logged in, the main screen up, the add-device link followed as the device app follows it and
     * this choice tapped in the device-type picker; returns the main screen.
     */
    public static MainActivity pick(AppSession session, int choice) throws InterruptedException {
        MainActivity home = session.home();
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
        AppSession.tap(picker.findViewById(choice));
        return home;
    }

    /**
     * A device the cloud sets up (a big screen, an AI camera) scanned on the gimbal scan screen: it
     * is bound to the shop and its web page opens; returns the page.
     */
    static Intent addByCloud(MainActivity home, String code) throws Exception {
        // ARouter, which opens web pages, keeps the JVM's first application (a device process has one).
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext",
                ApplicationProvider.getApplicationContext());
        scan(home, ScanDeviceActivity.class, code);
        return next(home);
    }

    /** As {@link #addByCloud}, but the scan screen, once it finishes, is destroyed as Android destroys it. */
    static Intent addByCloudAndClose(MainActivity home, String code) throws Exception {
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext",
                ApplicationProvider.getApplicationContext());
        ActivityController<ScanDeviceActivity> page = scanning(home, ScanDeviceActivity.class, code);
        waitFor(() -> page.get().isFinishing());
        page.pause().stop().destroy();
        return next(home);
    }

    /** The scan screen the picker opened from the main screen, with this code read by its camera view. */
    public static <T extends Activity> T scan(MainActivity home, Class<T> type, String code) throws InterruptedException {
        return scanning(home, type, code).get();
    }

    static <T extends Activity> ActivityController<T> scanning(MainActivity home, Class<T> type, String code) throws InterruptedException {
        Intent scan = next(home);
        assertNotNull(scan);
        assertEquals(type.getName(), scan.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, scan).setup();
        T page = controller.get();
        FrameLayout camera = page.findViewById(R.id.frame_layout);
        ShadowToast.reset();
        ((RemoteView) camera.getChildAt(camera.getChildCount() - 1)).onResult(new HmsScan[]{new HmsScan(HmsScan.QRCODE_SCAN_TYPE, code)});
        return controller;
    }

    /**
     * The gimbal camera GM20260001, on the phone's LAN, scanned and set up by the wired choice;
     * returns the set-up screen.
     */
    static CommonConnectionActivity addOnLan(MainActivity home) throws InterruptedException {
        Intent scan = next(home);
        assertNotNull(scan);
        assertEquals(ScanDeviceActivity.class.getName(), scan.getComponent().getClassName());

        // The scanned code is a gimbal camera's (a Wi-Fi type): the scan screen opens the connection choice.
        IPCDiscoverContext.announce(new IPCDeviceDefines.IPCDevInfo("GM20260001", "127.0.0.1", 8080, "admin"));
        ConnectTypeActivity.openConnectTypeActivity(home, "GM20260001", "s1001");
        ConnectTypeActivity choice = Robolectric.buildActivity(ConnectTypeActivity.class, next(home)).setup().get();
        AppSession.tap(choice.findViewById(R.id.cl_wired_connection));
        Intent connect = next(choice);
        assertNotNull("the camera on the LAN was not found", connect);
        assertEquals(CommonConnectionActivity.class.getName(), connect.getComponent().getClassName());
        return Robolectric.buildActivity(CommonConnectionActivity.class, connect).setup().get();
    }
}
