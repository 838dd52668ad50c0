package unnamed;

import java.io.File;
import java.util.ArrayList;

public final class DexElementsMaker implements ArgsResolver {

    @Override
    public final Object[] resolveArgs(Object dexPathList, ArrayList iis, File file, ArrayList optimizedDirectory) {
        // Calls makeDexElements on the given path list by reflection, with parameter types
        // ArrayList, File and ArrayList, and returns the element array.
        return (Object[]) Reflector.invokeMethod(dexPathList, "makeDexElements", Object[].class, ArrayList.class, iis,
                File.class, file, ArrayList.class, optimizedDirectory);
    }
}
