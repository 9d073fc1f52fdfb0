package app.theme;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import com.google.android.material.resources.MaterialAttributes;
import androidx.core.graphics.ColorUtils;

/**
 * Static helpers for reading theme colors and blending them. Only the Context-based resolver and
 * resolveViewColorOrDefault take a caller-supplied fallback.
 */
public class ThemeColorUtils {

    // Resolve theme attr to color int
    public static int resolveAttrColor(Context context, int attrId, int defaultColor) {
        TypedValue value = MaterialAttributes.resolve(context, attrId);
        // A null resolution yields defaultColor. Otherwise value.data is returned as is, without
        // checking that the attribute holds a color.
        return value != null ? value.data : defaultColor;
    }

    // Resolve attr color with an extra string argument
    public static int resolveAttrByName(Context context, int defaultColor, String attrName) {
        return MaterialAttributes.resolveOrThrow(context, defaultColor, attrName);
    }

    // Resolve color attr from a View
    public static int resolveViewColor(View view, int attrId) {
        return MaterialAttributes.resolveOrThrow(view, attrId);
    }

    // Resolve with custom fallback on view
    public static int resolveViewColorOrDefault(View view, int attrId, int defaultColor) {
        // Unlike resolveViewColor, this goes through the view's context, so the caller's default
        // applies when the attribute does not resolve.
        return resolveAttrColor(view.getContext(), attrId, defaultColor);
    }

    // Blend two colors based on alpha of second
    public static int blendColors(int baseColor, int overlayColor) {
        return ColorUtils.compositeColors(overlayColor, baseColor);
    }

    // Scale overlay alpha then blend
    public static int blendColorWithAlpha(int baseColor, int overlayColor, float alpha) {
        // alpha scales the overlay's own alpha: 200 × 0.5 gives 100, and 0 makes the overlay fully
        // transparent.
        int adjustedAlpha = Math.round(Color.alpha(overlayColor) * alpha);
        int adjusted = ColorUtils.setAlphaComponent(overlayColor, adjustedAlpha);
        return blendColors(baseColor, adjusted);
    }

    // Resolve two view attrs and blend them
    public static int blendViewColors(View view, int baseAttr, int overlayAttr, float alpha) {
        // Both attributes are resolved against the same view, and alpha applies only to the
        // overlay.
        int baseColor = resolveViewColor(view, baseAttr);
        int overlayColor = resolveViewColor(view, overlayAttr);
        return blendColorWithAlpha(baseColor, overlayColor, alpha);
    }
}
