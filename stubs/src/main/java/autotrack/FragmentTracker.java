// Stand-in for the maker's analytics SDK (autotrack), which no registry serves.
// Tracks a page view when a fragment is shown and resumed, once the app turned fragment tracking on.
package autotrack;

import android.os.Bundle;
import android.view.View;

import im.whale.analytics.sdk.PropertiesBuilder;
import im.whale.analytics.sdk.WhaleDataAPI;

public class FragmentTracker {

    public static void onViewCreated(Object fragment, View view, Bundle savedInstanceState) {
    }

    public static void onResume(Object fragment) {
        trackViewScreen(fragment);
    }

    public static void onPause(Object fragment) {
    }

    public static void onHiddenChanged(Object fragment, boolean hidden) {
        if (!hidden) {
            trackViewScreen(fragment);
        }
    }

    public static void setUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        if (isVisibleToUser) {
            trackViewScreen(fragment);
        }
    }

    private static void trackViewScreen(Object fragment) {
        WhaleDataAPI api = WhaleDataAPI.sharedInstance();
        if (api.isTrackingFragments()) {
            api.track("$AppViewScreen", PropertiesBuilder.create().put("$screen_name", fragment.getClass().getName()).build());
        }
    }
}
