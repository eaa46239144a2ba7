/*
 * Shows a bottom sheet where the user picks one of two customer-flow modes, entrance or inside,
 * toggles their sub-options, and confirms to write the choice into the host activity's settings.
 * The caller sets entranceEdgeAbilities and insideEdgeAbilities before the sheet is shown. init()
 * stores reference values from CameraAlgorithmFragment.dvcAbilityCover, draws both sections and
 * wires the clicks. Every click changes the given DvcAbility objects in place and then redraws. On
 * confirm, each selected mode that differs from its stored value opens a CommonDialog, and that
 * dialog's confirm copies the mode into CameraDetailActivity.seniorSettingBean and calls
 * saveModeOrSubMode().
 */
package im.whale.isd.gimbalMachine.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetBehavior

import im.whale.isd.R
import im.whale.isd.common.base.BaseBottomSheetDialogFragment
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.databinding.DialogChangeAigorModeBinding
import im.whale.isd.gimbalMachine.activity.CameraDetailActivity
import im.whale.isd.gimbalMachine.bean.DvcAbility
import im.whale.isd.gimbalMachine.fragment.camera.CameraAlgorithmFragment

/**
 * Draws one section per non-null ability, and taps on the mode rows keep the two modes exclusive.
 * The sub-option rows are found by the a_id values use_face_mosaic, capture_use_reid, need_blur
 * and need_upload.
 */
class ChangeAIgoModeDialog: BaseBottomSheetDialogFragment<DialogChangeAigorModeBinding>(){

    /**
     * Mode shown in the upper section, with the sub-options use_face_mosaic and capture_use_reid.
     * Clicks change this object directly, and it is what confirm compares and copies.
     */
    var entranceEdgeAbilities: DvcAbility? = null
    /**
     * Mode shown in the lower section, with the sub-options need_blur and need_upload. Clicks
     * change it directly, the same as entranceEdgeAbilities.
     */
    var insideEdgeAbilities: DvcAbility? = null
    /**
     * Result of dvcAbilityCover taken in init(), before any click. confirmOnClick compares it with
     * entranceEdgeAbilities using != (equals), and reads its selected flag to choose the dialog
     * message.
     */
    var oldEntranceEdgeAbilities: DvcAbility? = null
    var oldInsideEdgeAbilities: DvcAbility? = null
    /**
     * The values must be stored before any listener is set up, so later clicks cannot reach them.
     * The draw calls come before initOnClick, so each row is already visible or hidden before it
     * becomes tappable.
     */
    override fun init() {
        if (entranceEdgeAbilities == null && insideEdgeAbilities == null) {
            dismiss()
        }
        oldEntranceEdgeAbilities = CameraAlgorithmFragment.dvcAbilityCover(entranceEdgeAbilities)
        oldInsideEdgeAbilities = CameraAlgorithmFragment.dvcAbilityCover(insideEdgeAbilities)
        initEntranceEdgeAbilities()
        initInsideEdgeAbilities()
        initConfirmButton()
        initOnClick()
    }

    /**
     * 是否置灰确定按钮
     * */
    private fun initConfirmButton() {
        // Confirm is enabled only when at least one mode is selected. A null mode counts as
        // unselected. For example, entrance selected=false and inside null disables it, while
        // either one true enables it.
        if (entranceEdgeAbilities?.selected != true && insideEdgeAbilities?.selected != true) {
            binding.clConfirm.isClickable = false
            binding.tvConfirm.isEnabled = false
        } else {
            binding.clConfirm.isClickable = true
            binding.tvConfirm.isEnabled = true
        }
    }

    override fun getStyle(): Int {
        return R.style.CommonBottomSheetDialogTheme
    }

