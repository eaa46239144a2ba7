// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves (and whose
// IJK player is native).
package com.shuyu.gsyvideoplayer.listener;

import java.io.File;

public interface GSYVideoShotSaveListener {
    void result(boolean success, File file);
}
