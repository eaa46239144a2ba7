/*
 * Shows a bottom sheet that captures the contents of a ScrollView as a bitmap and either shares it
 * through ShareSDK to WeChat, WeChat Moments or WeWork, or saves it to the gallery. Each button
 * starts a main-thread coroutine that calls shotScrollView, stores the image, and passes its path
 * to the matching share method. Each share method checks that the client app is installed, builds
 * ShareParams and registers this fragment as the PlatformActionListener, whose callbacks toast or
 * log the result. The scrollView field must be assigned from outside before a tap, otherwise the
 * buttons capture nothing.
 */
package im.whale.isd.task.widget

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import cn.sharesdk.wework.Wework

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tellalor.base.utils.FileUtil
import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R
import im.whale.isd.common.utils.PhotoUtils
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.TaskShareBottomDialogBinding

import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TaskShareBottomDialog : BottomSheetDialogFragment(), PlatformActionListener {

    private lateinit var binding: TaskShareBottomDialogBinding
    /**
     * Assigned by the caller and never by this class; when null, every share and save button only
     * dismisses the sheet.
     */
    var scrollView: ScrollView? = null
    var sharePath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the style is already set when the dialog is created.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogBg)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = TaskShareBottomDialogBinding.inflate(inflater, container, false).also {
        // The binding is assigned only here, so it can be used from onViewCreated on and not
        // earlier.
        this.binding = it
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ShareSDK.closeDebug()

        binding.tvWechat.setOnClickListener {
            // The block is queued on the main dispatcher, so it runs after the
            // dismissAllowingStateLoss call below has been made.
            GlobalScope.launch(Dispatchers.Main) {
                scrollView?.let {
                    val bitmap = shotScrollView(it)
                    bitmap?.let { bmp ->
                        val path = String.format(
                            "%s/%d_share.jpg",
                            FileUtil.getCommonPath("capture"),
                            System.currentTimeMillis()
                        )
                        PhotoUtils.saveBitmapToFile(bmp, path)
                        shareImageWeChat(path)
                    }
                }
            }
            dismissAllowingStateLoss()
        }
        binding.tvWechatFriend.setOnClickListener {
            GlobalScope.launch(Dispatchers.Main) {
                scrollView?.let {
                    val bitmap = shotScrollView(it)
                    bitmap?.let { bmp ->
                        val path = String.format(
                            "%s/%d_share.jpg",
                            FileUtil.getCommonPath("capture"),
                            System.currentTimeMillis()
                        )
                        PhotoUtils.saveBitmapToFile(bmp, path)
                        shareImageMonents(path)
                    }
                }
            }
            dismissAllowingStateLoss()
        }
        binding.tvWechatCompany.setOnClickListener {
            GlobalScope.launch(Dispatchers.Main) {
                scrollView?.let {
                    val bitmap = shotScrollView(it)
                    bitmap?.let { bmp ->
                        context?.let { context ->
                            val path = String.format(
                                "%d_share.jpg",
                                System.currentTimeMillis()
                            )
                            shareImageWeWork(PhotoUtils.createShareImg(context, bmp, path))
                        }
                    }
                }
            }
            dismissAllowingStateLoss()
        }
        binding.tvWechatSave.setOnClickListener {
            GlobalScope.launch(Dispatchers.Main) {
                scrollView?.let {
                    val bitmap = shotScrollView(it)
                    bitmap?.let { bmp ->
                        context?.let { context ->
                            PhotoUtils.saveBitmap2Gallery(
                                context, bmp
                            )
                            // This toast is shown after the saveBitmap2Gallery call without
                            // checking any result from that call.
                            ToastUtil.toastMsg(getString(R.string.task_share_save_success))
                        }
                    }
                }
            }
            dismissAllowingStateLoss()
        }
        binding.tvCancel.setOnClickListener {
            // Uses plain dismiss, unlike the share buttons, which use the guarded
            // dismissAllowingStateLoss.
            dismiss()
        }
    }

    /**
     * 设置要分享的图片的路径
     */
    fun setSharePath1(picPath: String) {
        XLog.d("picPath====$picPath")
        // Only stores the path; the share buttons in this class build their own paths and do not
        // read this field.
        sharePath = picPath
    }

    fun shareImageWeChat(picPath: String) {
        val wechat = ShareSDK.getPlatform(Wechat.NAME)
        // The share runs only inside the isClientValid callback; if WeChat is not installed, a
        // toast is shown instead.
        wechat.isClientValid { isValid ->
            if (isValid) {
                // The listener is registered before share so that onComplete, onError or onCancel
                // on this fragment receive the outcome.
                wechat.setPlatformActionListener(this@TaskShareBottomDialog) // 设置分享事件回调
                // 执行图文分享
                val sp = Platform.ShareParams()
                sp.title = getString(R.string.app_name)
                sp.text = ""
                sp.imagePath = picPath // 本地图片路径
                sp.shareType = Platform.SHARE_IMAGE
                wechat.share(sp)
            } else {
                ToastUtil.toastMsg(getString(R.string.task_share_wechat_not_install))
            }
        }
    }

    fun shareImageMonents(picPath: String) {
        val wechat = ShareSDK.getPlatform(WechatMoments.NAME)
        wechat.isClientValid { isValid ->
            if (isValid) {
                // 执行图文分享
                val sp = Platform.ShareParams()
                // Moments gets the app name as text, while the WeChat share sets it as the title
                // with empty text.
                sp.setText(getString(R.string.app_name))
                sp.imagePath = picPath // 本地图片路径
                sp.shareType = Platform.SHARE_IMAGE
                wechat.setPlatformActionListener(this@TaskShareBottomDialog) // 设置分享事件回调
                wechat.share(sp)
            } else {
                ToastUtil.toastMsg(getString(R.string.task_share_wechat_not_install))
            }
        }
    }

    fun shareImageWeWork(path: String) {
        val wework = ShareSDK.getPlatform(Wework.NAME)
        wework.isClientValid { isValid ->
            if (isValid) {
                // No title or text is set for WeWork; only the image path and type are set.
                val sp = Platform.ShareParams()
                sp.imagePath = path // 本地图片路径
                sp.shareType = Platform.SHARE_IMAGE
                wework.setPlatformActionListener(this@TaskShareBottomDialog) // 设置分享事件回调
                wework.share(sp)
            } else {
                ToastUtil.toastMsg(getString(R.string.task_share_wechat_company_not_install))
            }
        }
    }

    internal fun shotScrollView(scrollView: ScrollView): Bitmap {
        // h is the sum of all child heights, so the bitmap covers the full scrollable content and
        // not just the visible area.
        var h = 0
        // 获取scrollview实际高度
        for (i in 0 until scrollView.childCount) {
            h += scrollView.getChildAt(i).height
            // Each child is given a white background so that transparent areas draw as white in
            // the captured image.
            scrollView.getChildAt(i).setBackgroundColor(
                ContextCompat.getColor(scrollView.context, R.color.white)
            )
        }
        // 创建对应大小的bitmap
        val bitmap = Bitmap.createBitmap(
            scrollView.width,
            h,
            Bitmap.Config.ARGB_4444
        )
        val canvas = Canvas(bitmap)
        // Drawing the ScrollView itself renders the children at full height onto the taller
        // canvas.
        scrollView.draw(canvas)
        return bitmap
    }

    override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
        // Every platform completion shows the same success toast; the platform and action code are
        // ignored.
        ToastUtil.toastMsg(R.string.task_share_success)
        Log.e("ShareLog", "微信分享成功")
    }

    override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {
        Log.e("ShareLog", throwable.toString())
    }

    override fun onCancel(platform: Platform?, i: Int) {
        Log.e("ShareLog", "微信分享取消")
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Pending transactions are run first so that a dialog shown just before with the same
            // tag can be found.
            manager.executePendingTransactions()
            val fragment = manager.findFragmentByTag(tag)
            // The check passes whenever any fragment with this tag exists, so a second copy of the
            // sheet is never added.
            if ((fragment != null && fragment.isAdded) || fragment != null) {
                return
            }
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun dismissAllowingStateLoss() {
        // Skips the dismiss when the fragment has no FragmentManager, for example after it has
        // been detached.
        if (fragmentManager != null) {
            super.dismissAllowingStateLoss()
        }
    }
}
