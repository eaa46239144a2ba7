/*
 * Shows a bottom-anchored dialog asking the user to accept the user agreement and privacy policy.
 * In onViewCreated it builds a text in which both document titles can be tapped, and each opens a
 * page matching the current login language in the browser supplied by WhaleLogin.loginSupport. The
 * confirm button calls the callback registered through setAcceptAgreementCallback and then
 * dismisses, while the close button only dismisses.
 */
package im.whale.isd.login.ui.login

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import im.whale.isd.login.R
import im.whale.isd.login.WhaleLogin
import im.whale.isd.login.base.BaseDialogFragment
import im.whale.isd.login.base.widget.buildSpannableString
import im.whale.isd.login.databinding.WlFragmentLoginAgreementConfirmDialogBinding

class AgreementConfirmDialog :
    BaseDialogFragment<WlFragmentLoginAgreementConfirmDialogBinding>() {

    /**
     * Implemented by the caller to continue the login flow; it is called only from the confirm
     * button, never when the dialog is closed.
     */
    interface OnAcceptAgreementCallback {
        fun onAccept()
    }

    override val style get() = R.style.AppTheme_Dialog
    override val windowBackground get() = context?.resources?.getDrawable(R.drawable.whale_login_shape_white_4radius)
    /**
     * Full-width window whose height follows its content.
     */
    override val size get() = intArrayOf(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    /**
     * Pinned to the bottom edge with zero x and y offsets.
     */
    override val position get() = intArrayOf(Gravity.BOTTOM, 0, 0)

    /**
     * A plain field, so it is lost when the fragment is recreated; until it is set again, confirm
     * only dismisses.
     */
    private var callback: OnAcceptAgreementCallback? = null

    override fun canCancelable(): Boolean {
        return true
    }

    override fun init() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Segments are appended in this order: gray prompt, blue agreement title, black separator,
        // blue privacy title.
        binding.cbLoginText.buildSpannableString {
            val string1 = getString(R.string.whale_login_login_agree)
            addText(string1) {
                setForegroundColor(R.color.whale_login_gray_7F8798)
            }
            val string2 = getString(R.string.whale_login_user_agreements_2)
            addText(string2) {
                setBackgroundColor(R.color.whale_login_transparent)
                onClick(false) {
                    // Agreement page in the current login language, Chinese by default
                    val urlCons: String =
                        when (WhaleLogin.loginSupport.provideLanguage().lang) {
                            WhaleLogin.Language.ZH.lang -> "http://docs.example/zh-CN/user-agreement.html"
                            WhaleLogin.Language.EN.lang -> "http://docs.example/en-US/user-agreement.html"
                            WhaleLogin.Language.JP.lang -> "http://docs.example/ja-JP/user-agreement.html"
                            else -> "http://docs.example/zh-CN/user-agreement.html"
                        }
                    // The localized title shown in the text is also passed as the browser page
                    // title.
                    WhaleLogin.loginSupport.provideH5Browser(requireActivity(), urlCons, string2)
                }
                setForegroundColor(R.color.whale_login_blue)
            }
            addText("、") {
                setForegroundColor(R.color.whale_login_black_191A1B)
            }
            val string3 = getString(R.string.whale_login_privacy_policy_2)
            addText(string3, true) {
                setBackgroundColor(R.color.whale_login_transparent)
                onClick(false) {
                    // Privacy policy page in the current login language, Chinese by default
                    val urlCons: String =
                        when (WhaleLogin.loginSupport.provideLanguage().lang) {
                            WhaleLogin.Language.ZH.lang -> "http://docs.example/zh-CN/privacy-policy.html"
                            WhaleLogin.Language.EN.lang -> "http://docs.example/en-US/privacy-policy.html"
                            WhaleLogin.Language.JP.lang -> "http://docs.example/ja-JP/privacy-policy.html"
                            else -> "http://docs.example/zh-CN/privacy-policy.html"
                        }
                    WhaleLogin.loginSupport.provideH5Browser(
                        requireActivity(),
                        urlCons,
                        string3
                    )
                }
                setForegroundColor(R.color.whale_login_blue)
            }
        }
        binding.ivClose.setOnClickListener {
            // The state-loss variant avoids an IllegalStateException when the host has already
            // saved its state.
            dismissAllowingStateLoss()
        }
        binding.btnConfirm.setOnClickListener {
            // The callback runs before dismissal, so the caller acts while the dialog is still
            // attached.
            callback?.onAccept()
            dismissAllowingStateLoss()
        }
    }

    fun setAcceptAgreementCallback(callback: OnAcceptAgreementCallback) {
        this.callback = callback
    }
}
