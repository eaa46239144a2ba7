/*
 * Shows a bottom-sheet list in which several entities can be ticked, with a checkbox that narrows
 * the list to the ticked entries. The Entity objects in items are shared with the adapter and the
 * caller, and their isSelected and isValid flags are changed in place rather than copied. Each
 * toggle refreshes the count on the confirm button, and clearing the last selection resets every
 * flag. Confirm hands the ticked entities to callBack without closing the dialog, and closing is
 * reported through onDismiss.
 */
package im.whale.isd.common.widget.dialog

import android.content.DialogInterface
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import im.whale.isd.common.R
import im.whale.isd.common.base.BaseBottomSheetDialogFragment
import im.whale.isd.common.databinding.DialogMultiSelectBinding
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.common.widget.dialog.adapter.Entity
import im.whale.isd.common.widget.dialog.adapter.MultiSelectAdapter
import java.util.Locale

class MultiSelectedDialog: BaseBottomSheetDialogFragment<DialogMultiSelectBinding>(), View.OnClickListener {

    var title: String? = ""
    var items: List<Entity> = listOf()
    private lateinit var adapter: MultiSelectAdapter
    /**
     * Recounted from the flags on each read, so it always matches the latest toggle.
     */
    private val count: Int get() = getSelectedCount(items)
    var callBack: ((selected: List<Entity>) -> Unit)? = null
    var onDismiss: (() -> Unit)? = null

    override fun init() {
        binding.tvTitle.text = title
        adapter = MultiSelectAdapter()
        adapter.setList(items)
        changeCount()
        adapter.setOnItemClickListener { baseQuickAdapter, _, position ->
            val entity = items[position]
            entity.isSelected = !entity.isSelected
            // With the checkbox ticked, an entry stays valid only while it is selected; otherwise
            // every entry is valid. For example, unticking one of two selected rows while the
            // checkbox is ticked makes that row invalid.
            entity.isValid = if(binding.cbCheckOurselfOnly.isChecked) entity.isSelected else true
            baseQuickAdapter.notifyItemChanged(position)
            changeCount()
            // When this tap cleared the last selection, reset restores all entries and reapplies
            // the checkbox state.
            items.firstOrNull { it.isSelected }?: run {
                reset()
            }
        }
        binding.listView.layoutManager = LinearLayoutManager(binding.listView.context)
        binding.listView.adapter = adapter
        binding.emptyView.setVisibility(items.isEmpty())
        binding.ivClose.setOnClickListener(this)
        binding.ivClear.setOnClickListener(this)
        binding.cbCheckOurselfOnly.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
    }

    private fun changeCount(){
        if(count==0){
            binding.tvConfirm.text = getString(R.string.button_confirm)
        }else if(count>0){
            // For example, three selected entries fill the count placeholder with 3, while zero
            // falls back to the plain confirm label.
            binding.tvConfirm.text = String.format(Locale.getDefault(), getString(R.string.button_confirm_count), count)
        }
    }

    override fun getStyle(): Int {
        return R.style.CommonBottomSheetDialogTheme
    }

    override fun canCancelable(): Boolean {
        return true
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }

    override fun onClick(v: View) {
        if(v==binding.ivClose){
            dismissAllowingStateLoss()
        }else if(v==binding.ivClear){
            reset()
        }else if(v==binding.cbCheckOurselfOnly){
            checkListStatus()
        }else if(v==binding.tvConfirm){
            callBack?.invoke(items.filter { it.isSelected })
        }
    }

    private fun checkListStatus(){
        // With nothing selected, the checkbox toggles between the empty view and the list
        if(items.firstOrNull { it.isSelected }?.also {
                if(binding.cbCheckOurselfOnly.isChecked){
                    items.forEach { it1 ->
                        it1.isValid = it1.isSelected
                    }
                }else{
                    items.forEach { it1 ->
                        it1.isValid = true
                    }
                }
                adapter.notifyDataSetChanged()
            }==null) {
            binding.emptyView.setVisibility(binding.cbCheckOurselfOnly.isChecked)
            // The list's visibility is always set opposite to the empty view's.
            binding.listView.setVisibility(binding.cbCheckOurselfOnly.isChecked.not())
        }
    }

    /**
     * Clears every selection and validity flag, then calls checkListStatus, which, with nothing
     * selected, switches to the empty view if the checkbox is ticked.
     */
    private fun reset(){
        items.forEach {
            it.isSelected = false
            it.isValid = true
        }
        changeCount()
        adapter.notifyDataSetChanged()
        checkListStatus()
    }

    /**
     * Walks every entity and counts those whose isSelected flag is set; an empty list gives 0.
     */
    private fun getSelectedCount(entities: List<Entity>): Int{
        var count = 0
        entities.forEach {
            if(it.isSelected){
                count++
            }
        }
        return count
    }
}
