package im.whale.isd.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.task.bean.TaskEvaluationTableBean;
import im.whale.isd.task.bean.TaskEvaluationTableData;
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean;

/**
 * The last page of an online self-evaluation, as the inspection's submit panel opens it with the
 * company's reviewer optional: confirming submits the evaluated table for the space
 * (batch-initiate), and the page closes on the server's reply.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskInspectionResultsActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    @Test
    public void confirmSubmitsTheEvaluatedTableAndCloses() throws InterruptedException {
        assertNotNull(session.logIn("alice@whale.test", "Alice@2024"));

        TaskOnlineInspectionTableBean table = new TaskOnlineInspectionTableBean();
        table.id = 7001;
        table.name = "Daily store hygiene";
        table.groups = new ArrayList<>();
        TaskEvaluationTableData selected = new TaskEvaluationTableData();
        selected.tableId = table.id;
        selected.tableName = table.name;
        selected.data = table;
        TaskEvaluationTableBean evaluated = new TaskEvaluationTableBean();
        evaluated.tableId = table.id;
        evaluated.tableName = table.name;
        ArrayList<TaskEvaluationTableBean> tables = new ArrayList<>(List.of(evaluated));
        TaskInspectionResultsActivity.startActivity(session.loginScreen(), 1, new ArrayList<>(List.of(selected)), tables,
                "s1001", "Hangzhou West Lake Store", true, false, tables, 1);
        Intent next = shadowOf(session.loginScreen()).getNextStartedActivity();
        assertNotNull(next);
        TaskInspectionResultsActivity page =
                Robolectric.buildActivity(TaskInspectionResultsActivity.class, next).setup().get();

        AppSession.tap(page.findViewById(R.id.tv_confirm));
        for (long end = System.nanoTime() + TimeUnit.MINUTES.toNanos(1); System.nanoTime() < end && !page.isFinishing(); ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }

        assertTrue(page.isFinishing());
        List<JsonObject> sent = session.server().backend().initiatedInspections;
        assertEquals(1, sent.size());
        assertEquals("s1001", sent.get(0).get("shop_id").getAsString());
        assertEquals("Daily store hygiene", sent.get(0).getAsJsonObject("checklist").get("name").getAsString());
    }
}
