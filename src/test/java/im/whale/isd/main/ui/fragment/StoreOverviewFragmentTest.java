/*
 * Checks which page the overview tab loads for a given account's company. When the company's H5
 * switch is on, the tab loads the hosted h5 index; otherwise it loads the copy bundled under
 * android_asset. overviewPage logs in, builds the main screen and polls until the view pager's
 * first page, a StoreOverviewFragment, holds a WebView that has loaded a #/shop? URL. Each test
 * then matches only the URL's start or path and ignores the datetime value that follows.
 */
package im.whale.isd.main.ui.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.main.ui.activity.MainActivity;

/**
 * The overview tab a user's bottom apps give when its page is not a Flutter one: the H5 overview
 * while the company's H5 switch is on, else the one bundled with the app.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreOverviewFragmentTest {
    @Rule
    public final AppSession session = new AppSession();

    /**
     * Depth-first search for the first WebView in or below the view; returns null when there is
     * none.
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

    /** Logs the user in and returns the page the overview tab loads. */
    private String overviewPage(String mail, String password) throws InterruptedException {
        Intent main = session.logIn(mail, password);
        assertNotNull(main);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ViewPager pages = home.findViewById(R.id.view_pager);
        String[] url = new String[1];
        // While the tabs are still being built, any step may be missing, so each poll checks the
        // adapter, the fragment's view and the WebView for null before reading the URL. A loaded
        // URL without #/shop? keeps the wait going.
        AppSession.waitFor(() -> {
            if (pages.getAdapter() == null) return false;
            // The first pager item is cast to StoreOverviewFragment, so for these accounts the
            // first tab must be the overview or the cast throws.
            StoreOverviewFragment overview = (StoreOverviewFragment) ((FragmentPagerAdapter) pages.getAdapter()).getItem(0);
            WebView web = overview.getView() == null ? null : webViewIn(overview.requireView());
            url[0] = web == null ? null : shadowOf(web).getLastLoadedUrl();
            return url[0] != null && url[0].contains("#/shop?");
        });
        String loaded = url[0];
        // Guards against a wait that ended without a matching URL.
        assertNotNull(loaded);
        return loaded;
    }

    @Test
    public void theOverviewTabShowsTheH5OverviewWhenItsSwitchIsOn() throws InterruptedException {
        String page = overviewPage("bob@whale.test", "Bob@2024");
        assertTrue(page, page.contains("/h5/index.html#/shop?datetime="));
    }

    @Test
    public void withTheSwitchOffTheBundledOverviewShows() throws InterruptedException {
        String page = overviewPage("erin@whale.test", "Erin@2024");
        assertTrue(page, page.startsWith("file:///android_asset/production/index.html#/shop?datetime="));
    }
}
