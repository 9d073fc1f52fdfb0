/*
 * Shared easing curves and linear interpolation helpers for animations; each interpolator is one
 * static instance that callers reuse, and the lerp methods map a fraction or an input range onto
 * an output range.
 */
package app.animation;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class InterpolatorUtils {
    public static final TimeInterpolator linearInterpolator = new LinearInterpolator();
    public static final TimeInterpolator primaryInterpolator = new androidx.interpolator.view.animation.FastOutSlowInInterpolator();
    public static final TimeInterpolator secondaryInterpolator = new androidx.interpolator.view.animation.FastOutLinearInInterpolator();
    public static final TimeInterpolator tertiaryInterpolator = new androidx.interpolator.view.animation.LinearOutSlowInInterpolator();
    public static final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();

    public static float lerp(float a, float b, float f) {
        return a + f * (b - a);
    }

    /**
     * Clamps outside the input range, so values below from return a and values above to return b;
     * for example a=0, b=100, from=10, to=20, value=15 gives fraction 0.5 and returns 50.
     */
    public static float lerpRange(float a, float b, float from, float to, float value) {
        if (value < from) {
            return a;
        }
        if (value > to) {
            return b;
        }
        return lerp(a, b, (value - from) / (to - from));
    }

    /**
     * Only the offset is rounded, so lerpInt(0, 3, 0.5f) gives 0 + round(1.5) = 2.
     */
    public static int lerpInt(int a, int b, float f) {
        return a + Math.round(f * (b - a));
    }
}
