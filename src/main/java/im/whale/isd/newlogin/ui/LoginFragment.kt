/*
 * Runs the login screen: a pager with phone and email tabs, a language picker, a sign-up entry and
 * a row of third-party login buttons. When the view is created, it hides or dims controls based on
 * BranchManager.isPrivate, I18nManager.isChina and the provider type that ThirdPartyLoginManager
 * last recorded as successful. It then wires one onClick that dispatches on view id. Tab changes
 * push a login type into the activity-scoped LoginViewModel, while language picks arrive through
 * that model's selectLangInfo flow, are saved to SpUtils and restart the app. Provider buttons go
 * through checkConfirmAgreement, then either open AppidFragment or call a login method on the
 * host, cast to NewLoginActivity.
 */
package im.whale.isd.newlogin.ui

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.transition.TransitionInflater
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tellalor.base.utils.SpUtils
import im.whale.isd.R
import im.whale.isd.branch.BranchManager
import im.whale.isd.common.URLConst
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.config.WIConfigCenter
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.databinding.FragmentLoginBinding
import im.whale.isd.i18n.I18nManager
import im.whale.isd.login.WhaleLogin
import im.whale.isd.login.http.login.response.LoginInfoResponse
import im.whale.isd.login.ui.BrowserActivity
import im.whale.isd.login.ui.SplashActivity
import im.whale.isd.login.ui.login.adapter.LoginAdapter
import im.whale.isd.newlogin.ui.mode.LoginData
import im.whale.isd.newlogin.ui.model.LoginViewModel
import im.whale.isd.login.base.widget.buildSpannableString
import im.whale.isd.login.base.widget.setVisibility
import im.whale.isd.newlogin.widget.SignUpSelectDialog
import im.whale.isd.thirdparty.ThirdPartyLoginManager
import kotlin.reflect.full.createInstance
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Acts as the click listener for every interactive view itself, so onClick must tell the sources
 * apart by comparing v.id against the binding's view ids.
 */
class LoginFragment : BFragment<FragmentLoginBinding>(), View.OnClickListener {

    private var signUpSelectDialog: SignUpSelectDialog? = null

    companion object {
        /**
         * The non-null assertion holds because a named class always has a simple name.
         */
        val TAG = LoginFragment::class.simpleName!!
        const val TAG_COMMON_LIST = "TAG_COMMON_LIST"

        /**
         * Besides naming a language tag, KEY_ZH_CN decides which login tab opens first in
         * initViews.
         */
        const val KEY_ZH_CN = "zh-CN"

        const val KEY_JA_JP = "ja-JP"

        const val KEY_EN_US = "en-US"
    }

    override fun initData() {
    }

    /**
     * Built lazily, so the config center is read only on the first not-apply dialog. Values are
     * looked up under the keys "feishu", "lark", "dingding" and "qiwei", and any value that is not
     * a String counts as absent.
     */
    private val helpDocConfig: Map<String, Any>? by lazy {
        WIConfigCenter.getMap("enterprise_login_helper")
    }

