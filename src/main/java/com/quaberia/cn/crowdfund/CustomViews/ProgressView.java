/*
 * Draws a horizontal progress bar: a rounded track across the padded area, then a rounded fill
 * from the left edge in proportion to mPercent. updatePercent clamps the value, stores it and
 * calls invalidate, so onDraw repaints with the new width. The two paints get their colours from
 * resources once, in the constructor.
 */
package com.quaberia.cn.crowdfund.CustomViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.quaberia.cn.crowdfund.R;

/**
 * 水平进度条：浅灰色底，已完成部分用 colorAccent，两端为圆角。
 */
public class ProgressView extends View {

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for the track and then for the fill in each onDraw, so no rectangle is allocated per
     * frame.
     */
    private final RectF mRect = new RectF();

    /** 0 to 100. */
    private float mPercent = 0f;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTrackPaint.setColor(ContextCompat.getColor(context, R.color.colorLightGray));
        mProgressPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    /**
     * percent runs from 0 to 100; values outside are clamped, so a project over 100% shows a full
     * bar.
     */
    public void updatePercent(float percent) {
        if (percent < 0f) {
            percent = 0f;
        } else if (percent > 100f) {
            percent = 100f;
        }
        mPercent = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Skips drawing when the padding leaves no width or no height.
        if (right <= left || bottom <= top) {
            return;
        }
        // Half the height, so both ends are drawn as semicircles.
        float radius = (bottom - top) / 2f;

        mRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);

        if (mPercent > 0f) {
            // Fill width scales with mPercent: on a 200-pixel track at 25, the fill ends 50 pixels
            // right of left.
            mRect.set(left, top, left + (right - left) * mPercent / 100f, bottom);
            canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
        }
    }
}
