package im.whale.isd;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.target.ViewTarget;
import com.tellalor.HttpAuthorization;
import com.tellalor.XApp;
import com.tellalor.base.utils.SpUtils;
import com.tellalor.framework.OkHttpClientFactory;
import com.tencent.event.UIEventListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import im.whale.isd.common.DataCenter;
import im.whale.isd.common.base.BApp;
import im.whale.isd.common.utils.ShopCacheManager;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.manager.ShopManager;
import im.whale.isd.login.base.utils.ShareViewModelExtKt;
import im.whale.isd.newlogin.ui.NewLoginActivity;
import im.whale.isd.router.Router;
import stubs.server.StubServer;

/**
 * The app as a test meets it: the backend stand-in runs, the user has consented on the splash, and
 * nobody is logged in; {@link #logIn(String, String)} logs a seeded user in through the login screen.
 * Use it as {@code @Rule public final AppSession session = new AppSession();}.
 */
public class AppSession extends ExternalResource {
    private StubServer server;
    private NewLoginActivity login;

    @Override
    protected void before() {
        server = StubServer.start();
        agreePrivacy();
        DataCenter.getInstance().loginInfo = null;
        // So is the company's preference it keeps in memory (a logout clears it, a new process has none).
        ReflectionHelpers.setField(DataCenter.getInstance(), "companyPreference", null);
        // The route headers' switches are static: a new process starts with none (an earlier
        // test's session in this JVM may have left them on).
        HttpAuthorization.flag = 0;
        // So are the shop picker's loaded pages, and the shop cache with its refresh (a process starts it once).
        ShopManager.INSTANCE.init();
        ShopCacheManager.clearCache();
        ShopCacheManager.INSTANCE.setInit(false);
    }

