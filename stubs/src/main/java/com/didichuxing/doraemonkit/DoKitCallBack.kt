// Stand-in for DoKit (com.didichuxing.doraemonkit), the developer tool panel. The registry serves
// io.github.didi.dokit:dokitx 3.5.0, but its resources need Android-SpinKit, which isn't served, so
// they fail to link.
package com.didichuxing.doraemonkit

import com.didichuxing.doraemonkit.kit.network.bean.NetworkRecord

/** Performance samples of the panel; it takes none here. */
interface DoKitCallBack {
    fun onCpuCallBack(value: Float, filePath: String) {}

    fun onFpsCallBack(value: Float, filePath: String) {}

    fun onMemoryCallBack(value: Float, filePath: String) {}

    fun onNetworkCallBack(record: NetworkRecord) {}
}
