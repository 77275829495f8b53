/*
 * Part of the BlurView stand-in (eightbitlab.com.blurview, not served; DESIGN.md "Libraries"): the BlurViewFacade
 * that BlurView.setupWith returns. It keeps the settings the app gives; the stand-in BlurView draws no blur with them.
 */
package eightbitlab.com.blurview;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

final class BlurSettings implements BlurViewFacade {

    final BlurView blurView;
    final ViewGroup rootView;
    boolean blurEnabled = true;
    boolean hasFixedTransformationMatrix;
    Drawable frameClearDrawable;
    float blurRadius;
    BlurAlgorithm blurAlgorithm;

    BlurSettings(BlurView blurView, ViewGroup rootView) {
        this.blurView = blurView;
        this.rootView = rootView;
    }

    @Override
    public BlurViewFacade setBlurEnabled(boolean enabled) {
        this.blurEnabled = enabled;
        blurView.invalidate();
        return this;
    }

    @Override
    public BlurViewFacade setHasFixedTransformationMatrix(boolean hasFixedTransformationMatrix) {
        this.hasFixedTransformationMatrix = hasFixedTransformationMatrix;
        return this;
    }

    @Override
    public BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable) {
        this.frameClearDrawable = frameClearDrawable;
        return this;
    }

    @Override
    public BlurViewFacade setBlurRadius(float radius) {
        this.blurRadius = radius;
        return this;
    }

    @Override
    public BlurViewFacade setBlurAlgorithm(BlurAlgorithm algorithm) {
        this.blurAlgorithm = algorithm;
        return this;
    }

    /** Releases the algorithm when the setup is replaced by a new setupWith. */
    void destroy() {
        if (blurAlgorithm != null) {
            blurAlgorithm.destroy();
        }
    }
}
