package unnamed;

import java.io.File;
import java.util.Set;

/**
 * Installs extra dex or zip files into a class loader, and takes them out again.
 */
public interface ClassLoaderInstallerApi {
    /**
     * Adds the elements of sourceDex, optimized into optimizedDirectory, to the class loader's path
     * list; with verify, only when each passes the optimization check. Returns whether they were added.
     */
    boolean installDex(ClassLoader classLoader, File sourceDex, File optimizedDirectory, boolean verify);

    /** Takes the elements made from the given files out of the class loader's path list. */
    void cleanUp(ClassLoader classLoader, Set files);
}
