// Stand-in for DoKit (com.didichuxing.doraemonkit), the developer tool panel. The registry serves
// io.github.didi.dokit:dokitx 3.5.0, but its resources need Android-SpinKit, which isn't served, so
// they fail to link. This one shows no panel: build hands each custom kit the app.
package com.didichuxing.doraemonkit

import android.app.Application
import com.didichuxing.doraemonkit.kit.AbstractKit

object DoKit {
    class Builder(private val app: Application) {
        private val kits = mutableListOf<AbstractKit>()

        fun customKits(kits: List<AbstractKit>): Builder = apply { this.kits.addAll(kits) }

        /** No samples are taken here, so the callback is never called. */
        fun callBack(callBack: DoKitCallBack): Builder = this

        /** Nothing is uploaded here in any case. */
        fun disableUpload(): Builder = this

        fun build() {
            kits.forEach { it.onAppInit(app) }
        }
    }
}
