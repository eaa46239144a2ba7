/*
 * Walks the profile screens reached from the main screen against the test server, each test
 * starting from a fresh login. Helpers open a screen by tapping a view and building the activity
 * from the recorded intent, opening the drawer first when the view is a drawer row. Dialogs are
 * found by fragment tag or through ShadowDialog and answered by tapping their buttons. Several
 * checks depend on state that outlives a screen: the deregister flag, the picker's device filter,
 * the stored language and the shop cache that a company switch empties. Results that Robolectric
 * does not pass between built activities, such as the space picker's answer to a web page, are
 * forwarded by hand.
 */
package im.whale.isd.mine.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.tellalor.base.utils.SpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.common.DataCenter;
import im.whale.isd.common.i18n.LanguageConfig;
import im.whale.isd.common.i18n.MultiLanguages;
import im.whale.isd.common.i18n.OnLanguageChangeListener;
import im.whale.isd.common.utils.ActivityUtils;
import im.whale.isd.common.utils.ShopCacheManager;
import im.whale.isd.login.ui.BrowserActivity;
import im.whale.isd.login.ui.SplashActivity;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.newlogin.ui.NewLoginActivity;
import im.whale.isd.web.ISDWebActivity;
import im.whale.isd.web.impl.jsbridge.WhaleJsBridge;

