/*
 * Shows a small floating preview window for a just-taken screenshot or screen recording, with
 * image, match and edit actions reported through a callback. showDialog picks size, pixel
 * position, enter/exit animation and drag direction from orientation and media type, then
 * initDialog builds and shows the window and initDialogView fills it. The dialog, window, layout
 * params, handler, position and drag side live in the companion object, so every instance shares
 * them and a new show replaces whatever window is already up. The window closes itself after 3500
 * ms, or 100 ms after a touch is released away from where it started.
 */
package im.whale.isd.task.widget

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.tellalor.base.utils.ScreenUtils

import im.whale.isd.R
import im.whale.isd.common.utils.ClickUtil

/**
 * @desc 截图弹窗
 */
class ScreenShotDialog {

    /**
     * Held only while a window is up; it is used for inflating, building the dialog and every
     * dp2px call.
     */
    private var mContext: Context? = null
    private var callBack: ScreenShotDialogCallBack? = null

    //弹窗宽度dp
    var dialogW = 148f

    //弹窗高度dp
    var dialogH = 188f

    //弹窗动画
    var style = R.style.ScreenShotAnimation
    var isPortrait = true
    var isVideo = false
    /**
     * Passed back unchanged to every callback and loaded into the preview image.
     */
    var picPath = ""
    var view: View? = null

    /**
     * Each method gets the path and video flag stored by the latest showDialog call.
     */
    interface ScreenShotDialogCallBack {
        fun onImageClick(picPath: String, isVideo: Boolean)
        fun onMatchClick(picPath: String, isVideo: Boolean)
        fun onEditClick(picPath: String, isVideo: Boolean)
    }


