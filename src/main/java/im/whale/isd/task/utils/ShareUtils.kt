/*
 * Wraps ShareSDK calls that send links, images, videos and files to WeChat, WeChat Moments and
 * WeWork, plus a system-chooser fallback for files. Each ShareSDK method follows the same path:
 * get the platform by name, fill a ShareParams with content and share type, attach the caller's
 * listener, then call share. Outcomes therefore arrive only through that listener. Only the link
 * and Moments methods first check that the client app is installed.
 */
package im.whale.isd.task.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import cn.sharesdk.wework.Wework

import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R
import im.whale.isd.common.utils.ImageUtils
import im.whale.isd.common.utils.ResourceUtil

import java.io.File

/**
 * 分享相关的工具类
 */
class ShareUtils {


    /**
     * Every method lives in the companion object, so callers use ShareUtils.shareX without
     * creating an instance.
     */
    companion object {

        /**
         * 分享微信链接
         */
        fun shareWechatLink(
            context: Context,
            title: String,
            content: String,
            url: String,
            listener: PlatformActionListener
        ) {
            val platform: Platform = ShareSDK.getPlatform(Wechat.NAME)
            // isClientValid reports through this lambda, so the share happens inside it. When the
            // client is missing, the listener is not attached and only a toast appears.
            platform.isClientValid {
                if (it) {
                    // 分享对象的封装
                    val sp = Platform.ShareParams()
                    sp.setTitle(title)
                    sp.setText(content)
                    sp.setUrl(url)
                    // The thumbnail is always the app logo drawable converted to a Bitmap, not
                    // something the caller supplies.
                    sp.setImageData(ImageUtils.drawable2Bitmap(ContextCompat.getDrawable(context, R.drawable.ic_logo)))
                    sp.setShareType(Platform.SHARE_WEBPAGE)
                    // The listener is assigned just before share so that this share's outcome
                    // reaches the caller.
                    platform.platformActionListener = listener
                    platform.share(sp)
                } else
                    ToastUtil.toastMsg(context.getString(R.string.task_share_wechat_not_install))
            }
        }

        /**
         * 分享微信图片
         */
        fun shareWechatImg(title: String, text: String, path: String, listener: PlatformActionListener) {
            val platform: Platform = ShareSDK.getPlatform(Wechat.NAME)
            val sp = Platform.ShareParams()
            sp.setTitle(title)
            sp.setText(text)
            // decodeFile loads the whole image into memory on the calling thread. It returns null
            // for a path it cannot decode, and that null is passed on as the image data.
            sp.setImageData(BitmapFactory.decodeFile(path))
            sp.setShareType(Platform.SHARE_IMAGE)

            platform.platformActionListener = listener
            platform.share(sp)
        }

        /**
         * 分享到微信朋友圈
         */
        fun shareWechatMoments(
            path: String, listener: PlatformActionListener
        ) {
            val platform: Platform = ShareSDK.getPlatform(WechatMoments.NAME)
            platform.isClientValid {
                if (it) {
                    // 分享对象的封装
                    val sp = Platform.ShareParams()
                    sp.setText(ResourceUtil.getString(R.string.app_name))
                    // Moments gets a file path instead of bitmap data, and its text is fixed to
                    // the app name rather than a caller value.
                    sp.setImagePath(path)
                    sp.setShareType(Platform.SHARE_IMAGE)
                    platform.platformActionListener = listener
                    platform.share(sp)
                } else
                    ToastUtil.toastMsg(ResourceUtil.getString(R.string.task_share_wechat_not_install))
            }
        }

        /**
         * 分享企业微信图片
         */
        fun shareWeworkImg(title: String, path: String, listener: PlatformActionListener) {

            val platform: Platform = ShareSDK.getPlatform(Wework.NAME)
            val sp = Platform.ShareParams()
            // The WeWork image share carries the title only as text; no title field is set and no
            // install check is made.
            sp.setText(title)
            sp.setImagePath(path)
            sp.setShareType(Platform.SHARE_IMAGE)
            platform.platformActionListener = listener
            platform.share(sp)
        }

        /**
         * 分享微信视频
         */
        fun shareWechatVideo(title: String, text: String, path: String, listener: PlatformActionListener) {
            val platform: Platform = ShareSDK.getPlatform(Wechat.NAME)
            val sp = Platform.ShareParams()
            sp.setTitle(title)
            sp.setText(text)
            // One path string serves as both the video URL and the thumbnail URL. The WeWork video
            // share passes its path through setFilePath instead.
            sp.setUrl(path)
            sp.setImageUrl(path)
            sp.setShareType(Platform.SHARE_VIDEO)
            platform.platformActionListener = listener
            platform.share(sp)
        }

        /**
         * 分享企业微信视频
         */
        fun shareWeworkVideo(title: String, path: String, listener: PlatformActionListener) {
            val platform: Platform = ShareSDK.getPlatform(Wework.NAME)
            val sp = Platform.ShareParams()
            sp.setText(title)
            sp.setFilePath(path)
            sp.setShareType(Platform.SHARE_VIDEO)
            platform.platformActionListener = listener
            platform.share(sp)
        }

        /**
         * 分享企业微信文件
         */
        fun shareWeworkFile(path: String, listener: PlatformActionListener) {
            val platform: Platform = ShareSDK.getPlatform(Wework.NAME)
            val sp = Platform.ShareParams()
            sp.setFilePath(path)
            sp.setShareType(Platform.SHARE_FILE)
            platform.platformActionListener = listener
            platform.share(sp)
        }

        /**
         * 分享微信文件
         */
        fun shareWechatFile(path: String, listener: PlatformActionListener) {
            val platform: Platform = ShareSDK.getPlatform(Wechat.NAME)
            val sp = Platform.ShareParams()
            sp.setFilePath(path)
            sp.setShareType(Platform.SHARE_FILE)
            platform.platformActionListener = listener
            platform.share(sp)
        }

        /**
         * 通过安卓原生方式分享文件
         */
        fun shareNative(activity: Activity, file: File, mimeType: String) {
            val intent = Intent()
            //授予接收方对分享文件 URI 的读写权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            //设置Action为发送
            intent.action = Intent.ACTION_SEND
            //传入分享的资源
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "im.whale.isd.fileprovider", file))
            // The MIME type decides which apps appear in the chooser.
            intent.type = mimeType
            // The chooser shows the system picker with this fixed title every time, instead of
            // opening a remembered default app.
            activity.startActivity(Intent.createChooser(intent, "分享到:"))
        }

    }

}
