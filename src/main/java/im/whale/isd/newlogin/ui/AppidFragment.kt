/*
 * Lets the user enter or scan a company slug, resolves it through the activity-scoped
 * LoginViewModel and then starts the matching third-party login in the hosting NewLoginActivity.
 * onViewCreated reads the login type from the arguments, stores its numeric code on the view
 * model, saves the type, wires the three click targets and starts two flow collectors. Tapping
 * next clears the old error and asks the view model to look up the slug. The answer comes back
 * through checkAppidResponse, whose collector reads appType, which is set earlier in
 * onViewCreated.
 */
package im.whale.isd.newlogin.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.transition.TransitionInflater
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.track.WhalePage
import im.whale.isd.login.base.widget.setErrorInputBackground
import im.whale.isd.databinding.FragmentAppidBinding
import im.whale.isd.mine.ui.activity.ScanActivity
import im.whale.isd.newlogin.ui.model.LoginViewModel
import im.whale.isd.login.base.widget.setVisibility
import im.whale.isd.login.base.widget.startSpringAnimation
import im.whale.isd.thirdparty.ThirdPartyLoginManager
import kotlinx.coroutines.launch

@WhalePage(pageName = "user_lark_verify_company")
class AppidFragment : BFragment<FragmentAppidBinding>(), View.OnClickListener {


    /**
     * Scoped to the host activity, so this fragment and the activity share one instance and its
     * flows.
     */
    internal val viewModel: LoginViewModel by activityViewModels()

    /**
     * Set in onViewCreated and read later by the response collector to choose which login to
     * start.
     */
    var appType = ""
        private set

    /**
     * Lazy because requireContext only works once the fragment is attached; it is first read in
     * onCreate.
     */
    private val exitTransition by lazy {
        TransitionInflater.from(requireContext()).inflateTransition(R.transition.fade)
    }

    private val enterTransition by lazy {
        TransitionInflater.from(requireContext()).inflateTransition(R.transition.slide_right)
    }

    companion object {
        const val REQ_SCAN_SLUG = 0xA1

        val TAG = AppidFragment::class.simpleName!!
    }

    override fun initView() {
    }

    override fun initData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition.also {
            setEnterTransition(it)
        }
        exitTransition.also {
            setExitTransition(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument falls back to FeiShu, so the default code is 1.
        appType =
            arguments?.getString("type") ?: ThirdPartyLoginManager.Type.FeiShu.type
        // For example, DingDing gives 3. An unknown type string gives 1, the same as FeiShu, but
        // appType keeps that unknown string, so no branch of the response collector's when matches
        // it and no login starts.
        val type = when (appType) {
            ThirdPartyLoginManager.Type.FeiShu.type -> {
                //1飞书
                1
            }

            ThirdPartyLoginManager.Type.DingDing.type -> {
                //3钉钉
                3
            }

            ThirdPartyLoginManager.Type.Lark.type -> {
                //5Lark
                5
            }

            ThirdPartyLoginManager.Type.WorkWechat.type -> {
                //2企业微信
                2
            }

            else -> {
                1
            }
        }
        // Stored on the shared view model, so other screens in the same activity can read it.
        viewModel.thirdPartyLoginCode = type
        ThirdPartyLoginManager.saveLoginType(appType)
        binding.btnNext.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        binding.ivScanCompanySlug.setOnClickListener(this)

        // repeatOnLifecycle on the view lifecycle stops collecting when the view falls below
        // STARTED and restarts it on return, so binding is only touched while the view exists.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.scanSlugResult.collect {
                    binding.etCompanyPrivateInfo.setText(it)
                }
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.checkAppidResponse.collect {
                    // A response starts a login only when both appId and companyId are non-empty.
                    // Otherwise the response's appId string is shown as the error text.
                    if (!TextUtils.isEmpty(it.appId) && !TextUtils.isEmpty(it.companyId)) {
                        var activity =
                            activity as? NewLoginActivity

                        // The safe cast yields null under any other host, and then nothing
                        // happens.
                        activity?.let { it1 ->
                            when (appType) {
                                ThirdPartyLoginManager.Type.FeiShu.type -> {
                                    //唤醒飞书
                                    it1.feishuLogin(it.appId)
                                }

                                ThirdPartyLoginManager.Type.DingDing.type -> {
                                    //唤醒钉钉
                                    it1.dingdingLogin(it.appId)
                                }

                                // Work WeChat is the only branch that also passes corpId.
                                ThirdPartyLoginManager.Type.WorkWechat.type -> {
                                    //唤醒企业微信
                                    it1.workWechatLogin(it.appId, it.corpId)
                                }

                                ThirdPartyLoginManager.Type.Lark.type -> {
                                    //唤醒lark
                                    it1.larkLogin(it.appId)
                                }
                            }
                        }
                    } else {
                        showErrorMessage(it.appId)
                    }
                }

            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.btnNext.id -> {
                // Clears any earlier error first, so a successful lookup leaves no stale tip.
                resetErrorTip()
                // 检查信息
                checkCompanyInfo(
                    binding.etCompanyPrivateInfo.text.toString()
                )
            }

            binding.ivBack.id -> {
                activity?.onBackPressed()
            }

            binding.ivScanCompanySlug.id -> {
                activity?.let {
                    // The pattern matches any text that contains "slug=".
                    ScanActivity.openActivityForResult(it, ".*slug=.*")
                }
            }
        }
    }

    private fun resetErrorTip() {
        binding.llCompanyPrivateInfo.setErrorInputBackground(false)
        binding.tvCompanyInfoError.setVisibility(false)
    }

    private fun checkCompanyInfo(slug: String) {
        // The text is passed as is, so an empty field is also sent for lookup.
        viewModel.getAppIdBySlug(slug)
    }

    /**
     * Marks the input box as failed, shows msg beneath it and runs a spring animation on both
     * views.
     */
    internal fun showErrorMessage(msg: String) {
        binding.llCompanyPrivateInfo.setErrorInputBackground(true)
        binding.llCompanyPrivateInfo.startSpringAnimation()
        binding.tvCompanyInfoError.setVisibility(true)
        with(binding.tvCompanyInfoError) {
            text = msg
            startSpringAnimation()
        }
    }
}
