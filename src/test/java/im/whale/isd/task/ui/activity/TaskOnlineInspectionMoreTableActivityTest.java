/*
 * Starts an online self-evaluation through the router and follows it to the evaluation screen.
 * After logging in, the test opens the select_checklist link with an online type and a shop, then
 * builds the picker from the intent the login screen started. It waits for the two checklists,
 * selects the first and starts the evaluation. The evaluation screen must carry isEvaluation and
 * load the picked checklist's title, and closing it offers a dialog whose second choice discards.
 */
package im.whale.isd.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.common.widget.dialog.CommonContentListDialog;
import im.whale.isd.router.Router;

/**
 * An online self-evaluation, as the space picker's link starts it: the company's checklists are
 * listed, the one picked starts the online inspection as an evaluation of the space, which loads
 * that checklist; leaving it asks whether to keep or discard it.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskOnlineInspectionMoreTableActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    @Test
    public void pickedChecklistStartsTheOnlineEvaluation() throws InterruptedException {
        assertNotNull(session.logIn("alice@whale.test", "Alice@2024"));

        Map<String, Object> shop = new HashMap<>();
        shop.put("id", "s1001");
        shop.put("shop_name", "Hangzhou West Lake Store");
        Map<String, Object> body = new HashMap<>();
        body.put("type", "online");
        body.put("shop", shop);
        // The router starts the picker from the login screen, so its intent is read from there
        // once the looper has been idled.
        Router.getSharedInstance().open("whale://select_checklist", body);
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(session.loginScreen()).getNextStartedActivity();
        assertNotNull(open);
        TaskOnlineInspectionMoreTableActivity picker =
                Robolectric.buildActivity(TaskOnlineInspectionMoreTableActivity.class, open).setup().get();
        RecyclerView list = picker.findViewById(R.id.list);
        // Waiting for at least two rows and then asserting exactly two also fails when the server
        // returns more checklists.
        AppSession.waitFor(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = TaskShareDetailsInspectionActivityTest.at(list, 0);
        assertEquals("Daily store hygiene", ((TextView) row.findViewById(R.id.tv_table_name)).getText().toString());
        assertEquals("Bob Li", ((TextView) row.findViewById(R.id.tv_creator)).getText().toString());
        // The start button stays disabled until a checklist row is selected; the tap on the row
        // enables it.
        assertFalse(picker.findViewById(R.id.tv_start_appraisal).isEnabled());
        AppSession.tap(row);
        assertTrue(picker.findViewById(R.id.tv_start_appraisal).isEnabled());
        AppSession.tap(picker.findViewById(R.id.tv_start_appraisal));

        Intent started = shadowOf(picker).getNextStartedActivity();
        assertNotNull(started);
        assertTrue(started.getBooleanExtra("isEvaluation", false));
        TaskOnlineInspectionRefactorActivity page =
                Robolectric.buildActivity(TaskOnlineInspectionRefactorActivity.class, started).setup().get();
        TextView title = page.findViewById(R.id.tv_title);
        // The title arrives after the checklist loads, so it is polled before the assertion.
        AppSession.waitFor(() -> "Daily store hygiene".contentEquals(title.getText()));
        assertEquals("Daily store hygiene", title.getText().toString());
        // Starting the evaluation closes the picker.
        assertTrue(picker.isFinishing());

        // Leaving the evaluation asks whether to keep it as a draft or to discard it.
        AppSession.tap(page.findViewById(R.id.iv_close));
        // Idling commits the dialog's fragment transaction before it is looked up by tag.
        ShadowLooper.idleMainLooper();
        CommonContentListDialog ask = (CommonContentListDialog) page.getSupportFragmentManager().findFragmentByTag("COMMON_CONTENT_LIST_DIALOG");
        assertEquals(page.getString(R.string.task_center_abandon_inspection), ((TextView) ask.requireView().findViewById(R.id.tv_title)).getText().toString());
        // The second row of the dialog's list, at index 1, is the discard choice.
        View discard = TaskShareDetailsInspectionActivityTest.at(ask.requireView().findViewById(R.id.list_view), 1);
        assertEquals(page.getString(R.string.task_evaluation_table_exit_tip_2), ((TextView) discard.findViewById(R.id.text)).getText().toString());
    }
}
