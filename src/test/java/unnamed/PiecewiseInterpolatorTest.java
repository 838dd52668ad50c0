/*
 * With five key values the unit range splits into four segments, each 0.25 wide.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PiecewiseInterpolatorTest {
    private final PiecewiseInterpolator interpolator =
            new PiecewiseInterpolator(new float[] {0f, 0.5f, 0.6f, 0.9f, 1f}) {};

    @Test
    public void clampsOutsideTheUnitRange() {
        assertEquals(0f, interpolator.getInterpolation(-0.5f), 0);
        assertEquals(1f, interpolator.getInterpolation(1.5f), 0);
    }

    @Test
    public void interpolatesBetweenNeighbouringKeyValues() {
        assertEquals(0.25f, interpolator.getInterpolation(0.125f), 1e-6);
        // For input 0.6: segment 2 (0.5 to 0.75), fraction 0.4, so the result is 0.6 + 0.4 × (0.9
        // − 0.6) = 0.72.
        assertEquals(0.6f + 0.4f * 0.3f, interpolator.getInterpolation(0.6f), 1e-6);
        assertEquals(0.95f, interpolator.getInterpolation(0.875f), 1e-6);
    }
}
