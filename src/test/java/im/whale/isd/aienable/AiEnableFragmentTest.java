/*
 * Drives a camera's AI events tab along the path a user takes: log in, follow an AI event link to
 * the single-screen camera activity, wait for the album's rule list and the tab's view, then
 * expand the bottom sheet that holds the tab. The static helpers read the tab's state back out of
 * its views: rule names and selection from the chip adapter, event ids from the grouped content
 * list, and one event's card or model. Others tap a card's "more" or find the order dialog. The
 * other AI tests import these helpers statically, so their names and signatures are shared with
 * those files.
 */
package im.whale.isd.aienable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import im.whale.isd.R;
import im.whale.isd.aienable.mode.AiEnableGroup;
import im.whale.isd.aienable.mode.AiEnableResponse;
import im.whale.isd.aienable.ui.AiEnableFragment;
import im.whale.isd.aienable.ui.adapter.AiRuleTypeAdapter;
import im.whale.isd.common.utils.ActivityUtils;
import im.whale.isd.common.widget.dialog.LoadingDialog;
import im.whale.isd.media.MediaUIState;
import im.whale.isd.media.MediaViewModel;
import im.whale.isd.AppSession;
import im.whale.isd.videoDevice.ui.VideoInspectionSingleScreenActivity;
import im.whale.isd.videoDevice.widget.LockBottomSheetBehaviour;

/**
 * The AI events tab of a camera, opened by an AI event's link (whale://device_detail_v2, as a
 * message or a page sends it): the rules set up on the camera, the linked rule's events, and a
 * switch to another rule.
 */
@RunWith(RobolectricTestRunner.class)
public class AiEnableFragmentTest {
    @Rule
    public final AppSession session = new AppSession();

    @Before
    public void startScreens() {
        ActivityUtils.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * Polls the condition through the session's wait with 25 as its second argument. Callers
     * assert the same condition again afterwards, so a failure names what was missing.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        AppSession.waitFor(done, 25);
    }

