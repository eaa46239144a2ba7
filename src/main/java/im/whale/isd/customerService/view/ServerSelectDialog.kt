/*
 * Shows a bottom dialog listing ServerScene items and reports the tapped item's position to a
 * callback before closing. setData copies the items into data, which init hands to the adapter
 * once through setList, so setData should run before the dialog is shown. A custom item decoration
 * spaces the rows and pads the end of the list.
 */
package im.whale.isd.customerService.view

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.whale.isd.R
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.customerService.adapter.ServerSceneAdapter
import im.whale.isd.customerService.bean.ServerScene
import im.whale.isd.databinding.FragmentServerSelectBinding

class ServerSelectDialog : BaseDialogFragment<FragmentServerSelectBinding>() {
    /**
     * Owned by the dialog: setData replaces its contents rather than the list itself, and the
     * decoration reads its size.
     */
    val data = mutableListOf<ServerScene>()

    private var callback: Callback? = null

    override fun init() {

        binding.ivClose.setOnClickListener {
            dismiss()
        }

        val siteAdapter = ServerSceneAdapter(object : ServerSceneAdapter.OnItemClickListener {

            override fun onItemClick(position: Int) {
                // Only the position is passed, so the caller resolves it against the list it gave
                // to setData.
                callback?.onClick(position)
                dismiss()
            }

        })
        binding.rvServerSelect.adapter = siteAdapter
        binding.rvServerSelect.layoutManager = LinearLayoutManager(requireContext())

        binding.rvServerSelect.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // This may be RecyclerView.NO_POSITION (-1) for a view being removed. That value
                // gets the top gap, and it also gets the bottom padding when data is empty.
                val position = parent.getChildAdapterPosition(view)
                // Example with three items: position 0 gets no top gap, positions 1 and 2 get the
                // dp_8 gap, and position 2 also gets the dp_48 bottom padding. A single item gets
                // no top gap but does get the bottom padding.
                if (position != 0)
                    outRect.top = resources.getDimensionPixelSize(R.dimen.dp_8)
                if (position == data.size - 1)
                    outRect.bottom = resources.getDimensionPixelSize(R.dimen.dp_48)
            }
        })
        siteAdapter.setList(data)
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun setData(data: List<ServerScene>) {
        // Clearing first means a second call replaces the earlier items instead of appending to
        // them.
        this.data.clear()
        this.data.addAll(data)
    }

    override fun getSize(): IntArray {
        return intArrayOf(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    override fun getPosition(): IntArray {
        return intArrayOf(Gravity.BOTTOM, 0, 0)
    }

    override fun getWindowBackground(): Drawable? {
        return ResourceUtil.getDrawable(R.drawable.bg_fff_14)
    }

    override fun canCancelable(): Boolean {
        return true
    }


    override fun getStyle(): Int {
        return R.style.AppTheme_Dialog
    }

    interface Callback {
        fun onClick(position: Int)
    }


}
