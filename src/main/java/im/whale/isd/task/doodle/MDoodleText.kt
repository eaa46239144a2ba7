/*
 * Rotatable doodle item that draws multi-line text, wrapping it at 400 pixels with a StaticLayout.
 * The same layout settings are used both to measure bounds in resetBounds and to paint in doDraw,
 * so the measured area matches what is drawn. Setting text re-measures it, re-centres the rotation
 * pivot and refreshes the doodle.
 */
package im.whale.isd.task.doodle

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import cn.hzw.doodle.DoodlePen
import cn.hzw.doodle.DoodleRotatableItemBase
import cn.hzw.doodle.core.IDoodle
import cn.hzw.doodle.core.IDoodleColor

/**
 * 支持文字换行的绘制
 */
class MDoodleText(
    doodle: IDoodle,
    text: String,
    size: Float,
    color: IDoodleColor,
    x: Float,
    y: Float
) :
    DoodleRotatableItemBase(doodle, -doodle.getDoodleRotation(), x, y) {

    private val mRect = Rect()
    private val mPaint = TextPaint()
    private var mText: String

    init {
        pen = DoodlePen.TEXT
        mText = text
        setSize(size)
        setColor(color)
        setLocation(x, y)
    }

    /**
     * 设置要显示的文字
     */
    public var text: String
        get() = mText
        set(text) {
            mText = text
            // Bounds must be measured before the pivot is computed, since the pivot uses the new
            // width and height; a 200x60 rect at location (10, 20) gives pivot (110, 50).
            resetBounds(mRect)

            // mRect是文字的区(resetBounds方法中设置位置为Top-Left)
            pivotX = location.x + mRect.width() / 2
            pivotY = location.y + mRect.height() / 2

            // Recomputes the scaled bounds from the fresh measurement before refresh redraws the
            // item.
            resetBoundsScaled(bounds)
            refresh()
        }

    //文字的大小
    protected override fun resetBounds(rect: Rect) {
        // Empty text leaves the rect as it was, so the previous bounds stay in place.
        if (TextUtils.isEmpty(mText)) {
            return
        }

        mPaint.textSize = size
        mPaint.style = Paint.Style.FILL
        // Measure with the same wrapping layout used in doDraw; top-left is 0, 0.
        val staticLayout =
            StaticLayout(mText, mPaint, 400, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, true)
        // Width is the widest wrapped line, not the 400 wrap width; lines of 120.3 and 87.0 give a
        // width of 121 after ceil.
        var width = 0f
        for (i in 0 until staticLayout.lineCount) {
            width = maxOf(width, staticLayout.getLineWidth(i))
        }
        rect.set(0, 0, Math.ceil(width.toDouble()).toInt(), staticLayout.height)
    }

    override fun doDraw(canvas: Canvas) {
        mPaint.textSize = size
        mPaint.style = Paint.Style.FILL
        mPaint.textAlign = Paint.Align.LEFT
        // The item's color configures the paint after size and style are set, so each draw uses
        // the current color.
        this.color.config(this, mPaint)
        //文本内容，画笔，宽度
        val staticLayout =
            StaticLayout(mText, mPaint, 400, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, true)
        // save and restore keep canvas state changed during the layout draw from leaking to later
        // drawing.
        canvas.save()
        // The layout draws from its top, which matches the top (0) of the measured bounds.
        //把文字绘制到canvas上面
        staticLayout.draw(canvas)
        canvas.restore()
    }

}
