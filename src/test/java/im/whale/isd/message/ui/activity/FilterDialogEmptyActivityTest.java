/*
 * Exercises the other/openMulFilterSheet call a Flutter page makes. The test logs in, opens the
 * task centre's Flutter page and sends the call over the page engine's channel with a JSON filter
 * config. The page starts FilterDialogEmptyActivity for a result, and that activity shows the
 * MsgCenterFilterDialog sheet. The test then either picks an event type and confirms, or dismisses
 * the sheet. answered forwards the screen's result to the page and returns the decoded reply,
 * whose success and data members the tests check.
 */
package im.whale.isd.message.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.common.DataCenter;
import im.whale.isd.common.model.bean.EventRuleBean;
import im.whale.isd.common.utils.ActivityUtils;
import im.whale.isd.common.utils.filterDialog.MsgCenterFilterDialog;
import im.whale.isd.flutter.MyFlutterActivity;
import im.whale.isd.router.Router;

/**
 * The filter sheet a Flutter list asks for (other/openMulFilterSheet): the app's filter screen shows
 * it for the given config and the list gets the choice back as the same JSON, or no success when closed.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterDialogEmptyActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    /**
     * The Flutter page the call comes from; the filter screen's result is delivered to it.
     */
    private MyFlutterActivity page;
    /**
     * The filter screen built from the page's request intent.
     */
    private FilterDialogEmptyActivity screen;
    /**
     * The request intent, kept so that the result can be delivered against it.
     */
    private Intent opened;
    /**
     * One-slot holder that the channel's reply callback fills. It stays null until the page
     * answers, and in that case answered returns null.
     */
    private final Object[] reply = {null};

    /**
     * Taps a row of the sheet's list, then drains the main looper so the tap's posted effects,
     * such as a nested dialog opening, take place before the next step.
     */
    private static void tapRow(DialogFragment sheet, int position) {
        RecyclerView rows = sheet.requireDialog().findViewById(R.id.list_view);
        AppSession.tap(rows.findViewHolderForAdapterPosition(position).itemView);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Alice's Flutter page asks for the filter sheet; the screen it opens is shown. */
    private void open(String filterConfig) throws InterruptedException {
        ActivityUtils.getInstance().init(RuntimeEnvironment.getApplication());
        assertNotNull(session.logIn("alice@whale.test", "Alice@2024"));
        Router.getSharedInstance().open("whale://flutter/task_center");
        ShadowLooper.idleMainLooper();
        // The router's start is recorded on the login screen's shadow, so the page is built from
        // the intent read there.
        page = Robolectric.buildActivity(MyFlutterActivity.class, shadowOf(session.loginScreen()).getNextStartedActivity()).setup().get();
        // The call is encoded with the standard method codec, as the Dart side would send it. The
        // reply envelope is decoded into the shared slot.
        page.getFlutterEngine().getDartExecutor().sendFromUi("com.tellalor.flutter",
                StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall("other/openMulFilterSheet", filterConfig)),
                answer -> reply[0] = StandardMethodCodec.INSTANCE.decodeEnvelope(answer));
        ShadowLooper.idleMainLooper();
        // The page starts the filter screen for a result; its request intent is kept in opened.
        opened = shadowOf(page).getNextStartedActivityForResult().intent;
        screen = Robolectric.buildActivity(FilterDialogEmptyActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen, once finished, hands its result to the page, which answers the list. */
    private Map<?, ?> answered() {
        // Only a finished screen has a final result code and intent to forward.
        assertTrue(screen.isFinishing());
        // Robolectric does not pass results between built activities, so the screen's code and
        // intent are handed to the page by hand, and the page then answers the channel.
        shadowOf(page).receiveResult(opened, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        ShadowLooper.idleMainLooper();
        return (Map<?, ?>) reply[0];
    }

    /** The event rules a login stores; the filter sheet reads them once per process. */
    @Before
    public void saveEventRules() {
        // Each test gets a single rule, person-count, so row 0 of the type list is that rule, and
        // its key is what comes back as selected.
        DataCenter.getInstance().saveEventRules(List.of(
                new EventRuleBean("person-count", "https://static.example/person.png", "People counting", "0")));
    }

    @Test
    public void aPickedEventTypeComesBackInTheFilterJson() throws InterruptedException {
        // The config has two entries, types 0 and 2. The pick made through row 0 lands in the
        // first entry, and the second still comes back with type 2.
        open("[{\"type\":0},{\"type\":2}]");
        DialogFragment sheet = MsgCenterFilterDialog.INSTANCE.getDialog();

        tapRow(sheet, 0);
        // The type list is a separate dialog the screen shows under the tag typeFilterDialog; its
        // row 0 selects person-count.
        tapRow((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("typeFilterDialog"), 0);
        AppSession.tap(sheet.requireDialog().findViewById(R.id.tv_confirm));
        shadowOf(Looper.getMainLooper()).idle();

        Map<?, ?> answer = answered();
        assertEquals(true, answer.get("success"));
        // data comes back as a JSON string in the same shape as the config that was sent, so it is
        // parsed as an array.
        JsonArray filters = JsonParser.parseString((String) answer.get("data")).getAsJsonArray();
        assertEquals(2, filters.size());
        assertEquals("person-count", filters.get(0).getAsJsonObject().getAsJsonObject("selected").get("key").getAsString());
        assertEquals(2, filters.get(1).getAsJsonObject().get("type").getAsInt());
    }

    @Test
    public void closingTheSheetHandsNothingBack() throws InterruptedException {
        open("[{\"type\":2}]");

        // Dismissing the sheet instead of confirming must still finish the screen, and the page
        // then answers with success false.
        MsgCenterFilterDialog.INSTANCE.getDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(false, answered().get("success"));
    }
}
