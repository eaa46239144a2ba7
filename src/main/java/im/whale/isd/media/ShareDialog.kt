/*
 * Shows a bottom sheet of share targets and reports the user's choice to shareCallback as a string
 * key. Callers set shareCallback, and optionally setScreen, before showing; onViewCreated reads
 * screen once to hide buttons, then wires every button to onClick. Platform buttons first ask
 * ShareSDK whether the client app is installed, passing the platform NAME if it is and showing a
 * toast if not. The show override avoids adding a second copy under the same tag, and onDestroy
 * reports "tvCancel" whenever the fragment is destroyed.
 */
package im.whale.isd.media

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import cn.sharesdk.wework.Wework
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.databinding.ShareDialogBinding

class ShareDialog : BottomSheetDialogFragment(), View.OnClickListener {
    private lateinit var binding: ShareDialogBinding
    /**
     * The key is a ShareSDK platform NAME, "save" or "tvCancel"; when this is null, results are
     * dropped.
     */
    var shareCallback: ((type: String) -> Unit)? = null
    /**
     * -1 keeps every button; 1 hides the save, moments and work buttons; 2 hides only the work
     * button.
     */
    private var screen = -1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme must be set in onCreate, before onCreateDialog builds the dialog with it.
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
    ): View {
        binding = ShareDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun initListener() {
        binding.run {
            tvCancel.setOnClickListener(this@ShareDialog)
            tvWechat.setOnClickListener(this@ShareDialog)
            tvWechatCompany.setOnClickListener(this@ShareDialog)
            tvWechatFriend.setOnClickListener(this@ShareDialog)
            tvWechatSave.setOnClickListener(this@ShareDialog)
        }
    }

    /**
     * This only takes effect before onViewCreated, which reads screen once.
     */
    fun setScreen(type: Int) {
        screen = type
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        when (screen) {
            1 -> {
                binding.tvWechatSave.setVisibility(false)
                binding.tvWechatFriend.setVisibility(false)
                binding.tvWechatCompany.setVisibility(false)
            }
            2 -> {
                binding.tvWechatCompany.setVisibility(false)
            }
        }
        ShareSDK.closeDebug()
        initListener()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            //先执行挂起的事务，已存在同tag的fragment时不再重复add
            manager.executePendingTransactions()
            var fragment = manager.findFragmentByTag(tag)
            // A fragment found under the tag but not added also skips showing, since super.show
            // runs only when no fragment is found.
            if (fragment != null && fragment.isAdded) {
                return
            }
            fragment ?: run { super.show(manager, tag) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun dismissAllowingStateLoss() {
        // Dismissal is skipped when the fragment has no manager, that is, when it is not attached.
        if (fragmentManager != null) {
            super.dismissAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        // This fires on every destroy, including after a cancel tap or a share choice.
        shareCallback?.invoke("tvCancel")
        super.onDestroy()
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == binding.tvCancel.id) {
            shareCallback?.invoke("tvCancel")
            dismiss()
        } else if (id == binding.tvWechat.id) {
            val platform03 = ShareSDK.getPlatform(Wechat.NAME)
            // The check reports through a callback, and the dialog stays open either way, so
            // dismissing after a share is left to the caller.
            platform03.isClientValid { isValid: Boolean ->
                if (isValid) {//客户端有效
                    shareCallback?.invoke(Wechat.NAME)
                } else {//客户端无效
                    ToastUtil.toastMsg(getString(R.string.task_share_wechat_not_install))
                }
            }
        } else if (id == binding.tvWechatFriend.id) {
            val platform04 = ShareSDK.getPlatform(WechatMoments.NAME)
            platform04.isClientValid { isValid: Boolean ->
                if (isValid) {//客户端有效
                    shareCallback?.invoke(WechatMoments.NAME)
                } else {//客户端无效
                    ToastUtil.toastMsg(getString(R.string.task_share_wechat_not_install))
                }
            }
        } else if (id == binding.tvWechatCompany.id) {
            val platform06 = ShareSDK.getPlatform(Wework.NAME)
            platform06.isClientValid { isValid: Boolean ->
                if (isValid) {//客户端有效
                    shareCallback?.invoke(Wework.NAME)
                } else {//客户端无效
                    // The work chat button shows its own not-installed message.
                    ToastUtil.toastMsg(getString(R.string.task_share_wechat_company_not_install))
                }
            }
        } else if (id == binding.tvWechatSave.id) {
            // Save needs no client check and does not dismiss the dialog.
            shareCallback?.invoke("save")
        }
    }
}