    /** Logs frank (who may see cameras' events) in and follows an AI event's link from the main screen; returns the camera's AI tab. */
    static AiEnableFragment openEventLink(AppSession session, String sn, String shopId, String rule, int eventId, boolean withEvents) throws InterruptedException {
        // The link's payload holds the camera serial, the shop, the current time in milliseconds
        // as text, the rule key and the event id as text.
        Map<String, Object> body = new HashMap<>();
        body.put("sn", sn);
        body.put("shop_id", shopId);
        body.put("time", String.valueOf(System.currentTimeMillis()));
        body.put("rule", rule);
        body.put("id", String.valueOf(eventId));
        // openLink must return an explicit intent for the camera screen, or the next line fails.
        // Robolectric only records started activities, so the screen is then built from that
        // intent by hand.
        Intent open = session.openLink("frank@whale.test", "Frank@2024", "whale://device_detail_v2", body);
        assertEquals(VideoInspectionSingleScreenActivity.class.getName(), open.getComponent().getClassName());
        VideoInspectionSingleScreenActivity screen =
                Robolectric.buildActivity(VideoInspectionSingleScreenActivity.class, open).setup().get();
        // the album makes its tabs anew, the AI tab's view with them, when the cameras come (then
        // the screen makes the album's sheet) and when the camera's AI rules come
        MediaViewModel album = new ViewModelProvider(screen).get(MediaViewModel.class);
        // Waiting for both the sheet behaviour and the AI variant of the rule list lets the tabs
        // stop being rebuilt before the tab is looked up. The fragment found below is then the one
        // that stays.
        idleUntil(() -> screen.bottomSheetBehavior != null && album.getRuleTypeList().getValue() instanceof MediaUIState.AiEnableRuleTypeList);
        AiEnableFragment[] tab = {null};
        // The last AI tab with a view is kept. With withEvents true, the wait also holds out until
        // its content list fills.
        idleUntil(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof AiEnableFragment && f.getView() != null) tab[0] = (AiEnableFragment) f;
            }
            return tab[0] != null && (!withEvents || !events(tab[0]).isEmpty());
        });
        assertNotNull("no AI tab", tab[0]);
        // With withEvents false an empty list passes, as on a camera with no rule set up.
        assertTrue("no events", !withEvents || !events(tab[0]).isEmpty());
        // The list's pull-to-refresh header settles before the user acts.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The sheet under the camera that holds the tab opens fully at a tap on its top.
        for (int i = 0; i < 2 && screen.bottomSheetBehavior.getState() != LockBottomSheetBehaviour.STATE_EXPANDED; i++) {
            AppSession.tap(screen.findViewById(R.id.v_top));
            for (int frame = 0; frame < 60; frame++) ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        assertEquals(LockBottomSheetBehaviour.STATE_EXPANDED, screen.bottomSheetBehavior.getState());
        return tab[0];
    }

    /**
     * Rule names in chip order, read from the adapter's data and not from the bound rows.
     */
    static List<String> rules(AiEnableFragment tab) {
        List<String> names = new ArrayList<>();
        for (AiEnableResponse.RuleType type : chips(tab).getData()) names.add(type.getEvent_name());
        return names;
    }

    /**
     * The chip list's adapter, cast to the rule-type adapter, which also holds the selected index
     * the tests check.
     */
    static AiRuleTypeAdapter chips(AiEnableFragment tab) {
        return (AiRuleTypeAdapter) ((RecyclerView) tab.requireView().findViewById(R.id.rv_type)).getAdapter();
    }

    /**
     * Flattens the day groups into event ids in display order. An unset adapter gives an empty
     * list, so openEventLink can poll this before the list is ready.
     */
    static List<Integer> events(AiEnableFragment tab) {
        List<Integer> ids = new ArrayList<>();
        RecyclerView list = tab.requireView().findViewById(R.id.rv_content);
        if (list.getAdapter() == null) return ids;
        for (Object group : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            for (AiEnableResponse.AiActorEvent e : ((AiEnableGroup) group).getList()) ids.add(e.getId());
        }
        return ids;
    }

    @Test
    public void anEventLinkOpensTheCamerasRulesAndASwitchListsTheOtherRulesEvents() throws InterruptedException {
        // The link names the car rule and event 7002, so the second chip is selected and only that
        // event is listed.
        AiEnableFragment tab = openEventLink(session, "WC10010001", "s1001", "ai-search-car", 7002, true);

        assertEquals(List.of("Person search", "Car search", "Online inspection"), rules(tab));
        assertEquals(1, chips(tab).getSelectedIndex());
        assertEquals(List.of(7002), events(tab));

        // Tapping the first chip switches to that rule and loads its events again.
        AppSession.tap(AppSession.row(tab.requireView().findViewById(R.id.rv_type), 0));
        // The host's loading dialog shows until the rule's events are in.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(loading), loading instanceof LoadingDialog && loading.isShowing());
        assertEquals(tab.getString(R.string.data_loading), ((TextView) loading.findViewById(R.id.tv_loading)).getText().toString());
        // Waits for both the new ids and the closed dialog, so the assertions below see the
        // settled state. The order 7003 then 7001 is the order the list shows them in.
        idleUntil(() -> events(tab).equals(List.of(7003, 7001)) && !loading.isShowing());
        assertFalse(loading.isShowing());
        assertEquals(List.of(7003, 7001), events(tab));
        // Both the adapter's index and the rule's own selected flag must move to the first chip.
        assertEquals(0, chips(tab).getSelectedIndex());
        assertTrue(chips(tab).getData().get(0).isSelected());
    }

    /** The card of the event in the tab's list (its day's group, then the card in the group). */
    static View eventCard(AiEnableFragment tab, int eventId) {
        // Each group row holds its own nested card list. The group row is fetched from the outer
        // list, then its inner list is searched by event id.
        RecyclerView groups = tab.requireView().findViewById(R.id.rv_content);
        for (int g = 0; g < groups.getAdapter().getItemCount(); g++) {
            RecyclerView cards = AppSession.row(groups, g).findViewById(R.id.media_list);
            List<?> events = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) cards.getAdapter()).getData();
            for (int i = 0; i < events.size(); i++) {
                if (((AiEnableResponse.AiActorEvent) events.get(i)).getId() == eventId) return AppSession.row(cards, i);
            }
        }
        // Reached when no group holds the id, which fails the calling test.
        throw new AssertionError("no card of event " + eventId);
    }

    /**
     * Unlike eventCard, this reads only the models and needs no bound rows. It returns null when
     * the id is absent.
     */
    static AiEnableResponse.AiActorEvent event(AiEnableFragment tab, int eventId) {
        RecyclerView list = tab.requireView().findViewById(R.id.rv_content);
        for (Object group : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            for (AiEnableResponse.AiActorEvent e : ((AiEnableGroup) group).getList()) if (e.getId() == eventId) return e;
        }
        return null;
    }

    /** Taps the card's "more" and returns the operations sheet. */
    static DialogFragment operations(AiEnableFragment tab, int eventId) {
        AppSession.tap(eventCard(tab, eventId).findViewById(R.id.iv_more));
        // One idle pass lets the dialog fragment's transaction commit before the dialog is looked
        // up by its tag.
        ShadowLooper.idleMainLooper();
        DialogFragment sheet = (DialogFragment) tab.requireActivity().getSupportFragmentManager().findFragmentByTag("AiEventOperationDialog");
        assertNotNull(sheet);
        return sheet;
    }

    /**
     * Returns the first order detail dialog among the activity's fragments, or null, so callers
     * can poll it.
     */
    static DialogFragment orderDetail(AiEnableFragment tab) {
        for (Fragment f : tab.requireActivity().getSupportFragmentManager().getFragments()) {
            if (f instanceof im.whale.isd.aienable.ui.dialog.AiEventOrderDetailDialog) return (DialogFragment) f;
        }
        return null;
    }
}
