/*
 * Events for a time-rule playback control: date and time-item taps, a time drag in progress and
 * finished, the live button, and a recorded-time refresh.
 */
package im.whale.isd.videoDevice.widget.p2p;

public interface OnTimeRuleEventListener {

    /**
     * 日期点击
     */
    void onDateClick(int calendarPosition);
    /**
     * 视频时刻时长点击
     */
    void onTimeClick(int itemPosition);
    /**
     * 正在进行视频滑动
     */
    void onTimeChanging(long changingTime);
    /**
     * 视频滑动事件
     */
    void onTimeChanged(long playTime, PortraitNormalTimeRuleVideoPlayer.RecordTime eventType);
    /**
     * 直播回放点击
     */
    void onLiveClick();

    void onRefreshRecordedTime();
}
