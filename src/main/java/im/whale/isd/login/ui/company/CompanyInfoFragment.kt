/*
 * Collects company-registration details: the user's name, company name and email are typed, and
 * six other fields are filled from bottom-sheet choosers. Each input is checked live by a text
 * watcher, and everything is checked again by checkInfo when commit is tapped. A valid form is
 * turned into a string map from the on-screen text and passed to the shared CompanyViewModel. Taps
 * on the choosers go through onClick, which reads the option data from the view model and hands it
 * to showPopupWindow together with an adapter factory. The selection fields and the single
 * PopupWindow are state shared across these calls, and a country must be selected before residence
 * can be chosen.
 */
package im.whale.isd.login.ui.company

import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Transition
import androidx.transition.TransitionInflater
import im.whale.isd.login.R
import im.whale.isd.login.WhaleLogin
import im.whale.isd.login.base.BaseLoginFragment
import im.whale.isd.common.utils.KeyboardUtils
import im.whale.isd.login.base.utils.VMStore
import im.whale.isd.login.base.utils.vmStores
import im.whale.isd.login.base.widget.setVisibility
import im.whale.isd.login.base.widget.startSpringAnimation
import im.whale.isd.login.databinding.WlFragmentCompanyInfoBinding
import im.whale.isd.login.http.company.response.NewIndustryTypeResp
import im.whale.isd.login.http.login.response.CompanyAreaItem
import im.whale.isd.login.http.login.response.CompanyAreaResp
import im.whale.isd.login.http.login.response.CompanyCountry
import im.whale.isd.login.model.company.CompanyViewModel
import im.whale.isd.login.ui.company.adapter.NewCompanyInfoAdapter
import java.util.regex.Pattern
import kotlinx.coroutines.launch

