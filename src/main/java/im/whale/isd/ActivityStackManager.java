/*
 * Holds weak references to activities in the order they were added. It closes, rewinds to or looks
 * up pages by comparing a URL, with its query removed, against each IWhalePage's OpenInfo head
 * part. List access is synchronized, while the close and lookup methods work on a snapshot of
 * live, unfinished activities.
 */
package im.whale.isd;

import android.app.Activity;

import com.tellalor.flutter.whale_page_router.page.IWhalePage;
import com.tellalor.flutter.whale_page_router.router.OpenInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, oldest first, so that the router can close or go back to a page by
 * its URL (the part before any query).
 */
public class ActivityStackManager {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    /**
     * Weak references let destroyed activities be collected even if removeActivity is missed;
     * cleared ones are pruned in removeActivity and skipped in activities().
     */
    private final List<WeakReference<Activity>> stack = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(WeakReference<Activity> activity) {
        stack.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        // Walks backwards so removing index i doesn't shift the entries still to be visited.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity item = stack.get(i).get();
            if (item == null || item == activity) {
                stack.remove(i);
            }
        }
    }

    private static String pageUrl(Activity activity) {
        if (activity instanceof IWhalePage) {
            OpenInfo openInfo = ((IWhalePage) activity).getOpenInfo();
            if (openInfo != null) {
                return openInfo.getUrlHeadPart();
            }
        }
        return null;
    }

    private static boolean matches(Activity activity, String pageURL) {
        if (activity == null || pageURL == null) {
            return false;
        }
        String url = pageUrl(activity);
        // Drops the query, so "app/detail?id=7" compares as "app/detail". An activity that isn't
        // an IWhalePage, or has no OpenInfo, gives a null url and never matches.
        String head = pageURL.contains("?") ? pageURL.substring(0, pageURL.indexOf('?')) : pageURL;
        return head.equals(url);
    }

    /**
     * Copied under the lock so that finishing activities happens outside it and never modifies the
     * list being iterated.
     */
    private synchronized List<Activity> activities() {
        List<Activity> list = new ArrayList<>();
        for (WeakReference<Activity> ref : stack) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                list.add(activity);
            }
        }
        return list;
    }

    public void closeForPageURL(String pageURL) {
        for (Activity activity : activities()) {
            if (matches(activity, pageURL)) {
                activity.finish();
            }
        }
    }

    public void closeForPageList(List<String> pageList) {
        if (pageList == null) {
            return;
        }
        for (String pageURL : pageList) {
            closeForPageURL(pageURL);
        }
    }

    /**
     * Finishes every activity above the newest one with this URL; nothing when none has it.
     */
    public void backToPageURL(String pageURL) {
        List<Activity> list = activities();
        // With [A, B, C, D] and B matching, i is 1, and D then C are finished.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (matches(list.get(i), pageURL)) {
                for (int j = list.size() - 1; j > i; j--) {
                    list.get(j).finish();
                }
                return;
            }
        }
    }

    /**
     * The unique id of the newest page with this URL, or null.
     */
    public String findForPageURL(String pageURL) {
        List<Activity> list = activities();
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity activity = list.get(i);
            if (matches(activity, pageURL)) {
                // The cast holds because matches() is only true for IWhalePage activities.
                return ((IWhalePage) activity).getUniqueId();
            }
        }
        return null;
    }
}