    /**
     * 点击事件
     * **/
    private fun initOnClick() {
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        // The row listeners are set only for a non-null mode. Each sub-option row is wired only if
        // a_sub has an entry with that a_id, and only the first such entry is used.
        entranceEdgeAbilities?.let { ability->
            binding.clEntranceCustomerFlow.setOnClickListener {
                entranceOnClick(ability)
            }
            ability.a_sub?.firstOrNull { it.a_id == "use_face_mosaic" }?.let { subAbility ->
                binding.clUseFaceMosaic.setOnClickListener {
                    // Flips the flag on the shared sub-ability object, so the change is carried
                    // into the settings bean when confirm copies a_sub.
                    subAbility.selected = !subAbility.selected
                    binding.ivUseFaceMosaic.background = selectDrawable(subAbility.selected)
                }
            }
            ability.a_sub?.firstOrNull { it.a_id == "capture_use_reid" }?.let { subAbility ->
                binding.clCaptureUseReid.setOnClickListener {
                    subAbility.selected = !subAbility.selected
                    binding.ivCaptureUseReid.background = selectDrawable(subAbility.selected)
                }
            }
        }
        insideEdgeAbilities?.let { ability ->
            binding.clInsideCustomerFlow.setOnClickListener {
                insideOnClick(ability)
            }
            ability.a_sub?.firstOrNull { it.a_id == "need_blur" }?.let { subAbility ->
                binding.clNeedBlur.setOnClickListener {
                    subAbility.selected = !subAbility.selected
                    binding.ivNeedBlur.background = selectDrawable(subAbility.selected)
                }
            }
            ability.a_sub?.firstOrNull { it.a_id == "need_upload" }?.let { subAbility ->
                binding.clNeedUpload.setOnClickListener {
                    subAbility.selected = !subAbility.selected
                    binding.ivNeedUpload.background = selectDrawable(subAbility.selected)
                }
            }
        }

        // Confirm stays attached even when it looks disabled. Only clConfirm.isClickable is
        // switched, and that happens in initConfirmButton.
        binding.clConfirm.setOnClickListener {
            confirmOnClick()
        }
    }

    override fun canCancelable(): Boolean {
        return true
    }

    /**
     * 入侧客流点击事件
     * */
    private fun entranceOnClick(ability: DvcAbility) {
        // Expands the sheet so that sub-option rows shown by selection are in view. Tapping a mode
        // that is already selected does nothing else, so a tap never clears a mode. After entrance
        // is tapped, entrance is true and inside, if present, is false.
        mBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        if (!ability.selected) {
            ability.selected = true
            initEntranceEdgeAbilities()
            insideEdgeAbilities?.let {
                it.selected = false
                initInsideEdgeAbilities()
            }
        }
        initConfirmButton()
    }

    /**
     * 出侧客流点击事件
     * */
    private fun insideOnClick(ability: DvcAbility) {
        // Mirror of entranceOnClick. Selecting inside clears entrance and redraws both sections.
        mBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        if (!ability.selected) {
            ability.selected = true
            initInsideEdgeAbilities()
            entranceEdgeAbilities?.let {
                it.selected = false
                initEntranceEdgeAbilities()
            }
        }
        initConfirmButton()
    }

    /**
     * 根据选中状态返回对应的背景
     * */
    private fun selectDrawable(selected: Boolean): Drawable? {
        // Returns null when the fragment has no context, so the sub-option icon is left without a
        // background.
        return if (selected) {
            context?.getDrawable(R.drawable.item_select_2)
        } else {
            context?.getDrawable(R.drawable.item_not_select)
        }
    }

