package unnamed;

import java.io.File;

/**
 * Tells whether the dex file loaded from sourceDex is ready to use from the install directory.
 */
public interface DexOptimizationCheckerApi {
    boolean check(Object dexFile, File sourceDex, File install);
}
