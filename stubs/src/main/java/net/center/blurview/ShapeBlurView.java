// Stand-in for ShapeBlurView (net.center.blurview), which no registry here serves: a view that
// blurs what lies behind it. The app only places it in a layout; this one draws nothing.
package net.center.blurview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ShapeBlurView extends View {
    public ShapeBlurView(Context context) {
        super(context);
    }

    public ShapeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
