/*
 * Base class for plain dialog fragments that build their view binding from the subclass's generic
 * type argument. onCreateView resets the default language and inflates the binding, and
 * onViewCreated applies cancelability and runs init. Each onResume reapplies window position, size
 * and background from the subclass, then reports the page as created at the next idle of the main
 * queue. show and configuration changes reset the default language on the fragment, activity and
 * application contexts, and show skips a tag that is already taken.
 */
package im.whale.isd.common.base

import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.tellalor.XApp
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.track.page.PageRenderTrack
import im.whale.isd.common.utils.ViewBindingHelper

abstract class BaseDialogFragment<T : ViewBinding> : DialogFragment() {
    lateinit var binding: T
    var renderTracker: PageRenderTrack.FragmentRenderTracker? = null
    
    protected abstract fun canCancelable(): Boolean
    protected abstract fun getWindowBackground(): Drawable?
    protected abstract fun getSize(): IntArray
    /**
     * Read as gravity, x offset, y offset; an empty array keeps the window's current placement.
     */
    protected abstract fun getPosition(): IntArray
    protected abstract fun getStyle(): Int
    /**
     * Runs in onViewCreated, after the binding exists and cancelability has been applied.
     */
    protected abstract fun init()
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 参数2：style参数支持传入一个style
        setStyle(STYLE_NO_TITLE, getStyle())
    }
    
    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        getRenderTrack()?.onPageStart()
        MultiLanguages.resetDefaultLanguage(requireContext())
        // genericSuperclass only carries the binding type when a subclass extends this class
        // directly with a concrete type argument.
        val type = javaClass.genericSuperclass
        binding = ViewBindingHelper.getViewBinding(type, inflater) as T
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isCancelable = canCancelable()
        // init runs before super.onViewCreated, so subclass setup is in place before base
        // lifecycle handling continues.
        init()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        Log.i("BaseDialogFragment", "onResume: ")
        // Called on every resume, so window placement and size are reapplied each time the dialog
        // returns to the foreground.
        adjustWindow()
        
        // 主线程空闲时回调 onPageCreated
        Looper.myQueue().addIdleHandler {
            getRenderTrack()?.onPageCreated(this)
            false // 返回 false 表示一次性任务
        }
    }

    private fun adjustWindow() {
        // Precondition: the fragment must be showing as a dialog with a window, or the non-null
        // assertions throw.
        val window = dialog!!.window
        // 设置填充为0
        (requireView().parent as FrameLayout).setPadding(0, 0, 0, 0)
        //获取对话框当前的参数值
        val lp = window!!.attributes

        // 设置窗口位置
        val windPosition = getPosition()
        // A non-empty array needs all three entries; for example intArrayOf(Gravity.BOTTOM, 0, 40)
        // pins the window to the bottom and shifts it 40 px on y, while one or two entries throw
        // an index error.
        if (windPosition.isNotEmpty()) {
            window.setGravity(windPosition[0])
            lp.x = windPosition[1]
            lp.y = windPosition[2]
        }

        // 设置窗口大小
        val windSize = getSize()
        // getSize is read as width, height, for example MATCH_PARENT and WRAP_CONTENT; an empty
        // array keeps the current size.
        if (windSize.isNotEmpty()) {
            lp.width = windSize[0]
            lp.height = windSize[1]
        }
        // Changes to lp take effect only once the attributes are assigned back to the window.
        window.attributes = lp

        // 设置窗口背景
        window.setBackgroundDrawable(getWindowBackground())
    }

    fun isBindingInitialized() = ::binding.isInitialized
    
    /**
     * 已存在同 tag 的 Fragment 时不重复显示
     */
    override fun show(manager: FragmentManager, tag: String?) {
        // Resets the language on each available context before showing, so the dialog's text uses
        // the current app language.
        context?.let { MultiLanguages.resetDefaultLanguage(it) }
        activity?.let { MultiLanguages.resetDefaultLanguage(it) }
        MultiLanguages.resetDefaultLanguage(XApp.app().applicationContext)
        
        try {
            manager.executePendingTransactions()
            // Unlike the bottom-sheet base, this does not first check whether this fragment itself
            // is already added; only the tag lookup decides.
            val oldFragment = manager.findFragmentByTag(tag)
            if (oldFragment?.isAdded == true) return
            // A fragment found under the tag but not yet added still blocks showing; only a free
            // tag reaches super.show.
            if (oldFragment == null) super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        context?.let { MultiLanguages.resetDefaultLanguage(it) }
        activity?.let { MultiLanguages.resetDefaultLanguage(it) }
        MultiLanguages.resetDefaultLanguage(XApp.app().applicationContext)
    }
    
    /**
     * Creates the tracker lazily once; an override returning null disables the null-safe tracking
     * calls in onCreateView and onResume.
     */
    open fun getRenderTrack(): PageRenderTrack.FragmentRenderTracker? {
        if (renderTracker == null) {
            renderTracker = PageRenderTrack.newFragmentTracker()
        }
        return renderTracker
    }
}
