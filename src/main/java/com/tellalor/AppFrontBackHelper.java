/*
 * Counts the application's started activities so a listener hears when the app comes to the front
 * and goes to the back. register installs one set of lifecycle callbacks, and only the started and
 * stopped hooks do anything: they raise and lower mStarted, and the listener is called on the 0→1
 * and 1→0 steps.
 */
package com.tellalor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells when the app comes to the front (its first activity started) and goes to the back (its
 * last activity stopped).
 */
public class AppFrontBackHelper {
    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }

    /**
     * Activities started and not yet stopped. Every register call on this instance shares this
     * counter, so registering twice counts each activity twice.
     */
    private int mStarted;

    public void register(Application application, OnAppStatusListener listener) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // The post-increment compares the old value: the first start (old value 0) calls
                // onFront, and later starts only add to the count.
                if (mStarted++ == 0) {
                    listener.onFront();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The pre-decrement compares the new value, so onBack fires only when the last
                // started activity stops.
                if (--mStarted == 0) {
                    listener.onBack();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
