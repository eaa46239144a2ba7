/*
 * Builds the login screen: a two-tab pager that switches between phone and email login, a language
 * picker, a sign-up entry, optional third-party login icons and an optional environment switch
 * button. On creation it reads flags and the current language from WhaleLogin.loginSupport to
 * decide which controls appear and which tab starts selected. Tab changes and button clicks write
 * into the activity-scoped LoginViewModel, and a coroutine copies language changes from that view
 * model back onto the label. Sign-up and language screens are added to the activity's
 * fragment_container_view, or shown again if they already exist under their tag. Third-party
 * logins wait until the agreement has been accepted.
 */
package im.whale.isd.login.ui.login

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.transition.TransitionInflater
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import im.whale.isd.login.R
import im.whale.isd.login.WhaleLogin
import im.whale.isd.login.base.BaseLoginFragment
import im.whale.isd.login.base.CommonDialog
import im.whale.isd.login.base.widget.buildSpannableString
import im.whale.isd.login.base.widget.setVisibility
import im.whale.isd.login.databinding.WlFragmentLoginBinding
import im.whale.isd.login.http.RetrofitFlow
import im.whale.isd.login.http.login.response.LoginInfoResponse
import im.whale.isd.login.model.login.LoginData
import im.whale.isd.login.model.login.LoginViewModel
import im.whale.isd.login.ui.login.adapter.LoginAdapter
import kotlinx.coroutines.launch
import kotlin.reflect.full.createInstance

/**
 * Each click in this fragment is routed through onClick and told apart by view id.
 */
class LoginFragment : BaseLoginFragment<WlFragmentLoginBinding>(), View.OnClickListener {

    companion object {
        const val KEY_ZH_CN = "zh-CN"
        const val KEY_JA_JP = "ja-JP"
        const val KEY_EN_US = "en-US"

        const val TAG_COMMON_LIST = "TAG_COMMON_LIST"
        val TAG: String = LoginFragment::class.simpleName!!
    }

    /**
     * The view model is scoped to the activity, so any fragment of the same activity that asks for
     * it gets this same instance and its login params.
     */
    internal val viewModel: LoginViewModel by activityViewModels()

    /**
     * Lazy because requireContext throws before the fragment is attached; the first access happens
     * in onCreate, when a context exists.
     */
    private val fadeTransition by lazy { TransitionInflater.from(requireContext()).inflateTransition(R.transition.fade) }


    private val slideRightTransition by lazy { TransitionInflater.from(requireContext()).inflateTransition(R.transition.slide_right) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition = slideRightTransition
        exitTransition = fadeTransition
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (WhaleLogin.loginSupport.provideShowEnvSwitch()) {
            binding.btSwitchEnr.setVisibility(true)
            // The label is built from provideEnv, and onClick matches on it later to pick the next
            // environment.
            binding.btSwitchEnr.text = "当前环境:${WhaleLogin.loginSupport.provideEnv()}"
        } else {
            binding.btSwitchEnr.setVisibility(false)
        }
        initViews()
    }

