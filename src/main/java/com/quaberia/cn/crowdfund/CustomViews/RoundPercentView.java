/*
 * Draws a ring split into up to three coloured segments by percentage, with a main text and a
 * smaller tip text, each centred horizontally. Colours, sizes, texts and vertical positions come
 * from XML attributes read once in the constructor. updateRoundPercentView later replaces the text
 * and the three percentages and requests a redraw. onDraw reuses one Paint, drawing both texts
 * first and then the ring, whose layout depends on which percentages are non-zero. Percentages are
 * taken as whole numbers out of 100 and turned into degrees measured from the bottom of the ring.
 */
package com.quaberia.cn.crowdfund.CustomViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.quaberia.cn.crowdfund.R;

public class RoundPercentView extends View {

    private int roundDefaultColor;       // 圆环的默认颜色
    private int percentOneColor;        // the first percent color
    private int percentTwoColor;        // the second percent color
    private int percentThreeColor;      // the third percent color
    private float percentOne;             // the first percent
    private float percentTwo;             // the second percent
    private float percentThree;           // the third percent
    private float roundWidth;            // 圆环的宽度
    private int textColor;               // 中间文字的颜色
    private float textSize;              // 中间圆弧文字的大小
    private String text;              // 圆弧中间的文字
    private float textPosY;           // 文字的高度的偏移量
    private String textTip;           // 圆弧上面的文字
    private int textTipColor;
    private float textTipPosY;
    private float textTipSize;


    /**
     * Shared by every drawing step and kept between frames, so each step sets every property it
     * relies on.
     */
    private Paint mPaint = new Paint();
    /**
     * Reused bounds for every arc, set to the square around the ring's centre line before each
     * drawArc.
     */
    private RectF oval = new RectF();  // 绘制圆弧的区域，RecF矩形

    public RoundPercentView(Context context) {
        this(context, null);
    }

