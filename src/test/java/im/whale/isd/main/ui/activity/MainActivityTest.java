package im.whale.isd.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.Menu;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tellalor.flutter.whale_page_router.router.OpenInfo;
import com.tencent.android.tpush.XGPushBaseReceiver;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.common.DataCenter;
import im.whale.isd.flutter.MyFlutterActivity;
import im.whale.isd.newlogin.ui.NewLoginActivity;

/**
 * The main screen a login opens builds its bottom tabs from the workbench apps the gateway sends;
 * its workbench tab's UI lists the other apps and opens them; its head opens the drawer, whose rows
 * open their pages; a push updates the unread count.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    @Test
    public void tabsComeFromTheWorkbenchApps() throws InterruptedException {
        Intent main = session.logIn("alice@whale.test", "Alice@2024");
        assertNotNull(main);
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Menu tabs = ((BottomNavigationView) screen.findViewById(R.id.bottom_navigation_view)).getMenu();
        AppSession.waitFor(() -> tabs.size() > 0);
        assertEquals(4, tabs.size());
        assertEquals("Overview", tabs.getItem(0).getTitle().toString());
        assertEquals(R.id.item_task, tabs.getItem(2).getItemId());
    }

    /** A workbench without bottom apps leaves the tabs to the defaults the user's business permissions allow. */
    @Test
    public void withoutServerTabsThePermissionsPickTheDefaults() throws InterruptedException {
        Intent main = session.logIn("grace@whale.test", "Grace@2024");
        assertNotNull(main);
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Menu tabs = ((BottomNavigationView) screen.findViewById(R.id.bottom_navigation_view)).getMenu();
        AppSession.waitFor(() -> tabs.size() > 0);
        assertEquals(2, tabs.size());
        assertEquals(screen.getString(R.string.main_data), tabs.getItem(0).getTitle().toString());
        assertEquals(R.id.item_task, tabs.getItem(1).getItemId());
    }

    /** A gateway answer that the session has expired (65002) logs out and restarts at the login screen. */
    @Test
    public void anExpiredSessionLeadsBackToLogin() throws InterruptedException {
        Intent main = session.logIn("alice@whale.test", "Alice@2024");
        assertNotNull(main);
        // A restarted server has forgotten every session.
        session.restartServer();
        Robolectric.buildActivity(MainActivity.class, main).setup();
        Intent[] started = new Intent[1];
        AppSession.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Intent next = started[0];
        assertNotNull("no screen after the expired session", next);
        assertEquals(NewLoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(DataCenter.getInstance().loginInfo);
    }

    /** The page a tapped control opened through the router: its host and its link. */
    private static String openedPage(MainActivity screen) {
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertNotNull("nothing opened", opened);
        return opened.getComponent().getClassName() + " " + ((OpenInfo) opened.getParcelableExtra("openInfo")).getUrlHeadPart();
    }

    /** The drawer's device management and messages rows open the device manager and the message centre. */
    @Test
    public void theDrawersRowsOpenTheDeviceManagerAndTheMessageCentre() throws InterruptedException {
        MainActivity screen = session.home();
        AppSession.openDrawer(screen);
        AppSession.tap(screen.findViewById(R.id.ll_device_management));
        assertEquals(MyFlutterActivity.class.getName() + " whale://flutter/workbench_device_manager", openedPage(screen));
        AppSession.tap(screen.findViewById(R.id.ll_msg));
        assertEquals(MyFlutterActivity.class.getName() + " whale://msg_center_tab", openedPage(screen));
    }

    /** The drawer's logout asks whether to log out; confirmed, it ends the session and restarts at the login screen. */
    @Test
    public void theDrawersLogoutLeadsBackToLogin() throws InterruptedException {
        Intent main = session.logIn("alice@whale.test", "Alice@2024");
        assertNotNull(main);
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        AppSession.openDrawer(screen);
        AppSession.tap(screen.findViewById(R.id.ll_logout));
        ShadowLooper.idleMainLooper();
        DialogFragment ask = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("logoutDialog");
        assertNotNull(ask);
        assertEquals(screen.getString(R.string.title_logout), ((TextView) ask.requireView().findViewById(R.id.tv_title)).getText().toString());
        AppSession.tap(ask.requireView().findViewById(R.id.btn_left));
        ShadowLooper.idleMainLooper();

        assertTrue(screen.isFinishing());
        assertNull(DataCenter.getInstance().loginInfo);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen after logout", next);
        assertEquals(NewLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** What the workbench tab's UI does: a method call on the app's channel, answered with the reply's data. */
    private static Object callFromWorkbench(String method, Object arguments) {
        FlutterEngine workbench = FlutterEngineCache.getInstance().get("MainWorkbench");
        assertNotNull("no workbench tab", workbench);
        Object[] answer = {null};
        workbench.getDartExecutor().sendFromUi("com.tellalor.flutter",
                StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, arguments)),
                reply -> answer[0] = StandardMethodCodec.INSTANCE.decodeEnvelope(reply));
        return ((Map<?, ?>) answer[0]).get("data");
    }

    @Test
    public void theWorkbenchTabListsTheCompanysAppsAndOpensOne() throws InterruptedException {
        MainActivity home = session.home();
        Menu tabs = ((BottomNavigationView) home.findViewById(R.id.bottom_navigation_view)).getMenu();
        AppSession.waitFor(() -> tabs.size() > 0);
        List<Object> apps = new ArrayList<>();
        for (Object app : (List<?>) ((Map<?, ?>) callFromWorkbench("workbench/getWorkbenchAppUrls", null)).get("app_urls")) {
            apps.add(((Map<?, ?>) app).get("app_id"));
        }
        assertEquals(List.of("customer_flow", "device_center"), apps);

        Map<String, Object> pick = new HashMap<>();
        pick.put("id", "customer_flow");
        assertEquals("whale://isd/main?tab=customer_flow", callFromWorkbench("workbench/openAppfyWithId", pick));
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(MainActivity.MainTabEnum.DataTab.name(), opened.getStringExtra("main_tab"));

        // The Devices app's link is the device manager's page.
        pick.put("id", "device_center");
        callFromWorkbench("workbench/openAppfyWithId", pick);
        assertEquals(MyFlutterActivity.class.getName() + " whale://flutter/workbench_device_manager", openedPage(home));
    }

    /**
     * A push shown while signed in fetches the unread count that the workbench's UI reads and the
     * drawer's messages row shows: the company's five unread AI events.
     */
    @Test
    public void aShownPushUpdatesTheUnreadCount() throws InterruptedException {
        MainActivity home = session.home();
        Menu tabs = ((BottomNavigationView) home.findViewById(R.id.bottom_navigation_view)).getMenu();
        AppSession.waitFor(() -> tabs.size() > 0);
        assertNotEquals(5, ((Map<?, ?>) callFromWorkbench("other/getMessageCount", null)).get("count"));

        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(app.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TITLE, "Event")
                .putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK_TYPE, XGPushBaseReceiver.FEEDBACK_SHOWED));
        AppSession.waitFor(() -> Integer.valueOf(5).equals(((Map<?, ?>) callFromWorkbench("other/getMessageCount", null)).get("count")));
        assertEquals(5, ((Map<?, ?>) callFromWorkbench("other/getMessageCount", null)).get("count"));
        AppSession.openDrawer(home);
        TextView unread = home.findViewById(R.id.tv_msg_num);
        assertTrue(unread.isShown());
        assertEquals("5", unread.getText().toString());
    }
}
