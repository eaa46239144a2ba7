/*
 * onCreate sets the page's transitions, and onViewCreated reads the change type into the shared
 * view model, asks it for the lists, sets the title and wires the list and back button. Two
 * collectors, each running while the view is started, redraw the list from the language or country
 * flow, and each checks changeType so only the requested list is drawn. A country pick applies and
 * closes at once; a language pick passes through a confirm dialog first. Because changeType lives
 * in the activity's view model, it outlives this fragment.
 */
package im.whale.isd.newlogin.ui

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
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.databinding.FragmentChangeLanguageBinding
import im.whale.isd.login.base.back
import im.whale.isd.login.ui.login.adapter.ChangeAdapter
import im.whale.isd.login.ui.login.model.ChangeBean
import im.whale.isd.newlogin.ui.mode.LoginData
import im.whale.isd.newlogin.ui.model.LoginViewModel
import kotlinx.coroutines.launch

/**
 * The login screen's picker of the phone's country code (change type 1) or the app's language
 * (change type 2), by the KEY_CHANGE_TYPE argument. The lists come from the activity's
 * LoginViewModel (loadConfig), and the choice goes back to it (changeCountry, changeLang), where
 * the login screen's pages read it.
 */
class ChangeFragment : BFragment<FragmentChangeLanguageBinding>() {
    companion object {
        /**
         * PhoneLoginFragment writes this key as a literal string, so the two must stay equal.
         */
        const val KEY_CHANGE_TYPE: String = "ChangeFragment_KEY_CHANGE_TYPE"
        /**
         * The fragment manager tag by which PhoneLoginFragment finds and reuses an existing
         * picker.
         */
        val TAG: String = ChangeFragment::class.simpleName!!

        const val TAG_CHANGE_LANG_DIALOG = "TAG_CHANGE_LANG_DIALOG"
    }

    /**
     * Shared with the activity and the other login pages, so the chosen country or language is
     * still there after this picker closes.
     */
    private val viewModel: LoginViewModel by activityViewModels()
    private val adapter = ChangeAdapter()

    /** Lazy: the context exists by onCreate, where these are first read. */
    private val exitFadeTransition: Transition by lazy {
        TransitionInflater.from(requireContext()).inflateTransition(R.transition.fade)
    }
    private val enterSlideTransition: Transition by lazy {
        TransitionInflater.from(requireContext()).inflateTransition(R.transition.slide_bottom)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The page slides in from the bottom and fades out on exit.
        enterTransition = enterSlideTransition
        exitTransition = exitFadeTransition
    }

    override fun initData() = Unit

    override fun initView() = Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments nothing is loaded and no title is set, and changeType keeps whatever
        // value the view model already had.
        arguments?.let {
            // A missing key gives -1, which loads nothing and matches no branch below.
            viewModel.changeType = it.getInt(KEY_CHANGE_TYPE, -1)
            viewModel.loadConfig()
            changeType(viewModel.changeType)
        }

        // The position goes to the view model unchanged, so the adapter's rows must stay in the
        // order of the view model's list.
        adapter.onItemClick = { position ->
            when (viewModel.changeType) {
                // A country applies at once and the picker closes.
                1 -> {
                    viewModel.changeCountry(position)
                    activity?.back()
                }
                // A language restarts the app, so it is asked first.
                2 -> showChangeLangDialog(position)
            }
        }
        binding.rvContent.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.rvContent.adapter = adapter
        binding.titleBar.setIvBack { activity?.back() }

        lifecycleScope.launch {
            // Collection restarts each time the view is started again and stops when it drops
            // below STARTED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.langInfo.collect {
                    if (it is LoginData.LangMode && viewModel.changeType == 2) showLangData(it)
                }
            }
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.countryInfo.collect {
                    if (it is LoginData.CountryMode && viewModel.changeType == 1) showCountryInfo(it)
                }
            }
        }
    }

    /**
     * Without a context the dialog is not shown and the language stays as it is.
     */
    private fun showChangeLangDialog(position: Int) {
        val context = context ?: return
        CommonDialog().apply {
            setTitle(context.getString(R.string.login_change_lang_reverse), isCenter = true)
            setContent(context.getString(R.string.login_change_lang_restart_app))
            setLeftText(context.getString(R.string.cancel), ContextCompat.getColor(context, R.color.black_a_65)) {
                dismissAllowingStateLoss()
            }
            setRightText(context.getString(R.string.confirm), ContextCompat.getColor(context, R.color.blue)) {
                // The dialog closes before the language is applied, then the picker closes. The
                // label makes the activity this fragment's one, not one the dialog receiver could
                // expose.
                dismissAllowingStateLoss()
                viewModel.changeLang(position)
                this@ChangeFragment.activity?.back()
            }
        }.show(childFragmentManager, TAG_CHANGE_LANG_DIALOG)
    }

    private fun showLangData(data: LoginData.LangMode) {
        adapter.setList(data.data?.map {
            // A row is marked when its code contains the current lang, so "zh_CN" is marked for
            // lang "zh".
            ChangeBean(it.lang.contains(viewModel.mLoginParams.lang), it.lang_name)
        })
    }

    private fun showCountryInfo(data: LoginData.CountryMode) {
        adapter.setList(data.data?.map {
            // An exact ccc match marks the row, labelled as "<country_name> <ccc>".
            ChangeBean(viewModel.mLoginParams.ccc == it.ccc, "${it.country_name} ${it.ccc}")
        })
    }

    /**
     * An unknown type returns before touching the title bar, which keeps its layout defaults.
     */
    private fun changeType(type: Int?) {
        val title = when (type) {
            1 -> R.string.whale_login_change_country
            2 -> R.string.whale_login_app_settings_switch_language
            else -> return
        }
        binding.titleBar.setTvCenter(getString(title))
        // The close icon replaces the back arrow for this modal-style page.
        binding.titleBar.setIvBeckIcon(R.drawable.ic_close_2)
    }
}
