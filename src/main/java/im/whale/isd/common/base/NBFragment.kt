/*
 * Builds a fragment for ViewPager pages that inflates a data-binding layout and loads its data
 * lazily. prepareFetchData runs initData and initView only when the view exists and the user hint
 * is visible, and then marks the data as loaded. Both onViewCreated and setUserVisibleHint call
 * it, so whichever of the two comes last triggers the load. onVisible and onInvisible fire on
 * resume and pause, on hide and show, and on hint changes while the fragment is resumed.
 */
package im.whale.isd.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/**
 * <pre>
 *     @desc  : viewPager 结合的Fragment 嵌套Fragment 时的懒加载总控制
 * </pre>
 */

abstract class NBFragment<T : ViewDataBinding>(val resourceId: Int) : Fragment() {
    /**
     * This is set only by setUserVisibleHint, so a fragment that never receives a visible hint
     * never loads data.
     */
    protected var isVisibleToUser // fragment可见状态
            = false
    protected var isViewInitiated // 布局是否加载完成
            = false
    protected var isDataInitiated // 数据是否加载完成
            = false
    lateinit var binding: T
    var startTime: Long = 0
    var renderTime: Long = 0
    var path: String? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        initViewDataBinding()
        return binding.root
    }

    protected open fun attachLayoutRes(): Int {
        return 0
    }

    abstract fun initData()
    abstract fun initView()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewInitiated = true
        // When the view is recreated, for example on return from the back stack, the data is
        // already loaded, so only initView runs to fill the new views.
        if (isDataInitiated) {
            initView()
        }
        prepareFetchData()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // The old hint is read before super changes it, so the visibility callbacks fire only on a
        // real change.
        val oldVisibleToUser = userVisibleHint
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        if (isVisibleToUser) {
            prepareFetchData()
        }
        if (isResumed) { // fragment 已 resume 时才回调
            if (isVisibleToUser != oldVisibleToUser) {
                if (userVisibleHint) {
                    onVisible()
                } else {
                    onInvisible()
                }
            }
        }
    }



    open fun prepareFetchData() {
        prepareFetchData(false)
    }

    /**
     * 视图是否已经初始化
     * 数据是否初始化
     * 对用户是否可见
     *
     * @param forceUpdate
     */
    open fun prepareFetchData(forceUpdate: Boolean) {
        // forceUpdate reloads after the first load; for example, prepareFetchData(true) on a
        // visible fragment runs initData and initView again.
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            initData()
            initView()
            isDataInitiated = true
        }
    }

    protected open fun onVisible() {}
    protected open fun onInvisible() {}
    /**
     * This follows the hide and show transactions, which are separate from the pager's visibility
     * hint.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            onInvisible()
        } else {
            onVisible()
        }
    }

    override fun onResume() {
        super.onResume()
        // Only a page that the pager marks visible and that is not hidden reports onVisible.
        if (userVisibleHint) {
            if (!isHidden) {
                onVisible()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (userVisibleHint) {
            if (!isHidden) {
                onInvisible()
            }
        }
    }

    private fun initViewDataBinding() {
        // The layout is inflated without a parent or attaching, and the fragment manager attaches
        // the returned root.
        binding = DataBindingUtil.inflate(
            requireActivity().layoutInflater,
            resourceId, null, false
        )
        // The binding observes the fragment view's lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner

    }
}
