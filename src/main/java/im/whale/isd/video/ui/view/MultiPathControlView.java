/*
 * Overlay for one path of a multi-path player that shows a title and a screenshot button. It
 * starts hidden and is shown or hidden only through onVisibilityChanged or onLockStateChanged. A
 * click on the button asks the attached ControlWrapper for a screenshot and passes it, with the
 * current title text, to the OnScreenShotListener. attach must run before the button is clicked
 * while a listener is set.
 */
package im.whale.isd.video.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import im.whale.isd.video.OnScreenShotListener;
import im.whale.isd.video.R;
import im.whale.isd.video.bridge.ControlWrapper;

public class MultiPathControlView extends FrameLayout implements InterControlView {

    private ControlWrapper mControlWrapper;
    private ConstraintLayout mRootView;
    private ImageView mIvScreenshot;
    private TextView mTvTitle;
    private Context mContext;
    private OnScreenShotListener mScreenShotListener;

    public MultiPathControlView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MultiPathControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultiPathControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Hidden at creation, so the first onVisibilityChanged(true, ...) call is what makes it
        // appear.
        setVisibility(GONE);
        // With attachToRoot true the layout becomes children of this view and inflate returns this
        // view, so the lookups below search this overlay.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_video_player_multi_path, this, true);
        mRootView = (ConstraintLayout) view.findViewById(R.id.root_view);
        initFindViewById(view);
        initListener();
    }

    private void initFindViewById(View view) {
        mIvScreenshot = (ImageView) view.findViewById(R.id.iv_screenshot);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
    }

    private void initListener() {
        mIvScreenshot.setOnClickListener(view -> {
            if (mScreenShotListener != null) {
                // Both the frame and the title are read at click time, so a later setTitle changes
                // the label sent with the next screenshot.
                mScreenShotListener.onFrame(mControlWrapper.doScreenShot(), mTvTitle.getText().toString());
            }
        });
    }

    public void setScreenShotListener(OnScreenShotListener screenShotListener) {
        mScreenShotListener = screenShotListener;
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }


    @Override
    public View getView() {
        return this;
    }

    /**
     * Play state, player state and progress are ignored; only visibility and lock changes affect
     * this overlay.
     */
    @Override
    public void onPlayStateChanged(int playState) {

    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        // Visibility and animation change only on a real transition: showing an already visible
        // overlay, or hiding a gone one, neither restarts the animation nor changes anything.
        if (isVisible) {
            if (getVisibility() == GONE) {
                setVisibility(VISIBLE);
                if (anim != null) {
                    startAnimation(anim);
                }
            }
        } else {
            if (getVisibility() == VISIBLE) {
                setVisibility(GONE);
                if (anim != null) {
                    startAnimation(anim);
                }
            }
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Locking hides the overlay and unlocking shows it, with no animation.
        onVisibilityChanged(!isLocked, null);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }
}
