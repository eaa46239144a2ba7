/*
 * Draws one white rounded rectangle at fixed coordinates and splits it into four equal-width tap
 * zones side by side. The geometry is computed once in init from constant fields and is never
 * recomputed on resize. The constants are used as raw canvas units, so they are not scaled for
 * screen density. On ACTION_DOWN inside a zone, the view reports that zone's index (0 to 3) to the
 * listener and consumes the event. Callers can read the same geometry through getItemRect and
 * getWhiteRect.
 */
package im.whale.isd.main.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * @Description: 自定义底部导航栏
 */
class CustomBottomNavigationView@JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs) {
    
    // 画笔
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    
    // 路径
    private val path = Path()
    
    // 白色圆角矩形参数
    private val whiteRectLeft = 16f
    private val whiteRectTop = 24f
    private val whiteRectWidth = 229f
    private val whiteRectHeight = 54f
    private val whiteRectRadius = 27f
    
    // 白色圆角矩形实际位置
    private val whiteRectRight = whiteRectLeft + whiteRectWidth
    /**
     * With the constants above, right is 16 + 229 = 245 and bottom is 24 + 54 = 78.
     */
    private val whiteRectBottom = whiteRectTop + whiteRectHeight
    
    // 内边距
    private val leftInset = 16f
    private val rightInset = 16f
    private val topInset = 24f
    private val bottomInset = 24f
    
    // 四个item的RectF对象
    private val itemRects = mutableListOf<RectF>()
    
    // 每个item的宽度
    private val itemWidth = whiteRectWidth / 4
    
    // 每个item的高度
    private val itemHeight = whiteRectHeight
    
    // 点击监听器
    private var onItemClickListener: ((Int) -> Unit)? = null
    
    init {
        setupPaint()
        // Property initializers run in declaration order before this block, so itemWidth and
        // itemRects are already set when the zones are built.
        calculateItemPositions()
    }
    
    private fun setupPaint() {
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
    }
    
    private fun calculateItemPositions() {
        itemRects.clear()
        
        for (i in 0 until 4) {
            // Each zone is 229 / 4 = 57.25 wide, e.g. index 2 spans 130.5 to 187.75 horizontally
            // and 24 to 78 vertically.
            val left = whiteRectLeft + (i * itemWidth)
            val top = whiteRectTop
            val right = left + itemWidth
            val bottom = top + itemHeight
            
            itemRects.add(RectF(left, top, right, bottom))
        }
    }
    
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        
        // 绘制白色圆角矩形
        path.reset()
        // Radius 27 is half the height of 54, so the short ends draw as full semicircles, giving a
        // pill shape.
        path.addRoundRect(
            RectF(
                whiteRectLeft,
                whiteRectTop,
                whiteRectRight,
                whiteRectBottom
            ),
            whiteRectRadius,
            whiteRectRadius,
            Path.Direction.CW
        )
        canvas.drawPath(path, paint)
    }
    
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only the down event is inspected; if it is not consumed, a View normally receives no
        // further events of that gesture.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val x = event.x
            val y = event.y
            
            // 检查是否点击在白色圆角矩形内
            if (x >= whiteRectLeft && x <= whiteRectRight && 
                y >= whiteRectTop && y <= whiteRectBottom) {
                
                // 检查点击了哪个item
                for (i in itemRects.indices) {
                    // RectF.contains excludes the right and bottom edges, so a tap at x = 245 or y
                    // = 78 passes the bounds check above but matches no zone and goes to super.
                    if (itemRects[i].contains(x, y)) {
                        onItemClickListener?.invoke(i)
                        return true
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }
    
    /**
     * 设置item点击监听器
     */
    fun setOnItemClickListener(listener: (Int) -> Unit) {
        onItemClickListener = listener
    }
    
    /**
     * 获取指定索引的item的RectF对象
     * @param index item索引 (0-3)
     * @return RectF对象，如果索引无效返回null
     */
    fun getItemRect(index: Int): RectF? {
        // Returns the stored RectF itself, so changes made by the caller alter the area used for
        // hit testing.
        return if (index in 0..3) itemRects[index] else null
    }
    
    /**
     * 获取白色圆角矩形的RectF对象
     * @return 白色圆角矩形的RectF
     */
    fun getWhiteRect(): RectF {
        // Builds a new RectF on each call, so callers may modify it without affecting drawing.
        return RectF(whiteRectLeft, whiteRectTop, whiteRectRight, whiteRectBottom)
    }
}
