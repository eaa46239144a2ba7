package im.whale.isd.task.ui.activity

import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.tencent.event.UIEventListener
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivityTaskOfflineInspectionCheckDetailStepTwoBinding
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.adapter.TaskOfflineInspectionCheckItemListAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.widget.InputNumberDialog

/**
 * Lets the user grade one check item, identified by position (group) and itemPosition (item), and
 * stores the chosen score on the matching detail.
 */
class SelfInspectionTableItemDetailActivity : BActivity<ActivityTaskOfflineInspectionCheckDetailStepTwoBinding>(),
    View.OnClickListener, UIEventListener {
    private var bean: TaskOnlineInspectionTableBean? = null
    private var isConfirm = false
    private var isQualified = false
    private var isUnqualified = false

    private var position = 0

    private var itemPosition = 0
    private var inputNumberDialog: InputNumberDialog? = null
    private var hintCount = 0

    private fun showInputNumberDialog() {
        var edit_score = 0
        MemoryCache.getInstance().set("currentItemUnqualifiedScore",0)
        // getItemScore writes score keys into MemoryCache, so this log call changes cached state.
        XLog.d("result====" + getItemScore())
        inputNumberDialog = InputNumberDialog()
        inputNumberDialog?.setContent("",hintCount.toString())
        inputNumberDialog?.setMListener(object : InputNumberDialog.OnListener {
            override fun onInputContent(content: String,editText : AppCompatEditText) {
                val s = editText.text.toString()
                if (s != null && content != "") {
                    // Leading zeros are refused, which also rejects a plain "0". The length cap of
                    // four digits keeps the value at 9999 or less, so toInt cannot overflow.
                    if(s.startsWith("0")){
                        ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                        return
                    }
                    if(s.length>4){
                        ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                        return
                    }
                    val parseInt = s.toInt()
                    val adapter: TaskOfflineInspectionCheckItemListAdapter? = getCheckItemAdapter()
                    if (adapter != null) {
                        val countNumber = bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(adapter.index)?.count
                        if (countNumber != null && countNumber > 0) {
                            // With count 5: input 3 stores score 3, input 5 falls to the else
                            // branch and stores 5, and input 7 or 0 shows the "1-5" hint and keeps
                            // the dialog open.
                            if(parseInt>0&&parseInt<countNumber){
                                binding.tvQualified.text = (parseInt).toString()
                                val entity = bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(adapter.index)
                                if (entity != null) {
                                    entity.score = (parseInt)
                                }
                            }else if(parseInt>countNumber||parseInt==0){
                                ToastUtil.toastMsg(getString(R.string.task_online_input_info)+"1-"+countNumber+"分")
                                return
                            }else{
                                binding.tvQualified.text = (countNumber).toString()
                                val entity = bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(adapter.index)
                                if (entity != null) {
                                    entity.score = (countNumber)
                                }
                            }
                        }
                        // This is reached even when count is missing or not positive, so the item
                        // is still confirmed and cached without a score change.
                        isConfirm = true
                        isQualified = true
                        isUnqualified = false
                        binding.ivQualified.visibility = View.GONE
                        saveCache()
                    }

                }
                inputNumberDialog?.dismissAllowingStateLoss()
            }

            override fun onDismiss() {

            }
        })
        getCheckItemAdapter()?.let { adapter ->
            bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(adapter.index)?.let{
                edit_score = it.edit_score
                if (it.grade != 1) {
                    it.grade = 1
                    it.score = it.count
                    setGradeButtonChecked(it.grade)
                    // A numeric score is shown once confirmed or when edit_score is 2 or 4;
                    // otherwise the qualified label and icon are shown.
                    if (isConfirm || (edit_score == 2 || edit_score == 4)) {
                        binding.tvQualified.visibility = View.VISIBLE
                        binding.tvQualified.text = it.score.toString()
                        binding.ivQualified.visibility = View.GONE
                    } else {
                        binding.tvQualified.visibility = View.VISIBLE
                        binding.tvQualified.text = getString(R.string.task_online_inspection_qualified)
                        binding.ivQualified.visibility = View.VISIBLE
                    }
                    isConfirm = false
                    if (it.isUpload_file) {
                        // Only files whose type is not the add placeholder count, so an item
                        // needing uploads stays incomplete until a real file is attached.
                        it.isCompleted =
                            it.check_file_list?.count { entity -> entity.file_type != "task_add_file_item" }?.let { it1 -> it1 > 0 } ?: false//如果需要上传图片，则需要判断图片情况
                    } else {
                        it.isCompleted = true
                    }
                    bean?.let { item ->
                        item.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.set(adapter.index, it)
                    }
                    if (it.name.startsWith("其他")) {
                        val id = it.id
                        val taskOnlineInspectionOtherItemId = TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID
                        // The matching other item counts as complete only when it has files or
                        // comments, overriding the upload check above.
                        if (taskOnlineInspectionOtherItemId != null && id == taskOnlineInspectionOtherItemId) {
                            if ((it.check_file_list?.size ?: 0) > 0 || !TextUtils.isEmpty(
                                    it.comments
                                )
                            ) {
                                //选择其他的情况
                                it.upload_file_ng = 2
                                it.isCompleted = true
                            } else {
                                it.upload_file_ng = 0
                                it.isCompleted = false
                            }
                        }
                    }
                    adapter.notifyDataSetChanged()
                    saveCache()
                }
            }
        }
        // edit_score is only set by the block above. The dialog opens only for 1 or 3; other
        // values keep the full count as the score without asking.
        when(edit_score){
            1 , 3 -> {  //展示成可修改
                inputNumberDialog?.show(supportFragmentManager, "task__score")
            }
            else -> { }
        }
    }

    private fun getItemScore(): Int {
        var count = 0
        if (isQualified) {
            val adapter = getCheckItemAdapter()
            if (adapter != null) {
                val entity = bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(adapter.index)
                // The detail at adapter.index must exist whenever isQualified is set.
                count = entity!!.score
                when (entity.score_type) {
                    1 -> {  //加分点
                        // For score_type 1, nothing is written once the item is unqualified, so
                        // the previous cached value stays.
                        if (!isUnqualified) {
                            if (count > 0 && isConfirm) {
                                MemoryCache.getInstance().set("currentItemScore",count)
                            }else{
                                MemoryCache.getInstance().set("currentItemScore",0)
                            }
                        }
                    }
                    2 -> {  //扣分点
                        if (!isUnqualified && isConfirm) {
                            MemoryCache.getInstance().set("currentItemDeductionOfPointsScore",count)
                        } else {
                            MemoryCache.getInstance().set("currentItemDeductionOfPointsScore",0)
                        }
                    }
                    else -> {
                    }
                }
            }
        }
        return count
    }

}
