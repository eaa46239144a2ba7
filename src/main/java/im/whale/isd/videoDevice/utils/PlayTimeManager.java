/*
 * Sends play-time events through PlayTimeStreamEngine. reportStartPlay opens a session with a
 * fresh eventId and a wall-clock start and sends a zero duration. reportPlayTime sends the time
 * watched since the previous report. reportStopPlayTime sends the remainder and closes the
 * session. All three calls share eventId, startTime and lastReportTime, so each duration is
 * measured from the last start or report. Server responses and failures are ignored.
 */
package im.whale.isd.videoDevice.utils;

import android.os.Build;
import android.os.SystemClock;

import java.util.UUID;

import im.whale.isd.videoDevice.engine.PlayTimeStreamEngine;
import im.whale.isd.videoDevice.engine.request.ReqSaveStatus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 上报播放时长: a start, then the time watched since the last report (every 180 s from
 * VideoTimePlayer), then a stop.
 */
public class PlayTimeManager {

    private static final int EVENT_START = 1;
    private static final int EVENT_PLAYING = 2;
    private static final int EVENT_STOP = 3;

    private String sn = "";
    private String shopId = "";
    private String eventId = "";
    /**
     * Wall-clock start of the open session in milliseconds; it is 0 when no session is open, which
     * reportStopPlayTime checks.
     */
    private long startTime;
    /**
     * Taken from elapsedRealtime, a monotonic clock, so changes to the device clock don't distort
     * durations.
     */
    private long lastReportTime;

    public void init() {
        eventId = UUID.randomUUID().toString();
    }

    public void setSn(String sn) {
        this.sn = sn == null ? "" : sn;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId == null ? "" : shopId;
    }

    public void reportStartPlay() {
        // A new id for each start, so every event of one session shares it; this replaces the id
        // set by init.
        eventId = UUID.randomUUID().toString();
        startTime = System.currentTimeMillis();
        lastReportTime = SystemClock.elapsedRealtime();
        save(EVENT_START, 0);
    }

    public void reportPlayTime() {
        save(EVENT_PLAYING, elapsed());
    }

    public void reportStopPlayTime() {
        // A stop without an open session, including a second stop, sends nothing.
        if (startTime == 0) {
            return;
        }
        save(EVENT_STOP, elapsed());
        startTime = 0;
    }

    /**
     * Returns the milliseconds since the last mark and moves the mark, so reports never overlap:
     * for a start at 10 000, a report at 190 000 and a stop at 250 000, the durations are 180 000
     * and then 60 000.
     */
    private long elapsed() {
        long now = SystemClock.elapsedRealtime();
        long duration = now - lastReportTime;
        lastReportTime = now;
        return duration;
    }

    private void save(int eventType, long duration) {
        ReqSaveStatus req = new ReqSaveStatus(shopId, sn, "Android", Build.VERSION.RELEASE,
                eventType, eventId, startTime, duration);
        // Both callbacks are empty, so a failed report is lost and not retried.
        PlayTimeStreamEngine.Companion.getInstance().save(req, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }
}
