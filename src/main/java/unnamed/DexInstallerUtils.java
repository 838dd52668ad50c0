package unnamed;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Adds dex elements to a class loader's path list ("pathList.dexElements") and takes them out.
 */
public final class DexInstallerUtils {
    /**
     * Makes the elements of sourceDex with maker and appends them to the class loader's elements.
     * With verify, each new element's "dexFile" must pass checker, with the file in its fileField.
     * Returns false, adding nothing, when an element fails or the file could not be made into one.
     */
    public static boolean installDex(ClassLoader classLoader, File sourceDex, File optimizedDirectory, boolean verify,
            ArgsResolver maker, String fileField, DexOptimizationCheckerApi checker) {
        Object pathList = get(classLoader, "pathList");
        ArrayList<IOException> suppressed = new ArrayList<>();
        Object[] added = maker.makeDexElements(pathList, new ArrayList<>(Collections.singletonList(sourceDex)),
                optimizedDirectory, suppressed);
        if (!suppressed.isEmpty() || added.length == 0) {
            return false;
        }
        if (verify) {
            for (Object element : added) {
                if (!checker.check(get(element, "dexFile"), (File) get(element, fileField), optimizedDirectory)) {
                    return false;
                }
            }
        }
        Object[] elements = (Object[]) get(pathList, "dexElements");
        Object[] all = (Object[]) Array.newInstance(elements.getClass().getComponentType(), elements.length + added.length);
        System.arraycopy(elements, 0, all, 0, elements.length);
        System.arraycopy(added, 0, all, elements.length, added.length);
        set(pathList, "dexElements", all);
        return true;
    }

    /** Takes out of the class loader's elements each one that holds a file of files. */
    public static void cleanUp(ClassLoader classLoader, Set files) {
        Object pathList = get(classLoader, "pathList");
        Object[] elements = (Object[]) get(pathList, "dexElements");
        List<Object> kept = new ArrayList<>();
        for (Object element : elements) {
            boolean installed = false;
            for (Field field : element.getClass().getDeclaredFields()) {
                installed |= field.getType() == File.class && files.contains(get(element, field.getName()));
            }
            if (!installed) {
                kept.add(element);
            }
        }
        set(pathList, "dexElements", kept.toArray((Object[]) Array.newInstance(elements.getClass().getComponentType(), 0)));
    }

    private static Field field(Object target, String name) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalStateException("No field " + name + " in " + target.getClass());
    }

    private static Object get(Object target, String name) {
        try {
            return field(target, name).get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object target, String name, Object value) {
        try {
            field(target, name).set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private DexInstallerUtils() {
    }
}
