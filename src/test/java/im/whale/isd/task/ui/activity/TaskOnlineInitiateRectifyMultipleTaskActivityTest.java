package im.whale.isd.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tellalor.flutter.whale_page_router.router.OpenInfo;
import com.zhihu.matisse.Matisse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.Screens;
import im.whale.isd.common.utils.Android13Permissions;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.mine.ui.activity.SwitchSpaceActivity;
import im.whale.isd.router.Router;
import im.whale.isd.task.TaskCenter;
import im.whale.isd.task.bean.TaskDealPerson;
import im.whale.isd.task.engine.response.TaskListResponse;
import im.whale.isd.task.ui.fragment.TaskFragmentTest;
import im.whale.isd.task.ui.fragment.TaskListFragment;

/**
 * Raising rectification from a result's failed items, online or onsite, as the result page opens
 * it for the inspection's operator: the failed items are picked, a handler chosen, and the new
 * rectification task is listed among the operator's own tasks. A rectification created on a space
 * from the task tab goes to the space's default handler.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskOnlineInitiateRectifyMultipleTaskActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        AppSession.waitFor(done, 20);
    }

    /**
     * The album, opened by screen, answers with one picked file named name that holds "picture";
     * returns the file.
     */
    static File pickFromAlbum(Activity screen, String name) throws IOException {
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(picked.toPath(), "picture".getBytes(StandardCharsets.UTF_8));
        // The host's native graphics fills its JNI class table on the first picture read from a file
        // descriptor; filled on Glide's thread while the main thread draws, it aborts the JVM now and
        // then ("Class not found: java/nio/FloatBuffer"), so it is filled here, on the main thread.
        try (FileInputStream in = new FileInputStream(picked)) {
            BitmapFactory.decodeFileDescriptor(in.getFD());
        }
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(List.of(picked.getPath()))));
        return picked;
    }

    /** The form's rows lie one under another in the order given, and OK lies whole, a button's height, at the screen's foot. */
    private static void readsInOrder(Activity form, int... rows) {
        int[] at = new int[2];
        int above = Integer.MIN_VALUE;
        for (int id : rows) {
            form.findViewById(id).getLocationInWindow(at);
            assertTrue(form.getResources().getResourceEntryName(id) + " is not under the row before it", at[1] > above);
            above = at[1];
        }
        View ok = form.findViewById(R.id.tv_confirm);
        ok.getLocationInWindow(at);
        Rect seen = new Rect();
        assertTrue("OK has no room", ok.getGlobalVisibleRect(seen) && seen.height() == ok.getHeight()
                && ok.getHeight() >= 48 * form.getResources().getDisplayMetrics().density);
        View content = form.findViewById(android.R.id.content);
        assertTrue("OK is not at the foot", content.getHeight() - (at[1] + ok.getHeight()) < ok.getHeight());
    }

    /** The card that shows name reads the name first, and its score (figures) under it. */
    private static void readsScored(View root, String name) {
        ArrayList<View> named = new ArrayList<>();
        root.findViewsWithText(named, name, View.FIND_VIEWS_WITH_TEXT);
        named.removeIf(view -> !view.isShown() || !name.contentEquals(((TextView) view).getText()));
        assertFalse(name + " is not shown", named.isEmpty());
        View card = named.get(0);
        while (!(card.getParent() instanceof RecyclerView)) card = (View) card.getParent();
        TextView score = card.findViewById(R.id.tv_item_score);
        assertTrue(name + " shows no score", score.isShown() && score.getText().toString().matches("[0-9.]+"));
        assertEquals(name + " is not the card's first line", top(named.get(0)), topText(card));
        assertTrue(name + "'s score is not under it", top(score) > top(named.get(0)));
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /** The top of the highest shown text in view. */
    private static int topText(View view) {
        int highest = view instanceof TextView && view.isShown() && ((TextView) view).length() > 0 ? top(view) : Integer.MAX_VALUE;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            highest = Math.min(highest, topText(((ViewGroup) view).getChildAt(i)));
        }
        return highest;
    }

    /** Opens the result of procId by its link (its failed item, named failed, reads with its score), and its rectification form, once the shop's default handler has come. */
    private Activity openForm(String link, String procId, String failed, Class<? extends Activity> result, Class<? extends Activity> form)
            throws Exception {
        assertNotNull(session.logIn("frank@whale.test", "Frank@2024"));
        Map<String, Object> body = new HashMap<>();
        body.put("procId", procId);
        body.put("shopId", "s1001");
        body.put("shopName", "Hangzhou West Lake Store");
        body.put("haveExamined", true);
        Router.getSharedInstance().open(link, body);
        ShadowLooper.idleMainLooper();
        Activity page = Robolectric.buildActivity(result, shadowOf(session.loginScreen()).getNextStartedActivity()).setup().get();
        View raise = page.findViewById(R.id.tv_submit_task);
        waitFor(raise::isShown);
        assertTrue("the result offered no rectification", raise.isShown());
        Screens.picture(Screens.front(page), "target/screens/" + result.getSimpleName() + ".png");
        assertEquals(page.getString(R.string.task_create_all_rectify_task), ((TextView) raise).getText().toString());
        readsScored(page.getWindow().getDecorView(), failed);
        AppSession.tap(raise);

        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(form.getName(), open.getComponent().getClassName());
        Activity rectify = Robolectric.buildActivity(form, open).setup().get();
        // The shop's own member (dave, whose name is not set yet) is the default; an admin picks Bob.
        // It is set once the shop's config arrives, which hides the hint to choose one; Bob picked
        // before that would give way to it.
        View hint = rectify.findViewById(R.id.tv_deal_person_hint);
        waitFor(() -> !hint.isShown());
        assertFalse("the shop's default handler never came", hint.isShown());
        Screens.picture(Screens.front(rectify), "target/screens/" + form.getSimpleName() + ".png");
        readsScored(rectify.getWindow().getDecorView(), failed);
        readsInOrder(rectify, R.id.tv_select_all, R.id.rv_unQualified_recyclerView, R.id.ll_deal_person, R.id.ll_deadline, R.id.ll_cc_person);
        return rectify;
    }

    /** As {@link #openForm}, then raises its failed items for Bob, and returns the rectification tasks frank initiated. */
    private List<String> raise(String link, String procId, String failed, Class<? extends Activity> result, Class<? extends Activity> form)
            throws Exception {
        Activity rectify = openForm(link, procId, failed, result, form);
        AppSession.tap(rectify.findViewById(R.id.ll_deal_person));
        TaskDealPerson bob = new TaskDealPerson();
        bob.id = "u2002";
        bob.name = "Bob Li";
        shadowOf(rectify).receiveResult(shadowOf(rectify).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("person", bob));
        // Bob's name shows in the name row the screen shows once there is a handler.
        TextView name = rectify.findViewById(R.id.ll_name).findViewById(R.id.tv_deal_person);
        assertTrue("the handler's name is not in the shown name row", name.isShown());
        assertEquals("Bob Li", name.getText().toString());
        AppSession.tap(rectify.findViewById(R.id.tv_confirm));
        waitFor(rectify::isFinishing);
        assertTrue("the rectification was not raised", rectify.isFinishing());

        MainActivity.openMainActivity(session.loginScreen(), true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(session.loginScreen()).getNextStartedActivity()).setup().get();
        AppSession.tap(TaskFragmentTest.taskTab(main).requireView().findViewById(R.id.ll_i_initiated));
        List<String> names = new ArrayList<>();
        waitFor(() -> {
            names.clear();
            Fragment initiated = main.getSupportFragmentManager().findFragmentByTag("f2");
            if (initiated instanceof TaskListFragment) {
                for (TaskListResponse.TaskListItem item : ((TaskListFragment) initiated).getTaskAdapter().getData()) {
                    if (item.proc_type == 3) names.add(item.proc_name);
                }
            }
            return !names.isEmpty();
        });
        return names;
    }

    @Test
    public void onlineFailedItemRaisedIsListed() throws Exception {
        assertEquals(List.of("Shelves are fully stocked"), raise("whale://isd/task_inspection_detail", "p5008", "Shelves are fully stocked",
                TaskCenterOnlineItemDetailsActivity.class, TaskOnlineInitiateRectifyMultipleTaskActivity.class));
    }

    @Test
    public void onlineFailedItemUntickedIsNotRaised() throws Exception {
        Activity rectify = openForm("whale://isd/task_inspection_detail", "p5008", "Shelves are fully stocked",
                TaskCenterOnlineItemDetailsActivity.class, TaskOnlineInitiateRectifyMultipleTaskActivity.class);
        AppSession.tap(rectify.findViewById(R.id.rv_unQualified_recyclerView).findViewById(R.id.iv_select_status));
        AppSession.tap(rectify.findViewById(R.id.tv_confirm));
        ShadowLooper.idleMainLooper();
        assertFalse("a task was raised for an unticked item", rectify.isFinishing());
        assertEquals(rectify.getString(R.string.task_center_item_select_least_one_task), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onsiteFailedDetailRaisedIsListed() throws Exception {
        assertEquals(List.of("Extinguishers are in date"), raise("whale://isd/task_inspection_live_detail", "p5009", "Extinguishers are in date",
                TaskCenterOfflineItemDetailsActivity.class, TaskOfflineInitiateRectifyMultipleTaskActivity.class));
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void westLakeRectificationGoesToTheStoresDefaultHandler() throws Exception {
        MainActivity main = TaskFragmentTest.openTaskTab(session);
        AppSession.tap(TaskFragmentTest.taskTab(main).requireView().findViewById(R.id.float_button));
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        ViewGroup entries = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("task_bottom")).requireView().findViewById(R.id.ll_top);
        View create = null;
        for (int i = 0; i < entries.getChildCount(); i++) {
            ArrayList<View> named = new ArrayList<>();
            entries.getChildAt(i).findViewsWithText(named, main.getString(R.string.task_center_type_create_task), View.FIND_VIEWS_WITH_TEXT);
            if (!named.isEmpty()) create = entries.getChildAt(i);
        }
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        AppSession.tap(create);
        Intent[] next = new Intent[1];
        AppSession.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        SwitchSpaceActivity spaces = Robolectric.buildActivity(SwitchSpaceActivity.class, next[0]).setup().get();
        RecyclerView shops = spaces.findViewById(R.id.list);
        AppSession.waitFor(() -> shops.getAdapter().getItemCount() > 0);
        AppSession.tap(TaskShareDetailsInspectionActivityTest.row(shops, R.id.tv_shop_name, "Hangzhou West Lake Store"));
        Intent open = shadowOf(spaces).getNextStartedActivity();
        assertEquals(TaskRectificationActivity.class.getName(), open.getComponent().getClassName());
        Object settings = TaskCenter.INSTANCE.getTaskCenterSettings();
        TaskRectificationActivity form = Robolectric.buildActivity(TaskRectificationActivity.class, open).setup().get();

        // The store's own member, Dave (by his user name while his real name is not set), comes as the handler.
        TextView handler = form.findViewById(R.id.tv_deal_person);
        AppSession.waitFor(() -> handler.isShown() && handler.getText().length() > 0);
        assertEquals("dave", handler.getText().toString());
        readsInOrder(form, R.id.ll_task_space, R.id.tv_audio_title, R.id.et_remark_content, R.id.iv_image_info, R.id.iv_add,
                R.id.ll_deal_person, R.id.ll_deadline, R.id.ll_cc_person);
        ((EditText) form.findViewById(R.id.et_remark_content)).setText("Boxes block the back exit");
        // The picture: the Add icon, once the company's settings (its picture sources) have come,
        // the dialog's phone picture row, the album's pick, confirmed on the page that uploads it.
        AppSession.waitFor(() -> TaskCenter.INSTANCE.getTaskCenterSettings() != settings);
        AppSession.tap(form.findViewById(R.id.iv_add));
        ShadowLooper.idleMainLooper();
        DialogFragment sources = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("taskOfflineImageVideoSelectDialog");
        assertNotNull("the Add icon opened no picture dialog: " + ShadowToast.getTextOfLatestToast(), sources);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Android13Permissions.storagePermissions());
        Screens.picture(Screens.front(form), "target/screens/task-rectification-picture-sources.png");
        AppSession.tap(sources.getDialog().findViewById(R.id.ll_local_image));
        ShadowLooper.idleMainLooper();
        pickFromAlbum(form, "exit.jpg");
        Intent picked = shadowOf(app).getNextStartedActivity();
        assertEquals(TaskInspectionDeviceImgSelectedActivity.class.getName(), picked.getComponent().getClassName());
        TaskInspectionDeviceImgSelectedActivity chosen = Robolectric.buildActivity(TaskInspectionDeviceImgSelectedActivity.class, picked).setup().get();
        AppSession.tap(chosen.findViewById(R.id.tv_confirm));
        AppSession.waitFor(chosen::isFinishing);
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((RecyclerView) form.findViewById(R.id.list)).getAdapter().getItemCount());
        Screens.picture(Screens.front(form), "target/screens/task-rectification-create.png");
        AppSession.tap(form.findViewById(R.id.tv_confirm));
        AppSession.waitFor(form::isFinishing);
        assertTrue("not created: " + ShadowToast.getTextOfLatestToast(), form.isFinishing());

        // The server has the task, for Dave, listed among those Alice initiated as a rectification
        // (the same main screen: a second one kept CI waiting), which opens the task detail page.
        AppSession.tap(TaskFragmentTest.taskTab(main).requireView().findViewById(R.id.ll_i_initiated));
        TaskFragmentTest.assertNames(main, 2, "Boxes block the back exit", "Fix hygiene findings", "AM hygiene", "AM hygiene", "AM hygiene");
        TaskListFragment initiated = (TaskListFragment) main.getSupportFragmentManager().findFragmentByTag("f2");
        View row = TaskShareDetailsInspectionActivityTest.at(initiated.requireView().findViewById(R.id.recycler_view), 0);
        TaskListResponse.TaskListItem item = initiated.getTaskAdapter().getData().get(0);
        assertEquals("u2004 dave", item.current_assignee.get(0).id + " " + item.current_assignee.get(0).name);
        assertEquals(main.getString(R.string.task_type_rectify), ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
        assertEquals(main.getString(R.string.task_status_to_be_rectified), ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("Boxes block the back exit", ((TextView) row.findViewById(R.id.tv_feedback)).getText().toString());
        assertTrue(row.findViewById(R.id.iv_img).isShown());
        Screens.picture(row, "target/screens/task-rectification-row.png");
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        AppSession.tap(row);
        OpenInfo page = shadowOf(app).getNextStartedActivity().getParcelableExtra("openInfo");
        assertEquals("whale://flutter/task_detail", page.getUrl());
        assertEquals(item.proc_no, page.getBody().get("task_id"));
    }
}
