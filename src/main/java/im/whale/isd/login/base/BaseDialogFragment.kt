/*
 * Base for dialog fragments that get their layout from a ViewBinding type argument and their
 * window look from abstract subclass properties. onCreate applies the style, onCreateView builds
 * the binding, onViewCreated sets cancelability and then calls init, and onResume applies size,
 * position and background to the window.
 */
package im.whale.isd.login.base

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding

/**
 * Dialog 抽象基类
 *
 * @param T View 绑定对象
 * @constructor 创建一个 BaseDialogFragment
 */
abstract class BaseDialogFragment<T : ViewBinding> : DialogFragment() {

    /**
     * ViewBinding 对象
     */
    lateinit var binding: T

    /**
     * Dialog 样式
     */
    protected abstract val style: Int

    /**
     * Dialog 窗口背景
     */
    protected abstract val windowBackground: Drawable?

    /**
     * Dialog 尺寸
     */
    protected abstract val size: IntArray

    /**
     * Dialog 位置
     */
    protected abstract val position: IntArray

    /**
     * Dialog 是否可取消
     */
    protected abstract fun canCancelable(): Boolean

    /**
     * 初始化
     */
    protected abstract fun init()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run here, before DialogFragment builds its Dialog from the style.
        setStyle(STYLE_NO_TITLE, style)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // ViewBindingHelper is given the generic superclass, which for a direct subclass such as
        // CommonDialog carries the concrete binding type.
        binding = ViewBindingHelper.getViewBinding(javaClass.genericSuperclass, inflater) as T
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 设置是否可取消
        isCancelable = canCancelable()

        init()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        // 显示时一些窗口调整
        adjustWindow()
    }

    /**
     * 调整窗口
     */
    private fun adjustWindow() {
        val dialog = dialog!!
        val window = dialog.window

        // The view's parent must be a FrameLayout or this cast throws; its padding is cleared so
        // the content reaches the window edges.
        val frameLayout = requireView().parent as FrameLayout
        frameLayout.setPadding(0, 0, 0, 0)

        val lp = window!!.attributes

        // position is read as [gravity, x, y] and size as [width, height]; an empty array leaves
        // those attributes as they are.
        val position = this.position
        if (position.isNotEmpty()) {
            window.setGravity(position[0])
            lp.x = position[1]
            lp.y = position[2]
        }

        val size = this.size
        if (size.isNotEmpty()) {
            lp.width = size[0]
            lp.height = size[1]
        }

        window.attributes = lp
        window.setBackgroundDrawable(windowBackground)
    }

    /**
     * binding 是否已经被初始化 判断当前 Dialog 是否已经创建
     */
    fun isBindingInitialized() = this::binding.isInitialized

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Flushes pending commits so that an earlier show with this tag can be found.
            // super.show runs only when no fragment has the tag, and any exception is printed and
            // swallowed.
            manager.executePendingTransactions()
            val fragment = manager.findFragmentByTag(tag)
            if (fragment == null || !fragment.isAdded) {
                if (fragment == null) {
                    super.show(manager, tag)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
