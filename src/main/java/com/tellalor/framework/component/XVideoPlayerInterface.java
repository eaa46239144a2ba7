/*
 * Declares the pause, resume and data-refresh calls that a video player component takes.
 */
package com.tellalor.framework.component;

import java.util.List;

public interface XVideoPlayerInterface {
    void onPause();

    void onResume();

    void notifyDataChange(List<String> newDatas, long animStartDelay);
}
