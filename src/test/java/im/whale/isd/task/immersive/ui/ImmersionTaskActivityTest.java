package im.whale.isd.task.immersive.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import im.whale.isd.R;
import im.whale.isd.common.DataCenter;
import im.whale.isd.db.Database;
import im.whale.isd.newlogin.ui.NewLoginActivity;
import im.whale.isd.newlogin.ui.NewLoginActivityTest;
import im.whale.isd.task.immersive.ImmersiveManager;
import im.whale.isd.task.immersive.bean.ImmersiveDraft;
import stubs.server.StubServer;

/**
 * Immersive inspection: opening it on a check table keeps the table as a draft for user, shop and
 * table; a finding the AI cannot match is kept in the draft as failed, and reopening restores it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImmersionTaskActivityTest {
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

    private static <T> T onWorker(Callable<T> work) throws Exception {
        // Room refuses the main thread.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private static ImmersiveDraft draft() throws Exception {
        return onWorker(() -> Database.getInstance().getImmersiveDraftDao().loadDraftById("u2001", "s1001", "7001"));
    }

    private static Intent intent() {
        ImmersionTaskActivity.Companion.startActivity(RuntimeEnvironment.getApplication(), "7001", "s1001", "p5001", "");
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void tableAndUnmatchedFindingSurviveAReopen() throws Exception {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        assertNotNull("login opened no screen", NewLoginActivityTest.logIn(login, "alice@whale.test", "Alice@2024"));
        assertEquals("u2001", DataCenter.getInstance().loginInfo.user_info.id);

        ImmersionTaskActivity screen = Robolectric.buildActivity(ImmersionTaskActivity.class, intent()).setup().get();
        ImmersiveDraft saved = null;
        for (int i = 0; i < 200 && saved == null; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            saved = draft();
        }
        assertNotNull("the check table was not kept as a draft", saved);
        assertTrue(saved.getRecord().contains("Daily store hygiene"));

        ((EditText) screen.findViewById(R.id.remark_input_edit_txt)).setText("Entrance floor is wet");
        screen.findViewById(R.id.add_new_group_cv).performClick();
        for (int i = 0; i < 200 && !draft().getMatchResult().contains("\"state\":2"); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(draft().getMatchResult().contains("Entrance floor is wet"));
        screen.finish();

        ImmersionTaskActivity again = Robolectric.buildActivity(ImmersionTaskActivity.class, intent()).setup().get();
        for (int i = 0; i < 100 && ImmersiveManager.INSTANCE.readResultState().isEmpty(); i++) Thread.sleep(20);
        assertEquals(1, ImmersiveManager.INSTANCE.readResultState().size());
        assertEquals(2, ImmersiveManager.INSTANCE.readResultState().get(0).getState());
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        assertNotNull(again);
    }
}