    @Override
    protected void after() {
        // A process's end takes its screens with it, and their players: the screens the test left
        // are closed as the system closes them (paused, stopped, destroyed), newest first, so no
        // player of theirs reaches the next test's server (a live player's late first frame asks
        // for its quota with no session: the 65002 answer would log the next test out).
        List<WeakReference<Activity>> screens = new ArrayList<>(ReflectionHelpers.getField(ActivityStackManager.getInstance(), "stack"));
        for (int i = screens.size() - 1; i >= 0; i--) {
            Activity screen = screens.get(i).get();
            ActivityController<?> controller = screen == null ? null : controller(screen);
            if (controller != null) controller.close();
        }
        // A process's calls end with it; here the app's calls still under way run on in the shared
        // client and would reach the next test's server with no session it knows: that server's 65002
        // answer would log the next test out. A cancelled call can be tried again at once (the space
        // list retries a failed page five times), so the calls are cancelled until none has come
        // for half a second (ten seconds at most).
        if (OkHttpClientFactory.mOKHttpClient != null) {
            Dispatcher calls = OkHttpClientFactory.mOKHttpClient.dispatcher();
            long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
            for (int quiet = 0; quiet < 5 && System.nanoTime() < end; ) {
                quiet = calls.runningCallsCount() + calls.queuedCallsCount() == 0 ? quiet + 1 : 0;
                calls.cancelAll();
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        server.stop();
    }

    public StubServer server() {
        return server;
    }

    /** A restarted server has forgotten every session. */
    public void restartServer() {
        server.stop();
        server = StubServer.start();
    }

    /**
     * Opens the login screen as the splash does and logs in by mail and password; returns the screen
     * the login opened (the main screen's intent), or null.
     */
    public Intent logIn(String mail, String password) throws InterruptedException {
        login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        return logIn(login, mail, password);
    }

    /**
     * Logs alice in, opens the main screen and follows a link from it as a tapped workbench app or
     * list row does; returns the screen the link opened.
     */
    public Intent openLink(String url, Map<String, Object> body) throws InterruptedException {
        return openLink("alice@whale.test", "Alice@2024", url, body);
    }

    /** As {@link #openLink(String, Map)}, for the given seeded user. */
    public Intent openLink(String mail, String password, String url, Map<String, Object> body) throws InterruptedException {
        MainActivity home = home(mail, password);
        Router.getSharedInstance().open(url, body);
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertNotNull(opened);
        return opened;
    }

    /** Logs alice in and opens the main screen the login opened; what it started is not looked at. */
    public MainActivity home() throws InterruptedException {
        return home("alice@whale.test", "Alice@2024");
    }

    /** As {@link #home()}, for the given seeded user. */
    public MainActivity home(String mail, String password) throws InterruptedException {
        Intent main = logIn(mail, password);
        assertNotNull(main);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        return home;
    }

    /** The login screen of the last {@link #logIn(String, String)}: screens it starts are recorded on it. */
    public NewLoginActivity loginScreen() {
        return login;
    }

    /**
     * What the splash's privacy dialog does on consent: the consent is stored and the application
     * starts what waited for it (Glide, Flutter's engines, push...). Glide takes its tag id once per
     * process; an earlier test's requests in this JVM count as this process's.
     */
    public static void agreePrivacy() {
        ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
        // The event bus is static too, and Robolectric never destroys an earlier test's screens:
        // they, their tabs and their view models (a login screen's answers every login event, a
        // shop picker's every page of shops) leave it, as they would with their process.
        SparseArray<List<UIEventListener>> listeners = ReflectionHelpers.getField(XApp.self().getEventController(), "listeners");
        for (int i = 0; i < listeners.size(); i++) {
            listeners.valueAt(i).removeIf(listener -> listener instanceof ViewModel || listener instanceof Activity || listener instanceof Fragment);
        }
        // So do the view models the company screens share (vmStores).
        ShareViewModelExtKt.getVmStores().clear();
        SpUtils.saveBoolean("privacy_agree", true);
        BApp.self().firstAgreePrivacy();
        // ARouter keeps the application it first started with; each test has one of its own.
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Types into the mail tab and taps login; returns the screen opened once the server answered,
     * or null (when the login shows an error instead, or no answer came in a minute).
     */
    public static Intent logIn(NewLoginActivity login, String mail, String password) throws InterruptedException {
        submitMailLogin(login, mail, password);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null || ShadowToast.getLatestToast() != null);
        return next[0];
    }

    /** Types into the mail tab and taps login. */
    public static void submitMailLogin(NewLoginActivity login, String mail, String password) {
        // The route headers' switches are static: a device process starts with none, while here an
        // earlier test's session (another XApp) may have left them on with this XApp's ids unset.
        HttpAuthorization.flag = 0;
        ViewPager2 pager = login.findViewById(R.id.vp_login);
        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        Fragment mailTab = login.getSupportFragmentManager().findFragmentByTag("f1");
        assertNotNull(mailTab);
        ((EditText) mailTab.requireView().findViewById(R.id.et_email)).setText(mail);
        ((EditText) mailTab.requireView().findViewById(R.id.et_psw)).setText(password);
        AppSession.tap(((CheckBox) mailTab.requireView().findViewById(R.id.cbLogin)));
        ShadowToast.reset();
        // Screens started before the tap (a logout's restart of this login screen) are not its.
        while (shadowOf(login).getNextStartedActivity() != null) {
        }
        AppSession.tap(((Button) mailTab.requireView().findViewById(R.id.btnLogin)));
    }

    /**
     * Taps view as a user does: once the screen's frame has run, the view is scrolled into sight where
     * its parents scroll, and it must be shown, enabled and have its middle on the screen (where a
     * finger lands); else the test fails.
     */
    public static void tap(View view) {
        ShadowLooper.idleMainLooper();
        // A view just shown or changed is laid out at the screen's next frame, as it is drawn.
        if (view.isLayoutRequested()) ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        ShadowLooper.idleMainLooper();
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " is not enabled", view.isEnabled());
        Rect seen = new Rect();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The visible rect is measured from the window's root; the location counts the root's own
        // offset too, which Robolectric gives a dialog's root that its window moves (a y offset).
        View root = view.getRootView();
        assertTrue(name + " has no room on the screen", view.getGlobalVisibleRect(seen)
                && seen.contains(at[0] - root.getLeft() + view.getWidth() / 2, at[1] - root.getTop() + view.getHeight() / 2));
        view.performClick();
    }

    /**
     * Opens the main screen's drawer as a user does, unless it is open: a tap on the head icon, then
     * the frames of its slide run and are drawn (Robolectric draws none by itself) until it lies open.
     */
    public static void openDrawer(MainActivity home) {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) return;
        tap(home.findViewById(R.id.iv_head));
        Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60 && !drawer.isDrawerOpen(GravityCompat.START); i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            home.getWindow().getDecorView().draw(frame);
        }
        assertTrue("the drawer did not open", drawer.isDrawerOpen(GravityCompat.START));
    }

    /** The Robolectric controller that drives the screen through its lifecycle. */
    private static ActivityController<?> controller(Activity screen) {
        return ReflectionHelpers.getField(shadowOf(screen), "controller");
    }

    /** The screen the system makes anew in place of this one (the device turned), once it is up. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T remade(T screen) {
        screen.recreate();
        ShadowLooper.idleMainLooper();
        return (T) controller(screen).get();
    }

    /**
     * Row position of the list as the screen shows it, once the list is scrolled to it (as a user
     * scrolls it); null while the list has no such row.
     */
    public static View row(RecyclerView list, int position) {
        if (list.getAdapter() == null || position >= list.getAdapter().getItemCount()) return null;
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Runs the main looper until done holds, waking whenever a task is posted to it (a background
     * thread's answer: the server's reply, a query's rows, a badge's); the looper's clock stays, so
     * delayed tasks are the caller's to run. Gives up after a minute.
     */
    public static void waitFor(BooleanSupplier done) {
        long end = System.nanoTime() + TimeUnit.MINUTES.toNanos(1);
        ShadowLooper.idleMainLooper();
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            ((ShadowPausedLooper) shadowOf(Looper.getMainLooper())).poll(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * As {@link #waitFor(BooleanSupplier)}, but each turn the looper's clock moves on stepMs, so the
     * app's delayed tasks (a debounce, a retry, an animation's frames) run as they fall due, and the
     * app's threads get as long on the wall (50 ms at most). Gives up after a minute; returns whether
     * done held.
     */
    public static boolean waitFor(BooleanSupplier done, long stepMs) throws InterruptedException {
        for (long end = System.nanoTime() + TimeUnit.MINUTES.toNanos(1); System.nanoTime() < end; ) {
            if (done.getAsBoolean()) return true;
            ShadowLooper.idleMainLooper(stepMs, TimeUnit.MILLISECONDS);
            Thread.sleep(Math.min(stepMs, 50));
        }
        return false;
    }
}
