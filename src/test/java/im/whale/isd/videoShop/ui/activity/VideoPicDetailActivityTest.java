/*
 * Robolectric tests for the cloud screenshot viewer. open logs in and saves each listed address as
 * a camera capture through CameraEngine, counting one event per save. It then starts the viewer on
 * the items shown, at position 0, and builds it. Tests tap the buttons of page 0, namely delete
 * (confirmed through the dialog), download, upload and create task. They then check the toast, the
 * pages left, the gallery inserts, the session server's storage or the task screen. stored puts a
 * small JPEG into that storage and returns the address it is served at.
 */
package im.whale.isd.videoShop.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellalor.XApp;
import com.tencent.event.UIEventListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.common.widget.dialog.CommonDialog;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.task.ui.activity.CreateTaskActivity;
import im.whale.isd.videoDevice.engine.CameraEngine;
import im.whale.isd.videoShop.api.entitys.CapturesItem;

/**
 * The screenshot viewer pages through a camera's cloud screenshots; deleting one asks first, then
 * drops it from the cloud and from the pages. A screenshot the cloud no longer holds stays. Saving
 * one puts it in the phone's gallery; one taken on this phone is uploaded to the cloud; a task raised
 * on one closes the viewer once created. (Of what starts the viewer, the user reaches only the
 * album's recording preview, whose screenshot thumbnail needs a frame the player's stand-in never
 * decodes; the camera screens with screenshot lists are started by nothing. So this test starts the
 * viewer itself.)
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPicDetailActivityTest {
    /**
     * One serial number for every saved capture and every shown item, so both refer to the same
     * camera.
     */
    private static final String SN = "WC10010001";
    @Rule
    public final AppSession session = new AppSession();

    /**
     * Builds a capture item in which the milliseconds field is seconds times 1000, computed in
     * long, and the id is cast to int, so only small ids fit. The shop id matches the one open
     * passes to the viewer.
     */
    private static CapturesItem shot(long id, String url, long seconds) {
        return new CapturesItem(id, "s1001", seconds, SN, url, seconds * 1000, (int) id, "Entrance camera", "Hangzhou West Lake Store", "d5001");
    }

    /** Logs in, saves the cloud screenshots named (as the camera screen does), opens the viewer. */
    private VideoPicDetailActivity open(List<String> saved, ArrayList<CapturesItem> shown) throws InterruptedException {
        Intent main = session.logIn("alice@whale.test", "Alice@2024");
        assertNotNull("login opened no screen", main);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        List<Integer> done = new ArrayList<>();
        // Records each event's what value; registering before the saves ensures no reply is
        // missed.
        UIEventListener listener = msg -> done.add(msg.what);
        XApp.self().getEventController().addUIEventListener(13068, listener);
        for (String url : saved) CameraEngine.getInstance().uploadVideoCapture(SN, url, System.currentTimeMillis());
        // Waits for one event per save; with nothing to save it returns at once. The equality
        // assert catches a timeout or an extra event.
        AppSession.waitFor(() -> done.size() >= saved.size());
        assertEquals(saved.size(), done.size());

        VideoPicDetailActivity.Companion.startActivity(home, shown, 0, "s1001", "Hangzhou West Lake Store");
        // Reading the recorded intent lets the viewer be built from exactly the extras
        // startActivity packed.
        Intent viewer = shadowOf(home).getNextStartedActivity();
        VideoPicDetailActivity page = Robolectric.buildActivity(VideoPicDetailActivity.class, viewer).setup().get();
        // Runs posted work so the pages are bound before a test reads view holders.
        ShadowLooper.idleMainLooper();
        return page;
    }

    private static void deleteShownPage(VideoPicDetailActivity page) throws InterruptedException {
        RecyclerView pages = page.findViewById(R.id.list);
        // Deletes only page 0, the position the viewer was opened at.
        AppSession.tap(pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete));
        // The dialog fragment is committed through posted work, so the looper runs before it is
        // looked up by tag.
        ShadowLooper.idleMainLooper();
        CommonDialog ask = (CommonDialog) page.getSupportFragmentManager().findFragmentByTag("delete_dialog");
        assertNotNull(ask);
        // the delete's answer shows a toast: one shown earlier is not it
        ShadowToast.reset();
        // The right-hand button confirms the delete; the wait then lasts until the answer's toast
        // appears.
        AppSession.tap(ask.requireView().findViewById(R.id.btn_right));
        AppSession.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void deletingAScreenshotDropsItsPage() throws InterruptedException {
        ArrayList<CapturesItem> shown = new ArrayList<>();
        shown.add(shot(1, "https://wos.example/shots/1.jpg", 1765000000));
        shown.add(shot(2, "https://wos.example/shots/2.jpg", 1765000100));
        VideoPicDetailActivity page = open(List.of("https://wos.example/shots/1.jpg", "https://wos.example/shots/2.jpg"), shown);

        // Both items were saved, so the cloud holds the one being deleted and drops it.
        deleteShownPage(page);

        assertEquals(page.getString(R.string.camera_screent_shot_tip_2), ShadowToast.getTextOfLatestToast());
        RecyclerView pages = page.findViewById(R.id.list);
        assertEquals(1, pages.getAdapter().getItemCount());
        // The position label counts from 1 over the pages left, so the one remaining page reads as
        // 1/1.
        assertEquals("1/1", ((TextView) page.findViewById(R.id.tv_position)).getText().toString());
    }

    @Test
    public void aScreenshotTheCloudNoLongerHoldsStays() throws InterruptedException {
        ArrayList<CapturesItem> shown = new ArrayList<>();
        shown.add(shot(1, "https://wos.example/shots/gone.jpg", 1765000000));
        // Nothing is saved, so the cloud holds none of the shown screenshots and the delete cannot
        // succeed.
        VideoPicDetailActivity page = open(List.of(), shown);

        deleteShownPage(page);

        assertEquals(page.getString(R.string.camera_screent_shot_tip_3), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.list)).getAdapter().getItemCount());
        // A failed delete leaves the single page in place and keeps the viewer open.
        assertTrue(!page.isFinishing());

        // a tap on the picture hides the button bar, its buttons with it
        View picture = ((RecyclerView) page.findViewById(R.id.list)).findViewHolderForAdapterPosition(0).itemView;
        AppSession.tap(picture.findViewById(R.id.pic_img));
        assertFalse(picture.findViewById(R.id.iv_delete).isShown());
    }

    /** A screenshot the single camera screen took, as the store keeps it: its address. */
    private String stored(String name) throws IOException {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        session.server().backend().storage.objects.put("c1001/spot-check-center/" + name, jpeg.toByteArray());
        return "https://oss.example/c1001/spot-check-center/" + name;
    }

    @Test
    public void savingAScreenshotPutsItInTheGallery() throws Exception {
        String url = stored("entrance.jpg");
        ArrayList<CapturesItem> shown = new ArrayList<>();
        shown.add(shot(1, url, 1765000000));
        VideoPicDetailActivity page = open(List.of(url), shown);
        // Media read permissions are granted before the download is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);

        ShadowToast.reset();
        RecyclerView pages = page.findViewById(R.id.list);
        AppSession.tap(pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_download));
        AppSession.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(page.getString(R.string.task_img_save_success), ShadowToast.getTextOfLatestToast());
        ShadowContentResolver gallery = shadowOf(page.getContentResolver());
        // Exactly one insert, into the external images collection, shows the picture reached the
        // gallery.
        assertEquals(1, gallery.getInsertStatements().size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getInsertStatements().get(0).getUri());
    }

    @Test
    public void aScreenshotTakenOnThePhoneIsUploaded() throws Exception {
        // A real JPEG file in app storage, whose absolute path becomes the item's address, marks
        // the screenshot as taken on this phone.
        File shot = new File(RuntimeEnvironment.getApplication().getFilesDir(), "entrance-local.jpg");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        Files.write(shot.toPath(), jpeg.toByteArray());
        ArrayList<CapturesItem> shown = new ArrayList<>();
        shown.add(shot(1, shot.getAbsolutePath(), 1765000000));
        VideoPicDetailActivity page = open(List.of(), shown);
        List<Integer> reported = new ArrayList<>();
        // A second listener, added after open's saves are done, counts only the upload's report.
        XApp.self().getEventController().addUIEventListener(13068, msg -> reported.add(msg.what));

        RecyclerView pages = page.findViewById(R.id.list);
        View upload = pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_upload);
        // The upload button is visible for a local screenshot, which the tap relies on.
        assertEquals(View.VISIBLE, upload.getVisibility());
        AppSession.tap(upload);
        // the toast is posted after the upload's report is sent: both are awaited
        String uploaded = page.getString(R.string.task_offline_upload_image_success);
        AppSession.waitFor(() -> !reported.isEmpty() && uploaded.equals(ShadowToast.getTextOfLatestToast()));

        // One report and the success toast show that the upload ran exactly once.
        assertEquals(1, reported.size());
        assertEquals(uploaded, ShadowToast.getTextOfLatestToast());
        // The upload must have stored bytes identical to the JPEG written to the file.
        assertTrue("the screenshot was not stored", session.server().backend().storage.objects.values().stream()
                .anyMatch(stored -> Arrays.equals(jpeg.toByteArray(), stored)));
    }

    @Test
    public void aTaskRaisedOnAScreenshotClosesTheViewerOnceCreated() throws Exception {
        String url = stored("shelf.jpg");
        ArrayList<CapturesItem> shown = new ArrayList<>();
        shown.add(shot(1, url, 1765000000));
        VideoPicDetailActivity page = open(List.of(url), shown);

        RecyclerView pages = page.findViewById(R.id.list);
        View create = pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_create_task);
        assertEquals(View.VISIBLE, create.getVisibility());
        AppSession.tap(create);
        // The create tap starts the task screen with the viewer's shop id and an empty file path.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CreateTaskActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s1001", next.getStringExtra("shop_id"));
        assertEquals("", next.getStringExtra("filePath"));

        CreateTaskActivity task = Robolectric.buildActivity(CreateTaskActivity.class, next).setup().get();
        // the shop's handler (dave) comes preset
        View choose = task.findViewById(R.id.tv_deal_person);
        // The handler picker hides once the shop's handler is filled in, so the task can be
        // confirmed without choosing one.
        AppSession.waitFor(() -> choose.getVisibility() != View.VISIBLE);
        ((EditText) task.findViewById(R.id.et_feedback_content)).setText("Entrance blocked by boxes");
        AppSession.tap(task.findViewById(R.id.tv_confirm));
        // Creating the task finishes the viewer; the assert turns a timed-out wait into a failure
        // with a message.
        AppSession.waitFor(page::isFinishing);
        assertTrue("creating the task did not close the viewer", page.isFinishing());
        assertEquals(page.getString(R.string.task_create_commit_finish), ShadowToast.getTextOfLatestToast());
    }
}
