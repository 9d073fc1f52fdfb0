/*
 * Clips an image view to a rounded rectangle whose four corner radii come from XML attributes. The
 * constructor reads the per-corner radii and a shared cornerRadius, which fills in corners left at
 * 0. onDraw builds the outline path on every draw, clips the canvas to it when the view is large
 * enough, and then lets ImageView draw inside the clip.
 */
package com.player.boke.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.internal.Intrinsics;

import com.player.boke.R;

public final class RoundImageView extends AppCompatImageView {
    public int bottomLeftRadius;
    public int bottomRightRadius;
    public int cornerRadius;
    public int topLeftRadius;
    public int topRightRadius;

    public RoundImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    @Override // android.widget.ImageView, android.view.View
    public void onDraw(Canvas canvas) {
        // The larger left radius plus the larger right radius must stay below the width, and the
        // top and bottom radii likewise below the height, or the corner curves would overlap.
        // Example: all radii 10 on a view 15 wide gives 20, so nothing is clipped and the image
        // keeps square corners.
        int max = Math.max(this.topLeftRadius, this.bottomLeftRadius) + Math.max(this.topRightRadius, this.bottomRightRadius);
        int max2 = Math.max(this.topLeftRadius, this.topRightRadius) + Math.max(this.bottomLeftRadius, this.bottomRightRadius);
        if (getWidth() > max && getHeight() > max2) {
            Path path = new Path();
            path.moveTo(this.topLeftRadius, 0.0f);
            path.lineTo(getWidth() - this.topRightRadius, 0.0f);
            // Each corner is a quadratic curve with its control point at the rectangle corner, so
            // it approximates a circular arc rather than tracing one.
            path.quadTo(getWidth(), 0.0f, getWidth(), this.topRightRadius);
            path.lineTo(getWidth(), getHeight() - this.bottomRightRadius);
            path.quadTo(getWidth(), getHeight(), getWidth() - this.bottomRightRadius, getHeight());
            path.lineTo(this.bottomLeftRadius, getHeight());
            path.quadTo(0.0f, getHeight(), 0.0f, getHeight() - this.bottomLeftRadius);
            path.lineTo(0.0f, this.topLeftRadius);
            path.quadTo(0.0f, 0.0f, this.topLeftRadius, 0.0f);
            Intrinsics.checkNotNull(canvas);
            // Clipping before super.onDraw limits the image to the path.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    public RoundImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.RoundImageView);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "context.obtainStyledAttr…styleable.RoundImageView)");
        this.cornerRadius = obtainStyledAttributes.getDimensionPixelOffset(2, 0);
        this.topLeftRadius = obtainStyledAttributes.getDimensionPixelOffset(1, 0);
        this.topRightRadius = obtainStyledAttributes.getDimensionPixelOffset(4, 0);
        this.bottomLeftRadius = obtainStyledAttributes.getDimensionPixelOffset(0, 0);
        this.bottomRightRadius = obtainStyledAttributes.getDimensionPixelOffset(3, 0);
        int radius = this.cornerRadius;
        // A shared corner radius fills in every corner left unset
        if (radius != 0) {
            // A corner set explicitly to 0 counts as unset and also takes the shared radius.
            if (this.topLeftRadius == 0) {
                this.topLeftRadius = radius;
            }
            if (this.topRightRadius == 0) {
                this.topRightRadius = radius;
            }
            if (this.bottomLeftRadius == 0) {
                this.bottomLeftRadius = radius;
            }
            if (this.bottomRightRadius == 0) {
                this.bottomRightRadius = radius;
            }
        }
        obtainStyledAttributes.recycle();
    }
}
