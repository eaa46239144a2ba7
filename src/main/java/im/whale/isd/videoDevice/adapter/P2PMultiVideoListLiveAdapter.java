/*
 * Binds a list of camera beans to tiles in a multi-camera live grid, where each bean is either a
 * playable camera or an empty add-camera placeholder. On a bean's first bind, the holder's
 * MultiVideoItem is stored in the bean and wired up. Player events go to the ItemListener tagged
 * with the bean's own position field, and stream callbacks drive hints, loading state, tracking
 * and equity checks. Playback is started and stopped by posting the bean's runnableStart and
 * runnableStop on the tile from the attach and detach hooks. The owner sets isChange so that the
 * next attach restarts playback.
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
import java.util.List;

/**
 * 多路监控直播
 */
public class P2PMultiVideoListLiveAdapter extends RecyclerView.Adapter<P2PMultiVideoListLiveAdapter.ViewHolder> {
    /**
     * Receives the forwarded tile events; every forwarding site checks it for null, so events are
     * dropped while it is unset.
     */
    private ItemListener listener;
    /**
     * Indexed by adapter position in bind, attach and detach, and its size is the item count, so
     * it must change together with the matching notify calls.
     */
    public List<P2PMultiVideoBean> data;
    public int pageIndex = 0;
    public List<P2PMultiVideoBean> removeData;
    public boolean isDestroy = false;
    /**
     * One-shot flag read in onViewAttachedToWindow: when it is true, the next attached camera tile
     * restarts playback and clears it, and later attaches do nothing until it is set again.
     */
    public boolean isChange = false;
    /**
     * A detach whose position equals this value schedules no stop and resets it to -1.
     */
    private int deleteIndex = -1;
    /**
     * Told on the first bind of each camera whether that camera's config allows changing speed.
     */
    private OnSpeedReplayStatusListener onSpeedReplayStatusListener;
    private IBizPermission bizPermission;

    public P2PMultiVideoListLiveAdapter(List<P2PMultiVideoBean> data) {
        this.data = data;
        this.removeData = new ArrayList<>();
        // Looked up once here; onBindViewHolder asks it whether each newly set-up tile may play
        // audio.
        bizPermission = Beans.factory().get(IBizPermission.class);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the inflater does not apply the layout_ attributes from
        // the item root to the tile.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_p2p_multipath_list, null);
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares one view type; placeholders and cameras differ only in the visibility
        // set in onBindViewHolder.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        P2PMultiVideoBean bean = data.get(position);
        // isInit makes the setup below run once per bean, on the first holder it is bound to.
        // Placeholders are never set up, and bean.videoItem keeps that first tile even if a later
        // bind uses a different holder.
        if (!bean.isInit && !bean.isEmptyAdd) {
            bean.isInit = true;
            initP2PVideoPlayerConfig(holder.videoItem, bean);
            bean.videoItem.setPageType("P2PVideoMultipath3Activity");
            bean.videoItem.setVideoName(bean.config.getCameraName());
            bean.videoItem.setSource(bean.config, bean.p2PSource);
            if (onSpeedReplayStatusListener != null) {
                // Reports canChangeSpeed of this camera only, so the last camera set up decides
                // what the listener was last told.
                onSpeedReplayStatusListener.isShow(bean.config.canChangeSpeed());
            }
            bean.videoItem.setCanDelete(bean.canDelete);
            bean.videoItem.setCanMultiToSingle(!bean.isSingleToMulti);
            bean.videoItem.setCanPlayAudio(bizPermission.checkPermission(BizPermEnum.VIActionAudio));
            P2PVideoParams params = new P2PVideoParams();
            params.setHasPreview(true);
            params.setVideoScale(2);
            bean.videoItem.setVideoParams(params);
            bean.videoItem.setIsDetachedToRemove(false);
        }
        // Placeholders hide the player and the name row and show only the add panel; camera rows
        // do the reverse and show the camera name from config.
        if (bean.isEmptyAdd) {
            holder.videoItem.setVisibility(View.GONE);
            holder.llName.setVisibility(View.GONE);
            holder.clAdd.setVisibility(View.VISIBLE);
        } else {
            holder.videoItem.setVisibility(View.VISIBLE);
            holder.llName.setVisibility(View.VISIBLE);
            holder.clAdd.setVisibility(View.GONE);
            holder.tvName.setText(bean.config.getCameraName());
        }
        // Applied on every bind, whichever bean this holder now shows, not only on first setup.
        holder.videoItem.setIsDetachedToRemove(false);
        // The click listener is replaced on every bind and reports the position this bind
        // received.
        holder.clAdd.setOnClickListener(p -> {
            if (listener != null) {
                listener.onAddCamera(position);
            }
        });
        Log.e("======", "====position=" + position + "," + holder.videoItem);
    }

