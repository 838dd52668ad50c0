/*
 * Installs a dex file into a class loader by delegating to DexInstallerUtils with a new
 * DexElementsMaker, a new DexOptimizationChecker and the "zip" archive kind; cleanUp forwards its
 * arguments unchanged.
 */
package unnamed;

import java.io.File;
import java.util.Set;

/**
 * Adapts DexInstallerUtils to ClassLoaderInstallerApi, using "zip" archives.
 */
public final class DexExtractionAdapter implements ClassLoaderInstallerApi {
    @Override
    public final boolean installDex(ClassLoader classLoader, File sourceDex, File optimizedDirectory, boolean verify) {
        return DexInstallerUtils.installDex(classLoader, sourceDex, optimizedDirectory, verify, new DexElementsMaker(), "zip", new DexOptimizationChecker());
    }

    @Override
    public final void cleanUp(ClassLoader classLoader, Set files) {
        DexInstallerUtils.cleanUp(classLoader, files);
    }
}
