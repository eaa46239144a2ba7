/*
 * Builds a bottom sheet of shortcut cells in two groups, one for task delivery and one for self
 * reporting. init clears both rows and then, for each feature, asks checkPermission to add a cell
 * made by createItem. Each group's header, row and divider are then shown or hidden together,
 * depending on whether the row got any children. A cell's click calls the matching OnListener
 * method on mListener. The remaining overrides give BaseDialogFragment its background, size,
 * gravity and style.
 */
package im.whale.isd.task.widget

import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import im.whale.isd.R
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.beans.Beans
import im.whale.isd.common.kotlinext.dp2px
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.databinding.DialogBottomTaskLayoutBinding
import im.whale.isd.permissions.BizPermEnum
import im.whale.isd.permissions.IBizPermission

@WhalePage(pageName = "task_new_task_pop")
class TaskBottomDialog: BaseDialogFragment<DialogBottomTaskLayoutBinding>() {

    /**
     * Resolved from the Beans factory on first use, under a lock, and reused for every
     * checkPermission call in init.
     */
    private val bizPermission by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Beans.factory().get(IBizPermission::class.java)
    }

    override fun init() {
        val outMetrics: DisplayMetrics = resources.displayMetrics
        // Width of one item, four per row. For example, with a 1080 px screen and 20.dp2px =
        // 60, this is (1080 - 60) / 4 = 255 px. Integer division drops any remainder.
        val wm = (outMetrics.widthPixels - 20.dp2px) / 4
        // Both rows are emptied first so that running init again rebuilds the cells instead of
        // appending duplicates.
        binding.llTop.removeAllViews()
        binding.llAutonomousReport.removeAllViews()

        // Each cell is added only inside checkPermission's callback, so the permission service
        // decides which cells appear. The order of these calls sets the order of cells in the row.
        bizPermission.checkPermission(BizPermEnum.OnlineInspection) {
            binding.llTop.addView(createItem(R.string.remoter_audit_two_a, R.mipmap.icon_task_center_online_inspection, wm) {
                mListener?.onlineInspection()
            })
        }

        bizPermission.checkPermission(BizPermEnum.OfflineInspection) {
            binding.llTop.addView(createItem(R.string.onsite_audit_two_a, R.mipmap.icon_task_center_offline_inspection, wm) {
                mListener?.offlineInspection()
            })
        }

        bizPermission.checkPermission(BizPermEnum.TaskCenterRectification) {
            binding.llTop.addView(createItem(R.string.task_center_type_create_task, R.drawable.icon_task_center_rectification_task2, wm) {
                mListener?.onRectificationTask()
            })
        }

        // Visibility is decided only after all three checks, so the header text, row and divider
        // disappear together when no check added a cell.
        if (binding.llTop.childCount > 0) {
            binding.tvTaskDelivery.visibility = View.VISIBLE
            binding.llTop.visibility = View.VISIBLE
            binding.line.visibility = View.VISIBLE
        } else {
            binding.tvTaskDelivery.visibility = View.GONE
            binding.llTop.visibility = View.GONE
            binding.line.visibility = View.GONE
        }


        // These evaluation cells reuse the titles of the inspection cells above and differ only by
        // icon and listener method.
        bizPermission.checkPermission(BizPermEnum.OnlineNewEvaluation) {
            binding.llAutonomousReport.addView(createItem(R.string.remoter_audit_two_a, R.mipmap.icon_task_center_onlinee_evaluation, wm) {
                mListener?.onlineEvaluation()
            })
        }

        bizPermission.checkPermission(BizPermEnum.OfflineEvaluation) {
            binding.llAutonomousReport.addView(createItem(R.string.onsite_audit_two_a, R.mipmap.icon_task_center_offline_evaluation, wm) {
                mListener?.offlineEvaluation()
            })
        }

        bizPermission.checkPermission(BizPermEnum.ReportProblem) {
            binding.llAutonomousReport.addView(createItem(R.string.task_report_problem, R.mipmap.icon_task_center_report_problem, wm) {
                mListener?.reportProblem()
            })
        }

        bizPermission.checkPermission(BizPermEnum.DataReport) {
            binding.llAutonomousReport.addView(createItem(R.string.task_center_data_report_title, R.mipmap.icon_task_center_data_report, wm) {
                mListener?.onDataReport()
            })
        }

        // Same rule as the first group: all three views follow whether this row has at least one
        // child.
        if (binding.llAutonomousReport.childCount > 0) {
            binding.tvAutonomousReport.visibility = View.VISIBLE
            binding.llAutonomousReport.visibility = View.VISIBLE
            binding.line2.visibility = View.VISIBLE
        } else {
            binding.tvAutonomousReport.visibility = View.GONE
            binding.llAutonomousReport.visibility = View.GONE
            binding.line2.visibility = View.GONE
        }
        // Cancel only dismisses the dialog and calls no listener method.
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun canCancelable(): Boolean = true

    override fun getWindowBackground(): Drawable {
        return ResourceUtil.getDrawable(R.drawable.bg_fff_top_8)
    }

    /**
     * -1 and -2 equal the platform's MATCH_PARENT and WRAP_CONTENT layout constants.
     */
    override fun getSize(): IntArray = intArrayOf(-1, -2)

    override fun getPosition(): IntArray {
        return intArrayOf(Gravity.BOTTOM, 0, 0)
    }

    override fun getStyle(): Int {
        return R.style.CommonBottomSheetDialogTheme
    }

    /**
     * Each method is called from exactly one cell's click, so a method whose cell was not added by
     * its permission check is never triggered.
     */
    interface OnListener {
        fun onlineInspection()
        fun offlineInspection()
        fun onlineEvaluation()
        fun offlineEvaluation()
        fun reportProblem()

        /**
         * 数据上报
         */
        fun onDataReport()

        /**
         * 整改任务
         */
        fun onRectificationTask()
    }

    /**
     * Cells call this through a safe call, so clicks do nothing while it is null. Set it before
     * the user can tap a cell.
     */
    var mListener: OnListener? = null

    /**
     * Builds a vertical cell of the given fixed width: 14 dp top padding, a 40 dp icon with a 6 dp
     * gap below, then a centered 12 sp label with 5 dp side margins.
     */
    private fun createItem(@StringRes titleId: Int, @DrawableRes pic: Int, width: Int, click:()->Unit): View {
        return LinearLayout(context).apply {
            gravity = Gravity.CENTER
            orientation = LinearLayout.VERTICAL
            setPadding(0, 14.dp2px, 0, 0)
            layoutParams = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(ImageView(context).apply {
                layoutParams = ViewGroup.MarginLayoutParams(40.dp2px, 40.dp2px).apply {
                    setMargins(0, 0, 0, 6.dp2px)
                }
                setImageResource(pic)
            })
            addView(TextView(context).apply {
                textSize = 12f
                gravity = Gravity.CENTER_HORIZONTAL
                setTextColor(context.resources.getColor(R.color.black_a_65))
                layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    setMargins(5.dp2px, 0, 5.dp2px, 0)
                }
                setText(titleId)
            })
            // The listener is on the whole cell, so a tap on either the icon or the label runs
            // click.
            setOnClickListener {
                click()
            }
        }
    }
}
