/*
 * Drives the developer page end to end: log in, open the drawer and About screen, then tap the
 * logo until the page starts. It then sends the page a Flutter method call on the notification
 * channel, as the Dart side would. The checks cover the dev values taken by DataCenter,
 * DeveloperSetup and URLConst, the cleared login info and the started login screen. After
 * BizPermissionManager is initialised again, the task-center tab permission must be granted.
 */
package im.whale.isd.developer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.common.beans.Beans;
import im.whale.isd.permissions.BizPermEnum;
import im.whale.isd.permissions.BizPermissionManager;
import im.whale.isd.permissions.IBizPermission;
import im.whale.isd.common.DataCenter;
import im.whale.isd.common.URLConst;
import im.whale.isd.common.utils.ActivityUtils;
import im.whale.isd.developer.plugins.DeveloperSetup;
import im.whale.isd.developer.ui.DevelopFlutterActivity;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.mine.ui.activity.AboutActivity;
import im.whale.isd.newlogin.ui.NewLoginActivity;

/**
 * The developer page, opened by quick taps on the about screen's logo: the environment its Flutter
 * UI picks replaces the current one, and the user logs in again against it; the dev environment
 * grants every business permission.
 */
@RunWith(RobolectricTestRunner.class)
public class DevelopFlutterActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    @Test
    public void pickedEnvironmentIsTakenAndTheUserLogsInAgain() throws InterruptedException {
        // ActivityUtils gets the application before any screen starts.
        ActivityUtils.getInstance().init(RuntimeEnvironment.getApplication());
        // as on a device, only screens the manifest declares can be started
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                session.logIn("alice@whale.test", "Alice@2024")).setup().get();
        AppSession.openDrawer(home);
        AppSession.tap(home.findViewById(R.id.ll_about));
        // The About screen is built from the intent the drawer item started.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        Intent open = null;
        // Up to eight taps, stopping at the first tap that starts an activity.
        for (int tap = 0; tap < 8 && open == null; tap++) {
            AppSession.tap(about.findViewById(R.id.iv_app_logo));
            open = shadowOf(about).getNextStartedActivity();
        }
        assertNotNull(open);
        assertEquals(DevelopFlutterActivity.class.getName(), open.getComponent().getClassName());
        DevelopFlutterActivity page = Robolectric.buildActivity(DevelopFlutterActivity.class, open).setup().get();

        // The info map and the call's arguments are maps of strings, which the standard codec
        // encodes.
        Map<String, Object> info = Map.of("environment", "dev", "test_host", "test-host.example:8080");
        // sendFromUi delivers the encoded call as a message from the Flutter side to the page's
        // channel handler; the empty reply callback ignores any answer.
        page.getFlutterEngine().getDartExecutor().sendFromUi("NotificationMethodChannel",
                StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall("sendNotification",
                        Map.of("name", "developerConfig", "info", info))), reply -> { });
        // Runs work the handler posted to the main looper before the checks.
        ShadowLooper.idleMainLooper();

        assertEquals("dev", DataCenter.getInstance().getEnvValue());
        assertEquals("test-host.example:8080", DeveloperSetup.INSTANCE.getTestHost());
        assertEquals("https://account-center.develop.app.example/", URLConst.WHALE_PUBLIC_URL);
        // A null loginInfo shows the switch cleared the logged-in session.
        assertNull(DataCenter.getInstance().loginInfo);
        assertEquals(NewLoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
        // from the app's next start on, the dev environment grants every business permission
        BizPermissionManager.init();
        // The checker is fetched from the Beans factory after init, so it reflects the dev
        // environment set above.
        assertTrue(Beans.factory().get(IBizPermission.class).checkPermission(BizPermEnum.MainTabTaskCenter));
    }
}
