/*
 * Builds an activity on a data-binding layout given by resource id. It also sets the status and
 * navigation bars, lays a user watermark over the content, and times the first render. onCreate
 * records a start time, and the first onWindowFocusChanged reports the elapsed time with path to
 * BApp exactly once. initView adds the watermark and then hands over to the subclass's init. A
 * lazily built loading dialog is shown and hidden through guarded helpers and is dismissed in
 * onStop. When the activity is recreated from saved state, it starts the splash intent action and
 * finishes.
 */
package im.whale.isd.common.base

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.tellalor.base.BaseActivity
import im.whale.isd.common.DataCenter
import im.whale.isd.common.R
import im.whale.isd.common.utils.StatusBarTool
import im.whale.isd.common.utils.StringUtils
import im.whale.isd.common.widget.WaterMarkDrawable
import im.whale.isd.common.widget.dialog.LoadingDialog

abstract class NBActivity<T : ViewDataBinding>(val resourceId: Int) : BaseActivity() {
    lateinit var binding: T

    /**
     * Holds the page path that is reported with the render time, so subclasses set it before the
     * window gets focus.
     */
    var path: String? = null


    var start: Long = 0
    /**
     * A value of -1 means the first render has not been reported yet; after reporting it becomes
     * 0, so later focus changes skip the report.
     */
    var renderTime: Long = -1

    /**
     * The dialog is built on first use, so activities that never show loading never create it.
     */
    private val loadingDialog: LoadingDialog by lazy{
        LoadingDialog(this)
    }

    fun showLoadingDialog() {
        showLoadingDialog("")
    }

    fun showLoadingDialog(loadText: String?) {
        if (!loadingDialog.isShowing) {
            loadingDialog.show(loadText)
        }
    }

    fun dismissLoadingDialog() {
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

    fun setLoadingDialogCanceledOnTouchOutside(cancel: Boolean) {
        loadingDialog.setCanceledOnTouchOutside(cancel)
    }

    var autoSetStatusBar: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        needFull = false
        autoHideInput = false
        start = SystemClock.elapsedRealtime()
        renderTime = -1
        super.onCreate(savedInstanceState)
        if (autoSetStatusBar) {
            StatusBarTool.initStatusBarStyle(this, false)
        }
        // onSaveInstanceState always writes RESTORE_KEY, so any recreation that has saved state
        // restarts the app from the splash action and closes this activity.
        if (savedInstanceState != null && savedInstanceState.getBoolean(
                RESTORE_KEY,
                false
            )
        ) {
            startActivity(Intent("im.whale.isd.splash"))
            finish()
        }
        window.navigationBarColor = ContextCompat.getColor(this, R.color.white)
        // The layout comes from here, which is why getContentView returns 0.
        binding = DataBindingUtil.setContentView(this, resourceId)
        binding.lifecycleOwner = this
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (renderTime == -1L) {
            // For example, a start of 1000 ms with focus at 1450 ms reports 450 ms, and start is
            // then reset to the time of focus.
            renderTime = SystemClock.elapsedRealtime() - start
            BApp.self().enterActivity(path, renderTime)
            start = SystemClock.elapsedRealtime()
            renderTime = 0
        }
    }

    override fun onStop() {
        super.onStop()
        // The dialog is dismissed on stop so it does not stay attached while the activity is
        // hidden.
        loadingDialog.dismiss()

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(RESTORE_KEY, true)
    }

    override fun getContentView(): Int {
        return 0
    }

    override fun initView(savedInstanceState: Bundle?) {
        addWaterMask()
        init(savedInstanceState)
    }

    private fun addWaterMask() {
        DataCenter.getInstance().loginInfo?.let {
            val waterMarkText = TextView(this)
            val textList = mutableListOf<String>()
            // Without user_info, the name and the phone digits both become empty strings.
            val userName = if (it.user_info==null) "" else it.user_info.real_name
            // Only the last four digits of the phone are kept, so "0123456789" gives "6789"; a
            // null, empty or shorter phone gives "".
            val phone =
                if (it.user_info != null && !StringUtils.isEmpty(it.user_info.phone) && it.user_info.phone.length >= 4) it.user_info.phone.substring(
                    it.user_info.phone.length - 4,
                    it.user_info.phone.length
                ) else ""
            textList.add("${userName}${phone}")

            waterMarkText.background = WaterMarkDrawable(this, textList)
            // The -1 values mean MATCH_PARENT, so the watermark view covers the whole content area
            // on top of the bound layout.
            addContentView(waterMarkText, FrameLayout.LayoutParams(-1, -1))
        }
    }

    abstract fun init(savedInstanceState: Bundle?)

    companion object {
        private const val RESTORE_KEY = "restore_cache"
    }
}
