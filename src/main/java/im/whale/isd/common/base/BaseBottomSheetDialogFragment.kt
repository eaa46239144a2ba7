/*
 * Base class for bottom-sheet dialog fragments that build their view binding from the subclass's
 * generic type argument. onCreate applies the subclass style and cancelability. setupDialog
 * creates the binding, sets it as the dialog content and runs init, then sizes the sheet's peek
 * height from the content's first layout pass. Render tracking starts in onCreateView and is
 * reported as created at the next idle of the main message queue after each resume. show does
 * nothing when this fragment or another one under the same tag is already added.
 */
package im.whale.isd.common.base

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tellalor.base.BaseActivity
import im.whale.isd.common.track.page.PageRenderTrack
import im.whale.isd.common.utils.ViewBindingHelper

abstract class BaseBottomSheetDialogFragment<T : ViewBinding> : BottomSheetDialogFragment() {
    
    /**
     * The setter is exposed to Java callers as setActivity.
     */
    @set:JvmName("setActivity")
    var baseActivity: BaseActivity? = null
    lateinit var binding: T
    lateinit var mBehavior: BottomSheetBehavior<*>
    var renderTracker: PageRenderTrack.FragmentRenderTracker? = null
    
    protected abstract fun canCancelable(): Boolean
    protected abstract fun getStyle(): Int
    protected abstract fun init()
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, getStyle())
        isCancelable = canCancelable()
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        getRenderTrack()?.onPageStart()
        return super.onCreateView(inflater, container, savedInstanceState)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Precondition: the host activity must be a BaseActivity, or this cast throws.
        baseActivity = activity as BaseActivity
        isCancelable = canCancelable()
        super.onViewCreated(view, savedInstanceState)
    }
    
    @Suppress("UNCHECKED_CAST")
    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        val javaClass: Class<*> = javaClass
        // genericSuperclass is the direct superclass's parameterized type, so a subclass must
        // extend this class directly with a concrete binding type for inflation to work.
        val type = javaClass.genericSuperclass
        // The binding is assigned here rather than in onCreateView, so isBindingInitialized is
        // false until the dialog has been set up.
        binding = ViewBindingHelper.getViewBinding(type, layoutInflater) as T
        
        super.setupDialog(dialog, style)
        dialog.setContentView(binding.root)
        init()
        
        // 内容布局完成后，以其测量高度作为 peekHeight
        val parent = binding.root.parent as View
        // Relies on the bottom sheet container placing the content inside a CoordinatorLayout
        // child; other parent layouts make this cast throw.
        val params = parent.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior
        if (behavior != null && behavior is BottomSheetBehavior<*>) {
            mBehavior = behavior
            binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removing the listener first means the peek height is taken from the first
                    // layout only; later content size changes do not update it.
                    binding.root.viewTreeObserver.removeGlobalOnLayoutListener(this)
                    val height = binding.root.measuredHeight
                    // Example: content measured at 600 px makes the collapsed sheet show 600 px,
                    // which is the whole content.
                    mBehavior.peekHeight = height
                }
            })
        }
    }
    
    override fun onResume() {
        super.onResume()
        
        // 主线程空闲时回调 onPageCreated
        Looper.myQueue().addIdleHandler {
            getRenderTrack()?.onPageCreated(this)
            false // 返回 false 表示一次性任务
        }
    }
    
    /**
     * 已添加或已存在同 tag 的 Fragment 时不重复显示
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Flushing pending transactions lets findFragmentByTag see fragments whose show was
            // committed but not yet executed.
            manager.executePendingTransactions()
            if (!this.isAdded) {
                val oldFragment = manager.findFragmentByTag(tag)
                if (oldFragment?.isAdded == true) return
                // A fragment found under the tag but not added also blocks showing, so only a free
                // tag leads to super.show.
                if (oldFragment == null) super.show(manager, tag)
            }
        } catch (e: Exception) {
            // Any exception from the manager is printed and swallowed, so a failed show is silent
            // to the caller.
            e.printStackTrace()
        }
    }
    
    /**
     * Creates the tracker lazily once and reuses it; an override returning null turns off all
     * tracking calls, since each is null-safe.
     */
    open fun getRenderTrack(): PageRenderTrack.FragmentRenderTracker? {
        if (renderTracker == null) {
            renderTracker = PageRenderTrack.newFragmentTracker()
        }
        return renderTracker
    }
    
    fun isBindingInitialized() = ::binding.isInitialized
}
