package im.whale.isd.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import java.util.concurrent.TimeUnit;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.router.Router;

/**
 * An online self-evaluation, as the space picker's link starts it: the company's checklists are
 * listed, the one picked starts the online inspection as an evaluation of the space, which loads
 * that checklist.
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
        Router.getSharedInstance().open("whale://select_checklist", body);
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(session.loginScreen()).getNextStartedActivity();
        assertNotNull(open);
        TaskOnlineInspectionMoreTableActivity picker =
                Robolectric.buildActivity(TaskOnlineInspectionMoreTableActivity.class, open).setup().get();
        RecyclerView list = picker.findViewById(R.id.list);
        for (long end = System.nanoTime() + TimeUnit.MINUTES.toNanos(1); System.nanoTime() < end && (list.getAdapter().getItemCount() < 2); ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Daily store hygiene", ((TextView) row.itemView.findViewById(R.id.tv_table_name)).getText().toString());
        assertEquals("Bob Li", ((TextView) row.itemView.findViewById(R.id.tv_creator)).getText().toString());
        AppSession.tap(row.itemView);
        assertTrue(picker.findViewById(R.id.tv_start_appraisal).isEnabled());
        AppSession.tap(picker.findViewById(R.id.tv_start_appraisal));

        Intent started = shadowOf(picker).getNextStartedActivity();
        assertNotNull(started);
        assertTrue(started.getBooleanExtra("isEvaluation", false));
        TaskOnlineInspectionRefactorActivity page =
                Robolectric.buildActivity(TaskOnlineInspectionRefactorActivity.class, started).setup().get();
        TextView title = page.findViewById(R.id.tv_title);
        for (long end = System.nanoTime() + TimeUnit.MINUTES.toNanos(1); System.nanoTime() < end && !"Daily store hygiene".contentEquals(title.getText()); ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertEquals("Daily store hygiene", title.getText().toString());
        assertTrue(picker.isFinishing());
    }
}
