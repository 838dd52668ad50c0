/*
 * Maps progress through evenly spaced key values by linear interpolation between neighbors. Inputs
 * at or past 0 and 1 return exactly 0 and 1, whatever the end keys are.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class PiecewiseInterpolator implements Interpolator {

    public final float[] keyValues;
    public final float step;

    public PiecewiseInterpolator(float[] values) {
        keyValues = values;
        step = 1.0f / (keyValues.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0f) {
            return 0f;
        }

        // With five keys the step is 0.25. Input 0.6 gives position 2, quantized 0.5 and weight
        // 0.4, so the result is keys[2] plus 0.4 of the gap to keys[3]. The min keeps position + 1
        // inside the array.
        int position = Math.min((int) (input * (keyValues.length - 1)), keyValues.length - 2);
        float quantized = position * step;
        float weight = (input - quantized) / step;

        return keyValues[position] + weight * (keyValues[position + 1] - keyValues[position]);
    }

}
