/*
 * Shows a company-onboarding screen whose title, subtitle and visible options depend on the
 * "company_type" argument, and routes each option tap to another screen. onViewCreated picks one
 * of five layouts, and onClick either shows a fragment already added under a tag or adds a new one
 * to R.id.fragment_container_view with a back-stack entry. The view model is taken from a VMStore
 * kept in vmStores under "COMPANY_STORE" rather than from this fragment's own store. Tapping "join
 * company" opens another instance of this same class with "COMPANY_FROM_FRAGMENT" and passes the
 * current type forward as "join_company_type", which the invite-code screen then receives. The
 * text back control asks for logout confirmation instead of going back.
 */
package im.whale.isd.login.ui.company

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelLazy
import androidx.transition.Transition
import androidx.transition.TransitionInflater
import im.whale.isd.login.R
import im.whale.isd.login.WhaleLogin
import im.whale.isd.login.base.BaseLoginFragment
import im.whale.isd.login.base.CommonDialog
import im.whale.isd.login.base.utils.VMStore
import im.whale.isd.login.base.utils.vmStores
import im.whale.isd.login.base.widget.setVisibility
import im.whale.isd.databinding.FragmentCompanyBinding
import im.whale.isd.login.model.company.CompanyViewModel
import kotlin.reflect.full.createInstance

class CompanyFragment : BaseLoginFragment<FragmentCompanyBinding>(), View.OnClickListener {

    companion object {
        const val TAG_FROM_REGISTER_OR_LOGIN = "CompanyFragment_1"
        const val TAG_FROM_SELF_CENTER_OR_FRAGMENT = "CompanyFragment_2"
    }

    // The store is shared between all fragments of the company flow
    private val store = vmStores.getOrPut("COMPANY_STORE") {
        VMStore()
    }.also {
        it.register(this)
    }

    /**
     * Resolved on first access; because the owner lambda returns the shared store's
     * viewModelStore, any fragment using the same VMStore gets the same CompanyViewModel instance.
     */
    private val viewModel: CompanyViewModel by ViewModelLazy(
        CompanyViewModel::class,
        { store.viewModelStore },
        { defaultViewModelProviderFactory }
    )

