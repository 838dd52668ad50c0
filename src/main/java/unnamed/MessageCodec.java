package unnamed;

public abstract class MessageCodec {
    /**
     * Built once when the class loads and shared by every encode call.
     */
    public static final CodecBuilder codec = CodecBuilder.builder().configure(Syntax.CONFIG).build();

    public abstract MessageInfo getMessage();

    public static byte[] encode(Object obj) {
        return codec.encode(obj);
    }

    private MessageCodec() {
    }
}
