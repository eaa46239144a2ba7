/*
 * Shows up to four P2P video tiles in a 2x2 grid on black, split by two guidelines at 50 percent.
 * setDataSources builds one MultiVideoItem and one P2P StreamSource per StreamConfig and keeps
 * three lists parallel by index: tiles, configs and sources. Each source callback looks up its own
 * index in sourceList. It uses that index to forward results to the shared streamTrackListener and
 * to callback, along with the matching tile. Tile events reach listener with the tile's current
 * index. resumePlay, stopP2P and closeP2P drive playback, and isResumePlay keeps start and stop
 * from repeating.
 */
package im.whale.isd.videoDevice.widget.p2p;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import im.whale.isd.videoDevice.R;
import im.whale.isd.videoDevice.bean.StreamConfig;
import im.whale.isd.videoDevice.widget.video.ImpStreamTrackKt;
import im.whale.isd.videoDevice.widget.video.StreamTrackListener;
import im.whale.stream.common.SourceManager;
import im.whale.stream.common.StreamCallback;
import im.whale.stream.common.StreamSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiVideoView extends ConstraintLayout {

    /**
     * Index i here, in configList and in sourceList refers to the same tile, config and source;
     * the source callbacks depend on this.
     */
    public List<MultiVideoItem> videoViewList = new ArrayList<>();
    private P2PSourceMultiCallback callback;
    /**
     * line1 is vertical and splits left from right; line2 is horizontal and splits top from
     * bottom. Both get their position in layoutOneVideoView.
     */
    private Guideline line1, line2;
    private P2PVideoMultiListener listener;
    /**
     * One instance serves every source, so setP2PConfig is called with the reporting source's
     * config right before each forward.
     */
    private StreamTrackListener streamTrackListener = new ImpStreamTrackKt();
    private List<StreamConfig> configList = new ArrayList<>();
    private List<StreamSource> sourceList = new ArrayList<>();
    /**
     * True after resumePlay, false after stopP2P or closeP2P; volatile, so a value written on one
     * thread is seen on others.
     */
    private volatile boolean isResumePlay = false;

    public MultiVideoView(Context context) {
        this(context, null);
    }

    public MultiVideoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiVideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The guidelines are the first two children and get fixed resource ids, which the tile
     * constraints refer to.
     */
    private void init() {
        setBackgroundColor(Color.BLACK);

        line1 = new Guideline(getContext());
        line1.setId(R.id.video_multi_line_view_1);
        line2 = new Guideline(getContext());
        line2.setId(R.id.video_multi_line_view_2);
        addView(line1);
        addView(line2);
    }

    /**
     * Rebuilds the tiles from configList; the tiles and sources of an earlier call are released and
     * removed first. Only lists of 1 to 4 entries get a layout.
     */
    public void setDataSources(List<StreamConfig> configList) {
        // Earlier tiles are released and their sources detached before the lists are emptied. Once
        // sourceList is cleared, any result still arriving from an old source finds no index and
        // is dropped.
        release();
        for (MultiVideoItem videoItem : videoViewList) {
            removeView(videoItem);
        }
        sourceList.clear();
        this.configList.clear();
        this.configList.addAll(configList);
        videoViewList.clear();
        // Marks pids that occur more than once: the first occurrence stores false, and each later
        // one overwrites it with true. For pids A, B, A the map is {A: true, B: false}. Configs
        // with an empty pid are not in the map and keep their lock flag.
        Map<String, Boolean> needShow = new HashMap<>();
        for (StreamConfig config : configList) {
            String pid = config.getPid();
            if (!TextUtils.isEmpty(pid)) {
                needShow.put(pid, needShow.containsKey(pid));
            }
        }
        for (int i = 0; i < configList.size(); i++) {
            // 添加视频播放器
            MultiVideoItem videoItem = new MultiVideoItem(getContext(), i % 4);
            videoItem.setVideoListener(new P2PVideoView.VideoListener() {

                @Override
                public void onProgress(int progress) {
                    if (listener != null) {
                        // indexOf gives the tile's position at the time of the event, so after
                        // removeViewAt later tiles report their shifted index; a tile no longer in
                        // the list would report -1.
                        listener.onProgress(videoViewList.indexOf(videoItem), progress);
                    }
                }

                @Override
                public void onScreenShot(Bitmap bitmap) {
                    if (listener != null) {
                        listener.onScreenShot(videoViewList.indexOf(videoItem), bitmap);
                    }
                }

                @Override
                public void onVoice(boolean isMuted) {
                    if (listener != null) {
                        listener.onVoice(isMuted);
                    }
                }

                @Override
                public void onBitrate(String bitrate) {
                    if (listener != null) {
                        listener.onBitrate(bitrate);
                    }
                }

                @Override
                public void onDelete() {

                }

                @Override
                public void onMultiToSingle() {

                }

                @Override
                public void onRecordError(String fileName) {

                }

                @Override
                public void onRecordFinish(long devId, long endTime, long startTime, String fileName, int type, String hd3, int alarmId, int mediaState) {

                }

                @Override
                public void onRecordingStop() {

                }

                @Override
                public void onSpeed(int speed) {

                }

                @Override
                public void onStartRecord() {

                }

                @Override
                public void onSwitchScreen(boolean isFull) {

                }

                @Override
                public void onTalk() {

                }
            });
            videoViewList.add(videoItem);
            addView(videoItem);
            // Each tile gets its own P2P source from SourceManager. Its callback is set before the
            // source is added to sourceList and bound to the tile.
            StreamSource streamSource = SourceManager.getInstance().createSource(SourceManager.SourceType.TYPE_P2P);
            streamSource.setCallback(new StreamCallback() {
                @Override
                public void onError(int code, Object... args) {
                    // An error with code 0 is dropped when no callback is set. Any other code is
                    // still passed to streamTrackListener.
                    // A result from a source whose tile was removed is dropped.
                    int index = sourceList.indexOf(streamSource);
                    if (index < 0 || code == 0 && callback == null) {
                        return;
                    }
                    streamTrackListener.setP2PConfig(configList.get(index));
                    streamTrackListener.onError(code, args);
                    if (callback != null) {
                        callback.onError(videoViewList.get(index), code);
                    }
                }

                @Override
                public void onSuccess(int code, Object... args) {
                    // Unlike onError, nothing is forwarded while no callback is set, not even to
                    // streamTrackListener.
                    int index = sourceList.indexOf(streamSource);
                    if (callback != null && index >= 0) {
                        streamTrackListener.setP2PConfig(configList.get(index));
                        streamTrackListener.onSuccess(code, args);
                        callback.onSuccess(videoViewList.get(index), code);
                    }
                }
            });
            sourceList.add(streamSource);
            StreamConfig config = configList.get(i);
            videoItem.setVideoName(config.getCameraName());
            // The lock flag is true when the config shares its pid with another entry and false
            // when its pid is unique. It is written to the caller's own config objects.
            Boolean aBoolean = needShow.get(config.getPid());
            if (aBoolean != null) {
                config.setHasLock(aBoolean);
            }
            videoItem.setSource(config, streamSource);
            // Every tile gets the same parameters: preview enabled and video scale 2.
            P2PVideoParams videoParams = new P2PVideoParams();
            videoParams.setHasPreview(true);
            videoParams.setVideoScale(2);
            videoItem.setVideoParams(videoParams);
        }
        adjustLayout();
    }

    // 调整IPC视频的布局和大小
    private void adjustLayout() {
        // Counts of 0 or above 4 set no layout params, so the tiles keep the parameters they were
        // added with.
        int count = videoViewList.size();
        switch (count) {
            case 1:
                layoutOneVideoView();
                break;
            case 2:
                layoutTwoVideoView();
                break;
            case 3:
                layoutThreeVideoView();
                break;
            case 4:
                layoutFourVideoView();
                break;
            default:
                break;
        }
    }

    /**
     * Layouts build on each other: two tiles run this one first, three run the two-tile one, and
     * so on. Here both guidelines are constrained to the parent (0 is the parent id) at 50
     * percent, and tile 0 gets the top-left quadrant. A 0 by 0 size lets the constraints set the
     * size, so a single tile fills only a quarter of the view.
     */
    private void layoutOneVideoView() {
        // 两条辅助线
        ConstraintLayout.LayoutParams params1 = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.orientation = ConstraintLayout.LayoutParams.VERTICAL;
        params1.startToStart = 0;
        params1.endToEnd = 0;
        params1.topToTop = 0;
        params1.bottomToBottom = 0;
        line1.setGuidelinePercent(0.5f);
        line1.setLayoutParams(params1);
        ConstraintLayout.LayoutParams params2 = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.orientation = ConstraintLayout.LayoutParams.HORIZONTAL;
        params2.startToStart = 0;
        params2.endToEnd = 0;
        params2.topToTop = 0;
        params2.bottomToBottom = 0;
        line2.setGuidelinePercent(0.5f);
        line2.setLayoutParams(params2);
        // 设置第一个播放器
        ConstraintLayout.LayoutParams videoParams = new ConstraintLayout.LayoutParams(0, 0);
        videoParams.topToTop = 0;
        videoParams.bottomToTop = line2.getId();
        videoParams.startToStart = 0;
        videoParams.endToStart = line1.getId();
        videoViewList.get(0).setLayoutParams(videoParams);
    }

    /**
     * Tile 1 takes the top-right quadrant, right of line1 and above line2.
     */
    private void layoutTwoVideoView() {
        layoutOneVideoView();
        // 设置第二个播放器
        ConstraintLayout.LayoutParams videoParams = new ConstraintLayout.LayoutParams(0, 0);
        videoParams.topToTop = 0;
        videoParams.bottomToTop = line2.getId();
        videoParams.startToEnd = line1.getId();
        videoParams.endToEnd = 0;
        videoViewList.get(1).setLayoutParams(videoParams);
    }

    /**
     * Tile 2 takes the bottom-left quadrant, below line2 and left of line1.
     */
    private void layoutThreeVideoView() {
        layoutTwoVideoView();
        // 设置第三个播放器
        ConstraintLayout.LayoutParams videoParams = new ConstraintLayout.LayoutParams(0, 0);
        videoParams.topToBottom = line2.getId();
        videoParams.bottomToBottom = 0;
        videoParams.startToStart = 0;
        videoParams.endToStart = line1.getId();
        videoViewList.get(2).setLayoutParams(videoParams);
    }

    /**
     * Tile 3 takes the bottom-right quadrant, completing the 2x2 grid.
     */
    private void layoutFourVideoView() {
        layoutThreeVideoView();
        // 设置第四个播放器
        ConstraintLayout.LayoutParams videoParams = new ConstraintLayout.LayoutParams(0, 0);
        videoParams.topToBottom = line2.getId();
        videoParams.bottomToBottom = 0;
        videoParams.startToEnd = line1.getId();
        videoParams.endToEnd = 0;
        videoViewList.get(3).setLayoutParams(videoParams);
    }

    /**
     * Starts every tile only when not already resumed; a second call does nothing until stopP2P or
     * closeP2P clears the flag.
     */
    public void resumePlay() {
        if (!isResumePlay) {
            for (MultiVideoItem videoItem : videoViewList) {
                videoItem.startPlay();
            }
        }
        isResumePlay = true;
    }

    /**
     * Acts only after resumePlay. Each tile shows its loading state, then stops and releases its
     * player, and the next resumePlay starts them again.
     */
    public void stopP2P() {
        if (isResumePlay) {
            for (MultiVideoItem videoItem : videoViewList) {
                videoItem.showLoading();
                videoItem.stopPlay();
                videoItem.releasePlayer();
            }
        }
        isResumePlay = false;
    }

    /**
     * Unlike stopP2P, this runs whether or not playback was resumed, and it resets the flag so
     * resumePlay starts the tiles again.
     */
    public void closeP2P() {
        for (MultiVideoItem videoItem : videoViewList) {
            videoItem.closeP2P();
        }
        isResumePlay = false;
    }

    /**
     * Tiles stay children and all three lists keep their entries; setDataSources and removeViewAt
     * take care of removing them.
     */
    public void release() {
        for (MultiVideoItem videoItem : videoViewList) {
            videoItem.release();
        }
        for (StreamSource streamSource : sourceList) {
            streamSource.setCallback(null);
        }
    }

    public void setP2PSourceCallback(P2PSourceMultiCallback callback) {
        this.callback = callback;
    }

    public void setVideosListener(P2PVideoMultiListener listener) {
        this.listener = listener;
    }

    /**
     * position is a tile index; an index outside videoViewList throws IndexOutOfBoundsException.
     */
    public MultiVideoItem getVideoItem(int position) {
        return videoViewList.get(position);
    }

    public void showVideoIcon() {
        for (MultiVideoItem videoItem : videoViewList) {
            videoItem.showMultiVideoIcon();
        }
    }

    public void hideVideoIcon() {
        for (MultiVideoItem videoItem : videoViewList) {
            videoItem.hideMultiVideoIcon();
        }
    }

    /**
     * index counts tiles, not child views, since the two guidelines are added as children first.
     * The tile is released and removed and its source callback cleared; the tile, config and source
     * lists are shortened before the layout is redone.
     */
    @Override
    public void removeViewAt(int index) {
        // configList is shortened first, so an out-of-range index throws before the tile or source
        // lists change.
        configList.remove(index);
        MultiVideoItem videoItem = videoViewList.remove(index);
        videoItem.release();
        removeView(videoItem);
        sourceList.remove(index).setCallback(null);
        adjustLayout();
    }
}
