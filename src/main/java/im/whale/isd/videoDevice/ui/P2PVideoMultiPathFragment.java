/*
 * Shows one page of up to four P2P camera streams in a multi-video view, built from the
 * StreamConfig list given at construction. initView wires the view's callbacks: errors are either
 * closed (code 500) or turned into hint strings through getHintStr, successes clear the loading
 * and hint overlays and log a camera view, and screenshots go to the host activity. Page
 * visibility drives playback: onVisible resumes after 100 ms, onInvisible stops P2P after 2 s, and
 * onStop tears the streams down. The icon state follows the static flag on
 * P2PVideoMultipathActivity, plus icon-status events received while the page is visible.
 */
package im.whale.isd.videoDevice.ui;

import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.event.UIEventListener;
import com.tellalor.XApp;

import im.whale.isd.common.EventConst;
import im.whale.isd.common.base.BFragment;
import im.whale.isd.common.utils.TrackUtil;
import im.whale.isd.videoDevice.R;
import im.whale.isd.videoDevice.bean.StreamConfig;
import im.whale.isd.videoDevice.databinding.FragmentP2pVideoMultipathBinding;
import im.whale.isd.videoDevice.widget.p2p.MultiVideoItem;
import im.whale.isd.videoDevice.widget.p2p.P2PSourceMultiCallback;
import im.whale.isd.videoDevice.widget.p2p.P2PVideoMultiListener;

import java.util.ArrayList;
import java.util.List;

public class P2PVideoMultiPathFragment extends BFragment<FragmentP2pVideoMultipathBinding> implements UIEventListener {

    /**
     * The order of this list matches the item positions in the view, because screenShot indexes it
     * with the position reported by onScreenShot.
     */
    private List<StreamConfig> configList = new ArrayList<>();

    /**
     * With this constructor the list stays empty, so the page shows no streams.
     */
    public P2PVideoMultiPathFragment() {

    }

    /**
     * The list is stored as given; dynamicAddFragment starts a fresh list after handing one over,
     * so pages never share a list.
     */
    public P2PVideoMultiPathFragment(List<StreamConfig> configList) {
        this.configList = configList;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        binding.multiVideo.setDataSources(configList);
        binding.multiVideo.setP2PSourceCallback(new P2PSourceMultiCallback() {
            @Override
            public void onError(MultiVideoItem videoItem, int result) {
                if (videoItem != null) {
                    Log.e("videoViewGroup", "onError(" + videoItem + "," + result + ")");
                    // Code 500 closes the item without showing any hint.
                    if (result == 500) {
                        videoItem.closeAfterStart();
                    } else {
                        // Codes that getHintStr does not list return 0, and no hint is shown. For
                        // example, 502 shows the login-failed hint.
                        int msgResId = getHintStr(videoItem.config, result);
                        if (msgResId != 0) {
                            // View.post runs this on the UI thread. The second argument is true
                            // for every code except 3 (play ended).
                            videoItem.post(() -> videoItem.showHintView(getString(msgResId) != null ? getString(msgResId) : "", result != 3));
                        }
                    }
                }
            }

            @Override
            public void onSuccess(MultiVideoItem videoItem, int result) {
                // The callback is ignored, without logging, until the item's player has a
                // MediaCodec.
                if (videoItem != null && videoItem.videoCodeCPlayer.mediaCodec != null) {
                    Log.e("videoViewGroup", "onSuccess(" + videoItem + "," + result + ")");
                    videoItem.post(() -> videoItem.hideLoading());
                    videoItem.post(() -> videoItem.hideHintView());
                    // A camera view is logged only when the config carries a non-empty SN.
                    if (videoItem.config != null && !TextUtils.isEmpty(videoItem.config.getSn()))
                        TrackUtil.logCameraViewed(videoItem.config.getSn(), "multi_cameras");
                }
            }
        });

        binding.multiVideo.setVideosListener(new P2PVideoMultiListener() {
            @Override
            public void onScreenShot(int position, Bitmap bitmap) {
                //截图
                screenShot(position, bitmap);
            }

            @Override
            public void onBitrate(String configurationEx) {

            }

            @Override
            public void onProgress(int playProgress, int loadRangeSize) {

            }


            @Override
            public void onVoice(boolean isMuted) {

            }

        });
    }

