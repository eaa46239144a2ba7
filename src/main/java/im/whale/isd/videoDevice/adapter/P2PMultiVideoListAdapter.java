/*
 * Drives a grid of P2P camera tiles: each list entry is either a camera stream or an "add camera"
 * placeholder. A tile is wired once, on first bind, to its MultiVideoItem. The stream callback and
 * the video listener then report back through ItemListener and record a per-serial status in
 * videoStatusMap. Window attach and detach start and stop playback by posting each bean's
 * runnableStart and runnableStop on the tile view. The attach path only starts when an outside
 * caller has set isChange. Callers read and write the public data, isChange and status map and
 * must call notify methods themselves after changing the list.
 */
package im.whale.isd.videoDevice.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tellalor.XApp;
import com.tellalor.base.utils.ToastUtil;

import im.whale.isd.R;
import im.whale.isd.common.DataCenter;
import im.whale.isd.common.beans.Beans;
import im.whale.isd.common.utils.TrackUtil;
import im.whale.isd.permissions.BizPermEnum;
import im.whale.isd.permissions.IBizPermission;
import im.whale.isd.videoDevice.bean.P2PMultiVideoBean;
import im.whale.isd.videoDevice.bean.StreamConfig;
import im.whale.isd.videoDevice.ext.EquityStreamCallback;
import im.whale.isd.videoDevice.ui.P2PVideoMultipath2Activity;
import im.whale.isd.videoDevice.widget.p2p.MultiVideoItem;
import im.whale.isd.videoDevice.widget.p2p.P2PVideoParams;
import im.whale.isd.videoDevice.widget.p2p.P2PVideoView;
import im.whale.isd.videoDevice.widget.video.ImpStreamTrackKt;
import im.whale.isd.videoDevice.widget.video.PlayerMode;
import im.whale.isd.videoDevice.widget.video.StreamTrackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class P2PMultiVideoListAdapter extends RecyclerView.Adapter<P2PMultiVideoListAdapter.ViewHolder> {
    /**
     * Backing list shared with the caller by reference; positions in it are what
     * getAdapterPosition indexes in the attach and detach handlers.
     */
    public List<P2PMultiVideoBean> data;
    public List<P2PMultiVideoBean> removeData;
    public int pageIndex = 0;
    public boolean isDestroy = false;
    /**
     * Set from outside to ask for a restart; onViewAttachedToWindow clears it on the first
     * non-placeholder tile that attaches, so one flag set restarts one tile.
     */
    public boolean isChange = false;

    /**
     * Status per camera serial: 1 after construction, 2 after a successful stream with a live
     * codec, 3 after any error or equity failure callback.
     */
    private Map<String, Integer> videoStatusMap = new HashMap<>();
    /**
     * Beans with a null config, such as placeholders, get no entry, so their serials never appear
     * in the map.
     */
    private void initVideoStatus(List<P2PMultiVideoBean> list) {
        for (int i = 0; i < list.size(); i++) {
            P2PMultiVideoBean bean = list.get(i);
            if (bean.config != null) {
                videoStatusMap.put(bean.config.getSn(), 1);
            }
        }
    }

    public void setVideoStatusMap(String sn, int status) {
        videoStatusMap.put(sn, status);
    }

    /**
     * Returns the stored Integer unboxed into an int, so the serial must already have been put by
     * initVideoStatus or setVideoStatusMap.
     */
    public int getVideoStatus(String sn) {
        return videoStatusMap.get(sn);
    }

    private ItemListener listener;

    private IBizPermission bizPermission;

    /**
     * Seeds statuses from the initial list only; beans added to data later get a status only once
     * a stream callback calls setVideoStatusMap.
     */
    public P2PMultiVideoListAdapter(List<P2PMultiVideoBean> data) {
        this.data = data;
        initVideoStatus(data);
        removeData = new ArrayList<>();
        this.bizPermission = Beans.factory().get(IBizPermission.class);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means layout params on the item layout's root are not
        // applied from the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_p2p_multipath_list, null);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Binding is split into a one-time setup stored on the bean and a per-bind step that toggles
     * the camera or placeholder views on the recycled holder.
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        final int position = i;
        final P2PMultiVideoBean data = this.data.get(position);
        // isInit makes the player setup run once per bean even if the row is rebound; placeholders
        // are skipped because they have no config or stream source.
        if (!data.isInit && !data.isEmptyAdd) {
            data.isInit = true;
            initP2PVideoPlayerConfig(viewHolder.videoItem, data);
            data.videoItem.setPageType("P2PVideoMultipath3Activity");
            data.videoItem.setVideoName(data.config.getCameraName());
            data.videoItem.setSource(data.config, data.p2PSource);
            // Reports whether the bound camera's config allows changing speed, each time a new
            // camera tile is set up.
            if (onSpeedReplayStatusListener != null) {
                onSpeedReplayStatusListener.isShow(data.config.canChangeSpeed());
            }
            data.videoItem.setCanDelete(data.canDelete);
            data.videoItem.setCanMultiToSingle(data.isSingleToMulti);
            data.videoItem.setCanMultiScreenshot(true);
            data.videoItem.setCanMultiRecord(true);
            // Audio playback is enabled only when the business permission for audio actions checks
            // out.
            data.videoItem.setCanPlayAudio(bizPermission.checkPermission(BizPermEnum.VIActionAudio));

            P2PVideoParams videoParams = new P2PVideoParams();
            videoParams.setHasPreview(true);// 点击后是否显示预览图
            videoParams.setVideoScale(2); // 预览图放大倍数
            data.videoItem.setVideoParams(videoParams);
            data.videoItem.setIsDetachedToRemove(false);
        }

        // A recycled holder may have shown the other kind of row before, so all three views are
        // set explicitly in both branches.
        if (data.isEmptyAdd) {
            viewHolder.videoItem.setVisibility(View.GONE);
            viewHolder.llName.setVisibility(View.GONE);
            viewHolder.clAdd.setVisibility(View.VISIBLE);
        } else {
            viewHolder.videoItem.setVisibility(View.VISIBLE);
            viewHolder.llName.setVisibility(View.VISIBLE);
            viewHolder.clAdd.setVisibility(View.GONE);
            viewHolder.tvName.setText(data.config.getCameraName());
        }
        // Repeated on every bind because a recycled MultiVideoItem may belong to a different bean
        // than the one that was set up earlier.
        viewHolder.videoItem.setIsDetachedToRemove(false);

        // The position is captured at bind time, so the add callback reports the index this row
        // had when it was last bound.
        viewHolder.clAdd.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAddCamera(position);
            }
        });
        Log.e("======", "====position="+position+","+viewHolder.videoItem);
    }

    /**
     * Ties the bean to this holder's view and installs two callback chains. The video listener
     * relays user actions to ItemListener using the bean's own position field. The stream callback
     * updates status, hint text and loading state.
     */
    private void initP2PVideoPlayerConfig(MultiVideoItem videoItem, P2PMultiVideoBean videoBean) {
        videoBean.videoItem = videoItem;
        // One tracking listener per bean; both onError and onSuccess set the config and
        // multi-screen mode on it before forwarding the code.
        StreamTrackListener streamTrackListener = new ImpStreamTrackKt();

        videoBean.videoItem.setVideoListener(new P2PVideoView.VideoListener() {
            @Override
            public void onTalk() {

            }

            @Override
            public void onSpeed(int speed) { }

            @Override
            public void onVoice(boolean voice) {
                if (listener != null) {
                    listener.onVoice(voice);
                }
            }

            @Override
            public void onBitrate(String bitrate) {
                // 回调
                if (listener != null && videoBean != null && videoBean.videoItem != null) {
                    listener.onBitrate(bitrate);
                }

                // The chosen label is compared with the HD string. HD gives alive level 0 and play
                // type 1; any other label, such as a standard option, gives level 1 and type 2.
                String hd =  videoBean.videoItem.getContext().getResources().getString(R.string.video_bitrate_hd);
                int level = TextUtils.equals(bitrate, hd) ? 0 : 1;
                int playType = TextUtils.equals(bitrate, hd) ? 1 : 2;
                videoBean.videoItem.hideHintView();
                videoBean.videoItem.showLoading();
                videoBean.videoItem.resetStartTime();
                videoBean.config.setAliveLevel(level);
                videoBean.config.setLevel(playType);

                // Loading is shown and start time reset before the new config is pushed, so the
                // tile shows a spinner until the reconnected stream reports success.
                videoBean.videoItem.changeP2PConfig(videoBean.config);
            }

            @Override
            public void onSwitchScreen(boolean vertical) { }

            @Override
            public void onProgress(int timestamp) {
                if (listener != null) {
                    listener.onProgress(videoBean.position, timestamp);
                }
            }

            @Override
            public void onScreenShot(Bitmap bitmap) {
                // While the tile shows its empty state, a toast is shown and the bitmap is not
                // forwarded.
                if (videoItem.isShowEmpty()) {
                    ToastUtil.toastMsg(XApp.app().getString(R.string.task_online_inspection_tip_8));
                    return;
                }
                if (listener != null) {
                    listener.onScreenShot(videoBean.position, bitmap);
                }
            }

            @Override
            public void onRecordFinish(long preIDRTimestamp, long startTimeStamp, long endTimestamp, String recordFile, int videoFormat, String audioFile, int audioFormat, int avgFps) {
                if (listener != null) {
                    listener.onRecordFinish(videoBean.position, preIDRTimestamp, startTimeStamp, endTimestamp, recordFile, videoFormat,
                            audioFile, audioFormat, avgFps);
                }
            }

            @Override
            public void onStartRecord() {
                if (listener != null) {
                    listener.onStartRecord(videoBean.position);
                }
            }

            @Override
            public void onRecordError(String errorMsg) {
                if (listener != null) {
                    listener.onRecordError(videoBean.position, errorMsg);
                }
            }

            @Override
            public void onRecordingStop() {
                if (listener != null) {
                    listener.onRecordingStop(videoBean.position);
                }
            }

            @Override
            public void onDelete() {
                // Deferred onto the view's message queue, so the listener runs after this callback
                // returns and may remove the row.
                videoBean.videoItem.post(() -> {
                    if (listener != null) {
                        listener.onDelete(videoBean.position, videoBean);
                    }
                });
            }

            @Override
            public void onMultiToSingle() {
                if (listener != null) {
                    listener.onMultiToSingle(videoBean.position);
                }
            }
        });

        // The callback is keyed by the camera serial; its super calls run first so the equity base
        // class sees every code before this tile reacts.
        videoBean.p2PSource.setCallback(new EquityStreamCallback(videoBean.config.getSn()) {

            @Override
            public void onError(int code, Object... objects) {
                super.onError(code, objects);
                // Status becomes 3 for every error code, including 440 and 500, before any early
                // return.
                setVideoStatusMap(videoBean.config.getSn(), 3);
                // Code 440 stops after the status update: nothing is tracked, logged or shown.
                if (code == 440) {
                    return;
                }
                // A zero code still reaches the hint lookup below but is not reported to tracking.
                if (code != 0)  {
                    streamTrackListener.setP2PConfig(videoBean.config);
                    streamTrackListener.updatePlayMode(PlayerMode.MultiScreen);
                    streamTrackListener.onError(code, objects);
                }

                Log.e("videoViewGroup", "onError("+videoBean.videoItem+","+code+")");

                // Code 500 closes the stream and returns here, without showing a hint.
                if (code == 500) {
                    videoBean.videoItem.closeAfterStart();
                    return;
                }

                // The lookup uses the view's current config, so for code 501 the text depends on
                // whether that config is playing live. Zero means no hint is shown.
                int errorStr = getHintStr(videoBean.videoItem.config,code);
                if (errorStr != 0) {
                    videoBean.videoItem.post(()->{
                        String hint = videoBean.videoItem.getContext().getString(errorStr) == null ? "" : videoBean.videoItem.getContext().getString(errorStr);
                        // The hint is posted because stream callbacks may arrive off the UI
                        // thread; the second argument is false only for code 3.
                        videoBean.videoItem.showHintView(hint, code != 3);
                    });
                }

            }

            @Override
            public void onSuccess(int code, Object... objects) {
                super.onSuccess(code, objects);
                // Code 441 refreshes the GB RTSP token from DataCenter and reposts the bean's
                // resume runnable, without tracking or a status change.
                if (code == 441) { // gb rtsp token无效
                    videoBean.videoItem.config.getGb_rtsp_config().setToken(DataCenter.getInstance().getGBRtspToken());
                    videoBean.videoItem.post(videoBean.runnableResume);
                    return;
                }
                streamTrackListener.setP2PConfig(videoBean.config);
                streamTrackListener.updatePlayMode(PlayerMode.MultiScreen);
                streamTrackListener.onSuccess(code, objects);

                // Success is only applied once the decoder has a MediaCodec. Without one, loading
                // stays visible and the status stays unchanged.
                if (videoBean.videoItem != null
                        && videoBean.videoItem.videoCodeCPlayer.mediaCodec != null) {
                    Log.e("videoViewGroup", "onSuccess("+videoBean.videoItem+","+code+")");
                    videoBean.videoItem.post(videoBean.videoItem::hideLoading);
                    videoBean.videoItem.post(videoBean.videoItem::hideHintView);
                    setVideoStatusMap(videoBean.config.getSn(), 2);

                    if (videoBean.videoItem.config != null
                            && !TextUtils.isEmpty(videoBean.videoItem.config.getSn())) {
                        TrackUtil.logCameraViewed(videoBean.videoItem.config.getSn(), "multi_cameras");
                    }
                }
            }

            // Both equity failures stop playback on the UI thread, mark status 3, show a
            // device-access or concurrency hint and hide the menu. Exceptions are caught so a
            // torn-down view does not crash the post.
            @Override
            public void onErrorInEquityPlayNum() {
                if (videoBean.videoItem != null) {
                    videoBean.videoItem.post(() -> {
                        try {
                            videoBean.videoItem.stopPlay();
                            setVideoStatusMap(videoBean.config.getSn(), 3);
                            videoBean.videoItem.showHintView(XApp.app().getString(R.string.insufficient_device_access));
                            videoBean.videoItem.hideMenuView();
                        } catch (Exception e) { e.printStackTrace(); }
                    });
                }
            }

            @Override
            public void onErrorInEquityConcurrency() {
                if (videoBean.videoItem != null) {
                    videoBean.videoItem.post(() -> {
                        try {
                            setVideoStatusMap(videoBean.config.getSn(), 3);
                            videoBean.videoItem.stopPlay();
                            videoBean.videoItem.showHintView(XApp.app().getString(R.string.insufficient_concurrent_number));
                            videoBean.videoItem.hideMenuView();
                        } catch (Exception e) { e.printStackTrace(); }
                    });
                }
            }

            // The heartbeat starts only when the view is present; the equity manager used for it
            // is attached just below.
            @Override
            public void onEquitySuccess() {
                // 权益播放成功会调用该方法
                if (videoBean.videoItem != null) {
                    videoBean.videoItem.startEquityHeart();
                }
            }
        });
        // The manager is set after setCallback so the callback installed above, an
        // EquityStreamCallback, receives this view's equity manager.
        if (videoBean.videoItem != null && videoBean.p2PSource != null){
            if (videoBean.p2PSource.getCallback() instanceof EquityStreamCallback){
                ((EquityStreamCallback)(videoBean.p2PSource.getCallback())).setEquityManager(videoBean.videoItem.getEquityManager());
            }
        }
    }

    // Maps a stream error code to the hint string resource, 0 if none
    private int getHintStr(StreamConfig config, int errorCode) {
        int errorStr = 0;
        switch (errorCode) {
            case 502:
                errorStr = im.whale.isd.videoDevice.R.string.cam_login_failed;
                break;
            case 1:
                errorStr = im.whale.isd.videoDevice.R.string.cam_busy_retry;
                break;
            case 503:
                errorStr = im.whale.isd.videoDevice.R.string.cam_connect_failed;
                break;
            case 504:
                errorStr = R.string.p2p_disconnected;
                break;
            case 486:
                errorStr = im.whale.isd.videoDevice.R.string.cam_busy_retry;
                break;
            case 2:
                errorStr = im.whale.isd.videoDevice.R.string.nvr_error;
                break;
            case 506:
                errorStr = im.whale.isd.videoDevice.R.string.no_video_data;
                break;
            case 500:
                errorStr = im.whale.isd.videoDevice.R.string.cam_play_failed;
                break;
            case 501:
                if (config != null && config.isPlayAlive()) {
                    errorStr = im.whale.isd.videoDevice.R.string.cam_play_failed;
                } else {
                    errorStr = im.whale.isd.videoDevice.R.string.cam_replay_failed;
                }
                break;
            case 1001:
                errorStr = im.whale.isd.videoDevice.R.string.media_codec_error;
                break;
            case 3:
                errorStr = im.whale.isd.videoDevice.R.string.play_ended;
                break;
            default:
                break;
        }
        return errorStr;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onViewAttachedToWindow(final ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        Log.e("========", "==1111==onViewAttachedToWindow");
        // A negative position means the holder is no longer bound to a list entry, so there is no
        // bean to start.
        int position = holder.getAdapterPosition();
        if (position < 0) {
            return;
        }
        P2PMultiVideoBean data = this.data.get(position);
        // Without isChange set, attaching does nothing. A delayed stop posted by an earlier detach
        // then still runs.
        if (isChange) {
            if (data != null) {
                if (!data.isEmptyAdd) {
                    isChange = false;
                    // Pending start and stop are cleared before posting start, so a stop queued
                    // 2000 ms earlier by a detach cannot stop the newly restarted stream.
                    holder.videoItem.removeCallbacks(data.runnableStart);
                    holder.videoItem.removeCallbacks(data.runnableStop);
                    holder.videoItem.post(data.runnableStart);

                    Log.e("=====", "==2222==3" + P2PVideoMultipath2Activity.isShowVideoIcon);

                    // The icon follows a static flag on the multipath activity, so every tile
                    // restarted here shows the same icon state.
                    if (P2PVideoMultipath2Activity.isShowVideoIcon) {
                        holder.videoItem.showMultiVideoIcon();
                    } else {
                        holder.videoItem.hideMultiVideoIcon();
                    }
                }
            }
        }
    }

    private int deleteIndex = -1;
    @Override
    public void onViewDetachedFromWindow(final ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        Log.e("========", "==1111==onViewDetachedFromWindow");
        int position = holder.getAdapterPosition();

        // A detach at deleteIndex, or with no adapter position, only resets deleteIndex to -1 and
        // leaves playback untouched.
        if (position == deleteIndex || position < 0) {
            deleteIndex = -1;
            return;
        }
        P2PMultiVideoBean data = this.data.get(position);

        if (!data.isEmptyAdd) {
            data.isPlay = false;
            holder.videoItem.removeCallbacks(data.runnableStart);
            holder.videoItem.removeCallbacks(data.runnableStop);
            // The stop runs 2000 ms later unless removeCallbacks clears it first, as
            // onViewAttachedToWindow does when isChange is set. isPlay is cleared at once.
            holder.videoItem.postDelayed(data.runnableStop, 2000);
            holder.videoItem.removeSaveLastFrameMessage();
        }
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        public MultiVideoItem videoItem;

        public LinearLayout llName;
        public TextView tvName;
        public ConstraintLayout clAdd;

        public ViewHolder(View itemView) {
            super(itemView);
            videoItem = itemView.findViewById(R.id.multi_video_item);
            // Set here and again on each bind, so the item's own detach handling does not remove
            // it while the adapter controls start and stop.
            videoItem.setIsDetachedToRemove(false);
            llName = itemView.findViewById(R.id.ll_name);
            tvName = itemView.findViewById(R.id.tv_name);
            clAdd = itemView.findViewById(R.id.cl_add);
        }
    }

    public void setItemClickListener(ItemListener listener) {
        this.listener = listener;
    }

    /**
     * Positions passed by the video callbacks come from the bean's position field, while
     * onAddCamera gets the bound adapter index.
     */
    public interface ItemListener {
        void onItemClick(String sn, int position);

        void onAddCamera(int position);

        void onVoice(boolean isOpen);

        void onScreenShot(int position, Bitmap image);

        void onStartRecord(int position);

        void onRecordFinish(int position, long preIDRTimestamp, long startTimeStamp, long endTimestamp, String recordFile, int videoFormat, String audioFile, int audioFormat, int avgFps);

        void onRecordingStop(int position);

        void onRecordError(int position, String errorMsg);

        void onProgress(int position, int timestamp);

        void onBitrate(String bitrate);

        void onDelete(int position, P2PMultiVideoBean p2PMultiVideoBean);

        void onMultiToSingle(int position);
    }

    /**
     * Called during first-time setup of each camera tile with that camera's speed-change
     * capability.
     */
    public interface OnSpeedReplayStatusListener {
        void isShow(boolean isShow);
    }

    private OnSpeedReplayStatusListener onSpeedReplayStatusListener;
    public void setOnSpeedReplayStatusListener(OnSpeedReplayStatusListener onSpeedReplayStatusListener) {
        this.onSpeedReplayStatusListener = onSpeedReplayStatusListener;
    }
}
