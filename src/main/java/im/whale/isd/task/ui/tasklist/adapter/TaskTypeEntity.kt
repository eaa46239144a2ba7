/*
 * Filter option text and its selection flag, both changed in place by TaskTypeAdapter.
 */
package im.whale.isd.task.ui.tasklist.adapter

data class TaskTypeEntity(
    var type: String,
    var isSelected: Boolean,
)