    /**
     * 显示弹窗
     */
    fun showDialog(
        context: Context,
        picPath: String, isPortrait: Boolean, isVideo: Boolean,
        callBack: ScreenShotDialogCallBack, // 回调
    ) {
        // Any failure here or in initDialog is only printed, so the window may simply not appear.
        try {
            this.mContext = context
            this.callBack = callBack
            this.picPath = picPath
            this.isPortrait = isPortrait
            this.isVideo = isVideo

            //竖屏截图
            if (isPortrait && !isVideo) {
                dialogW = 148f
                dialogH = 188f
                //设置显示位置
                viewX = ScreenUtils.getScreenWidth(context) - dp2px(dialogW) - dp2px(24f)
                viewY = ScreenUtils.getScreenHeight(mContext) - dp2px(dialogH) - dp2px(82f)
                style = R.style.ScreenShotAnimation
                isRight = true
                //横屏截图
            } else if (!isPortrait && !isVideo) {
                dialogW = 148f
                dialogH = 188f
                viewX = (((ScreenUtils.getScreenWidth(mContext) - ScreenUtils.getScreenHeight(
                    mContext
                ) / 9.0f * 16.0f) / 2.0f).toInt()) + dp2px(16f)
                viewY =
                    (ScreenUtils.getScreenHeight(mContext) - dp2px(dialogH)) / 2
                style = R.style.ScreenShotAnimationLand
                isRight = false
                //竖屏录视频
            } else if (isPortrait && isVideo) {
                dialogW = 148f
                dialogH = 140f
                //设置显示位置
                viewX = ScreenUtils.getScreenWidth(context) - dp2px(dialogW) - dp2px(24f)
                viewY = ScreenUtils.getScreenHeight(mContext) - dp2px(dialogH) - dp2px(82f)
                style = R.style.RecordVideoAnimation
                isRight = true
                //横屏录视频
            } else {
                dialogW = 148f
                dialogH = 140f
                viewX = (((ScreenUtils.getScreenWidth(mContext) - ScreenUtils.getScreenHeight(
                    mContext
                ) / 9.0f * 16.0f) / 2.0f).toInt()) + dp2px(16f)
                viewY =
                    (ScreenUtils.getScreenHeight(mContext) - dp2px(dialogH)) / 2
                style = R.style.RecordVideoAnimationLand
                isRight = false
            }
            // Must run after the fields above are set, since initDialog and initDialogView read
            // them.
            initDialog()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /**
     * 初始化弹窗
     */
    @SuppressLint("CheckResult")
    private fun initDialog() {
        // Cancels the previous window's pending auto-dismiss and fade-in before a fresh handler
        // replaces it.
        handler?.removeCallbacksAndMessages(null)
        handler = Handler(Looper.getMainLooper())
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        }
        //配置Dialog
        dialog = AlertDialog.Builder(mContext).create()
        dialog.apply {
            dialog?.let {
                it.setCanceledOnTouchOutside(false)
                it.setCancelable(false)
                win = it.window
                win!!.decorView.setOnTouchListener(FloatingOnTouchListener())
                lp = win!!.attributes
                // With TOP|LEFT gravity, x and y are pixel offsets from the screen's top-left
                // corner, which is what viewX and viewY hold.
                lp?.gravity = Gravity.TOP or Gravity.LEFT
                //设置坐标
                lp?.x = viewX
                lp?.y = viewY
                //去除焦点
                lp?.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                win!!.attributes = lp
                //设置大小
                win!!.setLayout(dp2px(dialogW), dp2px(dialogH))
                win!!.setBackgroundDrawableResource(R.color.transparent)
                win!!.setWindowAnimations(style)
                // Content is set after show, so it replaces the layout AlertDialog installs when
                // first shown.
                it.show()
                initDialogView()
                // A later show or dismissal clears this handler, so an old timer cannot close a
                // newer window.
                handler?.postDelayed({
                    try {
                        dialog?.let {
                            it.dismiss()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, 3500)
                // Dismissal cancels all pending posts on this dialog's handler and, if it is still
                // the current dialog, drops the context and shared window references. After this,
                // dp2px returns 0 until showDialog sets a context again.
                val dialogHandler = handler
                it.setOnDismissListener { d ->
                    dialogHandler?.removeCallbacksAndMessages(null)
                    // A replaced dialog may report its dismissal after a newer one is stored; the
                    // identity check keeps it from clearing the newer window's references.
                    if (dialog === d) {
                        this@ScreenShotDialog.mContext = null
                        dialog = null
                        win = null
                        lp = null
                    }
                }
            }
        }
    }


    /**
     * 加载布局
     */
    @SuppressLint("CheckResult")
    private fun initDialogView() {
        try {
            val v =
                LayoutInflater.from(mContext).inflate(R.layout.dialog_screen_shot_layout, null)
            view = v
            val imgView = view!!.findViewById<ImageView>(R.id.iv_img)
            imgView.let {
                it.setOnTouchListener(ViewOnTouchListener())
                Glide.with(it).load(picPath)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(dp2px(2f))))
                    .into(it)
                it.setOnClickListener {
                    // The callback fires only when ClickUtil.isFastDoubleClick returns false for
                    // the root view with 500.
                    if (!ClickUtil.isFastDoubleClick(v, 500)) {
                        callBack?.onImageClick(picPath, isVideo)
                    }
                }
            }
            //取出线条
            val lineFirst = view!!.findViewById<View>(R.id.line_1)
            // The lines, background and action rows start fully transparent and stay so until the
            // delayed fade-in below.
            lineFirst.let {
                it.alpha = 0f
            }
            val lineSecond = view!!.findViewById<View>(R.id.line_2)
            lineSecond.let {
                it.alpha = 0f
            }
            //取出播放按钮
            val btnPlay = view!!.findViewById<ImageView>(R.id.iv_play)
            btnPlay.let {
                it.visibility = if (isVideo) View.VISIBLE else View.GONE
            }
            //取出背景
            val viewBg = view!!.findViewById<View>(R.id.view_bg)
            viewBg.let {
                it.alpha = 0f
            }
            //创建动画
            val alphaAnimation = AlphaAnimation(0f, 1f)
            alphaAnimation.run {
                duration = 500
            }
            //匹配核实
            val clMatch = view!!.findViewById<ConstraintLayout>(R.id.cl_match)
            clMatch.let {
                it.alpha = 0f
                it.setOnTouchListener(ViewOnTouchListener())
                it.setOnClickListener {
                    if (!ClickUtil.isFastDoubleClick(v, 500)) {
                        callBack?.onMatchClick(picPath, isVideo)
                    }
                }
            }
            //编辑
            val clEdit = view!!.findViewById<ConstraintLayout>(R.id.cl_edit)
            clEdit.let {
                it.alpha = 0f
                it.setOnTouchListener(ViewOnTouchListener())
                it.setOnClickListener {
                    if (!ClickUtil.isFastDoubleClick(v, 500)) {
                        callBack?.onEditClick(picPath, isVideo)
                    }
                }
            }
            // Hiding the edit row here also matches the fade-in below, which skips the edit row
            // and second line for videos.
            if (isVideo) {
                clEdit.visibility = View.GONE
                lineSecond.visibility = View.GONE
            } else {
                clEdit.visibility = View.VISIBLE
                lineSecond.visibility = View.VISIBLE
            }
            // Controls become visible 500 ms after showing and finish fading in at about 1000 ms;
            // any removeCallbacksAndMessages on the handler before then cancels this.
            handler?.postDelayed({
                try {
                    viewBg.alpha = 1f
                    clMatch.alpha = 1f
                    clEdit.alpha = 1f
                    lineFirst.alpha = 1f
                    lineSecond.alpha = 1f
                    viewBg.startAnimation(alphaAnimation)
                    clMatch.startAnimation(alphaAnimation)
                    lineFirst.startAnimation(alphaAnimation)
                    if (!isVideo) {
                        clEdit.startAnimation(alphaAnimation)
                        lineSecond.startAnimation(alphaAnimation)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, 500)
            // The fully wired view replaces the window content as the last step, so a failure
            // above leaves it unset.
            win!!.setContentView(v)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Dp To Px
     */
    private fun dp2px(dp: Float): Int {
        if (mContext == null) return 0
        // Truncates toward zero; e.g. 2dp at density 2.625 gives 5.25, returned as 5.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            mContext!!.resources.displayMetrics
        ).toInt()
    }


    /**
     * 关闭
     */
    fun dismiss() {
        try {
            // Triggers the dismiss listener, which cancels pending posts.
            dialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Shared by all instances; viewX and viewY keep their defaults until a show writes them.
     */
    companion object {
        var dialog: AlertDialog? = null
        var viewX = 10
        var viewY = 300
        private var lp: WindowManager.LayoutParams? = null
        var win: Window? = null
        var handler: Handler? = null
        var isRight = true
    }


    /**
     * Lets the window be dragged horizontally only, and only toward the side it is anchored to.
     */
    private class FloatingOnTouchListener : View.OnTouchListener {
        private var x = 0
        private var y = 0
        private var downX = 0
        private var downY = 0

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    x = event.rawX.toInt()
                    y = event.rawY.toInt()
                    downX = event.rawX.toInt()
                    downY = event.rawY.toInt()
                }

                MotionEvent.ACTION_MOVE -> {
                    val nowX = event.rawX.toInt()
                    val nowY = event.rawY.toInt()
                    var offX = nowX - x
                    x = nowX
                    y = nowY
                    // Right-anchored windows may only move right and left-anchored ones only left;
                    // e.g. with isRight, a move from 500 to 480 gives offX 0, while 500 to 530
                    // adds 30 to viewX.
                    if (isRight) {
                        if (offX < 0) offX = 0
                    } else {
                        if (offX > 0) offX = 0
                    }
                    viewX += offX
                    // Reassigning the attributes is what moves the window to the new x.
                    lp?.x = viewX
                    win?.attributes = lp
                    dialog?.show()
                }

                MotionEvent.ACTION_UP -> {
                    val nowX = event.rawX.toInt()
                    val nowY = event.rawY.toInt()
                    // A release even one pixel from the press cancels all pending posts, including
                    // the 3500 ms timer and fade-in, and closes the window after 100 ms; a release
                    // on the exact press pixel leaves the timers running.
                    if (downX != nowX || downY != nowY) {
                        handler?.run {
                            removeCallbacksAndMessages(null)
                            postDelayed({
                                dialog?.dismiss()
                            }, 100)
                        }
                    }
                }
            }
            // Returning false lets the view's own touch handling still receive the event.
            return false
        }
    }


    /**
     * Applies the same release rule to the image and action rows; returning false keeps their
     * click handling, so a release that moved slightly can both fire a click and schedule
     * dismissal.
     */
    private class ViewOnTouchListener : View.OnTouchListener {
        private var x = 0
        private var y = 0
        private var downX = 0
        private var downY = 0

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    x = event.rawX.toInt()
                    y = event.rawY.toInt()
                    downX = event.rawX.toInt()
                    downY = event.rawY.toInt()
                }

                MotionEvent.ACTION_UP -> {
                    val nowX = event.rawX.toInt()
                    val nowY = event.rawY.toInt()
                    if (downX != nowX || downY != nowY) {
                        handler?.run {
                            removeCallbacksAndMessages(null)
                            postDelayed({
                                dialog?.dismiss()
                            }, 100)
                        }
                    }
                }
            }
            return false
        }
    }


}
