/*
 * Runs the phone-binding step of login: the user picks a country code, types a phone number and
 * taps Next. Country choices arrive through the activity-scoped LoginViewModel and are copied into
 * mLoginParams. The phone validation then uses whatever regex that copy last stored. A valid
 * number is saved, a verification code is requested and the host activity is asked to show the SMS
 * code page. Tapping the country code opens or re-shows ChangeFragment to pick a country.
 */
package im.whale.isd.login.ui.login

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import im.whale.isd.login.R
import im.whale.isd.login.base.BaseLoginFragment
import im.whale.isd.login.base.back
import im.whale.isd.login.base.utils.phoneMatches
import im.whale.isd.login.base.widget.setErrorInputBackground
import im.whale.isd.login.base.widget.setVisibility
import im.whale.isd.login.base.widget.startSpringAnimation
import im.whale.isd.login.databinding.WlFragmentLoginBindPhoneBinding
import im.whale.isd.login.model.login.LoginData
import im.whale.isd.login.model.login.LoginViewModel
import kotlin.reflect.full.createInstance
import kotlinx.coroutines.launch

class BindPhoneFragment : BaseLoginFragment<WlFragmentLoginBindPhoneBinding>(), View.OnClickListener {

  companion object {

    val TAG = BindPhoneFragment::class.simpleName!!

  }

  /**
   * Scoped to the activity, so this LoginViewModel and its mLoginParams are shared with the other
   * login fragments in the same activity.
   */
  val viewModel: LoginViewModel by activityViewModels()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.ivBack.setOnClickListener(this)
    binding.layoutPhone.tvCountryCode.setOnClickListener(this)
    binding.btnBindPhoneNext.setOnClickListener(this)

    viewLifecycleOwner.lifecycleScope.launch {
      // Collection runs only while the view is at least STARTED and restarts on each start, so
      // the latest selected country is applied again after returning.
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.selectCountryInfo.collect {
          // Only SelectCountryMode emissions change the label and the params; every other state is
          // ignored.
          when (it) {
            is LoginData.SelectCountryMode -> {
              it.data.let { c ->
                binding.layoutPhone.tvCountryCode.text = c.ccc
                // The code and its regex are stored together so the Next check validates against
                // the country that is shown.
                viewModel.mLoginParams.ccc = it.data.ccc
                viewModel.mLoginParams.regex = it.data.regex
              }
            }
            else -> {}
          }
        }
      }
    }

  }

  override fun onClick(v: View?) {
    when (v?.id) {
      binding.layoutPhone.tvCountryCode.id -> {
        activity?.supportFragmentManager?.let { fragmentManager ->
          val tag = ChangeFragment.TAG
          val bundle = Bundle().apply {
            putInt("ChangeFragment_KEY_CHANGE_TYPE", 1)
          }
          // Reuse the existing page if it is already in the back stack
          val existing = fragmentManager.findFragmentByTag(tag)
          val fragment: Fragment = existing ?: ChangeFragment::class.createInstance()
          val transaction = fragmentManager.beginTransaction()
          // An existing ChangeFragment is only shown again and adds no back-stack entry; a new one
          // is added with an entry, so back returns here.
          if (existing != null) {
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

      binding.btnBindPhoneNext.id -> {
        // Trimmed so leading or trailing spaces do not fail the regex.
        val phone = binding.layoutPhone.etPhone.text.toString().trim()
        val matches: Boolean = phone.phoneMatches(viewModel.mLoginParams.regex)
        // On a mismatch nothing is stored or requested.
        if (!matches) {
          showPhoneInputError()
          return
        }

        // Stored before the request so mLoginParams already holds the phone when
        // requestBindPhoneVCCode runs.
        viewModel.mLoginParams.phone = phone

        viewModel.requestBindPhoneVCCode()
        val currentActivity = activity
        // With any other host the request is still sent but the page does not change.
        if (currentActivity is NewLoginActivity) {
          currentActivity.showBindPhoneSmsCodePage()
        }
      }

      binding.ivBack.id -> {
        activity?.back()
      }
    }
  }

  /**
   * Passing false hides the error text and resets the background, but the spring animation still
   * plays.
   */
  private fun showPhoneInputError(isShow: Boolean = true) {
    binding.layoutPhone.root.setErrorInputBackground(isShow)
    binding.layoutPhone.root.startSpringAnimation()

    binding.tvPhoneError.setVisibility(isShow)
    binding.tvPhoneError.startSpringAnimation()
  }

}
