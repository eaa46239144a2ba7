package im.whale.isd.videoShop.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tellalor.XApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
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
import im.whale.isd.videoShop.bean.AiActorEvent;

/**
 * A camera's preview on the live-video tab shows its newest unopened AI event; a tap opens the
 * camera at that event, and the event is no longer offered when the list is loaded again. In a
 * class of its own, as VideoShopGridTest.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoShopAiEventTest {
    @Rule
    public final AppSession session = new AppSession();

    @Test
    public void anUnopenedEventShowsAndOpensTheCamera() throws InterruptedException {
        MainActivity screen = VideoShopFragmentTest.openLiveTab(session);
        VideoShopFragment tab = VideoShopFragmentTest.liveTab(screen);
        RecyclerView list = VideoShopFragmentTest.awaitCameras(tab, "Entrance camera");
        View card = null;
        for (long end = System.nanoTime() + TimeUnit.MINUTES.toNanos(1); System.nanoTime() < end && (card == null || card.getVisibility() != View.VISIBLE || !card.hasOnClickListeners()); ) {
            // The preview's own player holds event cards of its own; the tab's is the cover's.
            card = VideoShopFragmentTest.row(list, 0).itemView.findViewById(R.id.auto_player_cover_view).findViewById(R.id.cv_ai_event_one);
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, card.getVisibility());
        assertTrue(card.hasOnClickListeners());

        List<Integer> logged = new ArrayList<>();
        XApp.self().getEventController().addUIEventListener(15902, msg -> logged.add(msg.what));
        AppSession.tap(card);
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(VideoInspectionSingleScreenActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("WC10010001", open.getStringExtra("cameraSn"));
        assertEquals(7005, open.getIntExtra("eventId", 0));
        AppSession.waitFor(() -> !logged.isEmpty());
        assertEquals(1, logged.size());

        // The online filter tapped again lists every camera afresh from the server.
        AppSession.tap(tab.requireView().findViewById(R.id.ll_online));
        VideoShopFragmentTest.awaitCameras(tab, "Entrance camera", "Cashier camera");
        List<Long> unopened = new ArrayList<>();
        for (AiActorEvent event : ((VideoShopListAdapter) list.getAdapter()).getData().get(0).getAi_actor_events()) unopened.add(event.id);
        assertEquals(List.of(7003L, 7002L, 7001L), unopened);
    }
}
