package im.whale.isd.task.widget.doodle

import cn.hzw.doodle.DoodleView

/**
 * Touch handling of DoodleViewEx: the library's gesture listener, open for the editors to extend.
 */
open class DoodleOnTouchGestureListener(doodle: DoodleView, listener: ISelectionListener) :
    cn.hzw.doodle.DoodleOnTouchGestureListener(doodle, listener) {

    interface ISelectionListener : cn.hzw.doodle.DoodleOnTouchGestureListener.ISelectionListener
}
