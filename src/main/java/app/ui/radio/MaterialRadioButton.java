/*
 * A radio button that can tint its button with colors from the Material theme. The constructor
 * wraps the context in a theme overlay, applies any buttonTint attribute and records
 * useMaterialThemeColors. When the view is attached, the theme tint is applied only if that flag
 * is set and no button tint exists, so an explicit tint takes precedence. The theme tint list is
 * built on first use and then cached.
 */
package app.ui.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.resources.MaterialResources;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import com.google.android.material.internal.ThemeEnforcement;

import com.google.android.material.R;

import app.theme.ThemeColorUtils;

public class MaterialRadioButton extends AppCompatRadioButton {

  public static final int defStyleRes = R.style.Widget_MaterialComponents_CompoundButton_RadioButton;
  /**
   * ColorStateList checks these state sets in order, and a negative id means the state is absent.
   * Each row matches the color at the same index built below.
   */
  public static final int[][] TINT_STATES =
      new int[][] {
        new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
      };

  public ColorStateList materialThemeTintList;
  public boolean useMaterialThemeColors;

  public MaterialRadioButton(Context context, AttributeSet attrs) {
    this(context, attrs, R.attr.radioButtonStyle);
  }

  public MaterialRadioButton(
      Context context, AttributeSet attrs, int defStyleAttr) {
    // The overlay must wrap the context before super runs, so the view and its attributes resolve
    // against the themed context.
    super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, defStyleRes), attrs, defStyleAttr);
    // Continue with the wrapped, themed context.
    context = getContext();

    TypedArray attributes =
        ThemeEnforcement.obtainStyledAttributes(
            context,
            attrs,
            R.styleable.MaterialRadioButton,
            defStyleAttr,
            defStyleRes);
    if (attributes.hasValue(R.styleable.MaterialRadioButton_buttonTint)) {
      CompoundButtonCompat.setButtonTintList(
          this,
          MaterialResources.getColorStateList(context, attributes, R.styleable.MaterialRadioButton_buttonTint));
    }
    useMaterialThemeColors =
        attributes.getBoolean(R.styleable.MaterialRadioButton_useMaterialThemeColors, false);
    // recycle releases the TypedArray, so it must not be read after this call.
    attributes.recycle();
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    // Cached after the first call, so later theme changes do not rebuild the list.
    if (materialThemeTintList == null) {
      int controlActivated = ThemeColorUtils.resolveViewColor(this, R.attr.colorControlActivated);
      int colorOnSurface = ThemeColorUtils.resolveViewColor(this, R.attr.colorOnSurface);
      int colorSurface = ThemeColorUtils.resolveViewColor(this, R.attr.colorSurface);

      int[][] states = TINT_STATES;
      int[] colors = new int[states.length];
      // Enabled and checked uses colorControlActivated at full alpha. Enabled and unchecked uses
      // colorOnSurface at 0.54, and both disabled states use it at 0.38; each color is blended
      // with colorSurface.
      colors[0] = ThemeColorUtils.blendColorWithAlpha(colorSurface, controlActivated, 1f);
      colors[1] = ThemeColorUtils.blendColorWithAlpha(colorSurface, colorOnSurface, 0.54f);
      colors[2] = ThemeColorUtils.blendColorWithAlpha(colorSurface, colorOnSurface, 0.38f);
      colors[3] = ThemeColorUtils.blendColorWithAlpha(colorSurface, colorOnSurface, 0.38f);

      materialThemeTintList = new ColorStateList(states, colors);
    }
    return materialThemeTintList;
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Skipped when a tint list is already set, for example from buttonTint, so that tint is not
    // overwritten.
    if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
      setUseMaterialThemeColors(true);
    }
  }

  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    // Passing false sets the tint list to null, which removes any tint, including one that came
    // from buttonTint.
    CompoundButtonCompat.setButtonTintList(this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
  }
}
