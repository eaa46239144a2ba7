/*
 * Drives the device details pages end to end under Robolectric with native graphics. Each test
 * opens a CameraDetailActivity, ScreenDetailActivity or DeviceDetailActivity from a routed
 * "workbench_device_detail" link, taps through its tabs and dialogs, and asserts on the text
 * shown, on toasts and on what the page reads back afterwards. The helpers stack: openAdded adds
 * the device by cloud from the home screen, then openDetails routes the link and builds the page
 * from the intent it launched. openCamera and openAddedScreen return the first tab, which rename,
 * rowsTitled and confirmDelete work on. Asynchronous replies are awaited with
 * AddDeviceFlow.waitFor before each assertion, and ShadowToast.reset comes before any tap whose
 * toast is checked.
 */
package im.whale.isd.gimbalMachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import com.jaltatia.sdk.tpopensdk.bean.IPCDeviceDefines;
import com.jaltatia.sdk.tpopensdk.openctx.IPCDiscoverContext;

import im.whale.device.DeviceConfig;
import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.Screens;
import im.whale.isd.common.utils.ActivityUtils;
import im.whale.isd.gimbalMachine.activity.CameraDetailActivity;
import im.whale.isd.gimbalMachine.activity.CommonConnectionActivity;
import im.whale.isd.gimbalMachine.activity.DeviceDetailActivity;
import im.whale.isd.gimbalMachine.activity.ScreenDetailActivity;
import im.whale.isd.gimbalMachine.dialog.CommonChangeInfoDialog;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.router.Router;

