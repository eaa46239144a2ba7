// Stand-in for FloatingX (com.petterp.floatingx), an in-app floating window that no registry here
// serves.
package com.petterp.floatingx.assist.helper;

import android.app.Activity;
import android.view.View;

import com.petterp.floatingx.assist.FxGravity;
import com.petterp.floatingx.listener.IFxScrollListener;

import java.util.ArrayList;
import java.util.List;

/** The window's settings: layout, tag, gravity, listeners, and the activities it stays out of. */
public class AppHelper {
    public final int layoutId;
    public final String tag;
    public final FxGravity gravity;
    public final View.OnClickListener clickListener;
    public final IFxScrollListener scrollListener;
    public final List<Class<?>> blackList;

    private AppHelper(Builder builder) {
        layoutId = builder.layoutId;
        tag = builder.tag;
        gravity = builder.gravity;
        clickListener = builder.clickListener;
        scrollListener = builder.scrollListener;
        blackList = builder.blackList;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private int layoutId;
        private String tag = "FloatingX";
        private FxGravity gravity = FxGravity.RIGHT_OR_CENTER;
        private View.OnClickListener clickListener;
        private IFxScrollListener scrollListener;
        private final List<Class<?>> blackList = new ArrayList<>();

        public Builder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setGravity(FxGravity gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener listener) {
            clickListener = listener;
            return this;
        }

        public Builder setScrollListener(IFxScrollListener listener) {
            scrollListener = listener;
            return this;
        }

        @SafeVarargs
        public final Builder addInstallBlackClass(Class<? extends Activity>... activities) {
            for (Class<? extends Activity> activity : activities) {
                blackList.add(activity);
            }
            return this;
        }

        public AppHelper build() {
            return new AppHelper(this);
        }
    }
}
