/*
 * Drives the rectification submit screen as the task's handler. Each test logs in, asks the router
 * for the submit_rectify link and builds the screen from the intent it started. Picked photos, or
 * an edited photo's path, reach the screen as app events, after which confirm submits. Three tests
 * expect the screen to finish, one of them also checking that a reopened screen starts with an
 * empty remark; the last expects that confirming without a photo shows a hint and keeps the screen
 * open.
 */
package im.whale.isd.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.tellalor.XApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.router.Router;
import im.whale.isd.task.engine.response.TaskDetailResponse;

/**
 * Submitting a rectification, as the task detail's link opens it for the task's handler: with a
 * photo picked, confirming submits the task to the server and closes the screen; with no photo
 * nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskRectifyActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    private static void idle() throws InterruptedException {
        // Runs main-looper tasks due within the next 20 milliseconds, then sleeps 20 milliseconds
        // so work on other threads can run before the next step.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        Thread.sleep(20);
    }

    /**
     * Kept so link() can read intents started by an open rectify screen, and so the draft test can
     * drive that screen through pause, stop and destroy.
     */
    private ActivityController<TaskRectifyActivity> controller;

    private TaskRectifyActivity openAsHandler() throws InterruptedException {
        assertNotNull(session.logIn("bob@whale.test", "Bob@2024"));
        controller = Robolectric.buildActivity(TaskRectifyActivity.class, link()).setup();
        return controller.get();
    }

    /** The task detail's link, started from the screen on top. */
    private Intent link() {
        Map<String, Object> body = new HashMap<>();
        body.put("taskId", "p5004");
        Router.getSharedInstance().open("whale://isd/task_submit_rectify", body);
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(session.loginScreen()).getNextStartedActivity();
        // When the login screen started nothing, the router started the activity from the rectify
        // screen already open, so the intent is read from there.
        if (open == null && controller != null) open = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull(open);
        return open;
    }

    @Test
    public void photoAndConfirmSubmitTheTask() throws InterruptedException {
        TaskRectifyActivity screen = openAsHandler();
        TaskDetailResponse.FileImg photo = new TaskDetailResponse.FileImg();
        photo.url = "https://wos.app.example/p5004-fixed.jpg";
        photo.file_type = "image";
        ArrayList<TaskDetailResponse.FileImg> picked = new ArrayList<>();
        picked.add(photo);
        // What the capture picker hands back.
        XApp.sendEvent(15413, picked);
        idle();
        AppSession.tap(screen.findViewById(R.id.tv_confirm));
        AppSession.waitFor(screen::isFinishing, 20);
        // The message carries the latest toast, so a failed submission shows what the screen last
        // reported.
        assertTrue("the screen stayed open: " + ShadowToast.getTextOfLatestToast(), screen.isFinishing());
        // A successful submission ends with the rectified toast.
        assertEquals(screen.getString(R.string.task_detail_rectify_record_rectified), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSubmittedRectificationIsNotOfferedAgainAsADraft() throws InterruptedException {
        TaskRectifyActivity screen = openAsHandler();
        ((EditText) screen.findViewById(R.id.et_remark_content)).setText("Seal replaced");
        TaskDetailResponse.FileImg photo = new TaskDetailResponse.FileImg();
        photo.url = "https://wos.app.example/p5004-fixed.jpg";
        photo.file_type = "image";
        ArrayList<TaskDetailResponse.FileImg> picked = new ArrayList<>();
        picked.add(photo);
        XApp.sendEvent(15413, picked);
        idle();
        AppSession.tap(screen.findViewById(R.id.tv_confirm));
        AppSession.waitFor(screen::isFinishing, 20);
        assertTrue("the screen stayed open: " + ShadowToast.getTextOfLatestToast(), screen.isFinishing());
        // The first screen is paused and stopped but not yet destroyed while the link is opened
        // again, so link() can still read the new intent from it.
        controller.pause().stop();
        // The link is tapped again once the closed screen is gone: the submitted remark is not filled in again.
        Intent again = link();
        // The old screen is destroyed before the reopened one is built.
        controller.destroy();
        TaskRectifyActivity reopened = Robolectric.buildActivity(TaskRectifyActivity.class, again).setup().get();
        idle();
        // An empty remark shows the submitted text was not kept and filled back in as a draft.
        assertEquals("", ((EditText) reopened.findViewById(R.id.et_remark_content)).getText().toString());
    }

    @Test
    public void aPhotoTakenAndEditedIsUploadedWithTheTask() throws Exception {
        TaskRectifyActivity screen = openAsHandler();
        // A real JPEG in the cache directory gives the upload an existing file to read.
        File photo = new File(screen.getCacheDir(), "fixed.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40 by 30 bitmap compressed at quality 90 is enough to produce a valid image file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // What the photo editor hands back once the camera's photo is saved (ImgDoodleActivity).
        XApp.sendEvent(15505, photo.getPath());
        idle();
        AppSession.tap(screen.findViewById(R.id.tv_confirm));
        AppSession.waitFor(screen::isFinishing, 20);
        assertTrue("the screen stayed open: " + ShadowToast.getTextOfLatestToast(), screen.isFinishing());
    }

    @Test
    public void withoutAPhotoNothingIsSent() throws InterruptedException {
        TaskRectifyActivity screen = openAsHandler();
        // No photo event was sent, so the confirm tap must stop at the image hint.
        AppSession.tap(screen.findViewById(R.id.tv_confirm));
        idle();
        assertEquals(screen.getString(R.string.task_rectify_img_tip), ShadowToast.getTextOfLatestToast());
        // The screen stays open, so nothing was submitted.
        assertFalse(screen.isFinishing());
    }
}
