/*
 * One-method contract that builds a dex element array from the given files.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;

public interface ArgsResolver {
    Object[] makeDexElements(Object pathList, ArrayList files, File optimizedDirectory, ArrayList suppressedExceptions);
}
