/*
 * Drives an onsite inspection's sign-in and submission under Robolectric, against the session's
 * backend. One test opens the sign-in page through the router with a task payload, and the other
 * opens it from the to-do page of the task tab. Location permissions are granted before the page
 * starts, and a simulated location fix is what lets sign-in go ahead. After signing in, the
 * inspection form is filled, submitted through the rapid-process dialog and the submit panel, and
 * the backend's stored submission and file are checked before the processed page is reloaded.
 */
package im.whale.isd.task.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.task.ui.fragment.TaskFragmentTest;
import im.whale.isd.task.ui.fragment.TaskInspectionSubmitFragment;
import im.whale.isd.router.Router;

/**
 * An assigned onsite inspection, opened by the task's link: the sign-in page shows the task's
 * table and space from the server, and signing in waits for a location inside the space's range;
 * from the task tab's row, signed in and checked, it is submitted and then listed as done.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskSignInOfflineActivityTest {
    /**
     * The rule supplies the session, login screen and backend each test uses.
     */
    @Rule
    public final AppSession session = new AppSession();

    @Test
    public void taskLinkShowsTheTasksTableAndSpace() throws InterruptedException {
        // A non-null intent from logIn shows the login succeeded; it is not used further.
        Intent main = session.logIn("alice@whale.test", "Alice@2024");
        assertNotNull(main);
        // Permissions are granted before the page is built, so it can ask for location without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

        // The route payload carries the task as a nested map under the key task, with its number,
        // name and shop.
        Map<String, Object> task = new HashMap<>();
        task.put("proc_no", "p5002");
        task.put("proc_name", "Weekly on-site check");
        task.put("shop_id", "s1002");
        Map<String, Object> body = new HashMap<>();
        body.put("task", task);
        Router.getSharedInstance().open("whale://process_onsite_task", body);
        // Idling lets the router's work run, so the page it starts shows up on the login screen's
        // shadow.
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(session.loginScreen()).getNextStartedActivity();
        assertNotNull(open);
        TaskSignInOfflineActivity page =
                Robolectric.buildActivity(TaskSignInOfflineActivity.class, open).setup().get();
        TextView table = page.findViewById(R.id.tv_table_name);
        // The table name arrives from the server after setup, so it is polled before the
        // assertions.
        AppSession.waitFor(() -> "Daily store hygiene".contentEquals(table.getText()));
        assertEquals("Daily store hygiene", table.getText().toString());
        assertEquals("Shanghai Jing'an Store", ((TextView) page.findViewById(R.id.tv_space_name)).getText().toString());
        // No location has been simulated in this test, so sign-in must stay disabled.
        assertFalse(page.findViewById(R.id.tv_sign_in).isEnabled());
    }

    /**
     * Alice's onsite inspection to do, from its row on the task tab: signed in at the space, an
     * Other item added with a picture, every item dealt with as qualified and the table picked on
     * the submit panel, "next" submits it, the picture as uploaded, once the server has confirmed
     * the sign-in, and the task is then listed as done.
     */
    @Test
    public void signedInTaskIsSubmittedAndListedAsDone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = TaskFragmentTest.openTaskTab(session);
        // Page 0, the to-do page, must list these three tasks in this order.
        TaskFragmentTest.assertNames(main, 0, "Morning inspection", "Weekly on-site check", "Fix hygiene findings");
        // Drains intents started during setup, so the read after the tap sees only the sign-in
        // page.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        RecyclerView toDo = main.getSupportFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.recycler_view);
        AppSession.tap(TaskShareDetailsInspectionActivityTest.row(toDo, R.id.tv_task_name, "Weekly on-site check"));
        TaskSignInOfflineActivity signIn = Robolectric.buildActivity(TaskSignInOfflineActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The device reports where it is, on the map (GCJ-02) some 20 m from the Jing'an store.
        LocationManager gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        View signInButton = signIn.findViewById(R.id.tv_sign_in);
        // Each poll posts a fresh fix stamped with the current wall clock and elapsed-realtime
        // clock, repeated until the sign-in button becomes enabled.
        TaskOfflineInspectionRefactorActivityTest.await(() -> {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(31.2311);
            fix.setLongitude(121.4504);
            // An accuracy of 5 m.
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(gps).simulateLocation(fix);
            return signInButton.isEnabled();
        });
        AppSession.tap(signInButton);
        Intent[] open = new Intent[1];
        // The form opens only after the server confirms the sign-in, so the next started intent is
        // polled and kept in a one-element array the lambda can write to.
        TaskShareDetailsInspectionActivityTest.waitFor(() -> (open[0] = shadowOf(signIn).getNextStartedActivity()) != null);
        TaskOfflineInspectionRefactorActivity form = Robolectric.buildActivity(TaskOfflineInspectionRefactorActivity.class, open[0]).setup().get();
        TextView total = TaskOfflineInspectionRefactorActivityTest.ownTotal(form.getWindow().getDecorView());
        // The form's total must reach 25 before items are added, showing its table has loaded.
        TaskShareDetailsInspectionActivityTest.waitFor(() -> "25".contentEquals(total.getText()));
        TaskOfflineInspectionRefactorActivityTest.addOtherItem(session, form, null);

        AppSession.tap(form.findViewById(R.id.tv_next_button));
        ShadowLooper.idleMainLooper();
        // Next opens the rapid-process dialog; idling first lets it be committed so its tag can be
        // found.
        DialogFragment deal = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("taskRapidProcessDialog");
        AppSession.tap(deal.requireDialog().findViewById(R.id.ll_qualified));
        AppSession.tap(deal.requireDialog().findViewById(R.id.ll_fast_deal_button));
        ShadowLooper.idleMainLooper();
        // The submit panel is found by the fragment's own TAG constant.
        Fragment submit = form.getSupportFragmentManager().findFragmentByTag(TaskInspectionSubmitFragment.Companion.getTAG());
        RecyclerView tables = submit.requireView().findViewById(R.id.list);
        TaskShareDetailsInspectionActivityTest.waitFor(() -> TaskShareDetailsInspectionActivityTest.row(tables, R.id.tv_table_name, "Daily store hygiene") != null);
        // The table must be checked on the panel before next submits it.
        AppSession.tap(TaskShareDetailsInspectionActivityTest.row(tables, R.id.tv_table_name, "Daily store hygiene").findViewById(R.id.iv_submit_check));
        AppSession.tap(submit.requireView().findViewById(R.id.btn_next));
        TaskShareDetailsInspectionActivityTest.waitFor(form::isFinishing);
        // The Other item's picture goes as the address it was uploaded to.
        String address = TaskOfflineInspectionRefactorActivityTest.otherDetail(session.server().backend().submittedChecks.get(0).getAsJsonObject("checklist"))
                .getAsJsonArray("check_file_list").get(0).getAsJsonObject().get("file").getAsString();
        // The file field holds the uploaded object's address; with the storage prefix stripped it
        // is the key under which the backend stored the picture's bytes.
        assertArrayEquals(address, "picture".getBytes(StandardCharsets.UTF_8), session.server().backend().storage.objects.get(address.replace("https://oss.example/", "")));

        // A fresh main screen reloads the task lists from the server.
        MainActivity.openMainActivity(session.loginScreen(), true);
        MainActivity again = Robolectric.buildActivity(MainActivity.class, shadowOf(session.loginScreen()).getNextStartedActivity()).setup().get();
        AppSession.tap(TaskFragmentTest.taskTab(again).requireView().findViewById(R.id.ll_processed));
        // Page 1, the processed page, must now list the submitted task.
        TaskFragmentTest.assertNames(again, 1, "Weekly on-site check");
    }
}
