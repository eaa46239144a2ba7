/*
 * Shows a list of countries the user can pick from and returns to the previous screen after a
 * pick, using a view model shared at activity scope. Fragment arguments supply a change type that
 * is stored on the view model, which then loads the country config, and the title bar is switched
 * to a close icon. While the view is at least STARTED, the fragment collects the view model's
 * country flow and fills the adapter. Tapping a row passes it to the view model's changeCountry
 * before navigating back.
 */
package im.whale.isd.newlogin.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Transition
import androidx.transition.TransitionInflater
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.databinding.FragmentBindChangeBinding
import im.whale.isd.login.ui.login.adapter.ChangeAdapter
import im.whale.isd.login.ui.login.model.ChangeBean
import im.whale.isd.newlogin.ui.mode.LoginData
import im.whale.isd.newlogin.ui.model.BindPhoneViewModel
import im.whale.isd.login.base.back
import kotlinx.coroutines.launch

class BindChangeFragment : BFragment<FragmentBindChangeBinding>() {

    /**
     * Scoped to the activity, so the chosen country stays in the view model that other fragments
     * of the same activity obtain this way.
     */
    internal val viewModel: BindPhoneViewModel by activityViewModels()
    private val adapter = ChangeAdapter()

    /**
     * Lazy because requireContext only works once the fragment is attached; first read in
     * onCreate.
     */
    private val exitFadeTransition: Transition by lazy {
        TransitionInflater.from(requireContext())
            .inflateTransition(R.transition.fade)
    }
    private val enterSlideTransition: Transition by lazy {
        TransitionInflater.from(requireContext())
            .inflateTransition(R.transition.slide_bottom)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition = enterSlideTransition
        exitTransition = exitFadeTransition
    }

    companion object {

        val TAG: String = BindChangeFragment::class.simpleName!!

        const val KEY_CHANGE_TYPE = "BindChangeFragment_KEY_CHANGE_TYPE"

        const val TAG_CHANGE_LANG_DIALOG = "TAG_CHANGE_LANG_DIALOG"
    }

    override fun initData() = Unit

    override fun initView() = Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments the change type stays unset, no config load starts and the title bar
        // is left as it is.
        arguments?.let {
            // A missing key yields -1, and the collector below only reacts to type 1.
            viewModel.changeType = it.getInt(KEY_CHANGE_TYPE, -1)//-1异常类型
            viewModel.loadCountryConfig()
            changeType()
        }

        adapter.onItemClick = {
            viewModel.changeCountry(it)
            activity?.back()
        }
        binding.rvContent.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.rvContent.adapter = adapter
        binding.titleBar.setIvBack {
            activity?.back()
        }

        lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarted when it
            // returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.countryInfo.collect {
                    // change type 1 shows the country list
                    if (it is LoginData.CountryMode && viewModel.changeType == 1) {
                        showCountryInfo(it)
                    }
                }

            }
        }
    }

    internal fun showCountryInfo(data: LoginData) {
        // Any other LoginData gives a null list, which is passed to setList as is.
        val countryMode = data as? LoginData.CountryMode
        val list = countryMode?.data?.map {
            // A row is marked selected when its ccc equals the current login ccc, so only the
            // active country is flagged.
            ChangeBean(
                viewModel.mLoginParams.ccc == it.ccc,
                "${it.country_name} ${it.ccc}"
            )
        }
        adapter.setList(list)
    }

    private fun changeType() {
        binding.titleBar.apply {
            setTvCenter(getString(R.string.whale_login_change_country))
            setIvBeckIcon(R.drawable.ic_close_2)
        }
    }

}
