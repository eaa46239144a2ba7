package im.whale.isd.videoDevice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;
import java.util.concurrent.Executors;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.common.ui.activity.VideoPlayerActivity;
import im.whale.isd.common.video.TransferManage;
import im.whale.isd.common.video.TransferTask;
import im.whale.isd.db.Database;
import im.whale.isd.db.Transfer;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.videoDevice.bean.StreamConfig;
import im.whale.isd.common.DataCenter;

/**
 * A span of a camera's recording downloaded over P2P becomes a video file; the transfer list
 * shows it among the finished downloads and plays it in the video player.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTransferActivityTest {
    /** The camera's play config as the live-video list hands it on (seed.json, WC10010001). */
    private static final String CAMERA = "{\"device_type\":3,\"sn\":\"WC10010001\",\"p2p_config\":{\"pid\":\"P2P-WC10010001\","
            + "\"user\":\"admin\",\"password\":\"camera\",\"channel\":1},\"stream_ability\":{\"def_quality\":1}}";
    @Rule
    public final AppSession session = new AppSession();

    @Test
    public void aFinishedDownloadIsPlayedFromTheList() throws Exception {
        Intent main = session.logIn("alice@whale.test", "Alice@2024");
        assertNotNull("login opened no screen", main);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();

        StreamConfig config = new Gson().fromJson(CAMERA, StreamConfig.class);
        config.setShopId("s1001");
        config.setStartTime(1765000000);
        config.setEndTime(1765000060);
        TransferTask task = new TransferTask();
        task.config = config;
        TransferManage.getInstance().downloadP2PVideo(task, null);
        Transfer done = null;
        for (int i = 0; i < 300 && done == null; i++) {
            ShadowLooper.idleMainLooper();
            List<Transfer> finished = Executors.newSingleThreadExecutor().submit(() -> Database.getInstance().getTransferDao()
                    .getTransferFiles(DataCenter.getInstance().uid, DataCenter.getInstance().getCompanyID(), new int[]{3}, new int[]{3})).get();
            if (!finished.isEmpty()) done = finished.get(0);
            Thread.sleep(20);
        }
        assertNotNull("the download did not finish", done);
        assertTrue(new File(done.filePath).length() > 0);

        VideoTransferActivity.startActivity(home, false);
        VideoTransferActivity page = Robolectric.buildActivity(VideoTransferActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.list_success);
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = shadowOf(page).getNextStartedActivity();
        assertNotNull(play);
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(done.filePath, play.getStringExtra("url"));
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PREPAREING,
                ((StandardGSYVideoPlayer) player.findViewById(R.id.video_player)).getCurrentState());
    }
}