/**
 * A device's details page, opened by the device list's link, its rows titled: a camera's or a big screen's new name
 * typed in the name dialog is sent to the platform and shown, a camera is deleted, its AI mode saved, a camera hidden in its
 * settings is not played, its SD card formatted; a big screen is restarted and deleted, and shows
 * its SD card and the content delivered to it; a gimbal camera on the phone's LAN is flipped, takes
 * the input volume dragged to and has its SD card formatted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceDetailsTest {
    /**
     * As a JUnit rule it is applied around each test, so every test starts from its own session.
     * openCamera, AddDeviceFlow.pick and session.home reach the app through it.
     */
    @Rule
    public final AppSession session = new AppSession();

    /** The camera's details page opened by the device list's link; returns its first tab. */
    private Fragment openCamera() throws InterruptedException {
        // pageType 3 is the value these tests pair with CameraDetailActivity; 1 goes with
        // ScreenDetailActivity and 2 with DeviceDetailActivity.
        Map<String, Object> body = new HashMap<>();
        body.put("pageType", 3);
        body.put("sn", "WC10010001");
        body.put("outId", "WC10010001");
        body.put("shopId", "s1001");
        body.put("shopName", "Hangzhou West Lake Store");
        body.put("spName", "Entrance camera");
        body.put("productName", "AI camera");
        // No device is added by cloud first here. renamedCameraShowsItsNewName expects the name
        // row to read the spName put in this body.
        Intent detail = session.openLink("whale://isd/workbench_device_detail", body);
        CameraDetailActivity page = Robolectric.buildActivity(CameraDetailActivity.class, detail).setup().get();
        // Runs the posted work so the first tab is attached to R.id.fragment before it is looked
        // up.
        ShadowLooper.idleMainLooper();

        Fragment tab = page.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertNotNull(tab);
        return tab;
    }

    @Test
    public void renamedCameraShowsItsNewName() throws Exception {
        // The old name is the spName that openCamera put into the link body.
        rename(openCamera(), "Entrance camera", "Door camera");
    }

    @Test
    public void renamedBigScreenShowsItsNewName() throws Exception {
        // openDetails puts the code into spName, so the added screen's name row starts out reading
        // its code.
        rename(openAddedScreen(), "SC20260001", "Window screen");
    }

    /** Each row of a device's first tab reads its title beside its value. */
    private static void rowsTitled(Fragment tab, String picture) throws IOException {
        // The front screen is pictured first, so the saved image records the same layout the
        // position checks below are made on.
        Screens.picture(Screens.front(tab.requireActivity()), picture);
        String[] titles = {"ID", "Name", "IP", "Model", "Store"};
        // Each pair is a title view id followed by its value view id, in the same order as titles,
        // so index i ties a title text to its row.
        int[][] rows = {{R.id.textView19, R.id.tv_device_id}, {R.id.textView20, R.id.tv_device_name}, {R.id.textView21, R.id.tv_ip},
                {R.id.textView22, R.id.tv_product_name}, {R.id.textView23, R.id.tv_shop_name}};
        for (int i = 0; i < rows.length; i++) {
            TextView title = tab.requireView().findViewById(rows[i][0]);
            View value = tab.requireView().findViewById(rows[i][1]);
            // getLocationOnScreen fills index 0 with the screen x and index 1 with the screen y.
            int[] at = new int[2], valueAt = new int[2];
            title.getLocationOnScreen(at);
            value.getLocationOnScreen(valueAt);
            assertTrue(title.getGlobalVisibleRect(new Rect()) && value.isShown());
            assertEquals(titles[i], title.getText().toString());
            // The title must end left of where the value starts, and the two vertical centres may
            // differ by at most one pixel. For example, a title at y 100 with height 40 and a
            // value at y 104 with height 30 give 100+20-104-15 = 1, which passes; the heights are
            // halved with integer division.
            assertTrue(titles[i], at[0] + title.getWidth() < valueAt[0]
                    && Math.abs(at[1] + title.getHeight() / 2 - valueAt[1] - value.getHeight() / 2) <= 1);
        }
    }

    /** The new name typed in the name dialog of a device's first tab is sent to the platform and shown. */
    private static void rename(Fragment tab, String was, String typed) throws Exception {
        // The path embeds the old name, so the camera run and the screen run write separate
        // pictures.
        rowsTitled(tab, "target/screens/device-detail-" + was + ".png");
        TextView name = tab.requireView().findViewById(R.id.tv_device_name);
        assertEquals(was, name.getText().toString());
        // The tap opens a dialog tagged changeNameDialog in the tab's child fragment manager. The
        // looper is idled so that transaction commits before the lookup.
        AppSession.tap(tab.requireView().findViewById(R.id.cl_device_name));
        ShadowLooper.idleMainLooper();
        CommonChangeInfoDialog dialog = (CommonChangeInfoDialog) tab.getChildFragmentManager().findFragmentByTag("changeNameDialog");
        assertNotNull(dialog);
        ((EditText) dialog.requireView().findViewById(R.id.et_content)).setText(typed);
        AppSession.tap(dialog.requireView().findViewById(R.id.tv_save));
        // The save reaches the platform asynchronously, so the test polls until the name view
        // holds the typed text rather than asserting at once.
        AddDeviceFlow.waitFor(() -> typed.contentEquals(name.getText()));
        assertEquals(typed, name.getText().toString());
    }

    /** A device added to the shop by the cloud, its details page opened by the device list's link. */
    private <T extends FragmentActivity> T openAdded(String code, int pageType, Class<T> type) throws Exception {
        // The device must exist on the platform before its page can load it, so it is added by
        // cloud first. The home activity is then where openDetails reads the launched intent from.
        MainActivity home = AddDeviceFlow.pick(session, R.id.btn_connect_ptz);
        assertNotNull(AddDeviceFlow.addByCloud(home, code));
        return openDetails(code, pageType, type, home);
    }

    /** A device's details page opened by the device list's link on the screen shown. */
    private <T extends FragmentActivity> T openDetails(String code, int pageType, Class<T> type, Activity shown) throws Exception {
        Map<String, Object> body = new HashMap<>();
        body.put("pageType", pageType);
        body.put("sn", code);
        body.put("outId", code);
        body.put("shopId", "s1001");
        body.put("shopName", "Hangzhou West Lake Store");
        body.put("spName", code);
        body.put("productName", code);
        // The shared Router opens the link rather than returning an intent. AddDeviceFlow.next
        // then takes the launched intent from the shown activity, and buildActivity makes a page
        // of the requested type from it.
        Router.getSharedInstance().open("whale://isd/workbench_device_detail", body);
        return Robolectric.buildActivity(type, AddDeviceFlow.next(shown)).setup().get();
    }

    /** A camera's settings tab, once the page has its settings. */
    private static Fragment cameraSettings(CameraDetailActivity page) throws InterruptedException {
        // Waits until the page holds its settings before tapping into them.
        AddDeviceFlow.waitFor(() -> page.getSeniorSettingBean() != null);
        AppSession.tap(AddDeviceFlow.step(page).requireView().findViewById(R.id.cl_setting));
        // After the tap the page's current step is the settings tab, so step is called again
        // instead of reusing the fragment that was tapped.
        return AddDeviceFlow.step(page);
    }

    @Test
    public void sdCardFormattedFromTheSettingsIsEmptyWhenOpenedAgain() throws Exception {
        CameraDetailActivity page = openAdded("AI20260002", 3, CameraDetailActivity.class);
        Fragment settings = cameraSettings(page);
        TextView card = settings.requireView().findViewById(R.id.tv_sd_card_info);
        // Before formatting, the card reads 12.00G used of 30.00G.
        assertEquals(page.getString(R.string.card_use) + " 12.00G / 30.00G", card.getText().toString());
        TextView format = settings.requireView().findViewById(R.id.tv_sd_card_format);
        assertEquals("the button says its action", "Format", format.getText().toString());
        AppSession.tap(format);
        ShadowLooper.idleMainLooper();
        // Toasts are cleared once the dialog is open and before confirming, so AddDeviceFlow.toast
        // can only match the toast the format raises.
        ShadowToast.reset();
        DialogFragment confirm = (DialogFragment) settings.getChildFragmentManager().findFragmentByTag("formatDialog");
        // The picture is taken of the dialog's own window, not of the activity behind it.
        Screens.picture(confirm.getDialog().getWindow().getDecorView(), "target/screens/camera_sd_format.png");
        AppSession.tap(confirm.requireView().findViewById(R.id.btn_right));
        String formatted = page.getString(R.string.manage_sd_card_format_info);
        assertEquals(formatted, AddDeviceFlow.toast(formatted));

        // A fresh page for the same code reads the card again, which must now show 0.00G used of
        // the same 30.00G.
        CameraDetailActivity again = openDetails("AI20260002", 3, CameraDetailActivity.class, page);
        card = cameraSettings(again).requireView().findViewById(R.id.tv_sd_card_info);
        assertEquals(page.getString(R.string.card_use) + " 0.00G / 30.00G", card.getText().toString());
    }

    /** An added big screen's details page; returns its first tab. */
    private Fragment openAddedScreen() throws Exception {
        // pageType 1 opens the big screen's page; step returns its first tab.
        return AddDeviceFlow.step(openAdded("SC20260001", 1, ScreenDetailActivity.class));
    }

    @Test
    public void addedBigScreenIsRestartedFromItsDetails() throws Exception {
        Fragment tab = openAddedScreen();
        View restart = tab.requireView().findViewById(R.id.tv_restart);
        // The restart button only becomes visible once the platform has answered, so the test
        // waits for it before the assertion.
        AddDeviceFlow.waitFor(() -> restart.getVisibility() == View.VISIBLE);
        assertEquals("the platform lets a big screen restart", View.VISIBLE, restart.getVisibility());
        ShadowToast.reset();
        AppSession.tap(restart);
        String restarted = tab.getString(R.string.manage_restart);
        assertEquals(restarted, AddDeviceFlow.toast(restarted));
    }

    @Test
    public void bigScreenDetailsShowItsSdCardAndTheContentDelivered() throws Exception {
        ScreenDetailActivity page = openAdded("SC20260001", 1, ScreenDetailActivity.class);
        AppSession.tap(AddDeviceFlow.step(page).requireView().findViewById(R.id.cl_setting));
        TextView card = AddDeviceFlow.step(page).requireView().findViewById(R.id.tv_sd_card_info);
        // The screen's card totals 16.00G, unlike the camera's 30.00G, so this check shows the
        // value read for this device.
        String capacity = page.getString(R.string.card_use) + " 12.00G / 16.00G";
        AddDeviceFlow.waitFor(() -> capacity.contentEquals(card.getText()));
        assertEquals(capacity, card.getText().toString());

        // The left icon goes back from settings to the first tab, where the play row opens the tab
        // listing the delivered content.
        AppSession.tap(page.findViewById(R.id.iv_left_icon));
        AppSession.tap(AddDeviceFlow.step(page).requireView().findViewById(R.id.cl_device_play));
        Fragment delivered = AddDeviceFlow.step(page);
        RecyclerView list = delivered.requireView().findViewById(R.id.list);
        // The list fills asynchronously, so a bound row 0 is taken as the sign that it has loaded.
        AddDeviceFlow.waitFor(() -> AppSession.row(list, 0) != null);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Winter sale", ((TextView) AppSession.row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        // A visible cl_playing marks the single delivered item as the one now playing.
        assertTrue(AppSession.row(list, 0).findViewById(R.id.cl_playing).isShown());
        assertEquals("Delivered 1", ((TextView) delivered.requireView().findViewById(R.id.tv_deliver)).getText().toString());
    }

    @Test
    public void confirmedDeleteRemovesTheCamera() throws InterruptedException {
        // The camera path uses openCamera, so no cloud add comes before the delete.
        confirmDelete(openCamera());
    }

    @Test
    public void confirmedDeleteRemovesTheBigScreen() throws Exception {
        confirmDelete(openAddedScreen());
    }

    /** Delete tapped on a device's first tab and confirmed: the platform deletes it. */
    private void confirmDelete(Fragment tab) throws InterruptedException {
        View delete = tab.requireView().findViewById(R.id.tv_delete);
        AddDeviceFlow.waitFor(() -> delete.getVisibility() == View.VISIBLE);
        assertEquals("the platform lets this company delete its device", View.VISIBLE, delete.getVisibility());
        AppSession.tap(delete);
        ShadowLooper.idleMainLooper();
        // The delete confirmation is looked up in the tab's child fragment manager under the tag
        // commonDialog.
        DialogFragment confirm = (DialogFragment) tab.getChildFragmentManager().findFragmentByTag("commonDialog");
        assertNotNull(confirm);
        ShadowToast.reset();
        AppSession.tap(confirm.requireView().findViewById(R.id.btn_right));
        // popup7 is the toast text expected once the platform has deleted the device.
        String deleted = tab.getString(R.string.popup7);
        assertEquals(deleted, AddDeviceFlow.toast(deleted));
    }

    @Test
    public void savedAiModeIsTakenByTheCameraAndShown() throws Exception {
        CameraDetailActivity page = openAdded("AI20260002", 3, CameraDetailActivity.class);
        AddDeviceFlow.waitFor(() -> page.getSeniorSettingBean() != null);
        AppSession.tap(AddDeviceFlow.step(page).requireView().findViewById(R.id.cl_setting));
        // From settings, the algorithm row opens the tab that shows the current AI mode, which
        // starts as Entrance flow.
        AppSession.tap(AddDeviceFlow.step(page).requireView().findViewById(R.id.cl_algorithm));
        Fragment modes = AddDeviceFlow.step(page);
        TextView mode = modes.requireView().findViewById(R.id.tv_algorithmic_mode);
        assertEquals("Entrance flow", mode.getText().toString());

        AppSession.tap(modes.requireView().findViewById(R.id.cl_algorithmic_mode));
        ShadowLooper.idleMainLooper();
        // This choice dialog and its confirmation live in the activity's fragment manager, not in
        // the tab's child manager as the other dialogs here do.
        DialogFragment choice = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("ChangeAIgoModeDialog");
        assertNotNull(choice);
        // The in-store option is picked and then confirmed in the dialog; a second confirmation
        // dialog follows before the change is sent.
        AppSession.tap(choice.getDialog().findViewById(R.id.cl_inside_customer_flow));
        AppSession.tap(choice.getDialog().findViewById(R.id.cl_confirm));
        ShadowLooper.idleMainLooper();
        DialogFragment confirm = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("changeAIModeConfirmDialog");
        assertNotNull(confirm);
        Screens.picture(Screens.front(page), "target/screens/ai_mode_change.png");
        AppSession.tap(confirm.requireView().findViewById(R.id.btn_right));
        // The mode text only changes after the camera accepts it, so the test polls for the new
        // label.
        AddDeviceFlow.waitFor(() -> "In-store flow".contentEquals(mode.getText()));
        assertEquals("the camera took the new mode", "In-store flow", mode.getText().toString());
    }

    @Test
    public void gimbalCameraOnTheLanIsFlippedItsInputVolumeSetAndItsSdCardFormatted() throws Exception {
        MainActivity home = AddDeviceFlow.pick(session, R.id.btn_connect_ptz);
        // addOnLan returns the connection page once the LAN add has run; its add_success toast is
        // checked next.
        CommonConnectionActivity connection = AddDeviceFlow.addOnLan(home);
        String added = connection.getString(R.string.add_success);
        assertEquals(added, AddDeviceFlow.toast(added));
        // the camera holds a card of 32 GB, 20 GB of it used, and takes the password the app logs in with
        IPCDeviceDefines.IPCDevInfo camera = new IPCDeviceDefines.IPCDevInfo("GM20260001", "127.0.0.1", 8080, "DEVICE_PASSWORD_PLACEHOLDER");
        // The test later expects the page to read 20.00G used of 32.0G from this card, which is
        // 32.0 less the 12.0 given first.
        camera.sdCards.add(new IPCDeviceDefines.IPCStorageInfo("sd1", "12.0GB", "32.0GB"));
        // Announcing the camera before the page opens lets the page's LAN discovery find it.
        IPCDiscoverContext.announce(camera);
        Map<String, Object> body = new HashMap<>();
        body.put("pageType", 2);
        body.put("sn", "GM20260001");
        body.put("outId", "GM20260001");
        body.put("shopId", "s1001");
        body.put("shopName", "Hangzhou West Lake Store");
        body.put("spName", "Gimbal camera");
        body.put("productName", "Gimbal camera");
        Router.getSharedInstance().open("whale://isd/workbench_device_detail", body);
        // The connection page is on top at this point, so the launched intent is read from
        // whatever activity ActivityUtils reports as top.
        DeviceDetailActivity page = Robolectric.buildActivity(DeviceDetailActivity.class, AddDeviceFlow.next(ActivityUtils.getInstance().getTopActivity())).setup().get();
        // The page finds the camera on the LAN and logs in to it.
        AddDeviceFlow.waitFor(page::isDeviceOnline);
        rowsTitled(AddDeviceFlow.step(page), "target/screens/device-detail-gimbal.png");
        AppSession.tap(AddDeviceFlow.step(page).requireView().findViewById(R.id.cl_setting));
        Fragment settings = AddDeviceFlow.step(page);
        TextView flip = settings.requireView().findViewById(R.id.tv_scene);
        // The scene row starts by showing the no-flip setting.
        assertEquals(page.getString(R.string.manage_device_no_flip), flip.getText().toString());

        AppSession.tap(settings.requireView().findViewById(R.id.cl_scene));
        ShadowLooper.idleMainLooper();
        // The flip choice opens a list dialog tagged settingDialog in the settings tab's child
        // manager.
        DialogFragment choice = (DialogFragment) settings.getChildFragmentManager().findFragmentByTag("settingDialog");
        assertNotNull(choice);
        ShadowToast.reset();
        // Row 1 is the upside-down flip, as the label asserted below shows.
        AppSession.tap(AppSession.row(choice.getDialog().findViewById(R.id.list_view), 1));
        ShadowLooper.idleMainLooper();
        assertEquals(page.getString(R.string.set_success), ShadowToast.getTextOfLatestToast());
        assertEquals(page.getString(R.string.manage_device_up_down_flip), flip.getText().toString());

        // the input volume dragged to about 80 reaches the camera
        SeekBar input = settings.requireView().findViewById(R.id.radio_in_seek_bar);
        // Scrolls the seek bar into view so the synthetic touches land on it, then checks that it
        // is laid out with a width.
        input.requestRectangleOnScreen(new Rect(0, 0, input.getWidth(), input.getHeight()), true);
        ShadowLooper.idleMainLooper();
        assertTrue(input.isShown() && input.getWidth() > 0);
        long down = SystemClock.uptimeMillis();
        float y = input.getHeight() / 2f;
        // The drag goes from half to 85 percent of the bar's width. The threshold of 70 leaves
        // room for the thumb's padding, which shifts the progress below 85.
        input.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, input.getWidth() * 0.5f, y, 0));
        input.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, input.getWidth() * 0.85f, y, 0));
        input.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, input.getWidth() * 0.85f, y, 0));
        assertTrue(input.getProgress() > 70);
        // Reflection reads the page's private mPDevice handle, a long, which getVolume uses to
        // fill the pair with the camera's volumes.
        Field handle = DeviceDetailActivity.class.getDeclaredField("mPDevice");
        handle.setAccessible(true);
        // The zeros are overwritten by getVolume; mVolumeIn must then equal the bar's progress.
        DeviceConfig.VolumePair volume = new DeviceConfig.VolumePair(0, 0);
        DeviceConfig.getVolume(handle.getLong(page), volume);
        assertEquals(input.getProgress(), volume.mVolumeIn);

        // the card is formatted to the end: empty when the page reads it again
        TextView card = settings.requireView().findViewById(R.id.tv_sd_card_info);
        String used = page.getString(R.string.card_use) + " 20.00G / 32.0G";
        AddDeviceFlow.waitFor(() -> used.contentEquals(card.getText()));
        AppSession.tap(settings.requireView().findViewById(R.id.tv_sd_card_format));
        ShadowLooper.idleMainLooper();
        // The gimbal format confirmation uses the commonDialog tag, not the formatDialog tag the
        // cloud camera's settings use.
        DialogFragment format = (DialogFragment) settings.getChildFragmentManager().findFragmentByTag("commonDialog");
        Screens.picture(format.getDialog().getWindow().getDecorView(), "target/screens/gimbal_sd_format.png");
        AppSession.tap(format.requireView().findViewById(R.id.btn_right));
        String formatted = page.getString(R.string.sd_format_success);
        assertEquals(formatted, AddDeviceFlow.toast(formatted));
        // Only the used part changes to 0.00G; the 32.0G total keeps its single decimal.
        String empty = page.getString(R.string.card_use) + " 0.00G / 32.0G";
        AddDeviceFlow.waitFor(() -> empty.contentEquals(card.getText()));
        assertEquals(empty, card.getText().toString());
    }

    /** Each first tab of a gimbal camera's page made anew by the system (the device turned) reads the camera's id and name. */
    @Test
    public void gimbalDetailsReadTheCameraWhenThePageIsMadeAnew() throws Exception {
        // No device is added or announced here. AppSession.remade rebuilds the page from the same
        // intent, and the tabs must read the id and name from the link body alone.
        DeviceDetailActivity page = AppSession.remade(openDetails("GM20260001", 2, DeviceDetailActivity.class, session.home()));
        View shown = page.findViewById(R.id.fragment);
        int tabs = 0;
        for (Fragment tab : page.getSupportFragmentManager().getFragments()) {
            // Only fragments whose view sits directly in the page's container count as shown tabs;
            // the others are skipped.
            if (tab.getView() == null || tab.getView().getParent() != shown) continue;
            tabs++;
            assertEquals("GM20260001", ((TextView) tab.requireView().findViewById(R.id.tv_device_id)).getText().toString());
            assertEquals("GM20260001", ((TextView) tab.requireView().findViewById(R.id.tv_device_name)).getText().toString());
        }
        // Ensures the loop checked at least one tab, so an empty fragment list cannot pass.
        assertTrue(tabs > 0);
    }

    @Test
    public void cameraHiddenInItsSettingsIsNotPlayed() throws Exception {
        CameraDetailActivity page = openAdded("AI20260002", 3, CameraDetailActivity.class);
        AddDeviceFlow.waitFor(() -> page.getSeniorSettingBean() != null);
        AppSession.tap(AddDeviceFlow.step(page).requireView().findViewById(R.id.cl_setting));
        Fragment settings = AddDeviceFlow.step(page);
        // The selected state of this toggle stands for the camera being shown; it starts selected.
        View shown = settings.requireView().findViewById(R.id.iv_camera_selector);
        assertTrue("the camera is shown", shown.isSelected());
        AppSession.tap(shown);
        ShadowLooper.idleMainLooper();
        // Hiding the camera asks first, in a dialog tagged cameraSureDialog.
        DialogFragment confirm = (DialogFragment) settings.getChildFragmentManager().findFragmentByTag("cameraSureDialog");
        assertNotNull(confirm);
        AppSession.tap(confirm.requireView().findViewById(R.id.btn_right));
        // The toggle only clears after the platform has hidden the camera, so the test waits for
        // it.
        AddDeviceFlow.waitFor(() -> !shown.isSelected());
        assertFalse("the platform hid the camera", shown.isSelected());

        // Back on the first tab, play is refused.
        AppSession.tap(page.findViewById(R.id.iv_left_icon));
        Fragment detail = AddDeviceFlow.step(page);
        ShadowToast.reset();
        AppSession.tap(detail.requireView().findViewById(R.id.cl_device_play));
        String refused = page.getString(R.string.manage_camera_play_tips);
        assertEquals(refused, AddDeviceFlow.toast(refused));
        // Besides the refusal toast, no player activity may have been started.
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
