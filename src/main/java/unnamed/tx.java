package unnamed;

public final class tx {
    public static final rx<?> a = new sx();
    /**
     * Evaluated once at class load; if it stays null, a() throws on every call.
     */
    public static final rx<?> b = c();

    public static rx<?> a() {
        rx<?> schema = b;
        if (schema != null) {
            return schema;
        }
        throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
    }

    // Loaded reflectively; null when only the lite runtime is present.
    public static rx<?> c() {
        try {
            return (rx) Class.forName("com.google.protobuf.ExtensionSchemaFull").getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception e) {
            // Any reflective failure, not only a missing class, yields null here.
            return null;
        }
    }

    public static rx<?> b() {
        return a;
    }
}
