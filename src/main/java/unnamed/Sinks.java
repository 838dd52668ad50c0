/*
 * Provides an accept method that ignores the index it is given.
 */
package unnamed;

public class Sinks {

    public static void accept(int index) {
        // NOOP
    }
}
