/*
 * Shows the phone-binding step: the user picks a country calling code and enters a number, which
 * is checked before an SMS code is requested. The activity-scoped BindPhoneViewModel carries state
 * in both directions: its selectCountryInfo flow writes the chosen code and its regex into
 * mLoginParams, and the Next button reads that regex and stores the phone. Validation on Next
 * always uses the regex from the most recent country selection.
 */
package im.whale.isd.newlogin.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.databinding.FragmentNewBindPhoneBinding
import im.whale.isd.newlogin.ui.mode.LoginData
import im.whale.isd.newlogin.ui.model.BindPhoneViewModel
import im.whale.isd.newlogin.utils.phoneMatches
import im.whale.isd.login.base.widget.setErrorInputBackground
import im.whale.isd.login.base.widget.setVisibility
import im.whale.isd.login.base.widget.startSpringAnimation
import kotlinx.coroutines.launch
import kotlin.reflect.full.createInstance

/**
 * 登录绑定- 绑定手机页面
 */
class NewBindPhoneFragment : BFragment<FragmentNewBindPhoneBinding>(), View.OnClickListener {

    companion object  {
        val TAG: String = NewBindPhoneFragment::class.simpleName!!
    }

    /**
     * Scoped to the activity, so mLoginParams outlives this fragment and is shared with any
     * fragment of the same activity that requests this view model.
     */
    private val viewModel: BindPhoneViewModel by activityViewModels()

    override fun initView() {

    }

    override fun initData() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivBack.setOnClickListener(this)
        binding.layoutPhone.tvCountryCode.setOnClickListener(this)
        binding.btnBindPhoneNext.setOnClickListener(this)

        lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled when it stops,
            // so the binding is only touched while the view is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.selectCountryInfo.collect { item ->
                    when (item) {
                        is LoginData.SelectCountryMode -> {
                            binding.layoutPhone.tvCountryCode.text = item.data.ccc
                            viewModel.mLoginParams.ccc = item.data.ccc
                            viewModel.mLoginParams.regex = item.data.regex
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // An existing picker found by tag is shown again instead of adding a second one. Only
            // a newly added picker goes on the back stack.
            binding.layoutPhone.tvCountryCode.id -> {
                activity?.run {
                    val fm = supportFragmentManager
                    val tag = BindChangeFragment.TAG
                    val bundle = Bundle().apply {
                        putInt("BindChangeFragment_KEY_CHANGE_TYPE", 1)
                    }
                    val currentFm = fm.findFragmentByTag(tag)
                    val fragment = if (currentFm != null) {
                        currentFm
                    } else {
                        BindChangeFragment::class.createInstance()
                    }
                    val ft = fm.beginTransaction()
                    if (currentFm != null) {
                        ft.show(fragment)
                    } else {
                        ft.add(R.id.fragment_container, fragment, tag)
                        ft.addToBackStack(tag)
                    }
                    // The arguments are set on both new and reused pickers.
                    fragment.arguments = bundle
                    ft.setReorderingAllowed(true)
                    ft.commit()
                }
            }
            binding.btnBindPhoneNext.id -> {
                val phone = binding.layoutPhone.etPhone.text.toString().trim()
                // The number is trimmed before matching. On a mismatch, mLoginParams keeps its old
                // phone and the page stays open.
                if (!phone.phoneMatches(viewModel.mLoginParams.regex)) {
                    showPhoneInputError()
                    return
                }
                viewModel.mLoginParams.phone = phone
                viewModel.requestBindPhoneVCCode()

                (activity as? NewLoginActivity)?.showBindPhoneSmsCodePage()
            }
            binding.ivBack.id -> {
                // Back closes the whole activity rather than popping a fragment.
                activity?.finish()
            }
        }
    }

    /**
     * Passing false restores the normal background and hides the error text. The spring animation
     * plays in either case.
     */
    private fun showPhoneInputError(isShow: Boolean = true) {
        binding.layoutPhone.root.setErrorInputBackground(isShow)
        binding.layoutPhone.root.startSpringAnimation()
        binding.tvPhoneError.setVisibility(isShow)
        binding.tvPhoneError.startSpringAnimation()
    }
}
