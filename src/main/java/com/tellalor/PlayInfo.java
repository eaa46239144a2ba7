/*
 * Parcelable value holding a play type code, a template id and a showcase id, so a play request
 * can be passed between Android components.
 */
package com.tellalor;

import android.os.Parcel;
import android.os.Parcelable;

public final class PlayInfo implements Parcelable {

    /**
     * playType holds one of these codes; they are not contiguous, so compare against the constants
     * and not against ranges.
     */
    public static final int BACKGROUND_PLAY_NONE = 0;
    public static final int NORMAL_BACKGROUND_PLAY = 1;  //背景播放
    public static final int PROGRAM_BACKGROUND_PLAY = 2;  //节目列表背景播放
    public static final int SENSOR_SHOP_PLAY = 10;  //传感器播放
    public static final int CAMERA_SHOP_PLAY = 11;  //摄像头播放
    public static final int FAST_BACKGROUND_PLAY = 100;  //快速插入播放

    public PlayInfo(int playType, long template_id, String showCaseID) {
        this.playType = playType;
        this.template_id = template_id;
        this.showCaseID = showCaseID;
    }

    public int playType;
    public long template_id;
    public String showCaseID;

    /**
     * Fields are read in the same order writeToParcel writes them: int, long, then String.
     * Changing one side without the other corrupts every field that follows.
     */
    protected PlayInfo(Parcel in) {
        playType = in.readInt();
        template_id = in.readLong();
        showCaseID = in.readString();
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(playType);
        dest.writeLong(template_id);
        dest.writeString(showCaseID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android requires this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<PlayInfo> CREATOR = new Creator<PlayInfo>() {
        @Override
        public PlayInfo createFromParcel(Parcel in) {
            return new PlayInfo(in);
        }
        @Override
        public PlayInfo[] newArray(int size) {
            return new PlayInfo[size];
        }
    };
}
