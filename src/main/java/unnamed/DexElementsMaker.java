/*
 * Builds dex elements by calling makeDexElements on the given path list object through reflection.
 * Each argument is passed after its declared type: the file list, the optimized directory and the
 * list that collects suppressed exceptions.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;

public final class DexElementsMaker implements ArgsResolver {

    @Override
    public final Object[] makeDexElements(Object pathList, ArrayList files, File optimizedDirectory, ArrayList suppressedExceptions) {
        return Reflector.invokeMethod(pathList, "makeDexElements", Object[].class, ArrayList.class, files,
                File.class, optimizedDirectory, ArrayList.class, suppressedExceptions);
    }
}
