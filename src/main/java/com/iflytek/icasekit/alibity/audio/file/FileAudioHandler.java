/*
 * Forwards one file-transfer audio chunk from an AudioSegment body to the registered listener,
 * passing the opt number, total and current chunk counts, last-chunk flag, the bytes and their
 * length. With no listener set, the chunk is dropped.
 */
package com.iflytek.icasekit.alibity.audio.file;

import com.iflytek.icasekit.alibity.audio.IAudioHandler;
import com.iflytek.icasekit.alibity.model.AudioSegment;

public class FileAudioHandler implements IAudioHandler<AudioSegment.BodyFile> {

    private IFileAudioHandlerListener mListener;

    @Override
    public void handleAudio(AudioSegment<AudioSegment.BodyFile> segment) {
        // Any exception, such as a null body, is printed and swallowed, so the caller is never
        // interrupted.
        try {
            byte[] audio = segment.getBody().audio;
            int audioLen = segment.getBody().audioLen;
            if (mListener != null) {
                mListener.onFileNotify(segment.getBody().optNum, segment.getBody().totalChunkNum,
                        segment.getBody().curChunkNum, segment.getBody().isLastChunk,
                        audio, audioLen);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAudioHandlerListener(IFileAudioHandlerListener listener) {
        this.mListener = listener;
    }
}
