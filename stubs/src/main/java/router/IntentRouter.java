/*
 * Stand-in for the analytics SDK's intent router (the SDK is the maker's own and is not served).
 * The SDK's scheme links have nothing to open here: the activity that received one is closed.
 */
package router;

import android.app.Activity;
import android.content.Intent;

public class IntentRouter {

    public static void handleIntent(Activity activity, Intent intent) {
        if (activity != null) {
            activity.finish();
        }
    }
}
