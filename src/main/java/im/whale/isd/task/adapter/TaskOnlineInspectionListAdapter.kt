/*
 * Binds each inspection scope item to a list row and forwards every tap in that row to the single
 * ItemClickListener set through setItemClick. The row's look is driven by the item: roleType picks
 * which sections, masks and hints show, and the organization, spacesStr, roleName and approval
 * fields toggle placeholders. Click handlers pass the item or one of its lists to the listener and
 * change no data themselves, except the expand toggle, which stores its state on the item.
 * checkDealPerson gates some clicks behind a named organization and shows a toast when there is
 * none. Each bind also builds two nested flexbox lists of CC entries, each with a counter of
 * entries not yet in view.
 */
package im.whale.isd.task.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R
import im.whale.isd.common.utils.XLog
import im.whale.isd.task.bean.TaskOnlineInspectionOrganizationBean
import im.whale.isd.task.bean.TaskOnlineInspectionScopeBean
import im.whale.isd.task.engine.response.ShopSpaceUserListBeanResponse

/**
 * Rows are recycled, so convert must set every view's state on each bind; any branch that shows a
 * view also hides the views that compete with it.
 */
class TaskOnlineInspectionListAdapter: BaseQuickAdapter<TaskOnlineInspectionScopeBean, BaseViewHolder>(R.layout.item_task_online_inspection_list){
    /**
     * Shared by all rows and read at click time; while it is null, every tap is dropped by the
     * safe calls.
     */
    private var childClick : ItemClickListener? = null

