// Stand-in for FloatingX (com.petterp.floatingx), an in-app floating window that no registry here
// serves.
// The window is put into the content view of the activity that show is called with, unless that
// activity's class is on the helper's black list.
package com.petterp.floatingx;

import android.app.Activity;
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

            @Override
            public View getView() {
                return view != null && view.getParent() != null ? view : null;
            }

            @Override
            public void show(Activity activity) {
                if (helper.blackList.contains(activity.getClass())) {
                    hide();
                    return;
                }
                ViewGroup content = activity.findViewById(android.R.id.content);
                if (view == null || view.getContext() != activity) {
                    hide();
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
                if (view != null && view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }
        };
    }
}
