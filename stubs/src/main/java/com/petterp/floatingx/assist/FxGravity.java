// Stand-in for FloatingX (com.petterp.floatingx), an in-app floating window that no registry here
// serves.
package com.petterp.floatingx.assist;

import android.view.Gravity;

/** Where the window first sits in the activity. */
public enum FxGravity {
    RIGHT_OR_CENTER(Gravity.END | Gravity.CENTER_VERTICAL);

    public final int gravity;

    FxGravity(int gravity) {
        this.gravity = gravity;
    }
}
