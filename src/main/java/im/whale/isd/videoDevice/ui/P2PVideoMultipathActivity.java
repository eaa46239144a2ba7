/*
 * Full-screen host that splits the camera list from the intent into pages of four streams, one
 * P2PVideoMultiPathFragment per page inside a ViewPager. A tap on the screen toggles the back and
 * arrow controls through the static isShowVideoIcon flag, which the fragments also read and write;
 * shown controls hide again after five seconds, and onArrowIcon picks which arrows fit the current
 * page. A screenshot from a fragment is written to a file on a worker thread and uploaded, and on
 * success it is saved through CameraEngine. The loading dialog closes when a capture OK or fail
 * event arrives, or directly when writing or uploading fails. The activity finishes on every
 * onStop and releases all P2P connections in onDestroy.
 */
package im.whale.isd.videoDevice.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.event.UIEventListener;
import com.tellalor.XApp;
import com.tellalor.base.utils.FileIOUtils;
import com.tellalor.base.utils.FileUtil;
import com.tellalor.base.utils.HandlerUtils;
import com.tellalor.base.utils.ImageUtils;
import com.tellalor.base.utils.MemoryCache;
import com.tellalor.base.utils.TemporaryThreadManager;
import com.tellalor.base.utils.ToastUtil;

import im.whale.isd.common.EventConst;
import im.whale.isd.main.adapter.ViewPagerFragmentAdapter;
import im.whale.isd.common.base.BActivity;
import im.whale.isd.common.i18n.MultiLanguages;
import im.whale.isd.common.utils.TrackUtil;
import im.whale.isd.common.utils.XLog;
import im.whale.isd.videoDevice.R;
import im.whale.isd.videoDevice.bean.StreamConfig;
import im.whale.isd.videoDevice.databinding.ActivityP2pVideoMultipathBinding;
import im.whale.isd.videoDevice.engine.CameraEngine;
import im.whale.isd.videoShop.bean.CameraDeviceBean;
import im.whale.isd.videoShop.bean.ShopIdNameBean;
import im.whale.isd.videoShop.bean.VideoDeviceBean;
import im.whale.isd.wos.WosManager;
import im.whale.p2p.P2PConnect;
import im.whale.wos.WosUploadCallback;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频流
 */
