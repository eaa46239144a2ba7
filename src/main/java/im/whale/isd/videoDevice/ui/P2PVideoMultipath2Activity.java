/*
 * init reads the device list stored under mul_list, turns each device that has a play config into
 * a tile bean, and feeds the beans to a paged grid of two rows by two columns. The page listener
 * posts each tile's start runnable on the page that becomes visible and a delayed stop on the one
 * left behind. stopCurrentPagePlayer and onResume do the same for the visible page around a trip
 * to the single screen. Touches show the icons and reschedule hideMenu. onDestroy tears down every
 * tile, including removed ones, and resets SELECTED_DEVICE_NUM.
 */
package im.whale.isd.videoDevice.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tellalor.base.utils.FileUtil;
import com.tellalor.base.utils.ImageUtils;
import com.tellalor.base.utils.SpUtils;
import com.tellalor.base.utils.ToastUtil;
import com.tellalor.framework.model.ModelUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import im.whale.isd.common.base.BActivity;
import im.whale.isd.common.utils.TrackUtil;
import im.whale.isd.common.widget.pagergridlayoutmanager.PagerGridLayoutManager;
import im.whale.isd.task.data.VideoInspectionRepository;
import im.whale.isd.videoDevice.adapter.P2PMultiVideoListLiveAdapter;
import im.whale.isd.videoDevice.bean.P2PMultiVideoBean;
import im.whale.isd.videoDevice.bean.StreamConfig;
import im.whale.isd.videoDevice.databinding.ActivityP2pVideoMultipath2Binding;
import im.whale.isd.videoShop.bean.VideoDeviceBean;
import im.whale.p2p.P2PConnect;

/**
 * The multi-screen live wall: the chosen cameras four to a page (2 x 2), each playing live; a
 * page that is left stops two seconds later, the page shown starts. A tile can take a screenshot,
 * be removed, or open its camera on the single-camera screen. Started from the single-camera
 * screen, the big-screen pickers and the gimbal detail screen, with the device list handed over
 * as JSON under "mul_list" (as P2PVideoMultipath3Activity does).
 */
public class P2PVideoMultipath2Activity extends BActivity<ActivityP2pVideoMultipath2Binding> {

    /**
     * The number of cameras on the wall; the camera pickers allow at most 20.
     */
    public static int SELECTED_DEVICE_NUM = 0;

    /**
     * Whether the tiles show their menu icons; a touch shows them, and they hide again after 5 s.
     */
    public static boolean isShowVideoIcon = false;

    /**
     * Each ACTION_UP cancels the pending hide and starts this wait again.
     */
    private static final long HIDE_MENU_DELAY = 5000;

    /**
     * These are the tile beans built in init and handed to the adapter; hideMenu and
     * dispatchTouchEvent walk this list.
     */
    private final List<P2PMultiVideoBean> multiVideoBeans = new ArrayList<>();
    private List<VideoDeviceBean> deviceBeanList = new ArrayList<>();
    private P2PMultiVideoListLiveAdapter adapter;
    private PagerGridLayoutManager pagerGridLayoutManager;
    /**
     * This is a page index, not a tile index. The visible page holds tiles currentPosition * 4
     * through currentPosition * 4 + 3.
     */
    private int currentPosition = 0;
    /**
     * This is the page count last reported by the layout manager, and onArrowIcon compares against
     * it.
     */
    private int totalCount = 0;
    /**
     * Taken from the intent; onDestroy uses it to decide whether one camera's connection stays
     * open.
     */
    private boolean isSingleToMulti = false;
    /**
     * Set only when a tile opens the single screen, so onResume restarts the current page only
     * after that trip.
     */
    private boolean isJumpToSingle = false;

