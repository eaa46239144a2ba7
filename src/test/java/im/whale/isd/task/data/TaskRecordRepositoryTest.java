/*
 * Checks that inspection drafts saved through the repository come back when queried by type and
 * disappear once deleted. The repository answers through callbacks, so each answer is collected
 * into a list that the test polls. The test logs in and saves a draft built from a table bean. It
 * waits for the new record id, queries types 1 and 2 through byType, and then deletes the draft
 * and polls until type 1 comes back empty.
 */
package im.whale.isd.task.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import im.whale.isd.AppSession;
import im.whale.isd.db.TaskRecordEntityKt;
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean;
import kotlin.Unit;

/**
 * Inspection drafts: a draft the logged-in user saves is found again under its inspection type
 * (online 1, on-site 2) and not under the other, and is gone once deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskRecordRepositoryTest {
    @Rule
    public final AppSession session = new AppSession();

    /**
     * Asks for one type's drafts and waits up to 20 for the callback; asserting exactly one answer
     * also catches a callback that fired twice within the wait.
     */
    private static List<? extends TaskOnlineInspectionTableBean> byType(int type) throws InterruptedException {
        List<List<? extends TaskOnlineInspectionTableBean>> answer = new ArrayList<>();
        TaskRecordRepository.INSTANCE.queryRecordByType(type, found -> {
            answer.add(found);
            return Unit.INSTANCE;
        });
        AppSession.waitFor(() -> !answer.isEmpty(), 20);
        assertEquals("no answer for type " + type, 1, answer.size());
        return answer.get(0);
    }

    @Test
    public void savedDraftIsFoundByItsTypeUntilDeleted() throws InterruptedException {
        assertNotNull("login opened no screen", session.logIn("alice@whale.test", "Alice@2024"));

        TaskOnlineInspectionTableBean table = new TaskOnlineInspectionTableBean();
        table.name = "Daily store hygiene";
        List<Integer> ids = new ArrayList<>();
        // The 1 passed to asEntity is the type the draft is filed under, as the queries for types
        // 1 and 2 below confirm.
        TaskRecordRepository.INSTANCE.saveRecord(TaskRecordEntityKt.asEntity(table, null, 1), id -> {
            ids.add(id);
            return Unit.INSTANCE;
        });
        AppSession.waitFor(() -> !ids.isEmpty(), 20);
        assertEquals(1, ids.size());

        List<? extends TaskOnlineInspectionTableBean> online = byType(1);
        assertEquals(1, online.size());
        assertEquals("Daily store hygiene", online.get(0).name);
        // The id handed back by saveRecord must match the recordId on the bean read back, which
        // ties the saved draft to the queried one.
        assertEquals((int) ids.get(0), online.get(0).recordId);
        assertTrue(byType(2).isEmpty());

        TaskRecordRepository.INSTANCE.deleteRecord(ids.get(0));
        // deleteRecord takes no callback, so the loop re-queries type 1 every 10 ms for at most a
        // minute until it is empty, and the assertion after it fails if it never empties.
        for (long end = System.nanoTime() + TimeUnit.MINUTES.toNanos(1); System.nanoTime() < end && !byType(1).isEmpty(); ) Thread.sleep(10);
        assertTrue(byType(1).isEmpty());
    }
}
