/*
 * Tracks the activity in front through the lifecycle callbacks of one Application. init registers
 * the singleton, created and resumed callbacks overwrite a weak reference, and destroy clears it
 * only when the destroyed activity is the one held, so getTopActivity gives null once that
 * activity is gone or collected.
 */
package im.whale.isd.common.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity in front (the last one resumed or created) once init(app) has registered it
 * with that application.
 */
public class ActivityUtils implements Application.ActivityLifecycleCallbacks {

    private static final ActivityUtils instance = new ActivityUtils();

    /**
     * Weak, so holding an activity here does not keep it from being collected; get then returns
     * null.
     */
    private WeakReference<Activity> topActivity;
    private Application registered;

    public static ActivityUtils getInstance() {
        return instance;
    }

    public synchronized void init(Application application) {
        // A repeated init with the same application does nothing, so the callbacks are not
        // registered twice; a different application is registered and the held activity dropped.
        if (registered != application) {
            application.registerActivityLifecycleCallbacks(this);
            registered = application;
            topActivity = null;
        }
    }

    public Activity getTopActivity() {
        return topActivity == null ? null : topActivity.get();
    }

    private void setTop(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        setTop(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        setTop(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Compares identity: destroying an older activity leaves a newer top in place.
        if (getTopActivity() == activity) {
            topActivity = null;
        }
    }
}
