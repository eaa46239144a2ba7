// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves (and whose
// IJK player is native).
// Names the IJK player kernel, which is native and not here.
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager {
}
