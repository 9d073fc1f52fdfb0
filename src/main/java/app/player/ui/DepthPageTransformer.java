/*
 * Scales each ViewPager2 page by its offset from the centre. The current page (position 0) is
 * drawn at full size, and its neighbours shrink toward minScale while pivoting on the edge that
 * faces the current page. minScale is read on every call, so changing it affects the next frame.
 */
package app.player.ui;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.internal.Intrinsics;

// 深度页面转换动画（缩放）
public final class DepthPageTransformer implements ViewPager2.PageTransformer {

    public static final Companion Companion = new Companion();

    public float minScale = 0.9f;

    @SuppressLint("SuspiciousIndentation")
    @Override
    public void transformPage(View view, float position) {
        Intrinsics.checkNotNullParameter(view, "view");
        final int p_width = view.getWidth();
        view.setPivotY(view.getHeight() >> 1);
        view.setPivotX(p_width >> 1);

        // With minScale 0.9 and position -0.5, the scale is 0.1 * 0.5 + 0.9 = 0.95 and the pivot
        // sits at 0.75 of the width. Past ±1 the scale keeps falling, so position 2 gives 0.8.
        if (position < 0) {
            float sx = (1 - minScale) * (1 + position) + minScale;
            view.setScaleX(sx);
            view.setScaleY(sx);
            view.setPivotX(p_width * (0.5f * -position + 0.5f));
        } else {
            float sx = (1 - minScale) * (1 - position) + minScale;
            view.setScaleX(sx);
            view.setScaleY(sx);
            view.setPivotX(p_width * (0.5f * (1 - position)));
        }
    }

    public static final int PAGE_LIMIT = 8;
    public static final class Companion { }
}
