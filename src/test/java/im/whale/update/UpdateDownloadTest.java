/*
 * Drives the update flow through the real screens under Robolectric: a login, the main page's
 * drawer, the about page, and then the update dialog that askForUpdates returns. Each test taps
 * the dialog's confirm button and then plays the download manager's part itself, by setting the
 * status of the shadowed request and, where needed, sending the completion broadcast. After each
 * step the tests check the dialog's title and button text, and on success they also check the
 * intent that opens the installer.
 */
package im.whale.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import im.whale.isd.R;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.mine.ui.activity.AboutActivity;
import im.whale.isd.AppSession;

/**
 * "Check for updates" on the about page: the offered release is downloaded by the system's
 * download manager into the app's downloads, and once it is complete the installer is opened on it.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {
    /**
     * The rule gives each test its own session, and logIn below goes through it.
     */
    @Rule
    public final AppSession session = new AppSession();

    /** Logs alice in and asks for updates on the about page; returns the update dialog. */
    private Dialog askForUpdates() throws InterruptedException {
        // logIn returns the intent that opens the main page, or null, which the next assertion
        // rejects.
        Intent main = session.logIn("alice@whale.test", "Alice@2024");
        assertNotNull(main);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        AppSession.openDrawer(home);
        AppSession.tap(home.findViewById(R.id.ll_about));
        // The about entry in the drawer only records an activity start, so the test takes that
        // intent and builds AboutActivity from it by hand.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), open.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, open).setup().get();

        AppSession.tap(about.findViewById(R.id.ll_check_update));
        // The update check finishes later, so waitFor polls until a dialog with a version_name
        // view is shown; idling the looper afterwards runs any main-thread work queued in the
        // meantime.
        AppSession.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.version_name) != null);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no update dialog", dialog);
        return dialog;
    }

    @Test
    public void theOfferedReleaseIsDownloadedThenInstalled() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Dialog dialog = askForUpdates();
        // Tapping confirm enqueues the download, and idling the looper runs the work the tap
        // posted.
        AppSession.tap(((Button) dialog.findViewById(R.id.confirm)));
        ShadowLooper.idleMainLooper();

        DownloadManager downloads = app.getSystemService(DownloadManager.class);
        // Exactly one request must be enqueued, and its URI must be the file of the offered
        // release.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals("https://ota-bucket.example/im.whale.isd/update/Android/release/isd-3.6.0.apk",
                shadowOf(request).getUri().toString());
        assertEquals(app.getString(R.string.update_title_downloading), ((TextView) dialog.findViewById(R.id.title)).getText().toString());

        // The shadowed manager never finishes a download on its own, so the test marks the request
        // successful and sends the completion broadcast for id 0, the first request.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        ShadowLooper.idleMainLooper();

        // Other activities may have been started earlier in the flow, so the loop drains the queue
        // and keeps the last intent, which must be the installer.
        Intent install = shadowOf(app).getNextStartedActivity();
        for (Intent next = install; next != null; next = shadowOf(app).getNextStartedActivity()) {
            install = next;
        }
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed to the installer as a content URI from the app's file provider,
        // not as a plain file path.
        assertEquals("im.whale.isd.fileprovider", install.getData().getAuthority());
        // After the install starts, the confirm button shows the install text.
        assertEquals(app.getString(R.string.update_button_install), ((Button) dialog.findViewById(R.id.confirm)).getText().toString());
    }

    @Test
    public void aFailedDownloadOffersARetry() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Dialog dialog = askForUpdates();
        Button confirm = dialog.findViewById(R.id.confirm);
        AppSession.tap(confirm);
        ShadowLooper.idleMainLooper();
        DownloadManager downloads = app.getSystemService(DownloadManager.class);
        // Only the status is set and no broadcast is sent, so the dialog must notice the failure
        // by itself; waitFor polls until the button shows the retry text.
        shadowOf(shadowOf(downloads).getRequest(0)).setStatus(DownloadManager.STATUS_FAILED);
        String retry = app.getString(R.string.update_button_retry);
        AppSession.waitFor(() -> retry.contentEquals(confirm.getText()));
        assertEquals(retry, confirm.getText().toString());
        // On failure the title goes back from the downloading text to the new-version text.
        assertEquals(app.getString(R.string.update_title_new_version), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void theCompletionOfAFailedDownloadStillOffersARetry() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Dialog dialog = askForUpdates();
        Button confirm = dialog.findViewById(R.id.confirm);
        AppSession.tap(confirm);
        ShadowLooper.idleMainLooper();
        DownloadManager downloads = app.getSystemService(DownloadManager.class);
        shadowOf(shadowOf(downloads).getRequest(0)).setStatus(DownloadManager.STATUS_FAILED);
        String retry = app.getString(R.string.update_button_retry);
        AppSession.waitFor(() -> retry.contentEquals(confirm.getText()));

        // A completion broadcast that arrives for the failed request must not switch the dialog to
        // install; the button keeps the retry text.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        ShadowLooper.idleMainLooper();
        assertEquals(retry, confirm.getText().toString());
    }
}
