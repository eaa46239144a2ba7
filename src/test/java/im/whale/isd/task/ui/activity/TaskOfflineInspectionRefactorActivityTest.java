package im.whale.isd.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.common.widget.dialog.CommonContentListDialog;
import im.whale.isd.common.widget.dialog.LoadingDialog;
import im.whale.isd.newlogin.ui.NewLoginActivity;
import im.whale.isd.task.bean.TaskEvaluationTableBean;
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean;
import im.whale.isd.task.data.TaskRecordRepository;
import im.whale.isd.task.engine.request.TaskOfflineInspectionInitiateCommitReq;
import kotlin.Unit;

/**
 * A self-initiated onsite inspection, as its sign-in page opens the form once signed in: the form
 * loads the chosen check table for the space from the server, scores it, and keeps the evaluation
 * as an onsite draft, which closing the form can drop.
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
        for (int i = 0; i < 200 && answer.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return answer.get(0);
    }

    /** Opens the form as the sign-in page does once signed in, and waits for the table's score. */
    private TaskOfflineInspectionRefactorActivity openForm(Dialog[] loadingOut) throws InterruptedException {
        assertNotNull(session.logIn("alice@whale.test", "Alice@2024"));
        NewLoginActivity login = session.loginScreen();
        TaskOfflineInspectionInitiateCommitReq.SignAddress address = new TaskOfflineInspectionInitiateCommitReq.SignAddress();
        address.address = "Hangzhou";
        TaskEvaluationTableBean chosen = new TaskEvaluationTableBean();
        chosen.tableId = 7002;
        chosen.tableName = "Onsite safety check";
        TaskOfflineInspectionRefactorActivity.startActivity(login, new ArrayList<>(List.of(chosen)), "",
                "Hangzhou West Lake Store", "s1001", false, address, true, 0, "");
        Intent open = shadowOf(login).getNextStartedActivity();
        TaskOfflineInspectionRefactorActivity form =
                Robolectric.buildActivity(TaskOfflineInspectionRefactorActivity.class, open).setup().get();
        loadingOut[0] = ShadowDialog.getLatestDialog();
        TextView total = form.findViewById(R.id.tv_total_score);
        for (int i = 0; i < 200 && !"16".contentEquals(total.getText()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertEquals("16", total.getText().toString());
        return form;
    }

    @Test
    public void signedInEvaluationScoresTheTableAndKeepsADraft() throws InterruptedException {
        TaskOfflineInspectionRefactorActivity form = openForm(new Dialog[1]);
        assertEquals("Hangzhou West Lake Store", ((TextView) form.findViewById(R.id.tv_shop_name)).getText().toString());
        List<? extends TaskOnlineInspectionTableBean> drafts = onsiteDrafts();
        for (int i = 0; i < 100 && drafts.isEmpty(); i++) drafts = onsiteDrafts();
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
        TaskOfflineInspectionRefactorActivity form = openForm(loading);
        assertTrue(String.valueOf(loading[0]), loading[0] instanceof LoadingDialog);
        assertFalse(loading[0].isShowing());

        form.findViewById(R.id.iv_close).performClick();
        ShadowLooper.idleMainLooper();
        CommonContentListDialog ask = (CommonContentListDialog)
                form.getSupportFragmentManager().findFragmentByTag("COMMON_CONTENT_LIST_DIALOG");
        assertEquals(form.getString(R.string.task_center_abandon_inspection),
                ((TextView) ask.requireView().findViewById(R.id.tv_title)).getText().toString());
        RecyclerView choices = ask.requireView().findViewById(R.id.list_view);
        choices.measure(0, 0);
        choices.layout(0, 0, 1080, 1920);
        View discard = choices.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(form.getString(R.string.task_evaluation_table_exit_tip_2),
                ((TextView) discard.findViewById(R.id.text)).getText().toString());
        discard.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(form.isFinishing());
        List<? extends TaskOnlineInspectionTableBean> drafts = onsiteDrafts();
        for (int i = 0; i < 100 && !drafts.isEmpty(); i++) drafts = onsiteDrafts();
        assertEquals(0, drafts.size());
    }
}
