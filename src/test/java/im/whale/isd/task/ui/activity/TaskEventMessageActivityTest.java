package im.whale.isd.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.router.Router;
import im.whale.isd.task.adapter.MsgEventAdapter;
import im.whale.isd.task.engine.response.TaskMsgEventListResponse;
import im.whale.isd.task.widget.MsgEventSelectDialog;

/**
 * AI-event messages of one rule, as the message centre's link opens them: the rule's events
 * from the server are listed with the day and time they were seen; a tapped one plays (its
 * clip reads its 15 s, and its time moves) and is marked read, its menu reports it as a false
 * alarm, and deleting one removes it from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskEventMessageActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        AppSession.waitFor(done);
    }

    @Test
    public void ruleLinkListsItsEventsPlaysReadsReportsAndDeletesOne() throws InterruptedException {
        Intent main = session.logIn("alice@whale.test", "Alice@2024");
        assertNotNull(main);

        Map<String, Object> body = new HashMap<>();
        body.put("rule", "ai-search-person");
        body.put("label", "Person search");
        body.put("icon", "");
        Router.getSharedInstance().open("whale://msg_event_tab", body);
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(session.loginScreen()).getNextStartedActivity();
        assertNotNull(open);
        TaskEventMessageActivity page = Robolectric.buildActivity(TaskEventMessageActivity.class, open).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler_view_event);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        // The list's refresh header closes once the page is loaded.
        SmartRefreshLayout refresh = page.findViewById(R.id.refresh_layout);
        TaskShareDetailsInspectionActivityTest.waitFor(() -> refresh.getState() == RefreshState.None);

        // The newest, seen ten minutes ago (no sooner than midnight), shows that day and time.
        MsgEventAdapter adapter = (MsgEventAdapter) list.getAdapter();
        TaskMsgEventListResponse.MessageEvent event = adapter.getData().get(0);
        long midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        assertTrue(Math.abs(Math.max(System.currentTimeMillis() - 600_000, midnight) - event.event_time) < 300_000);
        String shown = ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_event_time)).getText().toString();
        assertEquals(new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(event.event_time)), shown);

        // A tapped unread event plays and is marked read; its menu's false-alarm entry reports it.
        assertEquals(2, event.read_status);
        AppSession.tap(TaskShareDetailsInspectionActivityTest.at(list, 0).findViewById(R.id.ll_content));
        idleUntil(() -> adapter.getData().get(0).read_status == 1);
        assertEquals(1, adapter.getData().get(0).read_status);
        assertTrue(adapter.getData().get(0).isShowBorder);
        // Its clip, the 15 s from the event on, reads that long, and its time moves as it plays.
        View player = page.findViewById(R.id.p2p_video_player);
        TextView total = player.findViewById(R.id.total_time);
        TextView played = player.findViewById(R.id.current_time);
        idleUntil(() -> "00:15".contentEquals(total.getText()) && !"00:00".contentEquals(played.getText()));
        assertEquals("00:15", total.getText().toString());
        assertNotEquals("00:00", played.getText().toString());
        AppSession.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_event_select));
        ShadowLooper.idleMainLooper();
        MsgEventSelectDialog menu = (MsgEventSelectDialog) page.getSupportFragmentManager().findFragmentByTag("msg_event_select_dialog");
        AppSession.tap(menu.requireView().findViewById(R.id.tv_invalid_report));
        idleUntil(event::isInvalid);
        assertTrue(event.isInvalid());

        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertNotNull(first);
        // The row's delete area shows once the row is swiped left, as a finger does.
        View row = first.itemView.findViewById(R.id.swipe_menu);
        long now = SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        float x = row.getWidth() * 0.9f;
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            row.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 16, MotionEvent.ACTION_MOVE, x - i * row.getWidth() * 0.08f, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x - row.getWidth() * 0.8f, y, 0));
        AppSession.tap(first.itemView.findViewById(R.id.ll_delete));
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
