package im.whale.isd.permissions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import im.whale.isd.AppSession;
import im.whale.isd.common.beans.Beans;

/**
 * Business permissions: the keys the login hands over decide what the user may open, and they are
 * kept for the next start. (The dev environment's grant of everything: DevelopFlutterActivityTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class BizPermissionManagerTest {
    @Rule
    public final AppSession session = new AppSession();

    @Test
    public void theLoginsKeysGrantOnlyTheirScreensAndOutliveARestart() throws InterruptedException {
        // Frank may inspect video (remote-shop), not see the overview or the task centre.
        assertNotNull(session.logIn("frank@whale.test", "Frank@2024"));
        // the app's next start makes its permissions anew, from what the login left
        BizPermissionManager.init();
        IBizPermission afterRestart = Beans.factory().get(IBizPermission.class);
        assertTrue(afterRestart.checkPermission(BizPermEnum.MainTabVideoInspection));
        assertTrue(afterRestart.checkOrPermissions(BizPermEnum.MainTabTaskCenter, BizPermEnum.MainTabVideoInspection));
        assertFalse(afterRestart.checkAndPermissions(BizPermEnum.MainTabTaskCenter, BizPermEnum.MainTabVideoInspection));
        assertFalse(afterRestart.checkPermission(BizPermEnum.MainTabOverview));
        assertFalse(afterRestart.checkPermission("Task_Center"));
    }
}
