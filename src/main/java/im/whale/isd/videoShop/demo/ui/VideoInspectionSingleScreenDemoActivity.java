/*
 * Shows a swipeable pager of the demo cameras read from the bundled demo.json, one fragment per
 * camera, with a bottom sheet for media below the player. init loads the cameras, drops any whose
 * names are stored as closed, opens the page of the camera passed in the intent, then points both
 * view models at that camera's slot. Later swipes repeat that step through onPageSelected. Two
 * indexes are kept apart: currentVideoPosition is the page index into devices and mFragments,
 * while the view models take the slot that getCurrentVideoPosition derives from the camera's sn.
 * Event listeners live between onStart and onStop and drive replays and the live badge, and
 * rotation switches between a 16:9 portrait layout and a full-screen landscape player.
 */
package im.whale.isd.videoShop.demo.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.tencent.event.UIEventListener;
import com.tellalor.XApp;
import com.tellalor.base.utils.HandlerUtils;
import com.tellalor.base.utils.ScreenUtils;
import com.tellalor.base.utils.SpUtils;
import com.tellalor.base.utils.ToastUtil;

import im.whale.isd.R;
import im.whale.isd.common.DataCenter;
import im.whale.isd.common.EventConst;
import im.whale.isd.common.base.BActivity;
import im.whale.isd.common.i18n.MultiLanguages;
import im.whale.isd.common.track.AnalyticsHelper;
import im.whale.isd.common.utils.BarUtils;
import im.whale.isd.common.utils.ResourceUtil;
import im.whale.isd.common.utils.XLog;
import im.whale.isd.databinding.ActivityVideoInspectionSingleScreenDemoBinding;
import im.whale.isd.main.adapter.ViewPagerFragmentAdapter;
import im.whale.isd.videoDevice.trace.VideoScenes;
import im.whale.isd.videoDevice.widget.LockBottomSheetBehaviour;
import im.whale.isd.videoShop.bean.VideoDeviceBean;
import im.whale.isd.videoShop.bean.VideoShopBean;
import im.whale.isd.videoShop.demo.fragment.VideoInspectionSingleScreenDemoFragment;
import im.whale.isd.videoShop.demo.viewmodel.AiDemoEnableViewModel;
import im.whale.isd.videoShop.demo.viewmodel.MediaDemoViewModel;
import im.whale.isd.videoShop.engine.response.VideoShopResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class VideoInspectionSingleScreenDemoActivity extends BActivity<ActivityVideoInspectionSingleScreenDemoBinding> implements UIEventListener, VideoScenes {
    /**
     * Every camera from demo.json left after the closed ones are removed, in file order; page N of
     * the pager, mFragments[N] and devices[N] belong together.
     */
    private ArrayList<VideoDeviceBean> devices = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Created by initBottomSheetBehavior, and created again after each return to portrait; null
     * until init reaches that step.
     */
    public LockBottomSheetBehaviour<ConstraintLayout> bottomSheetBehavior;
    private MediaDemoViewModel mViewModel;
    private AiDemoEnableViewModel aiEnableViewModel;
    private VideoDeviceBean deviceBean;
    /**
     * Page index of the shown camera. initFragments sets it to the intent camera's page and
     * onPageSelected updates it, and getTaskOnlineVideoFragment indexes mFragments with it.
     */
    public int currentVideoPosition = 0;
    /**
     * Stays null when initFragments finds no cameras, which tells init to stop before wiring
     * anything else.
     */
    private ViewPagerFragmentAdapter adapter = null;
    /**
     * SpUtils key whose value holds the names of closed cameras joined by commas; initData reads
     * it.
     */
    private String tagDelSpName = "tag_del_sp_name";

    /**
     * initData builds the pages and sets adapter, so a null adapter means the activity is already
     * finishing for lack of cameras. The later steps rely on mFragments and currentVideoPosition
     * being set by then.
     */
    @Override
    public void init(Bundle bundle) {
        initViewModel();
        initData();
        if (adapter == null) {
            return;
        }
        addViewPageListener();
        refreshViewModel();
        addListener();
        initBottomSheetBehavior();
        addDataBurialPoint();
    }

    private void addDataBurialPoint() {
        AnalyticsHelper.trackEvent("open_video_demo_activity");
    }

    /**
     * Both view models start on slot 0; refreshViewModel later moves them to the intent camera's
     * slot.
     */
    private void initViewModel() {
        mViewModel = new ViewModelProvider(this).get(MediaDemoViewModel.class);
        aiEnableViewModel = new ViewModelProvider(this).get(AiDemoEnableViewModel.class);
        mViewModel.setSelectDevicePosition(0);
        mViewModel.setMContext(this);
        mViewModel.initData();
        aiEnableViewModel.setSelectDevicePosition(0);
    }

    /**
     * The listener is added after initFragments has already called setCurrentItem, so the first
     * page never reaches onPageSelected; refreshViewModel does that page's setup instead.
     */
    private void addViewPageListener() {
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // The local currentVideoPosition is the view-model slot taken from the camera's sn,
            // while the field gets the page index. For example, if camera2 was closed, page 1
            // shows camera3: the field becomes 1 but both view models get slot 2.
            @Override
            public void onPageSelected(int position) {
                VideoDeviceBean videoDeviceBean = devices.get(position);
                int currentVideoPosition = getCurrentVideoPosition(videoDeviceBean.getSn());
                VideoInspectionSingleScreenDemoActivity.this.currentVideoPosition = position;
                mViewModel.setSelectDevicePosition(currentVideoPosition);
                aiEnableViewModel.setSelectDevicePosition(currentVideoPosition);
                mViewModel.refresh();
                mViewModel.refreshMediaSource();
                aiEnableViewModel.requestRuleType();
                aiEnableViewModel.requestDeviceAiActorEventList();
                // The playing id goes back to -1 on every swipe, so an event id applied by
                // refreshViewModel only holds for the first camera shown.
                aiEnableViewModel.setCurrentPlayingId(-1);
                aiEnableViewModel.updatePlayingId(-1);
                setDeviceBeanTitle(videoDeviceBean);
                // This must come after the field is updated, because getTaskOnlineVideoFragment
                // reads the field to pick the fragment of the newly selected page.
                VideoInspectionSingleScreenDemoFragment fragment = getTaskOnlineVideoFragment();
                if (fragment != null) {
                    fragment.setDeviceBean(videoDeviceBean);
                    fragment.startPlay();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                XLog.d("viewPager=====" + state);
            }
        });
        adapter.notifyDataSetChanged();
    }

    /**
     * If demo.json yields no data or no cameras, devices stays empty and initFragments finishes
     * the activity.
     */
    private void initData() {
        // The camera is titled at once when present. initFragments and refreshViewModel read its
        // sn without a null check, so callers pass it.
        deviceBean = (VideoDeviceBean) getIntent().getSerializableExtra("deviceBean");
        if (deviceBean != null) {
            setDeviceBeanTitle(deviceBean);
        }
        eventId = getIntent().getLongExtra("eventId", 0);
        XLog.d("eventId==================" + eventId);
        VideoShopResponse data = VideoShopResponse.getData(ResourceUtil.getJson("demo.json", this), VideoShopResponse.class);
        if (data != null) {
            if (data.shops != null) {
                for (VideoShopBean shop : data.shops) {
                    if (shop.getDevices().size() > 0) {
                        for (VideoDeviceBean d : shop.getDevices()) {
                            devices.add(d);
                        }
                    }
                }
            }
            // Each stored name removes at most one camera: the first one in devices whose raw or
            // translated name matches it.
            String[] delArr = SpUtils.getString(tagDelSpName, "").split(",");
            ArrayList<String> delList = new ArrayList<>(Arrays.asList(delArr));
            ArrayList<VideoDeviceBean> tempList = new ArrayList<>();
            if (delList.size() > 0) {
                for (String sp : delList) {
                    for (VideoDeviceBean deviceBean : devices) {
                        // The demo tab stores a closed camera under the name it shows (translated
                        // as the titles here are).
                        if (deviceBean.getSpName().equals(sp) || translatedName(deviceBean.getSpName()).equals(sp)) {
                            devices.remove(deviceBean);
                            // The break leaves the for-each right after remove, so the iterator
                            // never advances over the changed list, which would throw
                            // ConcurrentModificationException. It also limits each name to one
                            // camera.
                            break;
                        }
                    }
                }
            }
        }

        initFragments();
    }

    /**
     * With no cameras left, this toasts and finishes, leaving adapter null. Otherwise it makes one
     * fragment per camera in order. The page whose sn equals the intent camera's becomes current;
     * if several match, the last one wins, and if none match the page stays at the field's current
     * value.
     */
    private void initFragments() {
        mFragments.clear();
        if (devices.size() == 0) {
            ToastUtil.toastMsg(getString(R.string.no_device));
            finish();
            return;
        }
        for (int i = 0; i < devices.size(); i++) {
            VideoDeviceBean deviceBean = devices.get(i);
            VideoInspectionSingleScreenDemoFragment fragment = new VideoInspectionSingleScreenDemoFragment();
            if (deviceBean.getSn().equals(this.deviceBean.getSn())) {
                currentVideoPosition = i;
                // The page's own bean takes the title's name, as a page selected later does: its player shows it.
                setDeviceBeanTitle(deviceBean);
            }
            fragment.setDeviceBean(deviceBean);
            mFragments.add(fragment);
        }
        adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), mFragments);
        binding.viewPager.setAdapter(adapter);
        // Keeps up to 4 pages on each side of the current one alive, so with five or fewer cameras
        // every fragment stays created.
        binding.viewPager.setOffscreenPageLimit(4);
        binding.viewPager.setCurrentItem(currentVideoPosition);
    }

    private void initBottomSheetBehavior() {
        // The sheet's height is the real screen height minus the status bar and a 56dp strip. For
        // example, a 2400px screen with an 80px status bar and 56dp at 3x (168px) gives 2152px.
        int realHeight = ScreenUtils.getScreenRealHeight(this) - getStatusBarHeight() - getResources().getDimensionPixelSize(R.dimen.dp_56);
        binding.clMedia.getLayoutParams().height = realHeight;
        bottomSheetBehavior = LockBottomSheetBehaviour.from(binding.clMedia);
        // 6 = half expanded
        bottomSheetBehavior.setState(6);

        bottomSheetBehavior.addBottomSheetCallback(new LockBottomSheetBehaviour.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }

        });

        // Set the peek height once clContent has been measured
        binding.clContent.post(() -> {
            // The posted step runs after layout, so clContent's measured height is known. Example:
            // a 2400px screen, 900px clContent and a 120px nav bar give a peek of 1380px.
            int peekHeight = ScreenUtils.getScreenRealHeight(this) - binding.clContent.getMeasuredHeight() - BarUtils.INSTANCE.getNavBarHeight(this);
            // Half expanded, the album takes the room left below clContent, as on the camera screen
            bottomSheetBehavior.setFitToContents(false);
            // The ratio uses the same base, screen height less the nav bar, so for the example
            // above it is 1380 / 2280, about 0.605.
            bottomSheetBehavior.setHalfExpandedRatio(peekHeight * 1.0f / (ScreenUtils.getScreenRealHeight(this) - BarUtils.INSTANCE.getNavBarHeight(this)));
            bottomSheetBehavior.setPeekHeight(peekHeight);
        });
    }

    /** A demo camera's name as the titles show it outside Chinese. */
    private static String translatedName(String spName) {
        return spName.replace("模拟摄像头", "Demo Camera");
    }

    /**
     * Outside Chinese, this rewrites the bean's name in place, so the translated name stays on the
     * bean for later reads and a second call changes nothing more. The shop line then shows a
     * fixed string instead of the bean's shop name. A null lang also takes this branch, since both
     * equals checks are false; with no login info the raw names are shown.
     */
    private void setDeviceBeanTitle(VideoDeviceBean deviceBean) {
        if (deviceBean != null) {
            if (DataCenter.getInstance().loginInfo != null && DataCenter.getInstance().loginInfo.user_info != null) {
                if (!"zh-CN".equals(DataCenter.getInstance().loginInfo.user_info.lang) && !"".equals(DataCenter.getInstance().loginInfo.user_info.lang)) {
                    deviceBean.setSp_name(translatedName(deviceBean.getSpName()));
                    binding.tvDeviceName.setText(deviceBean.getSpName());
                    binding.tvShopName.setText(getString(R.string.video_demo_space));
                    XLog.d("lang==" + DataCenter.getInstance().loginInfo.user_info.lang + "2222");
                } else {
                    binding.tvDeviceName.setText(deviceBean.getSpName());
                    binding.tvShopName.setText(deviceBean.getShop_name());
                    XLog.d("lang==" + DataCenter.getInstance().loginInfo.user_info.lang + "1111==deviceName=" + deviceBean.getSpName());
                }
            } else {
                binding.tvDeviceName.setText(deviceBean.getSpName());
                binding.tvShopName.setText(deviceBean.getShop_name());
            }

        }
    }


    /**
     * True while the orientation is anything but portrait; it is handed to the current fragment to
     * allow screenshots.
     */
    private boolean isConfigurationChanged = false;

    /**
     * Any orientation other than portrait takes the landscape branch. In portrait the pager gets
     * zero height with ratio "h,16:9", so its height follows its width: 1080px wide gives 607px
     * tall. The bottom sheet is then rebuilt, because its sizes come from the screen height.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT || newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Re-applies the app's chosen language to both the activity and the application
            // contexts when the orientation changes.
            MultiLanguages.resetDefaultLanguage(this);
            MultiLanguages.resetDefaultLanguage(XApp.app().getApplicationContext());
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isConfigurationChanged = false;
            binding.titleBar.setVisibility(View.VISIBLE);
            binding.clMedia.setVisibility(View.VISIBLE);
            binding.clRecord.setVisibility(View.VISIBLE);
            binding.clMedia.setVisibility(View.VISIBLE);

            ConstraintLayout.LayoutParams layoutParamsPortrait = (ConstraintLayout.LayoutParams) binding.viewPager.getLayoutParams();
            layoutParamsPortrait.height = 0;
            layoutParamsPortrait.dimensionRatio = "h,16:9";
            binding.viewPager.setLayoutParams(layoutParamsPortrait);
            binding.viewPager.setBackgroundColor(getResources().getColor(R.color.white, null));
            initBottomSheetBehavior();
        } else {
            isConfigurationChanged = true;
            binding.titleBar.setVisibility(View.GONE);
            binding.clMedia.setVisibility(View.GONE);
            binding.clRecord.setVisibility(View.GONE);
            binding.clMedia.setVisibility(View.GONE);

            ConstraintLayout.LayoutParams layoutParamsLandscape = (ConstraintLayout.LayoutParams) binding.viewPager.getLayoutParams();
            layoutParamsLandscape.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            layoutParamsLandscape.dimensionRatio = null;
            binding.viewPager.setLayoutParams(layoutParamsLandscape);
            binding.viewPager.setBackgroundColor(getResources().getColor(R.color.black, null));
        }
        XLog.d("isConfigurationChanged=========" + isConfigurationChanged);
        getTaskOnlineVideoFragment().setCanTakeScreenshots(isConfigurationChanged);
    }

    /**
     * Only the back button acts. Every other control just shows the same inoperable message for
     * the demo camera.
     */
    private void addListener() {
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.tvScreenshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.toastMsg(getString(R.string.video_demo_equipment_inoperable));
            }
        });
        binding.tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.toastMsg(getString(R.string.video_demo_equipment_inoperable));
            }
        });
        binding.tvRecorded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.toastMsg(getString(R.string.video_demo_equipment_inoperable));
            }
        });
        binding.tvDeviceName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.toastMsg(getString(R.string.video_demo_equipment_inoperable));
            }
        });
        binding.rlTransport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.toastMsg(getString(R.string.video_demo_equipment_inoperable));
            }
        });
        binding.rlBigScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.toastMsg(getString(R.string.video_demo_equipment_inoperable));
            }
        });
    }

    /**
     * Listening starts here and stops in onStop, so events are only handled while the screen is
     * visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        addEvent();
    }

    /**
     * Set from the intent in initData, where 0 means none was given. refreshViewModel acts only on
     * 9999 or 8888.
     */
    private long eventId = 0;

    /**
     * Both the device-list event and the restart event replay the current page's fragment, then
     * fall through to the live-state handling.
     */
    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            case EventConst.EVENT_GET_VIDEO_SHOP_WITH_DEIVCE_OK:
            case EventConst.EVENT_SHOP_VIDEO_RESTART_STATE:
                getTaskOnlineVideoFragment().onReplay();
                // falls through to update the live-state views
            case EventConst.EVENT_SHOP_VIDEO_LIVE_BUTTON_STATE:
                // An obj of 1 shows the live badge and speed. Any other number hides them; the
                // reloaded device list that 13044 carries, or a null obj, changes nothing.
                if (msg.obj instanceof Integer) {
                    if ((Integer) msg.obj == 1) {
                        binding.ivVideoCoverLiveState.setVisibility(View.VISIBLE);
                        binding.speedLayout.setVisibility(View.VISIBLE);
                        // nextInt(500) is already 0 to 499, so % 501 leaves the value unchanged;
                        // for example, 342 is shown as "342 KB/s".
                        int num = new Random().nextInt(500) % 501;
                        // The speed is drawn now but written a second later on the main thread,
                        // while the badge shows at once.
                        HandlerUtils.getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                binding.tvSpeed.setText(num + " KB/s");
                            }
                        }, 1000);
                    } else {
                        binding.ivVideoCoverLiveState.setVisibility(View.GONE);
                        binding.speedLayout.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * Sets up the first page, as onPageSelected does for later ones, but keyed by the intent
     * camera's sn: both view models get that slot, then media and AI data are requested again.
     * Only event ids 9999 and 8888 are cast and passed on as the playing id. mViewModel.refresh
     * runs twice, once here and once through setViewModelData.
     */
    private void refreshViewModel() {
        XLog.d("videoDeviceBean=" + currentVideoPosition + "==" + deviceBean.getSn() + "==position==" + getCurrentVideoPosition(deviceBean.getSn()));
        mViewModel.setSelectDevicePosition(getCurrentVideoPosition(deviceBean.getSn()));
        aiEnableViewModel.setSelectDevicePosition(getCurrentVideoPosition(deviceBean.getSn()));
        mViewModel.refresh();
        mViewModel.refreshMediaSource();
        aiEnableViewModel.requestRuleType();
        aiEnableViewModel.requestDeviceAiActorEventList();
        if (eventId != 0) {
            if (eventId == 9999 || eventId == 8888) {
                aiEnableViewModel.setCurrentPlayingId((int) eventId);
                aiEnableViewModel.updatePlayingId((int) eventId);
            }
        }
        // Gives the current page's fragment its camera from devices, looked up by page index
        // rather than slot.
        getTaskOnlineVideoFragment().setVideoDeviceBean(devices.get(currentVideoPosition));
        setViewModelData();
    }

    /**
     * Maps each demo camera (cameraN, as the view models and demo.json name them) to slot N - 1,
     * and any other value to 0. The result is the view models' selected device; the page
     * position, which indexes mFragments, is kept apart in currentVideoPosition, as closed demo
     * cameras leave the pages fewer than the slots.
     */
    private int getCurrentVideoPosition(String videoSn) {
        switch (videoSn) {
            case "https://media.example/demo/camera4.mp4":
                return 3;
            case "https://media.example/demo/camera1.mp4":
                return 0;
            case "https://media.example/demo/camera3.mp4":
                return 2;
            case "https://media.example/demo/camera2.mp4":
                return 1;
        }
        return 0;
    }

    private void setViewModelData() {
        mViewModel.refresh();
    }

    /**
     * Returns the fragment of page currentVideoPosition, or null when there are no fragments. An
     * index out of range or a fragment of another type is caught and also yields null.
     */
    private VideoInspectionSingleScreenDemoFragment getTaskOnlineVideoFragment() {
        try {
            if (mFragments != null && mFragments.size() != 0) {
                VideoInspectionSingleScreenDemoFragment fragment = (VideoInspectionSingleScreenDemoFragment) mFragments.get(currentVideoPosition);
                return fragment;
            }

        } catch (Exception e) {

        }

        return null;
    }

    private void addEvent() {
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_VIDEO_SHOP_WITH_DEIVCE_OK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_SHOP_VIDEO_LIVE_BUTTON_STATE, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_SHOP_VIDEO_RESTART_STATE, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        removeEvent();
    }

    private void removeEvent() {
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_VIDEO_SHOP_WITH_DEIVCE_OK, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_SHOP_VIDEO_LIVE_BUTTON_STATE, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_SHOP_VIDEO_RESTART_STATE, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Pads the title bar by the status bar height so its content starts below the status bar.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        int statusBarHeight1 = getStatusBarHeight(); //状态栏高度
        binding.titleBar.setPadding(0, statusBarHeight1, 0, 0);
    }

    /**
     * Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0 when
     * the dimension is absent, and the height then stays 0.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    /**
     * Both VideoScenes methods return null, so this screen reports no scene name and no trace
     * params.
     */
    @Override
    public String getScenesName() {
        return null;
    }

    @Override
    public Map<String, String> getScenesTraceParams() {
        return null;
    }
}