    /**
     * Stores the holder's tile in the bean and wires two sets of callbacks: player events from the
     * tile go to the ItemListener with bean.position, and stream results from bean.p2PSource
     * update the tile. A new StreamTrackListener per bean is given the config and MultiScreen mode
     * before each error or success it is told about.
     */
    private void initP2PVideoPlayerConfig(MultiVideoItem videoItem, P2PMultiVideoBean bean) {
        bean.videoItem = videoItem;
        StreamTrackListener streamTrackListener = new ImpStreamTrackKt();
        bean.videoItem.setVideoListener(new P2PVideoView.VideoListener() {
            @Override
            public void onProgress(int progress) {
                if (listener != null) {
                    listener.onProgress(bean.position, progress);
                }
            }

            @Override
            public void onScreenShot(Bitmap drawableBitmap) {
                // When the tile shows its empty state, a toast replaces the screenshot and the
                // listener is not called.
                if (videoItem.isShowEmpty()) {
                    ToastUtil.toastMsg(XApp.app().getString(R.string.task_online_inspection_tip_8));
                } else {
                    if (listener != null) {
                        listener.onScreenShot(bean.position, drawableBitmap);
                    }
                }
            }

            @Override
            public void onVoice(boolean voice) {
                if (listener != null) {
                    listener.onVoice(voice);
                }
            }

            @Override
            public void onSwitchScreen(boolean isVerticalScreen) {

            }

            @Override
            public void onBitrate(String str) {
                if (listener != null) {
                    if (bean != null && bean.videoItem != null) {
                        listener.onBitrate(str);
                    }
                }
                // Switching quality reloads the stream. If str equals the localized HD label,
                // alive level 0 and level 1 are written; any other label gives alive level 1 and
                // level 2. The hint is cleared, loading shown and start time reset before
                // changeP2PConfig applies the edited config.
                String hd = bean.videoItem.getContext().getResources().getString(R.string.video_bitrate_hd);
                int aliveLevel = !TextUtils.equals(str, hd) ? 1 : 0;
                int setLevel = !TextUtils.equals(str, hd) ? 2 : 1;
                bean.videoItem.hideHintView();
                bean.videoItem.showLoading();
                bean.videoItem.resetStartTime();
                bean.config.setAliveLevel(aliveLevel);
                bean.config.setLevel(setLevel);
                bean.videoItem.changeP2PConfig(bean.config);
            }

            @Override
            public void onSpeed(int speed) {
            }

            @Override
            public void onRecordFinish(long pre_idr_time, long start_record_jiffies, long stop_record_jiffies, String video_save_file_path, int video_time, String audio_save_file_path, int audio_time, int video_avg_fps) {
                if (listener != null) {
                    listener.onRecordFinish(bean.position, pre_idr_time, start_record_jiffies, stop_record_jiffies, video_save_file_path, video_time,
                            audio_save_file_path, audio_time, video_avg_fps);
                }
            }

            @Override
            public void onStartRecord() {
                if (listener != null) {
                    listener.onStartRecord(bean.position);
                }
            }

            @Override
            public void onRecordError(String msg) {
                if (listener != null) {
                    listener.onRecordError(bean.position, msg);
                }
            }

            @Override
            public void onRecordingStop() {
                if (listener != null) {
                    listener.onRecordingStop(bean.position);
                }
            }

            @Override
            public void onDelete() {
                // Posted to the tile's queue, so the listener runs on the UI thread after this
                // callback returns.
                bean.videoItem.post(() -> {
                    if (listener != null) {
                        listener.onDelete(bean.position, bean);
                    }
                });
            }

            @Override
            public void onTalk() {

            }

            @Override
            public void onMultiToSingle() {
                if (listener != null) {
                    listener.onMultiToSingle(bean.position);
                }
            }
        });
        // Built with the camera's sn; each override below calls super first and then reacts.
        bean.p2PSource.setCallback(new EquityStreamCallback(bean.config.getSn()) {
            @Override
            public void onError(int errorCode, Object... objects) {
                super.onError(errorCode, objects);
                // Code 440 ends handling right after super, with no tracking and no hint.
                if (errorCode == 440) {
                    return;
                }
                // Nonzero codes go to the tracker. Zero skips tracking but still reaches the hint
                // lookup below, which returns 0 for it, so nothing is shown.
                if (errorCode != 0) {
                    streamTrackListener.setP2PConfig(bean.config);
                    streamTrackListener.updatePlayMode(PlayerMode.MultiScreen);
                    streamTrackListener.onError(errorCode, objects);
                }
                Log.e("videoViewGroup", "onError(" + bean.videoItem + "," + errorCode + ")");
                // 500 closes the player instead of showing a hint, although getHintStr does map
                // 500 to a message.
                if (errorCode == 500) {
                    bean.videoItem.closeAfterStart();
                } else {
                    int hintId = getHintStr(bean.videoItem.config, errorCode);
                    // Zero means no message for this code. The hint is shown through post on the
                    // UI thread, and the second argument is false only for code 3.
                    if (0 != hintId) {
                        bean.videoItem.post(() -> bean.videoItem.showHintView(bean.videoItem.getContext().getString(hintId) == null ?
                                "" : bean.videoItem.getContext().getString(hintId), errorCode != 3));
                    }
                }

            }

            @Override
            public void onSuccess(int errorCode, Object... objects) {
                super.onSuccess(errorCode, objects);
                // 441 copies the current GB RTSP token from DataCenter into the tile's config and
                // posts the bean's resume runnable, without tracking.
                if (errorCode == 441) {
                    bean.videoItem.config.getGb_rtsp_config().setToken(DataCenter.getInstance().getGBRtspToken());
                    bean.videoItem.post(bean.runnableResume);
                } else {
                    streamTrackListener.setP2PConfig(bean.config);
                    streamTrackListener.updatePlayMode(PlayerMode.MultiScreen);
                    streamTrackListener.onSuccess(errorCode, objects);
                    // Loading and hint are cleared only once the tile's decoder holds a
                    // MediaCodec, and the camera-view event also needs a non-empty sn.
                    if (bean.videoItem != null && bean.videoItem.videoCodeCPlayer.mediaCodec != null) {
                        Log.e("videoViewGroup", "onSuccess(" + bean.videoItem + "," + errorCode + ")");
                        bean.videoItem.post(bean.videoItem::hideLoading);
                        bean.videoItem.post(bean.videoItem::hideHintView);
                        if (
                                bean.videoItem.config != null
                                        && !TextUtils.isEmpty(bean.videoItem.config.getSn())
                        ) {
                            TrackUtil.logCameraViewed(bean.videoItem.config.getSn(), "multi_cameras");
                        }
                    }
                }
            }

            @Override
            public void onErrorInEquityPlayNum() {
                // Both equity failures stop playback, show their own message and hide the menu on
                // the UI thread; any exception there is printed and swallowed.
                if (bean.videoItem != null) {
                    bean.videoItem.post(() -> {
                        try {
                            bean.videoItem.stopPlay();
                            bean.videoItem.showHintView(XApp.app().getString(R.string.insufficient_device_access));
                            bean.videoItem.hideMenuView();
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    });

                }
            }

            @Override
            public void onErrorInEquityConcurrency() {
                if (bean.videoItem != null) {
                    bean.videoItem.post(() -> {
                        try {
                            bean.videoItem.stopPlay();
                            bean.videoItem.showHintView(XApp.app().getString(R.string.insufficient_concurrent_number));
                            bean.videoItem.hideMenuView();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            }

            @Override
            public void onEquitySuccess() {
                if (bean.videoItem != null) {
                    bean.videoItem.startEquityHeart();
                }
            }
        });
        // Hands the tile's equity manager to the callback just installed; the instanceof check
        // guards the cast.
        if (bean.videoItem != null && bean.p2PSource != null && bean.p2PSource.getCallback() instanceof EquityStreamCallback) {
            ((EquityStreamCallback) bean.p2PSource.getCallback()).setEquityManager(bean.videoItem.getEquityManager());
        }
    }

    //1001  R.string.media_codec_error  播放器异常
    private int getHintStr(StreamConfig config, int errorCode) {
        // Maps a stream error code to a string resource, or returns 0 when there is none. Paired
        // codes share a message (1 and 486, 2 and 506). 501 gives cam_play_failed when
        // config.isPlayAlive() is true, and cam_replay_failed when config is null or not alive.
        // 504 reads from the app's R and the rest from the videoDevice R.
        switch (errorCode) {
            case 1:
            case 486:
                return im.whale.isd.videoDevice.R.string.cam_busy_retry;
            case 2:
            case 506:
                return im.whale.isd.videoDevice.R.string.nvr_error;
            case 3:
                return im.whale.isd.videoDevice.R.string.play_ended;
            case 500:
                return im.whale.isd.videoDevice.R.string.cam_play_failed;
            case 501:
                if (config != null && config.isPlayAlive()) {
                    return im.whale.isd.videoDevice.R.string.cam_play_failed;
                }
                return im.whale.isd.videoDevice.R.string.cam_replay_failed;
            case 502:
                return im.whale.isd.videoDevice.R.string.cam_login_failed;
            case 503:
                return im.whale.isd.videoDevice.R.string.cam_connect_failed;
            case 504:
                return R.string.p2p_disconnected;
            case 1001:
                return im.whale.isd.videoDevice.R.string.media_codec_error;
            default:
                return 0;
        }
    }

    @Override
    public int getItemCount() {
        // Counts placeholder beans as well as cameras.
        return data.size();
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        Log.e("========", "==1111==onViewAttachedToWindow");
        // -1 when the holder has no adapter position; bean is then null and nothing is done.
        int position = holder.getAdapterPosition();
        P2PMultiVideoBean bean = position >= 0 ? data.get(position) : null;
        // Pending start and stop callbacks are removed first, so a stop queued by an earlier
        // detach cannot end the restarted stream. The icon follows the activity's static
        // isShowVideoIcon.
        if (isChange && bean != null && !bean.isEmptyAdd) {
            isChange = false;
            holder.videoItem.removeCallbacks(bean.runnableStart);
            holder.videoItem.removeCallbacks(bean.runnableStop);
            holder.videoItem.post(bean.runnableStart);
            Log.e("=====", "==2222==3" + P2PVideoMultipath2Activity.isShowVideoIcon);
            if (P2PVideoMultipath2Activity.isShowVideoIcon) {
                holder.videoItem.showMultiVideoIcon();
            } else {
                holder.videoItem.hideMultiVideoIcon();
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        Log.e("========", "==1111==onViewDetachedFromWindow");
        int position = holder.getAdapterPosition();
        // A camera tile is marked not playing, and its stop is queued 2000 ms later after older
        // callbacks are removed, so only one stop is pending. An attach with isChange set cancels
        // it before it runs.
        if (position != deleteIndex && position >= 0) {
            P2PMultiVideoBean bean = data.get(position);
            if (!bean.isEmptyAdd) {
                bean.isPlay = false;
                holder.videoItem.removeCallbacks(bean.runnableStart);
                holder.videoItem.removeCallbacks(bean.runnableStop);
                holder.videoItem.postDelayed(bean.runnableStop, 2000);
                holder.videoItem.removeSaveLastFrameMessage();
            }
        } else {
            // Reached for position -1 or for deleteIndex; either way deleteIndex returns to -1.
            deleteIndex = -1;
        }
    }

    /**
     * Holds the tile, name row, name text and add panel from item_p2p_multipath_list.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        public MultiVideoItem videoItem;
        public LinearLayout llName;
        public TextView tvName;
        public ConstraintLayout clAdd;

        public ViewHolder(View view) {
            super(view);
            videoItem = view.findViewById(R.id.multi_video_item);
            // Set here and again on every bind and on first setup of a bean.
            videoItem.setIsDetachedToRemove(false);
            llName = view.findViewById(R.id.ll_name);
            tvName = view.findViewById(R.id.tv_name);
            clAdd = view.findViewById(R.id.cl_add);
        }
    }

    public void setItemClickListener(ItemListener l) {
        listener = l;
    }

    public void setOnSpeedReplayStatusListener(OnSpeedReplayStatusListener l) {
        onSpeedReplayStatusListener = l;
    }

    /**
     * Position arguments of player events are bean.position, while onAddCamera receives the
     * adapter position of the bind.
     */
    public interface ItemListener {
        public void onItemClick(String item, int position);

        public void onDelete(int position, P2PMultiVideoBean data);

        public void onScreenShot(int position, Bitmap drawableBitmap);

        public void onVoice(boolean isOpen);

        public void onBitrate(String str);

        public void onProgress(int position, int progress);

        public void onRecordFinish(int position, long pre_idr_time, long start_record_jiffies, long stop_record_jiffies, String video_save_file_path, int video_time,
                                   String audio_save_file_path, int audio_time, int video_avg_fps);

        public void onStartRecord(int position);

        public void onRecordError(int position, String msg);

        public void onRecordingStop(int position);

        public void onAddCamera(int position);

        public void onMultiToSingle(int position);
    }

    /**
     * isShow receives canChangeSpeed for each camera as it is first set up.
     */
    public interface OnSpeedReplayStatusListener {
        public void isShow(boolean show);
    }
}
