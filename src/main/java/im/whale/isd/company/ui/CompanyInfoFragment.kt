/*
 * Shows a company sign-up form, checks its fields and hands the entered values to a shared view
 * model for submission. Each picker field opens one reused bottom PopupWindow built by
 * showPopupWindow. A tap on an item writes the item's display text into the tapped TextView and
 * closes the popup. The chosen country decides where residence choices come from: for China the
 * view model's province list, for other countries an asynchronous area request whose result is
 * kept in countryAreas. Text watchers set up in onViewCreated give live error feedback, and
 * checkInfo runs the same checks again on submit. The submitted map is built from the texts shown
 * in the views, not from the selected* fields.
 */
package im.whale.isd.company.ui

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
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Transition
import androidx.transition.TransitionInflater
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.KeyboardUtils
import im.whale.isd.login.http.login.response.CompanyAreaItem
import im.whale.isd.login.http.login.response.CompanyAreaResp
import im.whale.isd.login.http.login.response.CompanyCountry
import im.whale.isd.login.http.company.response.NewIndustryTypeResp
import im.whale.isd.company.mode.CompanyViewModel
import im.whale.isd.login.ui.company.adapter.NewCompanyInfoAdapter
import im.whale.isd.login.base.utils.shareViewModels
import im.whale.isd.login.databinding.WlFragmentCompanyInfoBinding
import im.whale.isd.login.base.widget.setVisibility
import im.whale.isd.login.base.widget.startSpringAnimation
import java.util.regex.Pattern
import im.whale.isd.common.ext.next
import kotlinx.coroutines.launch

/**
 * 公司信息
 */
@WhalePage(pageName = "user_join_demo_enterprise")
class CompanyInfoFragment : BFragment<WlFragmentCompanyInfoBinding>(), View.OnClickListener {
    companion object {
        /**
         * Built from the class's simple name; the `!!` holds because a named class always has a
         * simple name.
         */
        val TAG: String = CompanyInfoFragment::class.simpleName!!
    }

    //多级列表选择后的地区/城市
    internal var selectedProvince: CompanyAreaItem? = null
    /**
     * Only ever cleared, together with the other selections, when a different country is picked.
     */
    internal var selectedCity: CompanyAreaItem? = null
    /**
     * The area chosen from countryAreas when the country is not China; cleared when the country
     * changes.
     */
    internal var selectedArea: CompanyAreaResp.Children? = null
    /**
     * Compared by code on each country pick to decide whether earlier residence choices survive.
     */
    internal var selectedCountry: CompanyCountry? = null

    /**
     * The areas of the selected country outside China; null until they arrive.
     */
    internal var countryAreas: CompanyAreaResp? = null

    /**
     * Obtained via shareViewModels with the key "COMPANY_STORE". It supplies the country, province
     * and option lists, fetches country areas, and performs the submit.
     */
    internal val viewModel: CompanyViewModel by shareViewModels("COMPANY_STORE")

    /**
     * One popup instance serves every picker. showPopupWindow replaces its content and dismiss
     * listener on each call, so only one picker is visible at a time.
     */
    internal val mPopupWindow: PopupWindow by lazy { PopupWindow() }

    /**
     * Lazy because requireContext() throws before the fragment is attached; it is first read in
     * onCreate, when a context exists.
     */
    private val exitTransitionValue: Transition by lazy {
        TransitionInflater.from(requireContext()).inflateTransition(R.transition.fade)
    }

    /**
     * Same lazy reasoning as the exit transition; inflated from the slide_right resource.
     */
    private val enterTransitionValue: Transition by lazy {
        TransitionInflater.from(requireContext()).inflateTransition(R.transition.slide_right)
    }

    /**
     * The transitions are assigned here, before the view exists, so they are in place when the
     * fragment is shown or replaced.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置出场动画
        enterTransition = enterTransitionValue
        //设置退场动画
        exitTransition = exitTransitionValue
    }

    /**
     * Builds the picker content, shows it at the bottom of the screen and shows the mask until
     * dismissal. The caller supplies data, whose key selects the title, and a builder that turns
     * that same data into an adapter with its list and click handler.
     */
    private fun <T> showPopupWindow(
        data: NewIndustryTypeResp.NewTypeInfo<T>,
        adapterBuilder: (NewIndustryTypeResp.NewTypeInfo<T>) -> NewCompanyInfoAdapter<T>
    ) {
        // The keyboard is hidden first so it does not stay open over the bottom-anchored picker.
        KeyboardUtils.hideSoftInput(requireActivity())
        val contentView = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_company_choose_type_layout, null)
        val v = contentView.findViewById<TextView>(R.id.tv_title)

