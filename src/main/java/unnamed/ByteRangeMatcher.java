/*
 * Declares boolean tests over a character, integer ranges, offset and length pairs, and single int
 * values; implementations supply every rule.
 */
package unnamed;

public interface ByteRangeMatcher {

    boolean isDelimiter(char c);

    boolean matchesRect(int start, int end, int length, int flags);

    boolean isPair(int offset, int length);

    boolean overlaps(int offset, int length, int regionLen, int refLen);

    boolean isTriple(int index, int offset, int length);

    boolean isPositive(int v);

    boolean isFlagged(int v);

    boolean isEnabled(int v);
}
