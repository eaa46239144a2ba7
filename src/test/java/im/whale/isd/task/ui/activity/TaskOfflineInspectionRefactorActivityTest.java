package im.whale.isd.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import im.whale.isd.R;
import im.whale.isd.newlogin.ui.NewLoginActivity;
import im.whale.isd.newlogin.ui.NewLoginActivityTest;
import im.whale.isd.task.engine.request.TaskOfflineInspectionInitiateCommitReq;
import stubs.server.StubServer;

/**
 * The onsite inspection form of an assigned task, as the sign-in page opens it once signed in:
 * the form loads the task's check table for the space from the server and scores it.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskOfflineInspectionRefactorActivityTest {
    private StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start();
        NewLoginActivityTest.agreePrivacy();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void signedInTaskOpensItsTableForTheSpace() throws InterruptedException {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        assertNotNull(NewLoginActivityTest.logIn(login, "alice@whale.test", "Alice@2024"));
        TaskOfflineInspectionInitiateCommitReq.SignAddress address = new TaskOfflineInspectionInitiateCommitReq.SignAddress();
        address.address = "Hangzhou";
        TaskOfflineInspectionRefactorActivity.startActivity(login, 7001L, "Weekly on-site check",
                "Shanghai Jing'an Store", "s1002", false, address, false, 0, "p5002");
        Intent open = shadowOf(login).getNextStartedActivity();
        TaskOfflineInspectionRefactorActivity form =
                Robolectric.buildActivity(TaskOfflineInspectionRefactorActivity.class, open).setup().get();
        TextView total = form.findViewById(R.id.tv_total_score);
        for (int i = 0; i < 200 && total.getText().length() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertEquals("Shanghai Jing'an Store", ((TextView) form.findViewById(R.id.tv_shop_name)).getText().toString());
        assertEquals("25", total.getText().toString());
    }
}
