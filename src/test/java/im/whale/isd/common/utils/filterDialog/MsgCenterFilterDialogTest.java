package im.whale.isd.common.utils.filterDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import im.whale.isd.R;
import im.whale.isd.common.DataCenter;
import im.whale.isd.common.TestApps;
import im.whale.isd.common.model.bean.EventRuleBean;
import im.whale.isd.common.utils.filterDialog.bean.FilterConfigItem;
import im.whale.isd.common.utils.filterDialog.bean.FilterType;

/**
 * The message centre's filter sheet as the event list opens it: the car row stays locked until an
 * event type is picked, the car-search event unlocks it, and confirm hands the choice back.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgCenterFilterDialogTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapRow(DialogFragment sheet, int position) {
        RecyclerView rows = sheet.requireDialog().findViewById(R.id.list_view);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void eventTypeUnlocksTheCarRowAndConfirmHandsTheChoiceBack() {
        Application app = RuntimeEnvironment.getApplication();
        TestApps.start(app);
        DataCenter.getInstance().saveEventRules(List.of(
                new EventRuleBean("person-count", "https://static.example/person.png", "People counting", "0"),
                new EventRuleBean("ai-search-car", "https://static.example/car.png", "Vehicle search", "0")));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);

        List<FilterResult> answers = new ArrayList<>();
        List<FilterConfigItem> items = new ArrayList<>(List.of(new FilterConfigItem(FilterType.STYLE_TYPE_EVENT, false, true, "", ""),
                new FilterConfigItem(FilterType.STYLE_TIME, false, true, "", ""), new FilterConfigItem(FilterType.STYLE_CAR, false, true, "", "")));
        MsgCenterFilterDialog.INSTANCE.show(activity, items, new MessageCenterFilterDialogCallBack() {
            @Override
            public void callback(FilterResult result) {
                answers.add(result);
            }

            @Override
            public void onDismiss() {
            }
        }, null);
        idle();
        FilterDialog sheet = MsgCenterFilterDialog.INSTANCE.getDialog();

        tapRow(sheet, 2);
        assertEquals(activity.getString(R.string.please_select_type_car), ShadowToast.getTextOfLatestToast());

        tapRow(sheet, 0);
        DialogFragment types = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("typeFilterDialog");
        tapRow(types, 1);
        FilterConfigItem car = MsgCenterFilterDialog.INSTANCE.getConfigDataList().get(2);
        assertTrue(car.getCanSelected());
        assertEquals("Vehicle search", MsgCenterFilterDialog.INSTANCE.getConfigDataList().get(0).getExtContent());

        sheet.requireDialog().findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals(1, answers.size());
        assertEquals("ai-search-car", answers.get(0).getTypeRule());
        assertEquals("Vehicle search", answers.get(0).getLabel());
        assertNull(answers.get(0).getStartTime());
        assertFalse(sheet.isAdded());
    }
}
