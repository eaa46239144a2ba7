// Stand-in for DoKit (com.didichuxing.doraemonkit), the developer tool panel. The registry serves
// io.github.didi.dokit:dokitx 3.5.0, but its resources need Android-SpinKit, which isn't served, so
// they fail to link.
package com.didichuxing.doraemonkit.kit.network.bean

/** One request seen by the panel's network monitor. */
class NetworkRecord
