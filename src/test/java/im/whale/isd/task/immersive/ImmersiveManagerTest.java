package im.whale.isd.task.immersive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;

import im.whale.isd.AppSession;
import im.whale.isd.db.Database;
import im.whale.isd.task.immersive.bean.ImmersiveDraft;
import im.whale.isd.task.immersive.bean.TaskMatchResult;

/**
 * The immersive inspection's draft store, as its screen drives it: opening on a check table keeps
 * the table as a draft for user, shop and table; a finding the AI cannot match (the table has no
 * check details) is kept in the draft as failed, and opening again restores it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImmersiveManagerTest {
    @Rule
    public final AppSession session = new AppSession();

    private static ImmersiveDraft draft() {
        // Room refuses the main thread.
        return CompletableFuture.supplyAsync(() -> Database.getInstance().getImmersiveDraftDao().loadDraftById("u2001", "s1001", "7001")).join();
    }

    private static ImmersiveDraft draftOf(String userId) {
        return CompletableFuture.supplyAsync(() -> Database.getInstance().getImmersiveDraftDao().loadDraftById(userId, "s1001", "7001")).join();
    }

    @Test
    public void tableAndUnmatchedFindingSurviveAReopen() throws Exception {
        assertNotNull("login opened no screen", session.logIn("alice@whale.test", "Alice@2024"));

        ImmersiveManager.INSTANCE.init("7001", "s1001", "p5001");
        AppSession.waitFor(() -> draft() != null, 20);
        ImmersiveDraft saved = draft();
        assertNotNull("the check table was not kept as a draft", saved);
        assertTrue(saved.getRecord().contains("Daily store hygiene"));

        ImmersiveManager.INSTANCE.addMatchResult(new TaskMatchResult(new ArrayList<>(), "Music is too loud", 0, "f1", ""));
        AppSession.waitFor(() -> draft().getMatchResult().contains("\"state\":2"), 20);
        assertTrue(draft().getMatchResult().contains("Music is too loud"));

        ImmersiveManager.INSTANCE.init("7001", "s1001", "p5001");
        AppSession.waitFor(() -> !ImmersiveManager.INSTANCE.readResultState().isEmpty(), 20);
        assertEquals(1, ImmersiveManager.INSTANCE.readResultState().size());
        assertEquals(2, ImmersiveManager.INSTANCE.readResultState().get(0).getState());
    }

    @Test
    public void aUserLoggedInLaterOpensADraftOfHisOwn() throws Exception {
        assertNotNull("login opened no screen", session.logIn("alice@whale.test", "Alice@2024"));
        ImmersiveManager.INSTANCE.init("7001", "s1001", "p5001");
        AppSession.waitFor(() -> draft() != null, 20);
        ImmersiveManager.INSTANCE.addMatchResult(new TaskMatchResult(new ArrayList<>(), "Music is too loud", 0, "f1", ""));
        AppSession.waitFor(() -> draft().getMatchResult().contains("\"state\":2"), 20);

        // Frank logs in on the same phone and opens the same table of the same shop.
        assertNotNull("login opened no screen", session.logIn("frank@whale.test", "Frank@2024"));
        ImmersiveManager.INSTANCE.init("7001", "s1001", "p5001");
        AppSession.waitFor(() -> draftOf("u2006") != null, 20);
        assertNotNull("frank's session was not kept as his own draft", draftOf("u2006"));
        assertTrue("alice's finding showed in frank's session", ImmersiveManager.INSTANCE.readResultState().isEmpty());
    }
}
