/*
 * Lets the user pick a person to handle a task, either as a single pick returned at once or, for a
 * rectification task, as a multi-pick list. The person list is requested from TaskEngine during
 * init and arrives later as a UI event in handleUIEvent; this screen only hears that event between
 * onStart and onStop. Three adapters show the same people in different places: the full list, the
 * search results and the overlay of chosen people. selectListData is the shared selection: it is
 * seeded from MemoryCache, changed by all three lists and written back to MemoryCache whenever a
 * rectification-mode screen finishes.
 */
package im.whale.isd.task.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import com.tellalor.base.utils.ViewUtils
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivityTaskSelectDealPersonBinding
import im.whale.isd.task.adapter.TaskDealPersonListAdapter
import im.whale.isd.task.bean.TaskDealPerson
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.videoShop.api.entitys.CapturesItem
import java.io.Serializable

/**
 * 选择处理人
 */
@WhalePage(pageName = "task_choose_handler", hasDataLoad = true)
class TaskSelectDealPersonActivity :
    BActivity<ActivityTaskSelectDealPersonBinding>(),
    View.OnClickListener, UIEventListener {

    /**
     * Person passed in as the current choice; only its id is used, to find which row to highlight
     * through the adapters' index.
     */
    private var selectPerson = TaskDealPerson()
    private lateinit var adapter: TaskDealPersonListAdapter
    private lateinit var searchAdapter: TaskDealPersonListAdapter
    /**
     * People chosen in multi-choice mode. Entries are matched to rows by id, not by object
     * identity, so a person loaded again still counts as chosen.
     */
    private var selectListData: ArrayList<TaskDealPerson> = arrayListOf()
    /**
     * Current search results, kept so the overlay's back and unselect-all actions can reset their
     * flags and redraw the search list.
     */
    private var searchListData: ArrayList<TaskDealPerson> = arrayListOf()
    private lateinit var selectAdapter: TaskDealPersonListAdapter
    /**
     * Copy of the last loaded list; updateAdapterSelectState rewrites its isSelect flags from
     * selectListData before showing it.
     */
    private var dealListData = arrayListOf<TaskDealPerson>()
    private var isRectificationTask = false
    private var shopId = ""
    private var shopName = ""

    override fun init(savedInstanceState: Bundle?) {
        initData()
        initListener()
    }

    private fun initData() {
        binding.titleBar.setTvCenter(getString(R.string.task_select_deal_person_title))
        // The "info" parcelable takes precedence. Otherwise both "shopId" and "shopName" must be
        // present, or the shop stays empty.
        if (intent.hasExtra("info")) {
            val captureInfo = intent.getParcelableExtra<CapturesItem>("info")
            shopId = captureInfo?.shop_id ?: ""
            shopName = captureInfo?.shopName ?: ""
        } else if (intent.hasExtra("shopId") && intent.hasExtra("shopName")) {
            shopId = intent.getStringExtra("shopId") ?: ""
            shopName = intent.getStringExtra("shopName") ?: ""
        }
        if (intent.hasExtra("person")) {
            selectPerson = intent.getSerializableExtra("person") as TaskDealPerson
        }
        if (intent.hasExtra("isRectificationTask")) {
            isRectificationTask = intent.getBooleanExtra("isRectificationTask", false)
        }
        // A selection stored by an earlier visit under this key is restored; with nothing stored
        // the selection starts empty.
        val selectList = MemoryCache.getInstance().getObj("task_deal_multiple_choice_select_person_list") as ArrayList<TaskDealPerson>?
        selectListData.clear()
        selectListData.addAll(selectList ?: arrayListOf())

        binding.tvShopName.text = shopName
        // The bottom bar holds the selected-list and confirm buttons, which only matter in
        // multi-choice mode.
        if (isRectificationTask) {
            binding.clBottomButton.visibility = View.VISIBLE
        } else {
            binding.clBottomButton.visibility = View.GONE
        }
        adapter = TaskDealPersonListAdapter(arrayListOf())
        adapter.also {
            if (isRectificationTask) {
                it.setMultipleChoice(true)
            }
            it.setItemClick(object : TaskDealPersonListAdapter.ItemClickListener {
                override fun onClick(bean: TaskDealPerson, position: Int) {
                    // In multi-choice mode a tap toggles the row and edits the selection instead
                    // of closing the screen.
                    if (isRectificationTask) {
                        bean.isSelect = !bean.isSelect
                        adapter.notifyItemChanged(position)

                        if (bean.isSelect)
                            selectListData.add(bean)

                        // Deselecting removes the first entry with the same id. The loop breaks
                        // right after remove, so the iterator is never advanced over a changed
                        // list.
                        if (!bean.isSelect && selectListData.size > 0) {
                            for (person in selectListData) {
                                if (bean.id == person.id) {
                                    selectListData.remove(person)
                                    break
                                }
                            }
                        }

                        updateConfirmButton()
                        return
                    }

                    // Single-choice mode: the tapped person goes back to the caller as a
                    // Serializable extra with RESULT_OK.
                    val intent = Intent()
                    intent.putExtra("person", bean as Serializable)
                    setResult(RESULT_OK, intent)
                    finish()
                }
            })
            binding.listMember.layoutManager = LinearLayoutManager(this)
            binding.listMember.adapter = it
        }

        searchAdapter = TaskDealPersonListAdapter(arrayListOf())
        if (isRectificationTask) {
            searchAdapter.setMultipleChoice(true)
        }
        binding.listSearch.layoutManager = LinearLayoutManager(this)
        binding.listSearch.adapter = searchAdapter
        searchAdapter.setItemClick(object : TaskDealPersonListAdapter.ItemClickListener {
            override fun onClick(bean: TaskDealPerson, position: Int) {

                // Same toggle as the full list, applied to a row of the search results.
                if (isRectificationTask) {
                    bean.isSelect = !bean.isSelect
                    searchAdapter.notifyItemChanged(position)

                    if (bean.isSelect)
                        selectListData.add(bean)

                    if (!bean.isSelect && selectListData.size > 0) {
                        for (person in selectListData) {
                            if (bean.id == person.id) {
                                selectListData.remove(person)
                                break
                            }
                        }
                    }

                    updateConfirmButton()
                    return
                }

                val intent = Intent()
                intent.putExtra("person", bean as Serializable)
                setResult(RESULT_OK, intent)
                finish()
            }
        })

        selectAdapter = TaskDealPersonListAdapter(arrayListOf())
        if (isRectificationTask) {
            selectAdapter.setMultipleChoice(true)
        }
        selectAdapter.setItemClick(object : TaskDealPersonListAdapter.ItemClickListener {
            override fun onClick(bean: TaskDealPerson, position: Int) {
                XLog.d("selectCount====")
                // Overlay taps only toggle flags. The person stays in selectListData until the
                // overlay's back action drops unchecked entries.
                if (isRectificationTask) {
                    bean.isSelect = !bean.isSelect
                    selectAdapter.notifyItemChanged(position)

                    // Copies the new flag to every selection entry with the same id, in case the
                    // overlay row is a different object.
                    for (person in selectListData) {
                        if (bean.id == person.id) {
                            person.isSelect = bean.isSelect
                        }
                    }


                    // Counts checked rows in the overlay. With none checked the header button
                    // offers select-all, otherwise unselect-all; onClick reads that label back to
                    // decide what the button does.
                    var selectCount = 0
                    for (person in selectAdapter.data) {
                        if (person.isSelect)
                            selectCount++
                    }


                    if (selectCount == 0) {
                        binding.includeSelect.tvSelect.text = getString(R.string.mine_switch_shop_all_select)
                    } else {
                        binding.includeSelect.tvSelect.text = getString(R.string.mine_switch_shop_all_unselect)
                    }
                    binding.includeSelect.tvSelectPerson.text = getString(R.string.task_select_cc_person_num, selectCount.toString())
                }
            }
        })
        binding.includeSelect.titleBar.setTvCenter(getString(R.string.task_select_cc_person_list))
        binding.includeSelect.list.layoutManager = LinearLayoutManager(this)
        binding.includeSelect.list.adapter = selectAdapter
        // Without an item animator, notifyItemChanged redraws the toggled row straight away, with
        // no change animation.
        binding.includeSelect.list.itemAnimator = null


        // The result comes back through handleUIEvent, which closes this loading dialog on success
        // or failure.
        showLoadingDialog()
        TaskEngine.getInstance().getTaskDealPersonList(shopId)
    }

    private fun initListener() {
        binding.clearText.setOnClickListener(this)

        binding.searchEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            // Searches on every text change, using the whole current text of the field.
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                val searchKey = binding.searchEt.text.toString()
                searchData(searchKey)
            }

            // The clear button shows only while there is text; tapping it empties the field, which
            // runs searchData with an empty key.
            override fun afterTextChanged(editable: Editable) {
                if (editable.isEmpty()) {
                    binding.clearText.visibility = View.GONE
                } else {
                    binding.clearText.visibility = View.VISIBLE
                }
            }
        })

        // Closing the overlay turns its check flags into the real selection, then redraws the
        // search and full lists to match it.
        binding.includeSelect.titleBar.setIvBack {
            // keep only the people still checked in the selected list
            val noSelectList = arrayListOf<TaskDealPerson>()
            for (bean in selectListData) {
                if (bean.isSelect)
                    noSelectList.add(bean)
            }
            selectListData.clear()
            selectListData.addAll(noSelectList)

            // Search rows are reset to unchecked before the search list is redrawn.
            for (person in searchListData) {
                person.isSelect = false
            }

            for (person in selectListData) {
                for (person1 in searchListData) {
                    if (person.id == person1.id) {
                        person.isSelect = person.isSelect
                    }
                }
            }

            searchAdapter.setList(searchListData)

            // The full list is rebuilt from the pruned selection, so people unchecked in the
            // overlay also show as unchecked there.
            updateAdapterSelectState(selectListData)
            updateConfirmButton()

            binding.includeSelect.layout.visibility = View.GONE
        }

        binding.includeSelect.tvSelect.setOnClickListener(this)
        binding.tvSelectList.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
    }


    /**
     * Clears every flag, then checks each loaded person whose id is in the given list. For
     * example, loaded ids [1,2,3] and a selection with ids [3,7] give flags [false,false,true]; id
     * 7 is not loaded, so it is ignored.
     */
    private fun updateAdapterSelectState(selectListData: ArrayList<TaskDealPerson>) {
        for (personBean in dealListData) {
            personBean.isSelect = false
        }
        for (bean in selectListData) {
            for (personBean in dealListData) {
                if (bean.id == personBean.id) {
                    personBean.isSelect = true
                }
            }
        }
        adapter.setList(dealListData)
    }

    /**
     * With nothing chosen the button is disabled and shows the plain confirm text. With three
     * chosen it is enabled and shows the count 3, and the overlay count shows 3 as well.
     */
    private fun updateConfirmButton() {
        if (selectListData.size == 0) {
            binding.tvConfirm.isEnabled = false
            binding.tvConfirm.text = getString(R.string.mine_switch_company_confirm)
        } else {
            binding.tvConfirm.isEnabled = true
            binding.tvConfirm.text = getString(R.string.mine_switch_shop_select_num, selectListData.size.toString())
        }
        binding.includeSelect.tvSelectPerson.text = getString(R.string.task_select_cc_person_num, selectListData.size.toString())
    }

    override fun onClick(view: View) {
        if (view.id == binding.clearText.id) {
            binding.searchEt.text.clear()
        } else if (view.id == binding.tvSelectList.id) {

            binding.includeSelect.tvSelectPerson.text = getString(R.string.task_select_cc_person_num, selectListData.size.toString())

            if (selectListData.size == 0) {
                binding.includeSelect.emptyView.visibility = View.VISIBLE
                binding.includeSelect.tvSelect.visibility = View.GONE
            } else {
                binding.includeSelect.emptyView.visibility = View.GONE
                selectAdapter.setList(selectListData)

                binding.includeSelect.tvSelect.text = getString(R.string.mine_switch_shop_all_unselect)
                binding.includeSelect.tvSelect.visibility = View.VISIBLE
            }

            binding.includeSelect.layout.visibility = View.VISIBLE

        } else if (view.id == binding.includeSelect.tvSelect.id) {
            if (binding.includeSelect.tvSelect.text == getString(R.string.mine_switch_shop_all_unselect)) {
                // Unselect-all clears flags on both the selection and the search results, but
                // people stay in selectListData until the overlay's back action prunes them.
                for (bean in selectListData) {
                    bean.isSelect = false
                }
                for (person in searchListData) {
                    person.isSelect = false
                }

                searchAdapter.setList(searchListData)
                selectAdapter.setList(selectListData)

                binding.includeSelect.tvSelect.text = getString(R.string.mine_switch_shop_all_select)
                binding.includeSelect.tvSelectPerson.text = getString(R.string.task_select_cc_person_num, "0")
            } else {
                // Select-all only rechecks entries already in the selection and redraws just the
                // overlay list.
                for (bean in selectListData) {
                    bean.isSelect = true
                }

                selectAdapter.setList(selectListData)

                binding.includeSelect.tvSelect.text = getString(R.string.mine_switch_shop_all_unselect)
                binding.includeSelect.tvSelectPerson.text = getString(R.string.task_select_cc_person_num, selectListData.size.toString())
            }
        } else if (view.id == binding.tvConfirm.id) {

            // The selection goes into MemoryCache under the key read in initData, and a custom
            // result code tells the caller to read it from there.
            MemoryCache.getInstance().set("task_deal_multiple_choice_select_person_list", selectListData)
            setResult(TaskRectificationActivity.DEAL_PERSON_MULTIPLE_CHOICE_RESULT_CODE, Intent())
            finish()
        }
    }

    /**
     * An empty key shows the full list again. Otherwise it keeps rows of the loaded list whose
     * name contains the key, matching case exactly.
     */
    private fun searchData(searchKey: String) {
        if (TextUtils.isEmpty(searchKey)) {
            binding.listMember.visibility = View.VISIBLE
            binding.emptyView.visibility = View.GONE
            binding.listSearch.visibility = View.GONE
        } else {
            val searchList = arrayListOf<TaskDealPerson>()
            for (person in adapter.data) {
                if (person.name.contains(searchKey)) {
                    searchList.add(person)
                }
            }

            if (searchList.size > 0) {
                // Finds where the current pick sits among the results. For example, results
                // [A,B,C] with B as the current pick give index 1; if the pick is not among them,
                // the index is -1.
                var index = -1
                var i = 0
                for (deal in searchList) {
                    if (deal.id == selectPerson.id) {
                        index = i
                        break
                    }
                    i++
                }
                searchAdapter.index = index

                searchListData.clear()
                searchListData.addAll(searchList)
                searchAdapter.setList(searchListData)

                binding.listMember.visibility = View.GONE
                binding.emptyView.visibility = View.GONE
                binding.listSearch.visibility = View.VISIBLE
            } else {
                binding.listMember.visibility = View.GONE
                binding.emptyView.visibility = View.VISIBLE
                binding.listSearch.visibility = View.GONE
            }
        }
    }

    /**
     * Returns the position of the first person whose name equals the item's name, comparing names
     * rather than ids, or -1 when there is no match.
     */
    private fun indexOf(item: TaskDealPerson, list: List<TaskDealPerson>): Int {
        val size = list.size
        for (i in 0 until size) {
            if (TextUtils.equals(item.name, list[i].name)) {
                return i
            }
        }
        return -1
    }

    override fun handleUIEvent(ev: Message) {
        when (ev.what) {
            // deal person list loaded
            EventConst.EVENT_GET_TASK_DEAL_PERSON_LIST_OK -> {
                trackDataLoaded()
                dismissLoadingDialog()
                // The payload is cast straight to a list of people. An empty list shows the empty
                // view in place of the list.
                val data = ev.obj as List<TaskDealPerson>
                if (data.isEmpty()) {
                    binding.listMember.visibility = View.GONE
                    binding.emptyView.visibility = View.VISIBLE
                    binding.listSearch.visibility = View.GONE
                } else {
                    binding.listMember.visibility = View.VISIBLE
                    binding.emptyView.visibility = View.GONE
                    binding.listSearch.visibility = View.GONE
                }

                // Same highlight lookup as in searchData, here over the whole loaded list.
                var index = -1
                var i = 0
                for (deal in data) {
                    if (deal.id == selectPerson.id) {
                        index = i
                        break
                    }
                    i++
                }
                adapter.index = index

                dealListData.clear()
                dealListData.addAll(data)
                // In multi-choice mode the list is shown through dealListData with its flags
                // rebuilt from the restored selection, and the confirm button is refreshed. In
                // single-choice mode the data is shown as it arrives.
                if (isRectificationTask) {
                    updateAdapterSelectState(selectListData)
                    updateConfirmButton()
                } else {
                    adapter.setList(data)
                }
                trackDataRendered()
            }
            // loading the deal person list failed
            EventConst.EVENT_GET_TASK_DEAL_PERSON_LIST_FAIL -> {
                dismissLoadingDialog()
                // The failure payload is shown as text, whatever its type.
                ToastUtil.toastMsg("${ev.obj}")
            }
            else -> {
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and removed in onStop, so list events are only handled while the
        // screen is started.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_TASK_DEAL_PERSON_LIST_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_TASK_DEAL_PERSON_LIST_FAIL, this)
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_GET_TASK_DEAL_PERSON_LIST_OK, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_GET_TASK_DEAL_PERSON_LIST_FAIL, this)
    }

    override fun finish() {
        // Hides the soft keyboard before the screen closes.
        ViewUtils.hide_keyboard_from(this, binding.searchEt)
        ViewUtils.hide_keyboard_from(this, binding.searchEt)

        // In multi-choice mode every exit through finish, not just confirm, stores the selection
        // and sets the custom result code. In single-choice mode the RESULT_OK set by a row tap is
        // left untouched.
        if (isRectificationTask) {
            MemoryCache.getInstance().set("task_deal_multiple_choice_select_person_list", selectListData)
            setResult(TaskRectificationActivity.DEAL_PERSON_MULTIPLE_CHOICE_RESULT_CODE, Intent())
        }

        super.finish()
    }

    override fun onBackPressed() {
        ViewUtils.hide_keyboard_from(this, binding.searchEt)
        super.onBackPressed()
    }

}
