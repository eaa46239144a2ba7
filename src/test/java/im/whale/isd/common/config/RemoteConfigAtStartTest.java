package im.whale.isd.common.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import im.whale.isd.router.interceptor.WebWhiteList;
import im.whale.isd.AppSession;
import stubs.server.StubServer;

/**
 * Remote config at the start: the application fetches the config centre's items (the stand-in
 * serves the seeded web_router_white_list) and the web screens' white list reads them. The
 * application starts once the servers are up, as on a device.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RemoteConfigAtStartTest {
    @Test
    public void theStartFetchesTheConfigTheWebWhiteListReads() throws InterruptedException {
        StubServer server = StubServer.start();
        try {
            RuntimeEnvironment.getApplication();
            AppSession.waitFor(() -> WIConfigCenter.getRawValue("isd", "web_router_white_list") != null);
            assertFalse(WebWhiteList.getInstance().interceptURL("https://partner.example/report"));
            assertTrue(WebWhiteList.getInstance().interceptURL("https://elsewhere.example/report"));
        } finally {
            server.stop();
        }
    }
}
