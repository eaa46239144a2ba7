/*
 * A screen whose title, subtitle and set of visible options are chosen by the "company_type"
 * string argument. Each option click opens another screen in R.id.fragment_container_view: it
 * reuses an existing fragment found by tag, or adds a new one to the back stack. The scan option
 * first checks the camera permission, then launches the host CompanyActivity's scanLauncher. Only
 * an instance tagged TAG_FROM_SELF_CENTER_OR_FRAGMENT listens for UI event 10530, and only between
 * onStart and onStop. That event also launches the scanner.
 */
package im.whale.isd.company.ui

import android.Manifest
import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.transition.TransitionInflater
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.PermissionsUtil
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.databinding.FragmentCompanyBinding
import im.whale.isd.newlogin.ui.NewLoginActivity
import im.whale.isd.login.base.widget.setVisibility

@WhalePage(pageName = "user_join_enterprise")
class CompanyFragment : BFragment<FragmentCompanyBinding>(), View.OnClickListener, UIEventListener {

    /**
     * Read once, on first access, and then cached. It is null when there are no arguments or the
     * key is missing. Arguments replaced later on this same instance, as the join branch of
     * onClick does on a reused fragment, do not change it after the first read.
     */
    private val type by lazy {
        arguments?.getString("company_type")
    }

    override fun initView() {}

    override fun initData() {}

    /**
     * Lazy because TransitionInflater needs a context. requireContext() only succeeds once the
     * fragment is attached, which is true by onCreate, where this is first read.
     */
    private val fadeTransition by lazy {
        TransitionInflater.from(requireContext())
            .inflateTransition(R.transition.fade)
    }

