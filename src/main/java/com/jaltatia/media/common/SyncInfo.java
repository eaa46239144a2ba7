/*
 * Holds the latest presentation timestamp, buffered duration and first start time of a video
 * stream and an audio stream, plus a UTC value for video only, so the two streams can be kept in
 * step. Video and audio are updated independently. updateFromSyncInfo copies one or both halves
 * from another instance, chosen by a type selector. Start times are write-once through
 * setAVStartTime, with zero meaning unset.
 */
package com.jaltatia.media.common;

public class SyncInfo {

    /**
     * The constructor applies only the UTC sentinel itself; the timestamps and durations come from
     * the caller.
     */
    public final static int SYNCINFO_PTS_INITIAL_VALUE = -1;
    public final static int SYNCINFO_UTC_INITIAL_VALUE = -1;
    public final static int SYNCINFO_BUFFER_DURATION_INITIAL_VALUE = -1;

    /**
     * Only updateFromSyncInfo honours BOTH. setAVStartTime and getAVStartTime treat every value
     * other than VIDEO, BOTH included, as audio.
     */
    public final static int SYNCINFO_TYPE_VIDEO = 0;
    public final static int SYNCINFO_TYPE_AUDIO = 1;
    public final static int SYNCINFO_TYPE_BOTH = 2;

    private long mVideoPTS;
    private long mVideoUTC;
    private int mVideoBufferedDuration;

    private long mAudioPTS;
    private int mAudioBufferedDuration;

    /**
     * Zero means not yet set, and the constructor starts both fields there.
     */
    private long mVideoStartTime;
    private long mAudioStartTime;

    public SyncInfo(long videoPTS, int videoBufferedDuration, long audioPTS, int audioBufferedDuration) {

        mVideoPTS = videoPTS;
        mVideoUTC = SYNCINFO_UTC_INITIAL_VALUE;
        mVideoBufferedDuration = videoBufferedDuration;

        mAudioPTS = audioPTS;
        mVideoStartTime = 0;
        mAudioStartTime = 0;
        mAudioBufferedDuration = audioBufferedDuration;
    }

    public long getVideoPTS() {

        return mVideoPTS;
    }

    public long getVideoUTC() {

        return mVideoUTC;
    }

    public int getVideoBufferedDuration() {

        return mVideoBufferedDuration;
    }

    public long getAudioPTS() {

        return mAudioPTS;
    }

    public int getAudioBufferedDuration() {

        return mAudioBufferedDuration;
    }

    public void updateVideoInfo(long videoPTS, long utc, int videoBufferedDuration) {

        mVideoPTS = videoPTS;
        mVideoUTC = utc;
        mVideoBufferedDuration = videoBufferedDuration;
    }

    public void updateAudioInfo(long audioPTS, int audioBufferedDuration) {

        mAudioPTS = audioPTS;
        mAudioBufferedDuration = audioBufferedDuration;
    }

    /**
     * Only the first non-zero value sticks. For example, setAVStartTime(100, VIDEO) followed by
     * setAVStartTime(200, VIDEO) keeps 100. Passing 0 leaves the field open for a later call.
     */
    public void setAVStartTime(long startTime, int type) {

        if (type == SYNCINFO_TYPE_VIDEO) {

            if (mVideoStartTime == 0) {

                mVideoStartTime = startTime;
            }
        } else {

            if (mAudioStartTime == 0) {

                mAudioStartTime = startTime;
            }
        }
    }

    public long getAVStartTime(int type) {

        if (type == SYNCINFO_TYPE_VIDEO) {

            return mVideoStartTime;
        } else {

            return mAudioStartTime;
        }
    }

    /**
     * Copies the start times directly and bypasses the write-once rule, so a source with a zero
     * start time resets this one to unset.
     */
    public void updateFromSyncInfo(final SyncInfo syncInfo, int type) {

        if (type == SYNCINFO_TYPE_VIDEO || type == SYNCINFO_TYPE_BOTH) {

            mVideoPTS = syncInfo.getVideoPTS();
            mVideoUTC = syncInfo.getVideoUTC();
            mVideoBufferedDuration = syncInfo.getVideoBufferedDuration();
            mVideoStartTime = syncInfo.getAVStartTime(SYNCINFO_TYPE_VIDEO);
        }

        // With BOTH, this block and the video block both run.
        if (type == SYNCINFO_TYPE_AUDIO || type == SYNCINFO_TYPE_BOTH) {

            mAudioPTS = syncInfo.getAudioPTS();
            mAudioBufferedDuration = syncInfo.getAudioBufferedDuration();
            mAudioStartTime = syncInfo.getAVStartTime(SYNCINFO_TYPE_AUDIO);
        }
    }

}
