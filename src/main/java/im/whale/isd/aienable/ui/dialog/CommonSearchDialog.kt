/*
 * Runs a dialog anchored to the bottom of the screen for picking items from a list that can be
 * searched: a horizontal strip shows the chosen items and a vertical list shows either the full
 * list or the latest search results. The caller supplies the list, the pre-selected items, the
 * hint and a Callback before the views are built, because init reads them only once. Typing
 * forwards the keyword through Callback.onSearchTextChange, and the caller answers by calling
 * refreshList, which fills searchList. Selection is tracked twice: as isSelect flags on the shown
 * beans and as separate beans in selectedList, matched by title. Confirm hands selectedList back
 * and dismisses.
 */
package im.whale.isd.aienable.ui.dialog

import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.whale.isd.R
import im.whale.isd.aienable.mode.CommonSearchBean
import im.whale.isd.aienable.ui.adapter.CommonSearchListAdapter
import im.whale.isd.aienable.ui.adapter.CommonSearchSelectedListAdapter
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.databinding.DialogCommonSearchBinding

class CommonSearchDialog(val title: String, val hint: String) :
    BaseDialogFragment<DialogCommonSearchBinding>() {

    /** Lets the system recreate the dialog (rotation, process restore); lists and callback are not kept. */
    constructor() : this("", "")

    /**
     * When not empty this wins over the constructor hint. For example, setSearchHint("Name") shows
     * "Name", while an empty value falls back to hint.
     */
    private var searchHint = ""

    private lateinit var selectedListAdapter: CommonSearchSelectedListAdapter
    private lateinit var listAdapter: CommonSearchListAdapter

    /**
     * Holds its own beans built in onSelect, not the shown ones, so every cross-check against list
     * or searchList compares titles. After setSelectedList this is the caller's own list and is
     * changed in place.
     */
    private var selectedList = arrayListOf<CommonSearchBean>()
    private var list = arrayListOf<CommonSearchBean>()
    /**
     * Filled only by refreshList. Whenever searchKeyword is not empty, this, not list, is the list
     * whose positions the adapter callbacks index.
     */
    private var searchList = arrayListOf<CommonSearchBean>()

    private var searchKeyword = ""

    private var callback: Callback? = null

    interface Callback {
        fun onSearchTextChange(text: String)
        fun onConfirm(list: ArrayList<CommonSearchBean>)
    }

    override fun init() {
        initLayout()
        initAdapter()
        initOnClickListener()
        updateResetState()
    }

    private fun initLayout() {
        binding.tvTitle.text = title
        binding.searchEt.hint = searchHint
        // The empty view is decided here only from the initial list; later switches happen in
        // afterTextChanged and refreshList.
        if (list.isEmpty()) {
            binding.searchRecyclerView.visibility = View.GONE
            binding.emptyView.visibility = View.VISIBLE
        } else {
            binding.searchRecyclerView.visibility = View.VISIBLE
            binding.emptyView.visibility = View.GONE
        }
        if (searchHint.isEmpty()) {
            binding.searchEt.hint = hint
        }
    }

    private fun initAdapter() {
        selectedListAdapter = CommonSearchSelectedListAdapter()
        binding.selectRecyclerView.layoutManager =
            object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
                override fun canScrollHorizontally(): Boolean {
                    return true
                }
            }
        binding.selectRecyclerView.adapter = selectedListAdapter
        selectedListAdapter.setList(selectedList)

        selectedListAdapter.setOnItemClickListener(object :
            CommonSearchSelectedListAdapter.OnItemClickListener {
            // The position indexes selectedList. Only the list now shown gets its flag cleared; a
            // matching bean in the other list keeps isSelect until afterTextChanged rebuilds
            // list's flags from selectedList.
            override fun onDeleteClick(position: Int) {
                var baseList = list
                if (searchKeyword.isNotEmpty()) {
                    baseList = searchList
                }
                selectedList[position].isSelect = false
                baseList.forEach { bean ->
                    if (bean.title == selectedList[position].title) {
                        bean.isSelect = false
                    }
                }
                selectedList.remove(selectedList[position])
                selectedListAdapter.setList(selectedList)
                listAdapter.setList(baseList)

                updateResetState()
            }

        })

        listAdapter = CommonSearchListAdapter()
        binding.searchRecyclerView.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.searchRecyclerView.adapter = listAdapter
        listAdapter.setList(list)

        listAdapter.setOnItemClickListener(object : CommonSearchListAdapter.OnItemClickListener {

            // The position indexes the shown list. A title already in selectedList returns early,
            // so tapping a selected row neither adds a duplicate nor deselects it.
            override fun onSelect(position: Int) {
                var baseList = list
                if (searchKeyword.isNotEmpty()) {
                    baseList = searchList
                }
                for (bean in selectedList) {
                    if (bean.title == baseList[position].title) {
                        return
                    }
                }
                baseList[position].isSelect = true
                // A new bean is stored instead of the tapped one, so later changes to the list
                // beans don't alter the selection.
                selectedList.add(CommonSearchBean(baseList[position].title, true))
                selectedListAdapter.setList(selectedList)
                listAdapter.setList(baseList)

                updateResetState()
            }
        })

    }

    /**
     * Reset is greyed out and ignores taps while nothing is selected; every path that changes
     * selectedList calls this afterwards.
     */
    private fun updateResetState() {
        if (selectedList.isNotEmpty()) {
            binding.tvReset.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_a_85))
            binding.tvReset.isClickable = true
        } else {
            binding.tvReset.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_a_25))
            binding.tvReset.isClickable = false
        }
    }

    private fun initOnClickListener() {
        binding.tvConfirm.setOnClickListener {
            // Passes the live selectedList, which may be the same object the caller gave to
            // setSelectedList.
            callback?.onConfirm(selectedList)
            dismiss()
        }

        binding.searchEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                searchKeyword = s.toString()
                val etLength: Int = searchKeyword.length
                // Flags on list are rebuilt from selectedList by title, because picks and
                // deletions made during a search only touched searchList beans. For example,
                // selecting "A" while searching leaves list's "A" unflagged until this loop sets
                // it.
                if (etLength == 0) {
                    binding.ivClear.visibility = View.GONE
                    list.forEach { bean ->
                        bean.isSelect = false
                    }
                    selectedList.forEach { restBean ->
                        list.forEach { bean ->
                            if (restBean.title == bean.title) {
                                bean.isSelect = true
                            }
                        }
                    }
                    listAdapter.setList(list)
                    if (list.isEmpty()) {
                        binding.searchRecyclerView.visibility = View.GONE
                        binding.emptyView.visibility = View.VISIBLE
                    } else {
                        binding.searchRecyclerView.visibility = View.VISIBLE
                        binding.emptyView.visibility = View.GONE
                    }
                } else {
                    // Results arrive later through refreshList. Until then the adapter shows the
                    // emptied searchList, so no stale row can be tapped.
                    callback?.onSearchTextChange(s.toString())
                    binding.ivClear.visibility = View.VISIBLE
                    searchList.clear()
                    listAdapter.setList(searchList)
                }
            }
        })
        binding.ivClear.setOnClickListener {
            // Going through setText fires afterTextChanged with an empty keyword, which restores
            // the full list and hides this icon.
            binding.searchEt.setText("")
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }

        // Clears flags in both lists so that neither the shown list nor the hidden one keeps a
        // stale tick, then redraws whichever list is current.
        binding.tvReset.setOnClickListener {
            selectedList.forEach { bean ->
                bean.isSelect = false
            }
            selectedList.clear()
            selectedListAdapter.setList(selectedList)
            list.forEach { bean ->
                bean.isSelect = false
            }
            searchList.forEach { bean ->
                bean.isSelect = false
            }

            var baseList = list
            if (searchKeyword.isNotEmpty()) {
                baseList = searchList
            }
            listAdapter.setList(baseList)
            updateResetState()
        }
    }

    fun setSearchHint(searchHint: String) {
        this.searchHint = searchHint
    }

    /**
     * Only stores the reference; it must be called before the views are built, since a later call
     * never reaches the adapter.
     */
    fun setList(list: ArrayList<CommonSearchBean>) {
        this.list = list
    }

    /**
     * Marks incoming beans whose titles are already selected, changing the caller's beans in
     * place. It uses binding and listAdapter, so it needs the views to exist.
     */
    fun refreshList(list: ArrayList<CommonSearchBean>) {
        searchList.clear()
        selectedList.forEach { restBean ->
            list.forEach { bean ->
                if (bean.title == restBean.title) {
                    bean.isSelect = true
                }
            }
        }
        searchList.addAll(list)
        listAdapter.setList(searchList)

        if (searchList.isEmpty()) {
            binding.searchRecyclerView.visibility = View.GONE
            binding.emptyView.visibility = View.VISIBLE
        } else {
            binding.searchRecyclerView.visibility = View.VISIBLE
            binding.emptyView.visibility = View.GONE
        }
    }

    /**
     * Like setList, this takes effect only if called before the views are built.
     */
    fun setSelectedList(selectedList: ArrayList<CommonSearchBean>) {
        this.selectedList = selectedList
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * Clearing the text after super.dismiss runs the empty-keyword branch, so the next showing
     * starts on the full list. The context check skips this once the fragment is no longer
     * attached.
     */
    override fun dismiss() {
        super.dismiss()
        context?.let {
            binding.searchEt.setText("")
        }
    }

    override fun getWindowBackground(): Drawable? {
        return ResourceUtil.getDrawable(R.drawable.bg_fff_top_8)
    }

    /**
     * Full width and height wrapped to the content.
     */
    override fun getSize(): IntArray {
        return intArrayOf(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getPosition(): IntArray {
        return intArrayOf(Gravity.BOTTOM, 0, 0)
    }

    override fun canCancelable(): Boolean {
        return true
    }

    override fun getStyle(): Int {
        return R.style.AppTheme_Dialog_EditDialog
    }


}