    private val slideRightTransition by lazy {
        TransitionInflater.from(requireContext())
            .inflateTransition(R.transition.slide_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen slides in from the right on entry and fades out when another screen covers
        // it.
        enterTransition = slideRightTransition
        exitTransition = fadeTransition
    }

    override fun onStart() {
        super.onStart()
        // The check runs against the tag given when the fragment was added, so only the copy added
        // by the join branch of onClick subscribes. Subscribing here and unsubscribing in onStop
        // limits event 10530 to the time the fragment is started.
        if (tag == CompanyFragment.TAG_FROM_SELF_CENTER_OR_FRAGMENT) {
            XApp.self().eventController.addUIEventListener(10530, this)
        }
    }

    override fun onStop() {
        super.onStop()
        if (tag == CompanyFragment.TAG_FROM_SELF_CENTER_OR_FRAGMENT) {
            XApp.self().eventController.removeUIEvent(this, 10530)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The login, register and join-failed cases show the create, join and team options and
        // hide code input and QR scan. The self-center and fragment cases do the reverse. Any
        // other value, including null, leaves the views as the layout inflates them.
        when (type) {
            "COMPANY_FROM_LOGIN" -> binding.apply {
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
            "COMPANY_FROM_REGISTER" -> binding.apply {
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
            "COMPANY_FROM_SELF_CENTER" -> binding.apply {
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
            "COMPANY_FROM_JOIN_FAILED" -> binding.apply {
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
            "COMPANY_FROM_FRAGMENT" -> binding.apply {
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
        // Listeners go on all seven views whatever the branch above chose; hidden views simply
        // never deliver clicks.
        binding.apply {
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
        // A null view gives a null id, which matches no branch, so the click is ignored.
        val viewId = v?.id
        // 新建企业
        if (viewId == binding.clCreateNewCompany.id) {
            // This is null when the fragment is not attached to an activity. Every later call uses
            // ?., so in that case nothing is committed.
            val transaction = this.activity?.supportFragmentManager?.beginTransaction()
            // The same slide_in/slide_out pair serves both the forward transition and the pop
            // (back) transition.
            transaction?.setCustomAnimations(
                im.whale.isd.common.R.anim.slide_in,
                im.whale.isd.common.R.anim.slide_out,
                im.whale.isd.common.R.anim.slide_in,
                im.whale.isd.common.R.anim.slide_out
            )
            // Looking the fragment up by tag keeps a second copy from being added. Only a newly
            // created fragment goes on the back stack; an existing one is just shown again.
            var companyInfoFragment = this.activity?.supportFragmentManager?.findFragmentByTag(CompanyInfoFragment.TAG)
            val hasFragment = companyInfoFragment != null
            if (!hasFragment) {
                companyInfoFragment = CompanyInfoFragment()
                transaction?.add(R.id.fragment_container_view, companyInfoFragment, CompanyInfoFragment.TAG)
                transaction?.addToBackStack(CompanyInfoFragment.TAG)
            } else {
                transaction?.show(companyInfoFragment!!)
            }
            companyInfoFragment.arguments = null
            // commit() is asynchronous, so the add or show takes effect on a later main-thread
            // pass, not before onClick returns.
            transaction?.setReorderingAllowed(false)?.commit()
            // 加入企业
        } else if (viewId == binding.clJoinCompany.id) {
            val transaction = this.activity?.supportFragmentManager?.beginTransaction()
            transaction?.setCustomAnimations(
                im.whale.isd.common.R.anim.slide_in,
                im.whale.isd.common.R.anim.slide_out,
                im.whale.isd.common.R.anim.slide_in,
                im.whale.isd.common.R.anim.slide_out
            )
            // The new screen is set up as "COMPANY_FROM_FRAGMENT", which shows code input and QR
            // scan. Its tag makes it the copy that subscribes to event 10530.
            val args = Bundle()
            args.putString("company_type", "COMPANY_FROM_FRAGMENT")
            var companyFragment =
                this.activity?.supportFragmentManager?.findFragmentByTag(CompanyFragment.TAG_FROM_SELF_CENTER_OR_FRAGMENT)
            val hasFragment = companyFragment != null
            if (!hasFragment) {
                companyFragment = CompanyFragment()
                transaction?.add(
                    R.id.fragment_container_view,
                    companyFragment,
                    CompanyFragment.TAG_FROM_SELF_CENTER_OR_FRAGMENT
                )
                transaction?.addToBackStack(CompanyFragment.TAG_FROM_SELF_CENTER_OR_FRAGMENT)
            } else {
                transaction?.show(companyFragment!!)
            }
            companyFragment.arguments = args
            transaction?.setReorderingAllowed(false)?.commit()
            // 输入企业号
        } else if (viewId == binding.clInputCompanyCode.id) {
            val transaction = this.activity?.supportFragmentManager?.beginTransaction()
            transaction?.setCustomAnimations(
                im.whale.isd.common.R.anim.slide_in,
                im.whale.isd.common.R.anim.slide_out,
                im.whale.isd.common.R.anim.slide_in,
                im.whale.isd.common.R.anim.slide_out
            )
            val args = Bundle()
            // The current screen's own type is passed on unchanged, and may be null.
            args.putString("company_type", type)
            var companyInviteFragment = this.activity?.supportFragmentManager?.findFragmentByTag(CompanyInviteFragment.TAG)
            val hasFragment = companyInviteFragment != null
            if (!hasFragment) {
                companyInviteFragment = CompanyInviteFragment()
                transaction?.add(R.id.fragment_container_view, companyInviteFragment, CompanyInviteFragment.TAG)
                transaction?.addToBackStack(CompanyInviteFragment.TAG)
            } else {
                transaction?.show(companyInviteFragment!!)
            }
            companyInviteFragment.arguments = args
            transaction?.setReorderingAllowed(false)?.commit()
            // 扫描企业二维码
        } else if (viewId == binding.clScanCompanyQrcode.id) {
            // Scanning is routed through the permission check rather than launched directly.
            requestPermissions()
            // 加入团队
        } else if (viewId == binding.clJoinTeam.id) {
            val transaction = this.activity?.supportFragmentManager?.beginTransaction()
            transaction?.setCustomAnimations(
                im.whale.isd.common.R.anim.slide_in,
                im.whale.isd.common.R.anim.slide_out,
                im.whale.isd.common.R.anim.slide_in,
                im.whale.isd.common.R.anim.slide_out
            )
            var teamInfoFragment = this.activity?.supportFragmentManager?.findFragmentByTag(TeamInfoFragment.TAG)
            val hasFragment = teamInfoFragment != null
            if (!hasFragment) {
                teamInfoFragment = TeamInfoFragment()
                transaction?.add(R.id.fragment_container_view, teamInfoFragment, TeamInfoFragment.TAG)
                transaction?.addToBackStack(TeamInfoFragment.TAG)
            } else {
                transaction?.show(teamInfoFragment!!)
            }
            teamInfoFragment.arguments = null
            transaction?.setReorderingAllowed(false)?.commit()
            // 返回上一页
        } else if (viewId == binding.ivBack.id) {
            // The back arrow delegates to the activity's normal back handling, which pops the back
            // stack when an entry exists.
            activity?.onBackPressed()
        } else if (viewId == binding.tvBack.id) {
            // The text back button does not navigate; it asks the user to confirm logging out.
            showLogoutDialog()
        }
    }

    private fun showLogoutDialog() {
        // The dialog is not shown at all if the fragment is detached.
        val context = activity ?: return
        val dialog = CommonDialog()
        dialog.setTitle(context.getString(R.string.title_logout), true, true)
        dialog.setRightText(
            context.getString(R.string.title_logout_confirm),
            ContextCompat.getColor(context, R.color.red_EB5757)
        ) {
            // Confirming clears the login state, starts the login activity and finishes the
            // current activity, in that order.
            DataCenter.getInstance().quitLogin()
            NewLoginActivity.startLoginActivity(context)
            context.finish()
        }
        dialog.setLeftText(
            context.getString(R.string.title_logout_cancel),
            ContextCompat.getColor(context, R.color.black_a_45)
        ) {
            // dismissAllowingStateLoss avoids an exception if the activity has already saved its
            // state.
            dialog.dismissAllowingStateLoss()
        }
        dialog.show(context.supportFragmentManager, "logout")
    }

    private fun requestPermissions() {
        // This has three outcomes. If the permission is held, the scanner launches at the bottom.
        // If the rationale flag is set, the system settings open with a toast and nothing
        // launches. Otherwise a permission request is made and the method returns without
        // launching. The first lambda passed to that request shows the camera-needed toast.
        if (!PermissionsUtil.hasPermissions(activity, Manifest.permission.CAMERA)) {
            // The !! throws a NullPointerException if the fragment is detached when the option is
            // clicked.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity!!, Manifest.permission.CAMERA)) {
                PermissionsUtil.goToSetting(activity)
                ToastUtil.toastMsg(getString(R.string.scan_request_permission))
                return
            } else {
                PermissionsUtil.checkAndRequestMutilPermission(
                    {
                        ToastUtil.toastMsg(getString(R.string.need_camera_permission_for_scan))
                    },
                    getString(R.string.need_camera_permission_for_scan),
                    (activity as CompanyActivity),
                    Manifest.permission.CAMERA
                )
                return
            }
        }
        (activity as CompanyActivity).scanLauncher.launch(Unit)
    }

    /**
     * Only event 10530 is handled; a null message or any other code does nothing. The cast
     * requires the host activity to be CompanyActivity and throws a ClassCastException otherwise.
     */
    override fun handleUIEvent(msg: Message?) {
        when(msg?.what) {
            10530 -> {
                (activity as CompanyActivity).scanLauncher.launch(Unit)
            }
        }
    }

    companion object {

        /**
         * This tag differs from the one below, so an instance added under it does not subscribe to
         * event 10530 in onStart.
         */
        const val TAG_FROM_REGISTER_OR_LOGIN = "CompanyFragment_1"

        /**
         * This string serves as both the fragment tag and the back-stack entry name when the join
         * branch adds a new instance. onStart and onStop compare the tag against it.
         */
        const val TAG_FROM_SELF_CENTER_OR_FRAGMENT = "CompanyFragment_2"

    }

}
