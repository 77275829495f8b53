/*
 * Stand-in for BlurView's BlurViewFacade (eightbitlab.com.blurview, not served; DESIGN.md "Libraries"): the settings
 * of a BlurView setup, as BlurView.setupWith returns them. Each setter returns the facade, for chaining.
 */
package eightbitlab.com.blurview;

import android.graphics.drawable.Drawable;

public interface BlurViewFacade {

    /** Turns the blur on or off (on after setupWith). */
    BlurViewFacade setBlurEnabled(boolean enabled);

    /** True if the view is not moved, scaled or rotated, so its position need not be computed on every frame. */
    BlurViewFacade setHasFixedTransformationMatrix(boolean hasFixedTransformationMatrix);

    /** Drawable drawn under the blurred content, e.g. the window background; null for none. */
    BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable);

    /** Blur radius in pixels. */
    BlurViewFacade setBlurRadius(float radius);

    /** The algorithm that blurs the content. */
    BlurViewFacade setBlurAlgorithm(BlurAlgorithm algorithm);
}
