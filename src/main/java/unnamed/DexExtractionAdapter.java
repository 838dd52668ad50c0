package unnamed;

import java.io.File;
import java.util.Set;

/**
 * Adapts DexInstallerUtils to ClassLoaderInstallerApi, using "zip" archives.
 */
public final class DexExtractionAdapter implements ClassLoaderInstallerApi {
    @Override
    public final boolean installDex(ClassLoader classLoader, File file, File file2, boolean z) {
        return DexInstallerUtils.installDex(classLoader, file, file2, z, new DexElementsMaker(), "zip", new DexOptimizationChecker());
    }

    @Override
    public final void cleanUp(ClassLoader classLoader, Set set) {
        DexInstallerUtils.cleanUp(classLoader, set);
    }
}