    public RoundPercentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundPercentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 获取自定义属性和默认值
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundPercentView);
        // Missing attributes fall back to light gray for the ring and all three segments, 48px
        // black text, a 20px ring, and 24px green tip text.
        roundDefaultColor = mTypedArray.getColor(R.styleable.RoundPercentView_roundDefaultColor, ContextCompat.getColor(context, R.color.colorLightGray));
        percentOneColor = mTypedArray.getColor(R.styleable.RoundPercentView_percentOneColor, ContextCompat.getColor(context, R.color.colorLightGray));
        percentTwoColor = mTypedArray.getColor(R.styleable.RoundPercentView_percentTwoColor, ContextCompat.getColor(context, R.color.colorLightGray));
        percentThreeColor = mTypedArray.getColor(R.styleable.RoundPercentView_percentTheeColor, ContextCompat.getColor(context, R.color.colorLightGray));
        percentOne = mTypedArray.getFloat(R.styleable.RoundPercentView_percentOne, 0f);
        percentTwo = mTypedArray.getFloat(R.styleable.RoundPercentView_percentTwo, 0f);
        percentThree = mTypedArray.getFloat(R.styleable.RoundPercentView_percentThree, 0f);
        textColor = mTypedArray.getColor(R.styleable.RoundPercentView_text_color, Color.BLACK);
        textSize = mTypedArray.getDimension(R.styleable.RoundPercentView_text_size, 48f);
        roundWidth = mTypedArray.getDimension(R.styleable.RoundPercentView_circle_stroke_width, 20f);
        text = mTypedArray.getString(R.styleable.RoundPercentView_text);
        textPosY = mTypedArray.getDimension(R.styleable.RoundPercentView_textPosY, 200f);
        textTip = mTypedArray.getString(R.styleable.RoundPercentView_textTip);
        textTipPosY = mTypedArray.getDimension(R.styleable.RoundPercentView_textTipPosY, 10f);
        textTipSize = mTypedArray.getDimension(R.styleable.RoundPercentView_textTipSize, 24f);
        textTipColor = mTypedArray.getColor(R.styleable.RoundPercentView_textTipColor, Color.GREEN);
        mTypedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 获取宽度值
        int centre = getWidth() / 2;
        // 半径
        int radius = (int) (centre - roundWidth / 2);

        /*
         * 画字体
         */
        mPaint.setColor(textColor);
        mPaint.setTextSize(textSize);
        // Reset to FILL because the ring drawing below leaves the shared Paint in STROKE from the
        // previous frame.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTypeface(Typeface.DEFAULT);
        float textWidth = mPaint.measureText(text);   // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
        // Centred by subtracting half the measured width from the centre; textPosY is the text
        // baseline, not its top.
        canvas.drawText(text, centre - textWidth / 2, textPosY, mPaint);

        /*
         * 画字体顶部文字
         */
        mPaint.setColor(textTipColor);
        mPaint.setTextSize(textTipSize);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTypeface(Typeface.DEFAULT);
        float textWidth2 = mPaint.measureText(textTip);   // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
        canvas.drawText(textTip, centre - textWidth2 / 2, textTipPosY, mPaint);

        /*
         * 画圆圈
         */
        mPaint.setStyle(Paint.Style.STROKE);
        // The radius is half the width minus half the stroke, so the stroke's outer edge meets the
        // view edge: a 300px-wide view with a 20px ring gives centre 150 and radius 140, with the
        // stroke spanning 130 to 150 from the centre. The vertical centre also comes from the
        // width.
        mPaint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        mPaint.setAntiAlias(true);  // 消除锯齿

        // With all three at zero, the whole ring takes the default colour.
        if (percentOne == 0 && percentTwo == 0 && percentThree == 0) {
            mPaint.setColor(roundDefaultColor);
            canvas.drawCircle(centre, centre, radius, mPaint);
        } else {
            // Each value is truncated to a whole percent, so 12.5 becomes 12, and sweeps computed
            // as (per * 360) / 100 use integer division, so 12 gives 43 degrees rather than 43.2.
            int per_one = (int) ((percentOne / 100) * 100);
            int per_two = (int) ((percentTwo / 100) * 100);
            int per_three = (int) ((percentThree / 100) * 100);
            // This tests the truncated value, so a percentOne below 1 is handled here as zero even
            // though the all-zero test above used the raw float.
            if (per_one != 0) {
                // The full ring is painted in three's colour and the other segments are drawn over
                // it; angles start at 90, the bottom of the ring, and run clockwise.
                if (per_three != 0) {
                    mPaint.setColor(percentThreeColor);
                    canvas.drawCircle(centre, centre, radius, mPaint);  //绘制大圆环
                    // Example with one=50, two=30, three=20: three keeps 90 to 162, two's arc
                    // starts at 162 and sweeps 108, and one's arc starts at 270 and sweeps 180,
                    // ending at 450, which is 90 again.
                    if (per_two != 0) {
                        mPaint.setColor(percentTwoColor);
                        oval.set(centre - radius, centre - radius, centre + radius, centre + radius);  //用于定义的圆弧的形状和大小的界限
                        canvas.drawArc(oval, 90 + ((per_three * 360) / 100), ((per_two * 360) / 100), false, mPaint);  //根据进度画圆弧

                        mPaint.setColor(percentOneColor);
                        canvas.drawArc(oval, 90 + (((per_three + per_two) * 360) / 100), ((per_one * 360) / 100), false, mPaint);  //根据进度画圆弧
                    } else {
                        mPaint.setColor(percentOneColor);
                        oval.set(centre - radius, centre - radius, centre + radius, centre + radius);  //用于定义的圆弧的形状和大小的界限
                        canvas.drawArc(oval, 90 + ((per_three * 360) / 100), ((per_one * 360) / 100), false, mPaint);  //根据进度画圆弧
                    }
                } else {
                    // Without three, the ring takes one's colour, and two's arc is laid over it
                    // starting at 93 degrees instead of 90.
                    if (per_two != 0) {
                        mPaint.setColor(percentOneColor);
                        canvas.drawCircle(centre, centre, radius, mPaint);  //绘制大圆环

                        mPaint.setColor(percentTwoColor);
                        oval.set(centre - radius, centre - radius, centre + radius, centre + radius);  //用于定义的圆弧的形状和大小的界限
                        canvas.drawArc(oval, 93, ((per_two * 360) / 100), false, mPaint);  //根据进度画圆弧
                    } else {
                        mPaint.setColor(percentOneColor);
                        canvas.drawCircle(centre, centre, radius, mPaint);  //绘制大圆环
                    }
                }
            } else {
                // These two tests use the raw floats rather than the truncated values used
                // everywhere else.
                if (percentTwo != 0) {
                    if (percentThree != 0) {
                        mPaint.setColor(percentThreeColor);
                        canvas.drawCircle(centre, centre, radius, mPaint);  //绘制大圆环

                        oval.set(centre - radius, centre - radius, centre + radius, centre + radius);  //用于定义的圆弧的形状和大小的界限
                        mPaint.setColor(percentTwoColor);
                        canvas.drawArc(oval, 90 + ((per_three * 360) / 100), ((per_two * 360) / 100), false, mPaint);  //根据进度画圆弧
                    } else {
                        mPaint.setColor(percentTwoColor);
                        canvas.drawCircle(centre, centre, radius, mPaint);  //绘制大圆环
                    }
                } else {
                    // Reached when per_one is zero and percentTwo is zero, so the whole ring takes
                    // three's colour.
                    mPaint.setColor(percentThreeColor);
                    canvas.drawCircle(centre, centre, radius, mPaint);  //绘制大圆环
                }
            }
        }
    }

    /**
     * invalidate only schedules onDraw, so the new text and ring appear on the next frame.
     */
    public void updateRoundPercentView(String text, float percentOne, float percentTwo, float percentThree) {
        this.text = text;
        this.percentOne = percentOne;
        this.percentTwo = percentTwo;
        this.percentThree = percentThree;
        invalidate();
    }
}
