/*
 * Drives WhaleHotfix.checkAndDownloadPatch against a MockWebServer and reads what it did from the
 * event names its data tracker records. Before each test Tinker is installed with an
 * application-like object whose base context is attached. check waits until the apply-start event
 * appears. For an empty version the condition holds at once, so only one looper idle runs and the
 * removal must be done by then.
 */
package im.whale.hotfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import im.whale.isd.AppSession;

/**
 * A new patch named by the config is downloaded into the patch folder and recorded as current;
 * the same patch again is not fetched; a config with no patch removes the current one.
 */
@RunWith(RobolectricTestRunner.class)
public class WhaleHotfixTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Filled in order by the tracker set up before each test; tests clear it between checks.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        WhaleHotfixApplicationLike appLike = new WhaleHotfixApplicationLike(app, 0, false, 0, 0, new Intent());
        appLike.onBaseContextAttached(app);
        WhaleHotfix.setTinkerApplicationLike(appLike);
        WhaleHotfix.installTinker(appLike);
        WhaleHotfix.setDataTracker((eventName, data) -> events.add(eventName));
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private void check(String version, long id) throws Exception {
        WhaleHotfix.checkAndDownloadPatch(RuntimeEnvironment.getApplication(), server.url("/p.apk").toString(), version, id);
        AppSession.waitFor(() -> events.contains("app_hotfix_patch_start_apply") || version.isEmpty());
    }

    @Test
    public void newPatchIsDownloadedAndRecordedOnce() throws Exception {
        server.enqueue(new MockResponse().setBody("patch-bytes"));
        check("1.0.1", 5);
        // The downloaded body must be written under PATCH_FILE_NAME in the patch folder.
        File patch = new File(WhaleHotfix.getPatchDir(), WhaleHotfix.PATCH_FILE_NAME);
        assertEquals("patch-bytes", new String(Files.readAllBytes(patch.toPath()), StandardCharsets.UTF_8));
        assertEquals("1.0.1", WhaleHotfix.getPatchVersion());
        assertTrue(events.toString(), events.containsAll(List.of("app_hotfix_has_patch_update",
                "app_hotfix_patch_download_success", "app_hotfix_patch_start_apply")));

        events.clear();
        // The same version and id again: no second request is made and no event is sent.
        check("1.0.1", 5);
        assertEquals(1, server.getRequestCount());
        assertTrue(events.isEmpty());

        events.clear();
        // An empty version with id 0 sends only the removal event.
        check("", 0);
        assertEquals("[app_hotfix_remove_current_patch]", events.toString());
    }

    @Test
    public void aRemovedPatchIsForgottenAndCanComeBack() throws Exception {
        server.enqueue(new MockResponse().setBody("patch-bytes"));
        server.enqueue(new MockResponse().setBody("patch-bytes"));
        check("1.0.1", 5);
        check("", 0);
        events.clear();
        // With no current patch left, a second removal sends no event.
        check("", 0);
        assertTrue(events.toString(), events.isEmpty());
        // The forgotten patch is fetched again and uses the second enqueued response, hence two
        // requests.
        check("1.0.1", 5);
        assertEquals(2, server.getRequestCount());
    }
}
