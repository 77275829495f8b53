/*
 * Stand-in for BlurView's BlurView (eightbitlab.com.blurview, not served; DESIGN.md "Libraries"): a plain
 * FrameLayout that draws nothing special. setupWith returns the BlurViewFacade that records the blur settings the
 * app gives; no blurring is drawn, since the real library does its blurring with RenderScript on the GPU.
 */
package eightbitlab.com.blurview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {

    /** The settings of the last setupWith, or null before the first. */
    private BlurSettings settings;

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets this view up to blur the content of rootView behind it, replacing (and releasing) the previous setup.
     *
     * @param rootView the view whose content is blurred, e.g. the activity's android.R.id.content
     * @return the settings of the new setup
     */
    public BlurViewFacade setupWith(ViewGroup rootView) {
        BlurSettings newSettings = new BlurSettings(this, rootView);
        if (settings != null) {
            settings.destroy();
        }
        settings = newSettings;
        return newSettings;
    }
}
