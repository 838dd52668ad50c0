/*
 * Checks how StringNumber turns its text into int, long and double values, and that equality
 * compares its text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class StringNumberTest {
    @Test
    public void conversionsFallBackFromIntToLongToDecimal() {
        assertEquals(42, new StringNumber("42").intValue());
        // 4294967297 is 2^32 + 1, so cutting it down to an int leaves 1.
        assertEquals(1, new StringNumber("4294967297").intValue());
        // Decimal text is cut toward zero: 1.9 becomes 1, and 12.7 becomes 12L.
        assertEquals(1, new StringNumber("1.9").intValue());
        assertEquals(4294967297L, new StringNumber("4294967297").longValue());
        assertEquals(12L, new StringNumber("12.7").longValue());
        assertEquals(1.5, new StringNumber("1.5").doubleValue(), 0);
    }

    @Test
    public void equalityFollowsTheText() {
        assertEquals(new StringNumber("7"), new StringNumber(new String("7")));
        // "7" and "7.0" are not equal, even though they are the same number.
        assertNotEquals(new StringNumber("7"), new StringNumber("7.0"));
        assertNotEquals(new StringNumber("7"), Integer.valueOf(7));
    }
}
