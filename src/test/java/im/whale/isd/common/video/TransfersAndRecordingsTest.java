package im.whale.isd.common.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import im.whale.isd.common.DataCenter;
import im.whale.isd.db.Database;
import im.whale.isd.db.Transfer;
import im.whale.isd.db.VideoRecord;
import im.whale.isd.db.VideoRecordDao;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Transfers and recordings with their rows in the app database: a download that TransferManage
 * runs ends as a finished transfer holding the saved file; a finished recording that
 * VideoRecordManage can't mix (no FFmpeg here) is marked failed and keeps its raw video.
 */
@RunWith(RobolectricTestRunner.class)
public class TransfersAndRecordingsTest {

    private String signedIn;

    @Before
    public void setUp() {
        // what MApp's initDao does once privacy is agreed; the rows belong to the signed-in user
        Database.getInstance().init(RuntimeEnvironment.getApplication());
        signedIn = DataCenter.getInstance().uid;
        DataCenter.getInstance().uid = "u1";
    }

    @After
    public void tearDown() {
        DataCenter.getInstance().uid = signedIn;
    }

    @Test
    public void aDownloadEndsAsAFinishedTransferWithItsFile() throws Exception {
        MockWebServer store = new MockWebServer();
        store.enqueue(new MockResponse().setBody("mp4-bytes"));
        store.start();
        try {
            TransferTask task = new TransferTask();
            task.url = store.url("/videos/shop1.mp4").toString();
            CompletableFuture<String> saved = new CompletableFuture<>();
            TransferManage.getInstance().downloadFile(task, new TransferCallback() {
                @Override
                public void onProgress(int type, long current, long total, float progress) {
                }

                @Override
                public void onSuccess(int type, String path) {
                    saved.complete(path);
                }

                @Override
                public void onFail(int type, int code, String msg) {
                    saved.completeExceptionally(new AssertionError(code + " " + msg));
                }
            });
            String path = saved.get(1, TimeUnit.MINUTES);
            assertEquals("mp4-bytes", new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));

            Transfer row = Executors.newSingleThreadExecutor()
                    .submit(() -> Database.getInstance().getTransferDao().findTransferById(task.taskId)).get();
            assertEquals(3, row.transferStatus);
            assertEquals(path, row.filePath);
            assertEquals(task.url, row.url);
        } finally {
            store.shutdown();
        }
    }

    @Test
    public void aRecordingThatCantBeMixedIsMarkedFailedAndKeepsItsVideo() throws Exception {
        File raw = new File(RuntimeEnvironment.getApplication().getCacheDir(), "record.h264");
        Files.write(raw.toPath(), "h264".getBytes(StandardCharsets.UTF_8));
        VideoRecord record = new VideoRecord();
        record.id = "rec-1";
        record.uid = DataCenter.getInstance().uid;
        record.companyId = DataCenter.getInstance().getCompanyID();
        // status 1: recorded, not yet mixed (the states the DAO's queries and the manager share)
        record.videoFilePath = raw.getAbsolutePath();
        record.audioFilePath = new File(raw.getParentFile(), "record.aac").getAbsolutePath();
        // its MP4 goes into a folder that is gone, so neither the conversion nor its retry can write it
        record.mixtureFilePath = new File(raw.getParentFile(), "gone/record.mp4").getAbsolutePath();
        record.status = 1;

        // the camera screen stores the finished recording, then has the manager mix and upload it
        VideoRecordDao dao = Database.getInstance().getVideoRecordDao();
        Executors.newSingleThreadExecutor().submit(() -> {
            dao.addVideoRecord(record);
            VideoRecordManage.getInstance().uploadFinishMixtureVideoRecord();
            return null;
        }).get();

        List<VideoRecord> unmixed = Executors.newSingleThreadExecutor()
                .submit(() -> dao.getUnFinishMixtureVideoRecord(record.uid, record.companyId)).get();
        assertEquals(1, unmixed.size());
        assertEquals(9, unmixed.get(0).status);
        assertTrue(raw.exists());
        assertFalse(new File(record.mixtureFilePath).exists());
    }
}
