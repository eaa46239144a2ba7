package im.whale.isd.videoShop.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.videoDevice.adapter.P2PMultiVideoListLiveAdapter;
import im.whale.isd.videoDevice.bean.P2PMultiVideoBean;
import im.whale.isd.videoDevice.ui.P2PVideoMultipath2Activity;

/**
 * The multi-screen picker lists the shops with their cameras; picking a shop picks its online
 * cameras, and watching puts them on the live wall.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewBigScreenActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    @Test
    public void aPickedShopsOnlineCamerasGoOnTheWall() throws InterruptedException {
        Intent main = session.logIn("alice@whale.test", "Alice@2024");
        assertNotNull("login opened no screen", main);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ViewBigScreenActivity.Companion.startActivity(home);
        ViewBigScreenActivity picker = Robolectric.buildActivity(ViewBigScreenActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView shops = picker.findViewById(R.id.list);
        for (int i = 0; i < 200 && shops.getAdapter().getItemCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(3, shops.getAdapter().getItemCount());
        shops.measure(0, 0);
        shops.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
        shops.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_select_status).performClick();
        ShadowLooper.idleMainLooper();
        picker.findViewById(R.id.ll_confirm).performClick();

        Intent wallIntent = shadowOf(picker).getNextStartedActivity();
        assertNotNull(wallIntent);
        assertEquals(P2PVideoMultipath2Activity.class.getName(), wallIntent.getComponent().getClassName());
        P2PVideoMultipath2Activity wall = Robolectric.buildActivity(P2PVideoMultipath2Activity.class, wallIntent).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView tiles = wall.findViewById(R.id.list);
        List<String> cameras = new ArrayList<>();
        for (P2PMultiVideoBean bean : ((P2PMultiVideoListLiveAdapter) tiles.getAdapter()).data) {
            if (bean.config != null) cameras.add(bean.config.getSn());
        }
        assertEquals(List.of("WC10010001"), cameras);
    }
}
