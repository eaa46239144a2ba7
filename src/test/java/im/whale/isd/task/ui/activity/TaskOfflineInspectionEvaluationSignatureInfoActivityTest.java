package im.whale.isd.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.task.bean.TaskEvaluationTableBean;
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean;

/**
 * The last page of a self-initiated onsite evaluation, as the evaluation form opens it: with the
 * company's settings (no signatures, reviewer optional), confirming submits the evaluated table
 * for the space (batch-initiate), and the page closes on the server's reply.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskOfflineInspectionEvaluationSignatureInfoActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
    }

    @Test
    public void confirmSubmitsTheEvaluatedTableAndCloses() throws InterruptedException {
        Intent main = session.logIn("alice@whale.test", "Alice@2024");
        assertNotNull(main);

        TaskOnlineInspectionTableBean table = new TaskOnlineInspectionTableBean();
        table.id = 7001;
        table.name = "Daily store hygiene";
        table.groups = new ArrayList<>();
        TaskEvaluationTableBean evaluated = new TaskEvaluationTableBean();
        evaluated.tableId = table.id;
        evaluated.tableName = table.name;
        ArrayList<TaskEvaluationTableBean> tables = new ArrayList<>();
        tables.add(evaluated);
        TaskOfflineInspectionEvaluationSignatureInfoActivity.Companion.startActivity(session.loginScreen(), tables, "s1001",
                "Hangzhou West Lake Store", false, false, null, new ArrayList<>(), true, new Gson().toJson(table), "");
        Intent next = shadowOf(session.loginScreen()).getNextStartedActivity();
        assertNotNull(next);
        TaskOfflineInspectionEvaluationSignatureInfoActivity page =
                Robolectric.buildActivity(TaskOfflineInspectionEvaluationSignatureInfoActivity.class, next).setup().get();
        // The company's settings mark the reviewer optional once they arrive.
        View mandatory = page.findViewById(R.id.tv_mandatory_option_icon);
        idleUntil(() -> mandatory.getVisibility() == View.GONE);
        assertEquals(View.GONE, mandatory.getVisibility());

        page.findViewById(R.id.tv_confirm).performClick();
        idleUntil(page::isFinishing);

        assertTrue(page.isFinishing());
        List<JsonObject> sent = session.server().backend().initiatedInspections;
        assertEquals(1, sent.size());
        assertEquals("s1001", sent.get(0).get("shop_id").getAsString());
        assertEquals("Daily store hygiene", sent.get(0).getAsJsonObject("checklist").get("name").getAsString());
    }
}
