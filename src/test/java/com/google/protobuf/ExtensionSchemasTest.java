/*
 * Checks that ExtensionSchemas returns the lite schema and, when ExtensionSchemaFull can be
 * loaded, the full one. It then reloads ExtensionSchemas in a loader that cannot find
 * ExtensionSchemaFull and checks that full() fails with a fixed message.
 */
package com.google.protobuf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import org.junit.Test;

public class ExtensionSchemasTest {
    @Test
    public void liteAlwaysAndFullOnlyWithTheFullRuntime() throws Exception {
        assertEquals(ExtensionSchemaLite.class, ExtensionSchemas.lite().getClass());
        assertEquals(ExtensionSchemaFull.class, ExtensionSchemas.full().getClass());

        // With a null parent only the bootstrap loader is asked first, so ExtensionSchemas and the
        // protobuf classes are defined again from these two locations instead of being shared with
        // the test's loader.
        URL[] path = {ExtensionSchemas.class.getProtectionDomain().getCodeSource().getLocation(),
                MessageLite.class.getProtectionDomain().getCodeSource().getLocation()};
        ClassLoader liteOnly = new URLClassLoader(path, null) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (name.endsWith("ExtensionSchemaFull")) {
                    throw new ClassNotFoundException(name);
                }
                return super.loadClass(name, resolve);
            }
        };
        // Reflection is needed because the class loaded here is a different class from the
        // ExtensionSchemas the test was compiled against.
        Method full = liteOnly.loadClass(ExtensionSchemas.class.getName()).getMethod("full");
        // Method.invoke wraps whatever full() throws in an InvocationTargetException, so getCause
        // yields the exception full() itself threw.
        Throwable e = assertThrows(InvocationTargetException.class, () -> full.invoke(null)).getCause();
        assertEquals("Protobuf runtime is not correctly loaded.", e.getMessage());
    }
}
