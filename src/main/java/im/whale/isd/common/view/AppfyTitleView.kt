/*
 * Title bar view that inflates its layout into itself, shows a title through setTitle and forwards
 * taps on the back, close and more icons to three optional callbacks. If inflation throws, the
 * binding stays null, so no listeners are attached and setTitle does nothing.
 */
package im.whale.isd.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import im.whale.isd.databinding.ViewAppfyTitleBinding

class AppfyTitleView : FrameLayout, View.OnClickListener {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        try {
            _binding = ViewAppfyTitleBinding.inflate(LayoutInflater.from(context), this, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        initViews()
    }

    private var _binding: ViewAppfyTitleBinding? = null

    private fun initViews() {
        _binding?.run {
            ivTopLeftBack.setOnClickListener(this@AppfyTitleView)
            ivTopRightMenuClose.setOnClickListener(this@AppfyTitleView)
            ivTopRightMenuMore.setOnClickListener(this@AppfyTitleView)
        }
    }


    fun setTitle(title:String?){
        _binding?.tvTitle?.text = title
    }

    /**
     * Matches the tapped view by identity against the bound icons; a callback left null means the
     * tap is ignored.
     */
    override fun onClick(v: View) {
        when(v){
            _binding?.ivTopLeftBack->{
                onLeftClick?.invoke()
            }
            _binding?.ivTopRightMenuClose->{
                onMenuClose?.invoke()
            }
            _binding?.ivTopRightMenuMore->{
                onMenuClick?.invoke()
            }
        }
    }

    var onMenuClick:(()->Unit)? = null
    var onLeftClick:(()->Unit)? = null
    var onMenuClose:(()->Unit)? = null

}
