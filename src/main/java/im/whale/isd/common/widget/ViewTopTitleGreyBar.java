/*
 * A ViewTopTitleBar that only repaints its background with the color_F2F3F7 resource.
 */
package im.whale.isd.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import im.whale.isd.R;

/**
 * The top title bar on the grey page background.
 */
public class ViewTopTitleGreyBar extends ViewTopTitleBar {

    public ViewTopTitleGreyBar(Context context) {
        this(context, null);
    }

    public ViewTopTitleGreyBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ViewTopTitleGreyBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // The shorter constructors chain here. This runs after super returns, so this color
        // replaces any background set before it.
        setBackgroundColor(ContextCompat.getColor(context, R.color.color_F2F3F7));
    }
}
