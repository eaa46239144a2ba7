/*
 * Shows a full-width agreement dialog at the bottom of the screen. Its text links to the user
 * agreement and the privacy policy, and its confirm button reports acceptance. onViewCreated
 * builds the clickable text, choosing a per-language document URL from MultiLanguages when a link
 * is tapped, and wires the close and confirm buttons. The accept callback is held in a field set
 * by setAcceptAgreementCallback, and only the confirm button invokes it, before dismissing. The
 * remaining overrides give BaseDialogFragment the window size, position, background, style and
 * cancelability.
 */
package im.whale.isd.newlogin.ui

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import im.whale.isd.R
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.common.URLConst
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.utils.LanguageUtils
import im.whale.isd.login.databinding.WlFragmentLoginAgreementConfirmDialogBinding
import im.whale.isd.login.ui.BrowserActivity
import im.whale.isd.login.base.widget.buildSpannableString

class AgreementConfirmDialog : BaseDialogFragment<WlFragmentLoginAgreementConfirmDialogBinding>() {
    override fun init() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Builds the sentence piece by piece: a gray prefix, the blue agreement link, a black
        // separator and the blue privacy link.
        binding.cbLoginText.buildSpannableString {
            addText(getString(R.string.login_agree)) {
                setForegroundColor(R.color.gray_7F8798)
            }
            addText(getString(R.string.user_agreements_2)) {
                setBackgroundColor(R.color.transparent)
                onClick(false) {
                    // The language is read on each tap, so a change of app language takes effect
                    // without rebuilding the text.
                    val agreementUrl = when (MultiLanguages.getAppLanguageEnum(context)) {
                        MultiLanguages.SupportLanguage.CHINESE -> {
                            "http://docs.example/zh-CN/user-agreement.html"
                        }

                        MultiLanguages.SupportLanguage.ENGLISH -> {
                            "http://docs.example/en-US/user-agreement.html"
                        }

                        MultiLanguages.SupportLanguage.JAPANESE -> {
                            "http://docs.example/ja-JP/user-agreement.html"
                        }

                        else -> {
                            // Any language other than Chinese, English or Japanese falls back to
                            // the URL held by URLConst.
                            URLConst.getUserUrl()
                        }
                    }
                    // The chosen URL goes through LanguageUtils.getH5UrlLanguageSuffix before it
                    // is opened, so both the fixed and the fallback URLs get the same treatment.
                    BrowserActivity.openActivity(
                        activity,
                        LanguageUtils.getH5UrlLanguageSuffix(agreementUrl, activity),
                        getString(R.string.user_agreements)
                    )
                }
                setForegroundColor(R.color.blue)
            }
            addText("、") { setForegroundColor(R.color.black_191A1B) }
            addText(getString(R.string.privacy_policy_2), true) {
                setBackgroundColor(R.color.transparent)
                onClick(false) {
                    // Same three-language choice as the agreement link, with URLConst supplying
                    // the privacy URL for every other language.
                    val url = when (MultiLanguages.getAppLanguageEnum(context)) {
                        MultiLanguages.SupportLanguage.CHINESE -> {
                            //中文
                            "http://docs.example/zh-CN/privacy-policy.html"
                        }

                        MultiLanguages.SupportLanguage.ENGLISH -> {
                            "http://docs.example/en-US/privacy-policy.html"
                        }

                        MultiLanguages.SupportLanguage.JAPANESE -> {
                            "http://docs.example/ja-JP/privacy-policy.html"
                        }

                        else -> {
                            //其他语言
                            URLConst.getPrivacyPolicyUrl()

                        }
                    }

                    BrowserActivity.openActivity(
                        activity,
                        LanguageUtils.getH5UrlLanguageSuffix(url, activity),
                        getString(R.string.privacy_policy)
                    )
                }
                setForegroundColor(R.color.blue)
            }

        }
        // Closing never calls the callback, so the caller sees no acceptance.
        binding.ivClose.setOnClickListener { dismissAllowingStateLoss() }
        binding.btnConfirm.setOnClickListener {
            // The callback runs before the dismiss, while the dialog is still attached. If no
            // callback was set, the tap only dismisses.
            callback?.onAccept()
            // dismissAllowingStateLoss lets the dismiss go through even after the host's state has
            // been saved.
            dismissAllowingStateLoss()
        }
    }


    override fun canCancelable(): Boolean = true

    override fun getWindowBackground(): Drawable? {
        return ResourceUtil.getDrawable(R.drawable.shape_white_4radius)
    }

    /**
     * Width fills the parent and height wraps the content.
     */
    override fun getSize(): IntArray = intArrayOf(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)


    override fun getStyle(): Int {
        return R.style.AppTheme_Dialog
    }

    override fun getPosition(): IntArray {
        // Bottom gravity with zero x and y offsets.
        return intArrayOf(Gravity.BOTTOM, 0, 0)
    }

    fun interface OnAcceptAgreementCallback {
        fun onAccept()
    }


    /**
     * Null until setAcceptAgreementCallback is called, and replaced by each later call.
     */
    private var callback: OnAcceptAgreementCallback? = null
    fun setAcceptAgreementCallback(callback: OnAcceptAgreementCallback) {
        this.callback = callback
    }
}
