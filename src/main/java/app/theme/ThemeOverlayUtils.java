package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import iptv.smarters.player.R;

/** Utilities for wrapping a context with theme overlay attributes without nesting. */
public abstract class ThemeOverlayUtils {

  /**
   * Theme attributes ({@code android:theme}, then {@code theme}) whose style is applied on top of
   * the overlay.
   */
  public static final int[] THEME_ATTRS = new int[] {android.R.attr.theme, R.attr.theme};

  /** Theme attribute containing the overlay theme. */
  public static final int[] OVERLAY_ATTRS = new int[] {R.attr.materialThemeOverlay};

  /**
   * Wraps a context with a {@link ContextThemeWrapper} using the theme set by the
   * {@code materialThemeOverlay} attribute.
   */
  public static Context wrap(Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
    return applyThemeOverlay(context, set, defStyleAttr, defStyleRes, new int[] {});
  }

  /**
   * Wraps a context with a {@link ContextThemeWrapper} using the theme set by the
   * {@code materialThemeOverlay} attribute, then applies the styles of the given overlay attributes
   * and of the theme attributes. Returns the context unchanged when there is no overlay or it is
   * already applied.
   */
  public static Context applyThemeOverlay(
      Context context,
      AttributeSet set,
      int defStyleAttr,
      int defStyleRes,
      int[] specificOverlayAttrs) {
    TypedArray overlayArray = context.obtainStyledAttributes(set, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
    // 0 means no materialThemeOverlay is set, and the context is returned unchanged.
    int themeOverlay = overlayArray.getResourceId(0, 0);
    overlayArray.recycle();
    // A ContextThemeWrapper that already carries this same overlay is not wrapped again, so repeated
    // calls don't nest wrappers.
    boolean alreadyWrapped =
        context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == themeOverlay;
    if (themeOverlay != 0 && !alreadyWrapped) {
      ContextThemeWrapper wrapper = new ContextThemeWrapper(context, themeOverlay);

      // App-specific overlays are read from the unwrapped context
      int count = specificOverlayAttrs.length;
      int[] specificOverlayIds = new int[count];
      if (specificOverlayAttrs.length > 0) {
        // Read from the unwrapped context with the same set and default style, so these lookups
        // don't see the wrapper's overlay.
        TypedArray appAttrs = context.obtainStyledAttributes(set, specificOverlayAttrs, defStyleAttr, defStyleRes);
        for (int i = 0; i < specificOverlayAttrs.length; i++) {
          specificOverlayIds[i] = appAttrs.getResourceId(i, 0);
        }
        appAttrs.recycle();
      }
      // Overlays are applied in array order with force set to true, so a later attribute overrides
      // an earlier one. Ids of 0 are skipped.
      for (int i = 0; i < count; i++) {
        int specificThemeOverlayId = specificOverlayIds[i];
        if (specificThemeOverlayId != 0) {
          wrapper.getTheme().applyStyle(specificThemeOverlayId, true);
        }
      }

      // android:theme takes precedence over the app theme attribute
      TypedArray themeArray = context.obtainStyledAttributes(set, THEME_ATTRS);
      int themeId = themeArray.getResourceId(0, 0);
      int appThemeId = themeArray.getResourceId(1, 0);
      themeArray.recycle();
      if (themeId == 0) {
        themeId = appThemeId;
      }
      // Applied last and forced, so the view's own theme wins over both the overlay and the
      // specific overlays.
      if (themeId != 0) {
        wrapper.getTheme().applyStyle(themeId, true);
      }
      return wrapper;
    }
    return context;
  }
}
