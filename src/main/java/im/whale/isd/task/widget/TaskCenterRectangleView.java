/*
 * Draws a horizontal stacked bar for online-inspection results: pass, failed, rectified and
 * not-applicable segments, laid end to end on a 340-unit scale. setPercentage turns fractions into
 * units and asks for a redraw. onDraw passes each cumulative boundary through
 * ViewUtils.getDpValue.
 */
package im.whale.isd.task.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tellalor.base.utils.ViewUtils;

import im.whale.isd.common.utils.XLog;

/**
 * Desc: 任务-线上检查占比图
 */
public class TaskCenterRectangleView extends View {

    /**
     * Values are in units of the 340-wide scale, not percentages.
     */
    private int itemPassRate=0;//通过率
    private int itemFailedRate=0;//未通过率
    private int itemRemitRate=0;//整改率
    private int itemNotApplyRate=0;//不适用率

    private Context ctx;
    public TaskCenterRectangleView(Context context) {
        super(context);
        this.ctx = context;
    }

    public TaskCenterRectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.ctx = context;
    }

    /**
     * Builds a new filled, anti-aliased Paint on each call, so every draw allocates four paints.
     */
    public Paint customPaint(int color){
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(6f);
        paint.setAntiAlias(true);//抗锯齿
        return paint;
    }


    /**
     * Only the first and last segments are drawn with rounded corners. The not-applicable segment
     * always runs to unit 340 and fills whatever the other three leave. Top and left edges use a
     * raw offset of 10.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //通过率
        RectF rectWhite = new RectF(10, 10, ViewUtils.getDpValue(itemPassRate), ViewUtils.getDpValue(200));
        canvas.drawRoundRect(rectWhite, 10,10,customPaint(Color.parseColor("#FF2DC369")));
        //未通过率
        RectF rect8 = new RectF( ViewUtils.getDpValue(itemPassRate),10, ViewUtils.getDpValue(itemFailedRate+itemPassRate)  , ViewUtils.getDpValue(200));
        canvas.drawRect(rect8, customPaint(Color.parseColor("#FFFF6E47")));
        //整改率
        RectF rect11 = new RectF(ViewUtils.getDpValue(itemFailedRate+itemPassRate),10,ViewUtils.getDpValue(itemFailedRate+itemPassRate+itemRemitRate) , ViewUtils.getDpValue(200));
        canvas.drawRect(rect11, customPaint(Color.parseColor("#FF63B4FE")));
        //不适用率
        RectF rectNotApply = new RectF(ViewUtils.getDpValue(itemFailedRate+itemPassRate+itemRemitRate),10, ViewUtils.getDpValue(340), ViewUtils.getDpValue(200));
        canvas.drawRoundRect(rectNotApply, 10,10,customPaint(Color.parseColor("#FFE0E5EA")));
    }

    /**
     * @param passRate 通过率
     * @param failedRate 未通过率
     * @param remitRate 整改率
     * @param notApply 不适用率
     */
    public void setPercentage(float passRate, float failedRate, float remitRate, float notApply){
        // Fractions are scaled to 340 and truncated. Example: pass 0.5, failed 0.25, remit 0.1
        // give 170, 85 and 34, so the boundaries fall at 170, 255 and 289, and the last 51 units
        // are not-applicable.
        itemPassRate = (int)(340 * passRate);
        itemFailedRate =(int)(340 * failedRate);
        itemRemitRate =(int)(340 * remitRate);
        itemNotApplyRate =340-itemPassRate-itemFailedRate-itemRemitRate;
        XLog.d("setPercentage=========="
                +"itemPassRate="+itemPassRate+"===itemFailedRate=="+itemFailedRate+"==itemRemitRate=="+itemRemitRate+"==itemNotApplyRate=="+itemNotApplyRate);
        // postInvalidate lets this be called from a non-UI thread.
        postInvalidate();
    }
}
