/*
 * Stand-in for BlurView's RenderScriptBlur (eightbitlab.com.blurview, not served; DESIGN.md "Libraries"): the
 * library's RenderScript blur algorithm. RenderScript does not run on the JVM and the stand-in BlurView draws no blur,
 * so this algorithm opens no RenderScript context and holds nothing to release.
 */
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur implements BlurAlgorithm {

    /** @param context the context the real algorithm would open its RenderScript context with */
    public RenderScriptBlur(Context context) {
    }

    @Override
    public void destroy() {
        // No RenderScript context was opened, so there is nothing to release.
    }
}
