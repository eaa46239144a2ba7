/*
 * Checks that stored config rows are keyed by group and name. Two notifications for the same key
 * must leave a single row, and it holds the second one's values.
 */
package im.whale.isd.common.config.db;

import static org.junit.Assert.assertEquals;

import com.tellalor.base.utils.SpUtils;

import im.whale.isd.common.config.ConfigCenter;
import im.whale.isd.common.config.model.ConfigEntity;
import im.whale.isd.common.config.model.ConfigKey;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConfigDatabaseTest {

    @Test
    public void configItemIsStoredOncePerGroupAndName() {
        // XApp.init readies the key-value store before MApp.init starts the config center.
        SpUtils.initDefaultMMKV(RuntimeEnvironment.getApplication());
        ConfigCenter.init(RuntimeEnvironment.getApplication());
        ConfigKey.of("app", "tinker-patch").notifyListeners("v2", 1, "{\"url\":\"\"}");
        // The second notification carries status 0 and a null value, replacing the first's 1 and
        // JSON text.
        ConfigKey.of("app", "tinker-patch").notifyListeners("v3", 0, null);

        // the database outlives one test in this JVM: only this group's rows are this test's
        List<ConfigEntity> configs = ConfigCenter.INSTANCE.getAppConfigList().stream()
                .filter(config -> config.getConfigGroup().equals("app")).collect(Collectors.toList());
        // One row means the second write replaced the first rather than adding beside it.
        assertEquals(1, configs.size());
        assertEquals(new ConfigEntity(0, "app", "tinker-patch", 0, null), configs.get(0));
    }
}
