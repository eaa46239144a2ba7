// Stand-in for FloatingX (com.petterp.floatingx), an in-app floating window that no registry here
// serves.
package com.petterp.floatingx.listener;

import android.view.MotionEvent;

/** Told of each touch on the window, and of its drags to x, y in the activity. */
public interface IFxScrollListener {
    void down();

    void up();

    void dragIng(MotionEvent event, float x, float y);

    void eventIng(MotionEvent event);
}
