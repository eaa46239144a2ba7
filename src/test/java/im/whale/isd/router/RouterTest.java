package im.whale.isd.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tellalor.flutter.whale_page_router.router.OpenInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import im.whale.isd.flutter.MyFlutterActivity;
import im.whale.isd.flutter.MyFlutterFragmentActivity;
import im.whale.isd.openactivity.OpenActivity;
import im.whale.isd.web.ISDWebActivity;
import im.whale.isd.workbench.WebAppReportActivity;

/**
 * The in-app router opens a link's screen by the link's kind (web, Flutter or native), and a link
 * from outside the app comes in through OpenActivity and opens the task it names.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    @Before
    public void setUp() {
        // ARouter keeps the application it first started with; each test has an application of
        // its own, so ARouter starts again with this one
        ARouter.getInstance().destroy();
        // The init has to follow destroy here, so ARouter holds this test's application rather
        // than an earlier one.
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void linksOpenWebFlutterOrNativeScreens() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(FragmentActivity.class).setup();

        // An https link goes to the web screen, and the map's entries travel as string extras
        // beside the url.
        Router.getSharedInstance().open("https://h5.app.example/report", Map.of("name", "Report"));
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(ISDWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.app.example/report", web.getStringExtra("url"));
        assertEquals("Report", web.getStringExtra("name"));

        Router.getSharedInstance().open("whale://flutter/shop_list?shop_id=7");
        Intent flutter = shadowOf(app).getNextStartedActivity();
        assertEquals(MyFlutterActivity.class.getName(), flutter.getComponent().getClassName());
        OpenInfo page = flutter.getParcelableExtra("openInfo");
        assertEquals("7", page.getUrlQuery().get("shop_id"));

        // This route is native: its parameters reach WebAppReportActivity as plain string extras,
        // not as an OpenInfo.
        Router.getSharedInstance().open("whale://isd/feedback", Map.of("appId", "a1", "appName", "Patrol"));
        Intent feedback = shadowOf(app).getNextStartedActivity();
        assertEquals(WebAppReportActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("a1", feedback.getStringExtra("appId"));
    }

    @Test
    public void anIsdLinkFromOutsideOpensTheTaskItNames() {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("isd://task-detail?proc_id=T42"));
        // Resolution goes through the manifest's intent filters, proving an outside app's link
        // lands on OpenActivity.
        ResolveInfo entry = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(OpenActivity.class.getName(), entry.activityInfo.name);

        // Creating OpenActivity with the link is what starts the task page.
        Robolectric.buildActivity(OpenActivity.class, link).setup();
        Intent task = shadowOf(app).getNextStartedActivity();
        assertEquals(MyFlutterFragmentActivity.class.getName(), task.getComponent().getClassName());
        OpenInfo page = task.getParcelableExtra("openInfo");
        // The link's proc_id T42 becomes task_id in the page body, and task_type is the integer 1,
        // not a string.
        assertEquals("whale://flutter/task_detail", page.getUrl());
        assertEquals("T42", page.getBody().get("task_id"));
        assertEquals(1, page.getBody().get("task_type"));
    }

    /** Back from the task a link opened, the link's entry screen comes back: the task is not opened again. */
    @Test
    public void backFromALinkedTaskDoesNotOpenItAgain() {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("isd://task-detail?proc_id=T42"));
        ActivityController<OpenActivity> entry = Robolectric.buildActivity(OpenActivity.class, link).setup();
        assertNotNull(shadowOf(app).getNextStartedActivity());

        // Returning to the entry screen runs restart, start and resume again; no second intent may
        // appear, so the link must not be handled on those calls.
        entry.pause().stop().restart().start().resume();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
