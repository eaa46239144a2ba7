/*
 * Collects the details for creating a personal team (name, email, country and residence) and sends
 * them to CompanyViewModel on commit. When the view is created it asks the view model for the
 * user's IP-based location and fills in country and residence if both are still blank. Country and
 * residence are picked from a bottom PopupWindow built by showPopupWindow, with onClick supplying
 * the list adapter for each picker. The selected* fields hold the picker choices: "CN" uses the
 * view model's province and city lists, and other countries use countryAreas loaded by
 * requestCountryAreas. checkInfo validates the fields in order and blocks the submit at the first
 * one that fails.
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
import android.view.ViewGroup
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
import im.whale.isd.login.R
import im.whale.isd.login.WhaleLogin
import im.whale.isd.login.base.BaseLoginFragment
import im.whale.isd.common.utils.KeyboardUtils
import im.whale.isd.login.base.utils.shareViewModels
import im.whale.isd.login.base.widget.setVisibility
import im.whale.isd.login.base.widget.startSpringAnimation
import im.whale.isd.login.databinding.WlFragmentTeamInfoBinding
import im.whale.isd.login.http.company.response.NewIndustryTypeResp
import im.whale.isd.login.http.login.response.CompanyAreaItem
import im.whale.isd.login.http.login.response.CompanyAreaResp
import im.whale.isd.login.http.login.response.CompanyCountry
import im.whale.isd.login.http.next
import im.whale.isd.login.model.company.CompanyViewModel
import im.whale.isd.login.ui.company.adapter.NewCompanyInfoAdapter
import kotlinx.coroutines.launch
import java.util.regex.Pattern

class TeamInfoFragment : BaseLoginFragment<WlFragmentTeamInfoBinding>(), View.OnClickListener {
    companion object {
        val TAG: String = TeamInfoFragment::class.simpleName ?: "TeamInfoFragment"
    }

    /**
     * Country, province and city lists (countryResp, provinceResp, cityResp) are read from this
     * view model and are not loaded here, so a picker whose list is null simply does not open.
     */
    private val viewModel by shareViewModels<CompanyViewModel>("COMPANY_STORE")

    /**
     * Chosen country; its code picks the residence picker: "CN" uses province then city, and any
     * other code uses countryAreas.
     */
    private var selectedCountry: CompanyCountry? = null
    /**
     * Areas of the selected non-CN country. It is reset to null on a country change and filled
     * only if the reply still matches selectedCountry, so the residence picker stays closed while
     * the request is pending.
     */
    private var countryAreas: CompanyAreaResp? = null
    /**
     * Area choice for non-CN countries; cleared whenever a city is picked or the country changes.
     */
    private var selectedArea: CompanyAreaResp.Children? = null

    /**
     * Non-null only between the first and second tap of the CN picker. It tells the item click
     * whether the list currently shows provinces or cities, and it is reset when the popup closes.
     */
    private var selectedProvince: CompanyAreaItem? = null
    /**
     * City choice for CN; cleared when a non-CN area is picked or the country changes.
     */
    private var selectedCity: CompanyAreaItem? = null

    /**
     * One popup is reused by every picker: showPopupWindow swaps its content view each time
     * instead of creating a new window.
     */
    private val mPopupWindow: PopupWindow by lazy {
        PopupWindow(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    private val exitTransition: Transition by lazy {
        TransitionInflater.from(requireContext()).inflateTransition(R.transition.fade)
    }

    private val enterTransition: Transition by lazy {
        TransitionInflater.from(requireContext()).inflateTransition(R.transition.slide_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setEnterTransition(enterTransition)
        setExitTransition(exitTransition)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts the IP location lookup; the result arrives through userLocationByIP, which is
        // collected below.
        viewModel.requestGetUserLocation()

        binding.tvChooseResidence.setOnClickListener(this)
        binding.tvChooseCountry.setOnClickListener(this)
        binding.btnCommit.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)

        KeyboardUtils.showSoftInput(binding.etInputYourName)

        // Collection runs only while the view is at least STARTED and restarts on return, so each
        // emitted location may re-run the pre-fill.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.userLocationByIP.collect {
                    // Pre-fills only when both fields are blank, so a country or residence the
                    // user has already picked is not overwritten; a city list ["Osaka","Kita"] is
                    // shown as "Osaka/Kita".
                    if (binding.tvChooseCountry.text.isEmpty() && binding.tvChooseResidence.text.isEmpty()) {
                        binding.tvChooseCountry.text = it.country
                        binding.tvChooseResidence.text = it.city.joinToString("/")

                        // The IP country arrives as a name, so it is matched against the Chinese,
                        // English and Japanese names. With no match selectedCountry stays null,
                        // and the residence picker asks for a country first.
                        selectedCountry = viewModel.countryResp?.find { countryResp ->
                            (countryResp.chName == it.country
                                    || countryResp.enName == it.country
                                    || countryResp.jpName == it.country)
                        }
                        // China's regions come from the view model's province and city lists, so
                        // only other countries need an area request.
                        selectedCountry?.code?.let { code -> if (code != "CN") requestCountryAreas(code) }
                    }

                    KeyboardUtils.showSoftInput(binding.etInputYourName)
                }
            }
        }
    }

    /**
     * Loads the area list for a country code; the next block receives the reply and also clears
     * the loading state.
     */
    private fun requestCountryAreas(code: String) {
        lifecycleScope.launch {
            viewModel.requestCountryArea(code)
                .next { areaResp ->
                    viewModel.setLoadingEvent(false)
                    // A reply for a country no longer selected is dropped.
                    if (selectedCountry?.code == code) countryAreas = areaResp
                }
        }
    }

    /**
     * Validates the name field alone with the same empty and pattern checks as the start of
     * checkInfo. It marks the field and shows the error text on failure, and clears them on
     * success.
     */
    private fun checkInputUserName(): Boolean {
        binding ?: return false

        binding.etInputYourName.toString().apply {
            if (isEmpty()) {
                binding.etInputYourName.setErrorInputBackground(true)
                binding.tvInputYourNameError.setVisibility(true)
                binding.tvInputYourNameError.setText(R.string.login_create_enterprise_your_name_empty)
                return false
            }
            // Accepts 2 to 15 characters, each a Latin letter, digit, underscore or CJK ideograph
            // from U+4E00 to U+9FA5; "ab" passes, while "a" and "a b" fail.
            if (!Pattern.matches("^[a-zA-Z0-9_\\u4e00-\\u9fa5]{2,15}\$", this)) {
                binding.etInputYourName.setErrorInputBackground(true)
                binding.tvInputYourNameError.setVisibility(true)
                binding.tvInputYourNameError.setText(R.string.login_create_enterprise_name_format)

                return false
            }
        }

        binding.etInputYourName.setErrorInputBackground(false)
        binding.tvInputYourNameError.setVisibility(false)
        // While hidden, the error text is restored to the default empty-name message.
        binding.tvInputYourNameError.setText(R.string.login_create_enterprise_your_name_empty)

        return true
    }

    /**
     * Builds and shows the shared bottom popup for one picker. The key of typeInfo picks the
     * title, and provider creates the adapter, which also carries the item click handling. The
     * keyboard is hidden first.
     */
    private fun <T> showPopupWindow(
        typeInfo: NewIndustryTypeResp.NewTypeInfo<T>,
        provider: (NewIndustryTypeResp.NewTypeInfo<T>) -> NewCompanyInfoAdapter<T>,
    ) {
        KeyboardUtils.hideSoftInput(requireActivity())

        val view: View = LayoutInflater.from(activity)
            .inflate(R.layout.wl_dialog_company_choose_type_layout, null)

        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        // Unknown keys give an empty title; this fragment passes only "country" and "area".
        val title = when (typeInfo.key) {
            "new_industry" -> {
                getString(R.string.login_create_enterprise_your_type_empty)
            }
            "area" -> {
                getString(R.string.login_create_enterprise_your_region_empty)
            }
            "scene" -> {
                getString(R.string.login_create_enterprise_your_scene_empty)
            }
            "industry" -> {
                getString(R.string.login_create_enterprise_your_type_empty)
            }
            "staffCount" -> {
                getString(R.string.login_create_enterprise_your_number_empty)
            }
            "country" -> {
                getString(R.string.login_create_enterprise_your_country_empty)
            }
            "new_job" -> {
                getString(R.string.login_create_enterprise_your_position_empty)
            }
            else -> {
                ""
            }
        }

        tvTitle.setText(title)

        val rvRv: RecyclerView = view.findViewById(R.id.list)
        val dismissBtn = view.findViewById<ImageView>(R.id.iv_dismiss)
        dismissBtn.setOnClickListener {
            mPopupWindow.dismiss()
        }

        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rvRv.layoutManager = layoutManager
        val adapter = provider(typeInfo)
        rvRv.adapter = adapter

        mPopupWindow.run {
            contentView = view
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Being focusable and outside-touchable lets a tap outside or the back key close the
            // popup, which fires the dismiss listener below.
            isFocusable = true
            isTouchable = true
            isOutsideTouchable = true
            // ADJUST_NOTHING keeps the soft keyboard from moving or resizing the popup.
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        }

        val rect = Rect()
        requireActivity().window.decorView.getWindowVisibleDisplayFrame(rect)

        mPopupWindow.showAtLocation(
            requireActivity().window.decorView,
            Gravity.BOTTOM, 0, 0,
        )

        // The mask covers the form while the popup is open; the dismiss listener hides it again.
        binding.vChooseMask.visibility = View.VISIBLE

        // Every close, whether by item tap, the dismiss button or an outside tap, resets
        // selectedProvince so the CN picker next opens on provinces.
        mPopupWindow.setOnDismissListener {
            selectedProvince = null
            binding.vChooseMask.visibility = View.GONE
        }
    }

    /**
     * Dispatches by view id; each picker branch opens only when its source list is non-null.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            binding.tvChooseCountry.id -> {
                viewModel.countryResp?.let { countryResp ->
                    showPopupWindow(NewIndustryTypeResp.NewTypeInfo<CompanyCountry>("country")) {
                        val adapter = NewCompanyInfoAdapter<CompanyCountry> { getDisplayName(it) }
                        adapter.setList(countryResp)
                        adapter.itemClickListener = { country ->
                            if (selectedCountry?.code != country.code) {
                                selectedCountry = country
                                countryAreas = null
                                if (country.code != "CN") {
                                    requestCountryAreas(country.code)
                                }
                                (v as? TextView)?.text = getDisplayName(country)
                                binding.tvChooseResidence.text = ""
                                selectedArea = null
                                selectedCity = null
                            }
                            mPopupWindow.dismiss()
                        }
                        adapter
                    }
                }            }
            binding.tvChooseResidence.id -> {
                if (selectedCountry == null) {
                    toastMsg(R.string.login_create_enterprise_please_select_country)
                    return
                }

                // The CN picker has two steps in one popup: the first tap picks a province and
                // replaces the list with that province's cities, and the second tap picks the
                // city.
                if (selectedCountry?.code == "CN") {
                    // 展示城市选择器
                    viewModel.provinceResp?.let { provinces ->
                        showPopupWindow(NewIndustryTypeResp.NewTypeInfo<CompanyAreaItem>("area")) {
                            val adapter = NewCompanyInfoAdapter<CompanyAreaItem> { getDisplayName(it) }
                            adapter.setList(provinces)
                            adapter.itemClickListener = { province ->
                                viewModel.cityResp?.let { cities ->
                                    if (selectedProvince == null) {
                                        selectedProvince = province
                                        adapter.setList(cities.filter { city ->
                                            city.provinceCode == province.code
                                        })
                                    } else {
                                        // On this second tap the tapped item is a city from the
                                        // filtered list.
                                        selectedCity = province
                                        selectedArea = null
                                        (v as? TextView)?.text = selectedProvince
                                            ?.let { getDisplayName(it) }
                                            .takeIf {
                                                // Shown as "province/city", e.g.
                                                // "Guangdong/Shenzhen"; an empty province name
                                                // leaves just the city name.
                                                !it.isNullOrEmpty()
                                            }?.run {
                                                "$this/${getDisplayName(province)}"
                                            } ?: getDisplayName(province)

                                        mPopupWindow.dismiss()
                                    }
                                }
                            }
                            return@showPopupWindow adapter
                        }
                    }
                } else {
                    // Stays closed while countryAreas or its children is null, for example before
                    // the area reply arrives.
                    countryAreas?.children?.let { areas ->
                        showPopupWindow(NewIndustryTypeResp.NewTypeInfo<CompanyAreaResp.Children>("area")) {
                            val adapter = NewCompanyInfoAdapter<CompanyAreaResp.Children> { getDisplayName(it) }
                            adapter.setList(areas)
                            adapter.itemClickListener = { area ->
                                selectedArea = area
                                selectedCity = null
                                (v as? TextView)?.text = getDisplayName(area)

                                mPopupWindow.dismiss()
                            }
                            adapter
                        }
                    }
                }
            }
            // Sends the visible texts, not codes: area is the residence text such as
            // "Guangdong/Shenzhen", country is the displayed country name, and book_demo is the
            // string "true" or "false".
            binding.btnCommit.id -> {
                if (checkInfo()) {
                    viewModel.requestCreatePersonCompany(
                        mapOf(
                            "name" to binding.etInputYourName.text.toString(),
                            "area" to binding.tvChooseResidence.text.toString(),
                            "country" to binding.tvChooseCountry.text.toString(),
                            "email" to binding.etInputYourEmail.text.toString(),
                            "book_demo" to if (binding.cbBookDemo.isChecked) "true" else "false",
                        )
                    )
                }

            }
            binding.ivBack.id -> {
                // The keyboard is hidden before leaving so it does not stay open over the previous
                // screen.
                KeyboardUtils.hideSoftInput(binding.etInputYourName)
                requireActivity().onBackPressed()
            }
        }
    }

    /**
     * Checks name, email, country and residence in that order and stops at the first failure, so
     * only that field shows its error. Fields that passed have their error state cleared. Email is
     * only checked for being non-empty, and country and residence failures also play a spring
     * animation on the field and its error text.
     */
    private fun checkInfo(): Boolean {
        binding.etInputYourName.text.toString().apply {
            if (isEmpty()) {
                binding.etInputYourName.setErrorInputBackground(true)
                binding.tvInputYourNameError.setVisibility(true)
                binding.tvInputYourNameError.setText(R.string.login_create_enterprise_your_name_empty)

                return false
            }

            if (!Pattern.matches("^[a-zA-Z0-9_\\u4e00-\\u9fa5]{2,15}\$", this)) {
                binding.etInputYourName.setErrorInputBackground(true)
                binding.tvInputYourNameError.setVisibility(true)
                binding.tvInputYourNameError.setText(R.string.login_create_enterprise_name_format)

                return false
            }
        }

        binding.etInputYourName.setErrorInputBackground(false)
        binding.tvInputYourNameError.setVisibility(false)
        binding.tvInputYourNameError.setText(R.string.login_create_enterprise_your_name_empty)

        binding.etInputYourEmail.text.toString().apply {
            if (isEmpty()) {
                binding.etInputYourEmail.setErrorInputBackground(true)
                binding.tvInputYourEmailError.setVisibility(true)
                binding.tvInputYourEmailError.setText(R.string.login_create_enterprise_your_email_empty)

                return false
            }
        }

        binding.etInputYourEmail.setErrorInputBackground(false)
        binding.tvInputYourEmailError.setVisibility(false)

        if (TextUtils.isEmpty(binding.tvChooseCountry.text)) {
            binding.tvChooseCountry.setErrorInputBackground(true)
            binding.tvChooseCountryError.setVisibility(true)

            binding.tvChooseCountry.startSpringAnimation()
            binding.tvChooseCountryError.startSpringAnimation()

            return false
        }
        binding.tvChooseCountry.setErrorInputBackground(false)
        binding.tvChooseCountryError.setVisibility(false)

        if (TextUtils.isEmpty(binding.tvChooseResidence.text)) {
            binding.tvChooseResidence.setErrorInputBackground(true)
            binding.tvResidenceError.setVisibility(true)

            binding.tvChooseResidence.startSpringAnimation()
            binding.tvResidenceError.startSpringAnimation()

            return false
        }
        binding.tvChooseResidence.setErrorInputBackground(false)
        binding.tvResidenceError.setVisibility(false)

        return true
    }

    /**
     * Picks the name for the login language: JP and EN use their own names, and any other language
     * falls back to the Chinese name.
     */
    private fun getDisplayName(country: CompanyCountry): String {
        return when (WhaleLogin.loginSupport.provideLanguage().lang) {
            WhaleLogin.Language.JP.lang -> {
                country.jpName
            }
            WhaleLogin.Language.EN.lang -> {
                country.enName
            }
            else -> {
                country.chName
            }
        }
    }

    /**
     * Same language choice as the country overload, applied to provinces and cities.
     */
    private fun getDisplayName(item: CompanyAreaItem): String {
        return when (WhaleLogin.loginSupport.provideLanguage().lang) {
            WhaleLogin.Language.JP.lang -> {
                item.jpName
            }
            WhaleLogin.Language.EN.lang -> {
                item.enName
            }
            else -> {
                item.chName
            }
        }
    }

    /**
     * Same language choice, applied to areas of non-CN countries.
     */
    private fun getDisplayName(item: CompanyAreaResp.Children): String {
        return when (WhaleLogin.loginSupport.provideLanguage().lang) {
            WhaleLogin.Language.JP.lang -> {
                item.jpName
            }
            WhaleLogin.Language.EN.lang -> {
                item.enName
            }
            else -> {
                item.chName
            }
        }
    }

    /**
     * Switches between the error drawable and the normal input drawable.
     */
    private fun View.setErrorInputBackground(isError: Boolean) {
        if (isError) {
            setBackgroundResource(R.drawable.bg_company_info_input_error)
        } else {
            setBackgroundResource(R.drawable.bg_login_et)
        }
    }

    /**
     * Attaches a watcher that runs after each edit: it shows the error state while the text is
     * empty and hides it once any text is entered.
     */
    private fun TextView.setTextChangeListener(errorText: TextView) {
        this.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s.toString())) {
                    this@setTextChangeListener.setErrorInputBackground(true)
                    errorText.setVisibility(true)
                } else {
                    this@setTextChangeListener.setErrorInputBackground(false)
                    errorText.setVisibility(false)
                }
            }
        })
    }
}
