/*
 * Redeclares Interpolator's method, which maps the elapsed animation fraction to an output value.
 */
package com.RenriRel;

import android.view.animation.Interpolator;

public interface RenriRelTimeInterpolator extends Interpolator {
    float getInterpolation(float input);
}
