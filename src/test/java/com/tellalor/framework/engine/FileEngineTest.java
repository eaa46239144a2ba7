/*
 * Starts a MockWebServer and an XApp, writes three bytes to a cache file and queues a 206 response
 * holding the other three. It calls FileEngine.downloadFile with a callback that releases a latch
 * on completion or error and keeps the completed task. Then it checks the Range header the server
 * received, the task's status and total size, and that the file holds the old bytes followed by
 * the new ones.
 */
package com.tellalor.framework.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tellalor.XApp;
import com.tellalor.framework.model.DownloadTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A download of a file already partly there asks for the rest and appends it.
 */
@RunWith(RobolectricTestRunner.class)
public class FileEngineTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void start() throws Exception {
        server.start();
        new XApp(RuntimeEnvironment.getApplication()) {
            @Override
            public String getServerUrl() {
                return "";
            }
        }.onCreate();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void partialFileIsResumed() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "update.apk");
        // "abc" is 3 bytes, so the resumed request should start at offset 3.
        Files.write(file.toPath(), "abc".getBytes(StandardCharsets.UTF_8));
        // 206 Partial Content, the status for a range answer; the body is only the missing part.
        server.enqueue(new MockResponse().setResponseCode(206).setBody("def"));
        CountDownLatch done = new CountDownLatch(1);
        DownloadTask[] result = new DownloadTask[1];
        FileEngine.getInstance().downloadFile(server.url("/update.apk").toString(), file.getPath(), new FileEngine.ProgressCallback() {
            @Override
            public void onProgressChange(DownloadTask task) {
            }

            @Override
            public void onError(Exception e, DownloadTask task) {
                // Error also releases the latch so the test cannot hang; result[0] then stays null
                // and the status check below fails.
                done.countDown();
            }

            @Override
            public void onComplete(DownloadTask task) {
                result[0] = task;
                done.countDown();
            }
        });
        assertTrue("the download never ended", done.await(1, TimeUnit.MINUTES));

        RecordedRequest request = server.takeRequest();
        // bytes=3- asks for everything from offset 3 to the end; header lookup in MockWebServer
        // ignores case.
        assertEquals("bytes=3-", request.getHeader("RANGE"));
        assertEquals(1, result[0].download_status);
        // 3 bytes already on disk plus 3 from the body give 6.
        assertEquals(6, result[0].totalSize);
        assertEquals("abcdef", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