class CompanyInfoFragment : BaseLoginFragment<WlFragmentCompanyInfoBinding>(),
    View.OnClickListener {

    // 按 key 共享 VMStore，各页面共用同一个 CompanyViewModel
    internal val viewModel: CompanyViewModel by run {
        // The store is found by the fixed key "COMPANY_STORE" and is created only the first time,
        // so every later fragment that runs this block shares the first store. The block runs
        // while the fragment is being constructed. ViewModelLazy waits until viewModel is first
        // read before it builds the CompanyViewModel.
        val store: VMStore
        if (vmStores.containsKey("COMPANY_STORE")) {
            store = vmStores["COMPANY_STORE"]!!
        } else {
            store = VMStore()
            vmStores["COMPANY_STORE"] = store
        }
        // Registers this fragment with the shared store before any view model is asked for from
        // it.
        store.register(this)
        ViewModelLazy(
            CompanyViewModel::class,
            { store.viewModelStore },
            { defaultViewModelProviderFactory }
        )
    }

    /**
     * The country, province, city and area selections are internal, so code that is given this
     * fragment, such as the adapter factories, can reach them. This class only reads
     * selectedCountry, and residence choice needs it to be non-null.
     */
    internal var selectedCountry: CompanyCountry? = null
    internal var selectedProvince: CompanyAreaItem? = null
    internal var selectedCity: CompanyAreaItem? = null
    internal var selectedArea: CompanyAreaResp.Children? = null
    /**
     * Holds the area tree for countries other than China. Its children fill the residence popup
     * when the chosen country code is not "CN".
     */
    internal var countryAreas: CompanyAreaResp? = null

    /**
     * One PopupWindow serves every chooser. showPopupWindow replaces its content view and dismiss
     * listener on each call.
     */
    internal val mPopupWindow: PopupWindow by lazy {
        PopupWindow()
    }

    /**
     * Lazy because requireContext throws before the fragment is attached. The first read happens
     * in onCreate, when a context exists.
     */
    private val exitFadeTransition: Transition by lazy {
        TransitionInflater.from(requireContext()).inflateTransition(R.transition.fade)
    }

    private val enterSlideTransition: Transition by lazy {
        TransitionInflater.from(requireContext()).inflateTransition(R.transition.slide_right)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The incoming screen slides in from the right, and the outgoing screen fades.
        enterTransition = enterSlideTransition
        exitTransition = exitFadeTransition
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
            }
        }

        // All choosers, commit and back share onClick, which picks its action by view id.
        binding.apply {
            tvChooseIndustryType.setOnClickListener(this@CompanyInfoFragment)
            tvChooseStaffSize.setOnClickListener(this@CompanyInfoFragment)
            tvChooseResidence.setOnClickListener(this@CompanyInfoFragment)
            tvChooseCountry.setOnClickListener(this@CompanyInfoFragment)
            tvChooseYourScene.setOnClickListener(this@CompanyInfoFragment)
            tvChooseJob.setOnClickListener(this@CompanyInfoFragment)
            btnCommit.setOnClickListener(this@CompanyInfoFragment)
            ivBack.setOnClickListener(this@CompanyInfoFragment)

            etInputYourName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Checks the whole name again after each edit, with the same rules checkInfo uses.
                // An empty name shows the empty message. Otherwise the name must be 2 to 15 ASCII
                // letters, digits, underscores or characters in U+4E00–U+9FA5. For example, "张三"
                // and "ab_1" pass, while "a" and "a b" fail.
                override fun afterTextChanged(s: Editable?) {
                    val yourNameStr = s.toString()

                    // 利用正则表达来判断字符串是否符合要求，2-15个字符，支持汉字，字母，数字及_
                    if (yourNameStr.isEmpty()) {
                        setErrorInputBackground(etInputYourName, true)
                        tvInputYourNameError.setVisibility(true)
                        tvInputYourNameError.setText(R.string.login_create_enterprise_your_name_empty)

                    } else if (!Pattern.matches(
                            "^[a-zA-Z0-9_\\u4e00-\\u9fa5]{2,15}\$",
                            yourNameStr
                        )
                    ) {
                        setErrorInputBackground(etInputYourName, true)
                        tvInputYourNameError.setVisibility(true)
                        tvInputYourNameError.setText(R.string.login_create_enterprise_name_format)
                    } else {
                        setErrorInputBackground(etInputYourName, false)
                        tvInputYourNameError.setVisibility(false)
                        // The hidden label is reset to the empty-name message, so it holds that
                        // text the next time it appears.
                        tvInputYourNameError.setText(R.string.login_create_enterprise_your_name_empty)
                    }
                }
            })

            etInputYourCompanyName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // The company name must be 1 to 100 ASCII letters or characters in U+4E00–U+9FA5,
                // with no digits, spaces or punctuation. So "Acme" passes and "Acme 1" fails.
                override fun afterTextChanged(s: Editable?) {
                    val yourCompanyName = s.toString()
                    if (yourCompanyName.isEmpty()) {
                        setErrorInputBackground(etInputYourCompanyName, true)
                        tvInputCompanyNameError.setVisibility(true)
                        tvInputCompanyNameError.setText(R.string.login_create_enterprise_your_company_name_empty)
                    } else if (!Pattern.matches(
                            "^[a-zA-Z\\u4e00-\\u9fa5]{1,100}\$",
                            yourCompanyName
                        )
                    ) {
                        setErrorInputBackground(etInputYourCompanyName, true)
                        tvInputCompanyNameError.setVisibility(true)
                        tvInputCompanyNameError.setText(R.string.login_create_enterprise_company_name_format)
                    } else {
                        setErrorInputBackground(etInputYourCompanyName, false)
                        tvInputCompanyNameError.setVisibility(false)
                    }
                }
            })

            etInputYourEmail.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Email is only checked for being non-empty. No format is enforced here or in
                // checkInfo.
                override fun afterTextChanged(s: Editable?) {
                    if (s.toString().isEmpty()) {
                        setErrorInputBackground(etInputYourEmail, true)
                        tvInputYourEmailError.setVisibility(true)
                        tvInputYourEmailError.setText(R.string.login_create_enterprise_your_email_empty)
                    } else {
                        setErrorInputBackground(etInputYourEmail, false)
                        tvInputYourEmailError.setVisibility(false)
                    }
                }
            })

            // The six chooser fields are filled by the popups rather than typed, so these watchers
            // hide their error as soon as text arrives.
            setTextChangeListener(tvChooseIndustryType, tvIndustryNameError)
            setTextChangeListener(tvChooseStaffSize, tvStaffSizeError)
            setTextChangeListener(tvChooseJob, tvJobError)
            setTextChangeListener(tvChooseResidence, tvResidenceError)
            setTextChangeListener(tvChooseCountry, tvChooseCountryError)
            setTextChangeListener(tvChooseYourScene, tvYourSceneError)
        }
        // Opens the keyboard on the name field, which is the first input.
        KeyboardUtils.showSoftInput(binding.etInputYourName)
    }

    private fun <T> showPopupWindow(
        typeInfo: NewIndustryTypeResp.NewTypeInfo<T>,
        adapterBuilder: (NewIndustryTypeResp.NewTypeInfo<T>) -> NewCompanyInfoAdapter<T>,
    ) {
        // The keyboard is hidden first, because the popup does not adjust for soft input and would
        // otherwise sit under it.
        KeyboardUtils.hideSoftInput(requireActivity())
        val contentView = LayoutInflater.from(activity)
            .inflate(R.layout.wl_dialog_company_choose_type_layout, null)
        // The title is chosen by typeInfo.key. "industry" and "new_industry" share one title, and
        // an unknown key gives an empty title.
        contentView.findViewById<TextView>(R.id.tv_title).text = when (typeInfo.key) {
            "scene" -> getString(R.string.login_create_enterprise_your_scene_empty)
            "industry" -> getString(R.string.login_create_enterprise_your_type_empty)
            "staffCount" -> getString(R.string.login_create_enterprise_your_number_empty)
            "new_job" -> getString(R.string.login_create_enterprise_your_position_empty)
            "area" -> getString(R.string.login_create_enterprise_your_region_empty)
            "country" -> getString(R.string.login_create_enterprise_your_country_empty)
            "new_industry" -> getString(R.string.login_create_enterprise_your_type_empty)
            else -> ""
        }
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.list)

        contentView.findViewById<ImageView>(R.id.iv_dismiss).setOnClickListener {
            mPopupWindow.dismiss()
        }
        recyclerView.layoutManager = LinearLayoutManager(activity).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        // The caller decides which adapter fills the list; the factory receives typeInfo to build
        // it.
        recyclerView.adapter = adapterBuilder(typeInfo)

        mPopupWindow.apply {
            this.contentView = contentView
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            // Focusable together with outside-touchable lets a tap outside or the back key dismiss
            // the popup, instead of the touch reaching the form underneath.
            isFocusable = true
            isTouchable = true
            isOutsideTouchable = true
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        }

        val rect = Rect()
        requireActivity().window.decorView.getWindowVisibleDisplayFrame(rect)
        // Anchored to the decor view with BOTTOM gravity and zero offsets, so the sheet sits
        // against the bottom of the window at full width.
        mPopupWindow.showAtLocation(
            requireActivity().window.decorView,
            Gravity.BOTTOM,
            0,
            0
        )
        // The mask dims the form while a chooser is open and is hidden again only by the dismiss
        // listener.
        binding.vChooseMask.visibility = View.VISIBLE
        // Every dismissal, whether by the close icon or an outside tap, clears selectedProvince
        // and hides the mask, so a province choice never outlives its popup.
        mPopupWindow.setOnDismissListener {
            selectedProvince = null
            binding.vChooseMask.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        val vId = v?.id

        // 选择国家/地区
        if (vId == binding.tvChooseCountry.id) {
            // If the country list has not loaded, the tap does nothing and shows no message.
            viewModel.countryResp?.let { countries ->
                showPopupWindow(NewIndustryTypeResp.NewTypeInfo("country"), CountryListAdapterFactory(countries, this, binding.tvChooseCountry))
            }
            return
        }

        // 选择地区
        if (vId == binding.tvChooseResidence.id) {
            val country = selectedCountry
            if (country == null) {
                toastMsg(R.string.login_create_enterprise_please_select_country)
                return
            }
            // 中国地区的选择
            if (country.code == "CN") {
                viewModel.provinceResp?.let { provinces ->
                    showPopupWindow(NewIndustryTypeResp.NewTypeInfo("area"), ProvinceListAdapterFactory(provinces, this, binding.tvChooseResidence))
                }
            } else {
                // 其他地区的选择
                val children = countryAreas?.children
                if (children != null) {
                    showPopupWindow(NewIndustryTypeResp.NewTypeInfo("area"), AreaListAdapterFactory(children, this, binding.tvChooseResidence))
                }
            }
            return
        }

        if (vId == binding.tvChooseIndustryType.id) {
            // Industry has its own option getter and adapter factory, and the factory receives the
            // tapped view.
            viewModel.industryTypeInfo?.getNewIndustryOption()?.let { typeInfo ->
                showPopupWindow(typeInfo, IndustryTypeAdapterFactory(v!!, this@CompanyInfoFragment))
            }
            return
        }

        // Staff size, scene and job share one path: the view model's industry info supplies their
        // options, and OptionTypeAdapterFactory builds the list. Missing industry info shows a
        // toast instead.
        if (vId == binding.tvChooseStaffSize.id || vId == binding.tvChooseYourScene.id || vId == binding.tvChooseJob.id) {
            val industryTypeInfo = viewModel.industryTypeInfo
            if (industryTypeInfo == null) {
                toastMsg("资源丢失")
                return
            }
            // The else branch cannot be reached, because the outer check admits only these three
            // ids.
            val typeInfo = when (vId) {
                binding.tvChooseStaffSize.id -> {
                    industryTypeInfo.getStaffCountOption()
                }
                binding.tvChooseYourScene.id -> {
                    industryTypeInfo.getSceneOption()
                }
                binding.tvChooseJob.id -> {
                    industryTypeInfo.getJobOption()
                }
                else -> {
                    null
                }
            }

            typeInfo?.let { info ->
                showPopupWindow(info, OptionTypeAdapterFactory(v!!, this@CompanyInfoFragment))
            }
            return
        }

        if (vId == binding.btnCommit.id) {
            // Nothing is sent unless every field passes. The map is built from the text on screen,
            // so chooser values are sent as the text their views show.
            if (checkInfo()) {
                val companyName = binding.etInputYourCompanyName.text.toString()
                val params = mutableMapOf<String, String>().apply {
                    put("email", binding.etInputYourEmail.text.toString())

                    put("name", binding.etInputYourName.text.toString())

                    put("industry", binding.tvChooseIndustryType.text.toString())
                    put("staffCount", binding.tvChooseStaffSize.text.toString())
                    // Scene is wrapped as a one-element JSON-style array string, so a scene text
                    // of Retail becomes ["Retail"].
                    put(
                        "scene",
                        "[\"${binding.tvChooseYourScene.text}\"]"
                    )
                    put("job", binding.tvChooseJob.text.toString())
                    put("company", companyName)
                    val area = binding.tvChooseResidence.text.toString()
                    put("area", area)
                    put(
                        "country",
                        binding.tvChooseCountry.text.toString()
                    )
                    // The checkbox is sent as the string "true" or "false".
                    put(
                        "book_demo",
                        if (binding.cbBookDemo.isChecked) "true" else "false"
                    )
                }
                // The company name is passed on its own as well as inside params, where it is
                // already stored under "company".
                viewModel.requestCheckCompanyNameAndSubmit(
                    companyName,
                    params
                )
            }
        }
        // The keyboard is hidden before leaving, so it does not stay open over the previous
        // screen.
        if (vId == binding.ivBack.id) {
            KeyboardUtils.hideSoftInput(binding.etInputYourName)
            requireActivity().onBackPressed()
        }
    }

    /**
     * Validates every field instead of stopping at the first failure, so all errors become
     * visible. It returns false if any field fails. Email only needs to be non-empty.
     */
    private fun checkInfo(): Boolean {
        // Starts true and is only ever cleared, so a single failing field makes the whole check
        // fail.
        var result = true
        val needCheckFields = listOf(
            binding.etInputYourName,
            binding.etInputYourCompanyName,
            binding.etInputYourEmail,
            binding.tvChooseYourScene,
            binding.tvChooseIndustryType,
            binding.tvChooseStaffSize,
            binding.tvChooseJob,
            binding.tvChooseResidence,
            binding.tvChooseCountry,
        )
        for (field in needCheckFields) {
            // Maps each field to its error label. Every listed field has an entry, and the else
            // branch only makes the when complete with a detached TextView.
            val errorTextView: TextView = when (field.id) {
                binding.etInputYourName.id -> binding.tvInputYourNameError
                binding.etInputYourCompanyName.id -> binding.tvInputCompanyNameError
                binding.etInputYourEmail.id -> binding.tvInputYourEmailError
                binding.tvChooseJob.id -> binding.tvJobError
                binding.tvChooseResidence.id -> binding.tvResidenceError
                binding.tvChooseCountry.id -> binding.tvChooseCountryError
                binding.tvChooseIndustryType.id -> binding.tvIndustryNameError
                binding.tvChooseStaffSize.id -> binding.tvStaffSizeError
                binding.tvChooseYourScene.id -> binding.tvYourSceneError
                else -> TextView(activity)
            }
            // Name and company name repeat the watcher rules, then use continue to skip the
            // generic non-empty check below.
            if (field.id == binding.etInputYourName.id) {
                val yourName = field.text.toString()
                if (yourName.isEmpty()) {
                    setErrorInputBackground(field, true)
                    errorTextView.setVisibility(true)
                    errorTextView.text =
                        getString(R.string.login_create_enterprise_your_name_empty)
                    result = false
                } else if (!Pattern.matches(
                        "^[a-zA-Z0-9_\\u4e00-\\u9fa5]{2,15}\$",
                        yourName
                    )
                ) {
                    setErrorInputBackground(field, true)
                    errorTextView.setVisibility(true)
                    errorTextView.setText(R.string.login_create_enterprise_name_format)
                    result = false
                } else {
                    setErrorInputBackground(field, false)
                    errorTextView.setVisibility(false)
                    errorTextView.setText(R.string.login_create_enterprise_your_name_empty)
                }
                continue
            }

            if (field.id == binding.etInputYourCompanyName.id) {
                val yourCompanyName = field.text.toString()
                if (yourCompanyName.isEmpty()) {
                    setErrorInputBackground(field, true)
                    errorTextView.setVisibility(true)
                    errorTextView.setText(R.string.login_create_enterprise_your_company_name_empty)
                    result = false
                } else if (!Pattern.matches(
                        "^[a-zA-Z\\u4e00-\\u9fa5]{1,100}\$",
                        yourCompanyName
                    )
                ) {
                    setErrorInputBackground(field, true)
                    errorTextView.setVisibility(true)
                    errorTextView.setText(R.string.login_create_enterprise_company_name_format)
                    result = false
                } else {
                    setErrorInputBackground(field, false)
                    errorTextView.setVisibility(false)
                    errorTextView.setText(R.string.login_create_enterprise_your_company_name_empty)
                }
                continue
            }

            // The remaining fields only need to be non-empty. Only here do the field and
            // its error label shake with a spring animation.
            if (TextUtils.isEmpty(field.text)) {
                setErrorInputBackground(field, true)
                errorTextView.setVisibility(true)
                field.startSpringAnimation()
                errorTextView.startSpringAnimation()
                result = false
                continue
            } else {
                // A filled field has its error cleared, so a second commit after correcting input
                // hides the earlier errors.
                setErrorInputBackground(field, false)
                errorTextView.setVisibility(false)
            }
        }
        // Every field has been checked and its error shown or hidden by this point, whatever the
        // result.
        return result
    }

    /**
     * These internal overloads let callers outside this class reach the private extensions below,
     * which pick the name for the app language.
     */
    internal fun getDisplayName(item: CompanyCountry) = item.getDisplayName()
    internal fun getDisplayName(item: CompanyAreaItem) = item.getDisplayName()
    internal fun getDisplayName(item: CompanyAreaResp.Children) = item.getDisplayName()

    private fun CompanyCountry.getDisplayName(): String {
        // A Japanese or English setting chooses jpName or enName. Any other language falls back to
        // chName.
        return when (WhaleLogin.loginSupport.provideLanguage().lang) {
            WhaleLogin.Language.JP.lang -> this.jpName
            WhaleLogin.Language.EN.lang -> this.enName
            else -> this.chName
        }
    }

    private fun CompanyAreaItem.getDisplayName(): String {
        return when (WhaleLogin.loginSupport.provideLanguage().lang) {
            WhaleLogin.Language.JP.lang -> this.jpName
            WhaleLogin.Language.EN.lang -> this.enName
            else -> this.chName
        }
    }

    private fun CompanyAreaResp.Children.getDisplayName(): String {
        return when (WhaleLogin.loginSupport.provideLanguage().lang) {
            WhaleLogin.Language.JP.lang -> this.jpName
            WhaleLogin.Language.EN.lang -> this.enName
            else -> this.chName
        }
    }

    /**
     * Switches between the error and normal backgrounds. It is used for both the typed inputs and
     * the chooser text views.
     */
    private fun setErrorInputBackground(view: View, isError: Boolean) {
        if (isError) {
            view.setBackgroundResource(R.drawable.bg_company_info_input_error)
        } else {
            view.setBackgroundResource(R.drawable.bg_company_info_code_et)
        }
    }

    /**
     * Unlike checkInfo, this watcher only switches the background and label visibility. It never
     * changes the label text or animates.
     */
    private fun setTextChangeListener(tv: TextView, errorText: TextView) {
        tv.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s.toString())) {
                    setErrorInputBackground(tv, true)
                    errorText.setVisibility(true)
                } else {
                    setErrorInputBackground(tv, false)
                    errorText.setVisibility(false)
                }
            }
        })
    }

    companion object {
        /**
         * simpleName is non-null for a named class, so the assertion holds.
         */
        val TAG = CompanyInfoFragment::class.simpleName!!
    }
}