    @Override
    protected void onVisible() {
        // Both runnables are removed first, so a quick hide-then-show cancels the pending 2 s stop
        // and only one resume stays queued.
        super.onVisible();
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_P2P_VIDEO_ICON_STATUS, this);
        binding.multiVideo.removeCallbacks(runnableStart);
        binding.multiVideo.removeCallbacks(runnableStop);
        binding.multiVideo.postDelayed(runnableStart, 100);
        // The shared flag is applied here because icon events sent while the page was hidden were
        // not received.
        if (P2PVideoMultipathActivity.isShowVideoIcon) {
            binding.multiVideo.showVideoIcon();
        } else {
            binding.multiVideo.hideVideoIcon();

        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_P2P_VIDEO_ICON_STATUS, this);
        binding.multiVideo.removeCallbacks(runnableStart);
        binding.multiVideo.removeCallbacks(runnableStop);
        // The stop is delayed, so coming back within 2 s cancels it in onVisible and keeps the
        // connection open.
        binding.multiVideo.postDelayed(runnableStop, 2000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pending runnables are cancelled before teardown, so a delayed resume or stop cannot run
        // after release.
        binding.multiVideo.removeCallbacks(runnableStart);
        binding.multiVideo.removeCallbacks(runnableStop);
        binding.multiVideo.stopP2P();
        binding.multiVideo.closeP2P();
        binding.multiVideo.release();
    }

    /**
     * These are fields so that removeCallbacks matches the exact instances that were posted.
     */
    private final Runnable runnableStart = () -> binding.multiVideo.resumePlay();
    private final Runnable runnableStop = () -> binding.multiVideo.stopP2P();

    private void screenShot(int position, Bitmap bitmap) {
        if (binding.multiVideo != null) {
            if (binding.multiVideo.getVideoItem(position) != null) {
                // position must be below configList.size(). It is used both as the view's item
                // index and as the list index.
                StreamConfig streamConfig = configList.get(position);
                if (getActivity() instanceof P2PVideoMultipathActivity) {
                    ((P2PVideoMultipathActivity) getActivity()).screenShot(streamConfig.getCameraName(), bitmap, streamConfig);
                }
            }
        }
    }

    @Override
    public void handleUIEvent(Message msg) {
        if (msg.what == EventConst.EVENT_P2P_VIDEO_ICON_STATUS && msg.obj != null) {
            // Writing the static flag keeps the activity and every page on one shared icon state.
            P2PVideoMultipathActivity.isShowVideoIcon = (Boolean) msg.obj;
            if (P2PVideoMultipathActivity.isShowVideoIcon) {
                binding.multiVideo.showVideoIcon();
            } else {
                binding.multiVideo.hideVideoIcon();
            }
        }
    }

    /**
     * Maps a stream result code to a hint string resource, or returns 0 when the code is not
     * listed. For example, 501 gives cam_play_failed if the config is playing live and
     * cam_replay_failed otherwise; 1 and 486 share the busy hint, and 2 and 506 share the NVR
     * error.
     */
    private int getHintStr(StreamConfig streamConfig, int code) {
        switch (code) {
            case 501:
                if (streamConfig != null && streamConfig.isPlayAlive())
                    return R.string.cam_play_failed;
                else
                    return R.string.cam_replay_failed;
            case 502:
                return R.string.cam_login_failed;
            case 503:
                return R.string.cam_connect_failed;
            case 500:
                return R.string.cam_play_failed;
            case 504:
                return im.whale.isd.R.string.p2p_disconnected;
            case 3:
                return R.string.play_ended;
            case 1:
            case 486:
                return R.string.cam_busy_retry;
            case 2:
            case 506:
                return R.string.nvr_error;
            case 1001:
                return R.string.media_codec_error;
        }
        return 0;
    }
}
