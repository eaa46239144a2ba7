package im.whale.isd.task.ui.correctiond.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import java.util.concurrent.TimeUnit;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.router.Router;

/**
 * Correction: a rectification group's sub-tasks are listed from the server; picking one shows its
 * finding, standard and the handler's note. Opened read-only, as the detail's list row opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class CorrectionActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    private static void idle() throws InterruptedException {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        Thread.sleep(20);
    }

    @Test
    public void subTasksAreListedAndPickedOneByOne() throws InterruptedException {
        assertNotNull("login opened no screen", session.logIn("alice@whale.test", "Alice@2024"));
        CorrectionActivity.Companion.startActivity(session.loginScreen(), "p5003", "1", false);
        Intent open = shadowOf(session.loginScreen()).getNextStartedActivity();
        CorrectionActivity screen = Robolectric.buildActivity(CorrectionActivity.class, open).setup().get();

        TextView title = screen.findViewById(R.id.tv_task_item_title);
        for (int i = 0; i < 200 && title.getText().length() == 0; i++) idle();
        assertEquals("Floor is clean", title.getText().toString());
        assertEquals("Mop the entrance", ((TextView) screen.findViewById(R.id.tv_standard)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.group_bottom).getVisibility());

        RecyclerView items = screen.findViewById(R.id.rv_list);
        assertEquals(2, items.getAdapter().getItemCount());
        items.findViewHolderForAdapterPosition(1).itemView.performClick();
        for (int i = 0; i < 50 && !"Staff wear uniforms".contentEquals(title.getText()); i++) idle();
        assertEquals("Staff wear uniforms", title.getText().toString());
        assertEquals("Badge issued", ((TextView) screen.findViewById(R.id.tv_endorsement)).getText().toString());
    }

    @Test
    public void handlersLinkInEditModeListsOnlyTheSubTasksStillToHandle() throws InterruptedException {
        assertNotNull("login opened no screen", session.logIn("alice@whale.test", "Alice@2024"));
        Map<String, Object> body = new HashMap<>();
        body.put("taskId", "p5003");
        body.put("taskType", 1);
        body.put("roleType", 1);
        body.put("isEditMode", true);
        Router.getSharedInstance().open("whale://isd/task_detail_rectify_group_detail", body);
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(session.loginScreen()).getNextStartedActivity();
        assertNotNull(open);
        CorrectionActivity screen = Robolectric.buildActivity(CorrectionActivity.class, open).setup().get();

        TextView title = screen.findViewById(R.id.tv_task_item_title);
        for (int i = 0; i < 200 && title.getText().length() == 0; i++) idle();
        // p5003-1 is in progress; p5003-2, already done, is not offered for handling.
        assertEquals("Floor is clean", title.getText().toString());
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.group_bottom).getVisibility());
    }
}
