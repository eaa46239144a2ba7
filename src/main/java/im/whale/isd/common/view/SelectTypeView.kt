/*
 * Row of two tappable images that reports which one was pressed through onSelectTypeClick. The
 * layout is inflated into this view; if that fails, the binding stays null and no listener is
 * attached.
 */
package im.whale.isd.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import im.whale.isd.databinding.ViewSelectTypeBinding

class SelectTypeView : FrameLayout, View.OnClickListener {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        try {
            _binding = ViewSelectTypeBinding.inflate(LayoutInflater.from(context), this, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        initViews()
    }

    private var _binding: ViewSelectTypeBinding? = null

    private fun initViews() {
        _binding?.run {
            imageView12.setOnClickListener(this@SelectTypeView)
            imageView13.setOnClickListener(this@SelectTypeView)
        }
    }


    /**
     * imageView12 reports 1 and imageView13 reports 2; with no callback set, the tap is dropped.
     */
    override fun onClick(v: View) {
        when (v) {
            _binding?.imageView12 -> {
                onSelectTypeClick?.invoke(1)
            }
            _binding?.imageView13 -> {
                onSelectTypeClick?.invoke(2)
            }
        }
    }

    var onSelectTypeClick: ((page: Int) -> Unit)? = null

}
