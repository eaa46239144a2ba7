package im.whale.isd.mine.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.newlogin.ui.NewLoginActivity;

/** The task centre's space picker as a rectification asks for it: a picked shop space comes back as the result. */
@RunWith(RobolectricTestRunner.class)
public class SwitchSpaceActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aPickedShopSpaceIsHandedBack() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        assertNotNull(session.logIn("erin@whale.test", "Erin@2024"));
        NewLoginActivity login = session.loginScreen();
        SwitchSpaceActivity.startActivityForResult(login, 3, 2, true, 7);
        Intent open = shadowOf(login).getNextStartedActivityForResult().intent;
        SwitchSpaceActivity picker = Robolectric.buildActivity(SwitchSpaceActivity.class, open).setup().get();
        RecyclerView list = picker.findViewById(R.id.list);
        await(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("s4001", shadowOf(picker).getResultIntent().getStringExtra("shopId"));
        assertEquals("Xiamen Harbour Bakery", shadowOf(picker).getResultIntent().getStringExtra("shopName"));
    }
}
