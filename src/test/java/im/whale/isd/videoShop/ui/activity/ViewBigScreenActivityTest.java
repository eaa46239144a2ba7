package im.whale.isd.videoShop.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.videoDevice.adapter.P2PMultiVideoListLiveAdapter;
import im.whale.isd.videoDevice.bean.P2PMultiVideoBean;
import im.whale.isd.videoDevice.ui.P2PVideoMultipath2Activity;
import im.whale.isd.videoShop.adapter.ViewBigScreenShopListAdapter;
import im.whale.isd.videoShop.bean.VideoShopBean;
import im.whale.isd.videoShop.ui.fragment.VideoShopFragmentTest;

/**
 * The multi-screen picker lists the shops with their cameras; picking a shop picks its online
 * cameras, and watching puts them on the live wall, where they play; so do the cameras of a shop
 * found by the picker's search.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewBigScreenActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    /**
     * Logs alice in and opens the multi-screen picker from the main screen once it lists the shops
     * of her selected spaces: by default the first store with cameras (West Lake).
     */
    private ViewBigScreenActivity openPicker() throws InterruptedException {
        // the live-video tab's top bar holds the button
        MainActivity home = VideoShopFragmentTest.openLiveTab(session);
        AppSession.tap(home.findViewById(R.id.iv_big_screen));
        ViewBigScreenActivity picker = Robolectric.buildActivity(ViewBigScreenActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView shops = picker.findViewById(R.id.list);
        AppSession.waitFor(() -> shops.getAdapter().getItemCount() > 0);
        assertEquals(1, shops.getAdapter().getItemCount());
        return picker;
    }

    /** The wall the screen started, shown (in landscape, as its manifest entry asks). */
    private static P2PVideoMultipath2Activity wall(Activity from) {
        Intent wallIntent = shadowOf(from).getNextStartedActivity();
        assertNotNull(wallIntent);
        assertEquals(P2PVideoMultipath2Activity.class.getName(), wallIntent.getComponent().getClassName());
        RuntimeEnvironment.setQualifiers("+land");
        P2PVideoMultipath2Activity wall = Robolectric.buildActivity(P2PVideoMultipath2Activity.class, wallIntent).setup().get();
        ShadowLooper.idleMainLooper();
        return wall;
    }

    private static List<String> cameras(P2PVideoMultipath2Activity wall) {
        List<String> cameras = new ArrayList<>();
        for (P2PMultiVideoBean bean : ((P2PMultiVideoListLiveAdapter) ((RecyclerView) wall.findViewById(R.id.list)).getAdapter()).data) {
            if (bean.config != null) cameras.add(bean.config.getSn());
        }
        return cameras;
    }

    @Test
    public void aPickedShopsOnlineCamerasGoOnTheWall() throws InterruptedException {
        ViewBigScreenActivity picker = openPicker();
        RecyclerView shops = picker.findViewById(R.id.list);
        AppSession.tap(VideoShopFragmentTest.row(shops, 0).itemView.findViewById(R.id.iv_select_status));
        ShadowLooper.idleMainLooper();
        AppSession.tap(picker.findViewById(R.id.ll_confirm));

        P2PVideoMultipath2Activity wall = wall(picker);
        assertEquals(List.of("WC10010001"), cameras(wall));

        // the wall is drawn: its tile's video gets a surface, the camera's picture shows, and
        // the view is counted against the camera's quota (asked once the first frame shows)
        AppSession.waitFor(() -> viewsLeft() < 100);
        assertEquals(99, viewsLeft());
    }

    /** The picker's search finds a shop by name; its online cameras picked there go on the wall. */
    @Test
    public void aShopFoundBySearchGoesOnTheWall() throws InterruptedException {
        ViewBigScreenActivity picker = openPicker();
        AppSession.tap(picker.findViewById(R.id.iv_search));
        ViewBigScreenSearchActivity search = Robolectric.buildActivity(ViewBigScreenSearchActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        EditText input = search.findViewById(R.id.search_bar).findViewById(R.id.input);
        // the bar searches as the words are typed: its keyboard shows Done, not Search
        input.setText("west lake");
        RecyclerView shops = search.findViewById(R.id.list);
        AppSession.waitFor(() -> shops.getAdapter().getItemCount() == 1);
        AppSession.tap(VideoShopFragmentTest.row(shops, 0).itemView.findViewById(R.id.iv_select_status));
        ShadowLooper.idleMainLooper();
        AppSession.tap(search.findViewById(R.id.ll_confirm));
        assertEquals(List.of("WC10010001"), cameras(wall(search)));
    }

    /** Filtering the picker by online cameras keeps the shops of the selected spaces listed. */
    @Test
    public void theOnlineFilterKeepsTheSelectedShops() throws InterruptedException {
        ViewBigScreenActivity picker = openPicker();
        AppSession.tap(picker.findViewById(R.id.iv_filter));
        AppSession.waitFor(() -> picker.getSupportFragmentManager().findFragmentByTag("filter") != null);
        DialogFragment filter = (DialogFragment) picker.getSupportFragmentManager().findFragmentByTag("filter");
        RecyclerView options = filter.requireDialog().findViewById(R.id.list_view);
        AppSession.tap(VideoShopFragmentTest.row(options, 1).itemView);

        // West Lake's offline cashier camera drops out; the shop stays
        ViewBigScreenShopListAdapter shops = (ViewBigScreenShopListAdapter) ((RecyclerView) picker.findViewById(R.id.list)).getAdapter();
        AppSession.waitFor(() -> shops.getData().isEmpty() || shops.getData().get(0).getDevices().size() == 1);
        List<VideoShopBean> listed = shops.getData();
        assertEquals(1, listed.size());
        assertEquals("WC10010001", listed.get(0).getDevices().get(0).getSn());
    }

    private int viewsLeft() {
        return session.server().backend().device("WC10010001").getAsJsonObject("equity").get("views_left").getAsInt();
    }
}
