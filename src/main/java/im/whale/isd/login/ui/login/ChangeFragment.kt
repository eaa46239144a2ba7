/*
 * Shows one list that lets the user pick either a country or a language, depending on an integer
 * type passed in the fragment arguments and stored on the activity-scoped LoginViewModel. Once the
 * view exists, it stores that type, asks the view model to load configuration and sets the title
 * bar. While the view is started, it collects the language and country flows and renders only the
 * flow that matches the type as ChangeAdapter rows. Tapping a country changes it and goes back at
 * once; tapping a language opens a confirmation dialog, and only confirming applies the change and
 * goes back.
 */
package im.whale.isd.login.ui.login

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Transition
import androidx.transition.TransitionInflater
import im.whale.isd.login.R
import im.whale.isd.login.base.BaseLoginFragment
import im.whale.isd.login.base.CommonDialog
import im.whale.isd.login.base.back
import im.whale.isd.databinding.FragmentChangeLanguageBinding
import im.whale.isd.login.model.login.LoginData
import im.whale.isd.login.model.login.LoginViewModel
import im.whale.isd.login.ui.login.adapter.ChangeAdapter
import im.whale.isd.login.ui.login.model.ChangeBean
import kotlinx.coroutines.launch

class ChangeFragment : BaseLoginFragment<FragmentChangeLanguageBinding>() {
    companion object {
        const val KEY_CHANGE_TYPE: String = "ChangeFragment_KEY_CHANGE_TYPE"
        @JvmField val TAG: String = ChangeFragment::class.simpleName!!
        fun getTAG() = TAG

        const val TAG_CHANGE_LANG_DIALOG = "WL_LOGIN_TAG_CHANGE_LANG_DIALOG"
    }
    private var configDialog: CommonDialog? = null
    /**
     * Holds the last tapped language row. The dialog's confirm callback is built only once, so it
     * reads this field rather than capturing the position from the first tap.
     */
    private var langPosition: Int = 0


    private val viewModel by activityViewModels<LoginViewModel>()
    private val adapter = ChangeAdapter()

    /**
     * Lazy, so requireContext runs only on first use in onCreate, when the fragment is already
     * attached.
     */
    private val exitTransition: Transition by lazy {
        TransitionInflater.from(requireContext()).inflateTransition(R.transition.fade)
    }

    private val enterTransition: Transition by lazy {
        TransitionInflater.from(requireContext()).inflateTransition(R.transition.slide_bottom)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setEnterTransition(enterTransition)
        setExitTransition(exitTransition)
    }


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments, nothing here runs. A missing key yields -1, which matches neither
        // branch below, so taps and both flows then do nothing.
        arguments?.run {
            viewModel.changeType = getInt(KEY_CHANGE_TYPE, -1)
            viewModel.loadConfig()
            changeType(viewModel.changeType)
        }

        // change type 1 switches the country, 2 switches the language
        adapter.onItemClick = { position ->
            when(viewModel.changeType){
                1 ->{
                    viewModel.changeCountry(position)
                    activity?.back()
                }
                2 ->{
                    activity?.run {
                        langPosition = position
                        // The dialog is created on the first language tap and shown again on later
                        // taps.
                        if (configDialog==null){
                            configDialog=CommonDialog().apply {
                                setTitle(this@run.getString(R.string.whale_login_change_lang_reverse),isCenter = true)
                                setLeftText(this@run.getString(R.string.whale_login_cancel),ContextCompat.getColor(this@run, R.color.black_a_65)){
                                    dismissAllowingStateLoss()
                                }
                                setRightText(this@run.getString(R.string.whale_login_confirm),ContextCompat.getColor(this@run, R.color.whale_login_blue)){
                                    dismissAllowingStateLoss()
                                    // Confirm first dismisses the dialog, then applies the stored
                                    // position, then navigates back; cancel only dismisses.
                                    viewModel.changeLang(langPosition)
                                    activity?.back()
                                }
                                setContent(this@run.getString(R.string.whale_login_change_lang_restart_app),isCenter = true)
                            }
                        }
                        configDialog?.show(childFragmentManager, TAG_CHANGE_LANG_DIALOG)
                    }
                }
            }
        }
        binding.run {
            rvContent.layoutManager =
                LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            rvContent.adapter = adapter

            titleBar.setIvBack {
                activity?.back()
            }
        }

        // The fragment's lifecycleScope launches this, but repeatOnLifecycle on the view lifecycle
        // cancels collection below STARTED and restarts it when the view is started again.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.langInfo.collect {
                    when (it) {
                        is LoginData.Loading -> {

                        }

                        is LoginData.LangMode -> {
                            // Both flows are collected whatever the type, so this check keeps
                            // country mode from rendering language data.
                            if (viewModel.changeType == 2)
                                showLangData(it)
                        }

                        is LoginData.ErrorMode -> {

                        }
                        else -> {}
                    }
                }
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.countryInfo.collect {
                    when (it) {
                        is LoginData.Loading -> {

                        }

                        is LoginData.CountryMode -> {
                            if (viewModel.changeType == 1)
                                showCountryInfo(it)
                        }

                        is LoginData.ErrorMode -> {

                        }
                        else -> {}
                    }
                }
            }
        }
    }

    private fun showLangData(it: LoginData) {
        // A row is selected when its lang contains the current login lang rather than equals it.
        // If the state is not LangMode or its data is null, the list is null.
        val dataList = (it as? LoginData.LangMode)?.data?.map { langData ->
            ChangeBean(
                isSelected = langData.lang.contains(viewModel.mLoginParams.lang),
                name = langData.langName
            )
        }
        // The list is passed on as is, including null.
        adapter.setList(dataList)
    }

    private fun showCountryInfo(it: LoginData?) {
        // Rows read as country name, a space, then the code, for example "Name 86". Selection is
        // by exact ccc equality with the current login parameters.
        val dataList = (it as? LoginData.CountryMode)?.data?.map { langData ->
            ChangeBean(
                isSelected = viewModel.mLoginParams.ccc == langData.ccc,
                name = langData.countryName + " " + langData.ccc
            )
        }
        adapter.setList(dataList)
    }

    /**
     * Both types show the same close icon. Any other value, including -1, leaves the title bar as
     * defined in the layout.
     */
    private fun changeType(type: Int?) {
        when (type) {
            1 -> {
                binding.titleBar.run {
                    setTvCenter(getString(R.string.whale_login_change_country))
                    setIvBeckIcon(R.drawable.ic_close_2)
                }
            }

            2 -> {
                binding.titleBar.run {
                    setTvCenter(getString(R.string.whale_login_app_settings_switch_language))
                    setIvBeckIcon(R.drawable.ic_close_2)
                }
            }
        }
    }

}
