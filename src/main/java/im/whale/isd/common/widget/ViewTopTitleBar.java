/*
 * Builds a custom top title bar by inflating a layout into this ConstraintLayout, caching its
 * child views, and exposing setters that change the children's text, icons, visibility and click
 * actions. initView runs from every constructor, so the cached views exist before any setter is
 * called. The back icon reads the clickRun field at click time, and the pop icon reads clickPop,
 * so setIvBack and setClickPop can be called before or after inflation. On attach, the root gets
 * top padding equal to the status bar height unless isSetFitsSystemWindows is already true. That
 * height is cached in a static field shared by all instances.
 */
package im.whale.isd.common.widget;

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

public class ViewTopTitleBar extends ConstraintLayout {

    public ViewTopTitleBar(Context context){
        super(context);
        initView(context);
    }
    public ViewTopTitleBar(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
        initView(context);
    }

    public ViewTopTitleBar(Context context, AttributeSet attributeSet,int defStyleAttr){
        super(context, attributeSet,defStyleAttr);
        initView(context);
    }

    TextView tvLeft, tvCenter, tvRight, tvLeftSub;
    ImageView ivLeft, ivBack, ivCenter, ivRight, ivPopRight;
    /**
     * Optional override for the back icon; while it is null, a back click finishes the hosting
     * Activity instead.
     */
    private Runnable clickRun;

    ConstraintLayout barRootView;
    /**是否设置fitsSystemWindows*/
    public boolean isSetFitsSystemWindows = false;


