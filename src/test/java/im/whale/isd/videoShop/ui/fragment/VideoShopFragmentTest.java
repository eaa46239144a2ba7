package im.whale.isd.videoShop.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.videoDevice.ui.VideoInspectionSingleScreenActivity;
import im.whale.isd.videoShop.adapter.VideoShopListAdapter;
import im.whale.isd.videoShop.autoplay.P2PVideoAutoPlayLayout;
import im.whale.isd.videoShop.autoplay.VideoState;
import im.whale.isd.videoShop.bean.VideoDeviceBean;

/**
 * The live-video tab of the main screen lists the online cameras of the user's shops (on a first
 * run the first shop, s1001); the offline filter lists the others, the filter dialog's AI type
 * leaves the cameras that detect it, and a camera's cover opens its single-camera screen; the first
 * camera shown plays its preview.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoShopFragmentTest {
    @Rule
    public final AppSession session = new AppSession();

    /** Logs alice in and opens the main screen on its live-video tab. */
    public static MainActivity openLiveTab(AppSession session) throws InterruptedException {
        Intent main = session.logIn("alice@whale.test", "Alice@2024");
        assertNotNull("login opened no screen", main);
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        BottomNavigationView nav = screen.findViewById(R.id.bottom_navigation_view);
        Menu tabs = nav.getMenu();
        AppSession.waitFor(() -> tabs.size() > 0);
        AppSession.tap(nav.findViewById(tabs.getItem(1).getItemId()));
        ShadowLooper.idleMainLooper();
        return screen;
    }

    public static VideoShopFragment liveTab(MainActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoShopFragment) return (VideoShopFragment) f;
        }
        throw new AssertionError("no live-video tab");
    }

    /** Waits until the tab's list holds the cameras named, in order. */
    public static RecyclerView awaitCameras(VideoShopFragment tab, String... names) throws InterruptedException {
        RecyclerView list = tab.requireView().findViewById(R.id.list);
        List<String> shown = new ArrayList<>();
        AppSession.waitFor(() -> {
            shown.clear();
            for (VideoDeviceBean bean : ((VideoShopListAdapter) list.getAdapter()).getData()) shown.add(bean.getSpName());
            return shown.equals(List.of(names));
        });
        assertEquals(List.of(names), shown);
        return list;
    }

    /**
     * The row at position once the list shows it (AppSession.row), scrolled to as a user
     * scrolls to it (a later answer may rebind the list).
     */
    public static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        AppSession.waitFor(() -> AppSession.row(list, position) != null);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull(row);
        return row;
    }

    @Test
    public void camerasAreFilteredAndOpenTheirScreen() throws InterruptedException {
        MainActivity screen = openLiveTab(session);
        VideoShopFragment tab = liveTab(screen);
        awaitCameras(tab, "Entrance camera");

        AppSession.tap(tab.requireView().findViewById(R.id.ll_offline));
        RecyclerView list = awaitCameras(tab, "Cashier camera");

        RecyclerView.ViewHolder row = row(list, 0);
        AppSession.tap(row.itemView.findViewById(R.id.auto_player_cover_view));
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(VideoInspectionSingleScreenActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("s1001", open.getStringExtra("subAppID"));
    }

    /** Waits until the screen shows the dialog of that tag. */
    private static DialogFragment dialog(MainActivity screen, String tag) {
        AppSession.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment shown = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, shown);
        return shown;
    }

    @Test
    public void anAiTypePickedInTheFilterLeavesTheCamerasThatDetectIt() throws InterruptedException {
        MainActivity screen = openLiveTab(session);
        VideoShopFragment tab = liveTab(screen);
        awaitCameras(tab, "Entrance camera");

        AppSession.tap(screen.findViewById(R.id.iv_device_filtrate));
        DialogFragment filter = dialog(screen, "DeviceFiltrateDialog");
        RecyclerView rows = filter.requireDialog().findViewById(R.id.recycler_view);
        // Online and offline cameras alike, then the no-cashier detection.
        AppSession.tap(row(rows, 0).itemView.findViewById(R.id.iv_item_close));
        AppSession.tap(row(rows, 1).itemView);
        DialogFragment types = dialog(screen, "aiTypeFiltrateDialog");
        AppSession.tap(row(types.requireDialog().findViewById(R.id.recycler_view), 2).itemView);
        AppSession.tap(types.requireDialog().findViewById(R.id.tv_confirm));
        AppSession.tap(filter.requireDialog().findViewById(R.id.tv_confirm));

        awaitCameras(tab, "Cashier camera");
    }

    /** The first camera shown plays its preview on its own, from the stand-in camera's frames. */
    @Test
    public void theFirstCameraShownPlaysItsPreview() throws InterruptedException {
        MainActivity screen = openLiveTab(session);
        RecyclerView list = awaitCameras(liveTab(screen), "Entrance camera");
        P2PVideoAutoPlayLayout preview = row(list, 0).itemView.findViewById(R.id.video_auto_player);
        // the list's refresh, 300 ms after it loads, stops the previews; a scroll coming to rest starts them
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        list.smoothScrollBy(0, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppSession.waitFor(() -> preview.getVideoState() == VideoState.PlayVideo);
        assertEquals(VideoState.PlayVideo, preview.getVideoState());
    }
}
