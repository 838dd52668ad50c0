/*
 * A mutable, serializable holder for one double, whose text form is the plain number.
 */
package unnamed;

import java.io.Serializable;

public final class DoubleHolder implements Serializable {
    public double value;

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }
}
