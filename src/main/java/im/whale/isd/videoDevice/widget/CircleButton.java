/*
 * Draws a round four-way direction pad, a ring of right, bottom, left and top quarter wedges
 * around a centre disc, and reports presses on it. onTouchEvent passes each event to a
 * GestureDetectorCompat, then stores the touched wedge in pressFlag; onDraw highlights that wedge
 * and its arrow, and the detector's tap and long-press callbacks hand pressFlag to the
 * ClickListener. Touches count only after onDraw has set the radii.
 */
package im.whale.isd.videoDevice.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import im.whale.isd.videoDevice.R;

public class CircleButton extends View {
    /**
     * Set by onDraw from the canvas width and read by onTouchEvent; both stay 0 until the first
     * draw, so earlier touches all fall outside the ring.
     */
    int outerRadius, innerRadius;
    ClickListener listener;
    /**
     * True from onLongPress until the press ends, so onLongClickEnd is sent once per long press.
     */
    private boolean isLongClick = false;
    /**
     * Codes 0 to 3 mean a wedge is held and double as the quarter index for drawing; each _UP code
     * is its _DOWN code plus 4.
     */
    public static final int CLICK_RIGHT_DOWN = 0;
    public static final int CLICK_BOTTOM_DOWN = 1;
    public static final int CLICK_LEFT_DOWN = 2;
    public static final int CLICK_TOP_DOWN = 3;
    public static final int CLICK_RIGHT_UP = 4;
    public static final int CLICK_BOTTOM_UP = 5;
    public static final int CLICK_LEFT_UP = 6;
    public static final int CLICK_TOP_UP = 7;
    public static final int CLICK_NONE = -1;

    public CircleButton(Context context) {
        this(context, null);
    }

    public CircleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Field initialisers run before this body, so these attribute values replace the defaults
        // declared below; each fallback equals that default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleButton);
        upClr = typedArray.getColor(R.styleable.CircleButton_out_cicle_color, 0xFFF2F3F7);
        innerClr = typedArray.getColor(R.styleable.CircleButton_inner_cicle_color, 0xFFFFFFFF);
        arrowUpClr = typedArray.getColor(R.styleable.CircleButton_arrow_color, 0xFF949BB7);
        arrowDownClr = typedArray.getColor(R.styleable.CircleButton_arrow_press_color, 0xFF2D76FF);
        gradientStartColor = typedArray.getColor(R.styleable.CircleButton_gradient_start_color, 0x8081BBFE);
        gradientMiddleColor = typedArray.getColor(R.styleable.CircleButton_gradient_middle_color, 0x1A81BBFE);
        gradientEndColor = typedArray.getColor(R.styleable.CircleButton_gradient_end_color, 0x00D8DCE9);
        typedArray.recycle();