    /**
     * 确定点击事件
     * */
    private fun confirmOnClick() {
        (context as? CameraDetailActivity)?.let {
            // Saving happens only when the host is CameraDetailActivity. With any other host,
            // confirm just closes the sheet.
            try {
                entranceEdgeAbilities?.let { ability ->
                    Log.d("===xwlTs===", "ability != oldEntranceEdgeAbilities${ability != oldEntranceEdgeAbilities}")
                    // A dialog opens only for a selected mode that differs from its stored value.
                    // isChangeMode is true only if a stored value exists and was unselected. For
                    // example, stored entrance selected=false and current entrance selected=true
                    // gives true, which uses the _c message. A null stored value gives false.
                    if (ability.selected && ability != oldEntranceEdgeAbilities) {
                        showConfirmDialog(ability, oldEntranceEdgeAbilities?.let { oTrue -> !oTrue.selected } ?: false)
                    }
                }
                insideEdgeAbilities?.let { ability ->
                    Log.d("===xwlTs===", "ability != oldInsideEdgeAbilities${ability != oldInsideEdgeAbilities}")
                    if (ability.selected && ability != oldInsideEdgeAbilities) {
                        showConfirmDialog(ability, oldInsideEdgeAbilities?.let { oTrue -> !oTrue.selected } ?: false)
                    }
                }
            } catch (e: Exception){
                // An exception from building the dialogs is logged, and the sheet is still
                // dismissed below.
                Log.d("===xwlTs===", "e:$e")
                e.printStackTrace()
            }
        }
        // Runs on every confirm. The confirmation dialog goes on the activity's fragment manager,
        // so it stays up after this sheet closes.
        dismiss()
    }

    /**
     * 初始化入侧客流数据
     * */
    private fun initEntranceEdgeAbilities() {
        // Shows the row only when the mode is non-null. When it is selected, each sub-option row
        // that exists in a_sub is shown with its name and icon. When it is unselected, both
        // sub-option rows are hidden whether or not they exist.
        entranceEdgeAbilities?.let { ability ->
            binding.clEntranceCustomerFlow.visibility = View.VISIBLE
            binding.tvEntranceCustomerFlowName.text = ability.name
            if (ability.selected) {
                binding.ivEntranceCustomerFlow.visibility = View.VISIBLE
                ability.a_sub?.firstOrNull { it.a_id == "use_face_mosaic" }?.let { subAbility ->
                    binding.clUseFaceMosaic.visibility = View.VISIBLE
                    binding.tvUseFaceMosaic.text = subAbility.name
                    binding.ivUseFaceMosaic.background = selectDrawable(subAbility.selected)
                }
                ability.a_sub?.firstOrNull { it.a_id == "capture_use_reid" }?.let { subAbility ->
                    binding.clCaptureUseReid.visibility = View.VISIBLE
                    binding.tvCaptureUseReid.text = subAbility.name
                    binding.ivCaptureUseReid.background = selectDrawable(subAbility.selected)
                }
            } else {
                binding.ivEntranceCustomerFlow.visibility = View.GONE
                binding.clUseFaceMosaic.visibility = View.GONE
                binding.clCaptureUseReid.visibility = View.GONE
            }
        }
    }

    /**
     * 初始化出侧客流数据
     * **/
    private fun initInsideEdgeAbilities() {
        // Same logic as the entrance section, plus a divider line that is shown or hidden together
        // with the selection mark.
        insideEdgeAbilities?.let { ability ->
            binding.clInsideCustomerFlow.visibility = View.VISIBLE
            binding.tvInsideCustomerFlow.text = ability.name
            if (ability.selected) {
                binding.ivInsideCustomerFlow.visibility = View.VISIBLE
                binding.lineInsideCustomerFlow.visibility = View.VISIBLE
                ability.a_sub?.firstOrNull { it.a_id == "need_blur" }?.let { subAbility ->
                    binding.clNeedBlur.visibility = View.VISIBLE
                    binding.tvNeedBlur.text = subAbility.name
                    binding.ivNeedBlur.background = selectDrawable(subAbility.selected)
                }
                ability.a_sub?.firstOrNull { it.a_id == "need_upload" }?.let { subAbility ->
                    binding.clNeedUpload.visibility = View.VISIBLE
                    binding.tvNeedUpload.text = subAbility.name
                    binding.ivNeedUpload.background = selectDrawable(subAbility.selected)
                }
            } else {
                binding.ivInsideCustomerFlow.visibility = View.GONE
                binding.lineInsideCustomerFlow.visibility = View.GONE
                binding.clNeedBlur.visibility = View.GONE
                binding.clNeedUpload.visibility = View.GONE
            }
        }
    }

