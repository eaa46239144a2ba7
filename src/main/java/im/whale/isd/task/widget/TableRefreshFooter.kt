/*
 * Supplies a SmartRefreshLayout footer that keeps SimpleComponent's behavior and sets only how the
 * footer moves.
 */
package im.whale.isd.task.widget

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.simple.SimpleComponent

class TableRefreshFooter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): SimpleComponent(context, attrs, defStyleAttr), RefreshFooter {

    /**
     * Translate style makes the footer slide along with the content while it is pulled.
     */
    override fun getSpinnerStyle(): SpinnerStyle = SpinnerStyle.Translate
}
