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
        assertEquals(ExtensionSchemaLite.class, tx.b().getClass());
        assertEquals(ExtensionSchemaFull.class, tx.a().getClass());

        URL[] path = {tx.class.getProtectionDomain().getCodeSource().getLocation(),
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
        Method full = liteOnly.loadClass(tx.class.getName()).getMethod("a");
        Throwable e = assertThrows(InvocationTargetException.class, () -> full.invoke(null)).getCause();
        assertEquals("Protobuf runtime is not correctly loaded.", e.getMessage());
    }
}
