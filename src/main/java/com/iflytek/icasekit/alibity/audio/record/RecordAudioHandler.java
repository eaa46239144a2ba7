/*
 * Forwards the bytes, length and chunk value of a recorded-audio segment body to the registered
 * listener; with no listener set, the segment is dropped and exceptions are only printed.
 */
package com.iflytek.icasekit.alibity.audio.record;

import com.iflytek.icasekit.alibity.audio.IAudioHandler;
import com.iflytek.icasekit.alibity.model.AudioSegment;

public class RecordAudioHandler implements IAudioHandler<AudioSegment.BodyRecord> {

    private IRecordAudioHandlerListener mListener;

    @Override
    public void handleAudio(AudioSegment<AudioSegment.BodyRecord> segment) {
        try {
            byte[] audio = segment.getBody().audio;
            int audioLen = segment.getBody().audioLen;
            if (mListener != null) {
                // audioLen is passed twice, as both the second and the fourth argument.
                mListener.onRecordNotify(audio, audioLen, segment.getBody().chunk, audioLen);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAudioHandlerListener(IRecordAudioHandlerListener listener) {
        this.mListener = listener;
    }
}
