/*
 * Lets the user pick one shop entry from a list and hands it back as the activity result. onResume
 * reloads the full list with an empty keyword. The search box either sends a keyword request
 * through UserEngine or, when isViewSelected is set, filters selectList locally. Replies arrive as
 * EVENT_SHOP_SEARCH_OK/FAIL messages, which reach handleUIEvent only between onStart and onStop.
 * The shared keyword field decides whether a reply fills allListData or searchListData. Tapping an
 * item saves it, sets the result and finishes.
 */
package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.View.OnClickListener
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.ToastUtil
import com.tellalor.base.utils.ViewUtils
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.databinding.ActivityTaskAppraisalSpaceBinding
import im.whale.isd.mine.bean.SearchList
import im.whale.isd.mine.bean.ShopDetail
import im.whale.isd.mine.engine.UserEngine
import im.whale.isd.mine.engine.request.ShopSearchRequest
import im.whale.isd.task.adapter.TaskAppraisalInspectionSpaceSelectListAdapter
import java.io.Serializable

class TaskAppraisalSpaceActivity : BActivity<ActivityTaskAppraisalSpaceBinding>(), OnClickListener,
    UIEventListener {
    private var adapter: TaskAppraisalInspectionSpaceSelectListAdapter? = null
    /**
     * Device filter attached to both the full-list request in onResume and the keyword request in
     * searchData; it is built once in initData.
     */
    private var deviceInfo: ShopSearchRequest.DeviceInfo? = null

    // 为 true 时只在本地 selectList 中过滤，否则通过接口搜索
    private var isViewSelected = false

    // 选中加入 的数据
    private var selectList: ArrayList<ShopDetail.ShopBean> = arrayListOf()

    // 缓存的数据分两种情况，一种为全部数据，一种为搜索数据
    private var allListData: ArrayList<ShopDetail.ShopBean> = arrayListOf()
    private var searchListData: ArrayList<ShopDetail.ShopBean> = arrayListOf()

    // 搜做关键字，区别数据缓存
    private var keyword: String = ""


    override fun init(savedInstanceState: Bundle?) {
        initData()
        initListener()
    }


    private fun initData() {
        // Defaults to 0 when the caller passes no taskType; it is only handed to the adapter.
        val taskType = intent.getIntExtra("taskType", 0)
        binding.titleBar.setTvCenter(getString(R.string.task_onlin_eassessment_space))
        adapter = TaskAppraisalInspectionSpaceSelectListAdapter()
        adapter?.taskType = taskType
        adapter?.setItemClickListener(object :
            TaskAppraisalInspectionSpaceSelectListAdapter.ItemClickListener {
            override fun onClick(bean: ShopDetail.ShopBean, position: Int) {
                // The tapped bean is stored under "appraisalSpace" and also returned in the result
                // intent under "ShopBean" with TASK_ASSESSMENT_SPACE_RESULT_CODE.
                SpUtils.saveObject("appraisalSpace", bean)
                setResult(TaskOnlineAssessmentActivity.TASK_ASSESSMENT_SPACE_RESULT_CODE,
                    Intent().apply {
                        putExtra("ShopBean", bean as Serializable)
                    })
                finish()
            }

        })
        // These filter values are fixed here and shared unchanged by every search request this
        // screen sends.
        var devInfo = ShopSearchRequest.DeviceInfo()
        devInfo.run {
            device_category = 2
            need_device = true
        }
        deviceInfo = devInfo
        binding.list.run {
            layoutManager = LinearLayoutManager(this@TaskAppraisalSpaceActivity)
            adapter = this@TaskAppraisalSpaceActivity.adapter
            // No item animator, so each setList call swaps the whole list without change
            // animations.
            itemAnimator = null
        }


    }

    /**
     * Runs on every return to the screen and discards any earlier search. allListData must be
     * cleared before the request because handleUIEvent appends to it rather than replacing it.
     */
    override fun onResume() {
        super.onResume()
        keyword = ""
        binding.searchEt.text.clear()
        binding.rlAll.visibility = View.VISIBLE
        allListData.clear()
        showLoadingDialog()
        UserEngine.getInstance().searchShop(ShopSearchRequest().apply {
            keyword = ""
            user_id = ""
            // The full-list request differs from the keyword request in searchData only in keyword
            // and limit, which is -1 here and 10 there.
            limit = -1
            offset = 0
            with_latest_capture = true
            org_id = 0
            with_device = deviceInfo
        })
    }

    private fun initListener() {
        binding.clearText.setOnClickListener(this)
        binding.searchEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // The clear button is visible only while the box holds text.
                if (s.isEmpty()) {
                    binding.clearText.visibility = View.GONE
                } else {
                    binding.clearText.visibility = View.VISIBLE
                }
            }

        })


        // Only the keyboard's search action triggers a search; other actions return false so the
        // default handling still runs.
        binding.searchEt.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchData(binding.searchEt.text.toString())
                true
            } else {
                false
            }
        }
    }

    override fun onClick(v: View) {
        // Clearing through the button also calls searchData with an empty keyword, which restores
        // the cached full list without a new request.
        if (v.id == binding.clearText.id) {
            binding.searchEt.text.clear()
            searchData("")
        }
    }

    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_SHOP_SEARCH_OK -> {
                dismissLoadingDialog()
                val respData = msg.obj as SearchList
                // An empty keyword means the reply belongs to onResume's full-list request and is
                // added to allListData; otherwise it goes to searchListData, which searchData
                // empties before each request.
                if (keyword.isEmpty()) {
                    respData.shops?.let { allListData.addAll(it) }
                    adapter?.setList(allListData)
                } else {
                    respData.shops?.let { searchListData.addAll(it) }
                    adapter?.setList(searchListData)
                }
                // The count shown comes from the server's total, not from the number of items in
                // the list.
                binding.tvAllShop.text =
                    getString(R.string.mine_switch_shop_all, respData.total.toString())

                adapter?.let {
                    // The empty view and the list are toggled on the adapter's current data, so an
                    // empty reply hides the list.
                    if (it.data.size == 0) {
                        binding.includeEmpty.llEmpty.visibility = View.VISIBLE
                        binding.list.visibility = View.GONE
                    } else {
                        binding.includeEmpty.llEmpty.visibility = View.GONE
                        binding.list.visibility = View.VISIBLE
                    }
                }
            }

            EventConst.EVENT_SHOP_SEARCH_FAIL -> {
                dismissLoadingDialog()
                // On failure only the dialog is dismissed and msg.obj is shown as text; the list
                // keeps its previous contents.
                ToastUtil.toastMsg("${msg.obj}")
            }

        }
    }

    /**
     * Only replies that arrive while the screen is started are handled. A reply that comes after
     * onStop is missed, and the next onResume sends a fresh request.
     */
    override fun onStart() {
        super.onStart()
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_SHOP_SEARCH_OK,
            this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_SHOP_SEARCH_FAIL,
            this
        )
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_SHOP_SEARCH_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_SHOP_SEARCH_FAIL)
    }

    /**
     * 根据关键字搜索
     * isViewSelected 时只在本地 selectList 中过滤
     * 否则通过接口搜索，结果缓存到 searchListData
     */
    private fun searchData(keyword: String) {
        this.keyword = keyword
        adapter?.run {
            // Filtering is skipped when the adapter has no data list, but the keyboard is still
            // hidden below.
            if (data == null) return@run
            if (keyword.isEmpty()) { // 还原所有
                binding.rlAll.visibility = View.VISIBLE
                if (isViewSelected) {
                    setList(selectList)
                    binding.includeEmpty.llEmpty.visibility = View.GONE
                    binding.list.visibility = View.VISIBLE
                    binding.tvAllShop.text =
                        getString(R.string.mine_switch_shop_all, selectList?.size.toString())
                } else {
                    // An empty keyword restores allListData from the cache with no network call
                    // and drops the previous search results.
                    searchListData.clear()
                    setList(allListData)
                    binding.includeEmpty.llEmpty.visibility = View.GONE
                    binding.list.visibility = View.VISIBLE
                }
            } else { // 仅留下满足搜索关键字的数据
                binding.rlAll.visibility = View.GONE
                if (isViewSelected) {
                    var filters = arrayListOf<ShopDetail.ShopBean>()
                    selectList.forEach {
                        // Local matching is a case-sensitive substring test on shop_name, so "ab"
                        // matches "Cabin" but not "ABC". When nothing matches, the adapter keeps
                        // its old list and only the list view is hidden.
                        if (it.shop_name.contains(keyword)) {
                            filters.add(it)
                        }
                    }
                    if (filters.isEmpty()) {
                        binding.includeEmpty.llEmpty.visibility = View.VISIBLE
                        binding.list.visibility = View.GONE
                    } else {
                        setList(filters)
                        binding.includeEmpty.llEmpty.visibility = View.GONE
                        binding.list.visibility = View.VISIBLE
                        binding.tvAllShop.text =
                            getString(R.string.mine_switch_shop_all, filters.size.toString())
                    }
                } else {
                    // searchListData is emptied before the request so the reply in handleUIEvent
                    // starts from a clean list. The request asks for a page of 10 starting at
                    // offset 0.
                    showLoadingDialog()
                    searchListData.clear()
                    UserEngine.getInstance().searchShop(ShopSearchRequest().apply {
                        this.keyword = keyword
                        user_id = ""
                        limit = 10
                        offset = 0
                        with_latest_capture = true
                        org_id = 0
                        with_device = deviceInfo
                    })
                }
            }
        }
        // The keyboard is hidden after every search path, including local filtering and clearing.
        ViewUtils.hide_keyboard_from(this, binding.searchEt);
    }


    /**
     * Hides the keyboard before leaving, whether the screen closes after an item tap or through
     * back.
     */
    override fun finish() {
        ViewUtils.hide_keyboard_from(this, binding.searchEt);
        super.finish()
    }

    override fun onBackPressed() {
        ViewUtils.hide_keyboard_from(this, binding.searchEt);
        super.onBackPressed()
    }

    companion object {
        /**
         * Starts the picker with taskType as its only extra, which initData reads back with a
         * default of 0.
         */
        fun startActivity(context: Context, taskType: Int) {
            val intent = Intent(context, TaskAppraisalSpaceActivity::class.java)
            intent.putExtra("taskType", taskType)
            context.startActivity(intent)
        }
    }


}
