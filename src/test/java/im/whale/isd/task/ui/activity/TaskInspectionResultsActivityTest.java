package im.whale.isd.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.Screens;
import im.whale.isd.task.ui.fragment.TaskFragmentTest;

/**
 * The last page of an online self-evaluation, from the evaluation screen's next once every item of
 * the table is dealt with as qualified and the table is picked on the submit panel: with the
 * company's reviewer optional, confirming submits the evaluated table for the space
 * (batch-initiate), and the page closes on the server's reply.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskInspectionResultsActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    @Test
    public void confirmSubmitsTheEvaluatedTableAndCloses() throws Exception {
        TaskOnlineInspectionRefactorActivity evaluation = Robolectric.buildActivity(TaskOnlineInspectionRefactorActivity.class,
                TaskOfflineInspectionRefactorActivityTest.startEvaluation(TaskFragmentTest.openTaskTab(session), 0, "Daily store hygiene")).setup().get();
        TextView title = evaluation.findViewById(R.id.tv_title);
        AppSession.waitFor(() -> "Daily store hygiene".contentEquals(title.getText()));
        Screens.picture(Screens.front(evaluation), "target/screens/task-online-evaluation.png");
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
    }
}
