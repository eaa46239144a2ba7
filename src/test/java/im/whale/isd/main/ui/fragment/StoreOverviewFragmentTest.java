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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import im.whale.isd.R;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.newlogin.ui.NewLoginActivity;
import im.whale.isd.newlogin.ui.NewLoginActivityTest;
import stubs.server.StubServer;

/**
 * The overview tab a user's bottom apps give when its page is not a Flutter one: with the
 * company's H5 switch on, it shows the H5 overview.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreOverviewFragmentTest {
    private StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start();
        NewLoginActivityTest.agreePrivacy();
    }

    @After
    public void stopServer() {
        server.stop();
    }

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
    public void theOverviewTabShowsTheH5OverviewWhenItsSwitchIsOn() throws InterruptedException {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        Intent main = NewLoginActivityTest.logIn(login, "bob@whale.test", "Bob@2024");
        assertNotNull(main);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ViewPager pages = home.findViewById(R.id.view_pager);
        String loaded = null;
        for (int i = 0; i < 200 && (loaded == null || !loaded.contains("#/shop?")); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            if (pages.getAdapter() == null) continue;
            StoreOverviewFragment overview = (StoreOverviewFragment) ((FragmentPagerAdapter) pages.getAdapter()).getItem(0);
            WebView web = overview.getView() == null ? null : webViewIn(overview.requireView());
            loaded = web == null ? null : shadowOf(web).getLastLoadedUrl();
        }
        assertNotNull(loaded);
        assertTrue(loaded, loaded.contains("/h5/index.html#/shop?datetime="));
    }
}
