/*
 * Saves one crash record through the static AppLog calls, reads it back and clears it, so the test
 * covers the whole save, query and delete cycle against the crash store.
 */
package im.whale.log.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * A crash saved through AppLog is kept in the crash database until the log is cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLogTest {

    @Test
    public void savedCrashIsQueriedUntilDeleted() {
        // initLog must run first, because the save, query and delete calls below all work on the
        // store it opens for the Robolectric application.
        AppLog.initLog(RuntimeEnvironment.getApplication());
        AppLog.saveCrashInfo(new CrashEntity(0, "logs/1", "yes", "NullPointerException", "2024-01-31 08:00:00", "main"));

        List<CrashEntity> crashes = AppLog.queryCrashInfo();
        assertEquals(1, crashes.size());
        assertEquals("NullPointerException", crashes.get(0).getError());
        assertEquals("logs/1", crashes.get(0).getLogPath());
        // The entity was built with id 0 but reads back with a positive id, so the store assigns
        // ids itself.
        assertTrue(crashes.get(0).getId() > 0);

        AppLog.deleteCrashInfo();
        assertTrue(AppLog.queryCrashInfo().isEmpty());
    }
}
