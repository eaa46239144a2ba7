package im.whale.isd.task.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.IntStream;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.Screens;
import im.whale.isd.common.utils.Android13Permissions;
import im.whale.isd.task.ui.TaskNewOnlineInspectionDealPersonSelectActivity;
import im.whale.isd.task.ui.fragment.TaskFragmentTest;
import im.whale.isd.videoDevice.widget.CoverAnimationView;
import im.whale.isd.videoDevice.widget.p2p.PortraitNormalTimeRuleVideoPlayer;

/**
 * The last page of an online self-evaluation, from the evaluation screen's next once every item of
 * the table is dealt with as qualified (the first one by itself from the list, the others by the
 * quick process) and the table is picked on the submit panel: with the company's reviewer
 * optional, confirming submits the evaluated table with the items' scores for the space
 * (batch-initiate), and the page closes on the server's reply. The first item's remark, typed in
 * the dialog its card's remark opens, shows on the card and goes with the table; so do a score
 * picked on the scale that dialog's grade pops up and pictures picked from the album, on it and
 * the next item, as uploaded. A tap on the camera panel's picture shows its controls.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskInspectionResultsActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void confirmSubmitsTheEvaluatedTableAndCloses() throws Exception {
        TaskOnlineInspectionRefactorActivity evaluation = openEvaluation();
        Fragment table = evaluation.getSupportFragmentManager().findFragmentById(R.id.fl_table_container);
        RecyclerView groups = table.requireView().findViewById(R.id.list);
        // The camera panel plays: its first frame shown, the loading cover goes.
        PortraitNormalTimeRuleVideoPlayer camera = evaluation.getTaskOnlineVideoFragment().getP2PVideoPlayer();
        assertTrue(AppSession.waitFor(() -> !camera.isLoading() && IntStream.range(0, camera.getChildCount())
                .noneMatch(i -> camera.getChildAt(i) instanceof CoverAnimationView && camera.getChildAt(i).isShown()), 100));
        Screens.picture(Screens.front(evaluation), "target/screens/task-online-evaluation.png");
        // The first item shows on open, above the camera panel, whose controls stay in its room.
        Rect first = new Rect(), player = new Rect();
        assertTrue(AppSession.row(AppSession.row(groups, 0).findViewById(R.id.group_recycler_view), 0).findViewById(R.id.tv_item_group_name).getGlobalVisibleRect(first));
        evaluation.findViewById(R.id.view_pager).getGlobalVisibleRect(player);
        assertTrue(first.bottom <= player.top);
        View controls = evaluation.findViewById(R.id.cl_menu);
        int[] at = new int[2];
        controls.getLocationOnScreen(at);
        assertTrue(at[1] >= player.top && at[1] + controls.getHeight() <= player.bottom);
        // The controls hide after a while; a tap on the picture shows them again. The home screen,
        // left resumed under this one, scrolls its store's name without end: held, its frames no
        // longer move the clock on at each idle, past the controls' hiding (5 s).
        assertTrue(AppSession.waitFor(() -> !controls.isShown(), 100));
        ShadowChoreographer.setPaused(true);
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            evaluation.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(down, down + 50, action, player.centerX(), player.centerY(), 0));
        }
        assertTrue(AppSession.waitFor(controls::isShown, 50));
        Screens.picture(Screens.front(evaluation), "target/screens/task-online-evaluation-menu.png");
        for (int control : new int[] {R.id.iv_play, R.id.iv_full, R.id.iv_record_box, R.id.ll_screenshots}) {
            assertTrue(controls.findViewById(control).getGlobalVisibleRect(new Rect()));
        }
        ShadowChoreographer.setPaused(false);
        AppSession.tap(AppSession.row(AppSession.row(groups, 0).findViewById(R.id.group_recycler_view), 0).findViewById(R.id.ll_qualified));
        AppSession.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.cl_item_score));
        ShadowLooper.idleMainLooper();
        DialogFragment input = (DialogFragment) table.getChildFragmentManager().findFragmentByTag("task_table_item_input_score_dialog");
        // The box shows, whatever the item's range.
        TextView box = input.requireDialog().findViewById(R.id.at_input_item_score);
        AppSession.tap(box);
        box.setText("8");
        Screens.picture(input.requireDialog().getWindow().getDecorView(), "target/screens/task-online-score-box.png");
        AppSession.tap(input.requireDialog().findViewById(R.id.dialog_tv_confirm));
        // The ordinary item's card names its grades and its remark, and tells of no bonus.
        View itemCard = AppSession.row(AppSession.row(groups, 0).findViewById(R.id.group_recycler_view), 0);
        assertTrue(seen(itemCard.findViewById(R.id.ll_qualified)).containsAll(List.of("8", "Qualified")));
        assertEquals(List.of("Unqualified"), seen(itemCard.findViewById(R.id.ll_unqualified)));
        assertEquals(List.of("Add a remark"), seen(itemCard.findViewById(R.id.ll_remark)));
        assertFalse(seen(itemCard).contains("This item adds bonus points to the score"));
        // Its remark opens the item's dialog, where the remark typed is kept on the card once confirmed.
        DialogFragment itemDialog = openFirstItemDialog(evaluation, groups);
        Screens.picture(Screens.front(evaluation), "target/screens/task-online-item-dialog.png");
        TextView remark = itemDialog.requireDialog().findViewById(R.id.dialog_et_task_feedback);
        AppSession.tap(remark);
        remark.setText("Mop marks by the door");
        Screens.picture(Screens.front(evaluation), "target/screens/task-online-item-remark.png");
        AppSession.tap(itemDialog.requireDialog().findViewById(R.id.dialog_tv_confirm));
        AppSession.waitFor(() -> !itemDialog.isAdded());
        View remarked = AppSession.row(AppSession.row(groups, 0).findViewById(R.id.group_recycler_view), 0);
        assertEquals(List.of("Mop marks by the door"), seen(remarked.findViewById(R.id.ll_remark)));
        List<JsonObject> sent = submit(evaluation);
        assertEquals(1, sent.size());
        assertEquals("s1001", sent.get(0).get("shop_id").getAsString());
        assertEquals("Daily store hygiene", sent.get(0).getAsJsonObject("checklist").get("name").getAsString());
        List<Integer> scores = new ArrayList<>();
        for (JsonElement item : sent.get(0).getAsJsonObject("checklist").getAsJsonArray("groups").get(0).getAsJsonObject().getAsJsonArray("items")) {
            scores.add(item.getAsJsonObject().get("score").getAsInt());
        }
        assertEquals(List.of(8, 10, 5), scores);
        assertEquals("Mop marks by the door", sent.get(0).getAsJsonObject("checklist").getAsJsonArray("groups").get(0).getAsJsonObject()
                .getAsJsonArray("items").get(0).getAsJsonObject().get("comments").getAsString());
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void picturesAddedInTheItemDialogGoWithTheTableAsUploaded() throws Exception {
        TaskOnlineInspectionRefactorActivity evaluation = openEvaluation();
        DialogFragment itemDialog = openFirstItemDialog(evaluation, groups(evaluation));
        addPicture(evaluation, itemDialog, "door.jpg");
        Screens.picture(itemDialog.requireDialog().getWindow().getDecorView(), "target/screens/task-online-item-picture.png");
        // The next item, in the same dialog, gets one too.
        AppSession.tap(itemDialog.requireDialog().findViewById(R.id.cl_next));
        ShadowLooper.idleMainLooper();
        addPicture(evaluation, itemDialog, "shelf.jpg");
        AppSession.tap(itemDialog.requireDialog().findViewById(R.id.dialog_tv_confirm));
        AppSession.waitFor(() -> !itemDialog.isAdded());

        JsonArray items = submit(evaluation).get(0).getAsJsonObject("checklist").getAsJsonArray("groups").get(0).getAsJsonObject().getAsJsonArray("items");
        for (int item = 0; item < 2; item++) {
            JsonArray files = items.get(item).getAsJsonObject().getAsJsonArray("check_files");
            assertEquals(1, files.size());
            // Each goes as the address the picture was uploaded to.
            String address = files.get(0).getAsJsonObject().get("file").getAsString();
            assertArrayEquals(address, "picture".getBytes(StandardCharsets.UTF_8),
                    session.server().backend().storage.objects.get(address.replace("https://oss.example/", "")));
        }
    }

    /** Adds a picture from the album by the item dialog's add button, and waits for it to be stored. */
    private void addPicture(TaskOnlineInspectionRefactorActivity evaluation, DialogFragment itemDialog, String name) throws Exception {
        int stored = session.server().backend().storage.objects.size();
        AppSession.tap(itemDialog.requireDialog().findViewById(R.id.dialog_iv_image_add));
        ShadowLooper.idleMainLooper();
        DialogFragment sources = (DialogFragment) evaluation.getSupportFragmentManager().findFragmentByTag("common_select_image_dialog");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Android13Permissions.storagePermissions());
        AppSession.tap(sources.requireDialog().findViewById(R.id.ll_local_image));
        ShadowLooper.idleMainLooper();
        TaskOnlineInitiateRectifyMultipleTaskActivityTest.pickFromAlbum(evaluation, name);
        RecyclerView pictures = itemDialog.requireDialog().findViewById(R.id.dialog_recycler_image);
        AppSession.waitFor(() -> pictures.getChildCount() == 1);
        assertTrue(pictures.getChildAt(0).isShown());
        AppSession.waitFor(() -> session.server().backend().storage.objects.size() > stored);
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void aScorePickedInTheItemDialogGoesWithTheTable() throws Exception {
        TaskOnlineInspectionRefactorActivity evaluation = openEvaluation();
        RecyclerView groups = groups(evaluation);
        DialogFragment itemDialog = openFirstItemDialog(evaluation, groups);
        // Qualified offers the item's scores to pick from; no score box stands in the dialog.
        assertFalse(itemDialog.requireDialog().findViewById(R.id.at_input_item_score).isShown());
        AppSession.tap(itemDialog.requireDialog().findViewById(R.id.ll_qualified));
        // The popup's scale shows the scores, the highest picked; a finger drags it to lower ones and the one it stops at is picked.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView scale = pop.findViewById(R.id.scaleRv);
        TextView score = itemDialog.requireDialog().findViewById(R.id.iv_item_qualified_score);
        String highest = score.getText().toString();
        // The popup is laid out at the next frame.
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        assertTrue(seen(scale).contains(highest) && scale.getChildAt(0).getGlobalVisibleRect(new Rect()));
        long down = SystemClock.uptimeMillis();
        float y = scale.getHeight() / 2f;
        scale.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            scale.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 100, MotionEvent.ACTION_MOVE, 10 + i * 12, y, 0));
        }
        scale.dispatchTouchEvent(MotionEvent.obtain(down, down + 1100, MotionEvent.ACTION_UP, 130, y, 0));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        String picked = score.getText().toString();
        assertTrue(!picked.equals(highest) && seen(scale).contains(picked));
        Screens.picture(pop.getRootView(), "target/screens/task-online-score-pop.png");
        Screens.picture(itemDialog.requireDialog().getWindow().getDecorView(), "target/screens/task-online-item-score.png");
        AppSession.tap(itemDialog.requireDialog().findViewById(R.id.dialog_tv_confirm));
        AppSession.waitFor(() -> !itemDialog.isAdded());
        View itemCard = AppSession.row(AppSession.row(groups, 0).findViewById(R.id.group_recycler_view), 0);
        assertTrue(seen(itemCard.findViewById(R.id.ll_qualified)).containsAll(List.of(picked, "Qualified")));

        assertEquals(Integer.parseInt(picked), submit(evaluation).get(0).getAsJsonObject("checklist").getAsJsonArray("groups").get(0).getAsJsonObject()
                .getAsJsonArray("items").get(0).getAsJsonObject().get("score").getAsInt());
    }

    @Test
    public void aCcPersonPickedFromTheSearchStaysPickedInTheListOnceItIsCleared() throws Exception {
        TaskInspectionResultsActivity page = results(openEvaluation());
        AppSession.tap(page.findViewById(R.id.ll_cc_person));
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(TaskNewOnlineInspectionDealPersonSelectActivity.class.getName(), pick.getComponent().getClassName());
        TaskNewOnlineInspectionDealPersonSelectActivity people = Robolectric.buildActivity(TaskNewOnlineInspectionDealPersonSelectActivity.class, pick).setup().get();
        // The space's members are listed; dave is found by the search too, and picked there.
        RecyclerView members = people.findViewById(R.id.list_member);
        TaskShareDetailsInspectionActivityTest.waitFor(() -> TaskShareDetailsInspectionActivityTest.row(members, R.id.tv_content, "dave") != null);
        TextView confirm = people.findViewById(R.id.tv_confirm);
        String none = confirm.getText().toString();
        EditText search = people.findViewById(R.id.search_et);
        AppSession.tap(search);
        search.setText("dave");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = people.findViewById(R.id.list_search);
        TaskShareDetailsInspectionActivityTest.waitFor(() -> found.isShown() && TaskShareDetailsInspectionActivityTest.row(found, R.id.tv_content, "dave") != null);
        AppSession.tap(TaskShareDetailsInspectionActivityTest.row(found, R.id.tv_content, "dave"));
        assertFalse(none.contentEquals(confirm.getText()));
        // Back on the list, dave reads picked: a tap there unpicks him rather than picking him again.
        AppSession.tap(people.findViewById(R.id.clear_text));
        AppSession.tap(TaskShareDetailsInspectionActivityTest.row(members, R.id.tv_content, "dave"));
        assertEquals(none, confirm.getText().toString());
    }

    /** Opens the online evaluation of "Daily store hygiene" from the task tab, with its groups listed. */
    private TaskOnlineInspectionRefactorActivity openEvaluation() throws Exception {
        TaskOnlineInspectionRefactorActivity evaluation = Robolectric.buildActivity(TaskOnlineInspectionRefactorActivity.class,
                TaskOfflineInspectionRefactorActivityTest.startEvaluation(TaskFragmentTest.openTaskTab(session), 0, "Daily store hygiene")).setup().get();
        TextView title = evaluation.findViewById(R.id.tv_title);
        AppSession.waitFor(() -> "Daily store hygiene".contentEquals(title.getText()));
        // The table's groups are listed a moment after it loads.
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        RecyclerView groups = groups(evaluation);
        AppSession.waitFor(() -> AppSession.row(groups, 0) != null);
        return evaluation;
    }

    private static RecyclerView groups(TaskOnlineInspectionRefactorActivity evaluation) {
        return evaluation.getSupportFragmentManager().findFragmentById(R.id.fl_table_container).requireView().findViewById(R.id.list);
    }

    /** The first item's dialog, opened by the remark on its card. */
    private static DialogFragment openFirstItemDialog(TaskOnlineInspectionRefactorActivity evaluation, RecyclerView groups) {
        AppSession.tap(AppSession.row(AppSession.row(groups, 0).findViewById(R.id.group_recycler_view), 0).findViewById(R.id.ll_remark));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return (DialogFragment) evaluation.getSupportFragmentManager().findFragmentByTag("task_check_item_edit_dialog");
    }

    /**
     * Deals with the items left as qualified by the quick process, picks the table on the submit
     * panel and confirms on the results page: the evaluations the server got.
     */
    private List<JsonObject> submit(TaskOnlineInspectionRefactorActivity evaluation) throws Exception {
        TaskInspectionResultsActivity page = results(evaluation);
        AppSession.tap(page.findViewById(R.id.tv_confirm));
        AppSession.waitFor(page::isFinishing);

        assertTrue(page.isFinishing());
        return session.server().backend().initiatedInspections;
    }

    /** Deals with the items left as qualified by the quick process and picks the table on the submit panel: the results page. */
    private TaskInspectionResultsActivity results(TaskOnlineInspectionRefactorActivity evaluation) throws Exception {
        AppSession.tap(evaluation.findViewById(R.id.ll_next));
        ShadowLooper.idleMainLooper();
        DialogFragment deal = (DialogFragment) evaluation.getSupportFragmentManager().findFragmentByTag("taskRapidProcessDialog");
        AppSession.tap(deal.requireDialog().findViewById(R.id.ll_qualified));
        AppSession.tap(deal.requireDialog().findViewById(R.id.ll_fast_deal_button));
        // The tables go to the submit panel half a second after the last item is dealt with.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        AppSession.waitFor(() -> evaluation.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view) != null);

        Fragment submit = evaluation.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
        RecyclerView tables = submit.requireView().findViewById(R.id.list);
        AppSession.waitFor(() -> TaskShareDetailsInspectionActivityTest.row(tables, R.id.tv_table_name, "Daily store hygiene") != null);
        Screens.picture(Screens.front(evaluation), "target/screens/task-online-submit-panel.png");
        // The table's card reads its name beside its score, and its inspected count in one row.
        View card = TaskShareDetailsInspectionActivityTest.row(tables, R.id.tv_table_name, "Daily store hygiene");
        for (int[] row : new int[][] {{R.id.tv_table_name, R.id.tv_item_total_count}, {R.id.tv_inspection_count, R.id.tv_item_finish}}) {
            assertEquals(card.findViewById(row[0]).getTop(), card.findViewById(row[1]).getTop());
        }
        AppSession.tap(TaskShareDetailsInspectionActivityTest.row(tables, R.id.tv_table_name, "Daily store hygiene").findViewById(R.id.iv_submit_check));
        AppSession.tap(submit.requireView().findViewById(R.id.btn_next));
        Intent next = shadowOf(evaluation).getNextStartedActivity();
        assertEquals(TaskInspectionResultsActivity.class.getName(), next.getComponent().getClassName());
        TaskInspectionResultsActivity page = Robolectric.buildActivity(TaskInspectionResultsActivity.class, next).setup().get();
        Screens.picture(Screens.front(page), "target/screens/task-online-results.png");
        return page;
    }

    /** The words a user sees on view: its shown texts. */
    static List<String> seen(View view) {
        List<String> words = new ArrayList<>();
        if (!view.isShown()) return words;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) words.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) words.addAll(seen(((ViewGroup) view).getChildAt(i)));
        }
        return words;
    }
}
