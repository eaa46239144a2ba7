/*
 * Seeds two pictures for one shop and camera serial into the media repository and opens the camera
 * screen the way the device chooser does. It then drives the selecting browser twice. The first
 * picture is selected and counted against the limit of one; the second is refused with a toast and
 * then deleted. Browser results are handed back by hand through receiveResult, because the test
 * builds each screen itself.
 */
package im.whale.isd.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.task.bean.TaskCameraVIBean;
import im.whale.isd.task.data.MediaRecordRepository;
import im.whale.isd.task.ui.activity.TaskInspectionCameraVIActivity;
import im.whale.isd.videoShop.bean.VideoDeviceBean;
import kotlin.Unit;

/**
 * The selecting browser as a check item's camera screen opens it on a picture kept on the phone:
 * the picture is chosen within the item's limit of pictures, a second one is refused with the
 * limit, and a deleted picture leaves the screen's list.
 */
@RunWith(RobolectricTestRunner.class)
public class ImgBrowserTest {
    @Rule
    public final AppSession session = new AppSession();

    /**
     * Rechecks the condition once waiting ends, so a wait that gives up without it still fails the
     * test here.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        AppSession.waitFor(done);
        assertTrue(done.getAsBoolean());
    }

    /** Taps the picture in the camera screen's list and shows the browser it opens. */
    private static ImgBrowserSelectActivity browse(TaskInspectionCameraVIActivity screen, int position) {
        // Taps the picture view inside the bound holder at that position; a position without a
        // bound holder would throw here.
        RecyclerView list = screen.findViewById(R.id.list);
        AppSession.tap(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivItemPic));
        // The list opens the browser for a result, so the intent is taken from the for-result
        // record.
        Intent open = shadowOf(screen).getNextStartedActivityForResult().intent;
        ActivityController<ImgBrowserSelectActivity> shown = Robolectric.buildActivity(ImgBrowserSelectActivity.class, open);
        // buildActivity does not run onCreate yet, so setting the theme on the instance here takes
        // effect before setup() inflates the browser's views.
        shown.get().setTheme(R.style.AppTheme);
        return shown.setup().get();
    }

    /** Closes the browser and hands its answer to the camera screen. */
    private static void close(TaskInspectionCameraVIActivity screen, ImgBrowserSelectActivity browser) {
        browser.finish();
        // Passes back the browser's own intent together with its result code and data, then idles
        // the looper so the camera screen's result handling runs before assertions.
        shadowOf(screen).receiveResult(browser.getIntent(), shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void picturesAreChosenWithinTheCheckItemsLimitAndDeletedFromTheCameraScreen() throws Exception {
        assertNotNull(session.logIn("alice@whale.test", "Alice@2024"));
        Application app = RuntimeEnvironment.getApplication();
        AtomicInteger kept = new AtomicInteger();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            File picture = new File(app.getCacheDir(), name);
            Files.write(picture.toPath(), name.getBytes(StandardCharsets.UTF_8));
            // Each file is saved under shop s1001 and serial WC10010001, and the counter is bumped
            // in the save callback. The loop waits on it so each save lands before the next
            // starts.
            MediaRecordRepository.INSTANCE.save("s1001", "WC10010001", 1, 0, picture, saved -> {
                kept.incrementAndGet();
                return Unit.INSTANCE;
            });
            int before = kept.get();
            await(() -> kept.get() > before);
        }
        VideoDeviceBean camera = new VideoDeviceBean(0);
        camera.setSn("WC10010001");
        camera.setSp_name("Entrance camera");
        camera.setShop_name("Hangzhou West Lake Store");
        // as the check item's device chooser opens the camera: one picture, no video
        FragmentActivity chooser = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TaskInspectionCameraVIActivity.openCameraActivity(chooser, camera, "s1001",
                new TaskCameraVIBean(1, "Shelves", 2, "Tidy", 1, 0));
        TaskInspectionCameraVIActivity screen = Robolectric.buildActivity(TaskInspectionCameraVIActivity.class,
                shadowOf(chooser).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.list);
        // Waits for both items and for the second's holder to be bound, since browse() later taps
        // the holder at position 1.
        await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);

        ImgBrowserSelectActivity first = browse(screen, 0);
        AppSession.tap(first.binding.ivSelect);
        close(screen, first);
        TextView confirm = screen.findViewById(R.id.tv_confirm);
        // "(1/1)" reads as one picture chosen out of the item's limit of one.
        assertEquals(screen.getString(R.string.task_video_confirm_add) + "(1/1)", confirm.getText().toString());

        ImgBrowserSelectActivity second = browse(screen, 1);
        AppSession.tap(second.binding.ivSelect);
        ShadowLooper.idleMainLooper();
        // The refusal toast is the limit message with the limit "1" filled in.
        assertEquals(String.format(second.getString(R.string.task_inspection_device_img_add_limit_15), "1"),
                ShadowToast.getTextOfLatestToast());
        AppSession.tap(second.binding.ivDelete);
        // Delete finishes the browser by itself; close then only relays its result.
        assertTrue(second.isFinishing());
        close(screen, second);
        // The deleted picture leaves the list, dropping it from two items to one. The confirm
        // label still reads 1/1 because the first selection stays.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(screen.getString(R.string.task_video_confirm_add) + "(1/1)", confirm.getText().toString());
    }
}
