/*
 * Draws a horizontal progress bar with the percentage as text riding on it: a reached line up to
 * the text, the text, then an unreached line to the right edge. The constructor sets pixel
 * defaults, lets XML attributes override them and then copies text size and color into the single
 * Paint. onMeasure takes the width as given, sizes the height to fit the taller bar or the text,
 * and stores the width inside the padding in mRealWidth, which onDraw uses to place everything.
 */
package com.player.boke.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.player.boke.R;

public final class HorizontalProgressBarWithNumber extends ProgressBar {
    /**
     * Default for both the text color and the reached bar color.
     */
    private static final int DEFAULT_TEXT_COLOR = -261935;
    public static final Companion Companion = new Companion(null);
    public static final int STABLE_FLAGS = 8;
    public boolean mIfDrawText;
    public Paint mPaint;
    public int mReachedBarColor;
    public int mReachedProgressBarHeight;
    /**
     * Width between left and right padding, written by onMeasure; it stays 0 until the first
     * measure.
     */
    public int mRealWidth;
    public int mTextColor;
    /**
     * Gap in pixels around the text; onDraw puts half of it before the text and half after.
     */
    public int mTextOffset;
    public int mTextSize;
    public int mUnReachedBarColor;
    public int mUnReachedProgressBarHeight;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constantsHolder) {
            this();
        }
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attributeSet) {
        // Passes mask 4 to the marker constructor, which turns defStyleAttr into 0.
        this(context, attributeSet, 0, 4, null);
    }

    public final int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public final int getMeasuredHeight(int measureSpec) {
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        int measuredHeight = size;
        if (mode != View.MeasureSpec.EXACTLY) {
            // The wanted height is the vertical padding plus the tallest of the reached bar, the
            // unreached bar and the text line height, descent minus ascent.
            int abs = (int) (getPaddingTop() + getPaddingBottom() + Math.max(Math.max(this.mReachedProgressBarHeight, this.mUnReachedProgressBarHeight), Math.abs(this.mPaint.descent() - this.mPaint.ascent())));
            // Integer.MIN_VALUE equals MeasureSpec.AT_MOST, so in that mode the wanted height is
            // capped at the given size; in UNSPECIFIED mode it is used as is, and in EXACTLY mode
            // the given size wins.
            size = (mode == Integer.MIN_VALUE ? Math.min(abs, measuredHeight) : abs);
        }
        return size;
    }

    public final void loadAttributes(AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.HorizontalProgressBarWithNumber);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "context.obtainStyledAttr…talProgressBarWithNumber)");
        this.mTextColor = obtainStyledAttributes.getColor(2, DEFAULT_TEXT_COLOR);
        // Each dimension falls back to the value the constructor set before this call, so those
        // defaults must be assigned first.
        this.mTextSize = (int) obtainStyledAttributes.getDimension(4, this.mTextSize);
        // The reached color falls back to mTextColor as just read, so setting only the text color
        // also colors the reached bar.
        this.mReachedBarColor = obtainStyledAttributes.getColor(1, this.mTextColor);
        this.mUnReachedBarColor = obtainStyledAttributes.getColor(7, -2894118);
        this.mReachedProgressBarHeight = (int) obtainStyledAttributes.getDimension(0, this.mReachedProgressBarHeight);
        this.mUnReachedProgressBarHeight = (int) obtainStyledAttributes.getDimension(6, this.mUnReachedProgressBarHeight);
        this.mTextOffset = (int) obtainStyledAttributes.getDimension(3, this.mTextOffset);
        // Any non-zero value in this attribute turns the text off; zero leaves mIfDrawText as it
        // was.
        if (obtainStyledAttributes.getInt(5, 0) != 0) {
            this.mIfDrawText = false;
        }
        obtainStyledAttributes.recycle();
    }

    public final int sp2px(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    public final boolean getMIfDrawText() {
        return this.mIfDrawText;
    }

    public final Paint getMPaint() {
        return this.mPaint;
    }

    public final int getMReachedBarColor() {
        return this.mReachedBarColor;
    }

    public final int getMReachedProgressBarHeight() {
        return this.mReachedProgressBarHeight;
    }

    public final int getMRealWidth() {
        return this.mRealWidth;
    }

    public final int getMTextColor() {
        return this.mTextColor;
    }

    public final int getMTextOffset() {
        return this.mTextOffset;
    }

    public final int getMTextSize() {
        return this.mTextSize;
    }

    public final int getMUnReachedBarColor() {
        return this.mUnReachedBarColor;
    }

    public final int getMUnReachedProgressBarHeight() {
        return this.mUnReachedProgressBarHeight;
    }

    @Override // android.widget.ProgressBar, android.view.View
    public synchronized void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        canvas.save();
        // Moves the origin to the left padding and the vertical middle, so both lines draw at y 0
        // and their stroke width spreads above and below it.
        canvas.translate(getPaddingLeft(), getHeight() / 2);
        float progress = (getProgress() * 1.0f) / getMax();
        int realWidth = this.mRealWidth;
        // The int cast truncates the reached width to whole pixels; progress 50 of max 100 with
        // mRealWidth 200 gives 100.
        float progressBarWidth = (int) (progress * realWidth);
        String text = getProgress() + "%";
        float measureText = this.mPaint.measureText(text);
        // Half of descent plus ascent; drawing the baseline at minus this value centers the text
        // vertically on the bar line.
        float ascent = (this.mPaint.descent() + this.mPaint.ascent()) / 2;
        boolean textReachedEnd = false;
        // The text would run past the end, so pin it there and skip the unreached part
        if (progressBarWidth + measureText > realWidth) {
            progressBarWidth = realWidth - measureText;
            textReachedEnd = true;
        }
        float textX = progressBarWidth;
        float reachedEndX = textX - (this.mTextOffset / 2);
        if (reachedEndX > 0.0f) {
            this.mPaint.setColor(this.mReachedBarColor);
            this.mPaint.setStrokeWidth(this.mReachedProgressBarHeight);
            canvas.drawLine(0.0f, 0.0f, reachedEndX, 0.0f, this.mPaint);
        }
        if (this.mIfDrawText) {
            this.mPaint.setColor(this.mTextColor);
            canvas.drawText(text, textX, -ascent, this.mPaint);
        }
        if (!textReachedEnd) {
            float unreachedStartX = textX + (this.mTextOffset / 2) + measureText;
            this.mPaint.setColor(this.mUnReachedBarColor);
            this.mPaint.setStrokeWidth(this.mUnReachedProgressBarHeight);
            canvas.drawLine(unreachedStartX, 0.0f, this.mRealWidth, 0.0f, this.mPaint);
        }
        canvas.restore();
    }

    @Override // android.view.View
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = getMeasuredHeight(heightMeasureSpec);
        setMeasuredDimension(size, measuredHeight);
        // Computed from the dimension just set, so the next onDraw uses the current width.
        this.mRealWidth = (getMeasuredWidth() - getPaddingRight()) - getPaddingLeft();
    }

    public final void setMIfDrawText(boolean ifDrawText) {
        this.mIfDrawText = ifDrawText;
    }

    public final void setMPaint(Paint paint) {
        Intrinsics.checkNotNullParameter(paint, "<set-?>");
        this.mPaint = paint;
    }

    public final void setMReachedBarColor(int color) {
        this.mReachedBarColor = color;
    }

    public final void setMReachedProgressBarHeight(int height) {
        this.mReachedProgressBarHeight = height;
    }

    public final void setMRealWidth(int width) {
        this.mRealWidth = width;
    }

    public final void setMTextColor(int color) {
        this.mTextColor = color;
    }

    public final void setMTextOffset(int offset) {
        this.mTextOffset = offset;
    }

    public final void setMTextSize(int size) {
        this.mTextSize = size;
    }

    public final void setMUnReachedBarColor(int color) {
        this.mUnReachedBarColor = color;
    }

    public final void setMUnReachedProgressBarHeight(int height) {
        this.mUnReachedProgressBarHeight = height;
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
        this.mPaint = new Paint();
        this.mTextColor = DEFAULT_TEXT_COLOR;
        this.mTextSize = sp2px(10);
        this.mTextOffset = dp2px(10);
        this.mReachedProgressBarHeight = dp2px(2);
        this.mReachedBarColor = DEFAULT_TEXT_COLOR;
        this.mUnReachedBarColor = -2894118;
        this.mUnReachedProgressBarHeight = dp2px(2);
        this.mIfDrawText = true;
        loadAttributes(attributeSet);
        // Text size reaches the Paint only here, so a later setMTextSize does not change the drawn
        // text; the color is set again in onDraw before each text draw.
        this.mPaint.setTextSize(this.mTextSize);
        this.mPaint.setColor(this.mTextColor);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultMask, DefaultConstructorMarker constantsHolder) {
        // Bit 4 of defaultMask means the caller left defStyleAttr at its default, which is 0.
        this(context, attributeSet, (defaultMask & 4) != 0 ? 0 : defStyleAttr);
    }
}
