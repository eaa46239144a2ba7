package im.whale.isd.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.router.Router;

/**
 * AI-event messages of one rule, as the message centre's link opens them: the rule's events
 * from the server are listed, and deleting one removes it from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskEventMessageActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
    }

    @Test
    public void ruleLinkListsItsEventsAndDeletesOne() throws InterruptedException {
        Intent main = session.logIn("alice@whale.test", "Alice@2024");
        assertNotNull(main);

        Map<String, Object> body = new HashMap<>();
        body.put("rule", "ai-search-person");
        body.put("label", "Person search");
        body.put("icon", "");
        Router.getSharedInstance().open("whale://msg_event_tab", body);
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(session.loginScreen()).getNextStartedActivity();
        assertNotNull(open);
        TaskEventMessageActivity page = Robolectric.buildActivity(TaskEventMessageActivity.class, open).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler_view_event);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());

        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertNotNull(first);
        first.itemView.findViewById(R.id.ll_delete).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
