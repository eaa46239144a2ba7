package im.whale.log.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppLogDatabaseTest {

    @Test
    public void crashInfoIsSavedReadBackAndDeleted() {
        AppLog.initLog(RuntimeEnvironment.getApplication());
        AppLog.saveCrashInfo(new CrashEntity(0, "log/1", "high", "NullPointerException", "2024-05-01 10:00:00", "{}"));
        AppLog.saveCrashInfo(new CrashEntity(0, "log/2", "low", "OutOfMemoryError", "2024-05-01 11:00:00", "{}"));

        List<CrashEntity> crashes = AppLog.queryCrashInfo();
        assertEquals(2, crashes.size());
        assertNotEquals(crashes.get(0).getId(), crashes.get(1).getId());
        CrashEntity first = crashes.get(0).getError().equals("NullPointerException") ? crashes.get(0) : crashes.get(1);
        assertEquals("log/1", first.getLogPath());
        assertEquals("2024-05-01 10:00:00", first.getTime());

        AppLog.deleteCrashInfo();
        assertTrue(AppLog.queryCrashInfo().isEmpty());
    }
}
