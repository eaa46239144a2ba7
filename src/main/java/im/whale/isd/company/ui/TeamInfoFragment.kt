/*
 * Collects a user's name, email, country and residence and submits them through the shared
 * CompanyViewModel to create a personal company. On view creation it requests an IP-based location
 * and, while both pickers are still blank, prefills country and residence from it; it also
 * resolves the matching country object so that a country other than "CN" fetches its area list.
 * Country and residence are picked in one reused bottom PopupWindow: for "CN" a two-step
 * province-then-city list, for other countries a one-level list held in countryAreas. The
 * residence picker needs a selected country, and changing the country clears the residence. Commit
 * validates the fields in order before anything is sent.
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
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.ext.next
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
import im.whale.isd.databinding.FragmentTeamInfoBinding
import im.whale.isd.login.base.widget.setVisibility
import im.whale.isd.login.base.widget.startSpringAnimation
import kotlinx.coroutines.launch
import java.util.regex.Pattern

/**
 * 填写team信息
 */
@WhalePage(pageName = "user_join_team_info")
class TeamInfoFragment :
    BFragment<FragmentTeamInfoBinding>(),
    View.OnClickListener {
    companion object {
        val TAG: String = TeamInfoFragment::class.simpleName ?: "TeamInfoFragment"
    }

    /**
     * Obtained through shareViewModels under the key "COMPANY_STORE"; it supplies the country,
     * province and city lists, the IP location flow and the area request, and it sends the final
     * form.
     */
    internal val viewModel: CompanyViewModel by shareViewModels("COMPANY_STORE")

    /**
     * 选中国家的地区数据
     */
    private var countryAreas: CompanyAreaResp? = null

    /**
     * 第一级
     */
    private var selectedArea: CompanyAreaResp.Children? = null

    /**
     * 选中的省数据
     */
    private var selectedProvince: CompanyAreaItem? = null

    /**
     * 选中的市数据
     */
    private var selectedCity: CompanyAreaItem? = null

    /**
     * 选中的国家
     */
    private var selectedCountry: CompanyCountry? = null

    /**
     * A single lazily created window is reused by every picker; showPopupWindow swaps its content
     * view each time, so only one picker can be open at once.
     */
    internal val mPopupWindow: PopupWindow by lazy {
        PopupWindow(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * 退出动画
     */
    private val exitFade: Transition by lazy {
        TransitionInflater.from(requireContext()).inflateTransition(R.transition.fade)
    }

    /**
     * 进入动画
     */
    private val enterSlideRight: Transition by lazy {
        TransitionInflater.from(requireContext()).inflateTransition(R.transition.slide_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the slide-in and fade-out apply to this fragment's own enter and exit
        // transactions.
        enterTransition = enterSlideRight
        exitTransition = exitFade
    }

    override fun initView() {
    }

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the IP location lookup whose result is consumed by the userLocationByIP collector
        // below.
        viewModel.requestGetUserLocation()
        binding.tvChooseResidence.setOnClickListener(this)
        binding.tvChooseCountry.setOnClickListener(this)
        binding.btnCommit.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        KeyboardUtils.showSoftInput(binding.etInputYourName)
        lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts on each return
            // to that state, so a later emission can still reach the form.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.userLocationByIP.collect {
                    // Prefills only when both pickers are empty, so a choice the user has already
                    // made is never overwritten. For example, a city list of ["Guangdong",
                    // "Shenzhen"] becomes "Guangdong/Shenzhen", while selectedProvince and
                    // selectedCity stay null.
                    if (binding.tvChooseCountry.text.isEmpty() && binding.tvChooseResidence.text.isEmpty()) {
                        binding.tvChooseCountry.text = it.country
                        binding.tvChooseResidence.text = it.city.joinToString("/")
                        // The IP country string is matched against the Chinese, English and
                        // Japanese names, so a match in any language sets selectedCountry; with no
                        // match it stays null and the residence picker will ask for a country.
                        selectedCountry = viewModel.getCountryResp()?.find { item ->
                            item.chName == it.country || item.enName == it.country || item.jpName == it.country
                        }
                        // Only non-"CN" countries need the remote area list; for "CN" the province
                        // and city lists come straight from the view model.
                        selectedCountry?.code?.let { code -> if (code != "CN") requestCountryAreas(code) }
                    }
                    KeyboardUtils.showSoftInput(binding.etInputYourName)
                }
            }
        }
    }

    private fun requestCountryAreas(code: String) {
        lifecycleScope.launch {
            viewModel.requestCountryArea(code).next {
                // Clears the loading state once the area response arrives, then stores it for the
                // residence picker if that country is still selected.
                viewModel.setLoadingEvent(false)
                // Drops stale replies. If the user switches from country A to B before A's areas
                // arrive, A's response no longer matches selectedCountry and is discarded.
                if (selectedCountry?.code == code) {
                    countryAreas = it
                }
            }
        }
    }

    /**
     * Builds the picker content for item.key, attaches the adapter that adapterBuilder returns,
     * and shows the shared window at the bottom of the screen behind a dimming mask.
     */
    private fun <T> showPopupWindow(
        item: NewIndustryTypeResp.NewTypeInfo<T>,
        adapterBuilder: (NewIndustryTypeResp.NewTypeInfo<T>) -> NewCompanyInfoAdapter<T>
    ) {
        KeyboardUtils.hideSoftInput(requireActivity())
        val inflate =
            LayoutInflater.from(activity)
                .inflate(
                    R.layout.dialog_company_choose_type_layout,
                    null
                )
        val popupWidth =
            ViewGroup.LayoutParams.MATCH_PARENT
        val popupHeight =
            ViewGroup.LayoutParams.WRAP_CONTENT
        inflate.findViewById<TextView>(R.id.tv_title).apply {
            // The title follows item.key; a key not listed here leaves the title empty.
            text = when (item.key) {
                "area" -> {
                    getString(R.string.login_create_enterprise_your_region_empty)
                }
                "staffCount" -> {
                    getString(R.string.login_create_enterprise_your_number_empty)
                }
                "industry" -> {
                    getString(R.string.login_create_enterprise_your_type_empty)
                }
                "new_job" -> {
                    getString(R.string.login_create_enterprise_your_position_empty)
                }
                "scene" -> {
                    getString(R.string.login_create_enterprise_your_scene_empty)
                }
                "new_industry" -> {
                    getString(R.string.login_create_enterprise_your_type_empty)
                }
                "country" -> {
                    getString(R.string.login_create_enterprise_your_country_empty)
                }
                else -> {
                    ""
                }
            }
        }

        val recyclerView = inflate.findViewById<RecyclerView>(R.id.list)
        inflate.findViewById<ImageView>(R.id.iv_dismiss).apply {
            setOnClickListener {
                mPopupWindow.dismiss()
            }
        }
        val linearLayoutManager =
            LinearLayoutManager(activity)
        linearLayoutManager.orientation =
            LinearLayoutManager.VERTICAL
        recyclerView.layoutManager =
            linearLayoutManager
        val adapter =
            adapterBuilder(item)
        recyclerView.adapter = adapter
        mPopupWindow.apply {
            contentView =
                inflate
            width = popupWidth
            height =
                popupHeight
            // Focus lets the window take key and touch events, so back or an outside tap closes it
            // together with isOutsideTouchable.
            isFocusable = true
            // 设置可以点击
            isTouchable = true
            // 点击外部消失
            isOutsideTouchable = true
            // ADJUST_NOTHING keeps the keyboard from moving or resizing the popup; the keyboard is
            // also hidden before it opens.
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        }

        // 设置好参数之后再show
        val visibleRect =
            Rect()
        requireActivity().window.decorView.getWindowVisibleDisplayFrame(
            visibleRect
        )

        mPopupWindow.showAtLocation(
            requireActivity().window.decorView,
            Gravity.BOTTOM,
            0,
            0
        )
        binding.vChooseMask.visibility = View.VISIBLE
        // Each dismissal, whatever the cause, hides the mask and clears selectedProvince, so the
        // "CN" picker always restarts at the province step.
        mPopupWindow.setOnDismissListener {
            selectedProvince = null
            binding.vChooseMask.visibility = View.GONE
        }
    }

    /**
     * 判断EditText内容是否输入内容合规
     */
    private fun checkInputUserName(): Boolean {
        if (binding == null) {
            return false
        }
        if (binding.etInputYourName.toString().isEmpty()) {
            binding.etInputYourName.setErrorInputBackground(true)
            binding.tvInputYourNameError.setVisibility(true)
            binding.tvInputYourNameError.setText(R.string.login_create_enterprise_your_name_empty)
            return false
        }

        // 匹配2到15位中文、字母、数字或下划线
        val pattern = Pattern.compile("^[a-zA-Z0-9_\\u4e00-\\u9fa5]{2,15}$")
        val matchResult = pattern.matcher(binding.etInputYourName.toString())
        if (!matchResult.matches()) {
            binding.etInputYourName.setErrorInputBackground(true)
            binding.tvInputYourNameError.setVisibility(true)
            binding.tvInputYourNameError.setText(R.string.login_create_enterprise_name_format)
            return false
        }
        binding.etInputYourName.setErrorInputBackground(false)
        binding.tvInputYourNameError.setVisibility(false)
        binding.tvInputYourNameError.setText(R.string.login_create_enterprise_your_name_empty)
        return true
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.tvChooseCountry.id -> {
                // Nothing opens if the view model has no country list yet.
                viewModel.getCountryResp()?.let { list ->
                    showPopupWindow(NewIndustryTypeResp.NewTypeInfo<CompanyCountry>("country")) {
                        val countryAdapter = NewCompanyInfoAdapter<CompanyCountry> {
                            getDisplayName(it)
                        }
                        countryAdapter.setList(list)
                        countryAdapter.itemClickListener = { itemData ->
                            if (selectedCountry?.code != itemData.code) {
                                selectedCountry = itemData
                                // The old country's areas are cleared first, so until the new
                                // reply arrives the non-"CN" residence picker finds nothing to
                                // show.
                                countryAreas = null
                                // 非中国，就需要查询所在地
                                if (itemData.code != "CN") {
                                    requestCountryAreas(itemData.code)
                                }
                                (v as? TextView)?.text = getDisplayName(itemData)
                                // The residence belongs to the old country, so its text and
                                // selections are reset and the user must pick again.
                                binding.tvChooseResidence.text = ""
                                selectedArea = null
                                selectedCity = null
                            }
                            mPopupWindow.dismiss()
                        }
                        countryAdapter
                    }
                }
            }
            binding.tvChooseResidence.id -> {
                val country = selectedCountry
                if (country == null) {
                    ToastUtil.toastMsg(R.string.login_create_enterprise_please_select_country)
                    return
                }
                // "CN" uses the local province and city lists; every other code uses the remotely
                // fetched countryAreas.
                if (country.code == "CN") {
                    viewModel.getProvinceResp()?.let { provinceList ->
                        showPopupWindow(NewIndustryTypeResp.NewTypeInfo<CompanyAreaItem>("area")) {
                            val adapter = NewCompanyInfoAdapter<CompanyAreaItem> {
                                getDisplayName(it)
                            }
                            adapter.setList(provinceList)
                            // Two clicks in one window. The first click stores the province and
                            // replaces the list with the cities whose provinceCode equals that
                            // province's code. The second click is taken as the city and closes
                            // the window. If the city list is null, the clicks do nothing.
                            adapter.itemClickListener = { itemData ->
                                viewModel.getCityResp()?.let { list ->
                                    if (selectedProvince == null) {
                                        selectedProvince = itemData
                                        adapter.setList(list.filter { cityItem -> cityItem.provinceCode == itemData.code })
                                    } else {
                                        selectedCity = itemData
                                        selectedArea = null
                                        // With a province named P and a city named C, the field
                                        // reads "P/C"; an empty province name leaves just "C".
                                        val provinceName = selectedProvince?.let { getDisplayName(it) }
                                        if (!provinceName.isNullOrEmpty()) {
                                            (v as? TextView)?.text =
                                                "$provinceName/${getDisplayName(itemData)}"
                                        } else {
                                            (v as? TextView)?.text = getDisplayName(itemData)
                                        }
                                        mPopupWindow.dismiss()
                                    }
                                }
                            }
                            adapter
                        }
                    }
                } else {
                    // Does nothing while countryAreas is null, for example before the area request
                    // has answered.
                    countryAreas?.children?.let { areas ->
                        showPopupWindow(NewIndustryTypeResp.NewTypeInfo<CompanyAreaResp.Children>("area")) {
                            val adapter = NewCompanyInfoAdapter<CompanyAreaResp.Children> {
                                getDisplayName(it)
                            }
                            adapter.setList(areas)
                            adapter.itemClickListener = { itemData ->
                                selectedArea = itemData
                                selectedCity = null
                                (v as? TextView)?.text = getDisplayName(itemData)
                                mPopupWindow.dismiss()
                            }
                            adapter
                        }
                    }
                }
            }
            binding.btnCommit.id -> {
                if (checkInfo()) {
                    // A linked map keeps the insertion order of the keys. Area and country are
                    // sent as the text shown on screen, that is, a localized display name or the
                    // IP-derived text, not as codes.
                    val hashMap = linkedMapOf<String, String>()
                    hashMap["name"] = binding.etInputYourName.text.toString()
                    hashMap["area"] = binding.tvChooseResidence.text.toString()
                    hashMap["country"] = binding.tvChooseCountry.text.toString()
                    hashMap["email"] = binding.etInputYourEmail.text.toString()
                    // The checkbox is sent as the literal string "true" or "false".
                    hashMap["book_demo"] = if (binding.cbBookDemo.isChecked) {
                        "true"
                    } else {
                        "false"
                    }
                    viewModel.requestCreatePersonCompany(hashMap)
                }
            }
            binding.ivBack.id -> {
                KeyboardUtils.hideSoftInput(binding.etInputYourName)
                // Hides the keyboard first so it does not stay open on the previous screen.
                requireActivity().onBackPressed()
            }
        }
    }

    /**
     * Checks name, email, country and residence in that order and returns false at the first
     * failure. A field that fails gets the error background and message; the fields after it keep
     * whatever error state they had before.
     */
    private fun checkInfo(): Boolean {
        // 检查姓名
        if (binding.etInputYourName.text.toString().isEmpty()) {
            binding.etInputYourName.setErrorInputBackground(true)
            binding.tvInputYourNameError.setVisibility(true)
            binding.tvInputYourNameError.setText(R.string.login_create_enterprise_your_name_empty)
            return false
        }

        // 匹配2到15位中文、字母、数字或下划线
        val pattern = Pattern.compile("^[a-zA-Z0-9_\\u4e00-\\u9fa5]{2,15}$")
        val matchResult = pattern.matcher(binding.etInputYourName.text.toString())
        if (!matchResult.matches()) {
            binding.etInputYourName.setErrorInputBackground(true)
            binding.tvInputYourNameError.setVisibility(true)
            binding.tvInputYourNameError.setText(R.string.login_create_enterprise_name_format)
            return false
        }
        binding.etInputYourName.setErrorInputBackground(false)
        binding.tvInputYourNameError.setVisibility(false)
        // Restores the message to the empty-name text, so the resource shown next time depends on
        // which check failed.
        binding.tvInputYourNameError.setText(R.string.login_create_enterprise_your_name_empty)
        // 检查email
        if (binding.etInputYourEmail.text.toString().isEmpty()) {
            binding.etInputYourEmail.setErrorInputBackground(true)
            binding.tvInputYourEmailError.setVisibility(true)
            binding.tvInputYourEmailError.setText(R.string.login_create_enterprise_your_email_empty)
            return false
        }
        binding.etInputYourEmail.setErrorInputBackground(false)
        binding.tvInputYourEmailError.setVisibility(false)

        // 检查国家
        if (TextUtils.isEmpty(binding.tvChooseCountry.text)) {
            binding.tvChooseCountry.setErrorInputBackground(true)
            binding.tvChooseCountryError.setVisibility(true)
            // Both the field and its error label get a spring animation to draw attention to the
            // missing country.
            binding.tvChooseCountry.startSpringAnimation()
            binding.tvChooseCountryError.startSpringAnimation()
            return false
        }
        binding.tvChooseCountry.setErrorInputBackground(false)
        binding.tvChooseCountryError.setVisibility(false)

        // 检查所在地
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
     * 根据规则获取对应展示内容
     */
    private fun getDisplayName(country: CompanyCountry): String {
        // Japanese and English app languages pick jpName and enName; every other language, Chinese
        // included, falls back to chName. The two overloads below follow the same rule.
        return when (MultiLanguages.getAppLanguageEnum(context)) {
            MultiLanguages.SupportLanguage.JAPANESE -> country.jpName
            MultiLanguages.SupportLanguage.ENGLISH -> country.enName
            else -> country.chName
        }
    }

    /**
     * 根据规则获取对应展示内容
     */
    private fun getDisplayName(item: CompanyAreaItem): String {
        return when (MultiLanguages.getAppLanguageEnum(context)) {
            MultiLanguages.SupportLanguage.JAPANESE -> item.jpName
            MultiLanguages.SupportLanguage.ENGLISH -> item.enName
            else -> item.chName
        }
    }

    /**
     * 根据规则获取对应展示内容
     */
    private fun getDisplayName(item: CompanyAreaResp.Children): String {
        return when (MultiLanguages.getAppLanguageEnum(context)) {
            MultiLanguages.SupportLanguage.JAPANESE -> item.jpName
            MultiLanguages.SupportLanguage.ENGLISH -> item.enName
            else -> item.chName
        }
    }

    /**
     * Switches between the error drawable and the normal input drawable; used by the validation
     * code to mark fields as wrong or correct.
     */
    private fun View.setErrorInputBackground(isError: Boolean) {
        if (isError) {
            setBackgroundResource(R.drawable.bg_company_info_input_error)
            return
        }
        setBackgroundResource(R.drawable.bg_login_et)
    }

    private fun setTextChangeListener(tv: TextView, errorText: TextView) {
        tv.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                if (TextUtils.isEmpty(p0.toString())) {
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