    /**
     * Both transitions are lazy because requireContext() throws until the fragment is attached;
     * their first use is in onCreate, when a context exists.
     */
    private val exitFadeTransition by lazy {
        TransitionInflater.from(requireContext()).inflateTransition(R.transition.fade)
    }
    private val enterSlideTransition by lazy {
        TransitionInflater.from(requireContext()).inflateTransition(R.transition.slide_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition = enterSlideTransition
        exitTransition = exitFadeTransition
    }


    /**
     * Shared with the activity and its other fragments, so login params, login type and protocol
     * agreement set here are visible to the phone, email and sign-up pages.
     */
    internal val viewModel: LoginViewModel by activityViewModels()

    override fun initView() {

    }

    /**
     * The visibility steps run in order, so when the build is private and not for China,
     * llMoreSignUp ends up GONE rather than INVISIBLE.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btSwitchEnr.setVisibility(false)
        if (BranchManager.isPrivate()) {
            binding.llMoreSignUp.visibility = View.INVISIBLE
            binding.llThirdAppLogins.visibility = View.INVISIBLE
        }
        if (!I18nManager.isChina()) {
            binding.llMoreSignUp.visibility = View.GONE
            binding.btnWechat.visibility = View.GONE
            binding.btnDingding.visibility = View.GONE
            binding.btnWorkWechat.visibility = View.GONE
            binding.btnLark.visibility = View.VISIBLE
        }

        binding.tvSignUp.setOnClickListener(this)
        binding.btnWechat.setOnClickListener(this)
        binding.btnFeishu.setOnClickListener(this)
        binding.btnDingding.setOnClickListener(this)
        binding.btnWorkWechat.setOnClickListener(this)
        binding.btnLark.setOnClickListener(this)
        // 设置第三方登陆是否可用
        when (ThirdPartyLoginManager.getSuccessLoginType()) {
            // The provider that succeeded before stays fully opaque and the other three drop to
            // 0.4. For example, a past Type.DingDing success leaves btnDingding at 1 and dims
            // btnFeishu, btnWorkWechat and btnLark. btnWechat is never dimmed, and with no
            // recorded type nothing changes.
            ThirdPartyLoginManager.Type.FeiShu -> {
                binding.btnFeishu.alpha = 1f
                binding.btnDingding.alpha = .4f
                binding.btnWorkWechat.alpha = .4f
                binding.btnLark.alpha = .4f
            }
            ThirdPartyLoginManager.Type.WorkWechat -> {
                binding.btnFeishu.alpha = .4f
                binding.btnDingding.alpha = .4f
                binding.btnWorkWechat.alpha = 1f
                binding.btnLark.alpha = .4f
            }
            ThirdPartyLoginManager.Type.DingDing -> {
                binding.btnFeishu.alpha = .4f
                binding.btnDingding.alpha = 1f
                binding.btnWorkWechat.alpha = .4f
                binding.btnLark.alpha = .4f
            }
            ThirdPartyLoginManager.Type.Lark -> {
                binding.btnFeishu.alpha = .4f
                binding.btnDingding.alpha = .4f
                binding.btnWorkWechat.alpha = .4f
                binding.btnLark.alpha = 1f
            }
            else -> {
            }
        }

        // Runs after the button setup because it attaches the pager, picks the first tab and
        // starts collecting language changes.
        initViews()
    }


    private fun initViews() {

        if (BranchManager.isPrivate()) {
            binding.tvLanguage.visibility = View.GONE
        }
        binding.tvLanguage.setOnClickListener(this)

        // The tab builder below labels page 0 as phone and page 1 as email, so this order must
        // stay in step with it and with changeLoginType.
        val fragments = listOf(PhoneLoginFragment(), EmailLoginFragment())
        val loginAdapter = LoginAdapter(requireActivity(), fragments)
        binding.vpLogin.adapter = loginAdapter
        TabLayoutMediator(binding.tlType, binding.vpLogin) { tab: TabLayout.Tab, pos: Int ->
            if (pos == 0) {
                tab.setText(getString(R.string.login_phone))
            } else if (pos == 1) {
                tab.setText(getString(R.string.login_email))
            }
        }.attach()
        // Only onTabSelected reports a change, so the initial call below is needed in case the
        // chosen tab is already the selected one and raises no event.
        binding.tlType.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                changeLoginType(tab.position)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

        })
        // The check is a substring test on the fixed string "zh-CN": "zh-CN" or "zh" selects tab
        // 0, while "en-US" or "ja-JP" selects tab 1.
        changeLoginType(if (KEY_ZH_CN.contains(getCurrentLanguage())) 0 else 1)
        binding.tlType.getTabAt(if (KEY_ZH_CN.contains(getCurrentLanguage())) 0 else 1)?.select()

        // Shows the saved language name, falling back to the system language name when nothing has
        // been saved yet.
        var name = SpUtils.getString("lang_name")
        if (name.isNullOrEmpty()) {
            name = MultiLanguages.getSystemLanguageName(activity)
        }
        binding.tvLanguage.text = name
        // Seeds the request language from the saved choice; with nothing saved, mLoginParams.lang
        // keeps its existing value.
        val lang = SpUtils.getString("lang")
        if (!lang.isNullOrEmpty() && !TextUtils.isEmpty(lang)) {
            viewModel.mLoginParams.lang = lang
        }
        // repeatOnLifecycle on the view lifecycle stops collecting when the view drops below
        // STARTED and resumes when it returns, so binding is never touched while the view is gone.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only SelectLangMode is handled; other LoginData states are ignored here.
                viewModel.selectLangInfo.collect {
                    when (it) {
                        is LoginData.SelectLangMode -> {
                            binding.tvLanguage.text = it.data.lang_name
                            SpUtils.saveString("lang_name", it.data.lang_name)
                            SpUtils.saveString("lang", it.data.lang)
                            val locale = MultiLanguages.getLocaleByLang(it.data.lang)
                            // The name and tag are saved before the restart, so that after
                            // SplashActivity comes back initViews and getCurrentLanguage read the
                            // new choice.
                            MultiLanguages.setAppLanguagesAndRestartApp(
                                locale,
                                activity,
                                SplashActivity::class.java
                            )
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    /**
     * Maps pager positions onto the view model's login type codes: 0, the phone tab, sends 1, and
     * any other position sends 3.
     */
    private fun changeLoginType(pos: Int) {
        if (pos == 0) {
            viewModel.setLoginType(1)
        } else {
            viewModel.setLoginType(3)
        }
    }

    // Shows the fragment if it is already attached, otherwise adds it to the container and the back stack.
    private inline fun <reified T : Fragment> FragmentManager.showOrAddFragment(tag: String?, bundle: Bundle) {
        // Tags are looked up in the receiving FragmentManager, so calling this twice with the same
        // tag reuses one instance instead of stacking copies.
        val existing = findFragmentByTag(tag)
        // createInstance needs T to have a no-argument constructor, or it throws at runtime.
        val fragment = existing ?: T::class.createInstance()
        val transaction = beginTransaction()
        if (existing != null) {
            transaction.show(fragment)
        } else {
            // Only newly added fragments join the back stack, so showing an existing one adds no
            // extra back entry.
            transaction.add(R.id.fragment_container_view, fragment, tag)
            transaction.addToBackStack(tag)
        }
        // The bundle replaces the arguments on both paths, so a reused fragment gets the latest
        // values, such as the "type" string for AppidFragment.
        fragment.arguments = bundle
        transaction.setReorderingAllowed(true)
        transaction.commit()
    }


    override fun onClick(v: View) {
        when (v.id) {
            binding.tvLanguage.id -> {
                activity?.supportFragmentManager?.apply {
                    val tag = ChangeFragment.TAG
                    showOrAddFragment<ChangeFragment>(
                        tag,
                        bundleOf("ChangeFragment_KEY_CHANGE_TYPE" to 2)
                    )
                }
            }
            binding.tvSignUp.id -> {
                // The flag defaults to true, so the SDK sign-up flow runs unless the config center
                // turns it off.
                val useWhaleLoginSdk = WIConfigCenter.getBoolean("use_whale_login_sdk", true)
                if (!useWhaleLoginSdk) {
                    navToSignUpPage()
                    return
                }
                activity?.let {
                    WhaleLogin.startSignUp(it, object : WhaleLogin.SignUpCallback {
                        override fun returnLoginInfo(loginInfo: LoginInfoResponse) {
                            // The token from the SDK sign-up is exchanged through the view model,
                            // so sign-up ends in the usual login path.
                            viewModel.createTokenByAcToken(loginInfo.token)
                        }
                    })
                }

            }
            // Type.FeiShu and Type.Lark are treated as interchangeable here, and no recorded type
            // also passes. A past success with any other provider shows the not-apply dialog
            // instead of starting a login.
            binding.btnFeishu.id -> {
                val type = ThirdPartyLoginManager.getSuccessLoginType()
                if ((type == ThirdPartyLoginManager.Type.FeiShu || type == ThirdPartyLoginManager.Type.Lark) || type == null) {
                    checkConfirmAgreement {
                        // Without stored provider info, AppidFragment collects it and is told
                        // which provider through the "type" argument. With stored info, its
                        // companyId is copied into the view model before the host starts the
                        // provider login with the appId.
                        if (!ThirdPartyLoginManager.isThirdLoginInfoAvailable()) {
                            val bundles = Bundle()
                            bundles.putString("type", ThirdPartyLoginManager.Type.FeiShu.type)
                            requireActivity().supportFragmentManager.apply {
                                showOrAddFragment<AppidFragment>(
                                        AppidFragment.TAG,
                                        bundles)
                            }
                        } else {
                            ThirdPartyLoginManager.getLoginInfo()?.let {
                                viewModel.companyIdFromSlug = it.companyId
                                (activity as NewLoginActivity).feishuLogin(it.appId)
                            }
                        }
                    }
                } else {
                    showFeishuNotApply()
                }
            }
            // Mirrors the btnFeishu branch, with only the "type" argument, the host login method
            // and the dialog changed.
            binding.btnLark.id -> {
                val type = ThirdPartyLoginManager.getSuccessLoginType()
                if ((type == ThirdPartyLoginManager.Type.Lark || type == ThirdPartyLoginManager.Type.FeiShu)|| type == null) {
                    checkConfirmAgreement {
                        if (!ThirdPartyLoginManager.isThirdLoginInfoAvailable()) {
                            val bundles = Bundle()
                            bundles.putString("type", ThirdPartyLoginManager.Type.Lark.type)
                            requireActivity().supportFragmentManager.apply {
                                showOrAddFragment<AppidFragment>(
                                        AppidFragment.TAG,
                                        bundles)
                            }
                        } else {
                            ThirdPartyLoginManager.getLoginInfo()?.let {
                                viewModel.companyIdFromSlug = it.companyId
                                (activity as NewLoginActivity).larkLogin(it.appId)
                            }
                        }

                    }
                }
                else {
                    showLarkNotApply()
                }
            }
            // Unlike the btnFeishu and btnLark branches, only an exact Type.DingDing match or no
            // recorded type lets the login proceed.
            binding.btnDingding.id -> {
                val type = ThirdPartyLoginManager.getSuccessLoginType()
                if (type == ThirdPartyLoginManager.Type.DingDing || type == null) {
                    checkConfirmAgreement {
                        if (!ThirdPartyLoginManager.isThirdLoginInfoAvailable()) {
                            val bundles = Bundle()
                            bundles.putString("type", ThirdPartyLoginManager.Type.DingDing.type)
                            requireActivity().supportFragmentManager.apply {
                                showOrAddFragment<AppidFragment>(
                                        AppidFragment.TAG,
                                        bundles)
                            }
                        } else {
                            ThirdPartyLoginManager.getLoginInfo()?.let {
                                viewModel.companyIdFromSlug = it.companyId
                                (activity as NewLoginActivity).dingdingLogin(it.appId)
                            }
                        }
                    }
                } else {
                    showDingDingNotApply()
                }
            }
            // Wechat login skips the recorded-type check entirely and needs only the agreement.
            binding.btnWechat.id -> {
                checkConfirmAgreement {
                    (activity as NewLoginActivity).wechatLogin()
                }
            }
            // Follows the btnDingding pattern; the host call also passes corpId from the stored
            // login info.
            binding.btnWorkWechat.id -> {
                val type = ThirdPartyLoginManager.getSuccessLoginType()
                if (type == ThirdPartyLoginManager.Type.WorkWechat || type == null) {
                    checkConfirmAgreement {
                        if (!ThirdPartyLoginManager.isThirdLoginInfoAvailable()) {
                            val bundles = Bundle()
                            bundles.putString("type", ThirdPartyLoginManager.Type.WorkWechat.type)
                            requireActivity().supportFragmentManager.apply {
                                showOrAddFragment<AppidFragment>(
                                        AppidFragment.TAG,
                                        bundles)
                            }
                        } else {
                            ThirdPartyLoginManager.getLoginInfo()?.let {
                                viewModel.companyIdFromSlug = it.companyId
                                (activity as NewLoginActivity).workWechatLogin(it.appId, it.corpId)
                            }
                        }
                    }
                } else {
                    showWorkWechatNotApply()
                }
            }
        }
    }

    /**
     * The view model fields are set before the fragment is shown, and the bundle carries the same
     * signUpType value, so SingUpFragment sees type 1 both ways.
     */
    private fun navToSignUpPage() {
        viewModel.mLoginParams.signUpType = 1
        viewModel.mLoginParams.inputType = 5
        viewModel.smsType = 2
        activity?.supportFragmentManager?.apply {
            val tag = SingUpFragment.TAG
            val bundle = bundleOf("sing_up_type" to viewModel.mLoginParams.signUpType)
            showOrAddFragment<SingUpFragment>(
                tag,
                bundle
            )
        }
    }

    /**
     * Priority is a non-empty saved "lang", then the system language tag, then KEY_ZH_CN when the
     * system call returns null.
     */
    private fun getCurrentLanguage(): String {
        return SpUtils.getString("lang")?.takeIf { it.isNotEmpty() }
            ?: MultiLanguages.getSystemLanguageTagFormat() ?: KEY_ZH_CN
    }

    private fun showFeishuNotApply() {
        val doc = helpDocConfig?.get("feishu") as? String
        val content = getString(R.string.have_not_opened_lark_login)
        val actionContent= getString(R.string.login_help_doc_lark)
        // A configured value is used only when URLConst.isHttpUrl accepts it; a missing or
        // non-HTTP value falls back to the fixed help link.
        val url = if (doc == null || !URLConst.isHttpUrl(doc)) {
            "https://docs.example/help/feishu"
        } else {
            doc
        }
        showNotApplyDialog(content,actionContent,url, "NotApplyDialogFeishu")
    }

    /**
     * Same flow as showFeishuNotApply, but it reads the "lark" key.
     */
    private fun showLarkNotApply() {
        val doc = helpDocConfig?.get("lark") as? String
        val content = getString(R.string.have_not_opened_lark_login)
        val actionContent= getString(R.string.login_help_doc_lark)
        val url = if (doc == null || !URLConst.isHttpUrl(doc)) {
            "https://docs.example/help/feishu"
        } else {
            doc
        }
        showNotApplyDialog(content,actionContent,url, "NotApplyDialogFeishu")
    }

    /**
     * Same pattern, using the "dingding" key and its own strings and dialog tag.
     */
    private fun showDingDingNotApply() {
        val doc = helpDocConfig?.get("dingding") as? String
        val content = getString(R.string.have_not_opened_dingtalk_login)
        val actionContent= getString(R.string.login_help_doc_dingtalk)
        val url = if (doc == null || !URLConst.isHttpUrl(doc)) {
            "https://docs.example/help/dingtalk"
        } else {
            doc
        }
        showNotApplyDialog(content,actionContent,url, "NotApplyDialogDingDing")

    }

    /**
     * Same pattern, using the "qiwei" config key for this provider.
     */
    private fun showWorkWechatNotApply() {
        val doc = helpDocConfig?.get("qiwei") as? String
        val content = getString(R.string.have_not_opened_wxwork_login)
        val actionContent= getString(R.string.login_help_doc_wxwork)
        val url = if (doc == null || !URLConst.isHttpUrl(doc)) {
            "https://docs.example/help/wxwork"
        } else {
            doc
        }
        showNotApplyDialog(content,actionContent,url, "NotApplyDialogWorkWechat")
    }

    /**
     * The first argument becomes the dialog title, and the second becomes the clickable link text
     * shown after the fixed contact-manager sentence.
     */
    private fun showNotApplyDialog(title: String, content: String, url: String, tag: String?) {
        activity?.let { activity ->
            activity.supportFragmentManager?.apply {
                // Reusing a dialog found under the tag means repeated taps restyle one dialog
                // instead of creating another.
                val dialog = findFragmentByTag(tag) as? CommonDialog ?: CommonDialog()
                dialog.setTitle(title, true, true)
                val textView = TextView(activity)
                val layoutParam = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                textView.layoutParams = layoutParam
                textView.buildSpannableString {
                    addText(getString(R.string.contact_manager_to_open_login)) {
                        setForegroundColor(R.color.gray_7F8798)
                    }
                    addText(content) {
                        setBackgroundColor(R.color.transparent)
                        // Tapping the link opens url in BrowserActivity, with the link text as its
                        // title, and closes the dialog.
                        onClick(false) {
                            BrowserActivity.openActivity(this@LoginFragment.activity, url, content)
                            dialog.dismissAllowingStateLoss()
                        }
                        setForegroundColor(R.color.blue)
                    }
                }
                dialog.setContent(textView)
                dialog.setSingleButton(getString(R.string.video_record_dialog_button_3), Color.parseColor("#006BD6"), clickListener = {
                    dialog.dismissAllowingStateLoss()
                })
                // The isAdded check stops show from running on a dialog that is already attached,
                // since a second add of the same fragment would throw.
                if (!dialog.isAdded) {
                    dialog.show(this, tag ?: "notApplyDialog")
                }
            }
        }
    }

    /**
     * When agreement is already recorded, block runs at once. Otherwise it is held by the dialog's
     * accept callback, so it runs only if the user accepts, and the agreement is saved right after
     * block returns.
     */
    fun checkConfirmAgreement(block: () -> Unit) {
        if (viewModel.isProtocolAgree()) {
            block.invoke()
        } else {
            activity?.let {
                val fm = it.supportFragmentManager
                val tag = "AgreementConfirmDialog"
                // The callback is set again even on a dialog found by tag, so accepting always
                // runs the block from the latest tap.
                val dialog = (fm.findFragmentByTag(tag) as? AgreementConfirmDialog ?: AgreementConfirmDialog()).apply {
                    setAcceptAgreementCallback(object : AgreementConfirmDialog.OnAcceptAgreementCallback {
                        override fun onAccept() {
                            block.invoke()
                            viewModel.protocolAgree()
                        }
                    })
                }
                if (!dialog.isAdded) {
                    dialog.show(it.supportFragmentManager, "AgreementConfirmDialog")
                }
            }
        }

    }
}
