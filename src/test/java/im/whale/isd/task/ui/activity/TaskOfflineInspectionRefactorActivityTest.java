package im.whale.isd.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.concurrent.TimeUnit;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.Screens;
import im.whale.isd.common.utils.Android13Permissions;
import im.whale.isd.common.widget.dialog.CommonContentListDialog;
import im.whale.isd.common.widget.dialog.LoadingDialog;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.mine.adapter.SwitchSpaceListAdapter;
import im.whale.isd.mine.ui.activity.SwitchSpaceActivity;
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean;
import im.whale.isd.task.data.TaskRecordRepository;
import im.whale.isd.task.ui.fragment.TaskFragmentTest;
import im.whale.isd.task.ui.fragment.TaskInspectionSubmitFragment;
import kotlin.Unit;

/**
 * A self-initiated onsite inspection, from the task tab's add button through signing in at the
 * store: the form loads the chosen check table for the space from the server, scores it, and keeps
 * the evaluation as an onsite draft, which closing the form can drop. Its rows name their grades
 * and remark; a detail graded in its dialog, and an Other item added with a picture, are submitted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskOfflineInspectionRefactorActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    private static List<? extends TaskOnlineInspectionTableBean> onsiteDrafts() throws InterruptedException {
        List<List<? extends TaskOnlineInspectionTableBean>> answer = new ArrayList<>();
        TaskRecordRepository.INSTANCE.queryRecordByType(2, found -> {
            answer.add(found);
            return Unit.INSTANCE;
        });
        AppSession.waitFor(() -> !answer.isEmpty());
        return answer.get(0);
    }

    /** Moves the shared clock on while the location client's threads run, at most a minute of real time. */
    static void await(BooleanSupplier done) throws InterruptedException {
        AppSession.waitFor(done, 200);
        assertTrue("never happened", done.getAsBoolean());
    }

    /**
     * Alice's onsite self-evaluation, from the task tab's add button (location allowed): the West
     * Lake store on the space picker and the tables on the checklist picker open the sign-in screen
     * at the store.
     */
    public static ActivityController<TaskEvaluationSignInOfflineActivity> openSignIn(AppSession session, String... names) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        return Robolectric.buildActivity(TaskEvaluationSignInOfflineActivity.class,
                startEvaluation(TaskFragmentTest.openTaskTab(session), 1, names)).setup();
    }

    /**
     * A self-evaluation from the task tab's add button, by the evaluations' entry at the given place
     * (0 online, 1 onsite): the West Lake store on the space picker and the tables on the checklist
     * picker; returns what starting the appraisal opens.
     */
    public static Intent startEvaluation(MainActivity main, int entry, String... names) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AppSession.tap(TaskFragmentTest.taskTab(main).requireView().findViewById(R.id.float_button));
        ShadowLooper.idleMainLooper();
        DialogFragment chooser = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("task_bottom");
        while (shadowOf(app).getNextStartedActivity() != null || shadowOf(main).getNextStartedActivity() != null) {
        }
        AppSession.tap(((ViewGroup) chooser.requireView().findViewById(R.id.ll_autonomous_report)).getChildAt(entry));
        // The router starts it from the screen in front.
        Intent[] next = new Intent[1];
        TaskShareDetailsInspectionActivityTest.waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null
                || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        SwitchSpaceActivity spaces = Robolectric.buildActivity(SwitchSpaceActivity.class, next[0]).setup().get();
        RecyclerView shops = spaces.findViewById(R.id.list);
        TaskShareDetailsInspectionActivityTest.waitFor(() -> TaskShareDetailsInspectionActivityTest.row(shops, R.id.tv_shop_name, "Hangzhou West Lake Store") != null);
        AppSession.tap(TaskShareDetailsInspectionActivityTest.row(shops, R.id.tv_shop_name, "Hangzhou West Lake Store"));
        // Picked once the server has said that Alice may inspect it.
        TaskShareDetailsInspectionActivityTest.waitFor(() -> ((SwitchSpaceListAdapter) shops.getAdapter()).getData().stream()
                .anyMatch(shop -> shop.isSelect && "s1001".equals(shop.id)));
        AppSession.tap(spaces.findViewById(R.id.tv_next));

        TaskOnlineInspectionMoreTableActivity tables = Robolectric.buildActivity(TaskOnlineInspectionMoreTableActivity.class,
                shadowOf(spaces).getNextStartedActivity()).setup().get();
        RecyclerView list = tables.findViewById(R.id.list);
        for (String table : names) {
            TaskShareDetailsInspectionActivityTest.waitFor(() -> TaskShareDetailsInspectionActivityTest.row(list, R.id.tv_table_name, table) != null);
            AppSession.tap(TaskShareDetailsInspectionActivityTest.row(list, R.id.tv_table_name, table));
        }
        AppSession.tap(tables.findViewById(R.id.tv_start_appraisal));
        return shadowOf(tables).getNextStartedActivity();
    }

    /**
     * The onsite sign-in of that table, where signing in on the spot (a GPS fix in the store's
     * range) opens the form; it waits for the table's score. Further tables are picked after it.
     */
    public static TaskOfflineInspectionRefactorActivity openForm(AppSession session, String table, String total, Dialog[] loadingOut, String... more) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        List<String> tables = new ArrayList<>(List.of(table));
        tables.addAll(List.of(more));
        TaskEvaluationSignInOfflineActivity signIn = openSignIn(session, tables.toArray(new String[0])).get();
        // The device reports where it is, on the map (GCJ-02) some 20 m from the store.
        LocationManager gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        View signInButton = signIn.findViewById(R.id.tv_sign_in);
        await(() -> {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(30.2455);
            fix.setLongitude(120.1503);
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(gps).simulateLocation(fix);
            return signInButton.isEnabled();
        });
        AppSession.tap(signInButton);

        Intent open = shadowOf(signIn).getNextStartedActivity();
        assertNotNull("signing in opened no form", open);
        TaskOfflineInspectionRefactorActivity form =
                Robolectric.buildActivity(TaskOfflineInspectionRefactorActivity.class, open).setup().get();
        loadingOut[0] = ShadowDialog.getLatestDialog();
        TextView score = ownTotal(form.getWindow().getDecorView());
        AppSession.waitFor(() -> total.contentEquals(score.getText()));
        assertEquals(total, score.getText().toString());
        return form;
    }

    /** The form's own total (the table-title list's rows hold views of that id too). */
    static TextView ownTotal(View view) {
        if (view.getId() == R.id.tv_total_score) return (TextView) view;
        if (!(view instanceof ViewGroup) || view instanceof RecyclerView) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = ownTotal(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The hygiene checklist's items, each with what it is checked by, make up the form. */
    @Test
    public void signedInEvaluationOfTheHygieneChecklistShowsItsItems() throws InterruptedException {
        TaskOfflineInspectionRefactorActivity form = openForm(session, "Daily store hygiene", "25", new Dialog[1]);
        assertEquals("Daily store hygiene", ((TextView) form.findViewById(R.id.et_table_name)).getText().toString());
    }

    @Test
    public void signedInEvaluationScoresTheTableAndKeepsADraft() throws InterruptedException {
        TaskOfflineInspectionRefactorActivity form = openForm(session, "Onsite safety check", "16", new Dialog[1]);
        assertEquals("Hangzhou West Lake Store", ((TextView) form.findViewById(R.id.tv_shop_name)).getText().toString());
        List<? extends TaskOnlineInspectionTableBean> drafts = onsiteDrafts();
        for (long end = System.nanoTime() + TimeUnit.MINUTES.toNanos(1); System.nanoTime() < end && drafts.isEmpty(); ) drafts = onsiteDrafts();
        assertEquals(1, drafts.size());
        assertEquals(7002, drafts.get(0).id);
        assertEquals("s1001", drafts.get(0).shopId);
    }

    /**
     * The loading dialog shows while the table loads from the server; closing the form asks with the
     * content list dialog, and "don't keep" drops the draft and leaves.
     */
    @Test
    public void closingAsksAndDiscardingDropsTheDraft() throws InterruptedException {
        Dialog[] loading = new Dialog[1];
        TaskOfflineInspectionRefactorActivity form = openForm(session, "Onsite safety check", "16", loading);
        assertTrue(String.valueOf(loading[0]), loading[0] instanceof LoadingDialog);
        assertFalse(loading[0].isShowing());

        AppSession.tap(form.findViewById(R.id.iv_close));
        ShadowLooper.idleMainLooper();
        CommonContentListDialog ask = (CommonContentListDialog)
                form.getSupportFragmentManager().findFragmentByTag("COMMON_CONTENT_LIST_DIALOG");
        assertEquals(form.getString(R.string.task_center_abandon_inspection),
                ((TextView) ask.requireView().findViewById(R.id.tv_title)).getText().toString());
        RecyclerView choices = ask.requireView().findViewById(R.id.list_view);
        View discard = TaskShareDetailsInspectionActivityTest.at(choices, 1);
        assertEquals(form.getString(R.string.task_evaluation_table_exit_tip_2),
                ((TextView) discard.findViewById(R.id.text)).getText().toString());
        AppSession.tap(discard);
        ShadowLooper.idleMainLooper();
        assertTrue(form.isFinishing());
        List<? extends TaskOnlineInspectionTableBean> drafts = onsiteDrafts();
        for (long end = System.nanoTime() + TimeUnit.MINUTES.toNanos(1); System.nanoTime() < end && !drafts.isEmpty(); ) drafts = onsiteDrafts();
        assertEquals(0, drafts.size());
    }

    /** The first item's first detail row on the form. */
    private static View firstDetail(TaskOfflineInspectionRefactorActivity form) {
        View group = AppSession.row(form.findViewById(R.id.recycler_view), 0);
        return AppSession.row(AppSession.row(group.findViewById(R.id.rv_group_content), 0).findViewById(R.id.recycler_view_content), 0);
    }

    /** Deals with the rest as qualified, submits the table and confirms: what the server got. */
    private JsonObject submit(TaskOfflineInspectionRefactorActivity form) throws Exception {
        AppSession.tap(form.findViewById(R.id.tv_next_button));
        ShadowLooper.idleMainLooper();
        DialogFragment deal = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("taskRapidProcessDialog");
        AppSession.tap(deal.requireDialog().findViewById(R.id.ll_qualified));
        AppSession.tap(deal.requireDialog().findViewById(R.id.ll_fast_deal_button));
        ShadowLooper.idleMainLooper();
        Fragment submit = form.getSupportFragmentManager().findFragmentByTag(TaskInspectionSubmitFragment.Companion.getTAG());
        RecyclerView tables = submit.requireView().findViewById(R.id.list);
        AppSession.waitFor(() -> AppSession.row(tables, 0) != null);
        AppSession.tap(AppSession.row(tables, 0).findViewById(R.id.iv_submit_check));
        AppSession.tap(submit.requireView().findViewById(R.id.btn_next));
        TaskOfflineInspectionEvaluationSignatureInfoActivity page = Robolectric.buildActivity(
                TaskOfflineInspectionEvaluationSignatureInfoActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        confirm(page, null);
        List<JsonObject> sent = session.server().backend().initiatedInspections;
        assertEquals(1, sent.size());
        return sent.get(0).getAsJsonObject("checklist");
    }

    /**
     * Confirms on the signature page once it has loaded: the settings have marked the reviewer
     * optional, and the page has read its tables' records (its own query on a background thread,
     * which shows nothing; a Confirm before it answers sends no checklist). The page is drawn to the
     * PNG given, if any. Fails with the toast shown unless the page closes.
     */
    static void confirm(TaskOfflineInspectionEvaluationSignatureInfoActivity page, String png) throws Exception {
        View mandatory = page.findViewById(R.id.tv_mandatory_option_icon);
        List<?> records = ReflectionHelpers.getField(page, "beans");
        assertTrue("the page never loaded", AppSession.waitFor(() -> mandatory.getVisibility() == View.GONE && !records.isEmpty(), 20));
        if (png != null) Screens.picture(Screens.front(page), png);
        AppSession.tap(page.findViewById(R.id.tv_confirm));
        AppSession.waitFor(page::isFinishing, 20);
        assertTrue("the page stayed open: " + ShadowToast.getTextOfLatestToast(), page.isFinishing());
    }

    /** A detail graded, scored and remarked in the dialog its row's remark opens goes with the submit. */
    @Test
    public void anItemGradedWithARemarkInItsDialogIsSubmitted() throws Exception {
        TaskOfflineInspectionRefactorActivity form = openForm(session, "Daily store hygiene", "25", new Dialog[1]);
        AppSession.tap(firstDetail(form).findViewById(R.id.ll_remark));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Dialog dialog = ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag("task_table_item_dialog")).requireDialog();
        AppSession.tap(dialog.findViewById(R.id.ll_qualified));
        AppSession.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.cl_item_score));
        ShadowLooper.idleMainLooper();
        Dialog input = ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag("task_table_item_input_score_dialog")).requireDialog();
        TextView box = input.findViewById(R.id.at_input_item_score);
        AppSession.tap(box);
        // Keys typed in the box: a letter leaves it as it was, a digit goes in.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertEquals("", box.getText().toString());
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_8));
        Screens.picture(input.getWindow().getDecorView(), "target/screens/task-onsite-score-box.png");
        AppSession.tap(input.findViewById(R.id.dialog_tv_confirm));
        TextView remark = dialog.findViewById(R.id.dialog_et_task_feedback);
        AppSession.tap(remark);
        remark.setText("Litter by the door");
        Screens.picture(dialog.getWindow().getDecorView(), "target/screens/task-onsite-item-dialog.png");
        AppSession.tap(dialog.findViewById(R.id.dialog_tv_confirm));
        assertTrue(TaskInspectionResultsActivityTest.seen(firstDetail(form)).contains("8"));

        JsonObject detail = submit(form).getAsJsonArray("groups").get(0).getAsJsonObject().getAsJsonArray("items").get(0)
                .getAsJsonObject().getAsJsonArray("details").get(0).getAsJsonObject();
        assertEquals(1, detail.get("grade").getAsInt());
        assertEquals(8, detail.get("score").getAsInt());
        assertEquals("Litter by the door", detail.get("comments").getAsString());
    }

    /** An Other item with a picture, Unqualified and a remark goes with the submit. */
    @Test
    public void anOtherItemWithAPictureIsSubmitted() throws Exception {
        TaskOfflineInspectionRefactorActivity form = openForm(session, "Daily store hygiene", "25", new Dialog[1]);
        addOtherItem(session, form, "target/screens/task-onsite-other-item.png");

        JsonObject detail = otherDetail(submit(form));
        assertEquals(2, detail.get("grade").getAsInt());
        assertEquals("Boxes in the aisle", detail.get("comments").getAsString());
        assertEquals(1, detail.getAsJsonArray("check_file_list").size());
        assertTrue(detail.getAsJsonArray("check_file_list").get(0).getAsJsonObject().get("file").getAsString().startsWith("http"));
    }

    /**
     * Adds an Other item on the form: a picture from the album, Unqualified and a remark (the dialog
     * then drawn to the PNG given, if any), then its Submit; returns once the picture is stored.
     */
    static void addOtherItem(AppSession session, TaskOfflineInspectionRefactorActivity form, String png) throws Exception {
        int stored = session.server().backend().storage.objects.size();
        AppSession.tap(form.findViewById(R.id.cv_other_item));
        ShadowLooper.idleMainLooper();
        Dialog dialog = ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag("task_table_other_item_dialog")).requireDialog();
        AppSession.tap(dialog.findViewById(R.id.dialog_iv_image_add));
        ShadowLooper.idleMainLooper();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Android13Permissions.storagePermissions());
        AppSession.tap(((DialogFragment) form.getSupportFragmentManager().findFragmentByTag("taskOfflineImageVideoSelectDialog")).requireDialog().findViewById(R.id.ll_local_image));
        ShadowLooper.idleMainLooper();
        TaskOnlineInitiateRectifyMultipleTaskActivityTest.pickFromAlbum(form, "litter.jpg");
        TaskInspectionDeviceImgSelectedActivity chosen = Robolectric.buildActivity(TaskInspectionDeviceImgSelectedActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        AppSession.tap(chosen.findViewById(R.id.tv_confirm));
        RecyclerView pictures = dialog.findViewById(R.id.dialog_recycler_image);
        AppSession.waitFor(() -> pictures.getChildCount() == 1);
        AppSession.tap(dialog.findViewById(R.id.ll_unqualified));
        TextView remark = dialog.findViewById(R.id.dialog_et_task_feedback);
        AppSession.tap(remark);
        remark.setText("Boxes in the aisle");
        if (png != null) Screens.picture(dialog.getWindow().getDecorView(), png);
        AppSession.tap(dialog.findViewById(R.id.dialog_tv_commit));
        AppSession.waitFor(() -> session.server().backend().storage.objects.size() > stored);
    }

    /** The Other group's first item's first detail in a submitted checklist. */
    static JsonObject otherDetail(JsonObject checklist) {
        JsonObject other = null;
        for (JsonElement group : checklist.getAsJsonArray("groups")) {
            if (group.getAsJsonObject().get("id").getAsLong() == -1) other = group.getAsJsonObject();
        }
        return other.getAsJsonArray("items").get(0).getAsJsonObject().getAsJsonArray("details").get(0).getAsJsonObject();
    }

    /** A row names its grades and its remark, and tells of no bonus on an ordinary item. */
    @Test
    public void aRowReadsItsGradesAndRemark() throws Exception {
        TaskOfflineInspectionRefactorActivity form = openForm(session, "Daily store hygiene", "25", new Dialog[1]);
        View detail = firstDetail(form);
        Screens.picture(form.findViewById(R.id.recycler_view), "target/screens/task-onsite-rows.png");
        assertEquals(List.of("Qualified"), TaskInspectionResultsActivityTest.seen(detail.findViewById(R.id.ll_qualified)));
        assertEquals(List.of("Unqualified"), TaskInspectionResultsActivityTest.seen(detail.findViewById(R.id.ll_unqualified)));
        assertEquals(List.of("Add a remark"), TaskInspectionResultsActivityTest.seen(detail.findViewById(R.id.ll_remark)));
        assertFalse(TaskInspectionResultsActivityTest.seen(form.findViewById(R.id.recycler_view)).contains(form.getString(R.string.layout_word_award)));
    }
}
