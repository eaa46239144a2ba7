/*
 * Static helpers over the system AudioManager, fetched from the given context on each call, that
 * set the audio mode and speakerphone for talk-back and hold transient audio focus. pauseMusic
 * keeps its focus listener in a static field so that dispose can later abandon that same request.
 * dispose then turns the speaker off, restores normal mode and reports a focus loss to the caller.
 * The route queries only read the headset and Bluetooth state, and the route setters change only
 * the mode and the speakerphone.
 */
package im.whale.stream.common;

import android.content.Context;
import android.media.AudioManager;

/**
 * Audio routing for talk-back: speaker, earpiece, wired or Bluetooth headset, and audio focus
 * (other players pause while the app talks).
 */
public class AudioUtils {

    public interface FocusListener {
        void onFocusChange(int type);
    }

    /**
     * Kept statically because abandoning focus needs the exact listener object that was
     * registered; a second pauseMusic overwrites it, so dispose abandons only the latest request.
     */
    private static AudioManager.OnAudioFocusChangeListener focusListener;

    private static AudioManager manager(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static int getModel(Context context) {
        return manager(context).getMode();
    }

    public static void changeAudioModel(Context context, int mode) {
        manager(context).setMode(mode);
    }

    public static void pauseMusic(Context context, FocusListener listener) {
        // A method reference creates a new adapter object on each call, so the one registered here
        // must be stored rather than rebuilt in dispose.
        focusListener = listener::onFocusChange;
        manager(context).requestAudioFocus(focusListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    public static void dispose(Context context, FocusListener listener) {
        AudioManager audioManager = manager(context);
        if (focusListener != null) {
            audioManager.abandonAudioFocus(focusListener);
            focusListener = null;
        }
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        // Runs even when no focus was held, so the caller always hears a loss; the listener must
        // not be null.
        listener.onFocusChange(AudioManager.AUDIOFOCUS_LOSS);
    }

    public static boolean isBluetoothA2dpOn(Context context) {
        return manager(context).isBluetoothA2dpOn();
    }

    public static boolean isBluetoothScoO(Context context) {
        return manager(context).isBluetoothScoOn();
    }

    public static boolean isWiredHeadsetOn(Context context) {
        return manager(context).isWiredHeadsetOn();
    }

    public static void changeToSpeaker(Context context) {
        AudioManager audioManager = manager(context);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);
    }

    public static void changeToReceiver(Context context) {
        AudioManager audioManager = manager(context);
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    public static void changeToHeadset(Context context) {
        manager(context).setSpeakerphoneOn(false);
    }
}
