package im.whale.isd.task.widget

import android.content.Context
import android.graphics.Bitmap
import cn.hzw.doodle.DoodleView
import cn.hzw.doodle.IDoodleListener

/**
 * The doodle canvas of the screenshot and image editors; they subclass it to tie pens and shapes
 * to their buttons.
 */
open class DoodleViewEx(
    context: Context,
    bitmap: Bitmap,
    optimizeDrawing: Boolean,
    listener: IDoodleListener
) : DoodleView(context, bitmap, optimizeDrawing, listener)
