package im.whale.isd.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import org.robolectric.shadows.ShadowToast;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.newlogin.ui.NewLoginActivity;
import im.whale.isd.videoShop.api.entitys.CapturesItem;

/**
 * Creating a task on a capture: the shop's handler comes preset from the rectify config, and
 * confirming raises the task and closes the screen; with no handler, nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateTaskActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    /** Opens the screen as the capture detail does, for a capture of the shop. */
    private static CreateTaskActivity open(NewLoginActivity from, String shopId) {
        CapturesItem capture = new CapturesItem(1L, shopId, 0L, "", "https://wos.app.example/capture-1.jpg", 0L, 1, "", "Store", "");
        CreateTaskActivity.Companion.startActivity(from, "", capture, shopId, "Store");
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(CreateTaskActivity.class, intent).setup().get();
    }

    private static void idle() throws InterruptedException {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        Thread.sleep(20);
    }

    @Test
    public void presetHandlerGetsTheNewTaskAndWithoutOneNothingIsSent() throws InterruptedException {
        assertNotNull("login opened no screen", session.logIn("alice@whale.test", "Alice@2024"));

        CreateTaskActivity screen = open(session.loginScreen(), "s1002");
        TextView handler = screen.findViewById(R.id.tv_deal_person_name);
        for (int i = 0; i < 200 && handler.getText().length() == 0; i++) idle();
        assertEquals("Bob Li", handler.getText().toString());
        ((EditText) screen.findViewById(R.id.et_feedback_content)).setText("Price tags missing on shelf 3");
        screen.findViewById(R.id.tv_confirm).performClick();
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) idle();
        assertTrue("creating did not close the screen", screen.isFinishing());
        assertEquals(screen.getString(R.string.task_create_commit_finish), ShadowToast.getTextOfLatestToast());

        // A shop only admins see has no handler to preset.
        CreateTaskActivity noHandler = open(session.loginScreen(), "s1003");
        for (int i = 0; i < 20; i++) idle();
        assertEquals(View.VISIBLE, noHandler.findViewById(R.id.tv_deal_person).getVisibility());
        ((EditText) noHandler.findViewById(R.id.et_feedback_content)).setText("Door is broken");
        noHandler.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals(noHandler.getString(R.string.task_create_commit_tip_1), ShadowToast.getTextOfLatestToast());
        assertFalse(noHandler.isFinishing());
    }
}
