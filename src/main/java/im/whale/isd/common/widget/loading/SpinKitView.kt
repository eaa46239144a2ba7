package im.whale.isd.common.widget.loading

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The loading spinner of the loading dialogs: the plain dark spinner (Widget.ProgressBar.Inverse,
 * drawn from a rotating image), not the theme's, whose drawable is a framework class loaded by name
 * through the resources' class loader, which the language-patch resources (ResourcesProxy) leave
 * at the system's.
 */
class SpinKitView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, 0, android.R.style.Widget_ProgressBar_Inverse) {
    init {
        isIndeterminate = true
    }
}
