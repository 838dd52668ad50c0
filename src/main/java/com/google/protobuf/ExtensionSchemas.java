package com.google.protobuf;

public final class ExtensionSchemas {
    public static final ExtensionSchema<?> LITE_SCHEMA = new ExtensionSchemaLite();
    /**
     * Evaluated once at class load; if it stays null, full() throws on every call.
     */
    public static final ExtensionSchema<?> FULL_SCHEMA = loadSchemaForFullRuntime();

    public static ExtensionSchema<?> full() {
        ExtensionSchema<?> schema = FULL_SCHEMA;
        if (schema != null) {
            return schema;
        }
        throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
    }

    // Loaded reflectively; null when only the lite runtime is present.
    public static ExtensionSchema<?> loadSchemaForFullRuntime() {
        try {
            return (ExtensionSchema) Class.forName("com.google.protobuf.ExtensionSchemaFull").getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception e) {
            // Any reflective failure, not only a missing class, yields null here.
            return null;
        }
    }

    public static ExtensionSchema<?> lite() {
        return LITE_SCHEMA;
    }
}