    /**
     * 模式切换弹窗
     * **/
    private fun showConfirmDialog(entranceEdgeAbilities: DvcAbility, isChangeMode: Boolean) {
        // The parameter named entranceEdgeAbilities holds whichever mode is being confirmed,
        // entrance or inside. Its a_id decides which branch runs below.
        context?.let { context ->
            val title = context.getString(R.string.manage_device_change_confirm)
            val message = if (isChangeMode) context.getString(R.string.manage_device_change_confirm_value_c) else context.getString(R.string.manage_device_change_confirm_value)
            showConfirmDialog(
                context = context,
                title = title,
                content = message,
                onConfirm = {
                    /***
                     * 如果选择的A入侧模式
                     * 复制A入侧模式的数值至新模式，B出侧模式失效
                     * */
                    if (entranceEdgeAbilities.a_id == "entrance_customer_flow") {
                        (context as CameraDetailActivity).seniorSettingBean?.edge_abilities?.dvc_abilities?.firstOrNull { it.a_id == "entrance_customer_flow"}?.let {
                            // Writes the chosen mode's selected flag and sub-option list into the
                            // first matching entry of the activity's dvc_abilities. If
                            // seniorSettingBean or no entry matches, nothing is written, but
                            // saveModeOrSubMode still runs.
                            it.selected = entranceEdgeAbilities.selected
                            it.a_sub = entranceEdgeAbilities.a_sub
                        }
                        (context as CameraDetailActivity).seniorSettingBean?.edge_abilities?.dvc_abilities?.firstOrNull { it.a_id == "inside_customer_flow" }?.let {
                            // Clears the other mode and all its sub-options, so the settings hold
                            // at most one selected customer-flow mode after this branch.
                            it.selected = false
                            it.a_sub?.forEach { abilityItem ->
                                abilityItem.selected = false
                            }
                        }
                    } else {
                        /***
                         * 如果选择的B出侧模式
                         * 复制B出侧模式的数值至新模式，A入侧模式失效
                         * */
                        (context as CameraDetailActivity).seniorSettingBean?.edge_abilities?.dvc_abilities?.firstOrNull { it.a_id == "inside_customer_flow"}?.let {
                            // Any a_id other than entrance_customer_flow reaches this branch and
                            // is written into the inside_customer_flow entry.
                            it.selected = entranceEdgeAbilities.selected
                            it.a_sub = entranceEdgeAbilities.a_sub
                        }
                        (context as CameraDetailActivity).seniorSettingBean?.edge_abilities?.dvc_abilities?.firstOrNull { it.a_id == "entrance_customer_flow" }?.let {
                            it.selected = false
                            it.a_sub?.forEach { abilityItem ->
                                abilityItem.selected = false
                            }
                        }
                    }


                    (context as CameraDetailActivity).saveModeOrSubMode()
                    this.dismiss()
                },
                onCancel = {}
            )
        }
    }

    /**
     * Builds and shows a two-button CommonDialog. If the context is not an AppCompatActivity,
     * nothing is shown and neither callback can run.
     */
    private fun showConfirmDialog(context: Context, title: String, content: String, onConfirm: () -> Unit, onCancel: () -> Unit) {
        (context as? AppCompatActivity)?.let { activity ->
            val dialog = CommonDialog()
            dialog.setTitle(title, true, true)
            dialog.setContent(content, true)
            dialog.setRightText(
                context.getString(R.string.button_confirm),
                ContextCompat.getColor(context, R.color.blue_006BD6),
                View.OnClickListener {
                    // The callback runs before the dialog closes. dismissAllowingStateLoss allows
                    // the dismissal to go through after the activity's state has been saved.
                    onConfirm()
                    dialog.dismissAllowingStateLoss()
                }
            )
            dialog.setLeftText(
                context.getString(R.string.cancel),
                ContextCompat.getColor(context, R.color.black_a_45),
                View.OnClickListener {
                    // Cancel only closes the dialog. The abilities already toggled in the sheet
                    // keep their changed flags.
                    onCancel()
                    dialog.dismissAllowingStateLoss()
                }
            )
            // Shown with a fixed tag on the activity's support fragment manager.
            dialog.show(activity.supportFragmentManager, "changeAIModeConfirmDialog")
        }
    }
}
