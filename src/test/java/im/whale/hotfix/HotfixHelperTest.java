/*
 * Feeds HotfixHelper one patch config at a time, served by a MockWebServer, and checks which files
 * it leaves under the files dir. Before each test Tinker is installed with a fresh
 * application-like object and the helper is initialised. The helper downloads and unpacks on
 * OkHttp's thread, so check polls Robolectric's log for the helper's closing line instead of
 * idling a looper. The served archive holds the patch entry plus one whose name climbs two folders
 * up, and that entry must appear neither in the files dir nor in its tinker folder.
 */
package im.whale.hotfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tellalor.base.utils.MD5;

import im.whale.isd.AppSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/**
 * The config's patch for the installed version is downloaded and unpacked only when its MD5 is
 * the one configured, and no entry is unpacked outside the patch's folder.
 */
@RunWith(RobolectricTestRunner.class)
public class HotfixHelperTest {
    /**
     * Responses are served in the order they are enqueued; getRequestCount tells how many
     * downloads the helper made.
     */
    private final MockWebServer server = new MockWebServer();
    private Application app;

    @Before
    public void start() throws Exception {
        server.start();
        app = RuntimeEnvironment.getApplication();
        WhaleHotfixApplicationLike appLike = new WhaleHotfixApplicationLike(app, 0, false, 0, 0, new Intent());
        WhaleHotfix.setTinkerApplicationLike(appLike);
        WhaleHotfix.installTinker(appLike);
        HotfixHelper.init(app);
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Entries take the current time when written, so two builds can differ: each test serves and
     * hashes the same array.
     */
    private static byte[] zip() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("patch_signed_7zip.apk"));
            zip.write("patch".getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("../../outside.txt"));
            zip.write("x".getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /**
     * Hands the helper the config's patch and waits, up to a minute, for the line the helper logs
     * when it is done with it (its download and unpacking run on OkHttp's thread and tell nothing else).
     */
    private void check(String id, String md5, String last) throws Exception {
        HotfixHelper.checkPatchInfo(app, Collections.singletonList(
                new TinkerPatchInfo(3005006, server.url("/" + id).toString(), id, md5)));
        // Stops when a log line starts with last, or after a minute; it does not fail by itself,
        // the assertions after it do.
        for (long end = System.nanoTime() + TimeUnit.MINUTES.toNanos(1); System.nanoTime() < end
                && ShadowLog.getLogsForTag("HotfixHelper").stream().noneMatch(line -> line.msg.startsWith(last)); ) {
            Thread.sleep(10);
        }
    }

    @Test
    public void patchIsUnpackedOnlyWithItsMd5AndInsideItsFolder() throws Exception {
        byte[] zip = zip();
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip)));
        // A four-character MD5 cannot match the archive's, so the download happens but no t1
        // folder may be made.
        check("t1", "0123", "Tinker Patch MD5校验失败");
        assertFalse(new File(app.getFilesDir(), "tinker/t1_unzip").exists());

        server.enqueue(new MockResponse().setBody(new Buffer().write(zip)));
        // With the archive's real MD5 the patch entry is unpacked into tinker/t2_unzip.
        check("t2", MD5.toMD5(zip), "Tinker Patch解压完成");
        File unzipped = new File(app.getFilesDir(), "tinker/t2_unzip/patch_signed_7zip.apk");
        assertEquals("patch", new String(Files.readAllBytes(unzipped.toPath()), StandardCharsets.UTF_8));
        assertFalse(new File(app.getFilesDir(), "outside.txt").exists());
        assertFalse(new File(app.getFilesDir(), "tinker/outside.txt").exists());
        // Counts both downloads, the mismatched one included.
        assertTrue(server.getRequestCount() == 2);
    }

    @Test
    public void anInstalledPatchIsNotFetchedOrUnpackedAgain() throws Exception {
        byte[] zip = zip();
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip)));
        check("t3", MD5.toMD5(zip), "Tinker Patch解压完成");
        // the helper stores the install after it hands the patch over, on OkHttp's thread
        SharedPreferences sp = app.getSharedPreferences("tinker_patch", Context.MODE_PRIVATE);
        // Polls the main looper until the installed flag is stored, so the second check sees the
        // patch as installed.
        AppSession.waitFor(() -> sp.getBoolean("tinker_patch_installed", false));

        // The line awaited is a prefix of the full line asserted next; together with the counts it
        // shows the patch was neither unpacked nor requested again.
        check("t3", MD5.toMD5(zip), "Patch已配置");
        assertTrue(ShadowLog.getLogsForTag("HotfixHelper").stream().anyMatch(line -> line.msg.equals("Patch已配置，且已安装")));
        assertEquals(1, ShadowLog.getLogsForTag("HotfixHelper").stream().filter(line -> line.msg.equals("Tinker Patch解压完成")).count());
        assertEquals(1, server.getRequestCount());
    }
}
