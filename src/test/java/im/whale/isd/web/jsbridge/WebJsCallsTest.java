package im.whale.isd.web.jsbridge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import im.whale.isd.common.TestApps;
import im.whale.isd.router.interceptor.WebWhiteList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The web white list the app's pages check a link against: only the app's hosts stay in the page.
 * (The app's JS calls on a page: AppJsCallsTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class WebJsCallsTest {

    @Test
    public void theWhiteListLetsOnlyTheAppsHostsThrough() {
        TestApps.start(RuntimeEnvironment.getApplication());
        WebWhiteList whiteList = WebWhiteList.getInstance();
        assertFalse(whiteList.interceptURL("https://shop.site-one.example/report?id=1"));
        assertFalse(whiteList.interceptURL("https://assets-two.example"));
        assertTrue(whiteList.interceptURL("https://site-one.example.elsewhere.example/"));
        assertTrue(whiteList.interceptURL("javascript:alert(1)"));
        assertTrue(whiteList.interceptURL(""));
    }
}