    override fun convert(
        helper: BaseViewHolder,
        item: TaskOnlineInspectionScopeBean
    ) {
        // Captured once per bind, so each lambda below reports the position the row had when it
        // was bound, not one read at click time.
        val layoutPosition = helper.layoutPosition
        val tv_cc_person_multiple = helper.getView<TextView>(R.id.tv_cc_person_multiple)
        helper.setText(R.id.tv_index, context.getString(R.string.task_online_inspection_effective_range))
        helper.getView<ImageView>(R.id.iv_delete).setOnClickListener {
            childClick?.onDelete(layoutPosition)
        }

        helper.getView<LinearLayout>(R.id.ll_deal_person).setOnClickListener {

            childClick?.onDealPersonClick(layoutPosition, item)
        }
        // For roleType 0 the space picker opens only after an organization with a name is set
        // (checkDealPerson toasts otherwise); any other roleType opens it directly.
        helper.getView<LinearLayout>(R.id.ll_space).setOnClickListener {
            if (item.roleType == 0) {
                if (checkDealPerson(item))
                    childClick?.onSpaceClick(layoutPosition, item)
            } else {
                childClick?.onSpaceClick(layoutPosition, item)
            }
        }
        // The handler department always needs a named organization, whatever the roleType.
        helper.getView<LinearLayout>(R.id.ll_handler_department).setOnClickListener {
            if (checkDealPerson(item))
                childClick?.onHandlerDepartmentClick(layoutPosition, item)
        }
        helper.getView<LinearLayout>(R.id.ll_cc_person).setOnClickListener {
            // A null organizations list is sent as a new empty list, so the listener never
            // receives null here.
            childClick?.onCCPersonClick(layoutPosition, item.organizations?: ArrayList())
        }
        helper.getView<LinearLayout>(R.id.ll_dimensionality).setOnClickListener {
            childClick?.onLlDimensionality(layoutPosition, item)
        }

        // The multiple CC picker needs spaces chosen first; a null or empty spacesStr shows a
        // toast instead of calling the listener.
        helper.getView<LinearLayout>(R.id.ll_cc_person_multiple).setOnClickListener {
            if (!TextUtils.isEmpty(item.spacesStr)){
                childClick?.onCCPersonMultipleClick(layoutPosition, item.roleOrganization?: ArrayList())
            }else{
                ToastUtil.toastMsg(context.getString(R.string.task_center_inspection_select_space))
            }
        }

        helper.getView<LinearLayout>(R.id.ll_role).setOnClickListener {
            childClick?.onRoleClick(layoutPosition, item)
        }


        // The combination picker is gated the same way on a non-empty roleName.
        helper.getView<LinearLayout>(R.id.ll_combination).setOnClickListener{
            if (!TextUtils.isEmpty(item.roleName)){
                childClick?.onAssemblyClick(layoutPosition,item)
            }else{
                ToastUtil.toastMsg(context.getString(R.string.task_center_inspection_role_no_data))
            }

        }

        // The when below has no else branch, so a roleType other than -1, 0, 1 or 2 only swaps the
        // two dimensionality labels. The row sections keep whatever state the recycled view
        // already had.
        if (item.roleType != -1) {
            helper.setVisible(R.id.tv_dimensionality_person, true)
            helper.setGone(R.id.tv_dimensionality, true)
            XLog.d("roleType==========${item.roleType}")
            when(item.roleType){
                0 -> {
                    helper.setText(R.id.tv_dimensionality_person, R.string.task_offline_auditor)
                    helper.setVisible(R.id.ll_deal_person, true)
                    helper.setVisible(R.id.line2, true)
                    helper.setVisible(R.id.line1, true)
                    helper.setVisible(R.id.ll_space, true)
                    helper.setGone(R.id.ll_cc_person_multiple, true)
                    helper.setGone(R.id.line6, true)
                    helper.setGone(R.id.ll_select_role, true)
                    helper.setGone(R.id.v_mask_assembly, true)

                    // The space row stays masked until the organization has a name.
                    val organization = item.organization
                    if (!TextUtils.isEmpty(organization?.name)) {
                        helper.setGone(R.id.v_mask_space, true)
                    } else {
                        helper.setVisible(R.id.v_mask_space, true)
                    }

                }
                1 -> {
                    helper.setText(R.id.tv_dimensionality_person, R.string.task_online_inspection_space)
                    helper.setVisible(R.id.ll_cc_person_multiple, true)
                    helper.setVisible(R.id.line6, true)
                    helper.setVisible(R.id.ll_space, true)
                    helper.setGone(R.id.line2, true)
                    helper.setGone(R.id.line1, true)
                    helper.setGone(R.id.ll_deal_person, true)
                    helper.setGone(R.id.v_mask_space, true)
                    helper.setGone(R.id.ll_select_role, true)
                    helper.setGone(R.id.v_mask_assembly, true)

                    // For roleType 1 the multiple-select row stays masked until spacesStr is
                    // non-empty; for example, spacesStr "" keeps v_mask_select_multiple visible.
                    if (!TextUtils.isEmpty(item.spacesStr)){
                        helper.setGone(R.id.v_mask_select_multiple, true)
                    }else{
                        helper.setVisible(R.id.v_mask_select_multiple, true)
                    }
                }
                2 -> {
                    helper.setText(R.id.tv_dimensionality_person, R.string.task_center_inspection_role)
                    // For roleType 2 the combination row stays masked until a roleName is chosen.
                    if (!TextUtils.isEmpty(item.roleName)){
                        helper.setGone(R.id.v_mask_assembly, true)
                    }else{
                        helper.setVisible(R.id.v_mask_assembly, true)
                    }

                    helper.setVisible(R.id.ll_select_role, true)
                    helper.setGone(R.id.ll_deal_person, true)
                    helper.setGone(R.id.ll_cc_person_multiple, true)
                    helper.setGone(R.id.v_mask_space, true)
                    helper.setGone(R.id.line6, true)
                    helper.setGone(R.id.ll_space, true)
                    helper.setGone(R.id.line2, true)
                    helper.setGone(R.id.line1, true)
                }
            }



        } else {
            helper.setVisible(R.id.line1, true)
            helper.setVisible(R.id.tv_dimensionality, true)
            helper.setGone(R.id.line6, true)
            helper.setGone(R.id.tv_dimensionality_person, true)
        }

        // This is applied for every roleType. A null organization and one with an empty name are
        // treated the same.
        if (item.organization == null || TextUtils.isEmpty(item.organization?.name)){
            helper.setVisible(R.id.v_mask_handler_department, true)
        }else{
            helper.setGone(R.id.v_mask_handler_department, true)
        }

        val tv_space = helper.getView<TextView>(R.id.tv_space)
        // Shows the hint text in place of the name row whenever there is no named organization.
        if (item.organization == null || TextUtils.isEmpty(item.organization?.name)){
            helper.setVisible(R.id.tv_deal_person_hint, true)
            helper.setGone(R.id.ll_name, true)
        }else{
            helper.setGone(R.id.tv_deal_person_hint, true)
            helper.setVisible(R.id.ll_name, true)
        }
        val iv_head = helper.getView<ImageView>(R.id.iv_head)
        // The avatar shows for any non-null organization, even one with an empty name. Glide shows
        // the default image while loading, then crops the picture to fill the view and clips it to
        // a circle.
        if (item.organization == null){
            iv_head.visibility = View.GONE
        }else{
            iv_head.visibility = View.VISIBLE
            Glide.with(iv_head)
                .load(item.organization?.avatar)
                .placeholder(R.mipmap.ic_user_default)
                .transform(CenterCrop(), CircleCrop())
                .into(iv_head)
        }


        helper.setText(R.id.tv_deal_person, item.organization?.name)
        helper.setText(R.id.tv_role, item.roleName)
        tv_space.text = item.spacesStr
        // Flipping isExpand on the bean keeps the state across recycling. The views are updated
        // here directly, with no adapter notification.
        helper.getView<LinearLayout>(R.id.ll_top).setOnClickListener{

            item.isExpand = !item.isExpand
            if (item.isExpand){
                helper.setImageResource(R.id.iv_arrow, R.drawable.ic_arrow_up_2)
                helper.setVisible(R.id.cl_content, true)
            }else{
                helper.setImageResource(R.id.iv_arrow, R.drawable.ic_arrow_down_2)
                helper.setGone(R.id.cl_content, true)
            }

        }

        // Applies the stored state on every bind, so a recycled row never keeps the previous
        // item's arrow or content visibility.
        if (item.isExpand){
            helper.setImageResource(R.id.iv_arrow, R.drawable.ic_arrow_up_2)
            helper.setVisible(R.id.cl_content, true)
        }else{
            helper.setImageResource(R.id.iv_arrow, R.drawable.ic_arrow_down_2)
            helper.setGone(R.id.cl_content, true)
        }

        // Counts spaces across all groups. For example, groups holding 3 and 2 spaces give "5"
        // followed by R.string.num. An empty spaceBeanList clears the text.
        if (item.spaceBeanList.size>0){
            var index = 0
            for (bean in item.spaceBeanList){
                for (space in bean.space){
                    index ++
                }
            }
            helper.setText(R.id.tv_combination, "$index"+context.getString(R.string.num))

        } else {
            helper.setText(R.id.tv_combination, "")
        }






        val cc_list = helper.getView<RecyclerView>(R.id.cc_list)
        // A new layout manager is made on each bind. ROW_REVERSE lays entries out from the end
        // edge of the row instead of the start.
        val layoutManager = object : FlexboxLayoutManager(context) {}
        layoutManager.flexDirection = FlexDirection.ROW_REVERSE
        val tv_cc_num = helper.getView<TextView>(R.id.tv_cc_num)
        // Clearing first stops listeners from earlier binds of this recycled view from piling up
        // and writing counts from another item's layout manager.
        cc_list.clearOnScrollListeners()
        cc_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Number of entries still out of view
                val hidden = layoutManager.itemCount - (layoutManager.findLastVisibleItemPosition() + 1)
                // For example, with 7 entries and the last visible one at position 4, hidden is 7
                // - 5 = 2 and the counter shows "2". It only updates when the list reports a
                // scroll.
                if (hidden > 0) {
                    tv_cc_num.visibility = View.VISIBLE
                    tv_cc_num.text = hidden.toString()
                } else {
                    tv_cc_num.visibility = View.GONE
                }
            }
        })
        cc_list.layoutManager = layoutManager
        val adapter = TaskInspectionCCListAdapter()
        adapter.setList(item.organizations?:ArrayList())
        // Tapping any entry opens the whole CC picker; the tapped position is not used.
        adapter.setOnItemClickListener { adapter, view, position ->
            childClick?.onCCPersonClick(layoutPosition,item.organizations?: ArrayList())
        }
        cc_list.adapter = adapter


        val cc_list_multiple = helper.getView<RecyclerView>(R.id.cc_list_multiple)
        val tv_cc_num_multiple = helper.getView<TextView>(R.id.tv_cc_num_multiple)
        // For roleType 1 the multiple list and its placeholder text swap depending on whether
        // roleOrganization has entries. Every other roleType hides both the list and its counter.
        if (item.roleType == 1){
            if (item.roleOrganization.size>0){
                cc_list_multiple.visibility = View.VISIBLE
                tv_cc_person_multiple.visibility = View.GONE
            }else{
                cc_list_multiple.visibility = View.GONE
                tv_cc_person_multiple.visibility = View.VISIBLE
            }

        }else{
            cc_list_multiple.visibility = View.GONE
            tv_cc_num_multiple.visibility = View.GONE
        }

        val layoutManagerMultiple = object : FlexboxLayoutManager(context) {}
        layoutManagerMultiple.flexDirection = FlexDirection.ROW_REVERSE
        cc_list_multiple.layoutManager = layoutManagerMultiple
        // Cleared for the same reason as cc_list: the recycled view may still hold listeners from
        // earlier binds.
        cc_list_multiple.clearOnScrollListeners()
        cc_list_multiple.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Number of entries still out of view
                val hidden = layoutManagerMultiple.itemCount - (layoutManagerMultiple.findLastVisibleItemPosition() + 1)
                if (hidden > 0) {
                    tv_cc_num_multiple.visibility = View.VISIBLE
                    tv_cc_num_multiple.text = hidden.toString()
                } else {
                    tv_cc_num_multiple.visibility = View.GONE
                }
            }
        })
        // A new nested adapter is built on each bind, so its list always matches the current item.
        val ccMultipleAdapter = TaskInspectionSpaceRoleCCListAdapter()
        ccMultipleAdapter.setList(item.roleOrganization?: ArrayList())
        // As with cc_list, a tap on any entry reopens the full multiple picker with the whole
        // list.
        ccMultipleAdapter.setOnItemClickListener { adapter, view, position ->
            childClick?.onCCPersonMultipleClick(layoutPosition, item.roleOrganization?: ArrayList())
        }

        cc_list_multiple.adapter = ccMultipleAdapter

        helper.getView<LinearLayout>(R.id.ll_reviewer).setOnClickListener {
            childClick?.onReviewerClick(layoutPosition, item)
        }

        // The reviewer name row shows only when approval is on and both reviewerId and
        // reviewerName are non-empty. In every other case the tv_reviewer placeholder shows
        // instead.
        if (item.hasApprove){
            val iv_reviewer_head = helper.getView<ImageView>(R.id.iv_reviewer_head)
            if (TextUtils.isEmpty(item.reviewerId) || TextUtils.isEmpty(item.reviewerName)){
                helper.setGone(R.id.ll_reviewer_name, true)
                helper.setVisible(R.id.tv_reviewer, true)
            }else{
                helper.setVisible(R.id.ll_reviewer_name, true)
                helper.setGone(R.id.tv_reviewer, true)
                helper.setText(R.id.tv_reviewer_name, item.reviewerName)
                Glide.with(iv_head)
                    .load(item.reviewerAvatar)
                    .placeholder(R.mipmap.ic_user_default)
                    .transform(CenterCrop(), CircleCrop())
                    .into(iv_reviewer_head)
            }

        }else{
            helper.setGone(R.id.ll_reviewer_name, true)
            helper.setVisible(R.id.tv_reviewer, true)
        }

        // This runs after the list setup above and decides its final visibility. With no
        // organizations, the list and counter hide and the placeholder shows. Otherwise tv_cc_num
        // is left to the scroll listener.
        if ((item.organizations?: ArrayList()).size == 0){
            cc_list.visibility = View.GONE
            tv_cc_num.visibility = View.GONE
            helper.setVisible(R.id.tv_cc_person, true)
        }else{
            cc_list.visibility = View.VISIBLE
            helper.setGone(R.id.tv_cc_person, true)
        }


    }

    /**
     * Returns true only for a non-null organization whose name is non-empty. Otherwise it shows a
     * toast and returns false, so the caller does not call the listener.
     */
    private fun checkDealPerson(item: TaskOnlineInspectionScopeBean): Boolean {
        if (item.organization !=null && !TextUtils.isEmpty(item.organization?.name)){
            return true
        }
        ToastUtil.toastMsg(context.getString(R.string.task_online_inspection_tip_6))
        return false
    }

    /**
     * Replaces any earlier listener, and passing null stops forwarding. Rows already bound pick up
     * the change without a rebind, because their lambdas read the field when tapped.
     */
    fun setItemClick(childClick: ItemClickListener?){
        this.childClick = childClick
    }

    /**
     * Every callback gets the row position captured at bind time. The list-valued callbacks always
     * get a non-null list from this adapter.
     */
    interface ItemClickListener{
        fun onDelete(position:Int)
        fun onDealPersonClick(position:Int, bean: TaskOnlineInspectionScopeBean)
        fun onCCPersonClick(position: Int, listData: List<TaskOnlineInspectionOrganizationBean>)
        fun onHandlerDepartmentClick(position: Int, bean: TaskOnlineInspectionScopeBean)
        fun onSpaceClick(position: Int, bean: TaskOnlineInspectionScopeBean)
        fun onLlDimensionality(position: Int, bean: TaskOnlineInspectionScopeBean)
        fun onCCPersonMultipleClick(position: Int, listData: List<ShopSpaceUserListBeanResponse.ShopSpaceUserBean>)
        fun onRoleClick(position: Int, bean: TaskOnlineInspectionScopeBean)
        fun onReviewerClick(position: Int, bean: TaskOnlineInspectionScopeBean)
        fun onAssemblyClick(position: Int, bean: TaskOnlineInspectionScopeBean)
    }

}
