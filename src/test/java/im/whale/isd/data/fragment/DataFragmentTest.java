/*
 * Checks that a customer-flow deep link, opened through the Router after login, moves
 * MainActivity's pager to its second page. The DataFragment on that page must then load a WebView
 * URL ending in the first dashboard's query. The webViewIn helper finds the WebView wherever it
 * sits in the fragment's view tree.
 */
package im.whale.isd.data.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.common.utils.ActivityUtils;
import org.robolectric.RuntimeEnvironment;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.router.Router;

/** The data tab a user's bottom apps give: the workbench's customer-flow link opens it on the company's first dashboard. */
@RunWith(RobolectricTestRunner.class)
public class DataFragmentTest {
    @Rule
    public final AppSession session = new AppSession();

    @Before
    public void startServer() {
        // ActivityUtils gets the application before any screen in the test starts.
        ActivityUtils.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * Depth-first in child order, returning the first WebView found or null; a WebView is returned
     * itself without searching inside it.
     */
    private static WebView webViewIn(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webViewIn(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void theCustomerFlowLinkShowsTheFirstDashboard() throws InterruptedException {
        Intent main = session.logIn("bob@whale.test", "Bob@2024");
        assertNotNull(main);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        MainActivity home = controller.get();
        ViewPager pages = home.findViewById(R.id.view_pager);
        // The adapter is set only after the bottom apps load, so its presence and page count are
        // polled for; exactly two pages are expected.
        AppSession.waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() >= 2);
        assertEquals(2, pages.getAdapter().getCount());

        // Cleared so the intent read after the router call is the one it started.
        shadowOf(home).clearNextStartedActivities();
        Router.getSharedInstance().open("whale://isd/main?tab=customer_flow");
        // The router's intent is delivered to the running MainActivity through newIntent instead
        // of building a second activity.
        controller.newIntent(shadowOf(home).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        assertEquals(1, pages.getCurrentItem());
        Fragment data = ((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(1);
        assertTrue(data instanceof DataFragment);
        // The WebView is fetched anew on each poll until it exists and its shadow has recorded a
        // loaded URL.
        AppSession.waitFor(() -> webViewIn(data.requireView()) != null && shadowOf(webViewIn(data.requireView())).getLastLoadedUrl() != null);
        WebView web = webViewIn(data.requireView());
        assertNotNull(web);
        // The URL is passed as the failure message so a mismatch shows what was loaded.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("?dashboard=d1&source=1"));
    }
}
