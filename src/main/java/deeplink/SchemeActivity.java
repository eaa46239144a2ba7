/*
 * Receives scheme intents and dispatches each one. When the shared analytics instance is a
 * NoOpDataAPI, the activity hands the scheme to SchemeDispatcher; otherwise IntentRouter gets the
 * current intent. This branch runs on both creation and onNewIntent. The public static
 * launchedFromScheme flag is turned into a per-instance pendingResume flag in onPause, so the next
 * onResume dispatches the scheme once more.
 */
package deeplink;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import im.whale.analytics.sdk.WhaleDataAPI;
import im.whale.analytics.sdk.SALog;
import im.whale.analytics.sdk.NoOpDataAPI;
import im.whale.analytics.sdk.Exposed;

import router.IntentRouter;

@Exposed
public class SchemeActivity extends Activity {

    private static final String TAG = "SA.SchemeActivity";

    private boolean pendingResume = false;
    public static boolean launchedFromScheme = false;

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 after finishing suppresses the exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SALog.log(TAG, "onCreate");
        try {
            // 隐藏标题栏
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setTheme(android.R.style.Theme_DeviceDefault_Light);
        } catch (Exception ex) {
            SALog.printStackTrace(ex);
        }
        if (WhaleDataAPI.sharedInstance() instanceof NoOpDataAPI) {
            SchemeDispatcher.handleScheme(this);
        } else {
            IntentRouter.handleIntent(this, getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent first makes getIntent() and handleScheme(this) see the new
        // intent rather than the launch one.
        setIntent(intent);
        if (WhaleDataAPI.sharedInstance() instanceof NoOpDataAPI) {
            SchemeDispatcher.handleScheme(this);
        } else {
            IntentRouter.handleIntent(this, getIntent());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SALog.log(TAG, "onPause");
        // The flag is static and is cleared here, so only one pause/resume cycle re-dispatches.
        if (launchedFromScheme) {
            launchedFromScheme = false;
            pendingResume = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SALog.log(TAG, "onResume");
        if (pendingResume) {
            pendingResume = false;
            // This re-dispatch skips the NoOpDataAPI check and always goes to SchemeDispatcher.
            SchemeDispatcher.handleScheme(this);
        }
    }
}
