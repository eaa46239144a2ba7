// Stand-in for FloatingX (com.petterp.floatingx), an in-app floating window that no registry here
// serves.
// The window is put into the content view of the activity that show is called with, unless that
// activity's class is on the helper's black list; until hidden, it follows the user to each
// activity that comes to the front, as an app-wide window does.
package com.petterp.floatingx;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.petterp.floatingx.assist.helper.AppHelper;
import com.petterp.floatingx.listener.control.IFxAppControl;
import com.petterp.floatingx.view.FxManagerView;

public class FloatingX {
    public static IFxAppControl install(AppHelper helper) {
        return new IFxAppControl() {
            private FxManagerView view;
            private boolean shown;
            private Application application;
            private final Application.ActivityLifecycleCallbacks follow = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityResumed(Activity activity) {
                    if (shown) attach(activity);
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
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
                }
            };

            @Override
            public View getView() {
                return view != null && view.getParent() != null ? view : null;
            }

            @Override
            public void show(Activity activity) {
                shown = true;
                if (application != activity.getApplication()) {
                    if (application != null) application.unregisterActivityLifecycleCallbacks(follow);
                    application = activity.getApplication();
                    application.registerActivityLifecycleCallbacks(follow);
                }
                attach(activity);
            }

            private void attach(Activity activity) {
                if (helper.blackList.contains(activity.getClass())) {
                    detach();
                    return;
                }
                ViewGroup content = activity.findViewById(android.R.id.content);
                if (view == null || view.getContext() != activity) {
                    detach();
                    view = new FxManagerView(activity, helper);
                }
                if (view.getParent() == null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, helper.gravity.gravity);
                    content.addView(view, params);
                }
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void hide() {
                shown = false;
                detach();
            }

            private void detach() {
                if (view != null && view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }
        };
    }
}
