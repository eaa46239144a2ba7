/*
 * Stand-in for the analytics SDK's scheme dispatcher (the SDK is the maker's own and is not
 * served). The SDK's scheme links (debug and visual modes) have nothing to open here: the
 * activity that received one is closed.
 */
package deeplink;

import android.app.Activity;

public class SchemeDispatcher {

    public static void handleScheme(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }
}
