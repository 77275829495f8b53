/*
 * Stand-in for BlurView's BlurAlgorithm (eightbitlab.com.blurview, not served; DESIGN.md "Libraries"): the algorithm
 * a BlurView setup blurs with. The stand-in BlurView draws no blur, so only the release of its resources is here.
 */
package eightbitlab.com.blurview;

public interface BlurAlgorithm {

    /** Releases what the algorithm holds; called when the setup that uses it is replaced. */
    void destroy();
}