    /**
     * Inflates with this view as the parent, so the layout's views become children of the bar.
     * Each later findViewById searches that subtree.
     */
    private void initView(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.wl_view_title_bar, this);
        ivLeft = (ImageView)view.findViewById(R.id.ivLeft);
        ivBack = (ImageView) view.findViewById(R.id.ivBack);
        tvCenter = (TextView)view.findViewById(R.id.tvCenter);
        tvRight = (TextView)view.findViewById(R.id.tvRight);
        tvLeft = (TextView)view.findViewById(R.id.tvLeft);
        tvLeftSub = (TextView) view.findViewById(R.id.tvLeftSub);
        barRootView = (ConstraintLayout)view.findViewById(R.id.bar_root_view);
        ivRight = (ImageView)view.findViewById(R.id.ivRight);
        ivPopRight = (ImageView)view.findViewById(R.id.pop_tips);
        // Reads clickRun when the click happens, not when the listener is set. The finish branch
        // casts the context to Activity, so a non-Activity context throws ClassCastException here.
        ivBack.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(clickRun==null){
                    ((Activity)getContext()).finish();
                }else {
                    clickRun.run();
                }
            }
        });
        // Unlike the back icon, this icon has no override hook and finishes the Activity on every
        // click.
        ivLeft.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ((Activity)getContext()).finish();
            }
        });

        // A click does nothing until setClickPop supplies a non-null Runnable.
        ivPopRight.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (clickPop != null){
                    clickPop.run();
                }
            }
        });
    }

    /**增加状态栏高度*/
    private static int statusBarHeight;
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag must be set before the view is attached; setting it later has no effect until
        // the next attach.
        if(isSetFitsSystemWindows){
            return;
        }
        // Zero means "not yet measured", so a device that reports no status bar height is queried
        // again on each attach.
        if(statusBarHeight==0){
            statusBarHeight = getStatusBarHeight();
        }
        // This replaces any left, right and bottom padding on the root with 0. For example, with a
        // 72 px status bar the bar's content is pushed 72 px down.
        barRootView.setPadding(0, statusBarHeight, 0, 0);
    }
    /**获取状态栏高度*/
    private int getStatusBarHeight(){
        int result = 0;
        // getIdentifier returns 0 when the system dimen is missing, which leaves the result at 0.
        int resourceId = getResources().getIdentifier("status_bar_height","dimen","android");
        if(resourceId > 0){
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void setIvBeckIcon(int resId){
        ivBack.setImageResource(resId);
    }

    public void setTvCenter(String name) {
        setTvCenter(name, 0, null);
    }

    /**
     * A rightImgId of 0 leaves img null, and the null is still passed to setCompoundDrawables, so
     * this call also clears an icon set earlier.
     */
    public void setTvCenter(String name, int rightImgId, Runnable tvCenterClickRun) {
        if (tvCenter != null) {
            tvCenter.setText(name);
            // A null Runnable leaves any previously set title listener in place rather than
            // removing it.
            if (tvCenterClickRun != null)
                tvCenter.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        tvCenterClickRun.run();
                    }
                });
            // 如果不设置setBounds方法将不显示图片
            try {
                Drawable img = null;
                if (rightImgId != 0) {
                    img = ContextCompat.getDrawable(getContext(), rightImgId);
                }
                if (img != null) {
                    img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                }
                tvCenter.setCompoundDrawables(null, null, img, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public TextView getTvRight(){
        return tvRight;
    }

    public ImageView getIvRight(){
        return ivRight;
    }

    public ImageView getIvPopRight(){return ivPopRight;}

    public void setLeftImgVisibility(){
        if (ivLeft != null){
            ivBack.setVisibility(GONE);
            ivLeft.setVisibility(VISIBLE);
        }
    }

    /**
     * Passes a null Runnable, so an earlier click listener on tvRight survives, while any compound
     * icon is cleared.
     */
    public void setTvRight(String text) {
        this.setTvRight(text, 0, null);
    }

    /**
     * textColor must be a color resource id, not an ARGB value, because it is resolved through
     * ContextCompat.getColor.
     */
    public void setTvRight(String text, int rightImgId, int textColor, Runnable tvRightClickRun) {
        setTvRight(text, rightImgId, tvRightClickRun);
        if (tvRight != null) {
            tvRight.setTextColor(ContextCompat.getColor(getContext(), textColor));
        }
    }

    /**
     * Always makes tvRight visible, even when the text is empty.
     */
    public void setTvRight(String text, int rightImgId, Runnable tvRightClickRun) {
        if (tvRight != null) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(text);
            if (tvRightClickRun != null)
                tvRight.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        tvRightClickRun.run();
                    }
                });
            // 如果不设置setBounds方法将不显示图片
            try {
                Drawable img = null;
                if (rightImgId != 0) {
                    img = ContextCompat.getDrawable(getContext(), rightImgId);
                }
                if (img != null) {
                    img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                }
                // The icon goes in the left (start) slot, before the text, unlike setTvCenter,
                // which places it after the title text.
                tvRight.setCompoundDrawables(img, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empty or null names leave the matching view's text and visibility unchanged, so a second
     * call can update one line only.
     */
    public void setTvLeft(String mainName, String subName, Runnable tvLeftClickRun) {
        if (tvLeft != null) {
            if (!TextUtils.isEmpty(mainName)) {
                tvLeft.setText(mainName);
                tvLeft.setVisibility(VISIBLE);
            }
            if (!TextUtils.isEmpty(subName)) {
                tvLeftSub.setVisibility(VISIBLE);
                tvLeftSub.setText(subName);
            }
            if (tvLeftClickRun != null) {
                OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        tvLeftClickRun.run();
                    }
                };
                // One listener instance serves both lines, so tapping either line runs the same
                // Runnable.
                tvLeft.setOnClickListener(onMultiClickListener);
                tvLeftSub.setOnClickListener(onMultiClickListener);
            }
        }

    }

    /**
     * Passing null restores the default finish-on-back behaviour.
     */
    public void setIvBack(Runnable ivBackRun){
        this.clickRun = ivBackRun;
    }

    public void setRightPopVisibility(){
        if (ivPopRight != null){
            ivPopRight.setVisibility(View.VISIBLE);
        }
    }

    private Runnable clickPop;
    public void setClickPop(Runnable clickPop){
        this.clickPop = clickPop;
    }

    public void setTitleIconVisible(boolean show){
        ivCenter.setVisibility(show? VISIBLE : GONE);
    }

    public void setTitleIcon(int imgId){
        ivCenter.setImageResource(imgId);
    }

    public ImageView getTitleIconView(){
        return ivCenter;
    }

    public void setTitleClick(Runnable run){
        tvCenter.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                run.run();
            }
        });
    }
    /**设置右侧icon显示*/
    public void setIvRight(int resId, Runnable run) {
        // Hides the text action, so the right side shows either text or icon; a later setTvRight
        // makes the text visible again.
        if(ivRight!=null){
            if(tvRight!=null)tvRight.setVisibility(GONE);
            ivRight.setImageResource(resId);
            ivRight.setVisibility(VISIBLE);
            // A plain lambda rather than OnMultiClickListener; run must be non-null by click time,
            // or the click throws NullPointerException.
            ivRight.setOnClickListener(view->run.run());
        }
    }

    /**设置背景颜色*/
    public void setBGColor(int resId) {
        // resId is a resource id (drawable or color) resolved by setBackgroundResource, not a raw
        // color value.
        barRootView.setBackgroundResource(resId);
    }

}
