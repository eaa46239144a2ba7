package im.whale.isd.common.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.mine.ui.activity.AboutActivity;

/**
 * The language patch download: on consent the app asks the patch host for its zip's date, fetches
 * the newer zip and unpacks its language files over the bundled ones, so a screen opened then
 * shows the patched text.
 */
@RunWith(RobolectricTestRunner.class)
public class I18NPatchUpdaterTest {
    @Rule
    public final AppSession session = new AppSession();

    @Test
    public void aNewerPatchFromTheServerChangesTheScreensTexts() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("custom-mobile-transform/main/en-US.json"));
            out.write("{\"app_name\":\"Whale Patched\"}".getBytes(StandardCharsets.UTF_8));
        }
        session.server().backend().storage.objects.put(I18NPatchUpdater.URL_LATEST_PATCH_PATH, zip.toByteArray());
        // The updater runs once a process; this test's consent is the process's first.
        ReflectionHelpers.setField(I18NPatchUpdater.INSTANCE, "hasInit", false);

        AppSession.agreePrivacy();
        Application app = RuntimeEnvironment.getApplication();
        // The zip's date is kept as the patch version once its files are in place.
        SharedPreferences kept = app.getSharedPreferences("i18n_patch", Context.MODE_PRIVATE);
        AppSession.waitFor(() -> !kept.getString("patch_version", "").isEmpty());
        assertTrue("patch not applied", new File(app.getFilesDir(), "i18n-patch/en-US.json").exists());

        // the about screen, from the main screen's drawer
        MainActivity home = session.home();
        AppSession.openDrawer(home);
        AppSession.tap(home.findViewById(R.id.ll_about));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("Whale Patched 3.5.6-3005006", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        // a text the patch leaves out stays the app's own
        assertEquals(app.getString(R.string.update_button_retry), about.getString(R.string.update_button_retry));
    }
}
