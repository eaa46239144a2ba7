package im.whale.isd.permissions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tellalor.base.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import im.whale.isd.common.TestApps;
import im.whale.isd.common.beans.Beans;

/**
 * Business permissions: the keys the login hands over decide what the user may open, they are
 * kept for the next start, and the dev environment grants everything.
 */
@RunWith(RobolectricTestRunner.class)
public class BizPermissionManagerTest {

    @Before
    public void setUp() {
        TestApps.start(RuntimeEnvironment.getApplication());
    }

    private IBizPermission permissions() {
        BizPermissionManager.init();
        return Beans.factory().get(IBizPermission.class);
    }

    @Test
    public void loadedKeysGrantOnlyTheirScreensAndOutliveARestart() {
        SpUtils.saveString("env_value", "prod");
        permissions().loadPermissions(Arrays.asList("ALIVIA-HOME", "remote-shop"), false);
        IBizPermission afterRestart = permissions();
        assertTrue(afterRestart.checkPermission(BizPermEnum.MainTabOverview));
        assertTrue(afterRestart.checkOrPermissions(BizPermEnum.MainTabTaskCenter, BizPermEnum.MainTabVideoInspection));
        assertFalse(afterRestart.checkAndPermissions(BizPermEnum.MainTabTaskCenter, BizPermEnum.MainTabVideoInspection));
        assertFalse(afterRestart.checkPermission("Task_Center"));

        SpUtils.saveString("env_value", "dev");
        assertTrue(permissions().checkPermission(BizPermEnum.MainTabTaskCenter));
    }
}
