/*
 * Builds a motion description from an animator resource: each ObjectAnimator in it contributes its
 * PropertyValuesHolder array and a MotionTiming, and both are stored under the animator's property
 * name. load inflates the resource and hands a list of animators to createFromAnimators, which
 * fills the two maps of a fresh instance. Equality, hashing and the string form look only at the
 * timings map, so two specs with matching timings compare equal even when their property values
 * differ.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import androidx.collection.SimpleArrayMap;
import com.google.android.material.animation.AnimationUtils;

public final class MotionSpec {

  /**
   * Maps each property name to its MotionTiming; when two animators share a property name, the
   * later one replaces the earlier.
   */
  public final SimpleArrayMap timings;
  public final SimpleArrayMap propertyValues;

  public MotionSpec() {
    this.timings = new SimpleArrayMap(0);
    this.propertyValues = new SimpleArrayMap(0);
  }

  /**
   * Returns null when inflation yields nothing or anything throws. For example, a set with a
   * non-ObjectAnimator child makes createFromAnimators throw IllegalArgumentException, which is
   * caught here, logged with the resource id in hex, and turned into null.
   */
  public static MotionSpec load(Context context, int i) {
    try {
      Animator anim = AnimatorInflater.loadAnimator(context, i);
      if (anim instanceof AnimatorSet) {
        // Only the set's direct children are used, so a nested AnimatorSet reaches
        // createFromAnimators as a non-ObjectAnimator and is rejected there.
        return createFromAnimators(((AnimatorSet) anim).getChildAnimations());
      }
      if (anim != null) {
        ArrayList animatorList = new ArrayList();
        animatorList.add(anim);
        return createFromAnimators(animatorList);
      }
    } catch (Exception e) {
      Log.w("MotionSpec", "Can't load animation resource ID #0x" + Integer.toHexString(i), e);
    }
    return null;
  }

  public static MotionSpec createFromAnimators(ArrayList arrayList) {
    MotionSpec motionSpec = new MotionSpec();
    int size = arrayList.size();
    for (int i = 0; i < size; i++) {
      Animator animator = (Animator) arrayList.get(i);
      if (!(animator instanceof ObjectAnimator)) {
        throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
      }
      ObjectAnimator objectAnimator = (ObjectAnimator) animator;
      String valuesName = objectAnimator.getPropertyName();
      PropertyValuesHolder[] values = objectAnimator.getValues();
      motionSpec.propertyValues.put(valuesName, values);
      String propertyName = objectAnimator.getPropertyName();
      long startDelay = objectAnimator.getStartDelay();
      long duration = objectAnimator.getDuration();
      TimeInterpolator interpolator = objectAnimator.getInterpolator();
      MotionTiming timing = new MotionTiming();
      timing.repeatCount = 0;
      timing.repeatMode = 1;
      timing.delay = startDelay;
      timing.duration = duration;
      // Material's MotionTiming maps the framework curves onto its own, as createFromAnimator does.
      timing.interpolator = interpolator == null || interpolator instanceof android.view.animation.AccelerateDecelerateInterpolator ? AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR : interpolator instanceof android.view.animation.AccelerateInterpolator ? AnimationUtils.FAST_OUT_LINEAR_IN_INTERPOLATOR : interpolator instanceof android.view.animation.DecelerateInterpolator ? AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR : interpolator;
      // Repeat count and mode come from the animator and replace the defaults set above.
      timing.repeatCount = objectAnimator.getRepeatCount();
      timing.repeatMode = objectAnimator.getRepeatMode();
      motionSpec.timings.put(propertyName, timing);
    }
    return motionSpec;
  }

  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof MotionSpec)) {
      return false;
    }
    return this.timings.equals(((MotionSpec) obj).timings);
  }

  public final int hashCode() {
    return this.timings.hashCode();
  }

  public final String toString() {
    return "\n"
      + MotionSpec.class.getName()
      + '{'
      + Integer.toHexString(System.identityHashCode(this))
      + " timings: "
      + this.timings
      + "}\n";
  }
}
