/*
 * Dex optimization checker whose check ignores every argument and always returns true.
 */
package unnamed;

import java.io.File;

public final class AcceptAllChecker implements DexOptimizationCheckerApi {

    @Override
    public final boolean check(Object dexFile, File sourceDex, File install) {
        return true;
    }
}