    /**
     * Read once on first access, in onViewCreated; with no arguments it is null, the when below
     * matches no branch and the layout's own default visibility and text stay.
     */
    private val type by lazy { arguments?.getString("company_type") }
    /**
     * Set only when this instance was opened from the join-company option, where it holds the
     * opener's company_type.
     */
    private val joinType by lazy { arguments?.getString("join_company_type") }
    /**
     * Lazy because requireContext throws before the fragment is attached; the first access is in
     * onCreate, after attachment.
     */
    private val exitTransitionFade: Transition by lazy { TransitionInflater.from(requireContext()).inflateTransition(R.transition.fade) }
    private val enterTransitionSlideRight: Transition by lazy { TransitionInflater.from(requireContext()).inflateTransition(R.transition.slide_right) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned in onCreate so the transitions are in place before the fragment's first enter
        // animation runs.
        enterTransition = enterTransitionSlideRight
        exitTransition = exitTransitionFade
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // Register and login differ only in their texts; both offer create, join and team
            // options with the text back control. Example: "COMPANY_FROM_SELF_CENTER" hides those
            // three, shows code input and QR scan, and swaps to the icon back control.
            // "COMPANY_FROM_JOIN_FAILED" is the only case showing both back controls.
            when (type) {
                "COMPANY_FROM_REGISTER" -> {
                    tvTitle.text = getString(R.string.login_register_phone_code_success)
                    tvSubTitle.text = getString(R.string.login_register_phone_code_success_message)
                    clCreateNewCompany.setVisibility(true)
                    clJoinCompany.setVisibility(true)
                    clJoinTeam.setVisibility(true)
                    clInputCompanyCode.setVisibility(false)
                    clScanCompanyQrcode.setVisibility(false)
                    ivBack.setVisibility(false)
                    tvBack.setVisibility(true)
                }
                "COMPANY_FROM_LOGIN" -> {
                    tvTitle.text = getString(R.string.login_successfully)
                    tvSubTitle.text = getString(R.string.login_success_message)
                    clCreateNewCompany.setVisibility(true)
                    clJoinCompany.setVisibility(true)
                    clJoinTeam.setVisibility(true)
                    clInputCompanyCode.setVisibility(false)
                    clScanCompanyQrcode.setVisibility(false)
                    ivBack.setVisibility(false)
                    tvBack.setVisibility(true)
                }
                "COMPANY_FROM_SELF_CENTER" -> {
                    tvTitle.text = getString(R.string.login_join_new_organization)
                    tvSubTitle.text = getString(R.string.login_join_organization_message)
                    clCreateNewCompany.setVisibility(false)
                    clJoinCompany.setVisibility(false)
                    clJoinTeam.setVisibility(false)
                    clInputCompanyCode.setVisibility(true)
                    clScanCompanyQrcode.setVisibility(true)
                    ivBack.setVisibility(true)
                    tvBack.setVisibility(false)
                }
                "COMPANY_FROM_JOIN_FAILED" -> {
                    tvTitle.text = getString(R.string.login_apply_join_failed)
                    tvSubTitle.text = getString(R.string.login_apply_join_failed_message)
                    clCreateNewCompany.setVisibility(true)
                    clJoinCompany.setVisibility(true)
                    clJoinTeam.setVisibility(true)
                    clInputCompanyCode.setVisibility(false)
                    clScanCompanyQrcode.setVisibility(false)
                    ivBack.setVisibility(true)
                    tvBack.setVisibility(true)
                }
                "COMPANY_FROM_FRAGMENT" -> {
                    tvTitle.text = getString(R.string.login_join_exist_organization)
                    tvSubTitle.text = getString(R.string.login_join_organization_message)
                    clCreateNewCompany.setVisibility(false)
                    clJoinCompany.setVisibility(false)
                    clJoinTeam.setVisibility(false)
                    clInputCompanyCode.setVisibility(true)
                    clScanCompanyQrcode.setVisibility(true)
                    ivBack.setVisibility(true)
                    tvBack.setVisibility(false)
                }
            }

            // All seven views share one listener that dispatches by view id in onClick, so
            // listeners are attached even for views the branch above hid.
            clCreateNewCompany.setOnClickListener(this@CompanyFragment)
            clJoinCompany.setOnClickListener(this@CompanyFragment)
            clInputCompanyCode.setOnClickListener(this@CompanyFragment)
            clScanCompanyQrcode.setOnClickListener(this@CompanyFragment)
            clJoinTeam.setOnClickListener(this@CompanyFragment)
            ivBack.setOnClickListener(this@CompanyFragment)
            tvBack.setOnClickListener(this@CompanyFragment)
        }

    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so the tap is ignored.
        when (v?.id) {
            binding.clCreateNewCompany.id -> {
                // When the fragment is no longer attached, activity is null and the tap does
                // nothing.
                activity?.supportFragmentManager?.let { fragmentManager ->
                    val tag = CompanyInfoFragment.TAG
                    val existing = fragmentManager.findFragmentByTag(tag)
                    // createInstance builds the fragment by reflection and needs a constructor
                    // whose parameters are all optional; otherwise it throws.
                    val fragment = existing ?: CompanyInfoFragment::class.createInstance()
                    val transaction = fragmentManager.beginTransaction()
                    // A reused fragment is only shown and adds no back-stack entry; a new one is
                    // added with an entry named by its tag, so back removes it again.
                    if (existing != null) {
                        transaction.show(fragment)
                    } else {
                        transaction.add(R.id.fragment_container_view, fragment, tag)
                        transaction.addToBackStack(tag)
                    }
                    // Clears any arguments a reused CompanyInfoFragment instance still carries.
                    fragment.arguments = null
                    transaction.setReorderingAllowed(true)
                    transaction.commit()
                }
            }
            binding.clJoinCompany.id -> {
                activity?.supportFragmentManager?.let { fragmentManager ->
                    val arguments = Bundle().apply {
                        putString("company_type", "COMPANY_FROM_FRAGMENT")
                        // Example: from "COMPANY_FROM_LOGIN" the new instance gets company_type
                        // "COMPANY_FROM_FRAGMENT" and join_company_type "COMPANY_FROM_LOGIN".
                        putString("join_company_type", type)
                    }
                    // The new instance is tagged with this constant, so a second tap finds and
                    // shows it instead of adding another.
                    val existing = fragmentManager.findFragmentByTag(TAG_FROM_SELF_CENTER_OR_FRAGMENT)
                    val fragment = existing ?: CompanyFragment::class.createInstance()
                    val transaction = fragmentManager.beginTransaction()
                    if (existing != null) {
                        transaction.show(fragment)
                    } else {
                        transaction.add(R.id.fragment_container_view, fragment, TAG_FROM_SELF_CENTER_OR_FRAGMENT)
                        transaction.addToBackStack(TAG_FROM_SELF_CENTER_OR_FRAGMENT)
                    }
                    // Because type and joinType are lazy, an instance that has already read them
                    // keeps its earlier values even after its arguments are replaced here.
                    fragment.arguments = arguments
                    transaction.setReorderingAllowed(true)
                    transaction.commit()
                }
            }
            binding.clInputCompanyCode.id -> {
                activity?.supportFragmentManager?.let { fragmentManager ->
                    val tag = CompanyInviteFragment.TAG
                    val arguments = Bundle().apply {
                        // Example: an instance opened by the join path with joinType
                        // "COMPANY_FROM_LOGIN" passes that on; one opened from self center has no
                        // joinType and passes "COMPANY_FROM_SELF_CENTER".
                        putString("company_type", joinType ?: type)
                    }
                    val existing = fragmentManager.findFragmentByTag(tag)
                    val fragment = existing ?: CompanyInviteFragment::class.createInstance()
                    val transaction = fragmentManager.beginTransaction()
                    if (existing != null) {
                        transaction.show(fragment)
                    } else {
                        transaction.add(R.id.fragment_container_view, fragment, tag)
                        transaction.addToBackStack(tag)
                    }
                    fragment.arguments = arguments
                    transaction.setReorderingAllowed(true)
                    transaction.commit()
                }
            }
            binding.clJoinTeam.id -> {
                activity?.supportFragmentManager?.let { fragmentManager ->
                    val tag = TeamInfoFragment.TAG
                    val existing = fragmentManager.findFragmentByTag(tag)
                    val fragment = existing ?: TeamInfoFragment::class.createInstance()
                    val transaction = fragmentManager.beginTransaction()
                    if (existing != null) {
                        transaction.show(fragment)
                    } else {
                        transaction.add(R.id.fragment_container_view, fragment, tag)
                        transaction.addToBackStack(tag)
                    }
                    // Clears any arguments a reused TeamInfoFragment instance still carries.
                    fragment.arguments = null
                    transaction.setReorderingAllowed(true)
                    transaction.commit()
                }
            }
            binding.clScanCompanyQrcode.id -> {
                if (activity != null) {
                    // The scan navigation itself is left to the shared view model; the activity
                    // check only skips it when the fragment is detached.
                    viewModel.navToScanPage()
                }
            }
            binding.ivBack.id -> {
                // The icon back control behaves like the system back press, popping the top
                // back-stack entry.
                activity?.onBackPressed()
            }
            binding.tvBack.id -> {
                // The text back control does not navigate; it offers to log out.
                showLogoutDialog()
            }

        }
    }


    /**
     * Builds a two-button dialog on the host activity and does nothing when the fragment is
     * detached.
     */
    private fun showLogoutDialog() {
        activity?.let { activity ->
            CommonDialog().let { dialog ->
                dialog.setTitle(activity.getString(R.string.title_logout), true, true)
                // On confirm, the quit-login callback runs only when the dialog's activity is an
                // AppCompatActivity and a callback is set; the login screen is then started and
                // the current activity finished.
                dialog.setRightText(
                    activity.getString(R.string.title_logout_confirm),
                    ContextCompat.getColor(activity, R.color.red_EB5757)
                ) {
                    (dialog.activity as? AppCompatActivity)?.let { activity ->
                        WhaleLogin.loginCallback?.onQuitLogin(activity)
                    }
                    WhaleLogin.startLoginAndClearTask(dialog.context)
                    activity.finish()
                }
                dialog.setLeftText(
                    activity.getString(R.string.title_logout_cancel),
                    ContextCompat.getColor(activity, R.color.black_a_45)
                ) {
                    // dismissAllowingStateLoss does not throw when the activity has already saved
                    // its state.
                    dialog.dismissAllowingStateLoss()
                }
                // Shown through the activity's fragment manager under the tag "logout", so the
                // dialog is not a child of this fragment.
                dialog.show(activity.supportFragmentManager, "logout")
            }

        }
    }
}