        // Unknown keys give an empty title. "industry" and "new_industry" share the same title
        // string.
        val string = when (data.key) {
            "country" -> getString(R.string.login_create_enterprise_your_country_empty)
            "area" -> getString(R.string.login_create_enterprise_your_region_empty)
            "industry" -> getString(R.string.login_create_enterprise_your_type_empty)//行业
            "new_industry" -> getString(R.string.login_create_enterprise_your_type_empty)//公司类型
            "staffCount" -> getString(R.string.login_create_enterprise_your_number_empty)//人员规模
            "new_job" -> getString(R.string.login_create_enterprise_your_position_empty)//职位
            "scene" -> getString(R.string.login_create_enterprise_your_scene_empty)
            else -> ""
        }
        v.text = string
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.list)
        // The close icon dismisses the popup; the dismiss listener below then hides the mask.
        contentView.findViewById<ImageView>(R.id.iv_dismiss)
            .setOnClickListener { mPopupWindow.dismiss() }
        recyclerView.layoutManager =
            LinearLayoutManager(activity).apply { orientation = RecyclerView.VERTICAL }
        // Passing data back to the builder lets each caller read data.options or its own list when
        // filling the adapter.
        recyclerView.adapter = adapterBuilder(data)
        mPopupWindow.apply {
            this.contentView = contentView
            // -1 and -2 are the LayoutParams values MATCH_PARENT and WRAP_CONTENT: full width,
            // height fitted to the list.
            width = -1
            height = -2
            // Focusable plus outside-touchable lets a tap outside the popup, or the back key,
            // dismiss it.
            isFocusable = true
            isTouchable = true
            isOutsideTouchable = true
            // ADJUST_NOTHING stops the popup from being resized or moved if a keyboard appears.
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        }
        val outRect = Rect()
        requireActivity().window.decorView.getWindowVisibleDisplayFrame(outRect)
        // Anchored to the decor view with BOTTOM gravity and no offset, so the sheet sits at the
        // screen's bottom edge.
        mPopupWindow.showAtLocation(
            requireActivity().window.decorView,
            Gravity.BOTTOM,
            0,
            0
        )
        // The mask is shown only while the popup is open. The listener hides it on every kind of
        // dismissal: close icon, item tap or outside tap.
        binding.vChooseMask.visibility = View.VISIBLE
        mPopupWindow.setOnDismissListener {
            binding.vChooseMask.visibility = View.GONE
        }

    }

    /**
     * Dispatches on the clicked view's id. A null view gives a null id, which matches no branch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            binding.tvChooseCountry.id -> {

                // If the view model has no country list yet, the tap does nothing.
                val countryResp = viewModel.getCountryResp() ?: return
                showPopupWindow(NewIndustryTypeResp.NewTypeInfo<CompanyCountry>(
                    key = "country",
                )) {
                    // The lambda gives each row's label; a missing localized name shows as an
                    // empty row.
                    NewCompanyInfoAdapter<CompanyCountry> { getDisplayName(it).orEmpty() }.apply {
                        setList(countryResp)
                        itemClickListener = { country ->
                            if (selectedCountry?.code != country.code) {
                                selectedProvince = null
                                selectedCity = null
                                selectedArea = null
                                binding.tvChooseResidence.text = ""
                            }
                            selectedCountry = country
                            countryAreas = null
                            // Outside China the residence choices are the country's areas.
                            if (country.code != "CN") {
                                // Only the block passed to next turns the loading state off. It
                                // stores the result only if this country is still selected, so a
                                // late reply for an earlier pick cannot overwrite a newer one (FR
                                // picked, then DE, then FR's reply arrives: ignored).
                                lifecycleScope.launch {
                                    viewModel.requestCountryArea(country.code).next {
                                        viewModel.setLoadingEvent(false)
                                        if (selectedCountry?.code == country.code) countryAreas = it
                                    }
                                }
                            }
                            (v as TextView).text = getDisplayName(country)
                            mPopupWindow.dismiss()
                        }
                    }
                }
            }
            binding.tvChooseResidence.id -> {

                // The code is read first; the null check on selectedCountry below guards both the
                // toast and the comparison.
                val cCountry = selectedCountry?.code
                if (selectedCountry == null) {
                    ToastUtil.toastMsg(R.string.login_create_enterprise_please_select_country)
                    return
                }

                // For China the choice is one province level; only selectedProvince is set, while
                // selectedArea keeps its last value.
                if (cCountry == "CN") {
                    // No province list means the tap does nothing.
                    val areaResp = viewModel.getProvinceResp() ?: return
                    showPopupWindow(NewIndustryTypeResp.NewTypeInfo<CompanyAreaItem>(key = "area")) {
                        NewCompanyInfoAdapter<CompanyAreaItem> { getDisplayName(it).orEmpty() }.apply {
                            setList(areaResp)
                            itemClickListener = { province ->
                                selectedProvince = province
                                (v as TextView).text = getDisplayName(province)
                                mPopupWindow.dismiss()
                            }
                        }
                    }
                } else {

                    // If the areas have not arrived yet, or the country has no children,
                    // tapping does nothing.
                    countryAreas?.let {
                        // The `return` leaves onClick entirely when the area list has no children.
                        val children = it.children ?: return
                        showPopupWindow(NewIndustryTypeResp.NewTypeInfo<CompanyAreaResp.Children>(
                            key = "area",
                        )) {
                            NewCompanyInfoAdapter<CompanyAreaResp.Children> { getDisplayName(it).orEmpty() }.apply {
                                setList(children)
                                itemClickListener = { area ->
                                    selectedArea = area
                                    (v as TextView).text = getDisplayName(area)
                                    mPopupWindow.dismiss()
                                }
                            }
                        }
                    }
                }
            }
            binding.tvChooseIndustryType.id -> {//公司类型
                // Nothing opens if the view model has no industry info or no company-type option.
                val company = viewModel.industryTypeInfo?.getNewIndustryOption()
                company?.also {
                    showPopupWindow(it) { typeInfo ->
                        NewCompanyInfoAdapter<NewIndustryTypeResp.NewIndustry> { item -> item.name }.apply {
                            // A null options list shows an empty picker.
                            setList(typeInfo.options.orEmpty())
                            itemClickListener = { item ->
                                (v as TextView).text = item.name
                                mPopupWindow.dismiss()
                            }
                        }
                    }
                }
            }
            //公司规模、职位、你会怎么使用ISD，弹框选择
            binding.tvChooseStaffSize.id, binding.tvChooseJob.id, binding.tvChooseYourScene.id -> {
                // Staff size, job and scene all depend on industryTypeInfo; without it a fixed
                // message is toasted and nothing opens.
                val industryTypeInfo = viewModel.industryTypeInfo
                if (industryTypeInfo == null) {
                    ToastUtil.toastMsg("资源丢失")
                    return
                }
                industryTypeInfo.let { info ->
                    when (v?.id) {
                        binding.tvChooseStaffSize.id -> info.getStaffCountOption()
                        binding.tvChooseYourScene.id -> info.getSceneOption()
                        binding.tvChooseJob.id -> info.getJobOption()
                        else -> null
                    }?.let { selectedTypeInfo ->
                        showPopupWindow(selectedTypeInfo) { typeInfo ->
                            NewCompanyInfoAdapter<String> { it }.apply {
                                // A null options list shows an empty picker.
                                setList(typeInfo.options.orEmpty())
                                itemClickListener = { item ->
                                    (v as TextView).text = item
                                    mPopupWindow.dismiss()
                                }
                            }
                        }
                    }
                }
            }
            binding.btnCommit.id -> {//立即提交
                // checkInfo also updates every field's error display, so the tap gives feedback
                // even when nothing is submitted.
                if (checkInfo()) {
                    val hm = mutableMapOf<String, String>()
                    hm["email"] = binding.etInputYourEmail.text.toString()
                    hm["name"] = binding.etInputYourName.text.toString()
                    // Picker values are the displayed, localized texts. A country chosen in
                    // Japanese is sent under its Japanese name.
                    hm["industry"] = binding.tvChooseIndustryType.text.toString()
                    hm["staffCount"] = binding.tvChooseStaffSize.text.toString()
                    // Scene is sent as a one-element JSON array string: the text Sales becomes
                    // ["Sales"].
                    hm["scene"] = "[\"${binding.tvChooseYourScene.text}\"]"
                    hm["job"] = binding.tvChooseJob.text.toString()
                    val company = binding.etInputYourCompanyName.text.toString()
                    hm["company"] = company
                    hm["area"] = binding.tvChooseResidence.text.toString()
                    hm["country"] = binding.tvChooseCountry.text.toString()
                    //是否勾选DEMO申请
                    hm["book_demo"] = if (binding.cbBookDemo.isChecked) "true" else "false"

                    // The company name is passed on its own as well as inside the map.
                    viewModel.requestCheckCompanyNameAndSubmit(company, hm)
                }
            }
            binding.ivBack.id -> {
                // The keyboard is hidden before navigating back.
                KeyboardUtils.hideSoftInput(binding.etInputYourName)
                requireActivity().onBackPressed()
            }
        }
    }

    /**
     * Left empty; all view setup happens in onViewCreated.
     */
    override fun initView() {
    }

    /**
     * Left empty; data comes from the shared view model when pickers are tapped.
     */
    override fun initData() {
    }

    /**
     * Checks all nine fields without stopping early, so every error is shown at once. Returns
     * false if any field fails.
     */
    private fun checkInfo(): Boolean {
        var result = true
        listOf<TextView>(
            binding.etInputYourName,
            binding.etInputYourCompanyName,
            binding.etInputYourEmail,
            binding.tvChooseYourScene,
            binding.tvChooseIndustryType,
            binding.tvChooseStaffSize,
            binding.tvChooseJob,
            binding.tvChooseResidence,
            binding.tvChooseCountry
        ).forEach { et ->
            val errorTextView = when (et.id) {
                // Each input maps to its own error label; the else branch only gives the when
                // expression a value.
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
            // Name rule: 2 to 15 characters, each an ASCII letter, a digit, an underscore or a CJK
            // ideograph. "Li" passes, "A" fails on length, and "Li Wei" fails because of the
            // space.
            if (et.id == binding.etInputYourName.id) {
                val content = et.text.toString()
                if (content.isEmpty()) {
                    et.setErrorInputBackground(true)
                    errorTextView.setVisibility(true)
                    errorTextView.setText(R.string.login_create_enterprise_your_name_empty)
                    result = false
                } else if (!Pattern.matches(
                        "^[a-zA-Z0-9_\\u4e00-\\u9fa5]{2,15}$",
                        content
                    )
                ) {
                    et.setErrorInputBackground(true)
                    errorTextView.setVisibility(true)
                    errorTextView.setText(R.string.login_create_enterprise_name_format)
                    result = false
                } else {
                    et.setErrorInputBackground(false)
                    errorTextView.setVisibility(false)
                    // The hidden label is reset to the empty-name message so an old format message
                    // does not linger.
                    errorTextView.setText(R.string.login_create_enterprise_your_name_empty)
                }

            } else if (et.id == binding.etInputYourCompanyName.id) {
                val content = et.text.toString()
                if (content.isEmpty()) {
                    et.setErrorInputBackground(true)
                    errorTextView.setVisibility(true)
                    errorTextView.setText(R.string.login_create_enterprise_your_company_name_empty)
                    result = false
                } else if (!Pattern.matches("^[a-zA-Z\\u4e00-\\u9fa5]{1,100}$", content)) {
                    et.setErrorInputBackground(true)

                    errorTextView.setVisibility(true)
                    errorTextView.setText(R.string.login_create_enterprise_company_name_format)
                    result = false
                } else {
                    et.setErrorInputBackground(false)
                    errorTextView.setVisibility(false)
                    errorTextView.setText(R.string.login_create_enterprise_your_company_name_empty)
                }
            } else if (TextUtils.isEmpty(et.text)) {
                et.setErrorInputBackground(true)
                errorTextView.setVisibility(true)
                //失败动画
                et.startSpringAnimation()
                errorTextView.startSpringAnimation()
                result = false
            } else {
                et.setErrorInputBackground(false)
                errorTextView.setVisibility(false)
            }
        }

        return result
    }

    /**
     * Chooses the name by app language: Japanese, English, otherwise Chinese. A null name for that
     * language is returned as null.
     */
    private fun getDisplayName(type: CompanyCountry): String? {
        return when (MultiLanguages.getAppLanguageEnum(context)) {
            MultiLanguages.SupportLanguage.JAPANESE -> type.jpName
            MultiLanguages.SupportLanguage.ENGLISH -> type.enName
            else -> type.chName
        }
    }

    /**
     * Same language choice as the country overload, for province items.
     */
    private fun getDisplayName(type: CompanyAreaItem): String? {
        return when (MultiLanguages.getAppLanguageEnum(context)) {
            MultiLanguages.SupportLanguage.JAPANESE -> type.jpName
            MultiLanguages.SupportLanguage.ENGLISH -> type.enName
            else -> type.chName
        }
    }

    /**
     * Same language choice, for the area children of a non-Chinese country.
     */
    private fun getDisplayName(type: CompanyAreaResp.Children): String? {
        return when (MultiLanguages.getAppLanguageEnum(context)) {
            MultiLanguages.SupportLanguage.JAPANESE -> type.jpName
            MultiLanguages.SupportLanguage.ENGLISH -> type.enName
            else -> type.chName
        }
    }

    /**
     * Switches between the error background and the normal input background; used by both the
     * watchers and checkInfo.
     */
    private fun View.setErrorInputBackground(isError: Boolean) {
        if (isError) {
            setBackgroundResource(R.drawable.bg_company_info_input_error)
        } else {
            setBackgroundResource(R.drawable.bg_company_info_code_et)
        }
    }

    /**
     * All clicks route to onClick; the watchers below give feedback while the user types or picks.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvChooseIndustryType.setOnClickListener(this)
        binding.tvChooseStaffSize.setOnClickListener(this)
        binding.tvChooseResidence.setOnClickListener(this)
        binding.tvChooseCountry.setOnClickListener(this)
        binding.tvChooseYourScene.setOnClickListener(this)
        binding.tvChooseJob.setOnClickListener(this)
        binding.btnCommit.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)

        binding.apply {
            etInputYourName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Runs the same name rules as checkInfo on every edit, but only updates the
                // display; checkInfo decides on submit.
                override fun afterTextChanged(s: Editable?) {
                    val content = s.toString()
                    if (content.isEmpty()) {
                        etInputYourName.setErrorInputBackground(true)
                        tvInputYourNameError.setVisibility(true)
                        tvInputYourNameError.setText(R.string.login_create_enterprise_your_name_empty)
                    } else if (!Pattern.matches(
                            "^[a-zA-Z0-9_\\u4e00-\\u9fa5]{2,15}$",
                            content
                        )
                    ) {
                        etInputYourName.setErrorInputBackground(true)
                        tvInputYourNameError.setVisibility(true)
                        tvInputYourNameError.setText(R.string.login_create_enterprise_name_format)
                    } else {
                        etInputYourName.setErrorInputBackground(false)
                        tvInputYourNameError.setVisibility(false)
                        tvInputYourNameError.setText(R.string.login_create_enterprise_your_name_empty)
                    }
                }
            })

            etInputYourCompanyName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Same company rules as checkInfo, except that a valid entry hides the label
                // without resetting its text.
                override fun afterTextChanged(s: Editable?) {
                    val content = s.toString()
                    if (content.isEmpty()) {
                        etInputYourCompanyName.setErrorInputBackground(true)
                        tvInputCompanyNameError.setVisibility(true)
                        tvInputCompanyNameError.setText(R.string.login_create_enterprise_your_company_name_empty)
                    } else if (!Pattern.matches("^[a-zA-Z\\u4e00-\\u9fa5]{1,100}$", content)) {
                        etInputYourCompanyName.setErrorInputBackground(true)

                        tvInputCompanyNameError.setVisibility(true)
                        tvInputCompanyNameError.setText(R.string.login_create_enterprise_company_name_format)
                    } else {
                        etInputYourCompanyName.setErrorInputBackground(false)
                        tvInputCompanyNameError.setVisibility(false)
                    }
                }
            })

            etInputYourEmail.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Email is validated here and in checkInfo, for emptiness only.
                override fun afterTextChanged(s: Editable?) {
                    val content = s.toString()
                    if (content.isEmpty()) {
                        etInputYourEmail.setErrorInputBackground(true)

                        tvInputYourEmailError.setVisibility(true)
                        tvInputYourEmailError.setText(R.string.login_create_enterprise_your_email_empty)
                    } else {
                        etInputYourEmail.setErrorInputBackground(false)

                        tvInputYourEmailError.setVisibility(false)
                    }
                }

            })

            // Picker fields get an emptiness watcher, so writing a picked value into a field hides
            // its error at once.
            tvChooseIndustryType.setTextChangeListener(tvIndustryNameError)
            tvChooseStaffSize.setTextChangeListener(tvStaffSizeError)
            tvChooseJob.setTextChangeListener(tvJobError)
            tvChooseResidence.setTextChangeListener(tvResidenceError)
            tvChooseCountry.setTextChangeListener(tvChooseCountryError)
            tvChooseYourScene.setTextChangeListener(tvYourSceneError)

            //默认弹出软键盘输入姓名
            KeyboardUtils.showSoftInput(binding.etInputYourName)
        }
    }

    /**
     * Shows or hides errorText and switches the background when the text becomes empty or
     * non-empty. It plays no animation and does not change the label's text.
     */
    private fun TextView.setTextChangeListener(errorText: TextView) {
        val tv = this
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s.toString())) {
                    tv.setErrorInputBackground(true)
                    errorText.setVisibility(true)
                } else {
                    tv.setErrorInputBackground(false)
                    errorText.setVisibility(false)
                }
            }

        })
    }
}
