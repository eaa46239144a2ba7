package im.whale.isd.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tellalor.XApp;
import com.tellalor.flutter.whale_page_router.router.PageManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import im.whale.isd.R;
import im.whale.isd.common.DataCenter;
import im.whale.isd.common.TestApps;
import im.whale.isd.common.databinding.DialogTipBinding;
import im.whale.isd.common.http.RestResponse;
import im.whale.isd.common.model.bean.CompanyPreference;
import im.whale.isd.common.model.bean.LoginInfo;
import im.whale.isd.common.widget.WaterMarkDrawable;

/**
 * The base screen: it binds its layout, registers with the page router while it lives, and lays
 * the user's watermark (name and phone tail) over it when the company asks for one.
 */
@RunWith(RobolectricTestRunner.class)
public class BActivityTest {

    public static class Screen extends BActivity<DialogTipBinding> {
        @Override
        public void init(Bundle savedInstanceState) {
            binding.tipTv.setText("Shop list");
        }
    }

    private static int watermarks(View view) {
        int count = view.getBackground() instanceof WaterMarkDrawable ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += watermarks(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }

    @After
    public void signOut() {
        // The session's ids mark every later request (static flags), as after a real logout.
        XApp.self().setUserID(null);
        XApp.self().setCompanyID(null);
    }

    @Test
    public void bindsRegistersAndLaysTheCompanyWatermark() {
        Application app = RuntimeEnvironment.getApplication();
        TestApps.start(app);
        ARouter.init(app);
        LoginInfo login = RestResponse.getData("{\"errno\":10000,\"data\":{\"access_token\":\"t\",\"user_info\":"
                + "{\"id\":\"u1\",\"real_name\":\"Alice Wonder\",\"phone\":\"13800001234\",\"company\":{\"id\":\"c1\"}}}}", LoginInfo.class);
        DataCenter.getInstance().setLoginInfo(login);
        CompanyPreference preference = RestResponse.getData("{\"errno\":10000,\"data\":{\"watermark\":true}}", CompanyPreference.class);
        DataCenter.getInstance().setCompanyPreference(preference);

        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class);
        controller.get().setTheme(R.style.AppTheme);
        Screen screen = controller.setup().get();

        assertEquals("Shop list", screen.binding.tipTv.getText().toString());
        assertSame(screen, PageManager.page(screen.getUniqueId()));
        assertEquals(1, watermarks(screen.getWindow().getDecorView()));

        controller.pause().stop().destroy();
        assertNull(PageManager.page(screen.getUniqueId()));
    }
}
