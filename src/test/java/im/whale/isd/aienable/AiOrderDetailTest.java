/*
 * Opens a second camera's tab on the no-cashier rule with event 7004 and checks two routes to the
 * till order. The first is the event's operations sheet, which shows an order row that opens a
 * detail dialog with the order's id, its cashier and two lines. The second is the tab's filter
 * button, which opens a sheet tagged noCashierFilter that lists one order. Both tests poll the
 * fragment lookups, because the dialogs appear only after the main looper has run.
 */
package im.whale.isd.aienable;

import static im.whale.isd.aienable.AiEnableFragmentTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.aienable.ui.AiEnableFragment;
import im.whale.isd.common.utils.ActivityUtils;

/**
 * A no-cashier event's operations sheet shows the till order it points at.
 */
@RunWith(RobolectricTestRunner.class)
public class AiOrderDetailTest {
    @Rule
    public final AppSession session = new AppSession();

    @Before
    public void trackScreens() {
        ActivityUtils.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aNoCashierEventShowsItsTillOrder() throws InterruptedException {
        AiEnableFragment tab = openEventLink(session, "WC10010002", "s1001", "ai-search-cash-receipt-no-person", 7004, true);
        // The order row must be visible on this event's sheet before it is tapped.
        DialogFragment sheet = operations(tab, 7004);
        assertEquals(View.VISIBLE, sheet.requireDialog().findViewById(R.id.ll_find_order_detail).getVisibility());

        AppSession.tap(sheet.requireDialog().findViewById(R.id.ll_find_order_detail));
        DialogFragment[] order = {null};
        // The assignment inside the condition keeps the latest lookup, so the dialog is ready to
        // read once the wait ends.
        idleUntil(() -> (order[0] = orderDetail(tab)) != null);
        assertNotNull("no order detail", order[0]);
        // The detail's views are searched from the dialog window's decor view, where a dialog
        // fragment's content is placed.
        View detail = order[0].requireDialog().getWindow().getDecorView();
        assertTrue(((TextView) detail.findViewById(R.id.tv_order_id)).getText().toString().contains("SO-20261215-0042"));
        assertEquals("Bob", ((TextView) detail.findViewById(R.id.tv_cashier_name)).getText().toString());
        // The order's line list must hold two rows.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.list)).getAdapter().getItemCount());
    }

    @Test
    public void theNoCashierFilterListsTheTillOrders() throws InterruptedException {
        AiEnableFragment tab = openEventLink(session, "WC10010002", "s1001", "ai-search-cash-receipt-no-person", 7004, true);
        AppSession.tap(tab.requireView().findViewById(R.id.iv_filter));
        DialogFragment[] filter = {null};
        // Waits until the fragment exists and its dialog is showing, not only until it has been
        // added.
        idleUntil(() -> (filter[0] = (DialogFragment) tab.requireActivity().getSupportFragmentManager().findFragmentByTag("noCashierFilter")) != null
                && filter[0].getDialog() != null && filter[0].getDialog().isShowing());
        assertNotNull("no order filter", filter[0]);
        assertTrue("order filter not shown", filter[0].getDialog() != null && filter[0].getDialog().isShowing());
        View sheet = filter[0].requireDialog().getWindow().getDecorView();
        // The sheet's empty state must stay hidden.
        assertEquals(View.GONE, sheet.findViewById(R.id.empty_view).getVisibility());
        RecyclerView orders = sheet.findViewById(R.id.search_recycler_view);
        // Child views exist only once the list has laid out rows, which the adapter's count alone
        // would not show.
        idleUntil(() -> orders.getChildCount() > 0);
        assertEquals(1, orders.getAdapter().getItemCount());
        TextView order = orders.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("SO-20261215-0042", order.getText().toString());
        // isShown together with a positive height checks that the row is on screen and not
        // collapsed to zero.
        assertTrue("the order's row has no room", order.isShown() && order.getHeight() > 0);
    }

}
