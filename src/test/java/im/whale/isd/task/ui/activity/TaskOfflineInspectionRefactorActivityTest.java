package im.whale.isd.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.newlogin.ui.NewLoginActivity;
import im.whale.isd.task.bean.TaskEvaluationTableBean;
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean;
import im.whale.isd.task.data.TaskRecordRepository;
import im.whale.isd.task.engine.request.TaskOfflineInspectionInitiateCommitReq;
import kotlin.Unit;

/**
 * A self-initiated onsite inspection, as its sign-in page opens the form once signed in: the form
 * loads the chosen check table for the space from the server, scores it, and keeps the evaluation
 * as an onsite draft.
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

    @Test
    public void signedInEvaluationScoresTheTableAndKeepsADraft() throws InterruptedException {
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
        TextView total = form.findViewById(R.id.tv_total_score);
        for (int i = 0; i < 200 && !"16".contentEquals(total.getText()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertEquals("Hangzhou West Lake Store", ((TextView) form.findViewById(R.id.tv_shop_name)).getText().toString());
        assertEquals("16", total.getText().toString());
        List<? extends TaskOnlineInspectionTableBean> drafts = onsiteDrafts();
        for (int i = 0; i < 100 && drafts.isEmpty(); i++) drafts = onsiteDrafts();
        assertEquals(1, drafts.size());
        assertEquals(7002, drafts.get(0).id);
        assertEquals("s1001", drafts.get(0).shopId);
    }
}
