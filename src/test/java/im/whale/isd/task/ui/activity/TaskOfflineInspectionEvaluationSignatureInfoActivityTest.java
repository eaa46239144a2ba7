package im.whale.isd.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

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

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.Screens;
import im.whale.isd.task.ui.fragment.TaskInspectionSubmitFragment;

/**
 * The last page of a self-initiated onsite evaluation of two tables, from the form's "next" once
 * every detail of the first is dealt with as qualified and it is picked among both on the submit
 * panel (of the sheet's full height, as for two tables or more): with the company's
 * settings (no signatures, reviewer optional), confirming submits the evaluated table for the space
 * (batch-initiate), and the page closes on the server's reply.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskOfflineInspectionEvaluationSignatureInfoActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    @Test
    public void confirmSubmitsTheEvaluatedTableAndCloses() throws Exception {
        TaskOfflineInspectionRefactorActivity form = TaskOfflineInspectionRefactorActivityTest.openForm(session,
                "Onsite safety check", "16", new Dialog[1], "Daily store hygiene");
        AppSession.tap(form.findViewById(R.id.tv_next_button));
        ShadowLooper.idleMainLooper();
        DialogFragment deal = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("taskRapidProcessDialog");
        AppSession.tap(deal.requireDialog().findViewById(R.id.ll_qualified));
        AppSession.tap(deal.requireDialog().findViewById(R.id.ll_fast_deal_button));
        ShadowLooper.idleMainLooper();

        Fragment submit = form.getSupportFragmentManager().findFragmentByTag(TaskInspectionSubmitFragment.Companion.getTAG());
        RecyclerView tables = submit.requireView().findViewById(R.id.list);
        TaskShareDetailsInspectionActivityTest.waitFor(() -> TaskShareDetailsInspectionActivityTest.row(tables, R.id.tv_table_name, "Daily store hygiene") != null);
        Screens.picture(Screens.front(form), "target/screens/task-onsite-submit-panel.png");
        AppSession.tap(TaskShareDetailsInspectionActivityTest.row(tables, R.id.tv_table_name, "Onsite safety check").findViewById(R.id.iv_submit_check));
        AppSession.tap(submit.requireView().findViewById(R.id.btn_next));
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(TaskOfflineInspectionEvaluationSignatureInfoActivity.class.getName(), next.getComponent().getClassName());
        TaskOfflineInspectionEvaluationSignatureInfoActivity page =
                Robolectric.buildActivity(TaskOfflineInspectionEvaluationSignatureInfoActivity.class, next).setup().get();
        TaskOfflineInspectionRefactorActivityTest.confirm(page, "target/screens/task-onsite-evaluation-signature.png");

        List<JsonObject> sent = session.server().backend().initiatedInspections;
        assertEquals(1, sent.size());
        assertEquals("s1001", sent.get(0).get("shop_id").getAsString());
        assertEquals("Onsite safety check", sent.get(0).getAsJsonObject("checklist").get("name").getAsString());
    }
}
