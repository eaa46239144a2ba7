// Stand-in for the Doodle drawing library (cn.hzw.doodle), which no registry here serves.
package cn.hzw.doodle.core;

import android.view.MotionEvent;

/** Turns the touches on the doodle view into drawing. */
public interface IDoodleTouchDetector {
    boolean onTouchEvent(MotionEvent event);
}
