/*
 * Checks how the space manager loads a logged-in user's spaces and how it takes on a selection
 * handed back from the Flutter selector, and what a Flutter page gets back when it asks the app
 * for spaces. Each test logs in through the session rule, drives a real screen or route, and then
 * polls shared singletons or the test backend until the asynchronous work has landed. The first
 * test waits for the manager to hold three spaces and be available. It then posts a selector
 * result through the notification bridge and waits until the backend stores the picked id. The
 * second test clears the manager's leftover state, opens the Flutter selector page through the
 * router, and compares the ids returned by two channel methods.
 */
package im.whale.isd.spaceData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tellalor.flutter.whale_base_kit.plugin.notification.bridge.NotificationBridge;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import im.whale.isd.AppSession;
import im.whale.isd.common.DataCenter;
import im.whale.isd.common.utils.ActivityUtils;
import im.whale.isd.flutter.MyFlutterActivity;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.router.Router;

/**
 * The user's spaces as the main screen sets them up: all of them loaded, then the selection the
 * Flutter space selector hands back made current and uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class SpaceDataManagerTest {
    /**
     * The rule supplies the login, the test server and its backend, and the login screen that the
     * tests use below.
     */
    @Rule
    public final AppSession session = new AppSession();

    /**
     * Polls through AppSession.waitFor and then asserts the condition once more, so a wait that
     * ends with the condition still false fails right here rather than at some later assertion.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        AppSession.waitFor(done);
        assertTrue(done.getAsBoolean());
    }

    /**
     * Builds one space entry in the shape the selector result carries: the id, the name and a
     * shopType fixed at 1.
     */
    private static Map<String, Object> space(String id, String name) {
        Map<String, Object> info = new HashMap<>();
        info.put("shopId", id);
        info.put("shopName", name);
        info.put("shopType", 1);
        return info;
    }

    @Test
    public void theSpacesLoadAndAPickedSelectionIsUploaded() throws InterruptedException {
        // logIn returns the intent that the login opened, and the main screen is then built from
        // that intent.
        Intent main = session.logIn("alice@whale.test", "Alice@2024");
        assertNotNull(main);
        Robolectric.buildActivity(MainActivity.class, main).setup();
        // The main screen's setup asks for the spaces, then for the selection kept on the server,
        // which it makes current: a pick made before that answer is replaced by it.
        await(() -> SpaceDataManager.INSTANCE.getAllList().size() == 3 && SpaceDataManager.INSTANCE.available());

        // Mimics the selector's payload: both the user's list and the full list name only s1002,
        // and "from" is set to space_data_manager.
        Map<String, Object> picked = new HashMap<>();
        picked.put("from", "space_data_manager");
        picked.put("userSelectedList", List.of(space("s1002", "Shanghai Jing'an Store")));
        picked.put("allSelectedList", List.of(space("s1002", "Shanghai Jing'an Store")));
        // The event goes through the static delegate as if Flutter had sent it, and the upload it
        // triggers runs asynchronously, hence the poll that follows.
        NotificationBridge.delegate.receiveEventFromFlutter("space_selector_page_result_notification", picked);
        // The null check comes first because the backend has nothing saved until the upload
        // arrives; the wait keys on space_id, and the assertions below then check selected_ids and
        // the current shop name too.
        await(() -> session.server().backend().savedSpaces("u2001", "c1001") != null
                && "[\"s1002\"]".equals(session.server().backend().savedSpaces("u2001", "c1001").get("space_id").toString()));

        JsonObject saved = session.server().backend().savedSpaces("u2001", "c1001");
        assertEquals("[\"s1002\"]", saved.get("selected_ids").toString());
        assertEquals("Shanghai Jing'an Store", DataCenter.getInstance().shopName);
    }

    /** A Flutter page's call on the app's channel; returns the ids of the spaces its answer lists. */
    private static List<String> spacesFromUi(MyFlutterActivity page, String method) throws InterruptedException {
        // A one-element array lets the reply lambda store the decoded answer, and null means no
        // answer has come yet.
        Object[] reply = {null};
        // Encodes a call with no arguments and sends it on the app's channel as if from the Dart
        // side; decodeEnvelope unwraps the result of a success envelope.
        page.getFlutterEngine().getDartExecutor().sendFromUi("com.tellalor.flutter",
                StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, null)),
                answer -> reply[0] = StandardMethodCodec.INSTANCE.decodeEnvelope(answer));
        await(() -> reply[0] != null);
        // The result is a map whose "data" map carries the spaces as a JSON string under
        // spaceListJson.
        String json = (String) ((Map<?, ?>) ((Map<?, ?>) reply[0]).get("data")).get("spaceListJson");
        JsonElement parsed = JsonParser.parseString(json);
        List<String> ids = new ArrayList<>();
        // Accepts either a top-level array or an object holding a "shops" array, and collects each
        // entry's id in order; for example [{"id":"s1002"}] yields [s1002].
        for (JsonElement space : parsed.isJsonArray() ? parsed.getAsJsonArray() : parsed.getAsJsonObject().getAsJsonArray("shops")) {
            ids.add(space.getAsJsonObject().get("id").getAsString());
        }
        return ids;
    }

    @Test
    public void aFlutterPageGetsTheUsersOwnSpacesOrTheWholeCompanys() throws InterruptedException {
        // An earlier test's user in this JVM left their spaces here; their logout would have cleared them.
        SpaceDataManager.INSTANCE.clear();
        ActivityUtils.getInstance().init(RuntimeEnvironment.getApplication());
        assertNotNull(session.logIn("bob@whale.test", "Bob@2024"));
        Router.getSharedInstance().open("whale://flutter/space_selector");
        // Idling the main looper lets the router's queued start run, and the started intent is
        // then taken from the login screen's shadow.
        ShadowLooper.idleMainLooper();
        MyFlutterActivity page = Robolectric.buildActivity(MyFlutterActivity.class,
                shadowOf(session.loginScreen()).getNextStartedActivity()).setup().get();

        // The user's own list holds only s1002, while the company list holds all three spaces in
        // server order.
        assertEquals(List.of("s1002"), spacesFromUi(page, "userInfo/getSpaceList"));
        assertEquals(List.of("s1001", "s1002", "s1003"), spacesFromUi(page, "userInfo/getCompanySpaceList"));
    }
}