/**
 * The profile screens the main screen's drawer and scan button open: about with its update check,
 * settings with the language switch and the account deletion steps, switching company, picking
 * the current space (or, for a web page, organisations), and scanning codes: a web console's login confirmed, a whale:// code opening its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {
    @Rule
    public final AppSession session = new AppSession();

    /**
     * Logs in the default test account and builds its main screen, the starting point of most
     * tests.
     */
    private MainActivity home() throws InterruptedException {
        Intent main = session.logIn("alice@whale.test", "Alice@2024");
        assertNotNull(main);
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /** Taps the view and returns the screen it opens, built and shown. */
    private static <T extends Activity> T open(Activity from, int viewId, Class<T> screen) {
        AppSession.tap(from.findViewById(viewId));
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Opens the main screen's drawer and taps its row; returns the screen the row opens. */
    private static <T extends Activity> T fromDrawer(MainActivity home, int rowId, Class<T> screen) {
        // Opens the drawer before every tap, including repeat visits on the same main screen, so
        // the row is shown when it is tapped.
        AppSession.openDrawer(home);
        return open(home, rowId, screen);
    }

    /** The common title bar shows Close, Next and Tip only where the screen asks for them: these screens ask for none. */
    private static void assertTitleBarShowsBackAlone(Activity screen) {
        // A frame: the icons' words follow their icons as it is drawn.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Back must be shown while each optional icon and its label stay hidden. The failure
        // message names the resource entry of the first view that was shown.
        assertTrue(screen.findViewById(R.id.ivBack).isShown());
        for (int id : new int[]{R.id.ivLeft, R.id.ivLeft_label, R.id.ivRight, R.id.ivRight_label, R.id.pop_tips, R.id.pop_tips_label}) {
            assertFalse(screen.getResources().getResourceEntryName(id) + " is shown", screen.findViewById(id).isShown());
        }
    }

    /**
     * Waits for the condition and then asserts it, so a wait that ends unmet fails the test.
     */
    private static void await(BooleanSupplier done) {
        AppSession.waitFor(done);
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void checkingForUpdatesOffersTheNewerRelease() throws InterruptedException {
        // The update check goes to the server, so the test waits until a showing dialog has a
        // version name before reading it.
        AboutActivity about = fromDrawer(home(), R.id.ll_about, AboutActivity.class);
        AppSession.tap(about.findViewById(R.id.ll_check_update));
        await(() -> versionOffered() != null);

        assertEquals("3.6.0", versionOffered());
        // The latest dialog is the update dialog here, because versionOffered has just found it
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Faster space picker; AI event feedback.", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        // the user asked, so it may be skipped
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cancel).getVisibility());
    }

    @Test
    public void aboutShowsVersionAndRegistrationAndOpensTheUsersDocuments() throws InterruptedException {
        AboutActivity about = fromDrawer(home(), R.id.ll_about, AboutActivity.class);
        assertTitleBarShowsBackAlone(about);
        // The version line joins the app name and the build's version string with a single space.
        assertEquals(about.getString(R.string.app_name) + " 3.5.6-3005006", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(View.VISIBLE, about.findViewById(R.id.ll_icp_registration).getVisibility());
        assertEquals("浙ICP备2022008733号-3A", ((TextView) about.findViewById(R.id.tv_icp_registration_number)).getText().toString());

        // Each document row starts BrowserActivity with url and title extras. The URLs carry the
        // app's language, en-US in this test, both in the path and as the lang parameter.
        BrowserActivity agreement = open(about, R.id.ll_user, BrowserActivity.class);
        assertEquals("http://files.example/app-docs/en-US/user-agreement.html?lang=en-US", agreement.getIntent().getStringExtra("url"));
        assertEquals(about.getString(R.string.user_agreements), agreement.getIntent().getStringExtra("title"));
        BrowserActivity privacy = open(about, R.id.ll_privacy, BrowserActivity.class);
        assertEquals("http://files.example/app-docs/en-US/privacy-policy.html?lang=en-US", privacy.getIntent().getStringExtra("url"));
    }

    /** The version name the update dialog now showing offers; null while there is none. */
    private static String versionOffered() {
        // Returns null until the latest dialog is showing and has a non-empty version_name view,
        // so it also serves as the wait condition. A showing dialog without that view also gives
        // null.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView version = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.version_name);
        return version == null || version.getText().length() == 0 ? null : version.getText().toString();
    }

    @Test
    public void deletingTheAccountGoesOnToStepTwoFromThenOn() throws InterruptedException {
        MainActivity home = home();
        SettingActivity settings = fromDrawer(home, R.id.ll_setting, SettingActivity.class);
        assertTitleBarShowsBackAlone(settings);
        // On the first visit the settings row leads to step one. Confirming there stores a
        // per-user flag, the uid followed by _deregister, after which the same row goes straight
        // to step two.
        DeregisterStepOneActivity stepOne = open(settings, R.id.ll_deregister, DeregisterStepOneActivity.class);
        AppSession.tap(stepOne.findViewById(R.id.ll_confirm));
        ShadowLooper.idleMainLooper();
        DialogFragment confirm = (DialogFragment) stepOne.getSupportFragmentManager().findFragmentByTag("confirm_dialog");
        // btn_right is the confirm dialog's confirming button. The looper must then run before
        // step one starts step two and finishes.
        AppSession.tap(confirm.requireView().findViewById(R.id.btn_right));
        ShadowLooper.idleMainLooper();

        assertEquals(DeregisterStepTwoActivity.class.getName(),
                shadowOf(stepOne).getNextStartedActivity().getComponent().getClassName());
        assertTrue(stepOne.isFinishing());
        // The flag is read through SpUtils under the current user's id, so it holds only for this
        // user.
        assertTrue(SpUtils.getBoolean(DataCenter.getInstance().uid + "_deregister"));
        SettingActivity again = fromDrawer(home, R.id.ll_setting, SettingActivity.class);
        // A fresh settings screen on the same main screen now opens step two directly, which shows
        // that the flag, not screen state, decides the route.
        open(again, R.id.ll_deregister, DeregisterStepTwoActivity.class);
    }

    /** A language picked in the settings is kept and reaches the app's resources; the app restarts at the splash screen. */
    @Test
    public void anotherLanguageRestartsAtTheSplashScreen() throws InterruptedException {
        List<String> changes = new ArrayList<>();
        // Records each app-locale change as old>new language code, so the test can check that
        // exactly one change, from en to ja, took place.
        MultiLanguages.setOnLanguageChangeListener(new OnLanguageChangeListener() {
            @Override
            public void onAppLocaleChange(Locale oldLocale, Locale newLocale) {
                changes.add(oldLocale.getLanguage() + ">" + newLocale.getLanguage());
            }

            @Override
            public void onSystemLocaleChange(Locale oldLocale, Locale newLocale) {
            }
        });
        SettingActivity settings = fromDrawer(home(), R.id.ll_setting, SettingActivity.class);
        SwitchLanguageActivity languages = open(settings, R.id.ll_switch_language, SwitchLanguageActivity.class);
        RecyclerView list = languages.findViewById(R.id.rv_content);
        // Rows appear only after the adapter is filled and laid out; row 2 is the language stored
        // as ja-JP below.
        await(() -> list.findViewHolderForAdapterPosition(2) != null);

        AppSession.tap(list.findViewHolderForAdapterPosition(2).itemView);
        ShadowLooper.idleMainLooper();
        DialogFragment confirm = (DialogFragment) languages.getSupportFragmentManager().findFragmentByTag("settings_switch_language");
        // The choice applies only after the confirm dialog's right button is tapped.
        AppSession.tap(confirm.requireView().findViewById(R.id.btn_right));
        ShadowLooper.idleMainLooper();

        // The pick is stored as ja-JP under lang, the listener sees one change from en, and both
        // LanguageConfig and the application's resources report ja.
        assertEquals("ja-JP", SpUtils.getString("lang"));
        assertEquals(List.of("en>ja"), changes);
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("ja", LanguageConfig.getAppLanguage(app).getLanguage());
        assertEquals("ja", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // Applying the language restarts the app at SplashActivity and finishes the language
        // screen.
        assertEquals(SplashActivity.class.getName(), shadowOf(languages).getNextStartedActivity().getComponent().getClassName());
        assertTrue(languages.isFinishing());
    }

    /** Switches to the user's second company from the main screen's drawer; returns the switch screen, closed. */
    private static SwitchCompanyActivity switchToSecondCompany(MainActivity home) throws InterruptedException {
        SwitchCompanyActivity screen = fromDrawer(home, R.id.ll_switch_company, SwitchCompanyActivity.class);
        // It asks its title bar for the icon that joins another organization.
        assertTrue(screen.findViewById(R.id.ivRight).isShown());
        assertEquals(screen.getString(R.string.login_join_new_organization), ((TextView) screen.findViewById(R.id.ivRight_label)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.list);
        // Waits for both companies and for row 1's view holder, which exists only once the list
        // has been laid out.
        await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);

        AppSession.tap(list.findViewHolderForAdapterPosition(1).itemView);
        // Tapping a row only selects it. The confirm button and then the dialog's right button
        // perform the switch, and the screen finishes once that completes, hence the wait.
        AppSession.tap(screen.findViewById(R.id.ll_confirm));
        ShadowLooper.idleMainLooper();
        DialogFragment confirm = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("switch_company");
        AppSession.tap(confirm.requireView().findViewById(R.id.btn_right));
        await(screen::isFinishing);
        return screen;
    }

    @Test
    public void switchingCompanyLogsOutToTheLoginScreen() throws InterruptedException {
        SwitchCompanyActivity screen = switchToSecondCompany(home());

        // A switch ends the session: the login screen starts and DataCenter holds no login.
        // Logging in again with the same account lands in the second company, c1002.
        assertEquals(NewLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNull(DataCenter.getInstance().loginInfo);
        assertNotNull(session.logIn("alice@whale.test", "Alice@2024"));
        assertEquals("c1002", DataCenter.getInstance().getCompanyID());
    }

    /** Turns the picker's device filter off on its filter sheet, so that the spaces without devices show too. */
    private static void showSpacesWithoutDevices(SwitchShopActivity screen) {
        // iv_cycle_task toggles the filter for spaces with devices, which starts out on. One tap
        // turns it off, and confirm applies it.
        AppSession.tap(screen.findViewById(R.id.float_button));
        ShadowLooper.idleMainLooper();
        DialogFragment filter = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("switchShopFilterDialog");
        AppSession.tap(filter.requireDialog().findViewById(R.id.iv_cycle_task));
        AppSession.tap(filter.requireDialog().findViewById(R.id.tv_confirm));
    }

    @Test
    public void afterACompanySwitchTheShopPickerListsOnlyTheNewCompanysSpaces() throws InterruptedException {
        // Jun is in Whale Retail (3 spaces) and Lantern Chain (201 spaces, none with devices).
        MainActivity home = session.home("jun@whale.test", "Jun@2024");
        // The main screen's shop cache (SpaceIdsCollector's) holds Whale Retail's spaces, and none after the switch.
        await(() -> ShopCacheManager.getShopCache().size() == 3);
        // The picker is opened once under the first company and waits for its list. Its lifecycle
        // is then run to destroy before the switch.
        AppSession.openDrawer(home);
        AppSession.tap(home.findViewById(R.id.ll_switch_store));
        ShadowLooper.idleMainLooper();
        ActivityController<SwitchShopActivity> before = Robolectric.buildActivity(SwitchShopActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        RecyclerView loaded = before.get().findViewById(R.id.list);
        await(() -> loaded.getAdapter() != null && loaded.getAdapter().getItemCount() > 1);
        before.pause().stop().destroy();

        switchToSecondCompany(home);
        // The switch must empty the shop cache that held the first company's three spaces.
        assertTrue(ShopCacheManager.getShopCache().isEmpty());
        // After logging in again, a new picker must show all 201 of the second company's spaces,
        // none with devices, once spaces without devices are shown.
        SwitchShopActivity picker = fromDrawer(session.home("jun@whale.test", "Jun@2024"), R.id.ll_switch_store, SwitchShopActivity.class);
        showSpacesWithoutDevices(picker);
        RecyclerView list = picker.findViewById(R.id.list);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 201);
        assertEquals("c1004", DataCenter.getInstance().getCompanyID());
    }

    @Test
    public void aSearchedShopBecomesTheCurrentSpace() throws InterruptedException {
        SwitchShopActivity screen = fromDrawer(home(), R.id.ll_switch_store, SwitchShopActivity.class);
        RecyclerView list = screen.findViewById(R.id.list);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);

        EditText search = screen.findViewById(R.id.search_et);
        // The search is triggered through the keyboard's search action. The lower-case query
        // jing'an leaves the single shop named Shanghai Jing'an Store.
        search.setText("jing'an");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        // Tapping cl_check_space inside the row marks the space. tv_confirm then makes it the
        // current space and finishes the picker at once.
        AppSession.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cl_check_space));
        AppSession.tap(screen.findViewById(R.id.tv_confirm));

        assertTrue(screen.isFinishing());
        assertEquals("Shanghai Jing'an Store", DataCenter.getInstance().shopName);
    }

    @Test
    public void aCompanyWithMoreSpacesThanAPageShowsThemAll() throws InterruptedException {
        // Hana's company has 201 spaces, none with devices, and the picker asks for 200 at a time.
        SwitchShopActivity screen = fromDrawer(session.home("hana@whale.test", "Hana@2024"), R.id.ll_switch_store, SwitchShopActivity.class);
        showSpacesWithoutDevices(screen);
        RecyclerView list = screen.findViewById(R.id.list);
        // Waiting for exactly 201 rows fails if only the first batch of spaces arrived.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 201);
    }

    @Test
    public void theDeviceFilterTurnedOffShowsSpacesWithoutDevicesFromThenOn() throws InterruptedException {
        MainActivity home = home();
        SwitchShopActivity screen = fromDrawer(home, R.id.ll_switch_store, SwitchShopActivity.class);
        RecyclerView list = screen.findViewById(R.id.list);
        // At first only the spaces with devices show: not the warehouse.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        // Once spaces without devices are shown, the warehouse joins the list, making three.
        showSpacesWithoutDevices(screen);
        await(() -> list.getAdapter().getItemCount() == 3);

        // A new picker from the same main screen shows three at once, so the choice outlives the
        // screen that made it.
        SwitchShopActivity again = fromDrawer(home, R.id.ll_switch_store, SwitchShopActivity.class);
        RecyclerView shown = again.findViewById(R.id.list);
        await(() -> shown.getAdapter() != null && shown.getAdapter().getItemCount() == 3);
    }

    @Test
    public void aPickedLabelLeavesOnlyTheShopsCarryingIt() throws InterruptedException {
        SwitchShopActivity screen = fromDrawer(home(), R.id.ll_switch_store, SwitchShopActivity.class);
        RecyclerView list = screen.findViewById(R.id.list);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);

        AppSession.tap(screen.findViewById(R.id.float_button));
        ShadowLooper.idleMainLooper();
        DialogFragment filter = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("switchShopFilterDialog");
        // Until the company's labels have come, adding a filter only says there are none.
        await(() -> {
            // The tap is repeated inside the wait. Until the labels have come, each tap only
            // reports that there are none, so the poll keeps tapping until the labelListDialog
            // child fragment appears.
            AppSession.tap(filter.requireDialog().findViewById(R.id.tv_add_afilter));
            ShadowLooper.idleMainLooper();
            return filter.getChildFragmentManager().findFragmentByTag("labelListDialog") != null;
        });
        RecyclerView labels = ((DialogFragment) filter.getChildFragmentManager().findFragmentByTag("labelListDialog"))
                .requireDialog().findViewById(R.id.list_view);
        // Label row 0 is picked and the filter confirmed; only the one shop carrying that label
        // must remain.
        await(() -> labels.findViewHolderForAdapterPosition(0) != null);
        AppSession.tap(labels.findViewHolderForAdapterPosition(0).itemView);
        ShadowLooper.idleMainLooper();
        AppSession.tap(filter.requireDialog().findViewById(R.id.tv_confirm));
        await(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);

        assertEquals("Shanghai Jing'an Store", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_shop_name)).getText().toString());
    }

    /**
     * Depth-first search for the first WebView in or below the view; returns null when there is
     * none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aWebPageGetsThePickedOrganisationWithAllBelowItAfterGoingDownTheTree() throws InterruptedException {
        // The name and appId go with the link the session opens, and the activity built from it is
        // an ISDWebActivity.
        Map<String, Object> body = new HashMap<>();
        body.put("name", "Store report");
        body.put("appId", "report-app");
        ISDWebActivity page = Robolectric.buildActivity(ISDWebActivity.class,
                session.openLink("https://isd.app.example/h5/report.html", body)).setup().get();
        ShadowLooper.idleMainLooper();
        // The page's bridge is called as its JavaScript would call it, asking for changeOrg in
        // multi mode with callbackId cb7. The page starts the picker for a result and later
        // answers through window.whaleCallbacks['cb7'].
        WebView web = webView(page.getWindow().getDecorView());
        ((WhaleJsBridge.WhaleJsInstance) shadowOf(web).getJavascriptInterface(WhaleJsBridge.JS_INSTANCE))
                .call("{\"action\":\"changeOrg\",\"callbackId\":\"cb7\",\"data\":{\"type\":\"multi\"}}");
        ShadowLooper.idleMainLooper();
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        ActivityController<SwitchShopActivity> shown = Robolectric.buildActivity(SwitchShopActivity.class, picker).setup();
        SwitchShopActivity screen = shown.get();
        RecyclerView list = screen.findViewById(R.id.list);
        // The tree starts with a single top organisation. tv_next_layer opens its two stores, and
        // the path list then holds two steps.
        await(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        // Down the tree to the region's two stores, then back to the top by the path's first step.
        AppSession.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_next_layer));
        await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Shanghai Jing'an Store", ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_shop_name)).getText().toString());
        RecyclerView path = screen.findViewById(R.id.list_organization);
        await(() -> path.getAdapter().getItemCount() == 2 && path.findViewHolderForAdapterPosition(0) != null);
        // Tapping the path's first step returns to the single top entry.
        AppSession.tap(path.findViewHolderForAdapterPosition(0).itemView);
        await(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);

        // Checking the top entry and confirming finishes the picker with that organisation as the
        // choice.
        AppSession.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cl_check_space));
        AppSession.tap(screen.findViewById(R.id.tv_confirm));
        assertTrue(screen.isFinishing());
        // The picker is destroyed before its result is forwarded to the page by hand.
        shown.pause().stop().destroy();
        shadowOf(page).receiveResult(picker, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        ShadowLooper.idleMainLooper();

        // The answer is JavaScript that calls the cb7 callback with a backtick-quoted JSON string.
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("javascript:window.whaleCallbacks['cb7'](`"));
        List<String> picked = new ArrayList<>();
        // The text between the first and last backtick is parsed, and the ids in its data array
        // are collected: the picked organisation and the two below it, 10, 11 and 12.
        for (JsonElement org : JsonParser.parseString(answer.substring(answer.indexOf('`') + 1, answer.lastIndexOf('`')))
                .getAsJsonObject().getAsJsonArray("data")) {
            picked.add(org.getAsJsonObject().get("id").getAsString());
        }
        assertEquals(List.of("10", "11", "12"), picked);
    }

    /** The first scan, camera not yet allowed: the confirm in the app's dialog asks the system, and the camera starts once allowed. */
    @Test
    public void theFirstScanAsksForTheCameraAndStartsItOnceAllowed() throws InterruptedException {
        // Without a granted camera, the screen first shows its own dialog tagged
        // peimissions_dialog. Its right button then asks the system for CAMERA alone.
        ScanActivity scan = open(home(), R.id.iv_scan, ScanActivity.class);
        ShadowLooper.idleMainLooper();
        DialogFragment ask = (DialogFragment) scan.getSupportFragmentManager().findFragmentByTag("peimissions_dialog");
        AppSession.tap(ask.requireView().findViewById(R.id.btn_right));

        ShadowActivity.PermissionsRequest request = shadowOf(scan).getLastRequestedPermission();
        assertNotNull("camera not asked for", request);
        assertEquals(List.of(Manifest.permission.CAMERA), List.of(request.requestedPermissions));
        // Robolectric does not answer permission requests, so the grant is made on the application
        // and the result is delivered by hand. The screen then places the scan kit's RemoteView as
        // the frame's first child.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scan.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(((ViewGroup) scan.findViewById(R.id.frame_layout)).getChildAt(0) instanceof RemoteView);
    }

    @Test
    public void aConsoleCodeIsScannedThenItsLoginConfirmed() throws InterruptedException {
        // Granting the camera up front skips the permission dialog, so the RemoteView is already
        // in the frame when the screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The backend creates a fresh console login group. The scanned URL carries it as group_id
        // with group_type web.
        String group = session.server().backend().newConsoleLoginCode();
        ScanActivity scan = open(home(), R.id.iv_scan, ScanActivity.class);
        RemoteView camera = (RemoteView) ((ViewGroup) scan.findViewById(R.id.frame_layout)).getChildAt(0);

        // A scan is simulated by pushing one QR code result straight into the camera view.
        camera.onResult(new HmsScan[]{new HmsScan(HmsScan.QRCODE_SCAN_TYPE, "https://a.app.qq.com/o/simple.jsp?group_id="
                + group + "&group_type=web&platform_id=2&cloud=whaleac")});
        await(scan::isFinishing);
        // The scan alone marks the group as scanned by the user u2001 and moves on to
        // ScanResultActivity. Only the login tap there turns it into a login.
        assertEquals("scanned by u2001", session.server().backend().consoleLoginState(group));
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), next.getComponent().getClassName());
        ScanResultActivity result = Robolectric.buildActivity(ScanResultActivity.class, next).setup().get();

        AppSession.tap(result.findViewById(R.id.login));
        await(result::isFinishing);
        assertEquals("login u2001", session.server().backend().consoleLoginState(group));
    }

    @Test
    public void aCodeTheAppDoesNotKnowOnlyShowsTheTip() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanActivity scan = open(home(), R.id.iv_scan, ScanActivity.class);
        RemoteView camera = (RemoteView) ((ViewGroup) scan.findViewById(R.id.frame_layout)).getChildAt(0);

        // A URL that matches neither the console login nor a known link is scanned.
        camera.onResult(new HmsScan[]{new HmsScan(HmsScan.QRCODE_SCAN_TYPE, "https://elsewhere.example/menu")});
        ShadowLooper.idleMainLooper();

        // The main screen's own update check may show its dialog meanwhile: the tip is the scan screen's.
        boolean tipShown = false;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            // The |= keeps the flag set once any showing dialog's system message matches the scan
            // tip string.
            tipShown |= dialog.isShowing() && message != null
                    && scan.getString(R.string.scan_result_tip).contentEquals(message.getText());
        }
        assertTrue("no tip", tipShown);
        // The unknown code starts nothing, and the scan screen stays open for another try.
        assertNull(shadowOf(scan).getNextStartedActivity());
        assertFalse(scan.isFinishing());
    }

    @Test
    public void aScannedWhaleCodeOpensItsScreen() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityUtils.getInstance().init(RuntimeEnvironment.getApplication());
        ScanActivity scan = open(home(), R.id.iv_scan, ScanActivity.class);
        RemoteView camera = (RemoteView) ((ViewGroup) scan.findViewById(R.id.frame_layout)).getChildAt(0);

        camera.onResult(new HmsScan[]{new HmsScan(HmsScan.QRCODE_SCAN_TYPE, "whale://isd/main?tab=customer_flow")});
        ShadowLooper.idleMainLooper();

        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MainActivity.MainTabEnum.DataTab.name(), next.getStringExtra("main_tab"));
    }
}