public class P2PVideoMultipathActivity extends BActivity<ActivityP2pVideoMultipathBinding> implements UIEventListener {
    /**
     * Holds the camera name of the latest screenshot and prefixes it to the capture toasts. Each
     * screenShot call overwrites it.
     */
    private String name = "";
    /**
     * Static and shared by this activity and all its fragments; init resets it to false, so the
     * controls start hidden.
     */
    public static boolean isShowVideoIcon = false;
    private int currentPosition = 0;
    /**
     * Number of pages, set once in init and used by onArrowIcon.
     */
    private int totalCount = 0;
    /**
     * Maps camera SN to shop id and name. It is filled lazily by getShopMap.
     */
    private Map<String, ShopIdNameBean> cameraShopMap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both window settings run before super.onCreate, because requestWindowFeature has to come
        // before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        getResources().getConfiguration().orientation = Configuration.ORIENTATION_LANDSCAPE;
        List<Fragment> fragmentList = new ArrayList<>();
        // The extra must be present: a null list makes the for-each in dynamicAddFragment throw.
        dynamicAddFragment(fragmentList, new ArrayList<>(), (List<CameraDeviceBean>) getIntent().getSerializableExtra("list"));
        totalCount = fragmentList.size();
        binding.viewPager.setAdapter(new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragmentList));
        // Keeps up to four pages on each side of the current one attached while swiping.
        binding.viewPager.setOffscreenPageLimit(4);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The arrows are refreshed here only while the controls are showing; otherwise
                // they stay hidden.
                currentPosition = position;
                if (P2PVideoMultipathActivity.isShowVideoIcon) {
                    onArrowIcon();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.ivBack.setOnClickListener(v -> finish());
        // onArrowIcon hides the arrow at either end, so these taps stay within the page range.
        binding.ivLeft.setOnClickListener(v -> binding.viewPager.setCurrentItem(currentPosition - 1));
        binding.ivRight.setOnClickListener(v -> binding.viewPager.setCurrentItem(currentPosition + 1));
        // The arrows are computed and then hidden at once, so the screen opens with no controls
        // until the first tap.
        onArrowIcon();
        binding.ivBack.setVisibility(View.GONE);
        binding.ivLeft.setVisibility(View.GONE);
        binding.ivRight.setVisibility(View.GONE);
        P2PVideoMultipathActivity.isShowVideoIcon = false;
    }

    /**
     * Chooses the arrows from the position and page count. With 3 pages: position 0 shows only
     * right, 2 shows only left, and 1 shows both; with 1 page neither shows. With 0 pages no
     * earlier branch matches, so both are shown.
     */
    private void onArrowIcon() {
        if (currentPosition == 0 && totalCount == 1) {
            binding.ivLeft.setVisibility(View.GONE);
            binding.ivRight.setVisibility(View.GONE);
        } else if (currentPosition == 0 && totalCount > 1) {
            binding.ivLeft.setVisibility(View.GONE);
            binding.ivRight.setVisibility(View.VISIBLE);
        } else if (currentPosition == totalCount - 1) {
            binding.ivLeft.setVisibility(View.VISIBLE);
            binding.ivRight.setVisibility(View.GONE);
        } else {
            binding.ivLeft.setVisibility(View.VISIBLE);
            binding.ivRight.setVisibility(View.VISIBLE);
        }
    }

    private Map<String, ShopIdNameBean> getShopMap() {
        // The map is rebuilt whenever it is empty, so an empty cache is read again on each call.
        if (cameraShopMap == null || cameraShopMap.isEmpty()) {
            cameraShopMap = new HashMap<>();
            Object sObj = MemoryCache.getInstance().getObj("view_big_screen_select_data");
            if (sObj != null) {
                // The cached object is cast to a list of VideoDeviceBean, keyed by SN; when SNs
                // repeat, the later entry wins.
                List<VideoDeviceBean> selectedBeans = ((ArrayList<VideoDeviceBean>) sObj);
                if (!selectedBeans.isEmpty()) {
                    for (VideoDeviceBean s : selectedBeans) {
                        cameraShopMap.put(s.getSn(), new ShopIdNameBean(s.getShop_id(), s.getShop_name()));
                    }
                }
            }
        }
        if (cameraShopMap != null)
            return cameraShopMap;
        else
            return new HashMap<>();
    }

    /**
     * Chunks the cameras four per page. For example, 10 cameras give pages of 4, 4 and 2; a new
     * list starts after each full page, and the remainder becomes the last page.
     */
    private void dynamicAddFragment(List<Fragment> fragmentList, List<StreamConfig> configList, List<CameraDeviceBean> list) {
        for (CameraDeviceBean bean : list) {
            StreamConfig config = new StreamConfig();
            config.setP2PConfig(bean.transformToP2PConfig());
            // Cameras with no SN match in the shop map keep the config's default shop fields.
            ShopIdNameBean shopIdNameBean = getShopMap().get(config.getSn());
            if (shopIdNameBean != null) {
                config.setShopId(shopIdNameBean.getShopId());
                config.setShopName(shopIdNameBean.getShopName());
            }
            configList.add(config);
            if (configList.size() == 4) {
                fragmentList.add(new P2PVideoMultiPathFragment(configList));
                configList = new ArrayList<>();
            }

        }
        if (configList.size() > 0)
            fragmentList.add(new P2PVideoMultiPathFragment(configList));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The immersive flags are applied again on every resume, as the activity returns to full
        // screen.
        fullScreen();
    }

    private void fullScreen() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // These three registrations are paired with the removals in onStop.
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_SAVE_VIDEO_CAPTURE_OK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_SAVE_VIDEO_CAPTURE_FAIL, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_P2P_VIDEO_ICON_STATUS, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_SAVE_VIDEO_CAPTURE_OK, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_SAVE_VIDEO_CAPTURE_FAIL, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_P2P_VIDEO_ICON_STATUS, this);
        // finish runs on every stop, so leaving the screen for any reason ends the activity.
        finish();
    }

    @Override
    protected void onDestroy() {
        // All P2P connections are released before the base class is destroyed.
        P2PConnect.getInstance().releaseAll();
        super.onDestroy();
    }

    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            case EventConst.EVENT_SAVE_VIDEO_CAPTURE_OK:
                // The language is reset before each getString, so the toast text is built after
                // that reset.
                MultiLanguages.resetDefaultLanguage(this);
                ToastUtil.toastMsg(name + getString(R.string.capture_ok));
                dismissLoadingDialog();
                break;
            case EventConst.EVENT_SAVE_VIDEO_CAPTURE_FAIL:
                MultiLanguages.resetDefaultLanguage(this);
                ToastUtil.toastMsg(name + getString(R.string.capture_fail));
                dismissLoadingDialog();
                break;
            case EventConst.EVENT_P2P_VIDEO_ICON_STATUS:
                // A true value shows the controls and restarts the five-second hide timer; a false
                // value only updates the flag and leaves the controls as they are.
                if (msg.obj != null) {
                    P2PVideoMultipathActivity.isShowVideoIcon = (Boolean) msg.obj;
                    if (P2PVideoMultipathActivity.isShowVideoIcon) {
                        binding.ivBack.setVisibility(View.VISIBLE);
                        onArrowIcon();
                        binding.getRoot().removeCallbacks(runnable);
                        binding.getRoot().postDelayed(runnable, 5 * 1000);
                    }
                }
                break;
        }
    }

    /**
     * Auto-hide step. The same instance is removed and reposted, so each show restarts the full
     * five seconds.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            P2PVideoMultipathActivity.isShowVideoIcon = false;
            binding.ivBack.setVisibility(View.GONE);
            binding.ivLeft.setVisibility(View.GONE);
            binding.ivRight.setVisibility(View.GONE);
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // ACTION_UP of any touch, including taps on the arrows or the video, toggles the controls;
        // the event is still passed to super so the child views receive it.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            P2PVideoMultipathActivity.isShowVideoIcon = !P2PVideoMultipathActivity.isShowVideoIcon;
            if (P2PVideoMultipathActivity.isShowVideoIcon) {
                binding.ivBack.setVisibility(View.VISIBLE);
                onArrowIcon();
                binding.getRoot().removeCallbacks(runnable);
                binding.getRoot().postDelayed(runnable, 5 * 1000);
            } else {
                binding.ivBack.setVisibility(View.GONE);
                binding.ivLeft.setVisibility(View.GONE);
                binding.ivRight.setVisibility(View.GONE);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 截屏
     */
    public void screenShot(String name, Bitmap bitmap, StreamConfig config) {
        this.name = name;
        MultiLanguages.resetDefaultLanguage(this);
        showLoadingDialog(name + getString(R.string.upload_capture));
        // The path has the form <capture dir>/<millis>_capture.jpg, so two captures in the same
        // millisecond would share one file.
        String toPath = String.format("%s/%d_capture.jpg", FileUtil.getCommonPath("capture"), System.currentTimeMillis());
        if (bitmap != null)
            TemporaryThreadManager.get().start(() -> {
                try {
                    ImageUtils.writeBitmap2File(bitmap, toPath);
                    XLog.d(toPath);
                    WosManager.INSTANCE.asyncUploadFile("", "", new File(toPath), new WosUploadCallback() {
                        @Override
                        public void onProgress(long totalBytes, long remainingBytes) {

                        }

                        @Override
                        public void onSuccess(String path) {
                            // On success the local file is deleted and the capture is logged and
                            // saved; the dialog stays open until a capture event closes it.
                            XLog.d("onComplete >>>" + P2PVideoMultipathActivity.this.path + " >>> " + path);
                            FileIOUtils.deleteFile(toPath);
                            TrackUtil.logCameraCaptureGenerated(config.getSn(), "multi_cameras", path);
                            long currentTime = System.currentTimeMillis();
                            CameraEngine.getInstance().saveVideoCapture(config.getSn(), path, currentTime);
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            // On a failed upload the local file is left in place, and the fail
                            // toast and dialog close are posted to the main thread.
                            XLog.d("onError >>>" + msg);
                            HandlerUtils.getMainHandler().post(() -> {
                                MultiLanguages.resetDefaultLanguage(P2PVideoMultipathActivity.this);
                                ToastUtil.toastMsg(name + getString(R.string.capture_fail));
                                dismissLoadingDialog();
                            });
                            TrackUtil.logEventWOSError(msg);
                        }
                    });

                } catch (Exception e) {
                    // Catches failures while writing the bitmap or starting the upload, and
                    // reports them like a failed upload.
                    e.printStackTrace();
                    HandlerUtils.getMainHandler().post(() -> {
                        MultiLanguages.resetDefaultLanguage(P2PVideoMultipathActivity.this);
                        ToastUtil.toastMsg(name + getString(R.string.capture_fail));
                        dismissLoadingDialog();
                    });
                } finally {
                    if (bitmap.isRecycled()) bitmap.recycle();
                }
            });
        else {
            // A null bitmap closes the dialog at once and shows the fail toast without the camera
            // name.
            dismissLoadingDialog();
            ToastUtil.toastMsg(R.string.capture_fail);
        }
    }

    public static void openActivity(Context context, List<CameraDeviceBean> list) {
        Intent intent = new Intent(context, P2PVideoMultipathActivity.class);
        // The list must be Serializable at runtime, or this cast throws ClassCastException.
        intent.putExtra("list", (Serializable) list);
        context.startActivity(intent);
    }
}
