package im.whale.isd.gimbalMachine;

import static im.whale.isd.gimbalMachine.AddDeviceFlow.next;
import static im.whale.isd.gimbalMachine.AddDeviceFlow.pick;
import static im.whale.isd.gimbalMachine.AddDeviceFlow.scan;
import static im.whale.isd.gimbalMachine.AddDeviceFlow.step;
import static im.whale.isd.gimbalMachine.AddDeviceFlow.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.EditText;

import com.jaltatia.sdk.tpopensdk.bean.IPCDeviceDefines;
import com.jaltatia.sdk.tpopensdk.openctx.IPCDiscoverContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.Screens;
import im.whale.isd.gimbalMachine.activity.CommonConnectionActivity;
import im.whale.isd.gimbalMachine.activity.ConnectTypeActivity;
import im.whale.isd.gimbalMachine.activity.InputDeviceIdActivity;
import im.whale.isd.gimbalMachine.activity.ScanDeviceActivity;
import im.whale.isd.gimbalMachine.activity.WiredConnectionActivity;
import im.whale.isd.main.ui.activity.MainActivity;

/**
 * Adding a device from the device-management app: the link opens the device-type picker, the
 * gimbal camera's scan screen follows; a gimbal camera found on the phone's LAN is set up (its
 * video, flip and GB28181 platform written, its settings reported) and bound to the shop, and the
 * platform then sees it online; one not on the LAN, its id typed by hand, is found once cabled and
 * set up the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {
    @Rule
    public final AppSession session = new AppSession();

    @Test
    public void scannedBigScreenIsBoundToTheShopAndItsSetupPageOpens() throws Exception {
        Intent setup = AddDeviceFlow.addByCloud(pick(session, R.id.btn_connect_ptz), "SC20260001");
        assertNotNull("the screen's setup page did not open", setup);
        assertTrue(setup.getStringExtra("url"), setup.getStringExtra("url").endsWith("/networking/index?sn=SC20260001&space_id=s1001"));
    }

    @Test
    public void scannedAiCameraIsBoundToTheShopAndItsScenePageOpens() throws Exception {
        Intent scenes = AddDeviceFlow.addByCloud(pick(session, R.id.btn_connect_ptz), "AI20260001");
        assertNotNull("the camera's scene page did not open", scenes);
        assertTrue(scenes.getStringExtra("url"), scenes.getStringExtra("url").endsWith("/selectScene/index?sn=AI20260001&space_id=s1001"));
    }

    @Test
    public void scannedBigScreenSetupPageOpensThoughTheScanScreenCloses() throws Exception {
        // The scan screen closes once the code is routed; the bind and the page it opens must not go with it.
        Intent setup = AddDeviceFlow.addByCloudAndClose(pick(session, R.id.btn_connect_ptz), "SC20260001");
        assertNotNull("the screen's setup page did not open", setup);
        assertTrue(setup.getStringExtra("url"), setup.getStringExtra("url").endsWith("/networking/index?sn=SC20260001&space_id=s1001"));
    }

    @Test
    public void unknownCodeIsRejectedAndTheScanGoesOn() throws InterruptedException {
        ScanDeviceActivity page = scan(pick(session, R.id.btn_connect_ptz), ScanDeviceActivity.class, "XX00000000");
        assertEquals("unknown device", toast("unknown device"));
        assertFalse(page.isFinishing());
    }

    @Test
    public void gimbalCameraOnTheLanIsSetUpAndBoundToTheShop() throws InterruptedException {
        CommonConnectionActivity connection = AddDeviceFlow.addOnLan(pick(session, R.id.btn_connect_ptz));
        String added = connection.getString(R.string.add_success);
        assertEquals(added, toast(added));
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cameraNotOnTheLanIsSetUpByCable() throws Exception {
        MainActivity home = pick(session, R.id.btn_connect_ptz);
        ScanDeviceActivity scan = Robolectric.buildActivity(ScanDeviceActivity.class, next(home)).setup().get();
        AppSession.tap(scan.findViewById(R.id.tv_manual_input));
        InputDeviceIdActivity input = Robolectric.buildActivity(InputDeviceIdActivity.class, next(scan)).setup().get();
        // Its id typed by hand; no camera with this code answers on the phone's LAN.
        ((EditText) input.findViewById(R.id.et_device_id)).setText("GM20260002");
        AppSession.tap(input.findViewById(R.id.btnConfirm));
        ConnectTypeActivity choice = Robolectric.buildActivity(ConnectTypeActivity.class, next(input)).setup().get();
        AppSession.tap(choice.findViewById(R.id.cl_wired_connection));
        Intent connect = next(choice);
        assertNotNull(connect);
        assertEquals(WiredConnectionActivity.class.getName(), connect.getComponent().getClassName());
        assertTrue(choice.isFinishing());

        // Through the steps the camera is still not found; cabled to the router, the retry finds and sets it up.
        WiredConnectionActivity page = Robolectric.buildActivity(WiredConnectionActivity.class, connect).setup().get();
        AppSession.tap(step(page).requireView().findViewById(R.id.tv_next_step));
        AppSession.tap(step(page).requireView().findViewById(R.id.tv_next_step));
        View retry = step(page).requireView().findViewById(R.id.tv_next_step_retry);
        AddDeviceFlow.waitFor(retry::isShown);
        // The failed check's picture, once loaded, leaves its words and buttons room on the small screen.
        ImageView picture = step(page).requireView().findViewById(R.id.iv_gif);
        AddDeviceFlow.waitFor(() -> picture.getDrawable() != null);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Screens.picture(Screens.front(page), "target/screens/gimbal_wired_check_failed.png");
        for (int id : new int[]{R.id.tv_step_title, R.id.tv_connect_tip, R.id.tv_next_step_phone, R.id.tv_next_step_retry}) {
            View shown = step(page).requireView().findViewById(id);
            Rect room = new Rect();
            assertTrue(shown.getResources().getResourceEntryName(id) + " has no room",
                    shown.getGlobalVisibleRect(room) && room.height() == shown.getHeight());
        }
        IPCDiscoverContext.announce(new IPCDeviceDefines.IPCDevInfo("GM20260002", "127.0.0.1", 8080, "admin"));
        AppSession.tap(retry);
        String added = page.getString(R.string.add_success);
        assertEquals(added, toast(added));
    }
}
