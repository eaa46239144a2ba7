/*
 * Contract for a player control component: it receives a ControlWrapper through attach, returns
 * its own View, and is notified of visibility, play state, player state, lock changes and
 * progress.
 */
package im.whale.isd.video.ui.view;

import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;

import im.whale.isd.video.bridge.ControlWrapper;

public interface InterControlView {

    void attach(@NonNull ControlWrapper controlWrapper);

    View getView();

    void onVisibilityChanged(boolean isVisible, Animation anim);

    void onPlayStateChanged(int playState);

    void onPlayerStateChanged(int playerState);

    void onLockStateChanged(boolean isLocked);

    void setProgress(int duration, int position);

}
