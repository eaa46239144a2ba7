package im.whale.isd.task.immersive.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.tellalor.flutter.whale_page_router.router.OpenInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.common.DataCenter;
import im.whale.isd.common.config.model.ConfigKey;
import im.whale.isd.db.Database;
import im.whale.isd.flutter.MyFlutterFragmentActivity;
import im.whale.isd.task.immersive.ImmersiveManager;
import im.whale.isd.task.immersive.bean.ImmersiveDraft;
import im.whale.isd.task.ui.activity.TaskOfflineInspectionRefactorActivity;
import im.whale.isd.task.ui.activity.TaskOfflineInspectionRefactorActivityTest;
import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.IRefreshView;
import me.dkzwm.widget.srl.indicator.DefaultIndicator;

/**
 * The immersive inspection, as the onsite form opens it when the config centre turns it on (the
 * form reached from the task tab's onsite evaluation): pulling the form's top header down far
 * enough opens it on the form's table; a spoken or typed finding is matched by the AI to one of
 * the table's check details and kept in the draft, and finishing opens the match result page.
 */
@RunWith(RobolectricTestRunner.class)
public class ImmersionTaskActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    @Test
    public void findingIsMatchedToACheckDetailKeptAndFinishedOnTheResultPage() throws Exception {
        ConfigKey.of("isd", "task_use_immersion").notifyListeners("1", 1, "true");
        TaskOfflineInspectionRefactorActivity form = TaskOfflineInspectionRefactorActivityTest.openForm(session,
                "Onsite safety check", "16", new Dialog[1]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        SmoothRefreshLayout pull = form.findViewById(R.id.smooth_refresh_layout);
        DefaultIndicator finger = new DefaultIndicator();
        finger.setRatioOfHeaderToRefresh(0.55f);
        finger.setHeaderHeight(800);
        finger.setCurrentPos(700);
        @SuppressWarnings("unchecked")
        IRefreshView<DefaultIndicator> header = (IRefreshView<DefaultIndicator>) (IRefreshView<?>) pull.getHeaderView();
        header.onFingerUp(pull, finger);
        Intent open = shadowOf(form).getNextStartedActivity();
        assertEquals(ImmersionTaskActivity.class.getName(), open.getComponent().getClassName());
        ImmersionTaskActivity page = Robolectric.buildActivity(ImmersionTaskActivity.class, open).setup().get();
        // The manager flags itself loaded a moment before it holds the table, and keeps the table as
        // a draft after that (on IO): the finding is typed once the draft is there.
        String user = DataCenter.getInstance().loginInfo.user_info.id;
        ImmersiveDraft[] kept = new ImmersiveDraft[1];
        AppSession.waitFor(() -> (kept[0] = CompletableFuture.supplyAsync(() ->
                Database.getInstance().getImmersiveDraftDao().loadDraftById(user, "s1001", "7002")).join()) != null && ImmersiveManager.INSTANCE.isInit());
        ImmersiveDraft draft = kept[0];
        assertTrue("the table never loaded", ImmersiveManager.INSTANCE.isInit() && draft != null);

        ((EditText) page.findViewById(R.id.remark_input_edit_txt)).setText("Boxes block both fire exits");
        AppSession.tap(page.findViewById(R.id.add_new_group_cv));
        ShadowLooper.idleMainLooper();
        assertEquals("1", ((TextView) page.findViewById(R.id.connection_num_tv)).getText().toString());
        for (long end = System.nanoTime() + TimeUnit.MINUTES.toNanos(1); System.nanoTime() < end && (draft == null || !draft.getMatchResult().contains("\"match_id\":\"72011\"")); ) {
            Thread.sleep(25);
            draft = CompletableFuture.supplyAsync(() ->
                    Database.getInstance().getImmersiveDraftDao().loadDraftById(user, "s1001", "7002")).get();
        }
        assertNotNull(draft);
        assertTrue(draft.getMatchResult(), draft.getMatchResult().contains("\"match_id\":\"72011\""));
        assertTrue(draft.getRecord(), draft.getRecord().contains("\"immerse_id\":\"72011\""));

        AppSession.tap(page.findViewById(R.id.immersion_finish_cv));
        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals(MyFlutterFragmentActivity.class.getName(), result.getComponent().getClassName());
        OpenInfo info = result.getParcelableExtra("openInfo");
        assertEquals("whale://flutter/task_immerse_match_success", info.getUrlHeadPart());
    }
}
