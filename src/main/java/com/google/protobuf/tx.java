package com.google.protobuf;

public final class tx {
    public static final ExtensionSchema<?> a = new ExtensionSchemaLite();
    /**
     * Evaluated once at class load; if it stays null, a() throws on every call.
     */
    public static final ExtensionSchema<?> b = c();

    public static ExtensionSchema<?> a() {
        ExtensionSchema<?> schema = b;
        if (schema != null) {
            return schema;
        }
        throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
    }

    // Loaded reflectively; null when only the lite runtime is present.
    public static ExtensionSchema<?> c() {
        try {
            return (ExtensionSchema) Class.forName("com.google.protobuf.ExtensionSchemaFull").getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception e) {
            // Any reflective failure, not only a missing class, yields null here.
            return null;
        }
    }

    public static ExtensionSchema<?> b() {
        return a;
    }
}
