package im.whale.isd.message.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import im.whale.isd.R;
import im.whale.isd.common.DataCenter;
import im.whale.isd.common.model.bean.EventRuleBean;
import im.whale.isd.common.utils.filterDialog.MsgCenterFilterDialog;

/**
 * The message list's filter as a Flutter page asks for it (event 15610): the screen shows the
 * filter sheet for the given config and hands the choice back as the same JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterDialogEmptyActivityTest {

    private static void tapRow(DialogFragment sheet, int position) {
        RecyclerView rows = sheet.requireDialog().findViewById(R.id.list_view);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPickedEventTypeComesBackInTheFilterJson() {
        DataCenter.getInstance().saveEventRules(List.of(
                new EventRuleBean("person-count", "https://static.example/person.png", "People counting", "0")));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FilterDialogEmptyActivity.class)
                .putExtra("filterConfig", "[{\"type\":0},{\"type\":2}]");
        FilterDialogEmptyActivity screen = Robolectric.buildActivity(FilterDialogEmptyActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = MsgCenterFilterDialog.INSTANCE.getDialog();

        tapRow(sheet, 0);
        tapRow((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("typeFilterDialog"), 0);
        sheet.requireDialog().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JsonArray filters = JsonParser.parseString(shadowOf(screen).getResultIntent().getStringExtra("resList")).getAsJsonArray();
        assertEquals(2, filters.size());
        assertEquals("person-count", filters.get(0).getAsJsonObject().getAsJsonObject("selected").get("key").getAsString());
        assertEquals(2, filters.get(1).getAsJsonObject().get("type").getAsInt());
    }
}
