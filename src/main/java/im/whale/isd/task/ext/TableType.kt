/*
 * Source-only IntDef that limits an Int to the five table statuses, each paired with a string
 * resource for its label.
 */
package im.whale.isd.task.ext

import androidx.annotation.IntDef
import androidx.annotation.StringRes
import im.whale.isd.R
import kotlin.annotation.AnnotationRetention

/**
 * 表单状态
 */
@IntDef(
    TableType.TABLE_TYPE_ALL,
    TableType.TABLE_TYPE_UNQUALIFIED,
    TableType.TABLE_TYPE_QUALIFIED,
    TableType.TABLE_TYPE_NOT_COMPLETE,
    TableType.TABLE_TYPE_UNKNOWN
)
/**
 * SOURCE retention means the check serves lint and the compiler only; nothing is kept at runtime.
 */
@Retention(
    AnnotationRetention.SOURCE
)
annotation class TableType {
    companion object {
        @StringRes
        const val TABLE_TYPE_ALL_TEXT = R.string.table_type_all

        //全部
        const val TABLE_TYPE_ALL = 0

        //不合格
        @StringRes
        const val TABLE_TYPE_UNQUALIFIED_TEXT = R.string.task_online_inspection_failed

        const val TABLE_TYPE_UNQUALIFIED = 1

        //合格
        @StringRes
        const val TABLE_TYPE_QUALIFIED_TEXT = R.string.task_online_inspection_qualified

        const val TABLE_TYPE_QUALIFIED = 2

        //不适用
        @StringRes
        const val TABLE_TYPE_UNKNOWN_TEXT = R.string.task_online_inspection_not_applicable

        const val TABLE_TYPE_UNKNOWN = 3

        //没有完成
        @StringRes
        const val TABLE_TYPE_NOT_COMPLETE_TEXT = R.string.table_type_undone
        /**
         * The IntDef lists the values 0 to 4 in a different order from their numbers; only
         * membership matters, so a new status needs both a constant here and an entry in the
         * IntDef list.
         */
        const val TABLE_TYPE_NOT_COMPLETE = 4
    }
}
