package im.whale.isd.gimbalMachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.gimbalMachine.activity.CameraDetailActivity;
import im.whale.isd.gimbalMachine.activity.ScreenDetailActivity;
import im.whale.isd.gimbalMachine.dialog.CommonChangeInfoDialog;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.router.Router;

/**
 * A device's details page, opened by the device list's link: a camera's new name typed in the name
 * dialog is sent to the platform and shown, a camera is deleted; a big screen is restarted.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceDetailsTest {
    @Rule
    public final AppSession session = new AppSession();

    /** The camera's details page opened by the device list's link; returns its first tab. */
    private Fragment openCamera() throws InterruptedException {
        Map<String, Object> body = new HashMap<>();
        body.put("pageType", 3);
        body.put("sn", "WC10010001");
        body.put("outId", "WC10010001");
        body.put("shopId", "s1001");
        body.put("shopName", "Hangzhou West Lake Store");
        body.put("spName", "Entrance camera");
        body.put("productName", "AI camera");
        Intent detail = session.openLink("whale://isd/workbench_device_detail", body);
        CameraDetailActivity page = Robolectric.buildActivity(CameraDetailActivity.class, detail).setup().get();
        ShadowLooper.idleMainLooper();

        Fragment tab = page.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertNotNull(tab);
        return tab;
    }

    @Test
    public void renamedCameraShowsItsNewName() throws InterruptedException {
        Fragment tab = openCamera();
        TextView name = tab.requireView().findViewById(R.id.tv_device_name);
        assertEquals("Entrance camera", name.getText().toString());
        tab.requireView().findViewById(R.id.cl_device_name).performClick();
        ShadowLooper.idleMainLooper();
        CommonChangeInfoDialog dialog = (CommonChangeInfoDialog) tab.getChildFragmentManager().findFragmentByTag("changeNameDialog");
        assertNotNull(dialog);
        ((EditText) dialog.requireView().findViewById(R.id.et_content)).setText("Door camera");
        dialog.requireView().findViewById(R.id.tv_save).performClick();
        AddDeviceFlow.waitFor(() -> "Door camera".contentEquals(name.getText()));
        assertEquals("Door camera", name.getText().toString());
    }

    @Test
    public void addedBigScreenIsRestartedFromItsDetails() throws Exception {
        MainActivity home = AddDeviceFlow.pick(session, R.id.btn_connect_ptz);
        assertNotNull(AddDeviceFlow.addByCloud(home, "SC20260001"));
        Map<String, Object> body = new HashMap<>();
        body.put("pageType", 1);
        body.put("sn", "SC20260001");
        body.put("outId", "SC20260001");
        body.put("shopId", "s1001");
        body.put("shopName", "Hangzhou West Lake Store");
        body.put("spName", "Big screen");
        body.put("productName", "Big screen");
        Router.getSharedInstance().open("whale://isd/workbench_device_detail", body);
        ScreenDetailActivity page = Robolectric.buildActivity(ScreenDetailActivity.class, AddDeviceFlow.next(home)).setup().get();
        View restart = AddDeviceFlow.step(page).requireView().findViewById(R.id.tv_restart);
        AddDeviceFlow.waitFor(() -> restart.getVisibility() == View.VISIBLE);
        assertEquals("the platform lets a big screen restart", View.VISIBLE, restart.getVisibility());
        ShadowToast.reset();
        restart.performClick();
        String restarted = page.getString(R.string.manage_restart);
        assertEquals(restarted, AddDeviceFlow.toast(restarted));
    }

    @Test
    public void confirmedDeleteRemovesTheCamera() throws InterruptedException {
        Fragment tab = openCamera();
        View delete = tab.requireView().findViewById(R.id.tv_delete);
        AddDeviceFlow.waitFor(() -> delete.getVisibility() == View.VISIBLE);
        assertEquals("the platform lets this company delete its camera", View.VISIBLE, delete.getVisibility());
        delete.performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment confirm = (DialogFragment) tab.getChildFragmentManager().findFragmentByTag("commonDialog");
        assertNotNull(confirm);
        ShadowToast.reset();
        confirm.requireView().findViewById(R.id.btn_right).performClick();
        String deleted = tab.getString(R.string.popup7);
        assertEquals(deleted, AddDeviceFlow.toast(deleted));
    }
}
