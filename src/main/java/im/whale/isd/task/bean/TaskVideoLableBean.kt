/*
 * Parcelable wrapper for a single video label name, passable through Bundles.
 */
package im.whale.isd.task.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TaskVideoLableBean(
    var lablesname: String
) : Parcelable
