/*
 * Binds task records to list rows, with a different layout and field set for each of six integer
 * item types. The `init` block registers a layout for every type before any row is bound. The base
 * adapter then inflates the matching layout, and `convert` runs the branch for that type. Every
 * branch fills the name, number and creation time, styles a status badge from `item.status`, loads
 * the creator's avatar and sets a type label. The shared `setTableInfo` helper shows or hides the
 * checklist row. Views come from the adapter's `context` and the holder only; the adapter keeps no
 * state of its own between binds.
 */
package im.whale.isd.task.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.base.utils.ViewUtils
import im.whale.isd.R
import im.whale.isd.common.URLConst
import im.whale.isd.common.utils.TimeUtils
import im.whale.isd.common.utils.glide.CornerTransform
import im.whale.isd.task.engine.response.TaskListResponse
import im.whale.isd.task.utils.ImageUploadManager
import im.whale.wos.WOSGlide
import java.io.File

/**
 * Rows are keyed by an integer item type. A type added here needs both an `addItemType` entry in
 * `init` and a branch in `convert`, or its rows inflate a layout that nothing fills.
 */
class TaskListAdapter : BaseMultiItemQuickAdapter<TaskListResponse.TaskListItem, BaseViewHolder>() {
    /**
     * Runs for every row bound, including holders recycled from rows scrolled out of view. Each
     * branch must therefore set every view it changes in all cases, or values from an earlier row
     * stay visible. Types outside 1 to 6 match no branch and bind nothing.
     */
    override fun convert(holder: BaseViewHolder, item: TaskListResponse.TaskListItem) {
        // The holder's view type is the item type the base adapter used to inflate it, so each
        // branch can assume the ids of the layout registered for that type exist.
        when (holder.itemViewType) {
            // Types 1 and 3 use the same layout and identical code. Only this branch shows device,
            // shop, feedback text and a photo.
            1, 3 -> {
                // Called first in every branch so the checklist row is shown or hidden before the
                // rest of the row is filled.
                setTableInfo(item, holder)
                holder.setText(R.id.tv_task_name, item.proc_name)
                holder.setText(R.id.tv_id, item.proc_no)
                // `TextUtils.isEmpty` treats null and "" alike. The "--" is written back into the
                // item itself, not just the view, so the list's data is changed and later binds or
                // other readers of this item see "--" instead of an empty value.
                if (TextUtils.isEmpty(item.device_name)) {
                    item.device_name = "--"
                }
                holder.setText(R.id.tv_device, item.device_name)
                if (TextUtils.isEmpty(item.shop_name)) {
                    item.shop_name = "--"
                }
                holder.setText(R.id.tv_shop, item.shop_name)
                if (TextUtils.isEmpty(item.exp)) {
                    item.exp = "--"
                }
                holder.setText(R.id.tv_feedback, item.exp)
                holder.setText(R.id.tv_name, item.creater.name)
                // `create_time` holds seconds and the formatter takes milliseconds, so 1500
                // becomes 1500000 before formatting.
                holder.setText(
                    R.id.tv_time,
                    TimeUtils.getDateandSecondFromMillisecond(item.create_time * 1000)
                )
                // Status 1 to 5 each set background, text and text colour together. A value
                // outside that range matches no case and leaves the badge exactly as it was.
                val tv_status = holder.getView<TextView>(R.id.tv_status)
                when (item.status) {
                    1 -> {
                        tv_status.background = ContextCompat.getDrawable(context, R.drawable.bg_fdf0e3_2)
                        tv_status.text = context.getString(R.string.task_status_to_be_rectified)
                        tv_status.setTextColor(ContextCompat.getColor(context, R.color.color_D2781C))
                    }
                    2 -> {
                        tv_status.background = ContextCompat.getDrawable(context, R.drawable.bg_e3f1ff_2)
                        tv_status.text = context.getString(R.string.task_status_to_be_reviewed)
                        tv_status.setTextColor(ContextCompat.getColor(context, R.color.blue_006BD6))
                    }
                    3 -> {
                        tv_status.background = ContextCompat.getDrawable(context, R.drawable.bg_dff8f7_2)
                        tv_status.text = context.getString(R.string.task_status_rectified)
                        tv_status.setTextColor(ContextCompat.getColor(context, R.color.color_009491))
                    }
                    4 -> {
                        tv_status.background = ContextCompat.getDrawable(context, R.drawable.bg_000_a5_2)
                        tv_status.text = context.getString(R.string.task_status_revoked)
                        tv_status.setTextColor(ContextCompat.getColor(context, R.color.black_a_65))
                    }
                    5 -> {
                        tv_status.background = ContextCompat.getDrawable(context, R.drawable.bg_ffe3e3_2)
                        tv_status.text = context.getString(R.string.task_status_rejected)
                        tv_status.setTextColor(ContextCompat.getColor(context, R.color.red_EB5757))
                    }
                }
                val iv_image = holder.getView<ImageView>(R.id.iv_img)
                // An empty or null `file` hides the photo entirely. Otherwise it is made visible
                // again, which matters because the holder may come from a row whose photo was
                // hidden.
                if (TextUtils.isEmpty(item.file)) {
                    iv_image.visibility = View.GONE
                } else {
                    // The existing check calls `ImageUploadManager.getLocalMap(context)` up to
                    // three times per bind: once for the null test, once for the existence test
                    // and once more for the load.
                    iv_image.visibility = View.VISIBLE
                    // Prefer the locally stored copy of the image while it still exists on disk
                    if (ImageUploadManager.getLocalMap(context)[item.file] != null
                        && File(ImageUploadManager.getLocalMap(context)[item.file]!!).exists()
                    ) {
                        // Loads the local file path with the offline photo placeholder and
                        // `DiskCacheStrategy.ALL`, so Glide keeps both the source and the
                        // transformed result in its disk cache.
                        Glide.with(iv_image).load(ImageUploadManager.getLocalMap(context)[item.file]!!)
                            .placeholder(R.drawable.ic_offline_table_item_photo)
                            .transform(
                                CornerTransform(context, ViewUtils.dip2px(context, 4f)),
                                CenterCrop()
                            )
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(iv_image)
                    } else {
                        // Falls back to loading `item.file` itself as the image model when no
                        // local path is mapped or the mapped file is gone. This uses a different
                        // placeholder and leaves the cache strategy at Glide's default. Both paths
                        // pass the same 4 dp `CornerTransform` followed by `CenterCrop`.
                        Glide.with(iv_image)
                            .load(item.file)
                            .placeholder(R.drawable.ic_video_device_defalut)
                            .transform(
                                CornerTransform(context, ViewUtils.dip2px(context, 4F)),
                                CenterCrop()
                            )
                            .into(iv_image)
                    }
                }
                val profile = holder.getView<ImageView>(R.id.iv_head)
                // The avatar value is turned into a full URL by `URLConst.getResourceUrl` before
                // being loaded as a circle-cropped image into `iv_head`.
                WOSGlide.loadCircleCropImage(URLConst.getResourceUrl(item.creater.avatar), profile, null)
                // Types 1 and 3 show the same type label, so the two cannot be told apart from the
                // row.
                holder.setText(R.id.tv_type, context.getString(R.string.task_type_rectify))
            }
            // Inspection layout. Unlike types 1 and 3, `shop_name` is shown as given with no "--"
            // substitution, so an empty name shows as a blank field.
            2 -> {
                setTableInfo(item, holder)
                holder.setText(R.id.tv_task_name, item.proc_name)
                holder.setText(R.id.tv_id, item.proc_no)
                holder.setText(R.id.tv_task_shop, item.shop_name)
                // A `deadline` of 0 means there is none. Both the text and its enclosing row are
                // hidden, and both are set in each branch so a recycled holder cannot keep the
                // other state. A nonzero deadline is converted from seconds to milliseconds like
                // `create_time`, so 3600 becomes 3600000.
                if (item.deadline == 0L) {
                    holder.getView<TextView>(R.id.tv_task_end_time).visibility = View.GONE
                    holder.getView<LinearLayout>(R.id.ll_task_end_time).visibility = View.GONE
                } else {
                    holder.getView<TextView>(R.id.tv_task_end_time).visibility = View.VISIBLE
                    holder.getView<LinearLayout>(R.id.ll_task_end_time).visibility = View.VISIBLE
                    holder.setText(
                        R.id.tv_task_end_time,
                        TimeUtils.getDateandSecondFromMillisecond(item.deadline * 1000)
                    )
                }
                // Only this branch tolerates a missing creater or an empty name. When either is
                // missing, tv_name is cleared.
                if (item.creater != null && item.creater.name.isNotEmpty()) {
                    holder.setText(R.id.tv_name, item.creater.name)
                } else {
                    holder.setText(R.id.tv_name, "")
                }
                holder.setText(
                    R.id.tv_time,
                    TimeUtils.getDateandSecondFromMillisecond(item.create_time * 1000)
                )
                // Same five-way status mapping as in the other branches. A change to the colours
                // or texts has to be made in every branch.
                val tv_status = holder.getView<TextView>(R.id.tv_status)
                when (item.status) {
                    1 -> {
                        tv_status.background = ContextCompat.getDrawable(context, R.drawable.bg_fdf0e3_2)
                        tv_status.text = context.getString(R.string.task_status_to_be_rectified)
                        tv_status.setTextColor(ContextCompat.getColor(context, R.color.color_D2781C))
                    }
                    2 -> {
                        tv_status.background = ContextCompat.getDrawable(context, R.drawable.bg_e3f1ff_2)
                        tv_status.text = context.getString(R.string.task_status_to_be_reviewed)
                        tv_status.setTextColor(ContextCompat.getColor(context, R.color.blue_006BD6))
                    }
                    3 -> {
                        tv_status.background = ContextCompat.getDrawable(context, R.drawable.bg_dff8f7_2)
                        tv_status.text = context.getString(R.string.task_status_rectified)
                        tv_status.setTextColor(ContextCompat.getColor(context, R.color.color_009491))
                    }
                    4 -> {
                        tv_status.background = ContextCompat.getDrawable(context, R.drawable.bg_000_a5_2)
                        tv_status.text = context.getString(R.string.task_status_revoked)
                        tv_status.setTextColor(ContextCompat.getColor(context, R.color.black_a_65))
                    }
                    5 -> {
                        tv_status.background = ContextCompat.getDrawable(context, R.drawable.bg_ffe3e3_2)
                        tv_status.text = context.getString(R.string.task_status_rejected)
                        tv_status.setTextColor(ContextCompat.getColor(context, R.color.red_EB5757))
                    }
                }
                val profile = holder.getView<ImageView>(R.id.iv_head)
                // The avatar is loaded only when both creater and its avatar are non-null.
                // Otherwise iv_head is cleared.
                val avatar = item.creater?.avatar
                // Any non-null avatar is loaded, including an empty one.
                if (avatar != null) {
                    WOSGlide.loadCircleCropImage(
                        URLConst.getResourceUrl(avatar),
                        profile,
                        null
                    )
                } else {
                    // Clearing through Glide cancels any load still pending on this recycled view,
                    // so a late result from an earlier row cannot fill it.
                    // `setImageDrawable(null)` then removes whatever image is already shown.
                    Glide.with(profile).clear(profile)
                    profile.setImageDrawable(null)
                }
                // The label is what tells types 2, 4 and 5 apart in the shared inspection layout.
                holder.setText(R.id.tv_type, context.getString(R.string.online_audit))
            }
            // Same fields and steps as type 2, but `creater` and its name and avatar are read
            // directly with no null handling, and the label differs.
            4 -> {
                setTableInfo(item, holder)
                holder.setText(R.id.tv_task_name, item.proc_name)
                holder.setText(R.id.tv_id, item.proc_no)
                holder.setText(R.id.tv_task_shop, item.shop_name)
                if (item.deadline == 0L) {
                    holder.getView<TextView>(R.id.tv_task_end_time).visibility = View.GONE
                    holder.getView<LinearLayout>(R.id.ll_task_end_time).visibility = View.GONE
                } else {
                    holder.getView<TextView>(R.id.tv_task_end_time).visibility = View.VISIBLE
                    holder.getView<LinearLayout>(R.id.ll_task_end_time).visibility = View.VISIBLE
                    holder.setText(
                        R.id.tv_task_end_time,
                        TimeUtils.getDateandSecondFromMillisecond(item.deadline * 1000)
                    )
                }
                // Read directly, so this branch expects `creater` to be present.
                holder.setText(R.id.tv_name, item.creater.name)
                holder.setText(
                    R.id.tv_time,
                    TimeUtils.getDateandSecondFromMillisecond(item.create_time * 1000)
                )
                val tv_status = holder.getView<TextView>(R.id.tv_status)
                when (item.status) {
                    1 -> {
                        tv_status.background = ContextCompat.getDrawable(context, R.drawable.bg_fdf0e3_2)
                        tv_status.text = context.getString(R.string.task_status_to_be_rectified)
                        tv_status.setTextColor(ContextCompat.getColor(context, R.color.color_D2781C))
                    }
                    2 -> {
                        tv_status.background = ContextCompat.getDrawable(context, R.drawable.bg_e3f1ff_2)
                        tv_status.text = context.getString(R.string.task_status_to_be_reviewed)
                        tv_status.setTextColor(ContextCompat.getColor(context, R.color.blue_006BD6))
                    }
                    3 -> {
                        tv_status.background = ContextCompat.getDrawable(context, R.drawable.bg_dff8f7_2)
                        tv_status.text = context.getString(R.string.task_status_rectified)
                        tv_status.setTextColor(ContextCompat.getColor(context, R.color.color_009491))
                    }
                    4 -> {
                        tv_status.background = ContextCompat.getDrawable(context, R.drawable.bg_000_a5_2)
                        tv_status.text = context.getString(R.string.task_status_revoked)
                        tv_status.setTextColor(ContextCompat.getColor(context, R.color.black_a_65))
                    }
                    5 -> {
                        tv_status.background = ContextCompat.getDrawable(context, R.drawable.bg_ffe3e3_2)
                        tv_status.text = context.getString(R.string.task_status_rejected)
                        tv_status.setTextColor(ContextCompat.getColor(context, R.color.red_EB5757))
                    }
                }
                val profile = holder.getView<ImageView>(R.id.iv_head)
                WOSGlide.loadCircleCropImage(URLConst.getResourceUrl(item.creater.avatar), profile, null)
                // Type 4 label, distinct from the type 2 label that shares this layout.
                holder.setText(R.id.tv_type, context.getString(R.string.onsite_audit))
            }
            // Also uses the inspection layout, but the shop row is hidden instead of filled.
            5 -> {
                setTableInfo(item, holder)
                holder.setText(R.id.tv_task_name, item.proc_name)
                holder.setText(R.id.tv_id, item.proc_no)
                // Hidden unconditionally and never shown again. The hidden row cannot carry over
                // to types 2 or 4: RecyclerView reuses holders only within one view type, even
                // where types share a layout.
                holder.setGone(R.id.ll_task_shop, true)
                if (item.deadline == 0L) {
                    holder.getView<TextView>(R.id.tv_task_end_time).visibility = View.GONE
                    holder.getView<LinearLayout>(R.id.ll_task_end_time).visibility = View.GONE
                } else {
                    holder.getView<TextView>(R.id.tv_task_end_time).visibility = View.VISIBLE
                    holder.getView<LinearLayout>(R.id.ll_task_end_time).visibility = View.VISIBLE
                    holder.setText(
                        R.id.tv_task_end_time,
                        TimeUtils.getDateandSecondFromMillisecond(item.deadline * 1000)
                    )
                }
                // Read without a null check, as in types 4 and 6.
                holder.setText(R.id.tv_name, item.creater.name)
                holder.setText(
                    R.id.tv_time,
                    TimeUtils.getDateandSecondFromMillisecond(item.create_time * 1000)
                )
                val tv_status = holder.getView<TextView>(R.id.tv_status)
                when (item.status) {
                    1 -> {
                        tv_status.background = ContextCompat.getDrawable(context, R.drawable.bg_fdf0e3_2)
                        tv_status.text = context.getString(R.string.task_status_to_be_rectified)
                        tv_status.setTextColor(ContextCompat.getColor(context, R.color.color_D2781C))
                    }
                    2 -> {
                        tv_status.background = ContextCompat.getDrawable(context, R.drawable.bg_e3f1ff_2)
                        tv_status.text = context.getString(R.string.task_status_to_be_reviewed)
                        tv_status.setTextColor(ContextCompat.getColor(context, R.color.blue_006BD6))
                    }
                    3 -> {
                        tv_status.background = ContextCompat.getDrawable(context, R.drawable.bg_dff8f7_2)
                        tv_status.text = context.getString(R.string.task_status_rectified)
                        tv_status.setTextColor(ContextCompat.getColor(context, R.color.color_009491))
                    }
                    4 -> {
                        tv_status.background = ContextCompat.getDrawable(context, R.drawable.bg_000_a5_2)
                        tv_status.text = context.getString(R.string.task_status_revoked)
                        tv_status.setTextColor(ContextCompat.getColor(context, R.color.black_a_65))
                    }
                    5 -> {
                        tv_status.background = ContextCompat.getDrawable(context, R.drawable.bg_ffe3e3_2)
                        tv_status.text = context.getString(R.string.task_status_rejected)
                        tv_status.setTextColor(ContextCompat.getColor(context, R.color.red_EB5757))
                    }
                }
                // Unlike type 2, there is no branch that clears `iv_head`, so this always starts a
                // load from `creater.avatar`.
                val profile = holder.getView<ImageView>(R.id.iv_head)
                WOSGlide.loadCircleCropImage(URLConst.getResourceUrl(item.creater.avatar), profile, null)
                // Type 5 label.
                holder.setText(R.id.tv_type, context.getString(R.string.task_report_problem))
            }
            // Has its own layout but binds the same set of fields as types 2 and 4, shop included.
            6 -> {
                setTableInfo(item, holder)
                holder.setText(R.id.tv_task_name, item.proc_name)
                holder.setText(R.id.tv_id, item.proc_no)
                // Written as given, with no "--" for an empty value, as in types 2 and 4.
                holder.setText(R.id.tv_task_shop, item.shop_name)
                if (item.deadline == 0L) {
                    holder.getView<TextView>(R.id.tv_task_end_time).visibility = View.GONE
                    holder.getView<LinearLayout>(R.id.ll_task_end_time).visibility = View.GONE
                } else {
                    holder.getView<TextView>(R.id.tv_task_end_time).visibility = View.VISIBLE
                    holder.getView<LinearLayout>(R.id.ll_task_end_time).visibility = View.VISIBLE
                    holder.setText(
                        R.id.tv_task_end_time,
                        TimeUtils.getDateandSecondFromMillisecond(item.deadline * 1000)
                    )
                }
                holder.setText(R.id.tv_name, item.creater.name)
                holder.setText(
                    R.id.tv_time,
                    TimeUtils.getDateandSecondFromMillisecond(item.create_time * 1000)
                )
                val tv_status = holder.getView<TextView>(R.id.tv_status)
                when (item.status) {
                    1 -> {
                        tv_status.background = ContextCompat.getDrawable(context, R.drawable.bg_fdf0e3_2)
                        tv_status.text = context.getString(R.string.task_status_to_be_rectified)
                        tv_status.setTextColor(ContextCompat.getColor(context, R.color.color_D2781C))
                    }
                    2 -> {
                        tv_status.background = ContextCompat.getDrawable(context, R.drawable.bg_e3f1ff_2)
                        tv_status.text = context.getString(R.string.task_status_to_be_reviewed)
                        tv_status.setTextColor(ContextCompat.getColor(context, R.color.blue_006BD6))
                    }
                    3 -> {
                        tv_status.background = ContextCompat.getDrawable(context, R.drawable.bg_dff8f7_2)
                        tv_status.text = context.getString(R.string.task_status_rectified)
                        tv_status.setTextColor(ContextCompat.getColor(context, R.color.color_009491))
                    }
                    4 -> {
                        tv_status.background = ContextCompat.getDrawable(context, R.drawable.bg_000_a5_2)
                        tv_status.text = context.getString(R.string.task_status_revoked)
                        tv_status.setTextColor(ContextCompat.getColor(context, R.color.black_a_65))
                    }
                    5 -> {
                        tv_status.background = ContextCompat.getDrawable(context, R.drawable.bg_ffe3e3_2)
                        tv_status.text = context.getString(R.string.task_status_rejected)
                        tv_status.setTextColor(ContextCompat.getColor(context, R.color.red_EB5757))
                    }
                }
                val profile = holder.getView<ImageView>(R.id.iv_head)
                WOSGlide.loadCircleCropImage(URLConst.getResourceUrl(item.creater.avatar), profile, null)
                // Reuses the rectify label shown for types 1 and 3, though the layout is
                // different.
                holder.setText(R.id.tv_type, context.getString(R.string.task_type_rectify))
            }
        }
    }

