/*
 * Checks DexExtractionAdapter against test classes shaped as its reflection expects: a loader with
 * a pathList field whose dexElements array grows by one Element per installed file. installDex
 * appends elements, and cleanUp removes the ones for the given files. With verification on, the
 * install succeeds only once the matching .dex file exists in the target folder.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DexInstallerTest {
    /** The parts of a DexPathList element and list that the installer reaches by reflection. */
    static class Element {
        File zip;
        Object dexFile;

        Element(File zip) {
            this.zip = zip;
            this.dexFile = zip.getName();
        }
    }

    static class PathList {
        /**
         * The array starts with one element, so an installed file lands at index 1 and cleanup
         * brings the length back to 1.
         */
        Object[] dexElements = {new Element(new File("base.apk"))};

        /**
         * Builds one Element per file and ignores the directory and the suppressed list.
         */
        private Object[] makeDexElements(ArrayList<File> files, File optimizedDirectory, ArrayList<?> suppressed) {
            return files.stream().map(Element::new).toArray(Element[]::new);
        }
    }

    static class Loader extends ClassLoader {
        PathList pathList = new PathList();
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void installAddsElementsAndCleanUpRemovesThem() {
        Loader loader = new Loader();
        File split = new File("split.zip");
        DexExtractionAdapter installer = new DexExtractionAdapter();
        assertTrue(installer.installDex(loader, split, folder.getRoot(), false));
        assertEquals(split, ((Element) loader.pathList.dexElements[1]).zip);
        installer.cleanUp(loader, Set.of(split));
        assertEquals(1, loader.pathList.dexElements.length);
    }

    @Test
    public void verifiedInstallNeedsTheOptimizedFile() throws Exception {
        Loader loader = new Loader();
        File split = new File("split.zip");
        DexExtractionAdapter installer = new DexExtractionAdapter();
        // With verify set and no split.dex in the folder, install returns false and leaves the
        // array unchanged.
        assertFalse(installer.installDex(loader, split, folder.getRoot(), true));
        assertEquals(1, loader.pathList.dexElements.length);
        // The file expected for split.zip is split.dex in the given folder.
        folder.newFile("split.dex");
        assertTrue(installer.installDex(loader, split, folder.getRoot(), true));
        assertEquals(2, loader.pathList.dexElements.length);
    }
}
