package im.whale.isd.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.IntStream;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.Screens;
import im.whale.isd.task.ui.fragment.TaskFragmentTest;
import im.whale.isd.videoDevice.widget.CoverAnimationView;
import im.whale.isd.videoDevice.widget.p2p.PortraitNormalTimeRuleVideoPlayer;

/**
 * The last page of an online self-evaluation, from the evaluation screen's next once every item of
 * the table is dealt with as qualified (the first one by itself from the list, the others by the
 * quick process) and the table is picked on the submit panel: with the company's reviewer
 * optional, confirming submits the evaluated table with the items' scores for the space
 * (batch-initiate), and the page closes on the server's reply. The first item's remark, typed in
 * the dialog its card's remark opens, shows on the card and goes with the table.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskInspectionResultsActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void confirmSubmitsTheEvaluatedTableAndCloses() throws Exception {
        TaskOnlineInspectionRefactorActivity evaluation = Robolectric.buildActivity(TaskOnlineInspectionRefactorActivity.class,
                TaskOfflineInspectionRefactorActivityTest.startEvaluation(TaskFragmentTest.openTaskTab(session), 0, "Daily store hygiene")).setup().get();
        TextView title = evaluation.findViewById(R.id.tv_title);
        AppSession.waitFor(() -> "Daily store hygiene".contentEquals(title.getText()));
        // The table's groups are listed a moment after it loads.
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        Fragment table = evaluation.getSupportFragmentManager().findFragmentById(R.id.fl_table_container);
        RecyclerView groups = table.requireView().findViewById(R.id.list);
        AppSession.waitFor(() -> AppSession.row(groups, 0) != null);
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
        AppSession.tap(AppSession.row(AppSession.row(groups, 0).findViewById(R.id.group_recycler_view), 0).findViewById(R.id.ll_qualified));
        AppSession.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.cl_item_score));
        ShadowLooper.idleMainLooper();
        DialogFragment input = (DialogFragment) table.getChildFragmentManager().findFragmentByTag("task_table_item_input_score_dialog");
        ((TextView) input.requireDialog().findViewById(R.id.at_input_item_score)).setText("8");
        AppSession.tap(input.requireDialog().findViewById(R.id.dialog_tv_confirm));
        // The ordinary item's card names its grades and its remark, and tells of no bonus.
        View itemCard = AppSession.row(AppSession.row(groups, 0).findViewById(R.id.group_recycler_view), 0);
        assertTrue(seen(itemCard.findViewById(R.id.ll_qualified)).containsAll(List.of("8", "Qualified")));
        assertEquals(List.of("Unqualified"), seen(itemCard.findViewById(R.id.ll_unqualified)));
        assertEquals(List.of("Add a remark"), seen(itemCard.findViewById(R.id.ll_remark)));
        assertFalse(seen(itemCard).contains("This item adds bonus points to the score"));
        // Its remark opens the item's dialog, where the remark typed is kept on the card once confirmed.
        AppSession.tap(itemCard.findViewById(R.id.ll_remark));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        DialogFragment itemDialog = (DialogFragment) evaluation.getSupportFragmentManager().findFragmentByTag("task_check_item_edit_dialog");
        Screens.picture(Screens.front(evaluation), "target/screens/task-online-item-dialog.png");
        TextView remark = itemDialog.requireDialog().findViewById(R.id.dialog_et_task_feedback);
        AppSession.tap(remark);
        remark.setText("Mop marks by the door");
        Screens.picture(Screens.front(evaluation), "target/screens/task-online-item-remark.png");
        AppSession.tap(itemDialog.requireDialog().findViewById(R.id.dialog_tv_confirm));
        AppSession.waitFor(() -> !itemDialog.isAdded());
        View remarked = AppSession.row(AppSession.row(groups, 0).findViewById(R.id.group_recycler_view), 0);
        assertEquals(List.of("Mop marks by the door"), seen(remarked.findViewById(R.id.ll_remark)));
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

        AppSession.tap(page.findViewById(R.id.tv_confirm));
        AppSession.waitFor(page::isFinishing);

        assertTrue(page.isFinishing());
        List<JsonObject> sent = session.server().backend().initiatedInspections;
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

    /** The words a user sees on view: its shown texts. */
    private static List<String> seen(View view) {
        List<String> words = new ArrayList<>();
        if (!view.isShown()) return words;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) words.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) words.addAll(seen(((ViewGroup) view).getChildAt(i)));
        }
        return words;
    }
}
