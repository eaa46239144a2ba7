/*
 * Shows a share sheet for a bitmap handed over through MemoryCache, and closes at once unless the
 * cached count is 1. init loads the bitmap and picks a capture-directory file path, then opens
 * ShareDialog. The dialog's tag-based callback writes the bitmap to that path before WeChat or
 * Moments sharing, or saves it to the gallery. This activity is passed to ShareUtils as the
 * PlatformActionListener, so any share result finishes it.
 */
package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import cn.sharesdk.wework.Wework

import com.tellalor.base.utils.FileUtil
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.utils.PhotoUtils
import im.whale.isd.databinding.ActivityTaskCenterItemDetialShareBinding
import im.whale.isd.media.ShareDialog
import im.whale.isd.task.utils.ShareUtils

class TaskCenterItemDetailShareActivity : BActivity<ActivityTaskCenterItemDetialShareBinding>(), PlatformActionListener {

    /**
     * Read from MemoryCache in init; only the value 1 keeps the activity open.
     */
    private var type = 0

    /**
     * Set only when a cached bitmap exists; it stays empty otherwise, but every use sits inside a
     * bitmap null check.
     */
    private var filePath = ""

    private var bitmap: Bitmap? = null


    companion object {
        /**
         * Passes no extras, so the count and bitmap must already be in MemoryCache before this
         * call.
         */
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, TaskCenterItemDetailShareActivity::class.java))
        }
    }

    override fun init(bundle: Bundle?) {
        type = MemoryCache.getInstance().getInt("task_center_item_detail_share_count", 0)
        if (type == 1) {
            bitmap = MemoryCache.getInstance().getObj("task_center_item_detail_share_bitmap") as Bitmap?
            bitmap?.let {
                // The current time in milliseconds names the file, e.g. 123_share.jpg under the
                // capture path.
                filePath = String.format("%s/%d_share.jpg", FileUtil.getCommonPath("capture"), System.currentTimeMillis())
            }
            initShareDialog()
        } else {
            finish()
        }
    }

    private fun initShareDialog() {
        val shareDialog = ShareDialog()
        shareDialog.setScreen(2)
        // WeChat and Moments save the bitmap to filePath first, because the ShareUtils calls take
        // a file path rather than a bitmap.
        shareDialog.shareCallback = { tag ->
            when (tag) {
                Wechat.NAME -> {
                    bitmap?.let {
                        PhotoUtils.saveBitmapToFile(it, filePath)
                        ShareUtils.shareWechatImg(getString(R.string.app_name), "", filePath, this)
                    }
                    shareDialog.dismiss()
                }
                WechatMoments.NAME -> {
                    bitmap?.let {
                        PhotoUtils.saveBitmapToFile(it, filePath)
                        ShareUtils.shareWechatMoments(filePath, this)
                    }
                    shareDialog.dismiss()
                }
                // Only closes the dialog; the activity stays open.
                Wework.NAME -> {
                    shareDialog.dismiss()
                }
                "save" -> {
                    ToastUtil.toastMsg(getString(R.string.task_share_save_success))
                    bitmap?.let { PhotoUtils.saveBitmap2Gallery(this, it) }
                    finish()
                    shareDialog.dismiss()
                }
                "tvCancel" -> {
                    finish()
                    shareDialog.dismiss()
                }
            }
        }
        shareDialog.show(supportFragmentManager, "shareDialog")
    }

    /**
     * All three result callbacks end the activity; only success shows a toast.
     */
    override fun onComplete(p0: Platform?, p1: Int, p2: HashMap<String, Any?>?) {
        ToastUtil.toastMsg(getString(R.string.task_share_success))
        finish()
    }

    override fun onError(p0: Platform?, p1: Int, p2: Throwable?) {
        finish()
    }

    override fun onCancel(p0: Platform?, p1: Int) {
        finish()
    }
}
