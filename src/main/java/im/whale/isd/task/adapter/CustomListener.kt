/*
 * A single three-Int callback that CustomAdapter hands to every DragListener it creates.
 */
package im.whale.isd.task.adapter

interface CustomListener {

    fun setEmptyList(visibility: Int, recyclerView: Int, emptyTextView: Int)

}
