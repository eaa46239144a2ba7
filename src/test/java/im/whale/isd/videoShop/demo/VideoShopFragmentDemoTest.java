package im.whale.isd.videoShop.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import im.whale.isd.R;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.newlogin.ui.NewLoginActivity;
import im.whale.isd.newlogin.ui.NewLoginActivityTest;
import im.whale.isd.videoShop.bean.VideoDeviceBean;
import im.whale.isd.videoShop.demo.ui.VideoInspectionSingleScreenDemoActivity;
import stubs.server.StubServer;

/**
 * A company without cameras gets the demo live-video tab: the bundled demo cameras, whose cover
 * opens the demo single-camera screen on the camera tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoShopFragmentDemoTest {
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

    @Test
    public void companyWithoutCamerasSeesTheDemoAndOpensItsCamera() throws InterruptedException {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        Intent main = NewLoginActivityTest.logIn(login, "erin@whale.test", "Erin@2024");
        assertNotNull("login opened no screen", main);
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        BottomNavigationView nav = screen.findViewById(R.id.bottom_navigation_view);
        Menu tabs = nav.getMenu();
        VideoShopFragmentDemo demo = null;
        for (int i = 0; i < 200 && demo == null; i++) {
            idle();
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof VideoShopFragmentDemo && f.getView() != null) demo = (VideoShopFragmentDemo) f;
            }
        }
        assertNotNull("no demo live-video tab", demo);
        nav.setSelectedItemId(R.id.item_video_shop);
        RecyclerView list = demo.requireView().findViewById(R.id.list);
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() < 4; i++) idle();
        assertEquals(4, list.getAdapter().getItemCount());

        list.measure(0, 0);
        list.layout(0, 0, 1080, 7680);
        idle();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertNotNull(row);
        row.itemView.findViewById(R.id.auto_player_cover_view_demo).performClick();
        idle();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(VideoInspectionSingleScreenDemoActivity.class.getName(), open.getComponent().getClassName());
        VideoDeviceBean tapped = (VideoDeviceBean) open.getSerializableExtra("deviceBean");
        assertEquals("https://media.example/demo/camera2.mp4", tapped.getSn());

        VideoInspectionSingleScreenDemoActivity camera =
                Robolectric.buildActivity(VideoInspectionSingleScreenDemoActivity.class, open).setup().get();
        idle();
        assertEquals(1, camera.currentVideoPosition);
        assertEquals(1, ((ViewPager) camera.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(tapped.getSpName(), ((TextView) camera.findViewById(R.id.tv_device_name)).getText().toString());
    }

    private static void idle() throws InterruptedException {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Thread.sleep(20);
    }
}
