/*
 * A Number backed by its decimal text, which is parsed again on every conversion. Equality and
 * hashing compare the text only, so "1.0" and "1" are unequal even though their numeric values
 * match.
 */
package unnamed;

import java.math.BigDecimal;

public final class StringNumber extends Number {
  public final String value;

  public StringNumber(String value) {
    this.value = value;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof StringNumber)) {
      return false;
    }
    StringNumber that = (StringNumber) obj;
    return this.value == that.value
        || this.value.equals(that.value);
  }

  @Override
  public int intValue() {
    try {
      return Integer.parseInt(value);
    } catch (NumberFormatException e) {
      try {
        return (int) Long.parseLong(value);
      } catch (NumberFormatException e2) {
        return new BigDecimal(value).intValue();
      }
    }
  }

  @Override
  public long longValue() {
    try {
      return Long.parseLong(value);
    } catch (NumberFormatException e) {
      return new BigDecimal(value).longValue();
    }
  }

  @Override
  public float floatValue() {
    return Float.parseFloat(value);
  }

  @Override
  public double doubleValue() {
    return Double.parseDouble(value);
  }

  @Override
  public int hashCode() {
    return value.hashCode();
  }

  @Override
  public String toString() {
    return value;
  }
}
