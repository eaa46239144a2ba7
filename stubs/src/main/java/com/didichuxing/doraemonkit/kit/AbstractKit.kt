// Stand-in for DoKit (com.didichuxing.doraemonkit), the developer tool panel. The registry serves
// io.github.didi.dokit:dokitx 3.5.0, but its resources need Android-SpinKit, which isn't served, so
// they fail to link.
package com.didichuxing.doraemonkit.kit

import android.app.Activity
import android.content.Context

/** A tile of the panel: its icon and name resources, and what a tap on it does. */
abstract class AbstractKit {
    abstract val icon: Int

    abstract val name: Int

    abstract fun onAppInit(context: Context?)

    /** Returns whether the tap was handled. */
    abstract fun onClickWithReturn(activity: Activity): Boolean
}
