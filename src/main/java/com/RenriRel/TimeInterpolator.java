package com.RenriRel;

/**
 * Same contract as RenriRelTimeInterpolator; only Interpolator's method is redeclared.
 */
public interface TimeInterpolator extends android.view.animation.Interpolator {
    float getInterpolation(float input);
}
