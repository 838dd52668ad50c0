package unnamed;

import java.io.File;

/**
 * Accepts a dex file that was loaded and optimized: its optimized file, named as the source with a
 * ".dex" extension, stands in the install directory.
 */
public final class DexOptimizationChecker implements DexOptimizationCheckerApi {
    @Override
    public boolean check(Object dexFile, File sourceDex, File install) {
        String name = sourceDex.getName();
        if (!name.endsWith(".dex")) {
            int dot = name.lastIndexOf('.');
            name = (dot < 0 ? name : name.substring(0, dot)) + ".dex";
        }
        return dexFile != null && new File(install, name).isFile();
    }
}