    private fun initViews() {
        if (!WhaleLogin.loginSupport.provideShowLanguageSwitch()) {
            binding.tvLanguage.visibility = View.GONE
        } else {
            binding.tvLanguage.visibility = View.VISIBLE
        }
        binding.tvSignUp.setOnClickListener(this@LoginFragment)
        binding.tvLanguage.setOnClickListener(this@LoginFragment)


        val list = arrayListOf<Fragment>()
        list.add(PhoneLoginFragment())
        list.add(EmailLoginFragment())
        val adapter = LoginAdapter(requireActivity(), list)
        binding.vpLogin.adapter = adapter
        TabLayoutMediator(binding.tlType, binding.vpLogin) { tab, position ->
            when (position) {
                0 -> {
                    tab.text = getString(R.string.login_phone)
                }
                1 -> {
                    tab.text = getString(R.string.login_email)
                }
            }
        }.attach()
        binding.tlType.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                changeLoginType(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

        // Called directly because the first tab is already selected once the mediator attaches.
        // Selecting it again goes to the empty onTabReselected, so without this call no login type
        // would be set. "zh-CN".contains(lang) is true for "zh-CN" or "zh", which gives tab 0 and
        // type 1; "en-US" gives tab 1 and type 3.
        changeLoginType(if (KEY_ZH_CN.contains(getCurrentLanguage())) 0 else 1)

        binding.tlType.getTabAt(if (KEY_ZH_CN.contains(getCurrentLanguage())) 0 else 1)?.select()

        binding.btSwitchEnr.setOnClickListener(this)

        val currentLanguageInfo = WhaleLogin.loginSupport.provideLanguage()
        if (currentLanguageInfo.langName.isEmpty()) {
            binding.tvLanguage.text = getString(R.string.login_simplified_chinese)
        } else {
            binding.tvLanguage.text = currentLanguageInfo.langName
        }

        // Seeds the request language from the host's current language before any login call is
        // made.
        viewModel.mLoginParams.lang = currentLanguageInfo.lang

        initThirdLoginView()
        // repeatOnLifecycle on the view lifecycle stops collecting when the view drops below
        // STARTED and restarts on return. Only SelectLangMode emissions update the label and
        // notify the host callback.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.selectLangInfo.collect {
                    if (it is LoginData.SelectLangMode) {
                        binding.tvLanguage.text = it.data.langName
                        activity?.let { it1 -> WhaleLogin.loginCallback?.onSwitchLanguage(it1, it.data) }
                    }
                }
            }
        }
    }

    /**
     * Adds one 48dp icon per entry, with 8dp margins on both sides, to llThirdAppLogins. A click
     * runs the entry's callback only after checkConfirmAgreement passes. With no support object or
     * an empty list, both rows are hidden.
     */
    private fun initThirdLoginView() {
        val loginList = WhaleLogin.thirdLoginSupport?.provideThirdPartyLoginList() ?: emptyList()
        if (loginList.isNotEmpty()) {
            binding.llMoreSignUp.visibility = View.VISIBLE
            binding.llThirdAppLogins.visibility = View.VISIBLE

            loginList.forEach { thirdLoginData ->
                val params = ViewGroup.MarginLayoutParams(resources.getDimensionPixelSize(R.dimen.dp_48), resources.getDimensionPixelSize(R.dimen.dp_48))
                params.rightMargin = resources.getDimensionPixelSize(R.dimen.dp_8)
                params.leftMargin = resources.getDimensionPixelSize(R.dimen.dp_8)
                val imageView = ImageView(activity)
                imageView.setImageResource(thirdLoginData.resourceId)
                imageView.layoutParams = params
                imageView.setOnClickListener {
                    checkConfirmAgreement {
                        thirdLoginData.thirdPartyLoginCallback.call(requireActivity())
                    }

                }
                binding.llThirdAppLogins.addView(imageView)
            }

        } else {
            binding.llMoreSignUp.visibility = View.GONE
            binding.llThirdAppLogins.visibility = View.GONE
        }
    }

    /**
     * Maps tab position to the view model's login type: position 0 (phone) gives 1, and any other
     * position (email) gives 3.
     */
    private fun changeLoginType(position: Int) {
        if (position == 0) {
            viewModel.setLoginType(1)
        } else {
            viewModel.setLoginType(3)
        }
    }

    /**
     * Reuses a CommonDialog already registered under tag, or else creates one. The body is a gray
     * prefix followed by content as a blue clickable span, which opens url in the host's H5
     * browser and then dismisses the dialog. show is skipped if the dialog is already added, so an
     * existing instance is not shown twice.
     */
    private fun showNotApplyDialog(title: String, content: String, url: String?, tag: String?) {
        activity?.let { activity ->
            val fm = activity.supportFragmentManager
            val newDialog: CommonDialog = fm.findFragmentByTag(tag) as? CommonDialog ?: CommonDialog()
            newDialog.setTitle(title, true, true)
            val textView = TextView(activity)
            textView.layoutParams = FrameLayout.LayoutParams(-1, -2)

            textView.buildSpannableString {
                addText(getString(R.string.contact_manager_to_open_login)) {
                    setForegroundColor(R.color.gray_7F8798)
                }
                addText(content) {
                    setBackgroundColor(R.color.whale_login_transparent)
                    onClick(false) {
                        this@LoginFragment.activity?.let {
                            WhaleLogin.loginSupport.provideH5Browser(it, url ?: "", content)
                        }

                        newDialog.dismissAllowingStateLoss()
                    }
                    setForegroundColor(R.color.whale_login_blue)
                }
            }
            newDialog.setContent(textView)
            newDialog.setSingleButton(getString(R.string.video_record_dialog_button_3), Color.parseColor("#006BD6")) {
                newDialog.dismissAllowingStateLoss()
            }
            if (!newDialog.isAdded) {
                newDialog.show(fm, tag ?: "notApplyDialog")
            }
        }


    }

    override fun onClick(view: View) {
        when (view.id) {
            // Shows the existing ChangeFragment if one is found by tag; otherwise adds it and
            // pushes it on the back stack, so back returns here. Mode 2 is passed in its
            // arguments.
            binding.tvLanguage.id -> {
                activity?.let { act ->
                    val fm = act.supportFragmentManager
                    val tag = ChangeFragment.TAG
                    val bundle = Bundle()
                    bundle.putInt("ChangeFragment_KEY_CHANGE_TYPE", 2)
                    val oldFragment = fm.findFragmentByTag(tag)
                    val fragment: Fragment = oldFragment ?: ChangeFragment::class.createInstance()
                    val transaction = fm.beginTransaction()
                    if (oldFragment != null) {
                        transaction.show(fragment)
                    } else {
                        transaction.add(R.id.fragment_container_view, fragment, tag)
                        transaction.addToBackStack(tag)
                    }
                    fragment.arguments = bundle
                    transaction.setReorderingAllowed(true)
                    transaction.commit()
                }
            }
            binding.tvSignUp.id -> {
                // In H5 mode the sign-up result carries a token, which is stored as acToken and
                // exchanged through createTokenByAcToken. Otherwise the native sign-up page is
                // opened.
                if (WhaleLogin.loginSupport.provideUseRegisterH5()) {
                    activity?.let {
                        WhaleLogin.startSignUp(it, object : WhaleLogin.SignUpCallback {
                            override fun returnLoginInfo(loginInfo: LoginInfoResponse) {
                                viewModel.mLoginParams.acToken = loginInfo.token
                                viewModel.createTokenByAcToken()
                            }
                        })
                    }

                } else {
                    navToSignUpPage()
                }
            }
            binding.btSwitchEnr.id -> {
                // Cycle through environments: PROD -> STAGE -> TEST -> DEV -> PROD
                when (binding.btSwitchEnr.text.toString().uppercase()) {
                    "当前环境:PROD" -> {
                        binding.btSwitchEnr.text = "当前环境:STAGE"
                        WhaleLogin.loginCallback?.onAppEnvSwitch("stage")
                        RetrofitFlow.updateBaseUrl()
                    }
                    "当前环境:STAGE" -> {
                        binding.btSwitchEnr.text = "当前环境:TEST"
                        WhaleLogin.loginCallback?.onAppEnvSwitch("test")
                        RetrofitFlow.updateBaseUrl()

                    }
                    "当前环境:DEV" -> {
                        binding.btSwitchEnr.text = "当前环境:PROD"
                        WhaleLogin.loginCallback?.onAppEnvSwitch("prod")
                        RetrofitFlow.updateBaseUrl()

                    }
                    "当前环境:TEST" -> {
                        binding.btSwitchEnr.text = "当前环境:DEV"
                        WhaleLogin.loginCallback?.onAppEnvSwitch("dev")
                        RetrofitFlow.updateBaseUrl()

                    }
                }
            }
        }
    }

    /**
     * Sets signUpType 1, inputType 5 and smsType 2 before the page opens, so the sign-up flow
     * reads them from the shared view model. The sign-up type is also passed in arguments under
     * "sing_up_type".
     */
    private fun navToSignUpPage() {
        viewModel.mLoginParams.apply {
            signUpType = 1
            inputType = 5
        }
        viewModel.smsType = 2
        activity?.let { act ->
            val fm = act.supportFragmentManager
            val tag = SingUpFragment.TAG
            val bundle = Bundle()
            bundle.putInt("sing_up_type", viewModel.mLoginParams.signUpType)
            val oldFragment = fm.findFragmentByTag(tag)
            // The fragment is created by reflection with no arguments; the arguments are attached
            // just before commit.
            val fragment: Fragment = oldFragment ?: SingUpFragment::class.createInstance()
            val transaction = fm.beginTransaction()
            if (oldFragment != null) {
                transaction.show(fragment)
            } else {
                transaction.add(R.id.fragment_container_view, fragment, tag)
                transaction.addToBackStack(tag)
            }
            fragment.arguments = bundle
            transaction.setReorderingAllowed(true)
            transaction.commit()
        }

    }

    /**
     * Returns the language code, for example "zh-CN", which initViews tests against KEY_ZH_CN to
     * choose the starting tab.
     */
    private fun getCurrentLanguage(): String {
        return WhaleLogin.loginSupport.provideLanguage().lang
    }

    /**
     * Runs block at once if the agreement is already accepted. Otherwise it reuses or creates the
     * confirmation dialog, gives it a fresh callback and shows it. On accept, block runs first and
     * the agreement is then recorded, so later calls skip the dialog.
     */
    fun checkConfirmAgreement(block: () -> Unit) {
        if (viewModel.isProtocolAgree()) {
            block()
            return
        }
        activity?.let {
            var f = it.supportFragmentManager.findFragmentByTag("AgreementConfirmDialog") as? AgreementConfirmDialog
            if (f == null) {
                f = AgreementConfirmDialog()
            }
            f.setAcceptAgreementCallback(object : AgreementConfirmDialog.OnAcceptAgreementCallback {
                override fun onAccept() {
                    block()
                    viewModel.protocolAgree()
                }
            })
            f.show(it.supportFragmentManager, "AgreementConfirmDialog")
        }


    }
}
