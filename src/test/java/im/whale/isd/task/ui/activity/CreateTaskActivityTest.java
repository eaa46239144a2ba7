package im.whale.isd.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.Screens;
import im.whale.isd.media.PreViewPicItemFragment;
import im.whale.isd.videoDevice.ui.VideoInspectionAlbumTest;
import im.whale.isd.videoDevice.ui.VideoInspectionSingleScreenToolsTest;
import im.whale.isd.videoDevice.ui.VideoInspectionSingleScreenActivity;
import im.whale.isd.videoDevice.ui.VideoInspectionSingleScreenActivityTest;
import im.whale.isd.videoShop.ui.fragment.VideoShopFragmentTest;

/**
 * Creating a task on a screenshot in the camera's album (live-video tab, the entrance camera, its
 * local album): the task is for the camera's shop, whose handler comes preset from the rectify
 * config; confirming uploads the screenshot, raises the task and closes the screen. With the
 * handler removed on the form (the picker left with nobody), nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateTaskActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    /** The screenshot's "create task": the screen it opens, once the shop's handler is preset. */
    private static CreateTaskActivity raise(VideoInspectionSingleScreenActivity camera, PreViewPicItemFragment shot) {
        AppSession.tap(VideoInspectionAlbumTest.previewButton(shot, R.id.iv_pic_create_task));
        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(CreateTaskActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s1001", next.getStringExtra("shop_id"));
        CreateTaskActivity task = Robolectric.buildActivity(CreateTaskActivity.class, next).setup().get();
        View choose = task.findViewById(R.id.tv_deal_person);
        AppSession.waitFor(() -> choose.getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, task.findViewById(R.id.ll_name).getVisibility());
        return task;
    }

    @Test
    public void presetHandlerGetsTheNewTaskAndWithoutOneNothingIsSent() throws Exception {
        int before = session.server().backend().storage.objects.size();
        ActivityController<VideoInspectionSingleScreenActivity> turned = VideoInspectionSingleScreenActivityTest.openEntranceCamera(
                VideoShopFragmentTest.openLiveTab(session));
        VideoInspectionSingleScreenActivity camera = turned.get();
        List<Integer> snapshots = VideoInspectionSingleScreenToolsTest.snapshots(camera);
        VideoInspectionSingleScreenToolsTest.fullScreenScreenshot(turned, false);
        PreViewPicItemFragment shot = VideoInspectionAlbumTest.previewLocalScreenshot(camera);

        // what the camera screen stored already (its snapshot), less the task's picture
        int stored = VideoInspectionSingleScreenToolsTest.storedAfterSnapshots(session, camera, snapshots, before);
        CreateTaskActivity screen = raise(camera, shot);
        ((EditText) screen.findViewById(R.id.et_feedback_content)).setText("Price tags missing on shelf 3");
        Screens.picture(Screens.front(screen), "target/screens/task-create.png");
        AppSession.tap(screen.findViewById(R.id.tv_confirm));
        // The server takes a task only with a shop and a handler.
        AppSession.waitFor(screen::isFinishing);
        assertTrue("creating did not close the screen: " + ShadowToast.getTextOfLatestToast(), screen.isFinishing());
        assertEquals(screen.getString(R.string.task_create_commit_finish), ShadowToast.getTextOfLatestToast());
        assertEquals(stored + 1, session.server().backend().storage.objects.size());

        // The handler picker left with nobody picked removes the preset handler.
        CreateTaskActivity noHandler = raise(camera, shot);
        AppSession.tap(noHandler.findViewById(R.id.ll_deal_person));
        Intent pick = shadowOf(noHandler).getNextStartedActivity();
        TaskSelectDealPersonActivity people = Robolectric.buildActivity(TaskSelectDealPersonActivity.class, pick).setup().get();
        AppSession.tap(people.findViewById(R.id.ivBack));
        shadowOf(noHandler).receiveResult(pick, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
        assertEquals(View.VISIBLE, noHandler.findViewById(R.id.tv_deal_person).getVisibility());
        ((EditText) noHandler.findViewById(R.id.et_feedback_content)).setText("Door is broken");
        AppSession.tap(noHandler.findViewById(R.id.tv_confirm));
        ShadowLooper.idleMainLooper();
        assertEquals(noHandler.getString(R.string.task_create_commit_tip_1), ShadowToast.getTextOfLatestToast());
        assertFalse(noHandler.isFinishing());
    }

    /** The app sent to the background while the task is raised: the answer still closes the screen. */
    @Test
    public void taskRaisedWhileInTheBackgroundStillClosesTheScreen() throws Exception {
        ActivityController<VideoInspectionSingleScreenActivity> turned = VideoInspectionSingleScreenActivityTest.openEntranceCamera(
                VideoShopFragmentTest.openLiveTab(session));
        VideoInspectionSingleScreenActivity camera = turned.get();
        VideoInspectionSingleScreenToolsTest.fullScreenScreenshot(turned, false);
        PreViewPicItemFragment shot = VideoInspectionAlbumTest.previewLocalScreenshot(camera);
        AppSession.tap(VideoInspectionAlbumTest.previewButton(shot, R.id.iv_pic_create_task));
        ActivityController<CreateTaskActivity> task = Robolectric.buildActivity(CreateTaskActivity.class,
                shadowOf(camera).getNextStartedActivity()).setup();
        CreateTaskActivity screen = task.get();
        AppSession.waitFor(() -> screen.findViewById(R.id.tv_deal_person).getVisibility() != View.VISIBLE);
        ((EditText) screen.findViewById(R.id.et_feedback_content)).setText("Price tags missing on shelf 3");
        AppSession.tap(screen.findViewById(R.id.tv_confirm));
        task.pause().stop();
        AppSession.waitFor(screen::isFinishing);
        assertTrue("the answer was lost while the app was in the background", screen.isFinishing());
        assertEquals(screen.getString(R.string.task_create_commit_finish), ShadowToast.getTextOfLatestToast());
    }
}
