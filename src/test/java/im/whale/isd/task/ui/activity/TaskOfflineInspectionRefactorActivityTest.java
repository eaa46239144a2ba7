package im.whale.isd.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.concurrent.TimeUnit;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.common.widget.dialog.CommonContentListDialog;
import im.whale.isd.common.widget.dialog.LoadingDialog;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.mine.adapter.SwitchSpaceListAdapter;
import im.whale.isd.mine.ui.activity.SwitchSpaceActivity;
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean;
import im.whale.isd.task.data.TaskRecordRepository;
import im.whale.isd.task.ui.fragment.TaskFragmentTest;
import kotlin.Unit;

/**
 * A self-initiated onsite inspection, from the task tab's add button through signing in at the
 * store: the form loads the chosen check table for the space from the server, scores it, and keeps
 * the evaluation as an onsite draft, which closing the form can drop.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskOfflineInspectionRefactorActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    private static List<? extends TaskOnlineInspectionTableBean> onsiteDrafts() throws InterruptedException {
        List<List<? extends TaskOnlineInspectionTableBean>> answer = new ArrayList<>();
        TaskRecordRepository.INSTANCE.queryRecordByType(2, found -> {
            answer.add(found);
            return Unit.INSTANCE;
        });
        AppSession.waitFor(() -> !answer.isEmpty());
        return answer.get(0);
    }

    /** Moves the shared clock on while the location client's threads run, at most a minute of real time. */
    static void await(BooleanSupplier done) throws InterruptedException {
        AppSession.waitFor(done, 200);
        assertTrue("never happened", done.getAsBoolean());
    }

    /**
     * Alice's onsite self-evaluation, from the task tab's add button (location allowed): the West
     * Lake store on the space picker and the tables on the checklist picker open the sign-in screen
     * at the store.
     */
    public static ActivityController<TaskEvaluationSignInOfflineActivity> openSignIn(AppSession session, String... names) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        return Robolectric.buildActivity(TaskEvaluationSignInOfflineActivity.class,
                startEvaluation(TaskFragmentTest.openTaskTab(session), 1, names)).setup();
    }

    /**
     * A self-evaluation from the task tab's add button, by the evaluations' entry at the given place
     * (0 online, 1 onsite): the West Lake store on the space picker and the tables on the checklist
     * picker; returns what starting the appraisal opens.
     */
    public static Intent startEvaluation(MainActivity main, int entry, String... names) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AppSession.tap(TaskFragmentTest.taskTab(main).requireView().findViewById(R.id.float_button));
        ShadowLooper.idleMainLooper();
        DialogFragment chooser = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("task_bottom");
        while (shadowOf(app).getNextStartedActivity() != null || shadowOf(main).getNextStartedActivity() != null) {
        }
        AppSession.tap(((ViewGroup) chooser.requireView().findViewById(R.id.ll_autonomous_report)).getChildAt(entry));
        // The router starts it from the screen in front.
        Intent[] next = new Intent[1];
        TaskShareDetailsInspectionActivityTest.waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null
                || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        SwitchSpaceActivity spaces = Robolectric.buildActivity(SwitchSpaceActivity.class, next[0]).setup().get();
        RecyclerView shops = spaces.findViewById(R.id.list);
        TaskShareDetailsInspectionActivityTest.waitFor(() -> TaskShareDetailsInspectionActivityTest.row(shops, R.id.tv_shop_name, "Hangzhou West Lake Store") != null);
        AppSession.tap(TaskShareDetailsInspectionActivityTest.row(shops, R.id.tv_shop_name, "Hangzhou West Lake Store"));
        // Picked once the server has said that Alice may inspect it.
        TaskShareDetailsInspectionActivityTest.waitFor(() -> ((SwitchSpaceListAdapter) shops.getAdapter()).getData().stream()
                .anyMatch(shop -> shop.isSelect && "s1001".equals(shop.id)));
        AppSession.tap(spaces.findViewById(R.id.tv_next));

        TaskOnlineInspectionMoreTableActivity tables = Robolectric.buildActivity(TaskOnlineInspectionMoreTableActivity.class,
                shadowOf(spaces).getNextStartedActivity()).setup().get();
        RecyclerView list = tables.findViewById(R.id.list);
        for (String table : names) {
            TaskShareDetailsInspectionActivityTest.waitFor(() -> TaskShareDetailsInspectionActivityTest.row(list, R.id.tv_table_name, table) != null);
            AppSession.tap(TaskShareDetailsInspectionActivityTest.row(list, R.id.tv_table_name, table));
        }
        AppSession.tap(tables.findViewById(R.id.tv_start_appraisal));
        return shadowOf(tables).getNextStartedActivity();
    }

    /**
     * The onsite sign-in of that table, where signing in on the spot (a GPS fix in the store's
     * range) opens the form; it waits for the table's score. Further tables are picked after it.
     */
    public static TaskOfflineInspectionRefactorActivity openForm(AppSession session, String table, String total, Dialog[] loadingOut, String... more) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        List<String> tables = new ArrayList<>(List.of(table));
        tables.addAll(List.of(more));
        TaskEvaluationSignInOfflineActivity signIn = openSignIn(session, tables.toArray(new String[0])).get();
        // The device reports where it is, on the map (GCJ-02) some 20 m from the store.
        LocationManager gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        View signInButton = signIn.findViewById(R.id.tv_sign_in);
        await(() -> {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(30.2455);
            fix.setLongitude(120.1503);
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(gps).simulateLocation(fix);
            return signInButton.isEnabled();
        });
        AppSession.tap(signInButton);

        Intent open = shadowOf(signIn).getNextStartedActivity();
        assertNotNull("signing in opened no form", open);
        TaskOfflineInspectionRefactorActivity form =
                Robolectric.buildActivity(TaskOfflineInspectionRefactorActivity.class, open).setup().get();
        loadingOut[0] = ShadowDialog.getLatestDialog();
        TextView score = ownTotal(form.getWindow().getDecorView());
        AppSession.waitFor(() -> total.contentEquals(score.getText()));
        assertEquals(total, score.getText().toString());
        return form;
    }

    /** The form's own total (the table-title list's rows hold views of that id too). */
    static TextView ownTotal(View view) {
        if (view.getId() == R.id.tv_total_score) return (TextView) view;
        if (!(view instanceof ViewGroup) || view instanceof RecyclerView) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = ownTotal(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The hygiene checklist's items, each with what it is checked by, make up the form. */
    @Test
    public void signedInEvaluationOfTheHygieneChecklistShowsItsItems() throws InterruptedException {
        TaskOfflineInspectionRefactorActivity form = openForm(session, "Daily store hygiene", "25", new Dialog[1]);
        assertEquals("Daily store hygiene", ((TextView) form.findViewById(R.id.et_table_name)).getText().toString());
    }

    @Test
    public void signedInEvaluationScoresTheTableAndKeepsADraft() throws InterruptedException {
        TaskOfflineInspectionRefactorActivity form = openForm(session, "Onsite safety check", "16", new Dialog[1]);
        assertEquals("Hangzhou West Lake Store", ((TextView) form.findViewById(R.id.tv_shop_name)).getText().toString());
        List<? extends TaskOnlineInspectionTableBean> drafts = onsiteDrafts();
        for (long end = System.nanoTime() + TimeUnit.MINUTES.toNanos(1); System.nanoTime() < end && drafts.isEmpty(); ) drafts = onsiteDrafts();
        assertEquals(1, drafts.size());
        assertEquals(7002, drafts.get(0).id);
        assertEquals("s1001", drafts.get(0).shopId);
    }

    /**
     * The loading dialog shows while the table loads from the server; closing the form asks with the
     * content list dialog, and "don't keep" drops the draft and leaves.
     */
    @Test
    public void closingAsksAndDiscardingDropsTheDraft() throws InterruptedException {
        Dialog[] loading = new Dialog[1];
        TaskOfflineInspectionRefactorActivity form = openForm(session, "Onsite safety check", "16", loading);
        assertTrue(String.valueOf(loading[0]), loading[0] instanceof LoadingDialog);
        assertFalse(loading[0].isShowing());

        AppSession.tap(form.findViewById(R.id.iv_close));
        ShadowLooper.idleMainLooper();
        CommonContentListDialog ask = (CommonContentListDialog)
                form.getSupportFragmentManager().findFragmentByTag("COMMON_CONTENT_LIST_DIALOG");
        assertEquals(form.getString(R.string.task_center_abandon_inspection),
                ((TextView) ask.requireView().findViewById(R.id.tv_title)).getText().toString());
        RecyclerView choices = ask.requireView().findViewById(R.id.list_view);
        View discard = TaskShareDetailsInspectionActivityTest.at(choices, 1);
        assertEquals(form.getString(R.string.task_evaluation_table_exit_tip_2),
                ((TextView) discard.findViewById(R.id.text)).getText().toString());
        AppSession.tap(discard);
        ShadowLooper.idleMainLooper();
        assertTrue(form.isFinishing());
        List<? extends TaskOnlineInspectionTableBean> drafts = onsiteDrafts();
        for (long end = System.nanoTime() + TimeUnit.MINUTES.toNanos(1); System.nanoTime() < end && !drafts.isEmpty(); ) drafts = onsiteDrafts();
        assertEquals(0, drafts.size());
    }
}
