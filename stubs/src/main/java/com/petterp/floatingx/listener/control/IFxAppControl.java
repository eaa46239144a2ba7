// Stand-in for FloatingX (com.petterp.floatingx), an in-app floating window that no registry here
// serves.
package com.petterp.floatingx.listener.control;

import android.app.Activity;
import android.view.View;

/** Shows the window in an activity, hides it, and gives its view while it is shown. */
public interface IFxAppControl {
    View getView();

    void show(Activity activity);

    void hide();
}
