/*
 * Gesture controller for one cell of a multi-path player that shows a loading spinner, a title and
 * a screenshot overlay. initView turns off orientation, position changes, the normal-mode option
 * and gestures, then removes all control components. addDefaultControlComponent then adds a fresh
 * MultiPathControlView and a hidden CustomErrorView. The screenshot listener and title are kept
 * here and forwarded, so setScreenShotListener works before or after the overlay exists.
 * onPlayStateChanged toggles the spinner, and onBackPressed chooses between the lock tip, leaving
 * full screen, and finishing the host Activity.
 */
package im.whale.isd.video.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import im.whale.isd.video.OnScreenShotListener;
import im.whale.isd.video.R;
import im.whale.isd.video.controller.GestureVideoController;
import im.whale.isd.video.tool.BaseToast;
import im.whale.isd.video.tool.PlayerUtils;

public class MultiPathVideoController extends GestureVideoController implements View.OnClickListener {

    private MultiPathControlView multiPathControlView;
    private Context mContext;
    private TextView mLoading;
    private ProgressBar mLoadingProgress;
    private OnScreenShotListener mListener;

    public MultiPathVideoController(@NonNull Context context) {
        this(context, null);
    }

    public MultiPathVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiPathVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.custom_video_player_standard;
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        // mContext is read later by addDefaultControlComponent, to build the child views, and by
        // onBackPressed for the lock tip string.
        this.mContext = context;
        initFindViewById();
        initListener();
        initConfig();
    }

    public void setScreenShotListener(OnScreenShotListener listener) {
        // Stored so that an overlay created later by addDefaultControlComponent also receives it;
        // forwarded at once if the overlay already exists.
        this.mListener = listener;
        if (multiPathControlView != null) {
            multiPathControlView.setScreenShotListener(listener);
        }

    }


    private void initFindViewById() {
        mLoadingProgress = findViewById(R.id.loading);
        mLoading = findViewById(R.id.tv_loading_video);
    }


    private void initListener() {

    }

    private void initConfig() {
        setEnableOrientation(false);
        setCanChangePosition(false);
        setEnableInNormal(false);
        setGestureEnabled(false);
        // Clears every component added so far, so after initView only components added through
        // addDefaultControlComponent remain.
        removeAllControlComponent();
    }

    /**
     * 添加多路控制视图和（隐藏的）错误视图
     */
    public void addDefaultControlComponent(String title) {
        // Each call builds a new overlay and error view; calling it twice adds two pairs, and
        // setTitle and setScreenShotListener then reach only the newest overlay.
        multiPathControlView = new MultiPathControlView(mContext);
        multiPathControlView.setTitle(title);
        multiPathControlView.setScreenShotListener(mListener);
        addControlComponent(multiPathControlView);
        CustomErrorView errorView = new CustomErrorView(mContext);
        // The error view is added hidden, so only the overlay is visible at first.
        errorView.setVisibility(View.GONE);
        addControlComponent(errorView);
    }


    @Override
    public void destroy() {

    }

    /**
     * Empty and with no super call, so the base controller's own visibility handling does not run
     * for this controller.
     */
    @Override
    protected void onVisibilityChanged(boolean isVisible, Animation anim) {

    }


    @Override
    protected void onPlayerStateChanged(int playerState) {
        super.onPlayerStateChanged(playerState);
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        // States -1, 0, 3, 4, 5 and 7 hide the spinner and its text; 1 and 6 show them; any other
        // value leaves them unchanged.
        super.onPlayStateChanged(playState);
        //根据播放状态来显示隐藏加载框
        switch (playState) {
            case -1:
            case 0:
            case 3:
            case 4:
            case 5:
            case 7:
                mLoadingProgress.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);
                break;
            case 1:
            case 6:
                mLoadingProgress.setVisibility(View.VISIBLE);
                mLoading.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onBackPressed() {
        // Checked in order: while locked the controller is shown, the lock tip is toasted and the
        // press is consumed, without leaving full screen.
        if (isLocked()) {
            show();
            BaseToast.showRoundRectToast(mContext.getResources().getString(R.string.lock_tip));
            return true;
        }
        // In full screen the press only leaves full screen, and the result of stopFullScreen is
        // returned as is.
        if (mControlWrapper.isFullScreen()) {
            return stopFullScreen();
        }
        // Otherwise the Activity behind this view's context is looked up and finished only if
        // isActivityLiving accepts it; the base result is returned either way.
        Activity activty = PlayerUtils.scanForActivity(getContext());
        if (PlayerUtils.isActivityLiving(activty)) {
            activty.finish();
        }
        return super.onBackPressed();
    }

    @Override
    protected void setProgress(int duration, int position) {
        super.setProgress(duration, position);
    }


    public void setTitle(String title) {
        // Does nothing until addDefaultControlComponent has created the overlay.
        if (multiPathControlView != null) {
            multiPathControlView.setTitle(title);
        }
    }
}
