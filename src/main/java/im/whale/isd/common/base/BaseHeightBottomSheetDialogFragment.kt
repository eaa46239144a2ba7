/*
 * Builds a bottom-sheet dialog fragment whose subclass supplies the view binding type, the theme,
 * whether it can be cancelled, and an optional height and peek height. onCreateView inflates the
 * binding by reflection from the subclass's generic type argument and starts render timing.
 * onViewCreated finds the BottomSheetBehavior on the root's parent, applies the sizes after the
 * first layout pass, and then calls init. onResume reports the page as created once the main queue
 * goes idle. show does nothing when a fragment with the same tag already exists.
 */
package im.whale.isd.common.base

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tellalor.base.BaseActivity
import im.whale.isd.common.track.page.PageRenderTrack
import im.whale.isd.common.utils.ViewBindingHelper
import java.lang.reflect.Type

abstract class BaseHeightBottomSheetDialogFragment<T : ViewBinding> :
    BottomSheetDialogFragment() {
    /**
     * This is only assigned when the root's parent carries a BottomSheetBehavior, so reading it in
     * any other case throws.
     */
    lateinit var mBehavior: BottomSheetBehavior<*>
    lateinit var binding: T//布局

    var baseActivity: BaseActivity? = null
    var renderTracker: PageRenderTrack.FragmentRenderTracker? = null

    protected abstract fun init()

    protected abstract fun getStyle(): Int

    protected abstract fun canCancelable(): Boolean

    /**
     * Sets the sheet root's height in pixels; null keeps the measured height.
     */
    protected open fun getHeight(): Int? {
        return null
    }

    /**
     * Sets the peek height in pixels; null falls back to getHeight(), and then to the measured
     * height.
     */
    protected open fun getPeekHeight(): Int? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, getStyle())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The subclass's type argument, as in BaseHeightBottomSheetDialogFragment<SomeBinding>, is
        // what tells the helper which binding to inflate.
        val type: Type = javaClass.genericSuperclass
        binding = ViewBindingHelper.getViewBinding(type, layoutInflater) as T
        // Render timing starts here and is closed by the idle handler posted in onResume.
        getRenderTrack()?.onPageStart()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the host activity is not a BaseActivity.
        baseActivity = activity as BaseActivity
        isCancelable = canCancelable()

        // The root sits inside a CoordinatorLayout child, and that child's layout params hold the
        // sheet behavior.
        val behavior =
            ((binding.root.parent as View).layoutParams as CoordinatorLayout.LayoutParams).behavior
        if (behavior is BottomSheetBehavior<*>) {
            mBehavior = behavior

            binding.root.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself first, so it runs once and later layouts keep
                    // the sizes.
                    binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // This is the content height from the first layout, before any height
                    // override.
                    val map = binding.root.measuredHeight
                    val height = getHeight()
                    // The peek height is chosen in order: explicit peek, then explicit height,
                    // then measured height. For example, a null peek with a height of 800 gives
                    // 800, and both null with 1200 measured gives 1200.
                    val peekHeight = getPeekHeight()
                    if (height != null) {
                        binding.root.layoutParams.height = height
                    }
                    // The sheet is capped by the root's height set above, or else by its measured
                    // content height (material 1.4.0's behaviour has no setMaxHeight).

                    mBehavior.setPeekHeight(peekHeight ?: height ?: map)
                }
            })
        }
        // init runs straight away, before the layout listener has applied the sizes.
        init()
    }

    override fun onResume() {
        super.onResume()
        // The handler returns false, so it is dropped after one run, and the page counts as
        // created once the queue has nothing pending after resume.
        Looper.myQueue().addIdleHandler {
            getRenderTrack()?.onPageCreated(this@BaseHeightBottomSheetDialogFragment)
            false
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Pending transactions are flushed so that a sheet committed a moment ago can already
            // be found by its tag.
            manager.executePendingTransactions()
            // Any fragment holding the tag blocks a second show, whether it is added or not.
            val fragment = manager.findFragmentByTag(tag)
            if (fragment?.isAdded == true) {
                return
            }
            if (fragment != null) {
                return
            }
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Creates one tracker lazily and reuses it; an override that returns null turns tracking off.
     */
    open fun getRenderTrack(): PageRenderTrack.FragmentRenderTracker? {
        if (renderTracker == null) {
            renderTracker = PageRenderTrack.newFragmentTracker()
        }
        return renderTracker
    }
}