        gestureDetectorCompat = new GestureDetectorCompat(context,new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent motionEvent) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent motionEvent) {

            }

            // Called from gestureDetectorCompat.onTouchEvent on ACTION_UP, before onTouchEvent
            // rewrites pressFlag, so the listener gets the held code 0 to 3 rather than the
            // release code.
            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                isLongClick = false;
                Log.e("===onDown===","===onSingleTapUp==="+pressFlag+"=="+motionEvent.toString());
                if (listener != null && pressFlag != CLICK_NONE) {
                    listener.onSingleClick(pressFlag);
                }
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent motionEvent) {
                isLongClick = true;
                Log.e("===onDown===","===onLongPress==="+pressFlag+"=="+motionEvent.toString());
                if (listener != null && pressFlag != CLICK_NONE) {
                    listener.onLongClick(pressFlag);
                }
            }

            @Override
            public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
                return false;
            }
        });
    }

    public void setClickListener(ClickListener listener) {
        this.listener = listener;
    }

    public interface ClickListener {

        // 长按松开
        public void onLongClickEnd();

        // 单击
        public void onSingleClick(int i);

        // 长按
        public void onLongClick(int action);
    }

    int upClr = 0xFFF2F3F7;
    int innerClr = 0xFFFFFFFF;
    int arrowUpClr = 0xFF949BB7;
    int arrowDownClr = 0xFF2D76FF;
    int gradientStartColor = 0x8081BBFE;
    int gradientMiddleColor = 0x1A81BBFE;
    int gradientEndColor = 0x00D8DCE9;
    int pressFlag = CLICK_NONE;
    private GestureDetectorCompat gestureDetectorCompat;

    @Override
    protected void onDraw(Canvas canvas) {
        // Centre and radii come from the width alone, so the view is expected to be square. Width
        // 300 gives centre (150, 150), outerRadius 150 and innerRadius 50.
        int screenW = canvas.getWidth();
        int cy = screenW / 2, cx = cy;
        outerRadius = cx;
        innerRadius = outerRadius / 3;

        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;

        Paint paint = new Paint();
        paint.setColor(upClr);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, outerRadius, paint);

        if (pressFlag >= CLICK_RIGHT_DOWN && pressFlag <= CLICK_TOP_DOWN) {
            // The wedge is drawn into an offscreen layer so the SRC_IN pass composites only with
            // that wedge, not with the disc beneath; restoreToCount merges the layer back.
            int ss = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

            Paint bgPaint = new Paint();
            bgPaint.setAntiAlias(true);
            bgPaint.setStyle(Paint.Style.FILL);
            Shader shader = null;
            // Each gradient runs from the outer edge on the pressed side (start colour) to the
            // centre (end colour); for code 0 and width 300, from (300, 150) to (150, 150).
            switch (pressFlag) {
                case 0:
                    shader = new LinearGradient(screenW, cy, cx, cy, new int[]{gradientStartColor, gradientMiddleColor, gradientEndColor}, new float[]{0.0f, 0.5f, 1.0f}, Shader.TileMode.REPEAT);
                    break;
                case 1:
                    shader = new LinearGradient(cx, screenW, cx, cy, new int[]{gradientStartColor, gradientMiddleColor, gradientEndColor}, new float[]{0.0f, 0.5f, 1.0f}, Shader.TileMode.REPEAT);
                    break;
                case 2:
                    shader = new LinearGradient(0, cy, cx, cy, new int[]{gradientStartColor, gradientMiddleColor, gradientEndColor}, new float[]{0.0f, 0.5f, 1.0f}, Shader.TileMode.REPEAT);
                    break;
                case 3:
                    shader = new LinearGradient(cx, 0, cx, cy, new int[]{gradientStartColor, gradientMiddleColor, gradientEndColor}, new float[]{0.0f, 0.5f, 1.0f}, Shader.TileMode.REPEAT);
                    break;
            }
            bgPaint.setShader(shader);

            RectF rectF = new RectF(0, 0, screenW, screenW);
            // Arc angles run clockwise from the positive x axis, so the start pressFlag*90-45
            // gives a 90 degree wedge centred on the direction: 0 spans -45 to 45 (right), 1 spans
            // 45 to 135 (bottom, as y grows downward), 2 is left and 3 is top.
            canvas.drawArc(rectF, pressFlag * 90 - 45, 90, true, bgPaint);

            bgPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            RectF rectF1 = new RectF(cx - innerRadius, cx - innerRadius, cx + innerRadius, cx + innerRadius);
            canvas.drawArc(rectF1, pressFlag * 90 - 45, 90, true, bgPaint);

            bgPaint.setXfermode(null);

            canvas.restoreToCount(ss);
        }

        paint.setStyle(Paint.Style.FILL);
        Path path1 = new Path();

        // Each arrow is a triangle whose tip sits a twelfth of the width in from its edge, with
        // its base innerRadius/4 further in and innerRadius/5 either side of the centre line.
        // Width 300: left tip at x 25, base at x 37 (50/4 is 12 in integer division), from y 140
        // to 160. Only the held wedge's arrow uses arrowDownClr.
        if (pressFlag == CLICK_LEFT_DOWN) {
            paint.setColor(arrowDownClr);
        } else {
            paint.setColor(arrowUpClr);
        }
        path1.moveTo(screenW / 12 + innerRadius / 4, cy - innerRadius / 5);
        float px1 = screenW / 12;
        path1.lineTo(px1, cx);
        path1.lineTo(screenW / 12 + innerRadius / 4, cy + innerRadius / 5);
        path1.close();
        canvas.drawPath(path1, paint);


        if (pressFlag == CLICK_RIGHT_DOWN) {
            paint.setColor(arrowDownClr);
        } else {
            paint.setColor(arrowUpClr);
        }
        Path path2 = new Path();
        path2.moveTo(screenW * 11 / 12 - innerRadius / 4, cy - innerRadius / 5);
        float px2 = screenW * 11 / 12;
        path2.lineTo(px2, cx);
        path2.lineTo(screenW * 11 / 12 - innerRadius / 4, cy + innerRadius / 5);
        path2.close();
        canvas.drawPath(path2, paint);

        if (pressFlag == CLICK_TOP_DOWN) {
            paint.setColor(arrowDownClr);
        } else {
            paint.setColor(arrowUpClr);
        }
        Path path3 = new Path();
        // Top and bottom arrows reuse px1 and px2 as y values with x and y swapped, which relies
        // on cx equalling cy.
        path3.moveTo(cy - innerRadius / 5, px1 + innerRadius / 4);
        path3.lineTo(cx, px1);
        path3.lineTo(cy + innerRadius / 5, px1 + innerRadius / 4);
        path3.close();
        canvas.drawPath(path3, paint);

        if (pressFlag == CLICK_BOTTOM_DOWN) {
            paint.setColor(arrowDownClr);
        } else {
            paint.setColor(arrowUpClr);
        }
        Path path4 = new Path();
        path4.moveTo(cy - innerRadius / 5, px2 - innerRadius / 4);
        path4.lineTo(cx, px2);
        path4.lineTo(cy + innerRadius / 5, px2 - innerRadius / 4);
        path4.close();
        canvas.drawPath(path4, paint);

        paint.setColor(innerClr);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, innerRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
       gestureDetectorCompat.onTouchEvent(motionEvent);
        float x = motionEvent.getX();
        float y = motionEvent.getY();

        // The centre is (outerRadius, outerRadius), so hypot is the touch's distance from it, and
        // sqrt(r*r) is r. Width 300: a touch at (280, 150) is 130 away, inside the ring; one at
        // (150, 120) is 30 away and falls to the reset below.
        if (motionEvent.getActionMasked() != MotionEvent.ACTION_CANCEL && Math.sqrt(outerRadius * outerRadius) > Math.hypot(outerRadius - x, outerRadius - y)) {
            if (Math.sqrt(innerRadius * innerRadius) < Math.hypot(outerRadius - x, outerRadius - y)) {
                if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    // 角度转弧度----旋转四边形
                    float x1 = (float) ((x - outerRadius) * Math.cos(Math.PI / 4) - (y - outerRadius) * Math.sin(Math.PI / 4));
                    float y1 = (float) ((x - outerRadius) * Math.sin(Math.PI / 4) + (y - outerRadius) * Math.cos(Math.PI / 4));

                    // Rotating the offset by 45 degrees turns the diagonal wedge borders into
                    // axes: x1 and y1 both positive means dx > |dy| (right), x1 < 0 < y1 means dy
                    // > |dx| (bottom), both negative is left, and the rest, borders included, is
                    // top. Touch (280, 150): dx 130, dy 0, x1 = y1 ≈ 92, code 0.
                    if (x1 > 0 && y1 > 0) {
                        pressFlag = 0;
                    } else if (x1 < 0 && y1 > 0) {
                        pressFlag = 1;
                    } else if (x1 < 0 && y1 < 0) {
                        pressFlag = 2;
                    } else {
                        pressFlag = 3;
                    }

                    Log.e("click", "" + pressFlag);
                } else if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
                    // 角度转弧度----旋转四边形
                    float x1 = (float) ((x - outerRadius) * Math.cos(Math.PI / 4) - (y - outerRadius) * Math.sin(Math.PI / 4));
                    float y1 = (float) ((x - outerRadius) * Math.sin(Math.PI / 4) + (y - outerRadius) * Math.cos(Math.PI / 4));

                    // The same test on release gives the _UP codes 4 to 7, which onDraw does not
                    // highlight; pressFlag keeps that code until the next event.
                    if (x1 > 0 && y1 > 0) {
                        pressFlag = 4;
                    } else if (x1 < 0 && y1 > 0) {
                        pressFlag = 5;
                    } else if (x1 < 0 && y1 < 0) {
                        pressFlag = 6;
                    } else {
                        pressFlag = 7;
                    }
                    Log.e("===onDown===",pressFlag+","+isLongClick);
                    // A long press released inside the ring is reported as ended here; clearing
                    // isLongClick stops a second report.
                    if(isLongClick){
                        isLongClick = false;
                        if (listener != null) {
                            listener.onLongClickEnd();
                        }
                    }
                }
                // ACTION_MOVE inside the ring also lands here without touching pressFlag, so
                // sliding into another wedge keeps the direction chosen on ACTION_DOWN.
                invalidate();
                return true;
            }
        }
        // Any event outside the ring, or a cancel, ends the press. A long press is reported as
        // ended and pressFlag returns to CLICK_NONE, so detector callbacks later in this gesture
        // are ignored.
        if (pressFlag == CLICK_BOTTOM_DOWN) {
            pressFlag = CLICK_BOTTOM_UP;
        } else if (pressFlag == CLICK_LEFT_DOWN) {
            pressFlag = CLICK_LEFT_UP;
        } else if (pressFlag == CLICK_TOP_DOWN) {
            pressFlag = CLICK_TOP_UP;
        } else if (pressFlag == CLICK_RIGHT_DOWN) {
            pressFlag = CLICK_RIGHT_UP;
        }
        invalidate();
        Log.e("===onDown===",pressFlag+","+isLongClick);
        if(isLongClick){
            isLongClick = false;
            if (listener != null) {
                listener.onLongClickEnd();
            }
        }
        pressFlag = CLICK_NONE;
        return true;
    }
}