    /**
     * Shows the checklist row only when `checklist_name` is non-null and non-empty. The text is
     * set only in that case, so a hidden row may still hold an older name, but it is never
     * visible. Every layout bound here must contain both `ll_task_table` and `tv_task_table`.
     */
    private fun setTableInfo(item: TaskListResponse.TaskListItem, holder: BaseViewHolder) {
        if (item.checklist_name != null && item.checklist_name.isNotEmpty()) {
            // `setGone` with false makes the row visible again, which a recycled holder needs if
            // the previous row had no checklist.
            holder.setGone(R.id.ll_task_table, false)
            holder.setText(R.id.tv_task_table, item.checklist_name)
        } else {
            holder.setGone(R.id.ll_task_table, true)
        }
    }

    /**
     * Registers the layout for each item type. Types 1 and 3 share the rectify layout, types 2, 4
     * and 5 share the inspection layout, and type 6 has its own. Each number here must match a
     * branch in `convert`, since the branch looks up views by ids from this layout.
     */
    init {
        addItemType(
            1,
            R.layout.item_task_type_for_rectify_list
        )
        // Registered separately for 2, 4 and 5, so each gets its own view type and recycle pool
        // even with the same layout.
        addItemType(
            2,
            R.layout.item_task_type_for_inspection_list
        )
        addItemType(
            3,
            R.layout.item_task_type_for_rectify_list
        )
        addItemType(
            4,
            R.layout.item_task_type_for_inspection_list
        )
        addItemType(
            5,
            R.layout.item_task_type_for_inspection_list
        )
        // The only type with this layout. Its branch still sets the end time, shop and checklist
        // ids, so the layout must provide them.
        addItemType(
            6,
            R.layout.item_task_type_for_rectification_inspection_list
        )
    }
}