    /**
     * Runs on the root view. It clears the shared flag first, so onArrowIcon shows nothing until
     * the next touch.
     */
    private final Runnable hideMenu = () -> {
        isShowVideoIcon = false;
        binding.ivBack.setVisibility(View.GONE);
        binding.ivLeft.setVisibility(View.GONE);
        binding.ivRight.setVisibility(View.GONE);
        for (P2PMultiVideoBean bean : multiVideoBeans) {
            if (bean.videoItem != null) {
                bean.videoItem.hideMultiVideoIcon();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature only works before content is set, so both window calls come ahead
        // of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        TrackUtil.logCameraMultiScreenClick();
        // The stored list is read and then deleted at once, so a second read finds nothing. If the
        // read returns null, deviceBeanList stays empty.
        List<VideoDeviceBean> list = ModelUtils.createList(SpUtils.getString("mul_list"), VideoDeviceBean.class);
        SpUtils.remove("mul_list");
        if (list != null) {
            deviceBeanList = list;
        }
        isSingleToMulti = getIntent().getBooleanExtra("isSingleToMulti", false);
        String currentCameraSN = getIntent().getStringExtra("currentCameraSN");

        for (VideoDeviceBean item : deviceBeanList) {
            // Devices without a play config get no tile, so SELECTED_DEVICE_NUM can be smaller
            // than the list handed in; for example, 5 devices with one lacking a config give 4
            // tiles on one page.
            if (item.getAvp_play_config() == null) {
                continue;
            }
            P2PMultiVideoBean bean = item.transformToP2PMultiVideoBean(multiVideoBeans);
            // The position equals the index the bean takes in the list, and deleteItem relies on
            // that match.
            bean.position = multiVideoBeans.size();
            // The camera the single screen was showing keeps its place as the one that came
            // from there.
            bean.isSingleToMulti = isSingleToMulti && TextUtils.equals(item.getSn(), currentCameraSN);
            multiVideoBeans.add(bean);
        }
        SELECTED_DEVICE_NUM = multiVideoBeans.size();

        adapter = new P2PMultiVideoListLiveAdapter(multiVideoBeans);
        adapter.setItemClickListener(new P2PMultiVideoListLiveAdapter.ItemListener() {
            @Override
            public void onItemClick(String item, int position) {
            }

            @Override
            public void onDelete(int position, P2PMultiVideoBean bean) {
                deleteItem(bean);
                // The counter drops for every delete, placeholder tiles included. Once the adapter
                // is empty, the wall closes.
                SELECTED_DEVICE_NUM--;
                if (adapter.data.isEmpty()) {
                    finish();
                }
            }

            @Override
            public void onScreenShot(int position, Bitmap drawableBitmap) {
                // The tile supplies the bitmap; the bean only provides the stream config used to
                // save and name the capture.
                P2PMultiVideoBean bean = adapter.data.get(position);
                screenShot(drawableBitmap, bean.config);
            }

            @Override
            public void onVoice(boolean isOpen) {
            }

            @Override
            public void onBitrate(String str) {
            }

            @Override
            public void onProgress(int position, int progress) {
            }

            @Override
            public void onRecordFinish(int position, long pre_idr_time, long start_record_jiffies, long stop_record_jiffies,
                                       String video_save_file_path, int video_time, String audio_save_file_path,
                                       int audio_time, int video_avg_fps) {
            }

            @Override
            public void onStartRecord(int position) {
            }

            @Override
            public void onRecordError(int position, String msg) {
                ToastUtil.toastMsg(msg);
            }

            @Override
            public void onRecordingStop(int position) {
            }

            @Override
            public void onAddCamera(int position) {
            }

            @Override
            public void onMultiToSingle(int position) {
                gotoSingle(adapter.data.get(position));
            }
        });

        // Two rows by two columns give the four-tile pages that the index arithmetic below
        // assumes, with page p covering tiles 4p to 4p + 3.
        pagerGridLayoutManager = new PagerGridLayoutManager(2, 2, 0);
        pagerGridLayoutManager.setPagerChangedListener(new PagerGridLayoutManager.PagerChangedListener() {
            @Override
            public void onPagerCountChanged(int count) {
                totalCount = count;
                onArrowIcon();
            }

            @Override
            public void onPagerIndexSelected(int preIndex, int targetPageIndex) {
                adapter.pageIndex = targetPageIndex;
                currentPosition = targetPageIndex;
                onArrowIcon();
                if (targetPageIndex >= 0) {
                    // Capped at the item count, so a short last page walks only its real tiles;
                    // with 10 tiles, for example, page 2 covers indices 8 and 9.
                    int min = Math.min(targetPageIndex * 4 + 4, adapter.getItemCount());
                    for (int j = targetPageIndex * 4; j < min; j++) {
                        P2PMultiVideoBean bean = adapter.data.get(j);
                        if (bean.isEmptyAdd || bean.videoItem == null) {
                            continue;
                        }
                        // Pending runnables are cancelled first, so swiping back within two
                        // seconds drops the delayed stop and the tile gets a fresh start instead.
                        bean.videoItem.removeCallbacks(bean.runnableStart);
                        bean.videoItem.removeCallbacks(bean.runnableStop);
                        bean.videoItem.post(bean.runnableStart);
                    }
                }
                if (preIndex >= 0) {
                    int min = Math.min(preIndex * 4 + 4, adapter.getItemCount());
                    for (int j = preIndex * 4; j < min; j++) {
                        P2PMultiVideoBean bean = adapter.data.get(j);
                        // Only tiles marked as playing are scheduled to stop.
                        if (bean.isEmptyAdd || !bean.isPlay) {
                            continue;
                        }
                        bean.videoItem.removeCallbacks(bean.runnableStart);
                        bean.videoItem.removeCallbacks(bean.runnableStop);
                        // The 2000 ms delay leaves a window in which a quick return to this page
                        // cancels the stop in the loop above.
                        bean.videoItem.postDelayed(bean.runnableStop, 2000);
                    }
                }
            }
        });
        // Up to 20 views are cached, matching the 20-camera limit, so off-page tiles keep their
        // views instead of being rebound.
        binding.list.getRecycledViewPool().setMaxRecycledViews(0, 20);
        binding.list.setItemViewCacheSize(20);
        binding.list.setLayoutManager(pagerGridLayoutManager);
        binding.list.setAdapter(adapter);

        binding.ivBack.setOnClickListener(v -> finish());
        binding.ivLeft.setOnClickListener(v -> pagerGridLayoutManager.smoothScrollToPrePager());
        binding.ivRight.setOnClickListener(v -> pagerGridLayoutManager.smoothScrollToNextPager());
        // The flag is static and may still be true from an earlier wall, so it is reset here
        // together with the hidden icons.
        isShowVideoIcon = false;
        binding.ivBack.setVisibility(View.GONE);
        binding.ivLeft.setVisibility(View.GONE);
        binding.ivRight.setVisibility(View.GONE);
    }

    /**
     * The left arrow shows on every page after the first and the right arrow on every page before
     * the last. With 3 pages, for example, page 0 shows only right and page 2 only left; with 0 or
     * 1 pages neither shows.
     */
    private void onArrowIcon() {
        if (!isShowVideoIcon) {
            return;
        }
        binding.ivLeft.setVisibility(currentPosition > 0 ? View.VISIBLE : View.GONE);
        binding.ivRight.setVisibility(currentPosition < totalCount - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_UP counts, so a drag shows the icons once it ends; every event is still
        // passed on to super.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            isShowVideoIcon = true;
            binding.ivBack.setVisibility(View.VISIBLE);
            onArrowIcon();
            for (P2PMultiVideoBean bean : multiVideoBeans) {
                if (bean.videoItem != null) {
                    bean.videoItem.showMultiVideoIcon();
                }
            }
            // Removing the pending hide before posting it again makes the 5 s count start from
            // this touch.
            binding.getRoot().removeCallbacks(hideMenu);
            binding.getRoot().postDelayed(hideMenu, HIDE_MENU_DELAY);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void screenShot(Bitmap bitmap, StreamConfig config) {
        // The millisecond timestamp gives captures taken at different moments different file
        // names. The path is built even when the capture then fails.
        String path = String.format("%s/%d_capture.jpg", FileUtil.getCommonPath("capture"), System.currentTimeMillis());
        if (bitmap != null && config != null) {
            ImageUtils.writeBitmap2File(bitmap, path);
            // The file is saved with the shop id and serial from the stream config, and the
            // callback returns null without using the result.
            VideoInspectionRepository.INSTANCE.save(
                    config.getShopId(), config.getSn(), 1, 0, new File(path), new HashMap<>(), video -> null);
            ToastUtil.toastMsg(config.getCameraName() + getString(im.whale.isd.videoDevice.R.string.capture_ok));
        } else {
            ToastUtil.toastMsg(getString(im.whale.isd.videoDevice.R.string.capture_fail));
        }
    }

    private void deleteItem(P2PMultiVideoBean bean) {
        // The bean is kept in removeData so that onDestroy can still close its connection and
        // release its view.
        adapter.isChange = true;
        adapter.removeData.add(bean);
        if (!bean.isEmptyAdd && bean.videoItem != null) {
            bean.p2PSource.setCallback(null);
            bean.videoItem.stopPlay();
            bean.videoItem.releasePlayer();
        }
        // This removes by index. Positions are then renumbered so the next delete hits the right
        // row; for example, deleting position 1 of 4 moves the former 2 and 3 to 1 and 2.
        adapter.data.remove(bean.position);
        adapter.notifyItemRemoved(bean.position);
        for (int i = 0; i < adapter.data.size(); i++) {
            adapter.data.get(i).position = i;
        }
    }

    /**
     * Opens the tile's camera on the single-camera screen; this page stops until it comes back.
     */
    private void gotoSingle(P2PMultiVideoBean tile) {
        // Matches by serial; a tile with no config, or with no matching device, does nothing.
        for (VideoDeviceBean deviceBean : deviceBeanList) {
            if (tile.config != null && TextUtils.equals(deviceBean.getSn(), tile.config.getSn())) {
                stopCurrentPagePlayer();
                isJumpToSingle = true;
                // releaseAll is called on the shared P2PConnect before the single screen opens,
                // and onResume restarts this page on return.
                P2PConnect.getInstance().releaseAll();
                VideoInspectionSingleScreenActivity.openCameraActivity(this, deviceBean, deviceBean.getShop_id(), true);
                return;
            }
        }
    }

    private void stopCurrentPagePlayer() {
        // This uses the same page range as the page listener, but the stop is posted without
        // delay.
        int min = Math.min(currentPosition * 4 + 4, adapter.getItemCount());
        for (int j = currentPosition * 4; j < min; j++) {
            P2PMultiVideoBean bean = adapter.data.get(j);
            if (bean.isEmptyAdd || !bean.isPlay) {
                continue;
            }
            bean.videoItem.removeCallbacks(bean.runnableStart);
            bean.videoItem.removeCallbacks(bean.runnableStop);
            bean.videoItem.post(bean.runnableStop);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tiles are restarted only after a trip to the single screen; an ordinary resume leaves
        // them alone.
        if (isJumpToSingle) {
            isJumpToSingle = false;
            int min = Math.min(currentPosition * 4 + 4, adapter.getItemCount());
            for (int j = currentPosition * 4; j < min; j++) {
                P2PMultiVideoBean bean = adapter.data.get(j);
                if (bean.isEmptyAdd || bean.videoItem == null) {
                    continue;
                }
                bean.videoItem.removeCallbacks(bean.runnableStart);
                bean.videoItem.removeCallbacks(bean.runnableStop);
                bean.videoItem.post(bean.runnableStart);
            }
        }
    }

    @Override
    protected void onDestroy() {
        binding.getRoot().removeCallbacks(hideMenu);
        if (adapter != null) {
            adapter.isDestroy = true;
            // Back on the single screen, the connection of the camera it shows stays open.
            String keepConnectPid = "";
            // keepConnectPid stays empty unless the wall came from the single screen; if several
            // beans are flagged, the last one wins.
            if (isSingleToMulti) {
                for (P2PMultiVideoBean bean : adapter.data) {
                    if (bean.isSingleToMulti && bean.config != null) {
                        keepConnectPid = bean.config.getPid();
                    }
                }
            }
            P2PConnect.getInstance().setKeepConnect(keepConnectPid);
            // Removed tiles are included because deleteItem only stopped them and released their
            // player; here their P2P link is closed and their views are released too.
            List<P2PMultiVideoBean> all = new ArrayList<>(adapter.data);
            all.addAll(adapter.removeData);
            for (P2PMultiVideoBean bean : all) {
                if (bean.videoItem != null) {
                    bean.videoItem.stopPlay();
                    if (bean.p2PSource != null) {
                        bean.p2PSource.clear();
                        bean.p2PSource.stopHistory();
                    }
                    bean.videoItem.closeP2P();
                    bean.videoItem.releasePlayer();
                    bean.videoItem.release();
                }
            }
        }
        // The counter is static and outlives this activity, so it is reset here.
        SELECTED_DEVICE_NUM = 0;
        super.onDestroy();
    }

    public static void openActivity(Activity context, List<VideoDeviceBean> list) {
        Intent intent = new Intent(context, P2PVideoMultipath2Activity.class);
        // The list goes through SpUtils rather than the intent; init reads it and then removes it.
        SpUtils.saveString("mul_list", ModelUtils.toJson(list));
        context.startActivity(intent);
        // Fades in and out instead of using the default window animation.
        context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * This uses the same hand-off as above, plus the two extras that init reads to flag the camera
     * the single screen was showing.
     */
    public static void openActivity(Activity context, List<VideoDeviceBean> list, boolean isSingleToMulti, String currentSN) {
        Intent intent = new Intent(context, P2PVideoMultipath2Activity.class);
        SpUtils.saveString("mul_list", ModelUtils.toJson(list));
        intent.putExtra("isSingleToMulti", isSingleToMulti);
        intent.putExtra("currentCameraSN", currentSN);
        context.startActivity(intent);
        context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
