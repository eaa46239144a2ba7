/*
 * A non-focusable popup that inflates its layout, sets it as contentView and gives it a fixed 240
 * by 62dp size in the constructor, so it can be shown straight after creation.
 */
package im.whale.isd.task.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.PopupWindow
import im.whale.isd.R
import im.whale.isd.databinding.ItemSubmitTableInfoPopBinding

class TaskItemSubmitTableInfoPopWindow(context: Context) : PopupWindow() {

  val binding: ItemSubmitTableInfoPopBinding = ItemSubmitTableInfoPopBinding.inflate(LayoutInflater.from(context), null, false)
  var cxt: Context = context

  init {
    isFocusable = false
    isOutsideTouchable = true
    initView(context)
  }

  fun initView(context: Context) {
    contentView = binding.root
    width = context.resources.getDimensionPixelSize(R.dimen.dp_240)
    height = context.resources.getDimensionPixelSize(R.dimen.dp_62)
  }
}
