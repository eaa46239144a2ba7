/*
 * Custom status-bar-aware title bar for the signature page that inflates its own layout and
 * exposes its child views. The back icon runs a caller-supplied Runnable or finishes the host
 * Activity. The left, centre and subtitle texts are filled through overloaded setters that also
 * attach click handlers. When attached, it pads its root by the status bar height unless
 * isSetFitsSystemWindows is set beforehand.
 */
package im.whale.isd.task.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import im.whale.isd.R;
import im.whale.isd.common.utils.OnMultiClickListener;

/**
 * 签名页顶部导航自定义类
 */
public class SignatureViewTopTitleBar extends ConstraintLayout{
    /**
     * Set to true before the view is attached to skip the status bar top padding.
     */
    public boolean isSetFitsSystemWindows = false;

    public TextView getIvRemove() {
        return ivRemove;
    }

    /**
     * These view setters only replace the field reference; the inflated child stays in the layout.
     */
    public void setIvRemove(TextView ivRemove) {
        this.ivRemove = ivRemove;
    }

    public TextView getIvConfirm() {
        return ivConfirm;
    }

    public void setIvConfirm(TextView ivConfirm) {
        this.ivConfirm = ivConfirm;
    }

    ImageView ivLeft;
    ImageView ivBack;
    TextView tvCenter,tvLeft, tvLeftSub ;
    ConstraintLayout barRootView;
    /**
     * Static, so the height is looked up once and shared by every instance. A value of 0 means not
     * yet found, so a missing resource is looked up again on the next attach.
     */
    private static int statusBarHeight;
    private Runnable clickRun;

    TextView ivRemove,ivConfirm,taskLeft,taskRight;



    public SignatureViewTopTitleBar(Context context) {
        super(context);
        initView(context);
    }

    public SignatureViewTopTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SignatureViewTopTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        // Inflates straight into this layout, so the child views become children of the bar and
        // can be found right away.
        View view = LayoutInflater.from(context).inflate(R.layout.signature_view_title_bar, this);

        ivLeft = view.findViewById(R.id.ivLeft);
        ivBack = view.findViewById(R.id.ivBack);
        tvCenter = view.findViewById(R.id.tvCenter);
        tvLeft = view.findViewById(R.id.tvLeft);
        tvLeftSub =  view.findViewById(R.id.tvLeftSub);
        barRootView = view.findViewById(R.id.bar_root_view);
        ivRemove = view.findViewById(R.id.iv_image_remove);
        ivConfirm = view.findViewById(R.id.iv_image_confirm);
        taskLeft = view.findViewById(R.id.task_left);
        taskRight = view.findViewById(R.id.task_right);

        // clickRun is read at click time, so setIvBack works before or after inflation. Without a
        // Runnable the context must be an Activity, or the cast fails.
        ivBack.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(clickRun == null){
                    ( (Activity)getContext() ).finish();
                }else {
                    clickRun.run();
                }
            }
        });


        // ivLeft always finishes the host Activity and ignores clickRun.
        ivLeft.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ((Activity)getContext()).finish();
            }
        });

    }

    public TextView getTvLeftSub() {
        return tvLeftSub;
    }

    public void setTvLeftSub(TextView tvLeftSub) {
        this.tvLeftSub = tvLeftSub;
    }

    /**
     * 适配 statusBar
     * */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if(isSetFitsSystemWindows){
            return;
        }
        if(statusBarHeight == 0){
            statusBarHeight = getStatusBarHeight();
        }
        // Only the top padding is set, which pushes the bar's content below the status bar.
        barRootView.setPadding(0,statusBarHeight,0,0);

    }

    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's own status_bar_height dimension by name. It returns 0 when that
        // dimension is not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    public void setTvCenter(String text) {
        setTvCenter(text,0,null);
    }

    /**
     * right is a drawable resource id drawn at the end of the text, and 0 removes it. A null
     * clickRun keeps any listener that is already attached. setBounds is required because
     * setCompoundDrawables draws nothing without bounds. A bad resource id is caught and only
     * logged.
     */
    public void setTvCenter(String text,int right,Runnable clickRun) {
        if(tvCenter != null) {
            tvCenter.setText(text);
            if(clickRun!=null){
                tvCenter.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        clickRun.run();
                    }
                });
            }
            try {
                Drawable leftDrawable = null;
                if(right!=0)
                    leftDrawable = ContextCompat.getDrawable(getContext(), right);
                if(leftDrawable!=null)
                    leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                tvCenter.setCompoundDrawables(null, null, leftDrawable, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public TextView getTaskLeft() {
        return taskLeft;
    }

    public void setTaskLeft(TextView taskLeft) {
        this.taskLeft = taskLeft;
    }

    public TextView getTaskRight() {
        return taskRight;
    }

    public void setTaskRight(TextView taskRight) {
        this.taskRight = taskRight;
    }

    /**
     * Swaps the back arrow for the left icon, which always finishes the Activity.
     */
    public void setLeftImgVisibility() {
        if(ivLeft != null) {
            ivBack.setVisibility(GONE);
            ivLeft.setVisibility(VISIBLE);
        }
    }

    /**
     * An empty title or subtitle keeps the previous text and visibility. Title and subtitle share
     * one listener, so a tap on either runs clickRun.
     */
    public void setTvLeft(String title,String subTitle,final Runnable clickRun) {
        if(tvLeft != null) {
            if(!TextUtils.isEmpty(title)) {
                tvLeft.setText(title);
                tvLeft.setVisibility(VISIBLE);
            }
            if(!TextUtils.isEmpty(subTitle)){
                tvLeftSub.setVisibility(VISIBLE);
                tvLeftSub.setText(subTitle);
            }
            if(clickRun != null) {
                OnMultiClickListener l = new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        clickRun.run();
                    }
                };
                tvLeft.setOnClickListener(l);
                tvLeftSub.setOnClickListener(l);
            }
        }
    }

    /**
     * String-resource variant; an id of 0 or below skips that text.
     */
    public void setTvLeft(int title, int subTitle, final Runnable clickRun) {
        if(tvLeft != null) {
            if(title > 0) {
                tvLeft.setText(title);
                tvLeft.setVisibility(VISIBLE);
            }
            if(subTitle > 0){
                tvLeftSub.setVisibility(VISIBLE);
                tvLeftSub.setText(subTitle);
            }
            if(clickRun != null) {
                OnMultiClickListener l = new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        clickRun.run();
                    }
                };
                tvLeft.setOnClickListener(l);
                tvLeftSub.setOnClickListener(l);
            }
        }
    }

    /**
     * Stores the back action used by the ivBack click handler.
     */
    public void setIvBack(Runnable clickRun) {
        this.clickRun = clickRun;
    }
}
